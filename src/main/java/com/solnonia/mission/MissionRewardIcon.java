/*
 * Draws one reward image with its description lines above it, looking the image up by resource ID
 * on each frame.
 */
package com.solnonia.mission;

import com.solnonia.KnightGameLogic;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

class MissionRewardIcon extends Part {
	String[] descr;
	int resID;
	@Override
	public void releaseRes() {
		super.releaseRes();
		ResManager3.releasePngc(resID);
	}
	@Override
	public void paintComponent(Graphics g, int showx, int showy, int frame) {
		Pngc pngc = ResManager3.getPngc(resID);
		if (pngc!=null) {
			// The image is centred horizontally on the origin and ends at it vertically.
			// Description line i is drawn i font heights higher, so the lines stack upward.
			pngc.paint(g, showx-pngc.getWidth()/2, showy-pngc.getHeight(), 0);
			if (descr!=null) {
				String line;
				for (int i = 0; i < descr.length; i++) {
					line = descr[i];
					Font f = Font.getSizeFont(16);
					g.setFont(f);
					KnightGameLogic.drawBString(g, line, showx, showy-pngc.getHeight()-f.getHeight()*i, 33, 0, -1);
				}
			}
		}
		
	}
	void setPngc(int rewardResID) {
		this.resID = rewardResID;
	}

}
