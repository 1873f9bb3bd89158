/*
 * Keeps a paged list of buttons and shows either one page of them or a single search result. Pages
 * live in pageList, indexed from 1. getPage fills the gaps in that list and creates any missing
 * Page on demand. setNowSelectPage and setSearchBianconeri each replace the shown children and set
 * the main window's find-button text, which that window reads to decide what its next find touch
 * does. toNextPage and toPreviousPage keep nowPageIndex between 1 and allPage.
 */
package com.solnonia.bianconeri;

import com.solnonia.bianconeri.model.BianconeriButton;
import com.solnonia.bianconeri.model.Page;
import com.solnonia.message.GameHandler;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

import java.util.ArrayList;
import java.util.HashMap;

public class BianconeriListPane extends Part {
	public int allPage = 0; // 总页数
	public int nowPageIndex = 1; // 当前页索引

	public BianconeriButton saveAppedBiancineri = null; // 保存申请的军团对象
	public HashMap<Long, BianconeriButton> saveAppedBiancineriList = new HashMap<Long, BianconeriButton>();

	public BianconeriButton searchBianconeri = new BianconeriButton(true); // 搜索的军团对象
	public ArrayList<Page> pageList = new ArrayList<Page>(100); // 页的集合
	public void init() {
		Pngc pngc = ResManager3.getPngc(1884, true);
		setSize(pngc.getWidth(), pngc.getHeight());

	}

	/**
	 * Stacks the page's buttons from y=50, one button height apart. With a height of 60 they land
	 * at 50, 110 and 170. Resetting the find text to "查找" makes the next find touch open the
	 * search window.
	 */
	public void setNowSelectPage(int pageIndex) {
		clear();
		Page page = getPage(pageIndex);
		int size = page.bianconeriButtonList.size();
		for (int i = 0; i < size; i++) {
			BianconeriButton bn = page.bianconeriButtonList.get(i);
			bn.addLicationDoc();
			add(bn);
			bn.setPosition(2, bn.getHeight() * i + 50);
		}

		GameHandler.bianconeriMainWindow.updateFindButtonText("查找");

	}

	/**
	 * Shows only the search result at (5,50). Setting the find text to "返回" tells the main
	 * window's find listener to go back to page nowPageIndex on the next touch.
	 */
	public void setSearchBianconeri() {
		clear();
		searchBianconeri.setPngc(3996, 2541);
		add(searchBianconeri);
		searchBianconeri.addLicationDoc();
		searchBianconeri.setPosition(5, 50);
		GameHandler.bianconeriMainWindow.updateFindButtonText("返回");
	}

	private void clear() {
		removeAll();
	}

	public void paintComponent(Graphics g, int showx, int showy, int frame) {

		Pngc pngc = ResManager.getInstance().getPngc(1884);
		if (pngc != null) {
			pngc.paint(g, showx, showy, 0);
		}
	}

	/**
	 * pageIndex is 1-based, so 0 or less fails on get(-1). A short list is padded with nulls
	 * first. For example, size 1 and pageIndex 3 add two nulls, and a new Page is stored at index
	 * 2. A Page is therefore returned for any index of 1 or more.
	 */
	public Page getPage(int pageIndex) {
		int size = pageList.size();
		Page page = null;
		if (size < pageIndex) {
			for (int i = size; i < pageIndex; i++) {
				pageList.add(null);
			}

			page = pageList.get(pageIndex - 1);
			if (page == null) {
				page = new Page();
				pageList.set(pageIndex - 1, page);
			}
		} else {
			page = pageList.get(pageIndex - 1);
			if (page == null) {
				page = new Page();
				pageList.set(pageIndex - 1, page);
			}

		}
		return page;
	}

	/**
	 * With allPage 0 the index never advances and false is returned.
	 */
	public boolean toNextPage() {
		boolean hasNext = false;
		if (nowPageIndex < allPage) {
			hasNext = true;
			nowPageIndex++;
		}
		return hasNext;
	}

	/**
	 * Stops at page 1 and reports false there.
	 */
	public boolean toPreviousPage() {
		boolean hasBack = true;
		if (nowPageIndex > 1) {
			nowPageIndex--;
		} else {
			hasBack = false;
		}
		return hasBack;
	}

}
