/*
 * Scrollable chat log. Each message is a ChatDoc child tagged with a type bitmask. addChatText
 * appends a message, trims older ones per channel, and calls resetStatus, which sums the heights
 * of visible entries. paintChildren stacks visible entries upward from the newest at the bottom,
 * applying the touch-driven scroll offset from chatScore clamped to that sum. allTypeShow shows
 * every entry; otherwise only entries whose type shares bits with typeb are shown.
 */
package com.solnonia.chat;

import com.solnonia.tool.Tools;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.util.TouchScoreEffect;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;

import java.util.ArrayList;

//聊天频道显示
class ChatDate extends Part {
	/**
	 * Channel bitmasks; each one is trimmed separately in addChatText.
	 */
	private static final int[] show_channel = { 1, 24, 264, 40, 72, 640 };// 频道Channel的类型集合
	private int scorey;
	private int sumHeight;

	private int typeb = -1;
	private boolean allTypeShow = true;

	private final TouchScoreEffect chatScore = new TouchScoreEffect();
	private int topIndex = -1;
	private int buttomIndex = -1;
	public int maxCount = 100;

	public ChatDate() {
		this(127);
	}

	public ChatDate(int initialCapacity) {
		components = new ArrayList<Component>(initialCapacity);
		setFocus(true);
	}

	public void addChatText(Font font, int type, String text, int maxWidth) {
		ChatDoc chatDoc = new ChatDoc(type);
		chatDoc.setTextDoc(font, text, maxWidth, 0);
		int lastIndex = getComponentCount() - 1;
		if (lastIndex >= 0) {
			Component lastCom = getComponent(lastIndex);
			// lastIndex is reused as a spacing value. The previous last entry grows 20 px to
			// separate it from the new one, and the 20 (or 0 for an empty log) is added to the
			// scroll adjustment below.
			lastIndex = 20;
			lastCom.setSize(lastCom.getWidth(), lastCom.getHeight() + lastIndex);
		} else
			lastIndex = 0;
		// ----------------控制文本条目--------------
		int channelMaxCount = maxCount / show_channel.length;
		for (int i = 0; i < show_channel.length; i++) {
			int showChannel = show_channel[i];
			int count = 0;
			// 保存相应类型最新的若干条信息
			for (int j = getComponentCount() - 1; j >= 0; j--) {
				ChatDoc p = (ChatDoc) getComponent(j);
				if (Tools.existSameBit(p.types, showChannel)) {
					if (count > channelMaxCount) {
						remove(j);
					} else {
						count++;
					}
				}
			}
		}
		add(chatDoc);
		// If the view is scrolled up 30 px or more, the offset grows by the new entry's height
		// plus spacing so the same lines stay in view. Below 30 the offset is kept unchanged, so
		// the log stays at the bottom. resetStatus zeroes the field, and the saved value is
		// restored after it.
		int scorey = this.scorey;
		if (isTypeShow(type)) {
			int maxHeight = chatDoc.getHeight() + lastIndex;
			if (scorey >= 30)
				scorey += maxHeight;
		}
		resetStatus();
		this.scorey = scorey;
	}

	public void addChatText(Font font, int type, String text) {
		addChatText(font, type, text, getWidth() - 20);
	}

	public void addChatText(int type, String text) {
		addChatText(Font.getDefaultFont(), type, text, getWidth());
	}

	/**
	 * Stops scroll motion, zeroes the offset and recomputes sumHeight from the visible entries
	 * only.
	 */
	public void resetStatus() {
		chatScore.stopScore();
		scorey = 0;
		sumHeight = 0;
		for (int i = 0; i < components.size(); i++) {
			ChatDoc partDoc = (ChatDoc) components.get(i);
			int partType = partDoc.types;
			if (isTypeShow(partType))
				sumHeight += partDoc.getHeight();

		}
		topIndex = 0;
		buttomIndex = components.size() - 1;
	}

	public void clear() {
		for (int i = 0; i < components.size(); i++) {
			PartDoc partText = (ChatDoc) components.get(i);
			partText.removeAll();
		}
		components.clear();
		resetStatus();
	}

	@Override
	public void paintChildren(Graphics g, int xx, int yy, int frame) {
		int getShowH = getHeight();
		scorey = chatScore.scoreY(scorey);
		// Clamps the offset to between 0 and sumHeight minus view height; for example, sumHeight
		// 500 in a 300 px view allows 0 to 200. Content that fits forces 0.
		if (sumHeight > getShowH) {
			int v = sumHeight - getShowH;
			if (scorey > v) {
				scorey = v;
			}
		} else {
			scorey = 0;
		}
		if (scorey < 0)
			scorey = 0;

		int height = 0;

		g.setClip(xx - 2, yy - 2, getWidth() + 4, getHeight() + 4);
		int startIndex = components.size() - 1;
		int endIndex = 0;
		// height grows more negative with each visible entry, so y = viewHeight + scroll - stacked
		// height puts the newest entry at the bottom. A larger scroll moves everything down to
		// reveal older lines. Only entries within one own height of the view are painted; hidden
		// types are parked far outside it.
		for (int i = startIndex; i >= endIndex; i--) {
			ChatDoc partText = (ChatDoc) components.get(i);
			if (isTypeShow(partText.types)) {
				int getMaxHeight = partText.getHeight();
				height -= getMaxHeight;
				int y = 0 + height + getShowH + scorey;
				partText.setPosition(5, y);
				if (y >= 0 - getMaxHeight && y <= getShowH + 0 + getMaxHeight) {
					partText.paint_(g, xx + 5, yy + y, frame);
				}
			} else {
				partText.setPosition(-partText.getWidth() - 100, -partText.getHeight() - 100);
			}
		}
		g.clearClip();
	}

	private boolean isTypeShow(int partType) {
		return allTypeShow || Tools.existSameBit(partType, typeb);
	}

	public void setChatType(int type) {
		// Recounts only when the filter actually changes.
		if (type != typeb) {
			typeb = type;
			resetStatus();
		}
	}

	@Override
	public void paintComponent(Graphics g, int showx, int showy, int frame) {
		super.paintComponent(g, showx, showy, frame);
	}

	@Override
	protected boolean handlerActionUp(MotionEvent me) {
		int mx = (int) me.getX();
		int my = (int) me.getY();
		int action = me.getAction();
		// Each touch phase is fed to the scroll tracker before the default handling.
		chatScore.touchEvent(action, mx, my);
		return super.handlerActionUp(me);
	}

	@Override
	protected boolean handlerActionDown(MotionEvent e) {
		int mx = (int) e.getX();
		int my = (int) e.getY();
		chatScore.touchEvent(e.getAction(), mx, my);
		return super.handlerActionDown(e);
	}

	@Override
	protected boolean handlerActionMove(MotionEvent e) {
		int mx = (int) e.getX();
		int my = (int) e.getY();
		chatScore.touchEvent(e.getAction(), mx, my);
		return super.handlerActionMove(e);
	}

	@Override
	public Component getSelectComponent() {
		return selectC;
	}

	public boolean isAllTypeShow() {
		return allTypeShow;
	}

	public void setAllTypeShow(boolean allTypeShow) {
		this.allTypeShow = allTypeShow;
		resetStatus();
	}
}
