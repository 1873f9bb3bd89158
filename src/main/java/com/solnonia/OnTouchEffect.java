/*
 * Full-screen window on the highest layer that plays the clips of Pngc 3386, centred on the point
 * of each touch event with action 0, and then stops.
 */
package com.solnonia;

import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

public class OnTouchEffect extends Window {

	private boolean isPoint;
	private int pointX;
	private int pointY;
	private int indexCount;

	public OnTouchEffect() {
		super();
		super.changeLayerID(Integer.MAX_VALUE);
		super.setTopFocus(false);
		super.show(true);
		super.setSize(Integer.MAX_VALUE,Integer.MAX_VALUE);
		backCloseBool = false;
	}

	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		if (isPoint) {
			Pngc pngc = ResManager3.getPngc(3386);
			if (pngc != null) {
				int maxCount = pngc.getClipCount();
				if (maxCount < 1) {
					maxCount = 1;
				}
				// Each clip is held for three paints: indexCount 0–2 shows clip 0 and 3–5 shows
				// clip 1. The effect ends after the last clip is drawn once.
				int i = ((indexCount++) / 3) % maxCount;
				pngc.paintClip(g, pointX - (pngc.getClipw(i) >> 1), pointY
						- (pngc.getCliph(i) >> 1), i, 0);
				if (i == maxCount - 1) {
					isPoint = false;
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (e.getAction() == 0) {
			pointX = (int) e.getX();
			pointY = (int) e.getY();
			isPoint = true;
			indexCount = 0;
		}
		// Returning false reports the touch as not handled.
		return false;
	}
}
