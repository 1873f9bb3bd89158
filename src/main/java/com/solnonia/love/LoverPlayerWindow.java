/*
 * Shows a lover-player part at coordinates given by the caller, under an orange title. The title
 * stays horizontally centred because setTitle re-applies the current size and setSize then
 * recomputes the title's x.
 */
package com.solnonia.love;

import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.engine.part.PartWindow;

/**
 * 情缘玩家窗口
 * <ul>
 * <li>此窗口用于展示情缘系统里玩家的名字，等级，形象等</li>
 * </ul>
 * 
 */
class LoverPlayerWindow extends PartWindow  {

	/** 情缘部件 */
	LoverPlayerPart loverPlayerPart = new LoverPlayerPart();
	/** 标题文字 */
	private PartText text_title = new PartText();

	LoverPlayerWindow(int loverPlayerX, int loverPlayerY) {
		super.setWindowShow();
		add(loverPlayerPart);
		loverPlayerPart.setPosition(loverPlayerX, loverPlayerY);
		text_title.fontColor = 0xFFAA2F;
		add(text_title);
	}

	void setTitle(String text) {
		text_title.setText(text);
		setSize(width, height);
	}

	@Override
	public void setSize(int width, int height) {
		super.setSize(width, height);
		// For example, a window 300 wide with a title 100 wide puts the title at x 100, always 8
		// pixels down.
		text_title.setPosition((this.width - text_title.getWidth()) / 2,
				8);
	}
}
