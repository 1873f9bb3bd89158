/*
 * A 40 by 40 part that only paints its resource image centered in its bounds, and skips the draw
 * while that image isn't loaded.
 */
package com.solnonia.zsd;

import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

class OperationButton extends Part{
	int flag;
	private int resId;
	public OperationButton(int resId){
		this.resId = resId;
		setSize(40, 40);
	}
	
	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		Pngc p = ResManager3.getPngc(resId);
		if(p != null){
			p.paint(g, (width - p.getWidth()) / 2 + showx, (height - p.getHeight()) / 2 + showy, frame);
		}
	}
	
}
