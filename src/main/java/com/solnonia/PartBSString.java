/*
 * Single line of size-22 text drawn in yellow over a black outline; size comes from the font, with
 * height 30 when no font is returned.
 */
package com.solnonia;

import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;

/**
 * 
 * 描边字
 * 
 */
class PartBSString extends Part {
	private final String text;

	/**
	 * Static, so every instance shares this field and each constructor overwrites it.
	 */
	private static Font nowFont;

	PartBSString(String text) {
		this.text = text;
		nowFont = Font.getSizeFont(22);
		if (nowFont != null) {
			width = nowFont.stringWidth(text);
			height = nowFont.getHeight();
		}else {
			height = 30;
		}
	}

	@Override
	public void paintComponent(Graphics g, int showx, int showy, int frame) {
		final Font temp = g.getFont();
		g.setFont(nowFont);
		g.setColor(0);
		//描边修饰
		g.drawString(text, showx - 3, showy, 0);
		g.drawString(text, showx, showy - 3, 0);
		g.drawString(text, showx + 3, showy, 0);
		g.drawString(text, showx, showy + 3, 0);
		g.drawString(text, showx - 2, showy - 2, 0);
		g.drawString(text, showx + 2, showy + 2, 0);
		g.drawString(text, showx + 2, showy - 2, 0);
		g.drawString(text, showx - 2, showy + 2, 0);
		//描边修饰 结束
		g.setColor(0x00FFE014);
		g.drawString(text, showx, showy, 0);
		g.setFont(temp);
	}
}
