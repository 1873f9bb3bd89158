/*
 * Document part that shows a fixed number of text rows at a time. setShowRow computes the page
 * count from the full height, go and back shift a vertical offset by one page of rows, and
 * paintChildren clips to that window and draws the children shifted by the offset.
 */
package com.solnonia.tool;

import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;

public class PartDocView extends PartDoc
{
	private int tempy;

	private boolean isGo()
	{
		return page < maxPage - 1;
	}

	private boolean isBack()
	{
		return page > 0;
	}

	public boolean back()
	{
		boolean b = false;
		if (isBack())
		{
			b = true;
			page--;
			tempy += (Font.getDefaultFont().getHeight() * showRow);
		}
		return b;
	}

	public boolean go()
	{
		boolean b = false;
		if (isGo())
		{
			b = true;
			page++;
			tempy -= (Font.getDefaultFont().getHeight() * showRow);
		}
		return b;
	}

	private int page;

	private int maxPage;

	private int showRow;

	private int maxRow;

	/**
	 * setShowRow resets the page and the offset, so it has to run before go or back are used.
	 */
	public void setShowRow(int showRow)
	{
		page = 0;
		tempy = 0;
		this.showRow = showRow;
		maxRow = getMaxHeight() / Font.getDefaultFont().getHeight();
		if (maxRow <= showRow)
		{
			maxPage = 1;
		}
		else
		{
			// This is ceiling division: for example, 23 rows with 5 rows per page gives 4 + 1 = 5
			// pages.
			maxPage = (maxRow / showRow) + ((maxRow % showRow) > 0 ? 1 : 0);
		}
	}

	public int getShowRow()
	{
		return showRow;
	}

	@Override
	public void paintChildren(Graphics g, int showx, int showy, int frame)
	{
		g.setClip(showx, showy, width, showRow * Font.getDefaultFont().getHeight());
		for (int i = 0; i < getComponentCount(); i++)
		{
			Component c = getComponent(i);
			if (c.getY() + c.getHeight() >= 0)
			{
				if (c.getY() + tempy <= height)
				{
					c.paint_(g, c.getX() + showx, c.getY() + showy + tempy, frame);
				}
			}
		}
		g.clearClip();
	}

	@Override
	public boolean handlerActionUp(MotionEvent e)
	{
		// A touch-up is passed to every registered touch listener. The method returns false when
		// no listener list exists, so the event is not reported as handled.
		boolean b = true;
		if (tlistener != null)
		{
			for (int i = 0; i < tlistener.size(); i++)
			{
				tlistener.get(i).onTouchUp(this, e);
			}
		}
		else
		{
			b = false;
		}

		return b;
	}
}
