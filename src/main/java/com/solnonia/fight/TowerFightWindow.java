/*
 * Drives a tower challenge screen from server messages. SM_SHOW_PK reads up to three challenge
 * entries into PKData records, labels the tab buttons, and copies the selected entry's texts into
 * PartDocs for painting. The challenge buttons send request 10503 with the entry type and a
 * difficulty byte, and the refresh button sends 10509. The nested windows handle the follow-up
 * steps: AttAddWindow sends a pre-fight bonus pick (10501), AttAddWindow2 sends a card pick
 * (10504), and TowerItemWindow shows rewards and sends 10506. A fight result is not handled when
 * it arrives; it is stored and handed to towerFightResult on the next paint through the waitResult
 * state.
 */
package com.solnonia.fight;

import com.solnonia.InfoDialog;
import com.solnonia.core.PublicData;
import com.solnonia.itempack.ItemsPane;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.model.Role;
import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.Tools;
import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.part.Button;
import com.cyvolia.kvm.engine.part.ButtonGroup;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

import java.util.ArrayList;
import java.util.List;

public class TowerFightWindow extends Window {

	// 选择界面
	AttAddWindow attAddWin = null;
	AttAddWindow2 attAddWin2 = null;
	/**
	 * Created in the constructor, so the isVisible checks in the message handlers never see null.
	 */
	TowerFightResult towerFightResult = null;

	/**
	 * tz1 sends difficulty byte 0 and tz2 sends byte 1, matching the left (fpassType 0) and right
	 * (fpassType 1) panels that paintRect draws.
	 */
	DefaultButton tz1 = new DefaultButton("挑战", 0, 0xFFFFFF);
	DefaultButton tz2 = new DefaultButton("挑战", 0, 0xFFFFFF);

	/**
	 * ts holds the entry's dwInfo; the pt* docs fill the left panel, the kn* docs fill the right
	 * panel, and dayPd and nowPd are also painted by AttAddWindow2.
	 */
	PartDoc ts = new PartDoc();
	PartDoc knPd = new PartDoc();
	PartDoc knPassd = new PartDoc();
	PartDoc ptPd = new PartDoc();
	PartDoc ptPassd = new PartDoc();
	PartDoc dayPd = new PartDoc();
	PartDoc nowPd = new PartDoc();

	/**
	 * Null until the first non-empty SM_SHOW_PK; until then paintComponent draws only the
	 * background.
	 */
	PKData selectPkData = null;

	/**
	 * SM_SHOW_PK writes ss[i] for each entry it receives, so the server count must not exceed
	 * these three slots.
	 */
	DefaultButton[] ss = new DefaultButton[3];
	ButtonGroup bg = new ButtonGroup();
	DefaultButton upbutton = new DefaultButton("刷新对手");

	/**
	 * Allocated once from the first non-zero count; later messages overwrite the same records in
	 * place, so they must not carry more entries than the first one.
	 */
	PKData[] pkDatas = null;

	public TowerFightWindow() {

		add(tz1);
		tz1.setPngc(2920, 2645);
		// Places the button's centre about 50 right of x=225 and 15 below y=368; for example, a
		// 100-wide button gets x = 225 - 50 + 50 = 225.
		tz1.setPosition((225 - tz1.getWidth() / 2 + 50), (368 - tz1.getHeight()
				/ 2 + 15));

		add(tz2);
		tz2.setPngc(2920, 2645);
		tz2.setPosition((580 - tz1.getWidth() / 2 + 40), (368 - tz1.getHeight()
				/ 2 + 15));

		// Stacks the tabs 50 pixels apart from y=50 (50, 100, 150) and adds them to one
		// ButtonGroup.
		for (int i = 0; i < ss.length; i++) {
			ss[i] = new DefaultButton();
			ss[i].setPngc(2920, 2645);
			ss[i].setPosition(10, 50 + i * 50);
			ss[i].setButtonType((byte) 2);
			bg.add(ss[i]);
			add(ss[i]);
		}
		ss[0].setSelect(true);

		towerFightResult = new TowerFightResult();

		// Must come before upbutton is placed, because that position reads width: 800 - 110 = 690.
		setSize(800, 480);

		add(upbutton);
		upbutton.setPngc(3704, 3704);
		upbutton.setPosition(width - 110, 217);

	}

	/**
	 * Moves the state from 1 (request sent) to 2 and shows the wait indicator; returns false and
	 * changes nothing in any other state.
	 */
	public boolean setToWaitResult() {
		boolean flag = true;
		if (waitResult == 1) {
			waitResult = 2;
			PublicData.waitWindow.showCenter();
		} else {
			flag = false;
		}
		return flag;
	}

	/**
	 * Hides the reward and result windows, creates the bonus window on first use, and lets it
	 * parse the rest of the stream before showing it.
	 */
	public void SM_SHOW_OLD_ATT(MessageInputStream mis) {
		if (tiWin != null) {
			tiWin.show(false);
		}
		if (attAddWin == null) {
			attAddWin = new AttAddWindow(this);
		}
		if (towerFightResult.isVisible()) {
			towerFightResult.show(false);
		}
		attAddWin.inMessage(mis);
		attAddWin.showCenter();
		PublicData.waitWindow.show(false);
	}

	/**
	 * Reads a type byte and then an entry body in the inPkData2 layout into the record with that
	 * type. If no record matches, the body is left unread and the view stays unchanged. pkDatas
	 * must already exist, so this only works after SM_SHOW_PK.
	 */
	public void inSelectPkDataMis(MessageInputStream mis) {

		byte ptype = mis.readByte();
		for (int i = 0; i < pkDatas.length; i++) {
			PKData pkData = pkDatas[i];
			if (pkData.type == ptype) {
				inPkData2(pkData, mis);
				setPKData(pkData);
				break;
			}
		}
		PublicData.waitWindow.show(false);

		showCenter();

	}

	/**
	 * On the wire, the type byte comes before the shared body layout.
	 */
	void inPkData(PKData pkd, MessageInputStream mis) {
		pkd.type = mis.readByte();
		inPkData2(pkd, mis);
	}

	/**
	 * The read order must match the server's field order exactly. froles is reallocated at exactly
	 * showFrolesCount, which replaces the default five-slot array.
	 */
	void inPkData2(PKData pkd, MessageInputStream mis) {
		pkd.typeName = mis.readUTF();
		pkd.title = mis.readUTF();
		pkd.dwInfo = mis.readUTF();
		pkd.missionInfo = mis.readUTF();
		pkd.showFrolesCount = mis.readByte();
		pkd.froles = new FRole[pkd.showFrolesCount];
		for (int k = 0; k < pkd.showFrolesCount; k++) {
			pkd.froles[k] = new FRole();
			pkd.froles[k].headType = mis.readInt();
			pkd.froles[k].name = mis.readUTF();
		}
		pkd.passInfo = mis.readUTF();
		pkd.pdInfo = mis.readUTF();
		pkd.kPassInfo = mis.readUTF();
		pkd.kPd = mis.readUTF();
		pkd.dayInfo = mis.readUTF();
		pkd.nowInfo = mis.readUTF();
		pkd.missionHardType = mis.readByte();
	}

	public void SM_SHOW_PK(MessageInputStream mis) {
		if (tiWin != null) {
			tiWin.show(false);
		}

		int scount = mis.readByte();
		// A zero count only closes the wait indicator; the window is not shown and the previous
		// entries stay.
		if (scount == 0) {
			PublicData.waitWindow.show(false);
		} else {
			if (pkDatas == null) {
				pkDatas = new PKData[scount];
			}

			// selectPkData points into pkDatas, and the loop below rewrites those records, so the
			// previous type is captured before it is overwritten.
			byte prevType = selectPkData != null ? selectPkData.type : 0;
			for (int i = 0; i < scount; i++) {
				PKData pkd = pkDatas[i];
				if (pkd == null) {
					pkd = new PKData();
				}
				pkDatas[i] = pkd;
				inPkData(pkd, mis);
				ss[i].setText(pkDatas[i].typeName);
			}

			// Reselects the tab whose type matches the earlier choice. For example, if the
			// previous type was 5 and it now sits at index 2, ss[2] is selected and its texts are
			// loaded.
			if (selectPkData != null) {
				for (int i = 0; i < pkDatas.length; i++) {
					PKData pkData = pkDatas[i];
					if (pkData.type == prevType) {
						ss[i].setSelect(true);
						setPKData(pkData);
						break;
					}
				}
			} else {
				ss[0].setSelect(true);
				setPKData(pkDatas[0]);
			}
			if (attAddWin != null && attAddWin.isVisible()) {
				attAddWin.show(false);
			}
			PublicData.waitWindow.show(false);
			showCenter();
		}
	}

	/**
	 * Only the texts shown through PartDocs are copied here; title, missionInfo and froles are
	 * read straight from selectPkData at paint time.
	 */
	void setPKData(PKData pk) {
		selectPkData = pk;
		ts.setTextOrDoc(pk.dwInfo);
		ptPassd.setTextOrDoc(pk.passInfo);
		ptPd.setTextOrDoc(pk.pdInfo);

		knPassd.setTextOrDoc(pk.kPassInfo);
		knPd.setTextOrDoc(pk.kPd);
		dayPd.setTextOrDoc(pk.dayInfo);
		nowPd.setTextOrDoc(pk.nowInfo);
	}

	/**
	 * Reads three cards, each a type byte, a value short in tenths of a percent and a cost short.
	 * Integer division turns 125 into "+12%". It then reads the current cost total and the two
	 * shared texts, and hides this window in favour of the card window.
	 */
	public void SM_SEND_SELECT_ATT(MessageInputStream mis) {
		if (tiWin != null) {
			tiWin.show(false);
		}
		if (towerFightResult.isVisible()) {
			towerFightResult.show(false);
		}
		if (attAddWin2 == null) {
			attAddWin2 = new AttAddWindow2();
		}
		attAddWin2.type1 = mis.readByte();
		attAddWin2.value1 = "+" + mis.readShort() / 10 + "%";
		attAddWin2.xin1 = mis.readShort();

		attAddWin2.type2 = mis.readByte();
		attAddWin2.value2 = "+" + mis.readShort() / 10 + "%";
		attAddWin2.xin2 = mis.readShort();

		attAddWin2.type3 = mis.readByte();
		attAddWin2.value3 = "+" + mis.readShort() / 10 + "%";
		attAddWin2.xin3 = mis.readShort();
		attAddWin2.nowxin = mis.readShort();

		dayPd.setTextOrDoc(mis.readUTF());
		nowPd.setTextOrDoc(mis.readUTF());
		show(false);
		attAddWin2.showCenter();
		PublicData.waitWindow.show(false);
	}

	/**
	 * 0 idle, 1 challenge sent, 2 waiting, 3 result stored in resultMis.
	 */
	private byte waitResult = 0;
	private MessageInputStream resultMis = null;

	/**
	 * The stream is only stored here; updateWaitResult consumes and releases it during the next
	 * paint of this window.
	 */
	public void SM_SEND_RESULT(MessageInputStream mis) {
		resultMis = mis;
		waitResult = 3;
	}

	class PKData {
		byte type;
		String typeName;
		String title;
		String dwInfo;
		String missionInfo;
		int showFrolesCount;
		/**
		 * Replaced in inPkData2 by an array of exactly showFrolesCount.
		 */
		FRole[] froles = new FRole[5];

		String passInfo;
		String pdInfo;
		String kPassInfo;
		String kPd;
		String dayInfo;
		String nowInfo;

		String info1;
		String info2;
		int missionHardType;
	}

	class FRole {
		int headType = 2047;
		String name = "阿波罗宇宙";

		/**
		 * Draws the frame, then the head image inset by 1 pixel, then the name 35 right and 80
		 * below the origin.
		 */
		public void paint(Graphics g, int showx, int showy) {
			Pngc p = ResManager3.getPngc(2979);
			p.paint(g, showx, showy, 0);
			Pngc head = ResManager3.getPngc(headType);
			head.paint(g, showx + 1, showy + 1, 0);
			g.setColor(0xFFFFFF);
			g.drawString(name, showx + 35, showy + 80, 3);
		}
	}

	/**
	 * Fills a 3x3-scaled panel and labels it by fpassType. Each doc is centred horizontally, for
	 * example rwidth 300 with a 120-wide doc gives showx + 90. When pd has no components, only jd
	 * is drawn at +50; otherwise pd is drawn at +35 and jd at +70.
	 */
	static void paintRect(Graphics g, int showx, int showy, int rwidth,
			int rheight, int fpassType, int xinCount, PartDoc pd, PartDoc jd) {
		Pngc p1 = ResManager3.getPngc(4661);
		p1.fill3x3(g, showx, showy, rwidth, rheight);
		if (fpassType == 0) {
			g.setColor(0xFFFFFF);
			g.drawString("普通", rwidth / 2 + showx, showy + 15, 3);
		} else if (fpassType == 1) {
			g.setColor(0xFFFF00);
			g.drawString("困难", rwidth / 2 + showx, showy + 15, 3);
		}
		if (pd.getComponentCount() < 1) {
			jd.paint_(g, (rwidth - jd.getWidth()) / 2 + showx, showy + 50, 0);
		} else {
			pd.paint_(g, (rwidth - pd.getWidth()) / 2 + showx, showy + 35, 0);
			jd.paint_(g, (rwidth - jd.getWidth()) / 2 + showx, showy + 70, 0);
		}

	}

	public void onTouchUp(Component c, MotionEvent e) {
		// The close-area check runs first, so a touch there closes the window even when it lands
		// on a component.
		if (super.isTouchCloseButtonRect(e)) {
			show(false);
		} else if (c == tz1) {
			// Marks a request as outstanding so setToWaitResult can move on to state 2.
			waitResult = 1;
			MessageOutputStream mos = LogicServerMessHandler
					.createLogicMessage(10503);
			mos.writeByte(selectPkData.type);
			mos.writeByte(0);
			NetHandler.instance.sendMessageToGameServer(mos);
			PublicData.waitWindow.showCenter();
		} else if (c == tz2) {
			waitResult = 1;
			MessageOutputStream mos = LogicServerMessHandler
					.createLogicMessage(10503);
			mos.writeByte(selectPkData.type);
			mos.writeByte(1);
			NetHandler.instance.sendMessageToGameServer(mos);
			PublicData.waitWindow.showCenter();
		} else if (c == ss[0]) {
			setPKData(pkDatas[0]);
		} else if (c == ss[1]) {
			// Tabs 1 and 2 are guarded because fewer than three entries may exist; ss[0] is only
			// clickable after SM_SHOW_PK has filled at least one entry.
			if (pkDatas.length > 1) {
				setPKData(pkDatas[1]);
			}
		} else if (c == ss[2]) {
			if (pkDatas.length > 2) {
				setPKData(pkDatas[2]);
			}
		} else if (c == upbutton) {
			// Asks for new opponents for the currently selected entry type.
			MessageOutputStream mos = LogicServerMessHandler
					.createLogicMessage(10509);
			mos.writeByte(selectPkData.type);
			NetHandler.instance.sendMessageToGameServer(mos);
			PublicData.waitWindow.showCenter();
		}
	}

	/**
	 * Draws a 150x220 card: the type's icon and label, the value in a size-35 font, then the
	 * default font again for the "X" cost line next to clip 0 of image 2935.
	 */
	public static void paintRect1(Graphics g, int showx, int showy, int type,
			String value, int xin) {
		Pngc p1 = ResManager3.getPngc(4661);
		p1.fill3x3(g, showx, showy, 150, 220);
		Pngc p2 = ResManager3.getPngc(getIcon(type));
		p2.paint(g, showx + 30, showy + 10, 0);
		g.setColor(0xFFFFFF);
		g.drawString(getTypeStr(type), showx + 60, showy + 10, 0);
		g.setFont(Font.getSizeFont(35));
		g.setColor(0xFFFFFF);
		g.drawString(value, showx + 30, showy + 40, 0);
		g.setFont(Font.getDefaultFont());
		g.drawString("消耗", showx + 20, showy + 100, 0);
		Pngc p3 = ResManager3.getPngc(2935);
		p3.paintClip(g, showx + 60, showy + 95, 0, 0);
		g.drawString("X" + xin, showx + 95, showy + 100, 0);
	}

	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		super.paintComponent(g, showx, showy, frame);

		Pngc p2 = ResManager3.getPngc(3711);
		p2.paint(g, showx, showy, 0);

		int left = showx + 50;
		if (selectPkData != null) {
			Tools.drawTitleString(g, selectPkData.title, 28, left + width / 2,
					showy + 20, 3);

			ts.paint_(g, (width - ts.getWidth()) / 2 + left, showy + 50, 0);

			// Centres the role row in 100-pixel slots; with width 800 and 3 roles, sx = (800 -
			// 300)/2 + left + 20 = left + 270.
			int sx = (width - selectPkData.showFrolesCount * 100) / 2 + left
					+ 20;
			for (int k = 0; k < selectPkData.showFrolesCount; k++) {
				selectPkData.froles[k].paint(g, k * 100 + sx, showy + 110);
			}

			// With width 800, the two 300x135 panels start at left+80 and left+410, which leaves a
			// 30-pixel gap between them.
			paintRect(g, width / 2 + left - 330 + 10, showy + 260, 300, 135, 0,
					3, ptPassd, ptPd);
			paintRect(g, width / 2 + left + 20 - 10, showy + 260, 300, 135, 1,
					3, knPassd, knPd);

			dayPd.paint_(g, (width - dayPd.getWidth()) / 2 + left - 20, height
					+ showy - 70, 0);
			nowPd.paint_(g, (width - nowPd.getWidth()) / 2 + left - 20, height
					+ showy - 40, 0);

			// Runs inside the selectPkData branch, so a stored result is only consumed while an
			// entry is selected and this window is painting.
			updateWaitResult();

			// Saves and restores alpha so the 150 translucency applies only to the mission
			// highlight rectangle.
			int alpha = g.getAlpha();
			g.setAlpha(150);
			g.setColor(0xFFF600);
			g.drawRect(left + 100, showy + 218, 535, 30);
			g.setAlpha(alpha);

			g.setColor(0xFFFFFF);
			if (selectPkData.missionInfo != null
					&& selectPkData.missionInfo.length() > 0) {
				g.drawString("随机任务：" + selectPkData.missionInfo, left + 110,
						showy + 220, 0);
			} else {
				g.drawString("随机任务：当前无。", left + 110, showy + 220, 0);
			}

		}

	}

	/**
	 * Consumes the stored result once, releases the stream, and returns the state to idle.
	 */
	void updateWaitResult() {
		if (waitResult == 3 && resultMis != null) {
			towerFightResult.inMessage(resultMis);
			resultMis.release();
			resultMis = null;
			waitResult = 0;
		}
	}

	/**
	 * Needs attAddWin2 to exist, and it is created only by SM_SEND_SELECT_ATT.
	 */
	public void showZSFightWindow() {
		attAddWin2.show(false);
		showCenter();
	}

	public void close() {

	}

	TowerItemWindow tiWin;

	/**
	 * Creates the reward window on first use and reuses it afterwards.
	 */
	public void SM_PUSH_REWARD_INFO(MessageInputStream mis) {
		if (tiWin == null) {
			tiWin = new TowerItemWindow();
		}
		tiWin.inMessage(mis);
		tiWin.showCenter();
		PublicData.waitWindow.show(false);
	}

	class TowerItemWindow extends Window {
		String ti_info;
		DefaultButton open = new DefaultButton();
		PartScroller ps = new PartScroller();

		public TowerItemWindow() {
			setSize(800, 480);
			open.setText("开始挑战");
			open.setPngc(2920, 2645);
			open.setPosition((800 - open.getWidth()) / 2, 480
					- open.getHeight() - 30);
			add(open);
			// Builds twelve fixed slots once; inMessage refills them instead of creating new ones.
			for (int i = 0; i < 6; i++) {
				for (int j = 0; j < 2; j++) {
					TItem ti = new TItem();
					ps.add(ti);
				}
			}
			ps.setRowCol(2, 6, 25, 25);
			ps.setSize(600, 200);
			ps.setPosition(113, 150);
			add(ps);
		}

		protected void paintComponent(Graphics g, int showx, int showy,
				int frame) {
			super.paintComponent(g, showx, showy, frame);
			Pngc p = ResManager3.getPngc(4334);
			p.paint(g, showx, showy, 0);
			Tools.drawWindowTitle(g, "诸神之战", Knight.getWidth() / 2, showy + 50,
					3);
			Pngc l = ResManager3.getPngc(3066);
			l.paint(g, Knight.getWidth() / 2 - l.getWidth() / 2, showy + 80, 0);
			g.setColor(0xFFFFFF);
			g.drawString(ti_info, Knight.getWidth() / 2, showy + 100, 3);
		}

		/**
		 * For each slot, an itemID of -1 marks a text entry followed by a name and an info string;
		 * other IDs clear those strings. Slots past the count get itemRes -1 so they paint empty.
		 * The count must not exceed the twelve slots, because getComponent(i) indexes them
		 * directly.
		 */
		void inMessage(MessageInputStream mis) {
			ti_info = mis.readUTF();
			int s = mis.readInt();
			int i = 0;
			for (i = 0; i < s; i++) {
				TItem ti = (TItem) ps.getComponent(i);
				ti.itemID = mis.readInt();
				if (ti.itemID == -1) {
					ti.name = mis.readUTF();
					ti.info = mis.readUTF();
				} else {
					ti.name = null;
					ti.info = null;
				}
				ti.itemRes = mis.readInt();

			}
			for (i = s; i < ps.getComponentCount(); i++) {
				TItem ti = (TItem) ps.getComponent(i);
				ti.itemRes = -1;
			}
		}

		public void close() {

		}

		@Override
		public void onTouchUp(Component c, MotionEvent e) {
			if (super.isTouchCloseButtonRect(e)) {
				show(false);
			} else if (c == open) {
				MessageOutputStream mos = LogicServerMessHandler
						.createLogicMessage(10506);
				NetHandler.instance.sendMessageToGameServer(mos);
			} else if (c instanceof TItem) {
				TItem ti = (TItem) c;
				// Empty slots ignore touches; text entries open a dialog titled with their name,
				// and real items open the item info view by ID.
				if (ti.itemRes != -1) {
					if (ti.itemID == -1) {
						PublicData.tiWindow.setDocText(ti.info);
						PublicData.tiWindow.showCenter();
						PublicData.tiWindow.setTitle(ti.name);
					} else {
						ItemsPane.lookItemInfoWindow.setItemInfo(
								Role.getNowRole().roleId, false, ti.itemID,
								ti.itemID);
					}
				}
			}
		}
	}

	class TItem extends Component {

		String info;
		String name;
		int itemRes = 4803;
		int itemID = 0;

		public TItem() {
			setSize(75, 75);
		}

		@Override
		protected void paintComponent(Graphics g, int showx, int showy,
				int frame) {
			Pngc p = ResManager3.getPngc(2104);
			p.paint(g, showx, showy, 0);
			// A slot with itemRes -1 paints only its frame. An icon is centred in the frame, for
			// example a 75 frame and a 50 icon give an offset of 12.
			if (itemRes != -1) {
				Pngc p1 = ResManager3.getPngc(itemRes);
				p1.paint(g, (p.getWidth() - p1.getWidth()) / 2 + showx,
						(p.getHeight() - p1.getHeight()) / 2 + showy, 0);
				if (name != null) {
					g.setColor(0xFFFFFF);
					g.drawString(name, p.getWidth() / 2 + showx,
							p.getHeight() + showy - 10, 3);
				}
			}

		}

		@Override
		protected void updateComponent(int frameTime) {
		}

	}

	/**
	 * Checked in order 0 to 4; any other value, including negatives, falls through to the last
	 * label.
	 */
	final public static String getTypeStr(int type) {
		return type == 0 ? "攻击"
				: type == 1 ? "防御"
						: type == 2 ? "生命" : type == 3 ? "速度"
								: type == 4 ? "破击" : "命中";
	}

	/**
	 * Uses the same type order as getTypeStr, so paintRect1 shows a matching icon and label.
	 */
	final public static int getIcon(int type) {
		return type == 0 ? 4157 : type == 1 ? 2231 : type == 2 ? 5229
				: type == 3 ? 2881 : type == 4 ? 2013 : 4044;
	}

	class AttAddWindow2 extends Window {
		DefaultButton s1 = new DefaultButton("选择");
		DefaultButton s2 = new DefaultButton("选择");
		DefaultButton s3 = new DefaultButton("选择");
		byte type1 = 0;
		byte type2 = 0;
		byte type3 = 0;
		String value1 = "";
		String value2 = "";
		String value3 = "";
		int xin1 = 0;
		int xin2 = 0;
		int xin3 = 0;

		boolean[] ok = new boolean[3];

		int nowxin = 0;

		public AttAddWindow2() {
			add(s1);
			add(s2);
			add(s3);
			setSize(800, 480);
			setPositionCenter();
			s1.setPngc(2920, 2645);
			// With width 800, s1 sits at x = 400 - 75 - 38 - 150 = 137 and s3 at 400 + 117 = 517,
			// under the outer cards; s2 is centred.
			s1.setPosition(width / 2 - 75 - 38 - 150, 282);
			s2.setPngc(2920, 2645);
			s2.setPosition(width / 2 - s2.getWidth() / 2, 282);
			s3.setPngc(2920, 2645);
			s3.setPosition(width / 2 + 75 + 42, 282);
		}

		@Override
		public void close() {

		}

		@Override
		public void onTouchUp(Component c, MotionEvent e) {
			if (super.isTouchCloseButtonRect(e)) {
				show(false);
			} else if (c == s1) {
				checkB(0, type1);
			} else if (c == s2) {
				checkB(1, type2);
			} else if (c == s3) {
				checkB(2, type3);
			}
		}

		/**
		 * Sends the card's type byte, not its position.
		 */
		void checkB(int id, byte index) {
			MessageOutputStream mos = LogicServerMessHandler
					.createLogicMessage(10504);
			mos.writeByte(index);
			NetHandler.instance.sendMessageToGameServer(mos);
			PublicData.waitWindow.showCenter();
		}

		protected void paintComponent(Graphics g, int showx, int showy,
				int frame) {
			Pngc bgPngc = ResManager3.getPngc(5442);
			if (bgPngc != null) {
				// Widens the background by one corner clip on every side, so the border is drawn
				// outside the window's own bounds.
				bgPngc.fill3x3CColor(g, showx - bgPngc.getClipw(0), showy - bgPngc.getCliph(0), width + bgPngc.getClipw(0) * 2, height + bgPngc.getCliph(0) * 2,0);
			}
			
			Pngc p = ResManager3.getPngc(4334);
			p.draw(g, (p.getWidth() - width) / 2, 0, width, height, 0, showx, showy);
			
			Tools.drawTitleString(g, "属性加强", 28,showx + width / 2, showy + 30,3);
			Pngc vector = ResManager3.getPngc(3066);
			vector.paint(g, (width - vector.getWidth()) / 2 + showx, showy + 55, 0);
			g.setColor(0xFFFFFF);
			g.drawString("获得临时加强武将属性！选择1项后继续闯关", Knight.getCenterX(),showy + 75, 3);

			// Places 150-wide cards at centre -265, -75 and +115, so there is a 40-pixel gap
			// between neighbours.
			paintRect1(g, Knight.getCenterX() - 75 - 150 - 40, showy + 120,
					type1, value1, xin1);
			paintRect1(g, Knight.getCenterX() - 75, showy + 120, type2, value2,
					xin2);
			paintRect1(g, Knight.getCenterX() + 75 + 40, showy + 120, type3,
					value3, xin3);

			// These docs are shared with the outer window and were last set by SM_SEND_SELECT_ATT.
			dayPd.paint_(g, (width - dayPd.getWidth()) / 2 + showx, height
					+ showy - 100, 0);
			nowPd.paint_(g, (width - nowPd.getWidth()) / 2 + showx, height
					+ showy - 60, 0);
		}

	}

	class AttAddWindow extends Window {
		List<AttButton> abs = new ArrayList<AttButton>();
		ButtonGroup bg = new ButtonGroup();
		PartScroller ps = new PartScroller();
		DefaultButton obutton = new DefaultButton("选择");

		TowerFightWindow zfw = null;

		PartDoc pd = new PartDoc();

		public AttAddWindow(TowerFightWindow zfw) {
			this.zfw = zfw;
			setSize(800, 480);
			add(pd);
			add(ps);
			obutton.setPngc(2920, 2645);
			obutton.setPosition((width - obutton.getWidth()) / 2, height
					- obutton.getHeight() - 15);
			add(obutton);

		}

		/**
		 * Reuses AttButtons from abs and only grows that list, while clearing ps and bg so that
		 * only this message's count is shown. bg.get(0) needs a count of at least one. The
		 * trailing string is read after all buttons.
		 */
		void inMessage(ByteInputStream bis) {
			int count = bis.readByte();
			ps.removeAll();
			bg.removeAll();
			for (int i = 0; i < count; i++) {
				AttButton ab;
				if (i < abs.size()) {
					ab = abs.get(i);
				} else {
					ab = new AttButton();
					abs.add(ab);
				}
				ab.gtype = bis.readByte();
				ab.pd.setTextOrDoc(bis.readUTF());
				ps.add(ab);
				bg.add(ab);
			}
			bg.get(0).setSelect(true);
			ps.setScrollType(1);
			ps.setRowCol(1000, 2, 10, 10);
			ps.setSizeToMax();
			ps.setPosition((getWidth() - ps.getWidth()) / 2, 160);
			setPDText(bis.readUTF());
		}

		public void close() {

		}

		final void setPDText(String t) {
			pd.setTextOrDoc(t);
			pd.setPosition((width - pd.getWidth()) / 2, height - 100);
		}

		@Override
		protected void paintComponent(Graphics g, int showx, int showy, int frame) {
			Pngc p = ResManager3.getPngc(4334);
			p.paint(g, showx, showy, 0);
			Tools.drawWindowTitle(g, "诸神之战", Knight.getWidth() / 2, showy + 50,
					3);
			Pngc l = ResManager3.getPngc(3066);
			l.paint(g, Knight.getWidth() / 2 - l.getWidth() / 2, showy + 80, 0);
			g.setColor(0xFFFFFF);
			g.drawString("战前属性加成", Knight.getWidth() / 2, showy + 100, 3);
		}

		@Override
		public void onTouchUp(Component c, MotionEvent e) {
			if (c == obutton) {
				byte ttype = -1;
				// Sends the list index of the first selected button, which follows the order in
				// which inMessage filled abs.
				for (int i = 0; i < abs.size(); i++) {
					if (abs.get(i).isSelect()) {
						ttype = (byte) i;
						break;
					}
				}
				if (ttype != -1) {
					MessageOutputStream mos = LogicServerMessHandler
							.createLogicMessage(10501);
					mos.writeByte(ttype);
					NetHandler.instance.sendMessageToGameServer(mos);
					PublicData.waitWindow.showCenter();
				} else {
					 InfoDialog.addInfoShowCenter("请选择一项属性加成!");
				}
			} else if (super.isTouchCloseButtonRect(e)) {
				show(false);
			}
		}
	}

	class AttButton extends Button {
		int gtype = 0;
		PartDoc pd = new PartDoc();

		public AttButton() {
			buttonType = 2;
			setSize(180, 30);
		}

		protected void paintComponent(Graphics g, int showx, int showy,
				int frame) {
			int x = showx + 10;
			Pngc p = ResManager3.getPngc(2430);
			// Centres half the image height vertically, for example a height of 30 and a 40-tall
			// image give (30 - 20)/2 = 5; clip 1 is drawn when selected and clip 0 otherwise.
			int y = showy + ((height - p.getHeight() / 2) / 2);
			if (isDrawSelect()) {
				p.paintClip(g, x, y, 1, 0);
			} else {
				p.paintClip(g, x, y, 0, 0);
			}
			pd.paint_(g, x + 30, y, 0);
		}

	}

}
