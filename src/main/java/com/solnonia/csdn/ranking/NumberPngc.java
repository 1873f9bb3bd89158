/*
 * Draws the integer value as digit images using the fixed image pngid through drawNumber_s.
 * Negative values draw nothing, and nothing is drawn while that image is not loaded.
 */
package com.solnonia.csdn.ranking;

import com.cyvolia.kvm.engine.part.PartPngc;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

public class NumberPngc extends PartPngc{

	private int value = 0;
	/**
	 * Private and never reassigned, so setPngc on the superclass does not change which image the
	 * digits come from.
	 */
	private int pngid = 2121;
	
	public int getNumber() {
		return value;
	}
	
	public void setNumber(int index) {
		this.value = index;
	}
	
	@Override
	public void paintComponent(Graphics g, int showx, int showy, int frame) {
		if(value >= 0){
			Pngc pngc = ResManager.getInstance().getPngc(pngid);
			if(pngc != null)
				pngc.drawNumber_s(g, showx, showy, value, 0, false);
		}
	}
}
