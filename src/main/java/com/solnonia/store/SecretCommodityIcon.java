/*
 * Item button that, after its normal painting, writes the remaining stock near its lower-right
 * corner.
 */
package com.solnonia.store;

import com.solnonia.itempack.ItemButton;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.platform.Graphics;

class SecretCommodityIcon extends PartButton {

	final SecretCommodity commodity;
	
	public SecretCommodityIcon(SecretCommodity c){
		this.commodity = c;
	}
	
	
	public void paintComponent(Graphics g, int showx, int showy, int frame) {
		super.paintComponent(g, showx, showy, frame);
		// A negative leftCount hides the label, while zero still shows it.
		if(commodity.leftCount > -1){
			ItemButton.drawItemBString(g, "剩:"+commodity.leftCount, width+showx-5, height+showy-6, 0x28,0,0xFFFFFFFF);
		}
	}

}
