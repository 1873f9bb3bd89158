/*
 * A material slot button that, after normal painting, draws an inset red rounded box with a
 * diagonal cross when it holds a material but no image id.
 */
package com.solnonia.build;

import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.platform.Graphics;

class MaterialButton extends PartButton {
	
	@Override
	public void paintComponent(Graphics g, int showx, int showy, int frame) {
		super.paintComponent(g, showx, showy, frame);
		
		NeedMaterial nm = (NeedMaterial) userDate;
		
		if (nm != null && nm.item != null) {
			if (defaultPngcID <= 0) {
				// Insets the box by 6 px on each side; for example, a 68 px slot gives a 56 px
				// box.
				int sx = showx + 6;
				int sy = showy + 6;
				int sw = width - 12;
				int sh = height - 12;
				g.setColor(0x00FF0000);
				g.drawRoundRect(sx, sy, sw, sh, 10, 10);
				g.drawLine(sx, sy, sx + sw, sy + sh);
				g.drawLine(sx, sy + sh, sx + sw, sy);
			}
		}
	}
}
