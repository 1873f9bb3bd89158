/*
 * Text part that paints its text with an optional background fill, border and underline. Large
 * fonts (size above 20) get a four-way outline in fontBgColor; other sizes are drawn through
 * KnightGameLogic.drawBString. The previous alpha and font are restored afterwards.
 */
package com.solnonia.tool;

import com.solnonia.KnightGameLogic;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;

public class PartTextBS extends PartText
{
	public PartTextBS()
	{
		super();
	}

	public PartTextBS(String t)
	{
		super(t);
	}

	public PartTextBS(String string, int fontSizes)
	{
		super(string, fontSizes);
	}

	public int fontBgColor;

	@Override
	public void paintComponent(Graphics g, int showx, int showy, int frame)
	{
		if (text != null)
		{
			int oldAplay = g.getAlpha();
			// 0xFF000000 serves as the "not set" value for alpha, font size and every colour in
			// this method.
			if (aplay != 0xFF000000)
			{
				g.setAlpha(aplay);
			}

			Font oldFont = g.getFont();
			Font nowFont = oldFont;
			if (fontSize != 0xFF000000)
			{
				nowFont = Font.getSizeFont(fontSize);
				g.setFont(nowFont);
			}
			// Width and height are measured on the first paint that has text, using the font
			// actually in use.
			if (textWidth == 0)
			{
				textWidth = nowFont.stringWidth(text);
				width = textWidth;
				height = nowFont.getHeight();
			}

			if (backgroupColor != 0xFF000000)
			{
				g.setColor(backgroupColor);
				g.fillRect(showx, showy, textWidth, nowFont.getHeight());
			}
			if (borderColor != 0xFF000000)
			{
				g.setColor(borderColor);
				g.drawRect(showx, showy, textWidth, nowFont.getHeight());
			}
			if (lineColor != 0xFF000000)
			{
				g.setColor(lineColor);
				g.drawLine(showx, showy + nowFont.getHeight(), showx + textWidth, showy
						+ nowFont.getHeight());
			}
			if (fontSize != 0xFF000000 && fontSize > 20)
			{
				g.setColor(fontBgColor);
				// The text is drawn 2 px to the left, above, to the right and below in
				// fontBgColor, then once on top in fontColor.
				int td = 2;
				g.drawString(text, showx - td, showy, 0);
				g.drawString(text, showx, showy - td, 0);
				g.drawString(text, showx + td, showy, 0);
				g.drawString(text, showx, showy + td, 0);
				g.setColor(fontColor);
				g.drawString(text, showx, showy, 0);
			}
			else
			{
				KnightGameLogic.drawBString(g, text, showx, showy, 0, 0, fontColor);
			}
			g.setFont(oldFont);
			g.setAlpha(oldAplay);
		}
	}

}
