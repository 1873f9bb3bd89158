/*
 * Ranking window driven by server messages. Showing it sends request 12500 and raises the wait
 * window. inMessage parses a ranking message into a title, a countdown or end text, the player's
 * own line and the rows, then hides the wait window. Rows live in a scroller and are reused,
 * created or trimmed to match each message. Painting draws the frame, the headers and a countdown
 * that is rebuilt when its second changes and becomes end text at zero. Tapping the lower-right
 * explanation label sends request 12501.
 */
package com.solnonia.story;

import com.solnonia.KnightGameLogic;
import com.solnonia.core.PublicData;
import com.solnonia.csdn.ranking.NumberPngc;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.model.GTime;
import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.PartBSDoc;
import com.solnonia.tool.TabButton;
import com.solnonia.tool.Tools;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

/**
 * 能量排行榜窗口
 */
public class ConsumptionWin extends Window {

	String title = null;
	PartScroller scroller = null;// 创建滚动面板
	PartBSDoc infoDoc = null;
	TabButton tab = null;
	PartButton closeButton;
	/**
	 * Countdown set from each message; painting reads its hours, minutes and seconds.
	 */
	private GTime time = new GTime();
	/**
	 * When not null, this is shown in red instead of the countdown.
	 */
	private String activiOver;
	/**
	 * aWidth and tWidth cache text widths, with 0 meaning not yet measured; each message resets
	 * them.
	 */
	private int aWidth = 0;
	/**
	 * Last second shown, so the countdown text is rebuilt only when the second changes.
	 */
	private int lastSecond = 0;
	private String tInfo = null;
	private int tWidth = 0;
	
	public ConsumptionWin() {
		setSize(800, 480);
		setPositionCenter();
		if (closeButton == null) {
			closeButton = new PartButton();
			closeButton.setSize(80, 80);
			// Puts the 80 by 80 close area in the top-right corner, at x 720 for the 800-wide
			// window.
			closeButton.setPosition(width - closeButton.getWidth(), 0);
			add(closeButton);
		}

		title = "能量榜";
		infoDoc = new PartBSDoc();
		infoDoc.setTextOrDoc("当前排名：0   骑士能量：0");
		infoDoc.setPosition(40, Knight.getHeight() - 55);
		add(infoDoc);

		tab = new TabButton();
		tab.setText("骑士能量");
		tab.setPosition(150, 15);
		tab.setSelect(true);
		add(tab);

		scroller = new PartScroller();
		add(scroller);

		scroller.setPosition(35, 125);
		// Leaves 35 px side margins, giving a 730 by 280 scroll area.
		scroller.setSize(width - 70, height - 200);
	}

	/**
	 * Shows the string read from the message in the shared text window and drops the wait window.
	 */
	public void inHelpMessage(MessageInputStream mis) {
		PublicData.tiWindow.setDocText(mis.readUTF());
		PublicData.tiWindow.showCenter();
		PublicData.waitWindow.show(false);
	}

	public void close() {
	}

	/**
	 * Reads in this order: the title; a long time, where -1 means ended and is followed by end
	 * text; the own info; a byte row count; then for each row an int rank and a long role id,
	 * followed by one string if the id is -1 and otherwise by name, value and reward strings. The
	 * read order must match the sender exactly.
	 */
	public void inMessage(MessageInputStream mis) {
		// Clearing the end text and cached widths lets a fresh countdown replace an ended one.
		activiOver = null;
		tWidth = 0;
		aWidth = 0;
		title = mis.readUTF();
		long t = mis.readLong();
		if (t != -1) {
			time.change(t);
		} else {
			activiOver = mis.readUTF();
		}
		String lInfo = mis.readUTF();
		int c = mis.readByte();
		infoDoc.setTextOrDoc(lInfo);
		int i;
		// Row count before this message, used to drop rows the message no longer has.
		int k = scroller.getComponentCount();
		for (i = 0; i < c; i++) {
			RankRow cw;
			// Existing rows are reused in place, and new ones get alternating backgrounds by
			// index.
			if (scroller.getComponentCount() > i) {
				cw = (RankRow) scroller.getComponent(i);
			} else {
				cw = new RankRow((i % 2) == 0);
				scroller.add(cw); // 把每一个用户的信息加入scroller
			}
			cw.setSize(scroller.getWidth(), cw.getHeight());
			int rind = mis.readInt();
			long rid = mis.readLong();
			if (rid == -1) {
				cw.setValue(rind, rid, mis.readUTF());
			} else {
				cw.setValue(rind, rid, mis.readUTF(), mis.readUTF(),
						mis.readUTF());
			}
		}

		// 移除多余的旧行
		for (i = k - 1; i >= c && i >= 0; i--) {
			// Removes from the end so lower indexes stay valid, e.g. 10 old rows and 6 new ones
			// removes rows 9 down to 6.
			scroller.remove(i);
		}

		scroller.setRowCol(Integer.MAX_VALUE, 1);
		scroller.setScrollType(1);
		PublicData.waitWindow.show(false);
	}

	/**
	 * Besides the close button, a tap at or right of 120 px from the right edge and at or below 55
	 * px from the bottom, where the explanation label is drawn, asks the server for help text.
	 */
	public void onTouchUp(Component c, MotionEvent e) {
		if (c == closeButton) {
			show(false);
		} else if ((e.getX() >= getX() + getWidth() - 120)
				&& (e.getY() >= getY() + getHeight() - 55)) {
			PublicData.waitWindow.showCenter();
			MessageOutputStream mos = LogicServerMessHandler
					.createLogicMessage(12501);
			NetHandler.instance.sendMessageToGameServer(mos);
		}
	}

	public void show(boolean show) {
		// Each opening asks the server for fresh data, and inMessage hides the wait window again.
		if (show) {
			PublicData.waitWindow.showCenter();
			MessageOutputStream mos = LogicServerMessHandler
					.createLogicMessage(12500);
			NetHandler.instance.sendMessageToGameServer(mos);
		}
		super.setVisible(show);
	}

	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		super.paintComponent(g, showx, showy, frame);
		Pngc p = ResManager3.getPngc(4334);
		if (p != null) {
			p.paint(g, showx, showy, 0);
		}

		if (title != null) {
			Tools.drawWindowTitle(g, title, showx + 10, showy + 17, 0);
		}

		Pngc pngc = ResManager.getInstance().getPngc(2875);
		if (pngc != null) {
			pngc.paint(g, (width - pngc.getWidth()) / 2 + showx, showy + 80, 0);
		}

		if (scroller.getComponentCount() < 1) {
			KnightGameLogic.drawBString(g, "暂无数据", showx + width / 2, showy
					+ height / 2, 1, 0, -1);
		}

		// 活动到期间
		if (activiOver != null) {
			if (aWidth == 0) {
				aWidth = g.getFont().stringWidth(activiOver);
			}

			g.setColor(0xFF0000); // 红色显示
			g.drawString(activiOver, Knight.getCenterX(), showy + 30, 0);

		} else {

			// The highest nonzero unit decides the format, e.g. 0 hours, 5 minutes and 3 seconds
			// shows minutes and seconds. When all are 0, the end text takes over until the next
			// message clears it.
			int second = time.getTimeSecond();
			if (lastSecond != second) {
				lastSecond = second;
				int hour = time.getTimeHour();
				int minute = time.getTimeMinute();
				if (hour > 0) {
					tInfo = "领奖倒计：" + hour + "小时" + minute + "分钟"
							+ lastSecond + "秒";
				} else if (minute > 0) {
					tInfo = "领奖倒计：" + minute + "分钟" + lastSecond + "秒";
				} else if (lastSecond > 0) {
					tInfo = "领奖倒计：" + lastSecond + "秒";
				} else {
					activiOver = "活动结束";
					aWidth = 0;
				}

			}

			if (tWidth == 0 && tInfo != null) {
				tWidth = g.getFont().stringWidth(tInfo);
			}

			if (tInfo != null) {
				g.setColor(0xFFF600); // 黄色
				g.drawString(tInfo, Knight.getCenterX(), showy + 30, 0);
			}

		}

		// 画字体
		g.setColor(0xFFAA2F); // 排名
		g.drawString("排名", showx + 40, showy + 90, 0);
		g.drawString("玩家名称", showx + 110, showy + 90, 0);
		g.drawString("骑士能量", showx + 230, showy + 90, 0);
		g.drawString("获得奖励", showx + 520, showy + 90, 0);

		// The label and its underline mark the tap area checked in onTouchUp.
		g.drawString("能量说明", width + showx - 120, height + showy - 55, 0);
		g.drawLine(width + showx - 123,
				height + showy - 55 + g.getFont().getHeight(), width + showx
						- 43, height + showy - 55 + g.getFont().getHeight());

		// 画滚动区上下的分隔图
		Pngc pg = ResManager3.getPngc(1850);
		// Separator drawn 5 px above the scroller and 5 px below its bottom.
		if (pg != null) {
			pg.paint(g, (width - pg.getWidth()) / 2 + showx,
					scroller.getY() + showy - 5, 0);
			pg.paint(g, (width - pg.getWidth()) / 2 + showx, scroller.getY() + showy
					+ scroller.getHeight() + 5, 0);
		}
	}

	class RankRow extends DefaultButton {
		NumberPngc indexPngc = null;
		long roleID;
		String roleName;
		PartDoc nameDoc = null;
		PartDoc valueDoc = null;
		PartDoc itemsDoc = null;

		/**
		 * Even rows pass image 2590 as the first image and odd rows pass -1, so rows alternate in
		 * look.
		 */
		public RankRow(boolean evenRow) {
			if (evenRow) {
				setPngc(2590, 3617);
			} else {
				setPngc(-1, 3617);
			}

			indexPngc = new NumberPngc();
			indexPngc.setPngc(3932);
			// The number image is treated as ten equal cells, and the part is sized to one cell.
			indexPngc.setSize(indexPngc.getWidth() / 10, indexPngc.getHeight());
			add(indexPngc);
			nameDoc = new PartBSDoc();
			valueDoc = new PartBSDoc();
			itemsDoc = new PartBSDoc();
			add(nameDoc);
			add(valueDoc);
			add(itemsDoc);

		}

		public void setValue(int index, long roleid, String noinfo) {
			this.roleID = roleid;
			indexPngc.setNumber(index);
			indexPngc.setPosition(15, (height - indexPngc.getHeight()) / 2);
			nameDoc.setTextOrDoc(noinfo);
			nameDoc.setPosition(Knight.getCenterX() - nameDoc.getWidth() / 2,
					(height - nameDoc.getMaxHeight()) / 2);
			valueDoc.setVisible(false);
			itemsDoc.setVisible(false);
		}

		public void setValue(int index, long roleid, String name, String value,
				String item) {
			this.roleID = roleid;
			this.roleName = name;
			indexPngc.setNumber(index);
			indexPngc.setPosition(15, (height - indexPngc.getHeight()) / 2);
			nameDoc.setTextOrDoc(name);
			// Name, value and reward are centered on x 110, 230 and 520, the same x values the
			// headers use.
			nameDoc.setPosition(110 - nameDoc.getWidth() / 2,
					(height - nameDoc.getMaxHeight()) / 2);
			valueDoc.setTextOrDoc(value);
			valueDoc.setPosition(230 - valueDoc.getWidth() / 2,
					(height - valueDoc.getHeight()) / 2);
			itemsDoc.setTextOrDoc(item, 400);
			itemsDoc.setPosition(520 - itemsDoc.getWidth() / 2,
					(height - itemsDoc.getHeight()) / 2);
			valueDoc.setVisible(true);
			itemsDoc.setVisible(true);
		}

		public boolean onTouchEvent(MotionEvent e) {
			boolean re = super.onTouchEvent(e);
			// Action 1 on the left half of the screen opens the role menu, except on rows with id
			// -1; the base result is returned unchanged.
			if (e.getAction() == 1) {
				if (e.getX() < Knight.getCenterX() && roleID != -1) {// 查看玩家信息
					GameHandler.roleInfoMenu.show(roleID, roleName);
				}
			}
			return re;
		}

	}

	class NoDataPart extends Part {

		protected void paintComponent(Graphics g, int showx, int showy,
				int frame) {
			Pngc pngc = ResManager.getInstance().getPngc(2875);
			if (pngc != null) {
				pngc.paint(g, showx, showy, 0);
			}
			if (ConsumptionWin.this.scroller.getComponentCount() < 1) {
				KnightGameLogic.drawBString(g, "暂无数据", showx + width / 2, showy
						+ height / 2, 1, 0, -1);
			}

		}

	}
}
