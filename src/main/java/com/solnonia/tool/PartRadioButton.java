/*
 * Button that draws an image, then its text 5 px to the right, centred vertically on the image,
 * and overlays a second image when it is selected or drawn as selected. A clip index below 0 means
 * the whole image is used; otherwise that clip is used for both drawing and sizing. Each setter
 * recomputes the size from the image and the text.
 */
package com.solnonia.tool;

import com.cyvolia.kvm.engine.part.Button;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

public class PartRadioButton extends Button
{
	private int selectResID;

	private int selectResID_ClipIndex;

	private int resID;

	private int resID_ClipIndex;

	private PartText partText;

	private final static int TEMP = 15;

	public PartRadioButton(String text, int resID, int resID_ClipIndex, int selectResID,
			int selectResID_ClipIndex)
	{
		// partText must exist before setText and setButtonPngc run, because resetDefSize reads its
		// width and height. getPartText is public and not final, so a subclass can supply a
		// different text type.
		partText = getPartText();
		setText(text);
		setButtonPngc(resID, resID_ClipIndex, selectResID, selectResID_ClipIndex);
		setButtonType((byte) 2);
		resetDefSize();
	}

	public PartRadioButton(String text, int resID, int selectResID)
	{
		this(text, resID, -1, selectResID, -1);
	}

	public void setText(String text)
	{
		partText.setText(text);
		resetDefSize();
	}

	public void setText(PartText text)
	{
		partText = text;
		resetDefSize();
	}

	public PartText getText()
	{
		return partText;
	}

	public void setButtonPngc(int resID, int selectResID)
	{
		setButtonPngc(resID, -1, selectResID, -1);
	}

	public void setButtonPngc(int resID, int resID_ClipIndex, int selectResID,
			int selectResID_ClipIndex)
	{
		this.resID = resID;
		this.resID_ClipIndex = resID_ClipIndex;
		this.selectResID = selectResID;
		this.selectResID_ClipIndex = selectResID_ClipIndex;
		resetDefSize();
	}

	/**
	 * Width is the image or clip width plus TEMP/3 = 5 px plus the text width, and height is the
	 * taller of the two. For example, a 30x30 image with 60x20 text gives 95x30. The size stays
	 * unchanged if no image is returned.
	 */
	private void resetDefSize()
	{
		Pngc pngc = ResManager3.getPngc(resID);
		if (pngc != null)
		{
			if (resID_ClipIndex < 0)
			{
				setSize(pngc.getWidth() + TEMP / 3 + partText.getWidth(),
						Math.max(pngc.getHeight(), partText.getHeight()));
			}
			else
			{
				setSize(pngc.getClipw(resID_ClipIndex) + TEMP / 3 + partText.getWidth(),
						Math.max(pngc.getCliph(resID_ClipIndex), partText.getHeight()));
			}
		}
	}

	@Override
	public void paintComponent(Graphics g, int showx, int showy, int frame)
	{
		Pngc pngc = ResManager3.getPngc(resID);
		if (pngc != null)
		{
			if (resID_ClipIndex < 0)
			{
				pngc.paint(g, showx, showy, 0);
				// Text starts TEMP/3 (5) px right of the image, centred vertically on it.
				partText.paintComponent(g, pngc.getWidth() + showx + TEMP / 3,
						(pngc.getHeight() - partText.getHeight()) / 2 + showy, frame);
			}
			else
			{
				pngc.paintClip(g, showx, showy, resID_ClipIndex, 0);
				partText.paintComponent(g, pngc.getClipw(resID_ClipIndex) + showx + TEMP / 3,
						(pngc.getCliph(resID_ClipIndex) - partText.getHeight()) / 2 + showy, frame);
			}
		}
		// The selection image is drawn at the same origin on top of the base image and does not
		// change the button's size.
		if (isSelect() || isDrawSelect())
		{
			Pngc pngc2 = ResManager3.getPngc(selectResID);
			if (pngc2 != null)
			{
				if (selectResID_ClipIndex < 0)
				{
					pngc2.paint(g, showx, showy, 0);
				}
				else
				{
					pngc2.paintClip(g, showx, showy, selectResID_ClipIndex, 0);
				}
			}
		}
	}

	public PartText getPartText()
	{
		return new PartText();
	}

}
