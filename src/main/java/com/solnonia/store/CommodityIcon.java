/*
 * Item button that keeps the Commodity it shows; painting is left to the base button.
 */
package com.solnonia.store;

import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.platform.Graphics;

class CommodityIcon extends PartButton {

	final Commodity commodity;
	
	public CommodityIcon(Commodity c){
		this.commodity = c;
	}
	
	
	public void paintComponent(Graphics g, int showx, int showy, int frame) {
		super.paintComponent(g, showx, showy, frame);
		
	}

}
