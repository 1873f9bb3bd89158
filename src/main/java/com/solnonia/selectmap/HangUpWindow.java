/*
 * Runs the hang-up (automatic combat) window: the player picks a power count, the window asks the
 * logic server to start, then shows a countdown, round progress, monster list and rewards until
 * the run completes or is cancelled. init builds the scroll panes and title, and setHangUpState
 * passes to initCell, which swaps in either the start layout (power input with add, cutdown and
 * max buttons) or the running layout (timer, round counter, complete and cancel buttons). Server
 * replies arrive through inMessage, inMessageStar, SM_SEND_HANG_REWARD and
 * inMessageGodInsufficient, and all of them share flags such as isRunTime, isHangUp,
 * isOnliningHang and isComplete with the touch handlers. Dialog buttons branch on state_, which is
 * set just before each dialog is shown.
 */
package com.solnonia.selectmap;

import com.solnonia.DialogWindow;
import com.solnonia.InfoDialog;
import com.solnonia.core.BackTitleListener;
import com.solnonia.core.PublicData;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.model.GTime;
import com.solnonia.model.Role;
import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.LoadingWindow;
import com.solnonia.tool.ShowPngcNameButton;
import com.solnonia.ui.OKDialog;
import com.solnonia.ui.ShowInfoWindow;
import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.event.TouchAdapter;
import com.cyvolia.kvm.engine.event.TouchListener;
import com.cyvolia.kvm.engine.part.Cell;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartEditText;
import com.cyvolia.kvm.engine.part.PartPngc;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.platform.Debug;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.KEditText;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Platform;
import com.cyvolia.kvm.platform.Pngc;
import com.cyvolia.util.FontXML;

public class HangUpWindow extends Window implements BackTitleListener {

	public static final int FINALINE_HANG = 0;

	public static final int GENERAL_MAP_HANG = 0;

	public static final int COPY_MAP_HANG = 0;

	String info = "";

	private PartDoc infoDoc = null;

	private PartDoc titleDoc = null;
	/**
	 * Holds STATE_START or STATE_HANG_UP as set by setHangUpState; it picks the cell layout in
	 * initCell and which text field inMessage uses for the monster list.
	 */
	public int state = 0; // 挂机状态

	public static final int STATE_START = 1;
	public static final int STATE_HANG_UP = 2;

	private Cell cell = null; // 挂机框

	private DefaultButton closeButton = null;

	private PartButton cutdownButton = null;
	private PartButton addButton = null;
	private PartButton maxButton = null;
	private PartEditText input = null;

	private ShowPngcNameButton startHangUpButton = null; // 开始挂机
	private ShowPngcNameButton offlineHagnUpBuitton = null;

	private ShowPngcNameButton dismissButton = null;
	
	private ShowPngcNameButton hangUpButton = null;
	ShowPngcNameButton breakButton = null;// 挂机完成后的按钮

	private GTime hangTime = new GTime();

	/**
	 * Status byte from inMessageStar: 1 means a run is active, 2 makes inMessageStar close the
	 * platform, 3 means a resumed run whose counters are read from the message; clear and a
	 * refused start put it back to 0.
	 */
	public byte isRunTime = 0; // 是否正在挂机

	private PartDoc hangGive = new PartDoc(); // 挂机奖励文件单

	private HangUpResults hangUpResults = new HangUpResults();
	PartScroller scrollPane = null;
	PartScroller monsterScrollpane = null; // 装在挂机的怪物列表
	private boolean isCancelOnHookTime = false;// 是否已经在挂机完后
	private boolean isOnliningHang = false;// 是否在Onlihgn中挂机；

	private int mapID = 0;

	public ClosedTipeWindow ctw = new ClosedTipeWindow();

	private boolean isHangUp = false; // 是否在挂机;

	private boolean isStarHangUp = false; // 挂机，表示已经开始挂机;
	/**
	 * Set to 1 by a partial reward or an immediate-complete request, and reset to 0 by hangUpC,
	 * clear and the OK dialog's No.
	 */
	private int isComplete = 0; // >0为挂机结束 ，=0为在挂机看

	String hangIncome;
	private String mapName;

	public static boolean enterBackUpCopy = true;

	/**
	 * Acts on whichever reason initShowInfoWindow stored in state_. A cancel is ignored while an
	 * immediate completion is running (isComplete 1 with isOnliningHang); otherwise a running hang
	 * is reset to the start layout before the server is told to finish at once. NO_GON opens the
	 * VIP recharge window.
	 */
	private TouchListener yesButtonListener = new TouchAdapter() {
		public void onTouchUp(Component c, MotionEvent e) {
			switch (state_) {

			case CANCEL_HANG:
				if (isComplete == 1 && isOnliningHang) {

				} else {
					if (state == STATE_HANG_UP) {
						clear();
						init();
						isHangUp = false;
						LogicServerMessHandler.CM_SEND_HANG_COMPLETE_IMMEDIATELY();
						GameHandler.gameMapUi.jumpMap.setState((byte) 1);
					}
				}
				break;
			case NO_GON:
				GameHandler.vipRechargeWindow.showCenter();
				break;
			case GOD_INSUFFCIENT:
				isComplete = 1;
				LogicServerMessHandler.CM_SEND_HANG_COMPLETE();
				break;
			case EXIT_GAME:
				clear();
				// Resumes with the number of rounds already fought as the count and mode 1.
				LogicServerMessHandler.CM_Request_Hand_Star(currenRoundCount, 1);
				break;
			}

		}

	};

	/**
	 * Every case is empty, so declining a dialog leaves all hang-up state unchanged.
	 */
	private TouchListener noButtonListener = new TouchAdapter() {
		public void onTouchUp(Component c, MotionEvent e) {
			switch (state_) {
			case CANCEL_HANG:
				break;
			case GOD_INSUFFCIENT:
				break;
			case NO_GON:
				break;
			case EXIT_GAME:

				break;
			}

		}
	};

	/**
	 * Called with the text the player typed into the power field. The value is capped at the
	 * role's power and then at 99, written back and turned into a time. Example: with power 50,
	 * typing 120 gives 50; with power 200, typing 150 gives 150 and then 99.
	 */
	private KEditText hangEditText = new KEditText() {

		String string;

		public String getValue() {

			return string;
		}

		public void notityInputValue(String value) {
			if (value != null && value.length() == 0) {
				value = "10";
			} else {
				string = value;
			}
			Role r = Role.getNowRole();
			int power = Integer.valueOf(value);
			if (power >= r.power) {
				currenPower = r.power;
			} else {
				currenPower = Integer.valueOf(value);
			}
			if ( currenPower > 99){
				currenPower = 99;
			}
			// Keeps the round counter's denominator equal to the chosen power.
			maxPower = currenPower;
			input.setValue(String.valueOf(currenPower));
			setTime(currenPower, hourParText, minuteParText);

		}

	};
	
	boolean isInsuffctent = false;

	OKDialog okDialog = new OKDialog();
	/**
	 * Handles the confirmation for paying to finish at once. The remaining funds are gold plus
	 * gift coupons minus currenPower * 3, the same cost shown in the prompt. Example: 100 gold, 20
	 * coupons and power 30 give 120 - 90 = 30, so the cancel and complete buttons are hidden and
	 * the run is flagged as finishing online.
	 */
	private OKDialog.OKDialogListener okDialogListenter = new OKDialog.OKDialogListener() {
		public void onClickYes(OKDialog dialog) {

			switch (state_) {

			case GOD_INSUFFCIENT:
				isComplete = 1;
				LogicServerMessHandler.CM_SEND_HANG_COMPLETE();
				long restGod = (Role.getNowRole().j_money + Role.getNowRole().giftCoupons) - (currenPower * 3);
				if (restGod >= 0) {
					if (closedButton != null) {
						closedButton.setVisible(false);
					}
					if (completeButton != null) {
						completeButton.setVisible(false);
					}
					isOnliningHang = true;
				}
				break;

			case EXIT_GAME:
				isHangUp = false;
				// For an exit it resumes with the full maxPower in mode 1.
				LogicServerMessHandler.CM_Request_Hand_Star(maxPower,1);
				break;
			}
		}

		public void onClickCancle(OKDialog dialog) {
		}

		public void onClickNo(OKDialog dialog) {
			isComplete = 0;
		}
	};
	PartDoc hangMonsterInfoDoc = new PartDoc();
	boolean isVIP3 = false; 

	private int currenPower;
	private int maxPower;

	boolean isReaDM = true;
	/**
	 * rounded is read on a resumed run and then becomes the total round target that ends an online
	 * completion in SM_SEND_HANG_REWARD.
	 */
	private int currenRoundCount = 0;  //当前被打到第几轮
	private int rounded = 0;

	PartPngc pngcLink = new PartPngc();

	PartDoc ffPatDoc = new PartDoc();

	PartDoc itemDoc = new PartDoc();

	PartDoc expDoc = new PartDoc();

	public static final int CANCEL_HANG = 1;
	public static final int NO_GON = 2;
	public static final int GOD_INSUFFCIENT = 3;
	public static final int EXIT_GAME = 4;
	
	private int state_ = 0;
	
	public static final int APPLY_HANG_FAILURTE = 5;
	public static final int CANCLE_HANG_FAILURTE = 6;

	/**
	 * Registers with PublicData so the onBackTo callbacks at the end reset this window when the
	 * player leaves the game screen.
	 */
	public HangUpWindow() {
		PublicData.addBackTitleListener(this);
	}
	
	public void setMapName(String mapName){
		
		this.mapName = mapName;
	}
	public String getMapName(){
		
		return mapName;
	}

	/**
	 * Sized 800x480 and centered. The info scroll pane and its document are built only when
	 * missing; clear nulls both, so each init after a clear rebuilds them. The monster scroll pane
	 * is built once and only emptied by clear.
	 */
	public void init() {
		setSize(800, 480);
		setPositionCenter();
		// 如果滚动条还没一来，则先加进来
		if (scrollPane == null) {
			if (infoDoc == null) {
				infoDoc = new PartDoc();
				infoDoc.setTextOrDoc(Font.getDefaultFont(), info, 400);

			}
			scrollPane = new PartScroller();

			scrollPane.setScrollType(1);
			scrollPane.add(infoDoc);
			scrollPane.setRowCol(10000, 1);
			scrollPane.setPosition(45, 50);
			scrollPane.setSize(410, 398);
			add(scrollPane);

		}

		// 如果怪物info的滚动条没有，则加进来
		if (monsterScrollpane == null) {
			monsterScrollpane = new PartScroller();
			monsterScrollpane.setScrollType(1);

		}
		// 挂机的名称
		if (titleDoc == null) {
			titleDoc = new PartDoc();
			add(titleDoc);
		}
		// An active run reopens on the running layout; otherwise the start layout is loaded unless
		// isHangUp is still set.
		if (isRunTime == (byte) 1) {
			setHangUpState(HangUpWindow.STATE_HANG_UP);
		} else {
			if (!isHangUp) {
				setHangUpState(HangUpWindow.STATE_START);
			}
		}
	}

	/**
	 * Resets the input to the default 10 and removes a visible break button; the window itself
	 * stays shown.
	 */
	public void close() {
		if (breakButton != null && breakButton.isVisible()) {
			breakButton.setVisible(false);
			cell.remove(breakButton);
		}
		if (input != null) {
			input.setValue("10");
		}
		GameHandler.gameMapUi.jumpMap.setState((byte) 1);
	}

	public void show(boolean show) {
		super.show(show);
		// Showing the window again ends the minimised state kept by ctw.
		if (ctw.isSmall() && show) {
			ctw.setisSmall(false);
		}
	}

	public void paintComponent(Graphics g, int x, int y, int subTime) {
		super.paintComponent(g, x, y, subTime);
		// Draws resource image 2632 at the window origin after the default painting; clear
		// releases it.
		Pngc pngc = ResManager.getInstance().getPngc(2632);
		if (pngc != null) {
			pngc.paint(g, x, y, 0);
		}
	}

	/**
	 * The running layout blanks the minute and second fields, so the whole time string from
	 * hangTime goes into the hour field on every update.
	 */
	public void update(int t) {
		super.update(t);
		if (state == STATE_HANG_UP) {
			if (isRunTime == (byte) 1) { // 如果正在挂机，则开始计时

				hourParText.setText(hangTime.getTimeStr());
			}

		}
	}

	/**
	 * A touch on the close button depends on the run state. With power left and a run active, an
	 * online completion keeps the window open, and otherwise the closing tip window ctw is shown.
	 * It returns true when isRunTime is 1 and false for other states. With no power left after a
	 * started map hang, the window resets and requests the map again in mode 0. Otherwise it
	 * resets and hides, then the touch still goes to the default handler.
	 */
	public boolean onTouchEvent(MotionEvent me) {
		boolean handled = true;

		if (isTouchCloseButtonRect(me)) {
			GameHandler.gameMapUi.setVisible(true);
			
			if (currenPower != 0 && isRunTime != 0) {

				Debug.print("isRunTime 0:" + isRunTime);

				if (isOnliningHang) {
					return handled;
				} else {
					 Debug.print("isRunTime1 :" + isRunTime);
					if (isRunTime == 1 && !isOnliningHang) {
						ctw.showCenter();
						return handled;
					} 
					Debug.print("isRunTime3 :" + isRunTime);
					ctw.showCenter();
					return false;
				}

			} else {

				if (currenPower == 0 && mapID != 0 && isHangUp
						&& isStarHangUp) {
					Debug.print("isRunTime4 :" + isRunTime);
					clear();
					init();
					LogicServerMessHandler.CM_Request_Hand(mapID,0);
					isHangUp = false;
					return handled;
				} else {
					isHangUp = false;
					clear();
					isRunTime = 0;
					show(false);
				}
			}
		}
		Debug.print("isRunTime5 :" + isRunTime);
		handled = super.onTouchEvent(me);

		return handled;
	}

	/**
	 * Centers the title: with width 800 and a title 200 wide, tempx is (800 - 200) / 2 = 300, at y
	 * 5.
	 */
	public void setTitle(String title) {
		Font f = Font.getSizeFont(20);

		titleDoc.setTextOrDoc(f, title, width);
		int tempx = (width - titleDoc.getMaxWidth()) / 2;

		titleDoc.setPosition(tempx, 5);
	}

	/**
	 * Puts the window back to start defaults. Input 10 matches the 00:30 shown, since setTime
	 * gives 10 * 3 = 30 minutes. Reward documents, the cell and image 2632 are detached or
	 * released so the next initCell starts from an empty window.
	 */
	public void clear() {
		
		isReaDM = true;
		isStarHangUp = false;
		isHangUp = false;
		isRunTime = 0;
		isComplete = 0;
		isCancelOnHookTime = false;
		if (input != null) {
			input.setValue("10");
		}
		if (hourParText != null) {
			hourParText.setText("00");
		}
		if (minuteParText != null) {
			minuteParText.setText("30");
		}
		if (secondParText != null) {
			secondParText.setText("00");
		}
		if (scrollPane != null) {
			scrollPane.removeAll();
			scrollPane = null;
		}
		if (monsterScrollpane != null) {
			monsterScrollpane.removeAll();
			cell.remove(monsterScrollpane);
		}
		if (infoDoc != null) {
			infoDoc.removeAll();
			infoDoc = null;
		}
		currenRoundCount = 0;
		hangUpResults.clrea();
		ResManager.getInstance().releasePngc(2632);
		if (cell != null) {
			if (breakButton != null) {
				breakButton.setVisible(false);

			}
			cell.releaseRes();
			cell.remove(breakButton);
		}
		removeCell();
		
		if (isRunTime == 1) {
			addMoneyAndExp(0, 0, 0, 0);
		}
		remove(pngcLink);
		remove(itemDoc);
		remove(expDoc);
		remove(ffPatDoc);
	}

	/**
	 * Every state change rebuilds the cell through initCell.
	 */
	public void setHangUpState(int state) {
		this.state = state;
		initCell(this.state);
	}

	/**
	 * The buttons are taken out of the old cell before it is released, because the same button
	 * objects are reused in the next cell.
	 */
	private void removeCell() {
		if (cell != null) {

			if (startHangUpButton != null)
				cell.remove(startHangUpButton);
			if (hangUpButton != null)
				cell.remove(hangUpButton);
			if (dismissButton != null)
				cell.remove(dismissButton);
			cell.releaseRes();
			remove(cell);
		}
	}

	private PartText hourParText;// 钟点
	private PartText minuteParText; // 分钟
	private PartText secondParText;// 读秒

	/**
	 * Loads the layout for the given state from a resource cell; its child fields are found by
	 * numeric ID.
	 */
	private void initCell(int state) {
		Debug.print("initCell");

		removeCell();
		Role r = null;
		switch (state) {

		case STATE_START:
			setTitle(FontXML.FontXML(20, "挂机关卡："+mapName, "00ffff"));
			this.cell = ResManager.getInstance().getCell(21);
			hourParText = (PartText) cell.findByID(2);
			minuteParText = (PartText) cell.findByID(4);
			secondParText = (PartText) cell.findByID(6);

			if (addButton == null) {
				this.cutdownButton = (PartButton) cell.findByID(13);
				cutdownButton.setSize(50, 50);
			}

			if (addButton == null) {
				this.addButton = (PartButton) cell.findByID(10);
				addButton.setSize(50, 50);

			}

			this.maxButton = (PartButton) cell.findByID(11);
			maxButton.setSize(50, 50);
			input = (PartEditText) cell.findByID(12);
			input.addKEditTexts(hangEditText);

			r = Role.getNowRole();
			int power = r.power;
			// A role with power from 0 to 9 spends all of it: power 7 shows 7 and 00:21. Otherwise
			// the existing input is kept, with an empty field read as 10.
			if (power >= 0 && power < 10) {

				currenPower = power;
				input.setValue(String.valueOf(currenPower));
				setTime(currenPower, hourParText, minuteParText);
			} else {
				String srt = input.getValue();
				if (srt != null && srt.length() == 0) {
					srt = "10";
				}
				currenPower = Integer.valueOf(srt);
				setTime(currenPower, hourParText, minuteParText);
			}

			ShowPngcNameButton db = initStartHangUpButton();

			db.setPosition(100, 315);
			cell.add(db);

			break;

		case STATE_HANG_UP:

				// enterBackUpCopy chooses the dungeon-copy layout and title over the map layout.
				if(enterBackUpCopy){
					
					setTitle(FontXML.FontXML(20, "副本:邪恶飞龙堡", "00ffff"));
					this.cell = ResManager.getInstance().getCell(38);
				}else{
					
				setTitle(FontXML.FontXML(20, "正在挂机："+mapName, "00ffff"));
				this.cell = ResManager.getInstance().getCell(10);
				}
				// The countdown is set only on first entry: 3 minutes per power, so power 10 gives
				// 10 * 3 * 60 = 1800 seconds. Re-entering while isHangUp is set keeps the running
				// timer.
				if (!isHangUp) {
					hangTime.change(currenPower * 3 * 60);
				}

				hourParText = (PartText) cell.findByID(2);
				hourParText.setText(hangTime.getTimeStr());
				PartText point = (PartText) cell.findByID(3);
				point.setText("");
				minuteParText = (PartText) cell.findByID(4);
				minuteParText.setText("");
				point = (PartText) cell.findByID(5);
				point.setText("");
				secondParText = (PartText) cell.findByID(6);
				secondParText.setText("");

				PartText monsterCount = (PartText) cell.findByID(8);

				// maxPower is raised to at least currenPower so the counter reads current rounds
				// over the larger of the two.
				if (maxPower < currenPower) {
					maxPower = currenPower;
				}
				monsterCount.setText(currenRoundCount + "/" + maxPower);

				PartText monsterM = (PartText) cell.findByID(9);

				monsterM.setText("");

				hangMonsterInfoDoc.setPosition(monsterM.getX(),
						monsterM.getY());
				monsterScrollpane.add(hangMonsterInfoDoc);
				monsterScrollpane.setRowCol(10000, 1);
				monsterScrollpane.setPosition(monsterM.getX(), monsterM.getY());
				monsterScrollpane.setSize(163, 123);
				cell.add(monsterScrollpane);

				// After a finished run (isCancelOnHookTime) the complete and cancel buttons are
				// not added; hangUpC adds the break button instead.
				if (!isCancelOnHookTime) {
					completeButton = initHangUpButton();
					completeButton.setPosition(180, 315);
					cell.add(completeButton);
					closedButton = initDismissButton();
					closedButton.setPosition(30, 315);
					cell.add(closedButton);

					if (closedButton != null) {
						if (!closedButton.isVisible()) {
							closedButton.setVisible(true);
						}
					}
					if (completeButton != null) {
						if (!completeButton.isVisible()) {
							completeButton.setVisible(true);
						}
					}

					if (breakButton != null && breakButton.isVisible()) {
						breakButton.setVisible(false);
						cell.remove(breakButton);
					}
				}
				isHangUp = true;
				break;
		}
		// The cell sits right of the info scroll pane, which spans x 45 to 455.
		cell.setPosition(460, 45);
		add(cell);
	}

	private ShowPngcNameButton closedButton;
	private ShowPngcNameButton completeButton;

	/**
	 * The start button is created once. With zero role power it shows the no-power tip; with a
	 * positive count it requests a mode 0 start, which inMessageStar answers; a zero count shows
	 * an error.
	 */
	private ShowPngcNameButton initStartHangUpButton() { // 开始挂机

		if (startHangUpButton == null) {
			startHangUpButton = new ShowPngcNameButton();

			startHangUpButton.setPngc(2824, 4904);

			startHangUpButton.setButtonNamePngc(4125, 1, 4125, 0);

			startHangUpButton.addTouchListener(new TouchAdapter() {

				public void onTouchUp(Component c, MotionEvent e) {
					startHangUpButton.setSelect(false);
					Role role = Role.getNowRole();
					if (role.power == 0) {
						NoPowerTipeWindow.showNoPowerTipe();
					} else {
						if (currenPower > 0) {
							LogicServerMessHandler.CM_Request_Hand_Star(currenPower, 0);
						} else
							InfoDialog.addInfoShowCenter("挂机数不能为0！");

					}
				}
			});
		}

		return startHangUpButton;
	}

	/**
	 * Finishing at once is offered only with power left and no online completion running. In copy
	 * mode it only shows a message; on a map it asks to pay currenPower * 3, so 20 power costs 60
	 * gold or coupons, and the answer goes to okDialogListenter.
	 */
	private ShowPngcNameButton initHangUpButton() { // 立即完成
		if (hangUpButton == null) {
			hangUpButton = new ShowPngcNameButton();
			hangUpButton.setPngc(2824, 4904);
			hangUpButton.setButtonNamePngc(2523, 1, 2523, 0);

			hangUpButton.addTouchListener(new TouchAdapter() {
				public void onTouchUp(Component c, MotionEvent e) {
					hangUpButton.setSelect(false);
					if (currenPower > 0 && !isOnliningHang) {

						if (enterBackUpCopy) {
							InfoDialog.addInfoShowCenter("立即完成副本挂机?");
						} else {

							initOKShowInfoWindow("立即完成将扣" + currenPower * 3
									+ "金币或礼券，是否继续？", GOD_INSUFFCIENT);
						}
					}

				}

			});
		}

		return hangUpButton;
	}

	/**
	 * Cancelling is ignored during an online completion, and is offered only in the running state;
	 * the answer goes to yesButtonListener as CANCEL_HANG.
	 */
	private ShowPngcNameButton initDismissButton() { // 取消挂机

		if (dismissButton == null) {
			dismissButton = new ShowPngcNameButton();
			dismissButton.setPngc(2824, 4904);

			dismissButton.setButtonNamePngc(4250, 1, 4250, 0);

			dismissButton.addTouchListener(new TouchAdapter() {
				public void onTouchUp(Component c, MotionEvent e) {
					if (isComplete == 1 && isOnliningHang) {

					} else {
						if (state == STATE_HANG_UP) {
							initShowInfoWindow("确定取消挂机?",
									CANCEL_HANG);
						}
					}

				}
			});
		}

		return dismissButton;
	}

	/**
	 * 挂机时的弹出框
	 * 
	 * @param text
	 */
	public void initShowInfoWindow(String text, int state) {

		// state_ has to be set before the window opens so the shared listeners know what is being
		// confirmed.
		setState(state);
		ShowInfoWindow showInfoWindow = new ShowInfoWindow();
		showInfoWindow.setLeftButton("确定", yesButtonListener);
		showInfoWindow.setRightButton("取消", noButtonListener);
		showInfoWindow.setInfoTop(text);

		Debug.print("text : " + text);
		showInfoWindow.showCenter();

	}

	private void initOKShowInfoWindow(String text, int state) {

		// Same as initShowInfoWindow, but the reply goes to okDialogListenter.
		setState(state);
	    okDialog.show("温馨提示", text, okDialogListenter);
	}

	// 这里读取用户请求挂机服务器返回的信息
	public void inMessage(ByteInputStream mis) {
		// Reads the message in order: a string into the info field, the map name, a line count and
		// that many lines; a line count of zero ends the read.
		info = mis.readUTF(); // 设置显示的信息

		mapName = mis.readUTF();
		int size = mis.readInt();
		// This local string shadows the field and holds the monster lines, each in 16px white
		// followed by a line break.
		String info = "";
		{
			for (int i = 0; i < size; i++) {
				info += FontXML.FontXML(16, mis.readUTF(), "ffffff")
				+ FontXML.newLine();
			}
		}
		if (info.length() != 0) {
			// The boolean is read only when at least one line arrived.
			isCancelOnHookTime = mis.readBoolean();

			// A resumed run switches to active and recomputes its timer from currenPower;
			// otherwise the window is simply shown.
			if (isRunTime == 3) { // 如果重新登入进来时

				isRunTime = 1;
				setTitle(FontXML.FontXML(20, "正在挂机："+mapName, "00ffff"));
				hangTime.change(currenPower * 3 * 60);
				hourParText = (PartText) cell.findByID(2);
				hourParText.setText(hangTime.getTimeStr());
			} else {
				if (!this.isVisible())
					show(true);
			}

			hangMonsterInfoDoc.setTextOrDoc(Font.getDefaultFont(), info, 400);
			Debug.print("info: " + info);
			PartText pText;
			// The monster list goes into text field 15 on the start layout and field 9 on the
			// running layout.
			if (state == STATE_START) {// 取出挂机数值框

				pText = (PartText) cell.findByID(15);
			} else {

				pText = (PartText) cell.findByID(9);
			}
			pText.setText("");
			hangMonsterInfoDoc.setPosition(pText.getX(), pText.getY());
			monsterScrollpane.add(hangMonsterInfoDoc);
			monsterScrollpane.setRowCol(10000, 1);
			monsterScrollpane.setPosition(pText.getX(), pText.getY());
			monsterScrollpane.setSize(163, 123);
			cell.add(monsterScrollpane);
			DialogWindow.closeWaitDialog();//关掉挂机是关掉转圈图

		}
	}

	void hideButton() {
	}

	/**
	 * Switches to the running layout and starts the counter at 0 over the chosen power.
	 */
	public void goResultPanel() {

		setHangUpState(STATE_HANG_UP);

		isRunTime = 1;

		maxPower = currenPower;
		PartText monsterCount = (PartText) cell.findByID(8);

		monsterCount.setText("0" + "/" + (maxPower));

		isStarHangUp = true;
	}

	public void inMessageStar(ByteInputStream mis) { // 开始挂机

		if (isCancelOnHookTime) {

		} else {
			DialogWindow.closeAllDialog();

		}

		// The fields that follow depend on this status byte, so the read order has to match the
		// message.
		isRunTime = mis.readByte();

		if (isRunTime == (byte) 1) {
			// A refused start puts the status back to 0 and stops here.
			boolean isCanHangUp = mis.readBoolean();
			if (!isCanHangUp) {
				isRunTime = 0;
				return;
			}
			// A run that had already finished restarts its timer at zero.
			if (isCancelOnHookTime) {
				hangTime.change(0);
				hourParText = (PartText) cell.findByID(2);
				hourParText.setText(hangTime.getTimeStr());
			}
			goResultPanel();
			addMoneyAndExp(0, 0, 0, 0);
		}

		if (isRunTime == (byte) 2) {

			Platform.close();

		} else {
			if (isRunTime == (byte) 3) { //重新进入

				// Resume data: VIP flag, remaining power, max power, rounds fought and rounds
				// still to run online. A positive remainder marks an online completion, and
				// rounded becomes the total target, so 4 fought plus 6 remaining gives 10.
				isVIP3 = mis.readBoolean();
				currenPower = mis.readInt();

				maxPower = mis.readInt();
				currenRoundCount = mis.readInt();
				rounded = mis.readInt();
				if(rounded > 0){
					isOnliningHang=true;
				}
				rounded += currenRoundCount;
				PartText monsterCount = (PartText) cell.findByID(8);
				monsterCount.setText(currenRoundCount + "/" + (maxPower));
				addMoneyAndExp(0, 0, 0, 0);
				if (currenPower == 0) { //如果被挂机完毕
					hangUpC();
				}
			}

			// Runs for every status except 2.
			scrollPane.removeAll();
		}
	}

	/**
	 * Reads the round result in order: remaining power, rounds fought, description, item text,
	 * experience text, money total and experience total. The timer restarts from the remaining
	 * power (5 power gives 900 seconds). Description, separator image, items and optional
	 * experience are stacked down from y 45, each placed below the height of the ones above.
	 */
	public void SM_SEND_HANG_REWARD(ByteInputStream mis) { // 挂机的奖励
		DialogWindow.closeAllDialog();
		
		if(isOnliningHang){
			if(LoadingWindow.out.isVisible())
				LoadingWindow.out.closeAllDialog();
		}
		
		currenPower = mis.readInt();
		hangTime.change(currenPower * 60 * 3);
		currenRoundCount = mis.readInt(); // 打到那轮
		String hangUpResultss = mis.readUTF(); // 挂机描述
	
		ffPatDoc.setTextOrDoc(Font.getDefaultFont(), hangUpResultss, 400);
		int temp_X = (scrollPane.getWidth() - ffPatDoc.getWidth()) / 2;
		ffPatDoc.setPosition(temp_X + 25, 45);
		
		add(ffPatDoc);
		pngcLink.setPngc(2443);
		pngcLink.setPosition(0, (46 + ffPatDoc.getHeight()));
		add(pngcLink);

		String exp = mis.readUTF();
		String item = mis.readUTF();

		itemDoc.setTextOrDoc(Font.getDefaultFont(), item, 400);
		itemDoc.setPosition(40, 46 + pngcLink.getHeight()
				+ ffPatDoc.getHeight());
		add(itemDoc);
		if (exp != null && !exp.equals("")) {
			expDoc.setTextOrDoc(exp);
			expDoc.setPosition(40, 46 + pngcLink.getHeight()
					+ ffPatDoc.getHeight() + itemDoc.getHeight());
			add(expDoc);
		}

		int allMoney = mis.readInt();
		int allExp = mis.readInt();
		
		// Stamina and coupon totals are not in the message and are passed as 0.
		int allTili = 0;
		int allLijian = 0;

		addMoneyAndExp(allMoney, allExp, allTili, allLijian);

		// No power left completes the run; otherwise isComplete marks a finished round.
		if (currenPower == 0) { //如果被挂机完毕

			hangUpC();
		} else {
		
			isComplete = 1;
		}
		PartText monsterCount = (PartText) cell.findByID(8);

		monsterCount.setText((currenRoundCount) + "/" + (maxPower));
		
		int maxpower = maxPower;
		
		// An online completion ends once the rounds reach either the chosen power or the resume
		// target.
		if( (currenRoundCount == maxpower || currenRoundCount == rounded) && isOnliningHang){
			
			isOnliningHang = false;
			isReaDM = true;
		}
	}

	/**
	 * Finishes the run: it hides the complete and cancel buttons and sets isCancelOnHookTime so
	 * initCell does not add them again. A new break button is centered in a 260-wide area from x
	 * 30, so an image 100 wide sits at (260 - 100) / 2 + 30 = 110. If the window is minimised, it
	 * is reset at once.
	 */
	void hangUpC() {
		isComplete = 0;
		if (closedButton != null)
			closedButton.setVisible(false);
		if (completeButton != null)
			completeButton.setVisible(false);
		isCancelOnHookTime = true;
		setTitle(FontXML.FontXML(20, "挂机完成："+mapName, "00ffff"));
		breakButton = new ShowPngcNameButton();

		breakButton.setPngc(2824, 4904);

		breakButton.setButtonNamePngc(2671, 1, 2671, 0);
		Pngc p = ResManager.getInstance().getPngc(2824);
		breakButton.setPosition((260 - p.getWidth()) / 2 + 30, 315);
		cell.add(breakButton);
		if (ctw.isSmall()) {

			isHangUp = false;
			ctw.setisSmall(false);
			close();
			clear();
		}
	}

	public boolean isSmallHangUp() {
		return ctw.isSmall();
	}

	/**
	 * Returns true after showing a message while minimised, so callers can refuse the action.
	 */
	public boolean showSmallHangUp() {
		if (ctw.isSmall()) {
			InfoDialog.addInfoShowCenter("你正处于 最小化挂机 中，无法进行此操作！");
			return true;
		} else
			return false;
	}

	/**
	 * Shows the server's shortfall text as NO_GON, so Yes opens VIP recharge, and shows again the
	 * buttons that the OK path hid.
	 */
	public void inMessageGodInsufficient(ByteInputStream mis) {

		String insufficient = mis.readUTF();
		initShowInfoWindow(insufficient, NO_GON);
		DialogWindow.closeAllDialog();
		if (closedButton != null) {
			closedButton.setVisible(true);
		}
		if (completeButton != null) {
			completeButton.setVisible(true);
		}
	}

	/**
	 * Adds one to the round count and returns a block holding a centered round header and a
	 * separator below it; its height is header plus separator plus 1.
	 */
	private PartDoc addRoundCount() {

		PartDoc fPartDoc = new PartDoc();
		PartDoc p = new PartDoc();
		fPartDoc.add(p);
		currenRoundCount++;
		String hangUpResultss = FontXML.FontXML(20, "第"
				+ hangUpResults.getNum(currenRoundCount) + "轮战斗", "ffffff");
		p.setTextDoc(Font.getDefaultFont(), hangUpResultss, 400);
		int temp_X = (scrollPane.getWidth() - p.getWidth()) / 2;
		p.setPosition(temp_X, 0);
		PartPngc pngcLink = new PartPngc();
		pngcLink.setPngc(2443);
		pngcLink.setPosition(0, p.getY() + p.getHeight() + 1);
		fPartDoc.add(pngcLink);
		fPartDoc.setSize(scrollPane.getWidth(), p.getHeight()
				+ pngcLink.getHeight() + 1);
		return fPartDoc;
	}

	public void onTouchUp(Component c, MotionEvent e) {
		// The break button resets to the start layout and tells the server the run is complete.
		if (c == breakButton) {

			clear();
			init();
			isHangUp = false;
			isRunTime = 0;

			LogicServerMessHandler.CM_SEND_HANG_COMPLETE_IMMEDIATELY();
		} else if (addButton == c) {

			Role r = Role.getNowRole();

			int power = r.power;

			// Adds one while the role's power is above the current count, otherwise uses the
			// role's power, capped at 99. With power 15, an input of 14 becomes 15.
			if (power > currenPower) {
				System.out.println("--------------" + this);
				currenPower = Integer.valueOf(input.getValue()) + 1;
			} else {
				currenPower = power;
			}
			if ( currenPower > 99){
				currenPower = 99;
			}
			input.setValue(String.valueOf(currenPower));
			setTime(currenPower, hourParText, minuteParText);
		} else if (c == cutdownButton) {

			// Going to zero or below shows 0 and 00:00 instead of a time.
			currenPower = Integer.valueOf(input.getValue()) - 1;
			if (currenPower > 0) {
				input.setValue(String.valueOf(currenPower));
				setTime(currenPower, hourParText, minuteParText);
			} else {
				hourParText.setText("00");
				minuteParText.setText("00");
				input.setValue("0");
			}

		} else if (c == maxButton) {

			// Max takes the role's full power, capped at 99.
			Role r = Role.getNowRole();
			currenPower = r.power;
			if ( currenPower > 99){
				currenPower = 99;
			}
			input.setValue(String.valueOf(currenPower));
			setTime(currenPower, hourParText, minuteParText);

		}
	}

	/**
	 * Adds a block and scrolls so the newest is at the bottom. With more than three blocks the
	 * offset is (size - 3) * h + 3h - paneHeight: h 150, pane 398 and 5 blocks give 300 + 52 =
	 * 352, scrolled to -352.
	 */
	public void addScrollPane(PartDoc p) {

		scrollPane.add(p);
		scrollPane.setRowCol(10000, 1);
		int jumpTopx = 0;
		int size = scrollPane.getComponentCount();

		if (size > 3) {
			jumpTopx = (size - 3) * p.getHeight()
					+ (p.getHeight() * 3 - scrollPane.getHeight());
		} else if (size == 3) {
			jumpTopx = hangUpResults.height - scrollPane.getHeight();
		}

		scrollPane.setTopxy(0, -jumpTopx);

	}

	/**
	 * Shows the silver and experience gains in text field 7 of the current cell; stamina and
	 * coupon values are accepted but not shown.
	 */
	public void addMoneyAndExp(int money, int exp, int tili, int lijian) { // 添加银币和经验
		String hangIncome = FontXML.FontXML(16, "银币", "ffffff")
				+ FontXML.FontXML(16, " +" + money, "ff0000") + FontXML.newLine()
				+ FontXML.FontXML(16, "经验", "ffffff")
				+ FontXML.FontXML(16, " +" + exp, "ff0000") + FontXML.newLine();
		hangGive.setTextDoc(Font.getDefaultFont(), hangIncome, 400);
		PartText pText = (PartText) cell.findByID(7);

		pText.setText("");

		hangGive.setPosition(pText.getX(), pText.getY());
		cell.add(hangGive);
	}

	/**
	 * Each power is 3 minutes, split into zero-padded hours and minutes: 25 gives 75 minutes,
	 * shown as 01 and 15. It returns the total in minutes.
	 */
	public static int setTime(int power, PartText hour, PartText minute) {
		int temp = power * 3;
		int minuteTemp = temp % 60;
		int hourTemp = temp / 60;
		if (minuteTemp > 9) {
			minute.setText("" + minuteTemp);
		} else
			minute.setText("0" + minuteTemp);

		if (hourTemp > 9)
			hour.setText("" + hourTemp);
		else
			hour.setText("0" + hourTemp);

		return temp;
	}

	public boolean isHangUp() {
		return isHangUp;
	}

	public void setIsHangUp(boolean isHangUp) {
		this.isHangUp = isHangUp;
	}

	public void setMapID(int mapID) {
		this.mapID = mapID;
	}

	private void setState(int state) {

		this.state_ = state;
	}

	/**
	 * Starts a map (non-copy) run in mode 2 with count 0 and shows the wait dialog; inMessage
	 * closes it when monster lines arrive.
	 */
	public void offlineHaning(boolean isHangUp) {

		enterBackUpCopy  = false;
		isRunTime = 1;
		isReaDM = false;
		this.isHangUp = isHangUp;
		LogicServerMessHandler.CM_Request_Hand_Star(0, 2);
		DialogWindow.showWaitDialog();
	}

	/**
	 * Hides, resets and closes in that order; returning to role or server selection goes through
	 * here as well.
	 */
	@Override
	public void onBackToLogin() {

		show(false);
		clear();
		close();
	}

	@Override
	public void onBackToSelectRole() {

		onBackToLogin();
	}

	@Override
	public void onBackToSelectServer() {

		onBackToSelectRole();
	}

}
