/*
 * Draws a speech-bubble text box. setClues lays the text out in a PartBSDoc wrapped to a third of
 * the screen width and sizes the box around it; paint then draws a tiled frame, a centred tail and
 * the text on every call. When built with checkTime, paint also runs a show/hide cycle: the box is
 * drawn for a random 3 to 6 GTime units, then hidden for 1 to 3, and so on, with the state field
 * and the GTime countdown shared between setClues and paint. Only the two downward directions
 * produce a box.
 */
package com.solnonia.commentary;

import com.solnonia.model.GTime;
import com.solnonia.tool.CheckString;
import com.solnonia.tool.PartBSDoc;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

import java.util.Random;

public class ColorCommentary
{
	private static final int DEFAULT_WIDTH = 33;
	private static final int DEFAULT_HEIGHT = 22;

	private int width;
	private int height;

	private Random random = new Random();
	private static final int STATE_SHOW = 1;
	private static final int STATE_HIDDEN = 2;

	/**
	 * Holds STATE_SHOW or STATE_HIDDEN once setClues has run with checkTime; before that it is 0,
	 * which matches neither case in paint, so a timed instance draws nothing until setClues is
	 * called.
	 */
	private int state;
	private int showTime = 0;
	private int waitTime = 0;

	private PartDoc textBSDoc = new PartBSDoc();

	private PaintRoundRect roundRectPainter = new PaintRoundRect();

	/**
	 * gTime exists only when this is true, and every use of gTime sits behind a checkTime test.
	 */
	private final boolean checkTime;
	private GTime gTime;

	public static final int DIR_LEFT_DOWN = 1;
	public static final int DIR_RIGHT_DOWN = 2;
	public static final int DIR_LEFT_UP = 3;
	public static final int DIR_RIGHT_UP = 4;

	public ColorCommentary(boolean checkTime)
	{
		this.checkTime = checkTime;
		if (this.checkTime)
		{
			gTime = new GTime(false, true);
		}
	}

	public void setSize(int w, int h)
	{
		width = w;
		height = h;
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	public void setClues(String text)
	{
		// Text that CheckString treats as null throws before anything changes, so the previous
		// text and size stay in place.
		if (CheckString.stringIsNull(text))
		{
			throw new NullPointerException(text);
		}
		textBSDoc.setTextOrDoc(text, Knight.getWidth() / 3);
		// Adds 10 px of padding on each side horizontally and 40 px in height; e.g. text 150 by 30
		// gives a 170 by 70 box.
		setSize(textBSDoc.getMaxWidth() + 20, textBSDoc.getMaxHeight() + 40);

		if (checkTime)
		{
			// nextInt(4) returns 0 to 3, so the shown phase lasts 3 to 6 units; every call
			// restarts the cycle in the shown state.
			showTime = random.nextInt(4) + 3;
			gTime.change(showTime);
			state = STATE_SHOW;
		}
	}

	private void paintTextBox(Graphics g, int showx, int showy, int frame, int dir)
	{
		roundRectPainter.paintPromptRoundRect(g, showx, showy, width, height, DEFAULT_WIDTH, dir);

		textBSDoc.update(frame);
		// Text starts 10 px in and is centred in the full height; since height is text height plus
		// 40, it always lands 20 px below showy.
		textBSDoc.paint_(g, showx + 10, showy + (height - textBSDoc.getMaxHeight()) / 2, frame);

	}

	public void paint(Graphics g, int showx, int showy, int frame, int dir)
	{

		// Untimed instances skip the state machine and draw on every call.
		if (!checkTime)
		{
			paintTextBox(g, showx, showy, frame, dir);
			return;
		}

		switch (state)
		{
		case STATE_SHOW:

			paintTextBox(g, showx, showy, frame, dir);

			// The box is still painted on the call where its timer runs out, then hidden for 1 to
			// 3 units (nextInt(3) + 1).
			if (gTime.checkTimeIsZero())
			{
				state = STATE_HIDDEN;
				waitTime = random.nextInt(3) + 1;
				gTime.change(waitTime);
			}
			break;
		// Nothing is drawn while hidden; when the wait expires, a new 3 to 6 unit show starts and
		// the box appears from the next call.
		case STATE_HIDDEN:
			if (gTime.checkTimeIsZero())
			{
				state = STATE_SHOW;
				showTime = random.nextInt(4) + 3;
				gTime.change(showTime);
			}
			break;
		}
	}

	private class PaintRoundRect
	{

		private static final int LINES = 2;
		private static final int RECT_BG_IN_COLOR = 0x6C4A29;
		private static final int RECT_BG_OUT_COLOR = 0x23140B;
		private static final int RECT_COLOR = 0x2E1F12;
		private static final int ALPHA = 0xB2;

		private void paintPromptRoundRect(Graphics g, int showx, int showy, int width, int height,
				int centerw, int dir)
		{

			// The up directions match no case and draw nothing.
			switch (dir)
			{
			case DIR_LEFT_DOWN:
			case DIR_RIGHT_DOWN:
				paintDown(g, showx, showy, width, height, centerw, dir);
				break;
			}
		}

		private void paintDown(Graphics g, int showx, int showy, int width, int height, int centerw,
				int dir)
		{
			int offset = (width - centerw) / 2;

			Pngc pTile = ResManager3.getPngc(0xEF2);
			// The body fills height - 10, leaving the lowest 10 px outside it; the tail is placed
			// at the horizontal centre, 12 px above the box bottom.
			pTile.fill3x3(g, showx, showy, width, height - 10, 10, 10);
			Pngc pTail = ResManager3.getPngc(0xb17);
			switch (dir)
			{
			// Left-down differs from every other direction only by passing -2 instead of 0 as the
			// last paint argument.
			case DIR_LEFT_DOWN:
				pTail.paint(g, (width / 2) + showx, (showy + height) - 12, -2);
				break;
			default:
				pTail.paint(g, (width / 2) + showx, (showy + height) - 12, 0);
				break;
			}
		}

		private void paintOutRoundRect(Graphics g, int showx, int showy, int width, int height,
				int centerw)
		{

			int roundRectw = (width - centerw) / 2;

			g.setClip(showx - 4, showy - 4, roundRectw + 4, height + 8);
			paintRoundRect(g, RECT_COLOR, ALPHA, showx, showy, roundRectw + centerw, height);
			paintBg(g, showx, showy, roundRectw + centerw, height);
			g.clearClip();

			g.setClip(showx + roundRectw + centerw - 1, showy - 4, roundRectw + 4, height + 8);
			paintRoundRect(g, RECT_COLOR, ALPHA, showx + roundRectw, showy, roundRectw + centerw,
					height);
			paintBg(g, showx + roundRectw, showy, roundRectw + centerw, height);
			g.clearClip();

			paintRect(g, RECT_COLOR, ALPHA, showx + roundRectw, showy + 2, centerw - 1,
					height - 4);
		}

		private void paintBg(Graphics g, int showx, int showy, int width, int height)
		{
			g.setColor(RECT_BG_IN_COLOR);
			for (int i = 0; i < LINES; i++)
			{
				g.drawRoundRect(showx - i, showy - i, width + i * 2, height + i * 2, 15, 15);
			}
			g.setColor(RECT_BG_OUT_COLOR);
			for (int i = 0; i < LINES; i++)
			{
				g.drawRoundRect(showx - 2 - i, showy - 2 - i, i * 2 + width + 4,
						i * 2 + height + 4, 15, 15);
			}
			g.setColor(RECT_BG_OUT_COLOR);
			for (int i = 0; i < LINES; i++)
			{
				g.drawRoundRect(showx + 2 + i - 1, showy + 2 + i - 1, width - i * 2 - 4 + 2,
						height - i * 2 - 4 + 2, 15, 15);
			}
		}

		private void paintRoundRect(Graphics g, int color, int alpha, int showx, int showy,
				int width, int height)
		{
			int savedAlpha = g.getAlpha();
			g.setAlpha(alpha);
			g.setColor(color);
			g.fillRoundRect(showx, showy, width, height, 15, 15);
			g.setAlpha(savedAlpha);
		}

		private void paintRect(Graphics g, int color, int alpha, int showx, int showy, int width,
				int height)
		{
			int savedAlpha = g.getAlpha();
			g.setAlpha(alpha);
			g.setColor(color);
			g.fillRect(showx, showy, width, height);
			g.setAlpha(savedAlpha);
		}
	}

}
