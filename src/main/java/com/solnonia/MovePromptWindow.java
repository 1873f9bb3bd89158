/*
 * Scrolling banner for short notices. addInfo flattens each text to one line, wraps it in a
 * PartDoc and queues it by ascending priority; an optional id drops repeats while that id is still
 * queued. updateComponent drives a state machine that slides a translucent rounded backdrop and
 * the first text in, shows the queued texts one after another, and slides the backdrop out once
 * the queue is empty. Returning to login, role or server selection empties the queue and hides the
 * window.
 */
package com.solnonia;

import com.solnonia.core.BackTitleListener;
import com.solnonia.core.PublicData;
import com.solnonia.message.GameHandler;
import com.solnonia.tool.CheckString;
import com.solnonia.tool.PointAccelerateMove;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.util.ReadPreferenceIntMap;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.util.FontXML;

import java.util.Collections;
import java.util.LinkedList;

/**
 * 移动提示窗口
 */
public class MovePromptWindow extends Window implements BackTitleListener {
	/** 将要滚动 */
	private static final byte STATE_START = 1;
	/** 文档进入 */
	private static final byte STATE_DOC_ENTER = 3;
	/** 检查信息 */
	private static final byte STATE_CHECK = 4;
	/** 背景缩出 */
	private static final byte STATE_BACK = 2;

	private PartDoc doc = new PartDoc();
	/** 背景移动控制器 */
	private final PointAccelerateMove bjScroler = new PointAccelerateMove();
	/** 文档移动控制器 */
	private final PointAccelerateMove docScroller = new PointAccelerateMove();
	/**
	 * Duration passed to the text scroller, read from the screen width once when the class loads.
	 */
	private static final int SCROLL_TIME = Knight.getWidth();
	/** 背景左侧位置 */
	private int bgX = 0;
	/** 背景上侧位置 */
	private int bgY = 0;

	private int state = 0;

	/**
	 * L<message>
	 */
	private LinkedList<Message> infos = new LinkedList<Message>();
	/**
	 * m<id,message>
	 */
	private ReadPreferenceIntMap<Message> map_broadcasts = new ReadPreferenceIntMap<Message>(100);

	public MovePromptWindow() {
		super();
		PublicData.addBackTitleListener(this);
	}

	/**
	 * 初始化
	 */
	@Override
	public void init() {
		setFocus(false);
		setTopFocus(false);
		changeLayerID(KnightGameLogic.LAYER_ID_DIALOG);
	}

	/**
	 * 增加一个提示信息
	 * 
	 * @param info
	 */
	public boolean addInfo(String info) {
		return addInfo(info, -1, -1);
	}

	/**
	 * 增加一个提示信息
	 * 
	 * @param info
	 *            提示
	 * @param id
	 *            是否要排重
	 * @param priority
	 *            优先级(最小-1)
	 * @return 提示非空时为 true
	 */
	public boolean addInfo(String info, int id, int priority) {
		boolean added = false;
		if (!CheckString.stringIsNull(info)) {
			info = info.replaceAll(FontXML.newLine(), " ");
			boolean isUseMap = id > -1;
			// An id that is already waiting in the queue is not added again, but the call still
			// returns true.
			if (isUseMap && map_broadcasts.get(id) != null) {
				added = true;
			} else {
				PartDoc pd = new PartDoc();
				pd.setTextOrDoc(Font.getDefaultFont(), info, Integer.MAX_VALUE);
				Message newM = new Message(pd, id, priority);

				infos.offer(newM);
				// Sorting after every offer keeps the lowest priority at the head; the sort is
				// stable, so equal priorities stay in arrival order.
				Collections.sort(infos);
				if (isUseMap) {
					map_broadcasts.put(id, newM);
				}

				// Only a hidden window starts a new cycle; a visible one picks the message up in
				// STATE_CHECK or at the end of STATE_BACK.
				if (!visible) {
					showNext(STATE_START);
				}
				added = true;
			}

		}
		return added;
	}

	/** Takes the queue head as the shown text, frees its id for a new message and moves on to state. */
	private void showNext(int state) {
		// Callers reach this only with a non-empty queue, because removeFirst throws on an empty
		// list.
		Message m = infos.removeFirst();
		doc = m.pd;
		if (m.id > -1) {
			map_broadcasts.remove(m.id);
		}
		setState(state);
	}

	void clear() {
		map_broadcasts.clear();
		infos.clear();
		doc = null;
		show(false);
	}

	@Override
	public void onBackToLogin() {
		clear();
	}

	@Override
	public void onBackToSelectRole() {
		clear();
	}

	@Override
	public void onBackToSelectServer() {
		clear();
	}

	void setState(int state) {
		this.state = state;
		bgX = 200;
		bgY = 0;
		// The backdrop is inset 200 px on each side, so a 1280-wide screen gives width 880; height
		// is the text height plus 10, so doc must already be set.
		setSize(Knight.getWidth() - bgX * 2, doc
				.getMaxHeight() + 10);
		switch (state) {
		case STATE_DOC_ENTER:
			docEnter();
			break;
		case STATE_START:
			bjEnter();
			docEnter();
			show(true);
			break;
		case STATE_BACK:
			bjExit();
			break;
		default:
			break;
		}
	}

	/**
	 * 绘制方法(G)
	 */
	@Override
	public void paintComponent(Graphics g, int showx, int showy, int frame) {
		g.setClip(bgX, bgY + showy, width, height);
		GameHandler.paintColorEffect.paintRoundDesignatedArea(g, 150, showx
				+ bjScroler.getX(), showy + bgY, width, height, 0x000000);

		if (doc != null) {
			doc.update(frame);
			doc.paint(g , frame);
		}
		g.clearClip();
	}

	void bjEnter() {
		bjScroler.start(true, Knight.getWidth() - bgX, bgX, bgY, bgY);
	}

	void bjExit() {
		bjScroler.start(false, bgX, Knight.getWidth() - bgX, bgY, bgY);
	}

	void docEnter() {
		// With height set to the text height plus 10, docy works out to 5 + bgY, which centres the
		// text vertically.
		int docy = (height - doc.getMaxHeight()) / 2 + bgY;
		// The text starts at the backdrop's right edge and ends once its full width has passed the
		// left edge; both positions are shifted by the window's x.
		docScroller.start(true, Knight.getWidth() - bgX - x, bgX - x
				- doc.getMaxWidth(), docy, docy);
	}

	@Override
	protected void updateComponent(int frame) {
		switch (state) {
		case STATE_START:
			if (docScroller.isOver()) {
				setState(STATE_CHECK);

			} else {
				bjScroler.update(4, 2);
				docScroller.update(SCROLL_TIME);
				doc.setPosition(docScroller.getX(), docScroller.getY());
			}
			break;
		case STATE_DOC_ENTER:
			docScroller.update(SCROLL_TIME);
			doc.setPosition(docScroller.getX(), docScroller.getY());
			if (docScroller.isOver()) {
				setState(STATE_CHECK);
			}
			break;
		case STATE_CHECK:
			// 检查信息
			if (CheckString.listIsNull(infos)) {
				setState(STATE_BACK);
			} else {
				showNext(STATE_DOC_ENTER);
			}
			break;
		case STATE_BACK:
			// Waits for the exit scroll started by bjExit, then hides; messages added in the
			// meantime start a fresh cycle.
			if (bjScroler.isOver() && !bjScroler.isEnter()) {
				show(false);
				if (!CheckString.listIsNull(infos)) {
					showNext(STATE_START);
				}
			} else {
				bjScroler.update(4, 2);
			}
			break;
		default:
			break;
		}
	}

	class Message implements Comparable<Message> {
		final PartDoc pd;
		final int id;
		final int priority;

		Message(PartDoc pd, int id, int priority) {
			this.pd = pd;
			this.id = id;
			this.priority = priority;
		}

		@Override
		public int compareTo(Message o) {
			// Ascending order puts lower values first, so the default -1 is shown before any
			// non-negative priority.
			return priority - o.priority;
		}
	}
}
