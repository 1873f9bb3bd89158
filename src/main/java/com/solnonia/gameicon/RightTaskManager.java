/*
 * Keeps a vertical column of TopUi buttons along the right edge of the screen and slides it in
 * from the bottom and back out. Buttons are stored twice: a map keyed by function ID that blocks
 * duplicates and gives lookups, and a list, sorted by TopUi's own ordering, that sets the drawing
 * order. Adding or removing a button resizes the column to 75 wide and 75 per button, and that
 * height sets how far enter() and exit() move it. Each frame, update() moves the scroll animation
 * while visible and paintOther() lays the buttons out from the animated point.
 */
package com.solnonia.gameicon;

import com.solnonia.message.GameHandler;
import com.solnonia.tool.PointAccelerateMove;
import com.solnonia.tool.topui.TopUi;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class RightTaskManager extends TopUi {
	public final List<TopUi> list;
	private final HashMap<Short, TopUi> map;
	public final PointAccelerateMove scroll;// 进出的动画

	public RightTaskManager(int size) {
		list = new ArrayList<TopUi>(size);
		scroll = new PointAccelerateMove();
		map = new HashMap<Short, TopUi>(size);
	}

	public void add(TopUi ui) {
		// A second button with the same function ID is ignored. Otherwise the list is sorted again
		// and the height grows by 75, so three buttons give a 75 x 225 column.
		if (!map.containsKey(ui.getFunctionID())) {
			map.put(ui.getFunctionID(), ui);
			list.add(ui);
			Collections.sort(list);
			this.setSize(75, list.size() * 75);
		}
	}

	public void clear() {
		list.clear();
		map.clear();
	}

	public TopUi get(short uiFnctionID) {
		return map.get(uiFnctionID);
	}

	public TopUi remove(short uiFunctionID) {
		TopUi bt = null;
		// A missing ID returns null and leaves the list and the size as they were.
		if (!map.containsKey(uiFunctionID)) { // 不含该按钮
			bt = null;
		} else {
			bt = map.remove(Short.valueOf(uiFunctionID));
			list.remove(bt);
			this.setSize(75, list.size() * 75);
		}
		return bt;
	}

	public void init() {
		this.scroll.start(false, Knight.getWidth(), Knight.getWidth(), Knight
				.getHeight(), Knight.getHeight());
	}

	// -----------------------setting----------------------

	// 重写设置可见
	public void setVisible(boolean visible) {
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setVisible(visible);
		}
		super.setVisible(visible);
	}

	// --------------------进出移动---------------------------------
	public void enter() {
		// The column's x stays at screen width minus 75 while y slides up from the bottom edge;
		// with height 480 and three buttons it stops at 480 - 75 - 225 = 180.
		int tempx = Knight.getWidth() - 75;
		this.scroll.start(true, tempx, tempx, Knight.getHeight(), Knight
				.getHeight()
				- 75 - height);
		// 将活动按钮也 移动
		if (GameHandler.bianconeriActivityWin.isVisible()) {
			GameHandler.bianconeriActivityWin.toLeft();
		}
	}

	public void exit() {
		int tempx = Knight.getWidth() - 75;
		this.scroll.start(false, tempx, tempx, Knight.getHeight() - 75 - height,
				Knight.getHeight());
		if (GameHandler.bianconeriActivityWin.isVisible()) {
			GameHandler.bianconeriActivityWin.toRight();
		}
	}

	public boolean isOver() {
		return scroll.isOver();
	}

	public boolean isEnter() {
		return scroll.isEnter();
	}

	public void paintOther(Graphics g, int frame) {
		this.setPosition(this.scroll.getX(), this.scroll.getY());
		// Button i is placed i times its own height below the column top, which matches the
		// 75-per-button size set in add().
		for (int i = 0; i < list.size(); i++) {
			TopUi ro = list.get(i);
			// 选中的按钮上移5像素
			if (ro.isSelected()) {
				// Only the y position is raised by 5; the button's hit area moves with it.
				ro.setPosition(this.x, this.y - 5 + ro.getHeight() * i);
			} else {
				ro.setPosition(this.x, this.y + ro.getHeight() * i);
			}
			//* 判断底部
			if (ro.getY() < Knight.getHeight() - 75) {
				ro.paint(g, frame);
			}
		}
	}
	/** 新手引导图片*/
	public void paintGuideInfo(Graphics g, int frame) 
	{
		for (int i = 0; i < list.size(); i++) 
		{
			TopUi ta = list.get(i);
			if(ta.isVisible() && ta.hasGuide())
			{
				ta.paintGuideInfo(g, frame);
			}
		}
	}
	public void update(int frame) {
		if (visible) {
			scroll.update(20, 2);
		}
	}

	// ------------------------------------------------------------
	public boolean onTouchEvent(MotionEvent e) {
		if (!visible) {
			return false;
		}
		// Touches reach the buttons only after the slide-in has finished in the entered state. The
		// first button in list order that takes the event ends the loop.
		if (scroll.isOver() && isEnter()) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).onTouchEvent(e)) {
					return true;
				}
			}
		}
		return false;
	}



}
