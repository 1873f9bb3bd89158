/*
 * Image button that paints a background and a centred label from two ResManager3 images, choosing
 * the clips by selection state.
 */
package com.solnonia.core;

import com.cyvolia.kvm.engine.part.Button;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

public class PublicImgButton extends Button
{

	private int bgPngcID;
	private int fontPngcID;
	int fontIndex;

	public void setFontIndex(int index)
	{
		// Each label takes two clips, so label index n maps to clip 2n; e.g. index 3 gives clip 6
		// when selected and 7 otherwise.
		this.fontIndex = index * 2;
	}

	public void setBgPngcID(int bgPngcID)
	{
		this.bgPngcID = bgPngcID;
	}

	public void setFontPngcID(int fontPngcID)
	{
		this.fontPngcID = fontPngcID;
	}

	public void setValue(int bgPngcID, int fontPngcID, int fontIndex)
	{
		this.fontPngcID = fontPngcID;
		this.bgPngcID = bgPngcID;
		setFontIndex(fontIndex);
	}

	@Override
	public void paintComponent(Graphics g, int showx, int showy, int frame)
	{

		Pngc bgPng = ResManager3.getPngc(bgPngcID);
		Pngc fontPng = ResManager3.getPngc(fontPngcID);

		// Selected uses background clip 1 and the label's base clip; otherwise clip 0 and base +
		// 1. Both IDs must resolve to images, since the results are used directly.
		if (isDrawSelect())
		{
			bgPng.paintClip(g, showx, showy, 1, 0);
			// Centres the label in the button; e.g. width 120 and a label 80 wide gives showx +
			// 20.
			fontPng.paintClip(g, showx + (width - fontPng.getWidth()) / 2, showy
					+ (height - fontPng.getHeight()) / 2, fontIndex, 0);
		}
		else
		{
			bgPng.paintClip(g, showx, showy, 0, 0);
			fontPng.paintClip(g, showx + (width - fontPng.getWidth()) / 2, showy
					+ (height - fontPng.getHeight()) / 2, fontIndex + 1, 0);
		}
	}
}
