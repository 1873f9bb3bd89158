/*
 * Document part whose paintComponent draws only decorations: a centred image 5 px above the origin
 * when showLine is set, and a colour-effect rectangle 2 px larger on each side when showBg is set.
 */
package com.solnonia.tool;

import com.solnonia.message.GameHandler;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

public class MyPartDoc extends PartDoc
{
	private boolean showBg;

	private boolean showLine = false;

	public MyPartDoc()
	{
		super();
	}

	public void showLine(boolean showLine)
	{
		this.showLine = showLine;
	}

	@Override
	public void paintComponent(Graphics g, int showx, int showy, int frame)
	{
		if (showLine)
		{
			Pngc p = ResManager3.getPngc(2161);
			p.paint(g, (getMaxWidth() - p.getWidth()) / 2 + showx, showy - 5, 0);
		}

		if (showBg)
		{
			GameHandler.paintColorEffect.paintRect(g, 0xffff, showx - 2, showy - 2, width + 4, height + 4);
		}
	}

}
