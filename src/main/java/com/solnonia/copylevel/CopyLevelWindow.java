/*
 * Lists a chapter's copy levels as buttons built from a server message, lets the player select
 * one, and either jumps into it, starts idle hang-up on it, or, for maps of type 8, starts a boss
 * flow run by two nested windows. In the boss flow, CM_BOSS_POINT_INFO asks for cards and
 * SM_BOSS_POINT_INFO fills PokersWindow. Touching a card stores it as selectPane, whose power is
 * the stamina cost, and calls BossWindow.choosePoker. That either refreshes the boss at once or
 * first fetches prompt text through CM_TI_INFO, and the confirmed popup then sends a refresh,
 * challenge or surrender request. selectBossMapId and selectBossMapStr hold the boss map, and
 * infoType and eventType remember the last request so each SM_ handler picks its branch. inMessage
 * must fill the list before show, because init assumes at least one button.
 */
package com.solnonia.copylevel;

import com.solnonia.DialogWindow;
import com.solnonia.InfoDialog;
import com.solnonia.KnightGameLogic;
import com.solnonia.LoadingTransition;
import com.solnonia.itempack.ItemsPane;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.model.GTime;
import com.solnonia.model.Role;
import com.solnonia.selectmap.HangUpWindow;
import com.solnonia.selectmap.NoPowerTipeWindow;
import com.solnonia.tool.CheckString;
import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.GuideButton;
import com.solnonia.tool.PartBSDoc;
import com.solnonia.tool.PopupWindow;
import com.solnonia.tool.Tools;
import com.cyvolia.MapInfo;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.part.ButtonGroup;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;
import com.cyvolia.util.FontXML;

import java.util.ArrayList;

public class CopyLevelWindow extends Window {
	/**
	 * pngcId is set on the challenge and hang-up buttons, and pngcId1 is passed to each level
	 * button's setPngc, which takes the button size from clip 0 of that image.
	 */
	private int pngcId = 4558;// 关卡挑战按钮和挂机按钮
	private int pngcId1 = 3821;
	private CustomPartScroller scr; // 所有关卡
	private CopyButton guideCopy;// 有任务指向的那个关卡!
	/**
	 * Records the type of the last challenge or surrender request (CM_TI_INFO also writes it) so
	 * SM_CHALLENGE_OR_SURRENDER knows whether to reset or close the boss window.
	 */
	private byte eventType;
	/**
	 * Type of the last CM_TI_INFO request, read by SM_TI_INFO to choose which popup to show for
	 * the returned text.
	 */
	private byte infoType;
	private ButtonGroup bg;
	private EventButton challengeButton;// 挑战按钮
	private EventButton hangUpButton;// 挂机按钮

	private PartDoc infoDoc;
	/**
	 * Used by init: an open button with this map id is preselected and receives the mission guide.
	 */
	private int targetMapID;// 要进入的地图id
	private String currentMissionName;// 在当前地图可以触发的任务名

	/**
	 * Guards the one-time layout in init; later calls only refresh state and selection.
	 */
	private boolean init;
	private CopyButton selectCopy; // 当前选中关卡
	public HangUpWindow hangUpWindow;

	/**
	 * Boss map name and id from the last CM_BOSS_POINT_INFO, reused by fightAgainBossPoint, the
	 * card window title and every later boss request.
	 */
	private String selectBossMapStr;
	private int selectBossMapId;

	private PokersWindow pokersWindow;
	private BossWindow bossWindow;

	public CopyLevelWindow() {
		bossWindow = new BossWindow();
		pokersWindow = new PokersWindow();
		scr = new CustomPartScroller();
		challengeButton = new EventButton("挑战");
		hangUpButton = new EventButton("挂机");
		infoDoc = new PartBSDoc();
		bg = new ButtonGroup();
		hangUpWindow = new HangUpWindow();
		setSize(800, 480);
		setPositionCenter();
	}

	/**
	 * Repeats the boss card request for the last boss map, so it depends on an earlier
	 * CM_BOSS_POINT_INFO having set selectBossMapId.
	 */
	public void fightAgainBossPoint() {

		CM_BOSS_POINT_INFO(selectBossMapId, selectBossMapStr);

	}

	/**
	 * Rebuilds the level list from a message: a byte count, then per entry an open flag, a chapter
	 * flag with an optional chapter name, name, star byte, int map id, byte map type and short
	 * level. The read order must match the sender exactly.
	 */
	public void inMessage(MessageInputStream mis) {
		// Old buttons are dropped before the group and scroller are emptied, so no removed button
		// stays selected or guided.
		guideCopy = null;
		selectCopy = null;
		bg.removeAll();// 清空初始化副本地图按钮组
		scr.removeAll();// 清空地图按钮
		byte size = mis.readByte();
		// The count is a signed byte; zero or less leaves the list empty, and show then refuses to
		// open.
		if (size < 1) {
			return;
		} else {
			// The chapter name carries forward: if entry A brings chapter "1" and B and C bring
			// none, all three get "1".
			String areaName = "";//初始化章节信息
			for (int i = 0; i < size; i++) {
				CopyButton cb = new CopyButton();
				scr.add(cb);
				cb.setButtonGroup(bg);
				cb.isOpen = mis.readBoolean();
				boolean haveChapter = mis.readBoolean(); 
				if (haveChapter) {
					areaName = mis.readUTF();
					cb.chapters=areaName;//有章节名的才需要给章节赋值哦
				} else {
					cb.chapters = areaName;
				}
				String name = mis.readUTF();
				// A missing name becomes the placeholder text for a level that is not open.
				if (name == null || name.length() < 1) {
					name = "未开启";
				}
				cb.name = name;
				cb.setText(cb.name, 0, 16777215);
				cb.starCount = mis.readByte();
				cb.mapId = mis.readInt();
				cb.mapType = mis.readByte();
				cb.level = mis.readShort();
				// Description text that setCopyInfo shows when this button is selected.
				cb.info = MapInfo.getMapInfo(cb.mapId);
				// Focus follows the open flag from the message until init recomputes both from the
				// role's level.
				cb.setFocus(cb.isOpen);
				cb.setPngc(pngcId1);
			}
		}
	}

	public void setTargetMapID(int targetMapID) {
		this.targetMapID = targetMapID;
	}

	/**
	 * Null or empty text, as judged by CheckString, leaves infoDoc showing its previous text.
	 */
	private void setCopyInfo(String info) {
		if (!CheckString.stringIsNull(info)) {
			infoDoc.setTextOrDoc(info, width - 55);
			// Centred horizontally using the wrapped width, 60 px from the top.
			infoDoc.setPosition((width - infoDoc.getMaxWidth()) / 2, 60);
		}
	}

	/**
	 * Clears selection and mission name so the next opening picks its default again, releases the
	 * image drawn by paintComponent, and shows the map UI again after init may have hidden it.
	 */
	public void close() {
		guideCopy = null;
		selectCopy = null;
		setcurrentMissionName(null);
		ResManager3.releasePngc(3773);
		GameHandler.gameMapUi.setVisible(true);
	}

	/**
	 * The call is passed on only when at least one level button exists; otherwise only the info
	 * message appears.
	 */
	public void show(boolean show) {
		if (scr.getComponentCount() < 1) {
			InfoDialog.addInfoShowCenter("找不到地图数据!!!");
		} else {
			super.show(show);
		}
	}

	/**
	 * The first call lays out children; every call then recomputes open state from the role level,
	 * picks the default selection and scrolls to it.
	 */
	public void init() {
		if (!init) {
			challengeButton.setPngc(pngcId);
			hangUpButton.setPngc(pngcId);
			// Buttons are centred in the two halves: with width 800 and a 200 px button, hang-up
			// sits at (400-200)/2-20 = 80 and challenge at 100+400+15 = 515, both 10 px above the
			// bottom.
			int centerw = width / 2;
			int bw = challengeButton.getWidth();
			int bh = challengeButton.getHeight();
			hangUpButton.setPosition((centerw - bw) / 2 - 20, height - bh - 10);
			challengeButton.setPosition((centerw - bw) / 2 + centerw + 15, height - bh - 10);
			add(hangUpButton);
			add(challengeButton);
			add(infoDoc);
			add(scr);
			scr.setSize(Knight.getWidth(), 268);
			scr.setPosition(70,150);
			init = true;
		}
		// The game map UI is hidden only when the screen is no wider than this window.
		if (Knight.getWidth() <= width) {
			GameHandler.gameMapUi.setVisible(false);
		}
		if (GameHandler.missionWindow.isVisible()) {
			GameHandler.missionWindow.show(false);
		}

		for (int i = 0; i < scr.getComponentCount(); i++) {
			CopyButton c = ((CopyButton) scr.getComponent(i));
			// The open flag is recomputed from the role's level and overrides the message value;
			// at role level 30, every button with level 30 or less is open.
			c.isOpen = c.level <= Role.getNowRole().level;
			c.setFocus(c.isOpen);
			c.setShowEffect(false);
		}

		scr.setScrollType(1);
		// Four columns and unbounded rows, laid out before selection so that button positions are
		// valid for the scroll below.
		scr.setRowCol(Integer.MAX_VALUE, 4, 50, 15);
		// Returns a button whenever the list is non-empty, so selectCopy is non-null on the next
		// line.
		setSelectCopyButton(checkDefaultSelectedCopyButton());
		// Scrolls so the selected button's row is at the top of the view.
		scr.setTopxy(0, -selectCopy.getY());
		// Stops path finding and the player's movement while the window is open.
		GameHandler.findPath.closeFind();
		GameHandler.playerSprite.clearMove();
	}

	/**
	 * Marks the given button as the guide only when a mission name is set; the guide is later
	 * drawn by CustomPartScroller.
	 */
	private void setMissonTipe(CopyButton copyButton) {

		// 设置guide 图标显示
		if (!CheckString.stringIsNull(currentMissionName)) {
			guideCopy = copyButton;
			int index = scr.indexOf(guideCopy);
			int cols = scr.getCol();
			if (index != -1 && cols > 0) {
				// With 4 columns, buttons in columns 0 and 1 get guide side 0, and columns 2 and 3
				// get side 1.
				int i = index % cols <= 1 ? 0 : 1;
				guideCopy.setGuide(i, currentMissionName, true);
			}

		}
	}

	/**
	 * Returns the map id of the last open button, the first button's id when none is open, or -1
	 * for an empty list.
	 */
	public int getLastOpentMap() {
		if (scr.getComponentCount() < 1) {
			return -1;
		}
		for (int i = scr.getComponentCount() - 1; i >= 0; i--) {
			CopyButton cb = (CopyButton) scr.getComponent(i);
			if (cb.isOpen) {
				return cb.mapId;
			}
		}
		CopyButton c = (CopyButton) scr.getComponent(0);
		return c.mapId;
	}

	// 检查是否有任务要执行的关卡按钮!
	private CopyButton checkDefaultSelectedCopyButton() {
		// Order of choice: the open button matching targetMapID; otherwise, unless every level is
		// open and starred, the last open button, or the first button when none is open; when all
		// are open and starred, the last button.
		CopyButton copyButton = checkTargetCopyButton(targetMapID);
		if (copyButton == null) {

			if (!allopened()) {
				for (int i = scr.getComponentCount() - 1; i >= 0; i--) {
					CopyButton cb = (CopyButton) scr.getComponent(i);
					if (cb.isOpen) {
						copyButton = cb;
						return copyButton;
					}
				}
				// Reached only when no button is open; show keeps the list non-empty, so index 0
				// exists.
				copyButton = (CopyButton) scr.getComponent(0);
			} else {
				copyButton = (CopyButton) scr.getComponent(scr.getComponentCount() - 1);
			}
		}
		return copyButton;
	}

	/**
	 * Scans from the end, so the last open button with the id wins; a match also sets the mission
	 * guide as a side effect.
	 */
	private CopyButton checkTargetCopyButton(int targetMapID) {
		for (int i = scr.getComponentCount() - 1; i >= 0; i--) {
			CopyButton c = (CopyButton) scr.getComponent(i);
			if (c.isOpen && targetMapID == c.mapId) {
				setMissonTipe(c);
				return c;
			}
		}
		return null;
	}

	/**
	 * True only when every button is open with at least one star; an empty list also gives true
	 * because the loop never runs.
	 */
	private boolean allopened() {
		for (int i = scr.getComponentCount() - 1; i >= 0; i--) {
			CopyButton c = (CopyButton) scr.getComponent(i);
			if (c.isOpen == false || c.starCount < 1) {
				return false;
			}
		}
		return true;
	}

	// 挂机
	public void offlineHangUp(boolean isVisible) {
		hangUpWindow.offlineHaning(isVisible);
		hangUpWindow.show(isVisible);
	}

	public String getCurrentMissionName() {
		return currentMissionName;
	}

	public void setcurrentMissionName(String currentMissionName) {
		this.currentMissionName = currentMissionName;
	}

	/**
	 * Draws the frame image, scroll arrows and the selected chapter name over the children drawn
	 * by the superclass.
	 */
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		super.paintComponent(g, showx, showy, frame);

		ResManager3.getPngc(3773).paint(g, showx, showy, 0);
		// 提示向下能滚动
		Pngc j = ResManager3.getPngc(3669);
		// topy runs from height - maxHeight (bottom) to 0 (top): with a 268 px view over 500 px of
		// content the range is -232..0, and at -100 both arrows show.
		if (scr.getTopy() > scr.getHeight() - scr.getMaxHeight()) {
			j.paint(g, (width - j.getWidth()) / 2 + showx, scr.getY() + showy + scr.getHeight(), 0);
		}
		// 提示向上能滚动
		if (scr.getTopy() < 0) {
			j.paint(g, (width - j.getWidth()) / 2 + showx, scr.getY() + showy, -1);
		}

		if (selectCopy != null) {
			KnightGameLogic.drawBString(g, 22, selectCopy.chapters, showx + width / 2, showy + 20, 1, 0, 0xffe014);
		}

	}

	/**
	 * Callers must pass a non-null button; selecting also refreshes the description and the
	 * enabled state of both action buttons.
	 */
	private void setSelectCopyButton(CopyButton cb) {
		selectCopy = cb;
		selectCopy.setSelect(true);
		setCopyInfo(selectCopy.info);
		checkButtonState(selectCopy);
	}

	/**
	 * Hang-up needs an open level with at least one star; the hang-up window gets its state, name
	 * and id before the server request, and this window then hides.
	 */
	private void execHangUp() {
		if (selectCopy == null || selectCopy.isOpen == false || selectCopy.starCount <= 0) {
			InfoDialog.addInfoShowCenter("此关卡尚未通关，无法挂机！");
		} else {
			hangUpWindow.state = HangUpWindow.STATE_START;
			HangUpWindow.enterBackUpCopy = false;
			hangUpWindow.setMapName(selectCopy.name);
			hangUpWindow.setMapID(selectCopy.mapId);
			LogicServerMessHandler.CM_Request_Hand(selectCopy.mapId, 0);
			show(false);
		}
	}

	public boolean onTouchEvent(MotionEvent e) {
		return super.onTouchEvent(e);
	}

	/**
	 * The close area is tested first, then the two action buttons, then level buttons. Touching
	 * the already selected open level acts like the challenge button, and touching another open
	 * level only selects it.
	 */
	public void onTouchUp(Component c, MotionEvent e) {
		if (Tools.inWindowCloseRect(e, this, 80)) {
			show(false);
		} else if (c == hangUpButton) {
			// Hang-up also needs role level 21 and a selected level that is not a boss level (type
			// 8).
			if (Role.getNowRole().level < 21) {
				InfoDialog.addInfoShowCenter("21 级后开启关卡挂机功能!");
			} else if (selectCopy == null) {
				InfoDialog.addInfoShowCenter("请选择要挂机的副本关卡!");
			} else if (selectCopy.mapType == 8) {
				InfoDialog.addInfoShowCenter("Boss关卡不能挂机");
			} else {
				execHangUp();
			}
		} else if (c == challengeButton) {
			if (selectCopy == null) {
				InfoDialog.addInfoShowCenter("请选择要去的副本关卡!");
			} else if (selectCopy.mapType == 8) {
				CM_BOSS_POINT_INFO(selectCopy.mapId, selectCopy.name);
			} else {
				jumpMap();
			}
		} else if (c instanceof CopyButton) {
			CopyButton cb = (CopyButton) c;
			if (cb.isOpen == false) {
				InfoDialog.addInfoShowCenter("此关卡尚未开启");
				// Touching a closed level turns off both action buttons, while selectCopy stays
				// unchanged.
				checkButtonState(cb);
			} else {
				if (c == selectCopy) {
					if (selectCopy.mapType == 8) {

						CM_BOSS_POINT_INFO(selectCopy.mapId, selectCopy.name);
					} else {
						jumpMap();
					}
				} else {
					setSelectCopyButton(cb);
					checkButtonState(cb);
				}
			}
		}
	}

	/**
	 * Challenge needs an open level; hang-up also needs a star and a map type other than 8.
	 */
	private void checkButtonState(CopyButton cb) {
		boolean tiaozhan = cb != null && cb.isOpen;
		boolean hangup = cb != null && cb.isOpen && cb.starCount > 0 && cb.mapType != 8;
		challengeButton.setFocus(tiaozhan);
		hangUpButton.setFocus(hangup);
	}

	private void jumpMap() {
		// Zero or negative stamina shows the no-power tip instead of jumping.
		if (Role.getNowRole().power <= 0) {
			NoPowerTipeWindow.showNoPowerTipe();
		} else {
			// The loading text is set before the jump request so the transition can show the level
			// name.
			LoadingTransition.instance.setTiInfo("正在进入关卡：" + selectCopy.getText());
			LogicServerMessHandler.CM_JumpMap(selectCopy.mapId);
			show(false);
		}
	}

	public String getSelectMapName() {

		return selectCopy != null ? selectCopy.name : null;
	}

	/**
	 * Stores the boss map before sending, because later boss requests and the card window title
	 * read these fields.
	 */
	private void CM_BOSS_POINT_INFO(int mapId, String name) {
		selectBossMapId = mapId;
		selectBossMapStr = name;
		pokersWindow.CM_BOSS_POINT_INFO(mapId);
	}

	public void SM_BOSS_POINT_INFO(MessageInputStream mis) {

		pokersWindow.SM_BOSS_POINT_INFO(mis);
	}

	private void CM_REFRESH_BOSS_POINT_INFO(int mapId, int power) {

		bossWindow.CM_REFRESH_BOSS_POINT_INFO(mapId, power);
	}

	public void SM_REFRESH_BOSS_POINT_INFO(MessageInputStream mis) {

		bossWindow.SM_REFRESH_BOSS_POINT_INFO(mis);
	}

	/**
	 * Types come from the callers: 1 before a refresh (choosePoker), 2 before a challenge (right
	 * button) and 3 before a surrender (close area or left button). The reply arrives in
	 * SM_TI_INFO, which also closes the wait dialog.
	 */
	private void CM_TI_INFO(int mapId, int power, byte type) {
		MessageOutputStream ms = LogicServerMessHandler.createLogicMessage(1876);
		infoType = type;
		eventType = type;
		ms.writeInt(mapId);
		ms.writeInt(power);
		ms.writeByte(infoType);
		NetHandler.instance.sendMessageToGameServer(ms);
		DialogWindow.showWaitDialog();
	}

	/**
	 * Shows the returned text in a popup chosen by infoType; a listener position of -1 runs the
	 * action: refresh for 1, challenge for 2, surrender for 3.
	 */
	public void SM_TI_INFO(MessageInputStream mis) {
		String info = mis.readUTF();
		switch (infoType) {
		case 1:
			/*
			 * 提示
			 */
			bossWindow.pw.showLeftRightButton(true, "温馨提示", info, "是", "否", new PopupWindow.PopupListener() {

				@Override
				public void onClick(int buttonPosition) {
					if (buttonPosition == -1) {
						bossWindow.refresh();
					}
				}
			});
			break;
		case 2:

			bossWindow.pw.showLeftRightButton(info, "立即挑战", "我再想想", new PopupWindow.PopupListener() {

				@Override
				public void onClick(int buttonPosition) {
					if (buttonPosition == -1) {
						CM_CHALLENGE_OR_SURRENDER(selectBossMapId, bossWindow.srcPower(), (byte) 2);
					}
				}
			});
			break;
		case 3:
			
			bossWindow.pw.showLeftRightButton(false,"温馨提示",info, "果断投降", "我再想想", new PopupWindow.PopupListener() {

				@Override
				public void onClick(int buttonPosition) {
					if (buttonPosition == -1) {
						CM_CHALLENGE_OR_SURRENDER(selectBossMapId, bossWindow.srcPower(), (byte) 3);
					}
				}
			});
			
			break;
		default:
			break;
		}
		// The wait dialog is closed for every type, including unknown ones that show nothing.
		DialogWindow.closeWaitDialog();
	}

	/**
	 * The cost sent is the selected card's power; eventType is stored so the reply handler knows
	 * which request it answers.
	 */
	private void CM_CHALLENGE_OR_SURRENDER(int mapId, int power, byte type) {
		eventType = type;
		MessageOutputStream ms = LogicServerMessHandler.createLogicMessage(1875);
		ms.writeInt(mapId);
		ms.writeInt(power);
		ms.writeByte(eventType);
		NetHandler.instance.sendMessageToGameServer(ms);
		DialogWindow.showWaitDialog();
	}

	/**
	 * Surrender (3) clears rewards and returns to the refresh state; challenge (2) hides the boss
	 * window and its popup. Both clear the countdown and reset the right button's text.
	 */
	public void SM_CHALLENGE_OR_SURRENDER(MessageInputStream mis) {
		if (eventType == 3) {
			bossWindow.removeSomeThing();
			bossWindow.setRefreshButtonState(1);
		} else if (eventType == 2) {
			bossWindow.show(false);
			bossWindow.pw.show(false);
		}
		bossWindow.gTime = null;
		bossWindow.updateRightButton(bossWindow.gTime);
		DialogWindow.closeWaitDialog();
	}

	/**
	 * One level button; its fields are filled by inMessage, and isOpen is recomputed by init.
	 */
	class CopyButton extends EventButton { // 地图
		String name;
		String info;
		boolean isOpen;
		int starCount;
		final int maxStarSum = 3;
		int level;
		int mapId;
		byte mapType;
		String chapters;
		
		

		public CopyButton() {

			super();
		}

		StringBuilder sb = new StringBuilder(16);

		/**
		 * A closed level draws clip 2 with the default name; an open one draws clip 1 when
		 * isDrawSelect is true, else clip 0, plus stars, name and effect. The level label is drawn
		 * in both cases.
		 */
		public void paintComponent(Graphics g, int showx, int showy, int frame) {

			if (isOpen == false) {
				ResManager3.getPngc(pngcId).paintClip(g, showx, showy, 2, 0);
				super.paintDefaultName(g, showx, showy, frame);

			} else {
				if (isDrawSelect()) {
					ResManager3.getPngc(pngcId).paintClip(g, showx, showy, 1, 0);
				} else {
					ResManager3.getPngc(pngcId).paintClip(g, showx, showy, 0, 0);
				}

				if (mapType != 8) { // 绘制星星, Boss地图不画星星
					Pngc star = ResManager3.getPngc(3667);
					// The star image is split into three equal columns: clip 0 is drawn over clip
					// 1 only across starCount columns, so with a 90 px image and 2 stars, 60 px
					// are covered. The clip height is half the image height.
					int cw = star.getWidth() / 3;
					int starx = showx + (width - star.getWidth()) / 2;
					int stary = showy + star.getHeight() / 2;
					if (starCount > 0) {
						star.paintClip(g, starx, stary, 1, 0);
						g.setClip(starx, stary, starCount * cw, star.getHeight() / 2);
						star.paintClip(g, starx, stary, 0, 0);
						g.clearClip();
					}
				}

				super.paintName(g, showx, showy, frame);// 绘制地图名称
				super.painteffect(g, showx, showy, frame);// 绘制特效

			}
			
			// Boss levels (type 8) get a boss suffix on the level label instead of stars.
			if (mapType == 8) {

				KnightGameLogic.drawBString(g, level + "级-BOSS", showx + width / 2, height + showy - g.getFont().getHeight(), 33, 0, 0xffaa2f);
			} else {
				KnightGameLogic.drawBString(g, level + "级", showx + width / 2, height + showy - g.getFont().getHeight(), 33, 0, 0xffaa2f);
			}
		}

	}

	/**
	 * Button on GuideButton whose name colours switch to the select colours while isDrawSelect is
	 * true.
	 */
	class EventButton extends GuideButton {

		EventButton(String name) {

			super(name, false);
		}

		EventButton() {

			super(false);
		}

		protected void paintName(Graphics g, int showx, int showy, int frame) {

			if (isDrawSelect()) {
				paintSelectName(g, showx, showy, frame);
			} else {
				paintDefaultName(g, showx, showy, frame);
			}
		}

		protected void painteffect(Graphics g, int showx, int showy, int frame) {

			super.painteffect(g, showx, showy, frame);
		}

		/**
		 * A font size of zero or less falls back to the default font before the centred text is
		 * drawn.
		 */
		protected void paintDefaultName(Graphics g, int showx, int showy, int frame) {

			int tempx = width / 2;
			int tempy = height / 2;
			Font font;
			if (fsize <= 0) {
				font = Font.getDefaultFont();
			} else {
				font = Font.getSizeFont(fsize);
			}
			g.setFont(font);
			
			KnightGameLogic.drawBString(g, text, showx + tempx, showy + tempy, anchor, bcolor, fcolor);

		}

		protected void paintSelectName(Graphics g, int showx, int showy, int frame) {

			int tempx = width / 2;
			int tempy = height / 2;
			Font font;
			if (fsize <= 0) {
				font = Font.getDefaultFont();
			} else {

				font = Font.getSizeFont(fsize);
			}
			g.setFont(font);

			KnightGameLogic.drawBString(g, text, showx + tempx, showy + tempy, anchor, selectbcolor, selectfcolor);

		}

		/**
		 * Size is taken from clip 0 of the image; if the image is not available, the size is left
		 * unchanged.
		 */
		public void setPngc(int pngcId) {
			this.pngcId = pngcId;
			Pngc p = ResManager3.getPngc(pngcId);
			if (p != null) {
				width = p.getClipw(0);
				height = p.getCliph(0);
			}
		}

		/**
		 * An unfocused button draws clip 1; a focused one draws clip 2 while isDrawSelect is true,
		 * else clip 0.
		 */
		public void paintComponent(Graphics g, int showx, int showy, int frame) {

			Pngc p = ResManager3.getPngc(pngcId);
			if (isFocus()) {
				if (isDrawSelect()) {
					p.paintClip(g, showx, showy, 2, 0);
				} else {
					p.paintClip(g, showx, showy, 0, 0);
				}
			} else {
				p.paintClip(g, showx, showy, 1, 0);
			}
			paintName(g, showx, showy, frame);
		}
	}

	/**
	 * Scroller that clamps its offset on every paint, paints only children inside the view, and
	 * draws the mission guide last so later buttons never cover it.
	 */
	class CustomPartScroller extends PartScroller {

		protected void paintChildren(Graphics g, int showx, int showy, int frame) {

			if (scrollType == 1) {
				if (height < maxHeight) {
					// The offset first passes through tse, then is clamped to [height - maxHeight,
					// 0]; content no taller than the view always resets to 0.
					topy = tse.scoreY(topy);
					int limit = height - maxHeight;
					if (topy < limit) {
						topy = limit;
					} else if (topy > 0) {
						topy = 0;
					}
				} else {
					topy = 0;
				}
			} else {
				if (width < maxWidth) {
					topx = tse.scoreX(topx);
					int limit = width - maxWidth;
					if (topx < limit) {
						topx = limit;
					} else if (topx > 0) {
						topx = 0;
					}
				} else {
					topx = 0;
				}
			}
			g.setClip(showx, showy, width, height);

			for (int i = 0; i < components.size(); i++) {
				Component c = components.get(i);
				// A child is painted only if it overlaps the view: at topy -200, a button at y 100
				// and 80 px high ends at -20 and is skipped.
				if (c.getX() + c.getWidth() + topx >= 0 && c.getY() + c.getHeight() + topy >= 0 && c.getX() + topx <= getWidth() && c.getY() + topy <= getHeight()) {
					c.paint_(g, c.getX() + showx + topx, c.getY() + showy + topy, frame);
				}
			}
			if (guideCopy != null) {
				int sx = guideCopy.getX() + showx + topx;
				int sy = guideCopy.getY() + showy + topy;
				guideCopy.paintChlid(g, sx, sy, frame);
			}

			g.clearClip();
		}
	}

	/**
	 * Boss card selection window; panes are reused across replies and share a button group so that
	 * one card is selected.
	 */
	class PokersWindow extends Window {
		static final int count = 4;
		Pane selectPane;
		PartDoc titleDoc;
		String ainfo;
		boolean isAddPaneScroller;
		PartScroller paneScroller;
		ButtonGroup bg;

		PokersWindow() {
			titleDoc = new PartBSDoc();
			ainfo = null;
			setSize(800, 480);
			setPositionCenter();
			paneScroller = new PartScroller();
			bg = new ButtonGroup();
		}

		void CM_BOSS_POINT_INFO(int mapId) {
			MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(1870);
			mos.writeInt(mapId);
			NetHandler.instance.sendMessageToGameServer(mos);
			DialogWindow.showWaitDialog();
		}

		/**
		 * Message layout: title, int card count, then per card an open flag, int type (stored as
		 * the card's power), int line count with its lines, and a count text; then the bottom text
		 * and a selected index byte.
		 */
		void SM_BOSS_POINT_INFO(MessageInputStream mis) {
			String title = mis.readUTF();
			int size = mis.readInt();
			for (int i = 0; i < size; i++) {
				boolean isOpen = mis.readBoolean();
				int pokerType = mis.readInt();
				int infoSize = mis.readInt();
				String[] infos = new String[infoSize];
				for (int j = 0; j < infoSize; j++) {
					String info = mis.readUTF();
					infos[j] = info;
				}
				String countStr = mis.readUTF();
				Pane p;
				// Existing panes are reused by index, and new ones are added only when this reply
				// has more cards.
				if (i >= paneScroller.getComponentCount()) {
					p = new Pane();
					paneScroller.add(p);
					p.setButtonGroup(bg);
				} else {
					p = (Pane) paneScroller.getComponent(i);
				}
				p.setValue(3260, 3617, pokerType, infos, isOpen, countStr);
			}

			// 移除多余的牌
			for (int i = paneScroller.getComponentCount() - 1; i >= size; i--) {
				paneScroller.remove(i);
				bg.remove(i);
			}
			ainfo = mis.readUTF();
			byte select = mis.readByte();
			// -1 means the server chose no card; the first card is then selected only if nothing
			// is selected yet.
			if (select != -1) {
				bg.get(select).setSelect(true);
			} else {
				if (bg.getSelectButton() == null) {
					bg.setSelectIndex(0);
				}
			}
			if (size > 0) {
				// The first non-empty reply sizes the scroller to four cards, each with 15 px
				// extra, centres it and adds it once.
				if (!isAddPaneScroller) {
					Pane p = (Pane) paneScroller.getComponent(0);
					paneScroller.setSize((p.getWidth() + 15) * 4, p.getHeight() + 30);
					add(paneScroller);
					isAddPaneScroller = true;
					paneScroller.setPosition((width - paneScroller.getWidth()) / 2, (height - paneScroller.getHeight()) / 2 + 50);
				}
				paneScroller.setScrollType(1);
				paneScroller.setRowCol(1, Integer.MAX_VALUE, 18, 0);

				titleDoc.setTextOrDoc(title, width - 120);
				// Shows this window and hides the level window.
				showCenter();
			} else {
				InfoDialog.addInfoShowCenter("获取Boss关卡数据失败");
			}

			DialogWindow.closeWaitDialog();
		}

		/**
		 * Releases images painted by the card panes, this window and the boss window's description
		 * pane.
		 */
		public void close() {

			ResManager3.releasePngc(4593);
			ResManager3.releasePngc(3260);
			ResManager3.releasePngc(1852);
			ResManager3.releasePngc(4744);
		}

		/**
		 * Selects the last open card, scanning from the end; an empty scroller leaves the
		 * selection unchanged.
		 */
		private void checkPoker() {// 检查时候是开启的！
			int comCount = paneScroller.getComponentCount();
			if (comCount <= 0) {
				return;
			}

			Pane p;
			for (int i = comCount - 1; i >= 0; i--) {
				p = (Pane) paneScroller.getComponent(i);
				if (p.isOpen) {
					p.setSelect(true);
					break;
				}
			}
		}

		/**
		 * Shows the window only if it is hidden, and always hides the level window.
		 */
		public void showCenter() {
			if (!isVisible()) {
				super.showCenter();
			}

			if (CopyLevelWindow.this.isVisible()) {
				CopyLevelWindow.this.show(false);
			}
		}

		/**
		 * One card; power holds the type value from the message and is later used as the stamina
		 * cost of a refresh.
		 */
		class Pane extends DefaultButton {
			String[] infos;
			String countStr;
			boolean isOpen;
			int power;

			public Pane() {

			}

			/**
			 * A resource id of zero or less gives a fixed 165x245 size; otherwise the size comes
			 * from setPngc. The lines are copied into the pane's own array.
			 */
			void setValue(int resID, int selectResId, int type, String[] infos, boolean isOpen, String countStr) {
				if (resID <= 0) {
					setSize(165, 245);
				} else {
					super.setPngc(resID, selectResId);
				}

				this.power = type;
				this.infos = new String[infos.length];
				System.arraycopy(infos, 0, this.infos, 0, infos.length);
				this.isOpen = isOpen;
				setFocus(this.isOpen);
				this.countStr = countStr;
			}

			public void paintComponent(Graphics g, int showx, int showy, int frame) {

				super.paintComponent(g, showx, showy, frame);
				if (infos.length > 0) {
					String bossTitle = infos[0];
					KnightGameLogic.drawBString(g, bossTitle, showx + width / 2, showy + 10, 1, 0, -1);
				}
				for (int i = infos.length - 1; i > 0; i--) {
					String iString = infos[i];
					KnightGameLogic.drawBString(g, iString, showx + width / 2, height + showy - 10 - g.getFont().getHeight() * i, 1, 0, -1);
				}
				if (!isOpen) {
					GameHandler.paintColorEffect.fillRect(g, 150, 0, showx + 5, showy + 5, width - 10, height - 10);
					KnightGameLogic.drawBString(g, "未开启", showx + width / 2, showy + height / 2, 3, 0, -1);
				}
				if (countStr != null && countStr.length() > 0) {
					KnightGameLogic.drawBString(g, countStr, showx + width / 2, height + showy + 10, 3, 0, -1);
				}
			}

		}

		/**
		 * A touched card becomes selectPane, so its power is the cost used by every later boss
		 * request, and the boss flow starts for the remembered map.
		 */
		public void onTouchUp(Component c, MotionEvent e) {
			if (Tools.inWindowCloseRect(e, this, 80)) {
				show(false);
			} else if (c instanceof Pane) {
				selectPane = (Pane) c;
				bossWindow.choosePoker(selectBossMapId);
			}
		}

		protected void paintComponent(Graphics g, int showx, int showy, int frame) {
			super.paintComponent(g, showx, showy, frame);
			ResManager3.getPngc(1852).fill3x3(g, showx, showy, width, height);
			g.setFont(Font.getSizeFont(Font.getDefaultFont().getFontSize() + 4));
			KnightGameLogic.drawBString(g, "BOSS关卡 " + selectBossMapStr, showx + width / 2, showy + 20, 3, 0, 0xffaa2f);
			g.setFont(Font.getDefaultFont());
			Pngc p = ResManager3.getPngc(4744);
			Pngc l = ResManager3.getPngc(2443);
			l.paint(g, (width - l.getWidth()) / 2 + showx, showy + 55, 0);

			p.paint(g, width + showx - p.getWidth(), showy, 0);
			titleDoc.paint_(g, (width - titleDoc.getMaxWidth()) / 2 + showx, showy + 75, frame);
			KnightGameLogic.drawBString(g, ainfo, showx + width / 2, height + showy - 30, 3, 0, 0xffaa2f);
		}

	}

	/**
	 * Boss detail window: state 1 is the refresh state (left button refreshes, right disabled),
	 * and after a refresh state 2 lets the left button surrender and the right one challenge.
	 */
	class BossWindow extends Window {

		EButton leftButton;
		EButton rightButton;
		PartDoc titleDoc;
		Pane pane;
		ArrayList<Item> items;
		ButtonGroup bg;
		GTime gTime;
		int state;
		PopupWindow pw;

		BossWindow() {
			leftButton = new EButton("刷新");
			rightButton = new EButton("挑战");
			titleDoc = new PartBSDoc();
			pane = new Pane();
			items = new ArrayList<Item>(8);
			bg = new ButtonGroup();
			pw = new PopupWindow();
			setSize(800, 480);
			setPositionCenter();
			add(leftButton);
			add(rightButton);
			int i = width / 2;
			leftButton.setPosition((i - leftButton.getWidth()) / 2, height - leftButton.getHeight());
			rightButton.setPosition((i - rightButton.getWidth()) / 2 + i, height - rightButton.getHeight());
		}

		/**
		 * Any state other than 1 shows surrender text on the left and enables the right button.
		 */
		void setRefreshButtonState(int state) {
			this.state = state;
			String s = this.state == 1 ? "刷新" : "投降";
			leftButton.setText(s);
			leftButton.setCanTouch(true);
			rightButton.setCanTouch(this.state != 1);
		}

		/**
		 * Refreshes only if the role's stamina is at least the selected card's cost; otherwise the
		 * no-power tip is shown.
		 */
		void refresh() {
			int power = bossWindow.srcPower();
			if (Role.getNowRole().power >= power) {
				CM_REFRESH_BOSS_POINT_INFO(selectBossMapId, power);
			} else {
				NoPowerTipeWindow.showNoPowerTipe();
			}
		}

		void CM_REFRESH_BOSS_POINT_INFO(int mapId, int power) {
			MessageOutputStream ms = LogicServerMessHandler.createLogicMessage(1874);
			ms.writeInt(mapId);
			ms.writeInt(power);
			NetHandler.instance.sendMessageToGameServer(ms);
			DialogWindow.showWaitDialog();
		}

		/**
		 * Old rewards are cleared first. A status of 1 carries only a text to show; any other
		 * value carries the title, card text, entries, rewards and countdown, read in that order.
		 */
		void SM_REFRESH_BOSS_POINT_INFO(MessageInputStream mis) {
			removeSomeThing();
			byte ok = mis.readByte();
			if (ok == 1) {
				InfoDialog.addInfoShowCenter(mis.readUTF());
			} else {
				if (!bossWindow.isVisible()) {
					bossWindow.show(true);
				}
				bossWindow.titleDoc.setTextOrDoc(FontXML.FontXML(mis.readUTF(), 0xffaa2f), width - 80);
				String pokerTitle = mis.readUTF();
				String info = mis.readUTF();
				pane.set(pokerTitle, info);

				int entrySum = mis.readInt();
				pane.entrys = new Entry[entrySum];
				for (int i = 0; i < entrySum; i++) {
					int icon = mis.readInt();
					String text = mis.readUTF();
					Entry entry = new Entry(icon, text);
					pane.entrys[i] = entry;
				}
				items.clear();
				bg.removeAll();
				int passPointRewards = mis.readInt();
				// Pass rewards use slots from 4 upward and other rewards from 0, and Item maps
				// slots 0..7 to fixed places, e.g. the first pass reward goes to (143, 168). Slots
				// beyond 7 stay at (0, 0).
				for (int i = 0, passIndex = 4; i < passPointRewards; i++, passIndex++) {
					String name = null;
					String decs = null;
					int resId = mis.readInt();
					int itemId = mis.readInt();
					int sum = mis.readInt();
					if (itemId == -1) {
						name = mis.readUTF();
						decs = mis.readUTF();
					}
					Item item = new Item(resId, passIndex, itemId, sum, name, decs);
					items.add(item);
					add(item);
					item.setButtonGroup(bg);
				}
				int otherRewards = mis.readInt();
				for (int i = 0, otherIndex = 0; i < otherRewards; i++, otherIndex++) {
					String name = null;
					String decs = null;
					int resId = mis.readInt();
					int itemId = mis.readInt();
					int sum = mis.readInt();
					if (itemId == -1) {
						name = mis.readUTF();
						decs = mis.readUTF();
					}
					Item item = new Item(resId, otherIndex, itemId, sum, name, decs);
					items.add(item);
					add(item);
					item.setButtonGroup(bg);
				}
				// The countdown is built from the long sent by the server; updateComponent then
				// watches it each frame.
				gTime = new GTime(false, true);
				gTime.change(mis.readLong());
				updateRightButton(gTime);
				bossWindow.setRefreshButtonState(2); // 非刷新状态
				// The cost in this message is the selected card's power, the same value sent with
				// the request.
				InfoDialog.addInfoShowCenter("刷新成功，扣除" + pokersWindow.selectPane.power + "点体力！");
			}
			DialogWindow.closeWaitDialog();
		}

		/**
		 * Button drawn from one fixed image; its size is reset from clip 0 whenever its text
		 * changes.
		 */
		class EButton extends DefaultButton {
			boolean canTouch;
			private final int resID = 4558;

			EButton(String text) {
				super(text);
				Pngc p = ResManager3.getPngc(resID);
				if (p != null) {
					setSize(p.getClipw(0), p.getCliph(0));
				}
			}

			void setCanTouch(boolean canTouch) {
				this.canTouch = canTouch;
				setFocus(this.canTouch);
			}

			public void setText(String text) {
				super.setText(text);
				Pngc p = ResManager3.getPngc(resID);
				if (p != null) {
					setSize(p.getClipw(0), p.getCliph(0));
				}
			}

			/**
			 * A button that cannot be touched draws clip 1; otherwise clip 2 while isDrawSelect is
			 * true, else clip 0.
			 */
			public void paintComponent(Graphics g, int showx, int showy, int frame) {
				Pngc p = ResManager3.getPngc(resID);
				if (!canTouch) {
					p.paintClip(g, showx, showy, 1, 0);
				} else {
					if (isDrawSelect()) {
						p.paintClip(g, showx, showy, 2, 0);
					} else {
						p.paintClip(g, showx, showy, 0, 0);
					}
				}
				KnightGameLogic.drawBString(g, text, showx + width / 2, showy + height / 2, 3, 0, -1);
			}
		}

		/**
		 * When the popup reports that prompts are turned off, the refresh runs at once; otherwise
		 * prompt text of type 1 is requested first.
		 */
		void choosePoker(int mapId) {
			if (pw.isSelectedNotPrompt()) {
				refresh();
			} else {
				CM_TI_INFO(mapId, srcPower(), (byte) 1);
			}
		}

		/**
		 * The right button shows the remaining time while the countdown is non-zero.
		 */
		private void updateRightButton(GTime gt) {
			boolean isZero = gt == null || gt.checkTimeIsZero();
			rightButton.setText(isZero ? "挑战" : "挑战 (" + gt + ")");
		}

		/**
		 * Boss description pane; BossWindow.paintComponent calls its paintComponent directly, and
		 * it is never added as a child.
		 */
		class Pane extends Part {
			Entry[] entrys;
			PartDoc titleDoc;
			PartDoc bossDecs;

			Pane() {
				titleDoc = new PartBSDoc();
				bossDecs = new PartBSDoc();
				setSize(165, 245);
			}

			void set(String title, String info) {
				titleDoc.setTextOrDoc(title, width - 10);
				bossDecs.setTextOrDoc(info, width - 10);
			}

			protected void paintComponent(Graphics g, int showx, int showy, int frame) {
				ResManager3.getPngc(4593).paint(g, showx, showy, 0);
				titleDoc.paint_(g, (width - titleDoc.getMaxWidth()) / 2 + showx, showy + 15, frame);
				bossDecs.paint_(g, showx + 10, showy + 165, frame);
				if (entrys != null) {
					for (int i = 0; i < entrys.length; i++) {
						Entry e = entrys[i];
						// Entries start one font height below the top offset and are 40 px apart
						// (height 35 plus 5).
						e.paint(g, showx + 15, showy + 15 + g.getFont().getHeight() + i * (e.h + 5), frame);
					}
				}
			}
		}

		/**
		 * Effect line: a 35x35 icon cell with the icon centred and text to its right; an icon id
		 * of zero or less uses a default icon.
		 */
		class Entry {
			final int h;
			final int w;
			final int icon;
			final PartDoc infoDoc;

			Entry(int icon, String info) {
				w = h = 35;
				this.icon = icon <= 0 ? 5229 : icon;
				infoDoc = new PartBSDoc();
				infoDoc.setTextOrDoc(info);
			}

			void paint(Graphics g, int x, int y, int frame) {
				Pngc p = ResManager3.getPngc(icon);
				p.paint(g, (w - p.getWidth()) / 2 + x, (h - p.getHeight()) / 2 + y, frame);
				infoDoc.paint_(g, x + w + 5, (h - g.getFont().getHeight()) / 2 + y, frame);
			}
		}

		class Item extends DefaultButton {
			final int resId;
			final int index;
			final int itemId;
			final int sum;
			final String name;
			final String info;

			/**
			 * Missing names or descriptions get error texts, so the popup always has text to show.
			 */
			Item(int resId, int index, int itemId, int sum, String name, String info) {
				this.resId = resId <= 0 ? 2954 : resId;
				this.index = index;
				this.itemId = itemId;
				this.sum = sum;
				this.name = name == null || name.length() < 1 ? "错误:名字不存在" : name;
				this.info = info == null || info.length() < 1 ? "错误:描述不存在" : info;
				setSize(75, 75);

				// Fixed places for slots 0..7; any other slot leaves (0, 0).
				int i = 0, j = 0;
				if (index == 0) {
					i = 166;
					j = 262;
				} else if (index == 1) {
					i = 283;
					j = 306;
				} else if (index == 2) {
					i = 447;
					j = 305;
				} else if (index == 3) {
					i = 562;
					j = 262;
				} else if (index == 4) {
					i = 143;
					j = 168;
				} else if (index == 5) {
					i = 235;
					j = 124;
				} else if (index == 6) {
					i = 492;
					j = 124;
				} else if (index == 7) {
					i = 585;
					j = 168;
				}
				setPosition(i, j);
			}

			public void paintComponent(Graphics g, int showx, int showy, int frame) {
				Pngc p = ResManager3.getPngc(resId);
				p.paint(g, (width - p.getWidth()) / 2 + showx, (height - p.getHeight()) / 2 + showy, 0);
				// A frame is drawn around the item while isDrawSelect is true; the amount gets "+
				// " for items with id -1 and "X " otherwise.
				Pngc bg = ResManager3.getPngc(3617);
				if (isDrawSelect()) {
					bg.fill3x3(g, showx - 4, showy - 5, width + 6, height + 6);
				}
				if (sum > 0) {
					KnightGameLogic.drawBString(g, (itemId == -1 ? "+ " : "X ") + sum, showx + width / 2, height + showy - 5, 1, 0, -1);
				}
			}
		}

		/**
		 * Each opening starts in the refresh state.
		 */
		public void init() {
			setRefreshButtonState(1);
		}

		public void close() {
			removeSomeThing();
			ResManager3.releasePngc(5347);
		}

		/**
		 * Removes reward items and clears the description; the reward button group is emptied by
		 * the refresh reply instead.
		 */
		void removeSomeThing() {
			for (int i = 0; i < items.size(); i++) {
				Item item = items.get(i);
				if (item != null) {
					remove(item);
				}
			}
			items.clear();
			pane.entrys = null;
			pane.titleDoc.setTextOrDoc("");
			pane.bossDecs.setTextOrDoc("");
		}

		/**
		 * Needs pokersWindow.selectPane, which is set only by touching a card.
		 */
		int srcPower() {
			return pokersWindow.selectPane.power;
		}

		/**
		 * In any state other than 1, the close area asks for surrender prompt text instead of
		 * closing.
		 */
		public void onTouchUp(Component c, MotionEvent e) {
			int mapId = selectBossMapId;
			if (Tools.inWindowCloseRect(e, this, 80)) {
				if (bossWindow.state == 1) {
					show(false);
				} else {
					CM_TI_INFO(mapId, srcPower(), (byte) 3);
				}
			} else if (c == rightButton) {
				CM_TI_INFO(mapId, srcPower(), (byte) 2);
			} else if (c == leftButton) {
				chooseLeftButton(mapId);
			} else if (c instanceof Item) {
				Item item = (Item) c;
				if (item.itemId == -1) {
					pw.showCenterButton(item.name, item.info);
				} else {
					ItemsPane.lookItemInfoWindow.setItemInfo(Role.getNowRole().roleId, false, item.itemId, item.itemId);
				}
			}
		}

		protected void paintComponent(Graphics g, int showx, int showy, int frame) {
			int color = 0xffffff;
			super.paintComponent(g, showx, showy, frame);
			ResManager3.getPngc(5347).paint(g, showx, showy, 0);
			titleDoc.paint_(g, (width - titleDoc.getMaxWidth()) / 2 + showx, showy + 10, frame);

			// 刷新需要体力
			if (pokersWindow.selectPane != null) {
				KnightGameLogic.drawBString(g, "刷新所需体力 : ", showx + 10, showy + 50, 4, 0, color);
				KnightGameLogic.drawBString(g, "" + pokersWindow.selectPane.power, showx + 130, showy + 50, 4, 0, 0x00ff00);
			}
			// 当前体力
			KnightGameLogic.drawBString(g, "当前体力 : ", showx + 10, showy + 90, 4, 0, color);
			KnightGameLogic.drawBString(g, "" + Role.getNowRole().power, showx + 100, showy + 90, 4, 0, 0x00ff00);
			// 标题
			KnightGameLogic.drawBString(g, "通关奖励 : ", showx + 40, height / 2 + showy - 20, 4, 0, color);
			KnightGameLogic.drawBString(g, "附加奖励 : ", showx + 40, height / 2 + showy + 30, 4, 0, color);
			// 描述
			pane.paintComponent(g, (width - pane.getWidth()) / 2 + showx, (height - pane.getHeight()) / 2 + showy - 70, frame);

		}

		/**
		 * Runs every frame; when the countdown reaches zero it is cleared before the challenge
		 * request is sent, so the request goes out once.
		 */
		protected void updateComponent(int frame) {
			updateRightButton(gTime);
			if (gTime != null && gTime.checkTimeIsZero()) {
				gTime = null;
				CM_CHALLENGE_OR_SURRENDER(selectBossMapId, bossWindow.srcPower(), (byte) 2);
			}
		}

		/**
		 * In state 1 the left button starts a refresh; otherwise it asks for surrender prompt
		 * text.
		 */
		void chooseLeftButton(int mapId) {
			if (state == 1) {
				choosePoker(mapId);
			} else {
				CM_TI_INFO(mapId, srcPower(), (byte) 3);
			}
		}
	}

}
