/*
 * Draws a fixed-width text bubble. setClues formats the text at size 18 and lays it out 180 px
 * wide; paint tiles a frame 15 px larger on each side, keeps that frame on screen, centres the
 * text and adds a tail image under it on the left or right.
 */
package com.solnonia.commentary;

import com.solnonia.tool.CheckString;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;
import com.cyvolia.util.FontXML;

public class ImageCommentary
{
	private static final int MAX_WIDTH = 180;

	private PartDoc partDoc = new PartDoc();

	private int dir;

	public final static byte DIR_LEFT = 1;
	public final static byte DIR_RIGHT = 2;


	public ImageCommentary setClues(String info, int dir)
	{
		if (CheckString.stringIsNull(info))
		{
			throw new NullPointerException("图片解说内容为空 :" + info + ",方向dir :" + dir);
		}
		this.dir = dir;
		partDoc.setTextOrDoc(FontXML.FontXML(18, info, "5c3c3a"), MAX_WIDTH);
		return this;
	}

	public int getHeight()
	{
		return partDoc.getMaxHeight();
	}

	public int getWidth()
	{
		return MAX_WIDTH;
	}

	public void paint(Graphics g, int x, int y, int frame)
	{

		Pngc p = ResManager3.getPngc(0x738);

		int showx = x - 15;
		int showy = y - 15;
		if (p != null)
		{

			// Shifts the 210 px frame left when it would reach the right screen edge; e.g. on a
			// 480 px screen with x = 300, 285 + 210 >= 480, so showx becomes 270. If the
			// background image is missing, no shift is made.
			if (x - 15 + MAX_WIDTH + 30 >= Knight.getWidth())
			{
				showx = Knight.getWidth() - MAX_WIDTH - 30;
			}

			p.fill3x3(g, showx, showy, MAX_WIDTH + 30, partDoc.getMaxHeight() + 30);
			partDoc.update(frame);
			partDoc.paint_(g, showx + 15 + (MAX_WIDTH - partDoc.getMaxWidth()) / 2, y, frame);
		}

		switch (dir)
		{
		case DIR_LEFT:
			p = ResManager3.getPngc(0x10f8);
			if (p != null)
			{
				// The tail top sits at showy + textHeight + 24, 6 px above the frame bottom; left
				// and unmatched directions put it near the left end.
				p.paint(g, (p.getWidth() + showx) - 15, showy + 15 + partDoc.getMaxHeight() + 9, 0);
			}
			break;
		case DIR_RIGHT:
			p = ResManager3.getPngc(0x10f8);
			if (p != null)
			{
				p.paint(g, showx + MAX_WIDTH - p.getWidth(), showy + 15 + partDoc.getMaxHeight()
						+ 9, -2);
			}
			break;
		default:
			p = ResManager3.getPngc(0x10f8);
			if (p != null)
			{
				p.paint(g, (p.getWidth() + showx) - 15, showy + 15 + partDoc.getMaxHeight() + 9, 0);
			}
			break;
		}
	}

}
