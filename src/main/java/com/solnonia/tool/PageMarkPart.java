/*
 * Page indicator that draws one marker image per page and highlights the current page, laid out
 * horizontally or vertically. create(PartPageView) registers this part as the change-page listener
 * and sizes it from the page count and the current page. Later page changes arrive through
 * ChangePageListener and update nowPage, which paintComponent reads.
 */
package com.solnonia.tool;

import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartPageView;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

/**
 * 页面标记器，换页时自动更新当前页。
 * 
 */
public class PageMarkPart extends Part implements PartPageView.ChangePageListener
{
	public static final byte TYPE_H = 1;

	public static final byte TYPE_V = 2;

	int allPage;

	int nowPage;

	int pngcID = 5188;

	int clipTempW = 12;

	int clipTemph = 12;

	/**
	 * setNowPage caps the page number at this bound, and the two-argument create also caps the
	 * marker count at it.
	 */
	int limit = 100;

	private byte defualtType = TYPE_H;

	public PageMarkPart()
	{
		super();
	}

	public PageMarkPart(final int allPage)
	{
		super();
		create(allPage);
	}

	public PageMarkPart(final Component c, final int allPage)
	{
		super();
		create(allPage);
		c.add(this);
		// The part is centred horizontally and placed 10 px above the container's bottom edge. Its
		// size comes from create, so create must run first.
		setPosition(c.getWidth() / 2 - width / 2, c.getHeight() - height - 10);
	}

	public void create(final PartPageView part)
	{
		part.addChangePageListener(this);
		create(part.getPage());
		setNowPage(part.getNowPage());
	}

	public void create(final PartPageView part, final int limit)
	{
		this.limit = limit;
		part.addChangePageListener(this);
		if (part.getPage() > limit)
		{
			create(limit);
		}
		else
		{
			create(part.getPage());
		}
		setNowPage(part.getNowPage());
	}

	public void create(final int allPage)
	{
		if (allPage < 0) throw new IllegalArgumentException();
		this.allPage = allPage;
		Pngc pngc = ResManager3.getPngc(pngcID, true);
		// Each marker slot is half the image width plus a gap. For example, a 40 px wide image
		// gives slots of 20 + 12 = 32 px, so 5 pages need a width of 160 px.
		final int w = pngc.getWidth() / 2 + clipTempW;
		final int h = pngc.getHeight() + clipTemph;
		setSize(w * allPage, h);
		setNowPage(1);
	}

	public void setNowPage(final int nowPage)
	{
		if (nowPage > limit)
		{
			this.nowPage = limit;
		}
		else
		{
			this.nowPage = nowPage;
		}
	}

	public void setType(final byte type)
	{
		defualtType = type;
	}

	@Override
	public void paintComponent(final Graphics g, final int showx, final int showy, final int frame)
	{
		if (allPage > 0)
		{
			// nowPage is 1-based, so tt is the 0-based slot drawn with clip 1; every other slot is
			// drawn with clip 0.
			final int tt = nowPage - 1;
			for (int i = 0; i < allPage; i++)
			{
				Pngc p = ResManager.getInstance().getPngc(pngcID);
				if (i == tt)
				{
					final int pw = p.getClipw(0) + clipTempW;
					if (defualtType == TYPE_H)
					{
						p.paintClip(g, showx + pw * i, showy, 1, 0);
					}
					else if (defualtType == TYPE_V)
					{
						p.paintClip(g, showx, showy + pw * i, 1, 0);
					}
				}
				else
				{
					final int pw = p.getClipw(1) + clipTempW;
					if (defualtType == TYPE_H)
					{
						p.paintClip(g, showx + pw * i, showy, 0, 0);
					}
					else if (defualtType == TYPE_V)
					{
						p.paintClip(g, showx, showy + pw * i, 0, 0);
					}
				}
			}
		}
	}

	@Override
	public void ChangePageListener(final PartPageView c)
	{
		setNowPage(c.getNowPage());
	}
}
