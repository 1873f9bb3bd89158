/*
 * Background panel for the guide text. It is 180x65 until resized and draws image resource 1848
 * stretched 3x3 over its bounds.
 */
package com.solnonia.newbieguide.model;

import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

public class RectPane extends Part {

	int alpha;


	public RectPane() {
		super();
		setSize(180, 65);
		setFocus(false);
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public void close(){
		ResManager.getInstance().releasePngc(1848);
	}
	
	@Override
	public void paintComponent(Graphics g, int x, int y, int frame) {
		Pngc pngc = ResManager.getInstance().getPngc(1848);
		// A positive alpha is applied only for this fill, and the caller's alpha is restored
		// afterward.
		if (alpha > 0) {
			int alpha = g.getAlpha();
			g.setAlpha(this.alpha);
			pngc.fill3x3(g, x, y, width, height);
			g.setAlpha(alpha);
		} else {
			pngc.fill3x3(g, x, y, width, height);
		}

	}

}
