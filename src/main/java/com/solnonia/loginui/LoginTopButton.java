/*
 * A 108x108 button that can be placed in the top-left or top-right corner. Its pressed state uses
 * a different background and draws label frame pngcClipID + 6 instead of pngcClipID. A clip id of
 * -1 hides it and draws nothing.
 */
package com.solnonia.loginui;

import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.part.Button;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

public class LoginTopButton extends Button {

	int pngcClipID = 0;

	public LoginTopButton(int id) {
		setSize(108, 108);
		pngcClipID = id;
	}

	public void setPngcClipID(int id) {
		pngcClipID = id;
		if (pngcClipID == -1) {
			setVisible(false);
		} else {
			setVisible(true);
		}
	}

	public void setLeft() {
		setPosition(0, 0);
	}

	public void setRight() {
		// Right-aligned by subtracting the button width from the screen width.
		setPosition(Knight.getWidth() - width, 0);
	}

	@Override
	public void paintComponent(Graphics g, int showx, int showy, int modulus) {
		Pngc p;
		if (pngcClipID != -1) {
			if (isDrawSelect()) {
				p = ResManager3.getPngc(4259);
				p.paint(g, showx, showy, 0);
				Pngc f = ResManager3.getPngc(2598);
				// Frames are vertically centred using the height of frame 0.
				f.paintClip(g, showx + (width - f.getWidth()) / 2, showy
						+ (height - f.getCliph(0)) / 2, pngcClipID + 6, 0);
			} else {
				p = ResManager3.getPngc(1977);
				p.paint(g, showx, showy, 0);

				if (pngcClipID != -1) {
					Pngc f = ResManager3.getPngc(2598);
					f.paintClip(g, showx + (width - f.getWidth()) / 2, showy
							+ (height - f.getCliph(0)) / 2, pngcClipID, 0);
				}
			}

		}
	}
}
