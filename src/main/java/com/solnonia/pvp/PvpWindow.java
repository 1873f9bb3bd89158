/*
 * Client-side arena screen that asks the server for arena data and draws it. init() sends request
 * 1904 and shows a wait dialog. The SM_* handlers then read each reply from a ByteInputStream in a
 * fixed field order, filling the status text, the three top-ranked names, the opponent buttons in
 * topRightRole and the battle-record rows in leftInfos. paintComponent draws that state every
 * frame, together with the reward-box countdown and the challenge count. onTouchUp sends taps to
 * fights, role menus, the reward box, the add-count dialog and the record pop-up. leftInfos is
 * shared by the full list in VideoWindow and the two-row preview on the main screen; close() nulls
 * it, and each handler that writes rows rebuilds it when it is null.
 */
package com.solnonia.pvp;

import com.solnonia.DialogWindow;
import com.solnonia.InfoDialog;
import com.solnonia.KnightGameLogic;
import com.solnonia.PublicShowWindow;
import com.solnonia.core.TiButtonChick;
import com.solnonia.core.TiWindow;
import com.solnonia.function.newfunction.HandFunction;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.model.GTime;
import com.solnonia.model.RankAttribute;
import com.solnonia.model.Role;
import com.solnonia.net.message.LogicQueryInfoHandler;
import com.solnonia.tool.CheckString;
import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.ShowPngcNameButton;
import com.solnonia.ui.OKDialog;
import com.solnonia.ui.SkinWindow;
import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.event.TouchAdapter;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.part.Button;
import com.cyvolia.kvm.engine.part.ButtonGroup;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Platform;
import com.cyvolia.kvm.platform.Pngc;
import com.cyvolia.util.FontXML;

public class PvpWindow extends Window {

	/**
	 * Values of state that pick what Yes in the confirm dialog does: ADD_COUNT sends message 1910,
	 * OPEN_ITEM_SHOP jumps to function 504.
	 */
	public static final byte ADD_COUNT = 0;
	public static final byte OPEN_ITEM_SHOP = 1;

	/**
	 * Player sprite direction saved by init() before it turns the sprite to direction 4; close()
	 * restores it.
	 */
	private int bakdir;
	private ShowHeroWindow selectHero = null;
	private String pvpChallenged;
	private ShowRewardWindow showRewardWindow = null;
	private VideoWindow videoWindow = null;
	String jifenStr = null;
	int addMNeedMoney = 0;
	/**
	 * winCount and nowTop, with the role's pvp_score, come from the info and update replies and
	 * are shown by refreshLeftDoc.
	 */
	int winCount;
	int nowTop;
	int roleNameNum;
	String successTips;
	/**
	 * tempx and tmpey centre the 800x480 window on the platform screen; init() computes them, e.g.
	 * a screen 960 wide gives tempx 80.
	 */
	int tempx;
	int tmpey;
	int resetNeedMoney = 0;
	/**
	 * Groups the opponent buttons; SM_GET_PVP_RANKING empties and refills it together with rightC.
	 */
	ButtonGroup bg = null;
	/**
	 * Holds the RightRole opponent cards; ranking data places it at 322,150 with size 468x230.
	 */
	Part rightC = null;
	/**
	 * Challenge cooldown: a tap on an opponent starts a fight only while it reads zero, and
	 * SM_RESET_PVP_COOL_DWON clears it.
	 */
	GTime gTime = new GTime(false, true);
	/**
	 * Reward box state: when 1, a tap on the reward button sends claim message 1913; when 0, it
	 * opens the reward preview. A zero boxGTime forces 1 on tap.
	 */
	byte boxStep = 0;
	/**
	 * Countdown until the reward box can be claimed; every reward reply passes a new int to
	 * change().
	 */
	GTime boxGTime = new GTime(false, true);
	/**
	 * Slot 0 is filled from the two-role record of the info reply; slots 1 to 5 are filled from
	 * the one-role records and from SM_UPDATE_PLAY_INFO.
	 */
	LeftInfo[] leftInfos = new LeftInfo[6];
	/**
	 * Cards are created on demand by SM_GET_PVP_RANKING and reused by index on later refreshes, so
	 * index i keeps ID 200+i.
	 */
	RightRole[] topRightRole = new RightRole[6];
	/**
	 * Slot 0 is drawn in the middle of the top edge and slots 1 and 2 to its left and right;
	 * onTouchDown and onTouchUp swap columns to match this order.
	 */
	TopInfo[] topRoleName = new TopInfo[3];
	PartDoc leftDoc = null;
	PartDoc rightDoc = null;
	int dayCount;
	/**
	 * Touch area over the record title and preview rows; onTouchUp turns a tap into a row using a
	 * row height of 25 pixels.
	 */
	Part videop = null;
	/**
	 * Shows the text of a reward claim reply, whether the claim succeeded or failed.
	 */
	TiWindow tiWindow = new TiWindow();
	final String movieString = "[查看]";
	private DefaultButton button_reset = new DefaultButton("刷新对手");
	private DefaultButton button_add = new DefaultButton("增加次数");
	private ShowPngcNameButton button_role = null;
	private DefaultButton button_jiali = new DefaultButton("领取奖励");
	public PartScroller videoScrollPane = new PartScroller();
	private OKDialog okDialo = new OKDialog();
	/**
	 * Reads state when Yes is clicked, so initShowInfoWindow must set state before it shows the
	 * dialog.
	 */
	private OKDialog.OKDialogListener okDialogListener = new OKDialog.OKDialogListener() {

		@Override
		public void onClickYes(OKDialog g) {
			// state is the outer window's field, reached from this anonymous class through
			// PvpWindow.this.
			switch (state) {
			case ADD_COUNT:
				// The wait dialog stays up until SM_ADD_CHANLENGED_TIMES closes it.
				DialogWindow.showWaitDialog();
				NetHandler.instance.sendMessageToGameServer(LogicServerMessHandler.createLogicMessage(1910));
				break;
			case OPEN_ITEM_SHOP:
				PublicShowWindow.jumpWindowForFunctionID((short) 504);
				break;
			default:
				break;
			}

		}

		@Override
		public void onClickNo(OKDialog g) {

		}

		@Override
		public void onClickCancle(OKDialog g) {

		}
	};
	private byte state = ADD_COUNT;

	/**
	 * Builds the fixed layout only; the buttons are added in init(), after their images are set,
	 * because their positions depend on their sizes.
	 */
	public PvpWindow() {

		setSize(800, 480);
		setPositionCenter();

		selectHero = new ShowHeroWindow();
		showRewardWindow = new ShowRewardWindow();

		for (int i = 0; i < topRoleName.length; i++) {
			topRoleName[i] = new TopInfo();
		}

		// These x values are name centres; TopInfo.paint subtracts half of each name's width.
		topRoleName[0].setStartXY(406, 23);
		topRoleName[1].setStartXY(165, 32);
		topRoleName[2].setStartXY(655, 32);

		bg = new ButtonGroup();
		rightC = new Part();
		rightC.setID(500);
		add(rightC);
		leftDoc = new PartDoc();
		add(leftDoc);
		leftDoc.setPosition(40, 85);
		videop = new Part();
		// videop covers the record title, drawn at y+383, and the preview rows painted from y+409.
		videop.setFocus(true);
		videop.setPosition(165, 385);
		videop.setSize(473, 78);
		add(videop);

		// VideoWindow's constructor adds videoScrollPane into itself, so the full record list
		// appears in that pop-up and not on this window.
		videoWindow = new VideoWindow();
	}

	/**
	 * Creates the window only if the field is null; otherwise it returns the instance made by the
	 * constructor.
	 */
	public ShowRewardWindow getShowRewardWindow() {
		if (showRewardWindow == null) {
			showRewardWindow = new ShowRewardWindow();
		}
		return this.showRewardWindow;
	}

	public ShowHeroWindow getShowHeroWindow() {
		if (selectHero == null) {
			selectHero = new ShowHeroWindow();
		}
		return this.selectHero;
	}

	/**
	 * Rebuilds the status document from the current role and the stored nowTop and winCount. The
	 * role name is coloured by its rank level's colour type, found through RankAttribute and
	 * COLOR_TYPE, and the labels are white.
	 */
	public void refreshLeftDoc() {
		Role r = Role.getNowRole();
		RankAttribute ra = RankAttribute.getRankAttribute(r.rankLevel);
		int color = LogicQueryInfoHandler.COLOR_TYPE.get(ra.colorType).intValue();
		String s = FontXML.FontXML(Role.getNowRole().roleName, color) + FontXML.newLine() + FontXML.FontXML("排名", 0xFFFFFF) + FontXML.FontXML(this.nowTop + "      ") + FontXML.FontXML("连胜", 0xFFFFFF) + FontXML.FontXML(this.winCount + "      ") + FontXML.FontXML("积分", 0xFFFFFF)
				+ FontXML.FontXML("" + Role.getNowRole().pvp_score);
		this.leftDoc.setTextOrDoc(s);
	}

	public GTime getPvpTime() {
		return this.gTime;
	}

	/**
	 * Returns the box to preview state (0) and restarts the countdown with the int read.
	 */
	public void SM_CANCEL_GET_REWARD(ByteInputStream bis) {
		this.boxStep = 0;
		this.boxGTime.change(bis.readInt());
	}

	/**
	 * Keeps the server's challenge message and shows it in the centre of the screen.
	 */
	public void SM_PVP_CHALLENGED(ByteInputStream bis) {
		this.pvpChallenged = bis.readUTF();
		InfoDialog.addInfoShowCenter(this.pvpChallenged);
	}

	/**
	 * Marks the box as claimable (1) and restarts the countdown with the int read.
	 */
	public void SM_OPEN_GET_REWARD(ByteInputStream bis) {
		this.boxStep = 1;
		this.boxGTime.change(bis.readInt());
	}

	/**
	 * The first boolean says whether the claim succeeded. Both branches show the text in tiWindow,
	 * where button 0 closes it. Only success sets boxStep to 0 and reads a new countdown.
	 * closeAllDialog also removes the wait dialog shown when the claim was sent.
	 */
	public void SM_GET_PVP_REWARD(ByteInputStream bis) {
		DialogWindow.closeAllDialog();
		if (bis.readBoolean()) {
			this.boxStep = 0;
			String rewardInfo = bis.readUTF();
			tiWindow.setDocText(rewardInfo, new TiButtonChick() {

				@Override
				public boolean chick(TiWindow window, int buttonIndex) {
					if (buttonIndex == 0) {
						tiWindow.show(false);
					}

					return true;
				}
			});
			this.boxGTime.change(bis.readInt());
		} else {
			String rewardInfo = bis.readUTF();
			tiWindow.setDocText(rewardInfo, new TiButtonChick() {

				@Override
				public boolean chick(TiWindow window, int buttonIndex) {
					if (buttonIndex == 0) {
						tiWindow.show(false);
					}

					return true;
				}
			});
		}
	}

	/**
	 * While function 109 is closed, a request to show the window gives a centred hint and the
	 * window stays hidden; hiding always goes through.
	 */
	public void setVisible(boolean visible) {
		if (visible == true && !HandFunction.INSTANCE.functionIsOpen((short) 109)) {
			InfoDialog.addInfoShowCenter("请升级或做任务开启系统！");
		} else {
			super.setVisible(visible);
		}
	}

	/**
	 * With any index other than 1, copies slots 1 to length-2 into slots 2 to length-1, which
	 * drops the last entry and leaves slots 1 and 2 holding the same row. With 6 slots,
	 * [x,a,b,c,d,e] becomes [x,a,a,b,c,d]; the caller then overwrites slot 1 or the slot it is
	 * filling.
	 */
	void dgLeftInfo(int index) {
		if (index != 1) {
			System.arraycopy(this.leftInfos, 1, this.leftInfos, 2, this.leftInfos.length - 2);
		}
	}

	/**
	 * SM_GET_PVP_INFO closes the wait dialog that init() shows before this call.
	 */
	void CM_GET_PVP_INFO() {
		MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(1904);
		NetHandler.instance.sendMessageToGameServer(mos);
	}

	/**
	 * Replaces the first occurrence of src in sb with target and returns the default font's width
	 * of the text before it, the x at which plain text draws target, or 0 if not found.
	 */
	static int sTo(StringBuilder sb, String src, String target) {
		int i = 0;
		for (int len = sb.length(); i < len; i++) {
			int k = 0;
			int lens = src.length();
			// Counts how many characters of src match from position i, stopping at the end of sb.
			for (int j = 0; (j < lens) && (i + j < sb.length()) && (sb.charAt(i + j) == src.charAt(j)); j++) {
				k++;
			}
			if (k == lens) {
				// Only the text before i is measured, and the replacement does not change it, so
				// measuring after the replacement gives the same width.
				sb.delete(i, i + k);
				sb.insert(i, target);
				return Font.getDefaultFont().stringWidth(sb.substring(0, i));
			}
		}
		return 0;
	}

	/**
	 * Field order: box-open flag, countdown, jifenStr, score, win count, rank, up to three top
	 * names, an optional two-role record, a count of one-role records, the day count, the ranking
	 * block and the add-count cost. Reading must keep exactly this order.
	 */
	public void SM_GET_PVP_INFO(ByteInputStream bis) {
		// A false flag leaves boxStep as it was.
		if (bis.readBoolean()) {
			this.boxStep = 1;
		}
		this.boxGTime.change(bis.readInt());

		this.videoScrollPane.removeAll();
		this.bg.removeAll();
		this.rightC.removeAll();

		// paintComponent skips the score, countdown, challenge count and top names while
		// ResManager3 returns null for this image.
		ResManager.getInstance().getPngc(3932);

		// close() nulls the array, so a refresh after closing builds a new 6-slot array.
		if (this.leftInfos == null) {
			this.leftInfos = new LeftInfo[6];
		}
		this.jifenStr = bis.readUTF();
		Role.getNowRole().pvp_score = bis.readInt();
		this.winCount = bis.readInt();
		this.nowTop = bis.readShort();
		refreshLeftDoc();

		// Slots at or past roleNameNum keep a null name, so they are neither drawn nor opened by a
		// tap.
		this.roleNameNum = bis.readByte();
		for (int i = 0; i < 3; i++) {
			this.topRoleName[i].select = false;
			this.topRoleName[i].name = null;
			// Zero makes TopInfo.paint measure the name width again for the new name.
			this.topRoleName[i].nwidth = 0;
			if (i < this.roleNameNum) {
				String s1 = bis.readUTF();
				this.topRoleName[i].name = s1;
				this.topRoleName[i].roleid = bis.readLong();
				int rl = bis.readInt();
				RankAttribute ra = RankAttribute.getRankAttribute(rl);
				this.topRoleName[i].rcolor = LogicQueryInfoHandler.COLOR_TYPE.get(ra.colorType).intValue();
			}
		}
		// A positive count means one two-role record follows; only that one record is read,
		// whatever the count.
		int num = bis.readByte();
		if (num > 0) {
			String aName = bis.readUTF();
			long aID = bis.readLong();
			String bName = bis.readUTF();
			long bID = bis.readLong();
			StringBuilder sInfo = new StringBuilder(bis.readUTF());
			long vID = bis.readLong();

			LeftInfo pr = null;
			try {
				pr = this.leftInfos[0];
			} catch (Exception e) {
			}
			if (pr == null) {
				pr = new LeftInfo();
				this.leftInfos[0] = pr;
			}
			this.videoScrollPane.add(pr);
			pr.fName = aName;
			pr.fRoleID = aID;
			// E.g. "@atk beat @target" with names A and B: fChickX is 0 and the text becomes "A
			// beat @target", then tChickX is the width of "A beat ". LeftInfo.onUp hit-tests taps
			// against these spans.
			pr.fChickX = sTo(sInfo, "@atk", aName);
			pr.fChickWidth = Font.getDefaultFont().stringWidth(aName);
			pr.tName = bName;
			pr.tRoleID = bID;
			pr.tChickX = sTo(sInfo, "@target", bName);
			pr.tChickWidth = Font.getDefaultFont().stringWidth(bName);
			pr.movieID = vID;
			// Text that starts with '<' is laid out as markup; other text is laid out as plain
			// default-font text with a width limit of Integer.MAX_VALUE.
			if (sInfo.charAt(0) == '<') {
				pr.setTextDoc(sInfo.toString());
			} else {
				pr.setText(Font.getDefaultFont(), sInfo.toString(), 2147483647, 4);
			}
			// The x and width above are those of plain text. For markup, they are replaced with the
			// laid-out pixel x and width of each name. The search stops at the target name, so the
			// attacker's pixel position is only taken if its text comes first.
			for (int i = 0; i < pr.getComponentCount(); i++) {
				Component c = pr.getComponent(i);
				if (c.getType() == 24) {
					PartText pt = (PartText) c;
					if (pt.getText().equals(aName)) {
						pr.fChickX = pt.getX();
						pr.fChickWidth = pt.getWidth();
					} else if (pt.getText().equals(bName)) {
						pr.tChickX = pt.getX();
						pr.tChickWidth = pt.getWidth();
						break;
					}
				}
			}

			pr.setSize(470, 25);
		}
		// nowi starts at 1 and moves on with each record. If the slot is taken, the rows are
		// shifted first and then the slot is overwritten. From [x,a,b,c,d,e] with two records r1
		// and r2: [x,r1,a,b,c,d], then [x,r1,r2,a,b,c].
		num = bis.readByte();
		int i = 1;
		for (int nowi = i; i < num + 1; nowi++) {
			LeftInfo pr = updateOne_PLAY_INFO(bis, new LeftInfo());
			if (this.leftInfos[nowi] == null) {
				this.leftInfos[nowi] = pr;
			} else {
				dgLeftInfo(this.leftInfos.length - 1);
				this.leftInfos[nowi] = pr;
			}

			i++;
		}

		// Slot 0 was added above, so the list shows it first and then slots 1 to 5 in order.
		for (i = 1; i < this.leftInfos.length; i++) {
			if (this.leftInfos[i] != null) {
				this.videoScrollPane.add(this.leftInfos[i]);
			}
		}

		videoScrollPane.setScrollType(1);
		videoScrollPane.setRowCol(100, 1, 5, 20);
		videoScrollPane.setSize(475, 200);
		this.dayCount = bis.readShort();
		// The ranking block sits in the same stream, so it is parsed here, before the last field.
		SM_GET_PVP_RANKING(bis);
		this.addMNeedMoney = bis.readShort();
		DialogWindow.closeWaitDialog();
	}

	/**
	 * Reads one one-role record (text, name, role id, record id) and returns a newly built row.
	 * tRoleID stays 0, so replaying it passes false to enterFightPvpMovie.
	 */
	LeftInfo updateOne_PLAY_INFO(ByteInputStream bis, LeftInfo pr) {
		StringBuilder sInfo = new StringBuilder(bis.readUTF());
		String aName = bis.readUTF();
		long aID = bis.readLong();
		long vID = bis.readLong();
		LeftInfo pr1 = new LeftInfo();
		pr1.fName = aName;
		pr1.fRoleID = aID;
		pr1.fChickX = sTo(sInfo, "@name", aName);
		pr1.fChickWidth = Font.getDefaultFont().stringWidth(aName);
		pr1.movieID = vID;
		// The row is laid out 400 wide, and the resulting height is kept while the width is set to
		// 470.
		pr1.setTextOrDoc(Font.getDefaultFont(), sInfo.toString(), 400);
		pr1.setSize(470, pr1.getHeight());
		// Only the first text part equal to the name replaces the plain-text x and width.
		for (int i = 0; i < pr1.getComponentCount(); i++) {
			Component c = pr1.getComponent(i);
			if (c.getType() == 24) {
				PartText pt = (PartText) c;
				if (pt.getText().equals(aName)) {
					pr1.fChickX = pt.getX();
					pr1.fChickWidth = pt.getWidth();
					break;
				}
			}
		}
		return pr1;
	}

	/**
	 * Nothing is read from bis while the window is hidden.
	 */
	public void SM_UPDATE_PLAY_INFO(ByteInputStream bis) {
		if (isVisible()) {
			Role.getNowRole().pvp_score = bis.readInt();
			this.winCount = bis.readInt();
			this.nowTop = bis.readShort();
			refreshLeftDoc();
			if (this.leftInfos == null) {
				this.leftInfos = new LeftInfo[6];
			}
			// Shifts the rows down so the new row can go into slot 1, and the row in slot 5 is
			// dropped: [x,a,b,c,d,e] becomes [x,n,a,b,c,d].
			dgLeftInfo(this.leftInfos.length - 1);
			LeftInfo pr = updateOne_PLAY_INFO(bis, new LeftInfo());
			this.leftInfos[1] = pr;

			// Keeps whatever component is first in the list and re-adds slots 1 onward after it.
			if (this.videoScrollPane.getComponentCount() > 0) {
				Component first = this.videoScrollPane.getComponent(0);
				this.videoScrollPane.removeAll();
				this.videoScrollPane.add(first);
			}
			for (int i = 1; i < this.leftInfos.length; i++) {
				if (this.leftInfos[i] != null) {
					this.videoScrollPane.add(this.leftInfos[i]);
				}
			}
			videoScrollPane.setScrollType(1);
			videoScrollPane.setRowCol(100, 1, 5, 5);
			videoScrollPane.setSize(videoScrollPane.getMaxWidth(), 200);
		}
	}

	/**
	 * For each of num opponents, reads role id, name, level, job image id, rank and rank level,
	 * and shows the level as e.g. "Lv 12".
	 */
	public void SM_GET_PVP_RANKING(ByteInputStream bis) {
		this.bg.removeAll();
		this.rightC.removeAll();
		int num = bis.readByte();
		for (int i = 0; i < num; i++) {
			RightRole pr = this.topRightRole[i];
			if (pr == null) {
				pr = new RightRole(i);
				this.topRightRole[i] = pr;
			}
			// Keeps the ID in the 200 range that onTouchUp tests for.
			pr.setID(i + 200);
			pr.roleid = bis.readLong();
			pr.name = bis.readUTF();
			// Zero widths make RightRole.paintComponent measure the new text again.
			pr.nWidth = 0;
			pr.levelStr = ("Lv " + bis.readInt());
			pr.lWidth = 0;
			pr.jobResID = bis.readShort();
			pr.rank = bis.readShort();
			int lc = bis.readInt();
			RankAttribute ra = RankAttribute.getRankAttribute(lc);
			pr.ncolor = LogicQueryInfoHandler.COLOR_TYPE.get(ra.colorType).intValue();

			this.bg.add(pr);
			this.rightC.add(pr);
		}
		this.rightC.setSize(468, 230);
		this.rightC.setPosition(322, 150);
	}

	/**
	 * Reads the new day count, a message and the new cost, then closes the wait dialog shown when
	 * Yes was pressed.
	 */
	public void SM_ADD_CHANLENGED_TIMES(ByteInputStream bis) {
		this.dayCount = bis.readShort();
		this.successTips = bis.readUTF();
		this.addMNeedMoney = bis.readShort();
		DialogWindow.closeWaitDialog();
		InfoDialog.addInfoShowCenter(this.successTips);
	}

	/**
	 * Clearing gTime lets a tap on an opponent start a fight at once.
	 */
	public void SM_RESET_PVP_COOL_DWON(ByteInputStream bis) {
		this.successTips = bis.readUTF();
		this.resetNeedMoney = bis.readShort();
		DialogWindow.closeWaitDialog();
		this.gTime.clear();
		InfoDialog.addInfoShowCenter(this.successTips);
	}

	/**
	 * Children are painted first, then image 2017 at the window origin, the player sprite, and the
	 * title, which is underlined four font heights wide; with a font height of 16, the line runs
	 * from centre-32 to centre+32.
	 */
	@Override
	protected void paintComponent(Graphics g, int x, int y,int offset) {
		super.paintComponent(g, x, y, offset);
		ResManager3.getPngc(2017).paint(g, x, y, 0);
		GameHandler.playerSprite.animation.draw(g, x + 110, y + 344);
		g.setColor(0xFFFFFF);
		g.drawString("战斗录像", Knight.getCenterX(), y + 383, 1);
		g.drawLine(Knight.getCenterX() - g.getFont().getHeight() * 2, y + 383 + g.getFont().getHeight(), Knight.getCenterX() + g.getFont().getHeight() * 2, y + 383 + g.getFont().getHeight());

		// Only slots 0 and 1 are previewed, one font height apart; the full list is in
		// VideoWindow.
		if (this.leftInfos != null) {
			for (int i = 0; i < 2; i++) {
				if ((i < leftInfos.length) && (this.leftInfos[i] != null)) {
					this.leftInfos[i].paint_(g, x + 167, y + 409 + g.getFont().getHeight() * i, offset);
				}
			}
		}

		Pngc pngc = ResManager3.getPngc(3932);
		if (pngc != null) {
			if (this.jifenStr != null) {
				KnightGameLogic.drawBString(g, this.jifenStr, x + 500, y + 80, 0, 0, 0xFFFFFFFF);
			}

			// A zero countdown shows the claim label. Otherwise whole hours are shown when there
			// is at least one, and below an hour the countdown's own text is shown.
			if (this.boxGTime.checkTimeIsZero()) {
				KnightGameLogic.drawBString(g, "马上领取", x + 550, y + 439, 1, 0, 0xFFFFFFFF);
			} else {
				int boxTime = this.boxGTime.getTimeHour();
				KnightGameLogic.drawBString(g, "领奖倒计时", x + 500, y + 110, 0, 0, 0xFFFFFFFF);
				if (boxTime > 0) {
					KnightGameLogic.drawBString(g, boxTime + "小时", x + 600, y + 110, 0, 0, 0xFFFFFFFF);
				} else {
					KnightGameLogic.drawBString(g, this.boxGTime.toString(), x + 600, y + 110, 0, 0, 0xFFFFFFFF);
				}
			}

			g.setColor(0xFFFFFF);
			g.drawString("挑战次数：" + this.dayCount, x + 662, y + 382, 0);
			g.setColor(0xF5ED0C);

			for (int i = 0; i < this.topRoleName.length; i++) {
				this.topRoleName[i].paint(g, x, y);
			}
		}
	}

	/**
	 * The buttons are created and added only on the first call, guarded by button_role. Every call
	 * recomputes the centring offsets, shows the wait dialog, requests arena data, and saves the
	 * sprite's direction before turning it to 4.
	 */
	public void init() {
		if (this.button_role == null) {
			this.button_role = new ShowPngcNameButton();
			this.button_role.setPngc(5124, 2831);
			this.button_role.setButtonNamePngc(2311, 1, 2311, 0);
			// Centres the button horizontally with its middle at y 108; a window 800 wide and a
			// button 120 wide give x 340.
			this.button_role.setPosition(this.width / 2 - button_role.getWidth() / 2, 108 - this.button_role.getHeight() / 2);
			this.button_jiali.setPosition(this.width - button_jiali.getWidth() - 20, 139 - button_jiali.getHeight());
			this.button_reset.setPngc(4523, 5104);
			this.button_add.setPngc(4523, 5104);
			this.button_reset.setPosition(30, this.height - 20 - button_reset.getHeight());
			this.button_add.setPosition(this.width - 30 - button_add.getWidth(), this.height - 20 - button_add.getHeight());
			add(this.button_jiali);
			add(this.button_role);
			add(this.button_reset);
			add(this.button_add);
		}
		// E.g. a platform 1280x720 gives tempx 240 and tmpey 120.
		this.tempx = ((Platform.getWidth() - 800) / 2);
		this.tmpey = ((Platform.getHeight() - 480) / 2);
		DialogWindow.showWaitDialog();
		CM_GET_PVP_INFO();
		this.bakdir = GameHandler.playerSprite.animation.getDir();
		GameHandler.playerSprite.animation.setDir(4);
	}

	/**
	 * Restores the direction saved by init() and releases the two images that paintComponent
	 * draws. It also drops all record rows, so the next reply handler builds a new array.
	 */
	public void close() {
		GameHandler.playerSprite.animation.setDir(this.bakdir);

		ResManager3.releasePngc(3932);
		ResManager3.releasePngc(2017);

		this.videoScrollPane.removeAll();
		this.rightC.removeAll();
		for (int i = 0; i < this.leftInfos.length; i++) {
			this.leftInfos[i] = null;
		}
		this.leftInfos = null;
		this.bg.removeAll();
	}

	/**
	 * Clears every name highlight, then highlights one top name for a touch in the top 70 pixels
	 * of the window.
	 */
	public void onTouchDown(Component c,MotionEvent e) {
		super.onTouchDown(c, e);
		for (int i = 0; i < this.topRoleName.length; i++) {
			this.topRoleName[i].select = false;
		}

		if (Knight.getScreen().getMouseY() < getY() +70) {
			// Columns are 220 pixels wide, starting 60 pixels in: a touch 300 pixels from the left
			// gives (300-60)/220 = 1, which becomes slot 0, the middle name.
			int c1 = (int) ((e.getX() - getX() - 60F) / 220F);
			if ((c1 < 0) || (c1 > 2)) {
				return;
			}
			// the top-ranked name is drawn in the middle, so columns 0 and 1 are swapped
			if (c1 == 1) {
				c1 = 0;
			} else if (c1 == 0) {
				c1 = 1;
			}
			this.topRoleName[c1].select = true;
		}
	}

	/**
	 * Tests the tapped component in this order: close button, opponent card, the add, role and
	 * reward buttons, the ID range 200 to 209, reset, the record area, and last a tap above screen
	 * y 150 on a top name.
	 */
	public void onTouchUp(Component c,MotionEvent e) {
		if (super.isTouchCloseButtonRect(e)) {
			show(false);
			// Also drops the record rows when the close button hides the window.
			leftInfos = null;
		} else if (c instanceof RightRole) {
			RightRole role = (RightRole) c;
			// isSelectName is set while the card is painted, when the pointer is below its name
			// line; such a tap opens the role menu instead of a fight.
			if (role.isSelectName) {
				GameHandler.roleInfoMenu.show(role.roleid, role.name);
			} else if ((role.roleid != 0L) && (this.gTime.checkTimeIsZero())) {
				GameHandler.fightWindow.enterFight((byte) 5, role.roleid);
			} else if (!this.gTime.checkTimeIsZero()) {
				InfoDialog.addInfoShowCenter("请等待冷却时间完成!");
			}
		} else if (c == this.button_add) {
			initShowInfoWindow("使用1张竞技令增加3次挑战次数，是否继续？", ADD_COUNT);
		} else if (c == this.button_role) {
			this.selectHero.showCenter();
			this.selectHero.CM_GET_PVP_TOP();
		} else if (c == this.button_jiali) {
			// A finished countdown allows a claim even if no server reply set boxStep to 1.
			if (this.boxGTime.checkTimeIsZero()) {
				this.boxStep = 1;
			}
			if (this.boxStep == 1) {
				DialogWindow.showWaitDialog();
				NetHandler.instance.sendMessageToGameServer(LogicServerMessHandler.createLogicMessage(1913));
			} else if (this.boxStep == 0) {
				this.showRewardWindow.showCenter();
				this.showRewardWindow.CM_GET_PVP_REWARD_VIEW();
			}

		} else if ((c.getId() >= 200) && (c.getId() < 210)) {
			if (!this.gTime.checkTimeIsZero()) {
				InfoDialog.addInfoShowCenter("请等待冷却时间完成!");
			}
		} else if (this.button_reset == c) {
			NetHandler.instance.sendMessageToGameServer(LogicServerMessHandler.createLogicMessage(1606));
		} else if (c == this.videop) {

			// nx and ny are relative to videop. A ny of 0 to 24 opens the full record list; a
			// larger ny picks row k-1, e.g. ny 30 gives slot 0, and that row's onUp gets nx and
			// ny.
			int nx = (int) (e.getX() - getX() - videop.getX());
			int ny = (int) (e.getY() - getY() - videop.getY());
			int k = ny / 25;
			if (k == 0) {
				videoWindow.show(true);
			} else {
				k--;
				if ((k < 0) || (k > leftInfos.length)) {
					return;
				}
				if (this.leftInfos[k] != null) {
					this.leftInfos[k].onUp(nx, ny);
				}
			}
		}

		else if (Knight.getScreen().getMouseY() < 150) {
			for (int i = 0; i < this.topRoleName.length; i++) {
				this.topRoleName[i].select = false;
			}

			// Uses the same column mapping as onTouchDown, then opens the role menu if that slot
			// holds a name.
			int c1 = (int) ((e.getX() - getX() - 60F) / 220F);
			if ((c1 < 0) || (c1 > 2)) {
				return;
			}
			if (c1 == 1) {
				c1 = 0;
			} else if (c1 == 0) {
				c1 = 1;
			}
			if (this.topRoleName[c1].name != null) {
				GameHandler.roleInfoMenu.show(this.topRoleName[c1].roleid, this.topRoleName[c1].name);
			}
		}
	}

	/**
	 * Sets state before showing the dialog, because the listener reads it when Yes is clicked.
	 */
	private void initShowInfoWindow(String text, byte state) {
		this.state = state;
		okDialo.show("温馨提示", text, okDialogListener);
	}

	/**
	 * Pop-up that holds the shared videoScrollPane and a close button; it sizes itself from the
	 * scroller each time it is shown or hidden.
	 */
	class VideoWindow extends SkinWindow {

		PartButton cb = null;

		public VideoWindow() {
			this.add(PvpWindow.this.videoScrollPane);

			cb = new PartButton();

			cb.setButton(3467, 3467, (byte) 1);
			int cw = (ResManager3.getPngc(3467, true).getWidth());
			int ch = (ResManager3.getPngc(3467, true).getHeight());
			cb.setSize(cw, ch);
			cb.setPosition(width - cb.getWidth() - 5, 5);
			this.add(cb);

		}

		protected void paintComponent(Graphics g, int x, int y,int offset) {
			Pngc pngc = ResManager.getInstance().getPngc(2888);
			if (pngc != null) {
				pngc.fill3x3(g, x, y, this.width, this.height);
			}
			g.setColor(0xFFFFFF);
			g.drawString("战斗录像", width / 2 + x, y + 10, 1);
		}

		public void close() {

		}

		public void onTouchUp(Component c,MotionEvent e) {

			if (c.equals(cb)) {
				this.show(false);
			}

		}

		/**
		 * Adds 20 pixels on each side, 50 above for the title and 20 below, centres the window
		 * horizontally and places it 20 pixels above the arena window's bottom. A 475x200 scroller
		 * gives a 515x270 pop-up.
		 */
		public void setVisible(boolean visible) {
			videoScrollPane.setPosition(20, 50);
			setSize(videoScrollPane.getWidth() + 40, videoScrollPane.getHeight() + 50 + 20);

			cb.setPosition(width - cb.getWidth() - 5, 5);
			this.setPosition(Knight.getCenterX() - width / 2, PvpWindow.this.getHeight() - 20 - height);
			super.setVisible(visible);
		}

	}

	/**
	 * Opponent card: index i goes to row i/3 and column i%3, so index 4 is row 1, column 1.
	 */
	class RightRole extends Button {

		int jobResID;
		String name;
		int rank;
		long roleid;
		int ncolor = 0;
		String levelStr = null;
		int lWidth = 0;
		int nWidth = 0;
		int rWidth = 0;
		int r = 0;
		int c = 0;
		boolean isSelectName = false;

		public RightRole(int index) {
			setSize(150, 150);
			setID(index + 200);
			this.r = (index / 3);
			this.c = (index % 3);
			setPosition(this.c * 154, this.r * 150);
		}

		/**
		 * Every paint resets the size to 150x110 and the position to column*156, row*112,
		 * replacing the constructor's 150x150 grid; index 4 ends up at 156,112.
		 */
		public void paintComponent(Graphics g,int k, int s,int offset) {
			super.setSize(150, 110);
			setPosition(this.c * 156, this.r * 112);
			if (this.lWidth == 0) {
				this.lWidth = g.getFont().stringWidth(this.levelStr);
				this.nWidth = g.getFont().stringWidth(this.name);
				// The rank width is estimated at 13 pixels per digit, so rank 125 gives 39, which
				// centres the drawn number in an 80-pixel span.
				this.rWidth = (String.valueOf(this.rank).length() * 13);
			}

			g.setColor(16777215);
			g.drawString(this.levelStr, (70 - this.lWidth) / 2 + k, s + 20, 0);

			Pngc hPngc = ResManager3.getPngc(this.jobResID);
			if (hPngc != null) {
				hPngc.paint(g, k + 65, s + 10, 0);
			}

			boolean s1 = super.isDrawSelect();
			// The name counts as selected when the card is drawn selected and the pointer is more
			// than 70 pixels below the card's top.
			this.isSelectName = ((s1) && (Knight.getScreen().getMouseY() > s + 70));
			if (isSelectName) {
				g.setColor(0xFF00);
			} else {
				g.setColor(this.ncolor);
			}
			g.drawString(this.name, this.width / 2 + k - this.nWidth / 2, this.height + s - g.getFont().getHeight() - 5, 0);
			g.drawLine(this.width / 2 + k - this.nWidth / 2, this.height + s - 5, this.width / 2 + k + this.nWidth / 2, this.height + s - 5);

			Pngc nPngc = ResManager3.getPngc(3932);
			if (nPngc != null) {
				nPngc.drawNumber(g, (80 - this.rWidth) / 2 + k, s + 51, this.rank, 0, 0, 0);
			}

			// The highlight frame is drawn only when the card is selected but the pointer is not
			// on its name.
			if ((!super.isDrawSelect()) || (isSelectName)) {
				return;
			}

			Pngc pngc = ResManager3.getPngc(3617);
			pngc.fill3x3(g, k - 5, s - 5, this.width + 10, this.height - 20);
		}
	}

	/**
	 * Passes a tap on a row to its onUp with the event's coordinates; leaving the row resets
	 * selectIndex.
	 */
	class LeftInfoTouch extends TouchAdapter {

		@Override
		public void onTouchUp(Component c,MotionEvent e) {
			LeftInfo leftInfo = (LeftInfo) c;
			leftInfo.onUp((int) e.getX(), (int) e.getY());
		}

		public void onTouchMoveExit(Component c,MotionEvent e) {
			((LeftInfo) c).selectIndex = 0;
		}
	}

	/**
	 * One battle-record row. The f fields hold the first role's name, id and tap span, and the t
	 * fields hold the second role's; for one-role rows, tRoleID stays 0.
	 */
	class LeftInfo extends PartDoc {

		String tName;
		String fName;
		long fRoleID = 0L;
		int fChickX = 0;
		int fChickWidth = 0;
		long tRoleID = 0L;
		int tChickX = 0;
		int tChickWidth = 0;
		int selectIndex = 0;
		long movieID;

		public LeftInfo() {
			this.width = 470;
			this.height = 25;
			addTouchListener(new LeftInfoTouch());
		}

		/**
		 * Bounds are inclusive. x is tested against the first role's span, then the second's, then
		 * the last 50 pixels, where the view label is drawn, to replay movieID.
		 */
		public void onUp(int x, int y) {
			if ((x >= this.fChickX) && (x <= this.fChickX + this.fChickWidth)) {
				GameHandler.roleInfoMenu.show(this.fRoleID, this.fName);
			} else if ((x >= this.tChickX) && (x <= this.tChickX + this.tChickWidth)) {
				GameHandler.roleInfoMenu.show(this.tRoleID, this.tName);
			} else if (x >= this.getWidth() - 50) {
				GameHandler.fightWindow.enterFightPvpMovie(this.tRoleID != 0L, this.movieID);
			}
		}

		/**
		 * Clears the second role so its span no longer matches taps and a replay passes false.
		 */
		public void clearT() {
			this.tRoleID = 0L;
			this.tChickX = 0;
			this.tChickWidth = 0;
		}

		public void paintComponent(Graphics g, int x, int y,int offset) {
			super.paintComponent(g, x, y, offset);
			g.setColor(0xF5ED0C);
			g.drawString("[查看]", this.width + x - 50, y, 0);
			g.setColor(0xF5ED0C);
		}

		public String toString() {
			return CheckString.toString(this, false);
		}
	}

	/**
	 * A top-ranked name centred on startX and underlined one font height below startY; green while
	 * selected, otherwise its rank colour.
	 */
	class TopInfo {

		String name;
		int nwidth;
		long roleid;
		int rcolor;
		boolean select = false;

		int startX;
		int startY;

		public void setStartXY(int x, int y) {
			this.startX = x;
			this.startY = y;
		}

		public void paint(Graphics g, int s, int k) {
			if (this.name != null) {
				if (this.nwidth == 0) {
					this.nwidth = g.getFont().stringWidth(this.name);
				}
				if (this.select) {
					g.setColor(0xFF00);
				} else {
					g.setColor(this.rcolor);
				}
				g.drawString(this.name, this.startX + s - this.nwidth / 2, this.startY + k, 0);
				g.drawLine(this.startX + s - this.nwidth / 2, this.startY + k + g.getFont().getHeight(), this.startX + s + this.nwidth / 2, this.startY + k + g.getFont().getHeight());
			}
		}
	}
}
