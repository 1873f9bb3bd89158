/*
 * Shows the end-of-fight screen: toResults parses the server result, a results panel slides in and
 * lists rewards, then a touch may open the luck box window or a cell with three chests to choose
 * from. fightResultsState drives both paint and onTouchEvent: 0 slides the panel in and becomes 10
 * when the slide ends, and 1 slides the chest cell in and becomes 11. In state 10 a touch goes
 * through touchOK and passCellEnter to state 1, and in state 11 a touch picks a chest. The chest
 * reply is kept in boxMsg and handled by whichever comes last, the reply or the pick, so either
 * order works. Reads from the stream must follow the server's field order exactly.
 */
package com.solnonia.fight;

import com.solnonia.DialogWindow;
import com.solnonia.KnightGameLogic;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.model.Role;
import com.solnonia.newbieguide.model.JPane;
import com.solnonia.newbieguide.model.RectPane;
import com.solnonia.selectmap.NoPowerTipeWindow;
import com.solnonia.sprite.monsterinfo.MonsterInfo;
import com.solnonia.tool.BGText;
import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.LinearAceleration;
import com.solnonia.ui.OKDialog;
import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.part.Button;
import com.cyvolia.kvm.engine.part.Cell;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartPngc;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;
import com.cyvolia.util.FontXML;

import java.util.ArrayList;
import java.util.List;

/**
 * 战斗结果界面
 *
 */
public class FightResults {

	int boxWidth;
	int boxY;
	/**
	 * 0 means a win (see isResultWin); any other value is treated as a loss when painting.
	 */
	byte resultType = 0;// 结果类型
	byte fightType = 0;// 战斗类型
	/**
	 * 0 and 1 are slide-in phases for the results panel and the chest cell; adding 10 gives 10 and
	 * 11, the settled states that accept touches.
	 */
	byte fightResultsState = 0;// 结果动画状态
	Cell openBoxCell = null;// 开宝箱界面
	/**
	 * Number of star images drawn in state 11; a value above 0 also means a chest is offered and
	 * boxID was read.
	 */
	int passScore = 0;// 挑战分数
	/**
	 * Sent back to the server in sendOpenBoxMsg to open the chosen chest.
	 */
	long boxID = 0;// 宝箱ID

	List<ResultItem> items = new ArrayList<FightResults.ResultItem>();
	int itemx = 0;

	StringBuilder jianStr = new StringBuilder();
	String resultString = null;
	PartDoc jianDoc = new PartDoc();// 简评
	PartDoc itemsDoc = new PartDoc();// 获得物品

	PartDoc[] boxDoc = null;
	List<ResultTi> tiInts = new ArrayList<FightResults.ResultTi>();// 捕捉结果
	/**
	 * toResults first sums each ResultTi width plus 5 here; pvpAndKillMonster then turns that
	 * total into a left x that centres the row.
	 */
	int tiIntX = 0;

	LinearAceleration scrollAnimation = new LinearAceleration();
	/**
	 * Set once a chest is picked, so later touches on the chests are ignored until initBox or
	 * exitResults clears it.
	 */
	boolean openBoxBool = false;
	// 战斗界面
	FightWindow fightWindow = null;
	// 重新挑战
	DefaultButton resizeButton = null;
	// 返回主城
	DefaultButton backCityButton = null;
	// 继续按钮
	DefaultButton continueButton = null;
	// 重播战斗按钮
	DefaultButton lostShowTowButton = null;
	/**
	 * When true, handlerBoxMsg shows only the confirm button instead of the retry and
	 * return-to-city buttons.
	 */
	public boolean isContinueButton = false;

	public FightResults(FightWindow fightWindow_) {
		fightWindow = fightWindow_;
		lostShowTowButton = new DefaultButton("重播战斗");
		lostShowTowButton.setPngc(2920, 2645);
	}

	// 幸运宝箱处理
	ResultItem[] boxResultItem = new ResultItem[3];
	// 抽取物品
	LuckBoxWindow luckBoxWindow = new LuckBoxWindow(this);

	public LuckBoxWindow getLuckBoxWindow() {
		return luckBoxWindow;
	}

	// 失败看动画
	boolean lostShowTow = true;

	// 新手指导
	JPane pane = null;
	RectPane rpane = null;
	BGText bgText = null;
	/**
	 * Step of the level-1 guide: 0 points at the chests, 1 waits for the chest reply, 2 points at
	 * the return button.
	 */
	int yd_state = 0;
	/**
	 * Frame counter for the guide bounce, kept in 0..30 by paint.
	 */
	int yd_time = 0;

	/**
	 * Prepares the chest cell for a new pick. Cell, docs and buttons are made only once and
	 * reused, but the map name, chest images, button selection and old chest items are reset on
	 * every call.
	 */
	private void initBox() {
		if (openBoxCell == null) {
			openBoxCell = ResManager.getInstance().getCell(28);
		}
		if (boxDoc == null) {
			boxDoc = new PartDoc[3];
			for (int i = 0; i < 3; i++) {
				boxDoc[i] = new PartDoc();
				boxDoc[i].setVisible(false);
				// IDs from 1000 up keep these docs apart from the cell's own parts (IDs 4 to 12
				// and 7 are looked up below).
				boxDoc[i].setID(1000 + i);
				boxDoc[i].setSize(100, 100);
				boxDoc[i].setText(Font.getDefaultFont(), "可爱", 100, 5);
				openBoxCell.add(boxDoc[i]);
			}
		}
		// 确定按钮
		if (continueButton == null) {
			continueButton = new DefaultButton("确定") {
				@Override
				public boolean onTouchEvent(MotionEvent e) {
					boolean te = super.onTouchEvent(e);
					// Acts only when the button takes the touch and the action is 1, so a press
					// alone does nothing.
					if (te && e.getAction() == 1) {
						fightWindow.removeMoster();
						fightWindow.show(false);
						isContinueButton = false;
						boolean nextStory = GameHandler.storyWindow.runStory(4);
						if(nextStory){
							te = true;
						}
					}
					return te;
				}
			};
			continueButton.setPngc(2593, 3268);
			continueButton.setSize(100, continueButton.getHeight());
			openBoxCell.add(continueButton);
			// Centred horizontally, 15 px above the cell bottom; handlerBoxMsg later shows it in
			// place of the other two buttons.
			continueButton.setPosition(openBoxCell.getWidth() / 2 - continueButton.getWidth() / 2, openBoxCell.getHeight() - continueButton.getHeight() - 15);
			continueButton.setVisible(false);
		}
		if (resizeButton == null) {
			resizeButton = new DefaultButton("再次挑战") {
				@Override
				public boolean onTouchEvent(MotionEvent e) {

					boolean te = super.onTouchEvent(e);
					if (te && e.getAction() == 1) {
						// Map type 0 restarts the boss point, map IDs above 6000 go back to the
						// city and request the duplication list, and other maps ask first and cost
						// 1 power.
						if(GameHandler.getMapType()==0){
							GameHandler.copyLevelWindow.fightAgainBossPoint();
							te = true;
						}else if(GameHandler.getNowMapID()>6000){
							GameHandler.fightWindow.backCity((byte)1);
							GameHandler.selectDuplicationWindow.CM_GET_DUPLICATION_MESSAGE();
						}else{
							Role r = Role.getNowRole();
							int power = r.power;
							if(power>0){
								// The power is only taken in onClickYes, so cancelling the dialog
								// costs nothing.
								agameFightShowInfowindow.show("温馨提示", "再次挑战将扣除1点体力，确定继续？", okDialogListenter);
							} else {
								NoPowerTipeWindow.showNoPowerTipe();
							}
						te = true;
							
						}
						
					}
					return te;
				}
			};
			resizeButton.setPngc(2593, 3268);
			resizeButton.setSize(100, resizeButton.getHeight());
			openBoxCell.add(resizeButton);
			// The retry button sits 50 px left of centre and the return button 50 px right of it,
			// so the pair is symmetric.
			resizeButton.setPosition(openBoxCell.getWidth() / 2 - resizeButton.getWidth() - 50, openBoxCell.getHeight() - resizeButton.getHeight() - 15);
			resizeButton.setVisible(false);

		}

		if (backCityButton == null) {
			backCityButton = new DefaultButton("返回主城") {
				@Override
				public boolean onTouchEvent(MotionEvent e) {
					boolean te = super.onTouchEvent(e);
					if (te && e.getAction() == 1) {
							GameHandler.fightWindow.backCity((byte) 1);
						te = true;
					}
					return te;
				}
			};
			backCityButton.setPngc(2593, 3268);
			backCityButton.setSize(100, backCityButton.getHeight());
			openBoxCell.add(backCityButton);
			backCityButton.setPosition(openBoxCell.getWidth() / 2 + 50, openBoxCell.getHeight() - backCityButton.getHeight() - 15);
			backCityButton.setVisible(false);
		}
		PartText pt3 = (PartText) openBoxCell.findByID(7);// 挑战地图
		pt3.setVisible(true);
		// Keeps the label centred on its old centre after the text changes width: x=100 and width
		// 80 give centre 140, and a new width of 120 moves x to 80.
		int x = pt3.getX();
		int w = pt3.getWidth() / 2;
		x += w;
		pt3.setText(GameHandler.getMapName(), Font.getDefaultFont().getFontSize());
		pt3.setPosition(x - pt3.getWidth() / 2, pt3.getY());
		openBoxBool = false;
		for (int i = 0; i < 3; i++) {
			// Parts 10 to 12 are the chest images and parts 4 to 6 the chest buttons, one per
			// slot.
			PartPngc pp = (PartPngc) openBoxCell.findByID(10 + i);
			pp.setPngc(3031);
			pp.setVisible(true);

			Button b = (Button) openBoxCell.findByID(4 + i);
			b.setSelect(false);
		}
		for (int i = 0; i < 3; i++) {
			boxDoc[i].setVisible(false);
		}
		// itemID -1 marks a slot as empty, so paint and ResultItem.paint skip it until a new reply
		// fills it.
		if (boxResultItem != null) {
			for (int i = 0; i < boxResultItem.length; i++) {
				if (boxResultItem[i] != null) {
					boxResultItem[i].itemID = -1;
				}
			}
		}

	}

	/**
	 * Resets chest state only and reads nothing from the stream; clearing boxMsg stops a reply
	 * from an earlier fight from being handled for this one.
	 */
	void initResults(ByteInputStream mis) {

		passScore = 0;
		boxID = 0;
		openBoxBool = false;

		boxMsg=null;
	}

	// 进入结果,特效完成后显示
	void toResults(ByteInputStream mis) {
		// Stream order: result byte, replay flag, ResultTi records, then the fields read by
		// pvpAndKillMonster unless fightType is 8.
		fightResultsState = 0;
		resultType = mis.readByte();
		lostShowTow = mis.readBoolean();
		jianDoc.setVisible(false);
		if (items != null) {
			items.clear();
		}
		if (tiInts != null) {
			tiInts.clear();
		}
		// --ts > 0 starting from 100 allows at most 99 records even if the terminator never comes.
		int ts = 100;
		tiIntX = 0;
		while (--ts > 0) {
			int resid = mis.readShort();
			// A resid of -2 ends the list; each other record holds resid, info text and jumpUiID.
			if (resid == -2) {
				break;
			}
			String info = mis.readUTF();
			ResultTi ti = new ResultTi();
			ti.resid = resid;
			ResManager3.getPngc(ti.resid);
			ti.setInfo(info);
			tiInts.add(ti);
			tiIntX += ti.getW() + 5;
			ti.jumpUiID = mis.readShort();
		}
		// Type 8 reads nothing more and slides the panel in at once.
		if (fightType == 8) {// 据塔
			cellEnter();
		} else {
			pvpAndKillMonster(mis);
		}
	}

	// pvp,杀怪
	void pvpAndKillMonster(ByteInputStream mis) {
		// Example: a centre x of 400 and a summed width of 300 give a left x of 250.
		tiIntX = Knight.getCenterX() - tiIntX / 2;
		jianStr.setLength(0);
		String tts = mis.readUTF();
		if (tts != null && tts.length() > 0) {
			jianDoc.setTextOrDoc(tts);
			jianDoc.setVisible(true);
		} else {
			jianDoc.setVisible(false);
		}
		// A size of 0 or less hides itemsDoc and leaves items as toResults cleared it.
		int size = mis.readByte();
		if (size > 0) {
			// exitResults sets items to null, so the list is made again here when rewards come.
			if (items == null) {
				items = new ArrayList<FightResults.ResultItem>();
			} else {
				items.clear();
			}
			StringBuilder itemBuilder = new StringBuilder();
			for (int i = 0; i < size; i++) {
				ResultItem ri = new ResultItem();
				ri.itemID = mis.readInt();
				ri.itemIconID = mis.readInt();
				ri.name = mis.readUTF();
				ri.desc = mis.readUTF();
				ri.count = mis.readByte();
				items.add(ri);
				FontXML.FontXML(itemBuilder, ri.name + " X" + ri.count, "ffffff");
				// Five spaces go between names but not after the last one, e.g. three items give
				// two gaps.
				if (size > 1 && i < size - 1) {
					itemBuilder.append("     ");
				}
			}
			itemsDoc.setTextDoc(itemBuilder.toString());
			itemsDoc.setVisible(true);
		} else {
			itemsDoc.setVisible(false);
		}
		if (resizeButton != null) {
			resizeButton.setVisible(false);
		}
		if (backCityButton != null) {
			backCityButton.setVisible(false);
		}

		// Read for every fight type, before the branch, so the fields after it line up.
		resultString = mis.readUTF();
		// Only fightType 0 carries luck box data, a pass score and a chest ID after this point.
		if (fightType > 0) {
			cellEnter();
		} else {
			// The luck box data comes before passScore in the stream, so this call must read
			// exactly its own fields.
			luckBoxWindow.inMessage(mis);
			passScore = mis.readByte();
			if (passScore > 0) {
				boxID = mis.readLong();
				initBox();
			}
			cellEnter();
		}

	}

	// 退出结果
	void exitResults() {
		if (items != null) {
			items.clear();
		}
		// Set to null, not just cleared; pvpAndKillMonster and paint both handle the null.
		items = null;
		if (boxMsg != null) {
			boxMsg.release();
		}
		if (itemsDoc != null) {
			itemsDoc.releaseRes();
			itemsDoc.removeAll();
		}
		openBoxBool = false;
		fightResultsState = 0;
		passScore = 0;
		boxID = 0;
		if (openBoxCell != null) {
			openBoxCell.releaseRes();
			for (int i = 0; i < boxDoc.length; i++) {
				openBoxCell.remove(boxDoc[i]);
			}
			// The confirm button is removed and dropped so initBox builds it again; the cell and
			// chest docs are dropped as well.
			if (continueButton != null) {
				openBoxCell.remove(continueButton);
				continueButton = null;
			}
		}
		openBoxCell = null;
		boxDoc = null;
	}

	void backCity() {
		if (openBoxCell != null) {
			openBoxCell.releaseRes();
		}
		exitResults();
	}

	void backMap() {
		exitResults();
	}

	public boolean isResultWin() {
		return resultType == 0;
	}

	private OKDialog agameFightShowInfowindow = new OKDialog();
	/**
	 * Listener for the retry dialog shown by resizeButton; only onClickYes does anything.
	 */
	private OKDialog.OKDialogListener okDialogListenter = new OKDialog.OKDialogListener(){
		@Override
		public void onClickYes(OKDialog g) {
			Role r = Role.getNowRole();
			// Power is taken from the local role at once, in step with the retry request sent
			// next.
			r.power --;
			LogicServerMessHandler.CM_AgameFight(-1);
			GameHandler.fightWindow.fightResize();
		}
		@Override
		public void onClickNo(OKDialog g) {
			
		}
		@Override
		public void onClickCancle(OKDialog g) {
			
		}
	};

	/**
	 * 进入
	 */
	void cellEnter() {

		// Sets a vertical slide from above the screen to the centre. With screen height 480 and
		// panel height 175, y is -152, so the slide starts at -152 and ends at 152.
		int x = 0, y = 0;
		if (fightResultsState == 1) {

			x = (Knight.getWidth() - openBoxCell.getWidth()) / 2;
			y = -(Knight.getHeight() - openBoxCell.getHeight()) / 2;
			openBoxCell.setPosition(x, y);
		} else {
			// 518 by 175 is used as the results panel size; state 1 uses the chest cell's real
			// size and places the cell at the start point.
			x = (Knight.getWidth() - 518) / 2;
			y = -(Knight.getHeight() - 175) / 2;
		}
		scrollAnimation.setStartPosition(x, y, true);
		scrollAnimation.setEndPosition(x, -y);
		scrollAnimation.setMove(2, 20);
	}

	// 不开箱子,下一步
	void passCellEnter() {
		// A chest is offered only if the server sent a pass score and initBox made the cell;
		// otherwise the player goes back to the map, with a retry or fail-select step first.
		if (passScore > 0 && openBoxCell != null ) {
			fightResultsState = 1;
			cellEnter();
		} else {
			//副本//再次挑战
			if(GameHandler.getMapType()!=0){
				MonsterInfo mi = GameHandler.monsterInfo;
				if (mi.getMonsterGroupID() > 0) {
					mi.fightFailSelect();
				}
			}else{
				GameHandler.copyLevelWindow.fightAgainBossPoint();
			}
			GameHandler.fightWindow.backMap();
		}
	}

	void showR(Graphics g) {

		// Draws the results panel at the slide position; everything is placed relative to the
		// panel's top and bottom edges, so it all moves with the animation.
		Pngc bg = ResManager3.getPngc(4119);
		int ssy = scrollAnimation.getShowY();
		bg.paint(g, scrollAnimation.getShowX(), ssy, 0);
		Pngc p;
		if (isResultWin()) {
			p = ResManager3.getPngc(5459);
			p.paint(g, scrollAnimation.getShowX() + (bg.getWidth() - p.getWidth()) / 2, ssy - 24, 0);
		} else {
			p = ResManager3.getPngc(3094);
			p.paint(g, scrollAnimation.getShowX() + (bg.getWidth() - p.getWidth()) / 2, ssy - 24, 0);
		}
		ssy += bg.getHeight();
		// Kill-monster fights move the lower content up 30 px; other types draw an extra win or
		// loss image 120 px above the panel bottom.
		if (fightType == 0) {// 杀怪
			ssy -= 30;
		} else {
			if (isResultWin()) {
				Pngc pp1 = ResManager3.getPngc(1983);
				pp1.paint(g, Knight.getCenterX() - pp1.getWidth() / 2, ssy - 120, 0);
			} else {
				Pngc pp1 = ResManager3.getPngc(4767);
				pp1.paint(g, Knight.getCenterX() - pp1.getWidth() / 2, ssy - 120, 0);
			}
		}

		if (jianDoc.isVisible()) { // 简评
			// A lost kill-monster fight shows a fixed image in place of the jianDoc text.
			if (fightType == 0 && resultType != 0) {
				Pngc pp1 = ResManager3.getPngc(2198);
				pp1.paint(g, Knight.getCenterX() - pp1.getWidth() / 2, ssy - 80, 0);
			} else {
				jianDoc.paint_(g, scrollAnimation.getShowX() + (bg.getWidth() - jianDoc.getWidth()) / 2, ssy - 80, 0);
			}
		}

		Pngc pp1 = ResManager3.getPngc(4287);
		pp1.paint(g, Knight.getCenterX() - pp1.getWidth() / 2, scrollAnimation.getShowY() + bg.getHeight() - pp1.getHeight() - 8, 0);

		// The replay button appears only once the panel has settled and the server allowed a
		// replay.
		if (lostShowTow && fightResultsState == 10) {
			lostShowTowButton.setPosition(30, Knight.getHeight() - lostShowTowButton.getHeight() - 30);
			lostShowTowButton.paint(g, 0);
		}
	}

	private MessageInputStream boxMsg = null;
	/**
	 * Called each frame; the animation moves one step per frame only in states 0 and 1.
	 */
	void paint(Graphics g) {

		switch (fightResultsState) {
		case 0:
			showR(g);
			scrollAnimation.moveSelf();

			// Adding 10 moves 0 to 10 and 1 to 11 once the vertical slide ends.
			if (scrollAnimation.isYOver()) {
				fightResultsState += 10;
			}
			break;
		case 1:
			if (openBoxCell != null) {
				openBoxCell.paint(g, 0);
				scrollAnimation.moveSelf();
				openBoxCell.setPosition(scrollAnimation.getShowX(), scrollAnimation.getShowY());
				if (scrollAnimation.isYOver()) {
					fightResultsState += 10;
				}
			}
			break;
		case 10: {
			showR(g); // 简评
			if (items != null && items.size() > 0) {
				// The reward row sits 171 px below the panel top (139 + 32); this local hides the
				// field of the same name.
				int itemx = scrollAnimation.getShowY() + 139 + 32;
				Pngc itemPanel = ResManager.getInstance().getPngc(5453);
				itemPanel.paint(g, scrollAnimation.getShowX(), itemx, 0);
				int size = items.size();
				for (int i = 0; i < size; i++) {
					Pngc p = ResManager.getInstance().getPngc(items.get(i).itemIconID);
					if (p == null) {
						// A reward whose icon cannot be loaded is logged and skipped, while the
						// rest of the row is still drawn.
						System.err.println("\n\n" + items.get(i).itemIconID + "\n\n");
						continue;
					}
					p.paint(g, scrollAnimation.getShowX() + (p.getWidth() + 42) * i + 113, itemx + 12, 0);
					String itemName = items.get(i).name + " X" + items.get(i).count;
					g.drawString(itemName, scrollAnimation.getShowX() + (p.getWidth() - g.getFont().stringWidth(itemName)) / 2 + (i + 1) * 113, p.getHeight() + itemx + 18, 0);
				}

			}
			if (tiInts != null && tiInts.size() > 0) {
			}
		}
			break;
		case 11:
			if (openBoxCell != null) {

				openBoxCell.paint(g, 0);
				
				// Stars start 260 px into the cell and step 33 px each, e.g. 3 stars at +260, +293
				// and +326.
				int showx = openBoxCell.getX() + 260;
				Pngc xinlevel = ResManager3.getPngc(2935);
				for (int i = 0; i < passScore; i++) {
					xinlevel.paintClip(g, showx, openBoxCell.getY() + 100, 0,0);
					showx += 33;
				}
				// After a pick, or once the reply is stored, the task info takes the place of the
				// prompt; level-1 players get the guide below instead.
				if(openBoxBool || boxMsg!=null){
					GameHandler.gameMapUi.fightTaskInfo
					.paintTo(g, Knight.getWidth(), 0, 0);
				}else{
					if(Role.getNowRole().level!=1){
						g.drawString("选择开启宝箱获取奖励", Knight.getCenterX(), 
								Knight.getCenterY()+openBoxCell.getHeight()/2-35, 3);
					}
				}

				for (int i = 0; i < boxResultItem.length; i++) {
					ResultItem ri = boxResultItem[i];
					if (ri == null) {
						continue;
					}
					if (ri.itemID == -1) {
						continue;
					}
					ri.paint(g, openBoxCell.getX(), openBoxCell.getY());
				}
				// Level-1 guide; state 1 draws nothing while the chest reply is pending.
				if(Role.getNowRole().level==1){
					//打开宝箱
					if(yd_state==0){
						if(pane==null){
							pane = new JPane();
							pane.setDir(2);
							rpane = new RectPane();
							rpane.setSize(200, 65);
							bgText = new BGText();
							bgText.setDefaultText("选择宝箱获取奖励");
						}
						// The pointer bounces in three steps: 0 px for frames 0 to 9, 3 px for 10
						// to 19 and 7 px for 20 to 30, then the counter goes back to 0.
						yd_time++;
						if(yd_time<10){
							paintJD(g,0,0);
						}else if(yd_time<20){
							paintJD(g,0,-3);
						}else if(yd_time<=30 ){
							paintJD(g,0,-7);
							if(yd_time==30){
								yd_time=0;
							}
						}
						if(yd_time>30){
							yd_time=0;
						}
					}else if(yd_state==2){
						// Highlights the area of the return button and points the guide at it from
						// the side with a horizontal bounce.
						GameHandler.paintColorEffect.paintColorEffectArea(g,
								openBoxCell.getX()+220, openBoxCell.getY()+350,
								100, 50, 0x00ff00, 20);
						pane.setDir(0);
						yd_time++;
						if(yd_time<10){
							paintJD2(g,0,0);
						}else if(yd_time<20){
							paintJD2(g,-3,0);
						}else if(yd_time<=30 ){
							paintJD2(g,-7,0);
							if(yd_time==30){
								yd_time=0;
							}
						}
						if(yd_time>30){
							yd_time=0;
						}
					}
					
				}
			}
			break;
		}

	}
	/**
	 * Places pointer, panel and text relative to the cell's centre, 300 px lower than the offsets
	 * written here; paintJD2 puts them to the right of centre.
	 */
	void paintJD(Graphics g,int x,int y){
		y+=300;
		rpane.paintComponent(g, openBoxCell.getX()+openBoxCell.getWidth()/2-80+x
				, openBoxCell.getY()+79+y, 0);
		pane.paintComponent(g, openBoxCell.getX()+openBoxCell.getWidth()/2+x
				, openBoxCell.getY()+30+y, 0);
		bgText.paint(g, openBoxCell.getX()+openBoxCell.getWidth()/2-60+x,
				openBoxCell.getY()+100+y, 0);
		
	}
	void paintJD2(Graphics g,int x,int y){
		y+=300;
		rpane.paintComponent(g, openBoxCell.getX()+openBoxCell.getWidth()/2+x+110
				, openBoxCell.getY()+40+y, 0);
		pane.paintComponent(g, openBoxCell.getX()+openBoxCell.getWidth()/2+x+60
				, openBoxCell.getY()+50+y, 0);
		bgText.paint(g, openBoxCell.getX()+openBoxCell.getWidth()/2+130+x,
				openBoxCell.getY()+60+y, 0);
		
	}

	/**
	 * One reward shown under a chest; sx and sh hold the chest button's left x and bottom y, set
	 * by handlerBoxMsg, and nameW must be set before paint.
	 */
	class ResultItem {
		int itemID;
		int itemIconID;
		int count;
		String name;
		String desc;
		int sx;
		int sh;
		int nameW;

		public void paint(Graphics g, int x, int y) {
			// -1 means the slot has no item to show.
			if (itemID == -1) {
				return;
			}
			Pngc p = ResManager3.getPngc(itemIconID);
			if (p == null) {
				return;
			}
			// Icon and name are centred in a 110 px column and drawn 10 px above sh, so they sit
			// just above the chest button's bottom edge.
			p.paint(g, sx + x + (110 - p.getWidth()) / 2, sh + y - p.getHeight() - 10, 0);

			KnightGameLogic.drawBString(g, name, sx + x + (110 - nameW) / 2, sh + y - g.getFont().getHeight() - 10, 0, 0x000000, 0xffffff);
		}
	}

	class ResultTi {
		PartDoc doc;
		int resid;
		int w;
		int jumpUiID;// 跳转界面
		int ahpla;
		boolean add;

		ResultTi() {
			doc = null;
			resid = -1;
			w = 0;
			jumpUiID = 0;
			ahpla = 10;
			add = false;
		}

		void paint(Graphics g, Pngc bg, int x, int y) {
		}

		/**
		 * Wrap width grows with text length: 10 characters with a font height of 20 give
		 * 10*20/2+20 = 120, and w adds 98 to the doc width for the row layout.
		 */
		void setInfo(String info) {
			doc = new PartDoc();
			doc.setTextOrDoc(Font.getDefaultFont(), info, info.length() * Font.getDefaultFont().getHeight() / 2 + 20);
			w = doc.getWidth() + 98;
		}

		int getW() {
			return w;
		}
	}

	/**
	 * State 10 checks the replay button first; any other touch with action 1 calls touchOK. State
	 * 11 forwards touches to the chest cell.
	 */
	void onTouchEvent(MotionEvent me) {
		if (fightResultsState == 10) {
			// The replay only runs if the button takes the touch; otherwise the touch falls
			// through to touchOK.
			if (lostShowTow && lostShowTowButton.onTouchEvent(me)) {
				if(me.getAction()==1){
					fightWindow.resizeFight();
				}
			} else {
				if (me.getAction() == 1) {
					if(tiInts.size()>0 && (me.y >= Knight.getHeight() - 90)){
					}
					touchOK();
				}
			}
		} else if (fightResultsState == 11) {
			if (openBoxCell != null) {
				openBoxCell.onTouchEvent(me);
				if (me.getAction() == 1) {
					Component c;
					if (openBoxCell != null && (c = openBoxCell.getSelectComponent()) != null) {
						int cid = c.getId();
						// Only chest buttons 4 to 6 count, and only once per pick; the chest index
						// is the button ID minus 4.
						if ((cid == 4 || cid == 5 || cid == 6) && !openBoxBool)
							{
								openBoxBool = true;
							selectBoxIndex = c.getId() - 4;
							// If the reply is not here yet, request it and wait; inOpenBoxMsg will
							// handle it because openBoxBool is already set.
							if(boxMsg==null){
								sendOpenBoxMsg();
								yd_state = 1;
							}else{
								handlerBoxMsg();
							}
						}

					}
				}
			}
		}
	}

	int selectBoxIndex = 0;
	int boxX=-1;
	/**
	 * 发送打开选择宝箱
	 */
	void sendOpenBoxMsg() {
		DialogWindow.showWaitDialog("请稍后...");
		// Message type 1903 carries only the chest ID; the reply arrives through inOpenBoxMsg.
		MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(1903);
		mos.writeLong(boxID);
		NetHandler.instance.sendMessageToGameServer(mos);
	}

	/**
	 * 收到开宝箱消息,已选宝箱且战斗界面可见时立即处理
	 */
	void inOpenBoxMsg(MessageInputStream mis) {
		// The reply is always stored, so a pick made later in onTouchEvent can use it.
		boxMsg = mis;
		if(openBoxBool && GameHandler.fightWindow.isVisible()){
			handlerBoxMsg();
		}
		
	}

	/**
	 * 选中该盒
	 */
	void handlerBoxMsg() {
		// Reads three chest records; record 0 is shown on the chest the player picked, and records
		// 1 and 2 fill the other two chests in slot order.
		MessageInputStream mis = boxMsg;
		StringBuilder sb = new StringBuilder();
		String[] boxStrs = new String[3];
		// A leading byte is read and skipped.
		mis.readByte();
		for (int i = 0; i < 3; i++) {

			int passPhysical = mis.readInt();
			// Each record has four ints, and only positive ones add a line of text; a chest with
			// all zeros gets empty text.
			if (passPhysical > 0) {
				sb.append(FontXML.FontXML("体力: +" + passPhysical)).append("<br>");
			}
			int passMoney = mis.readInt();
			if (passMoney > 0) {
				sb.append(FontXML.FontXML("银币: +" + passMoney)).append("<br>");
			}
			int passExp = mis.readInt();
			
			if (passExp > 0) {
				sb.append(FontXML.FontXML("经验: +" + passExp)).append("<br>");
			}
			int passRoll = mis.readInt();
			if (passRoll > 0) {
				sb.append(FontXML.FontXML("礼券: +" + passRoll)).append("<br>");
			}
			boxStrs[i] = sb.toString();
			sb.delete(0, sb.length());
			ResultItem ri = boxResultItem[i];
			if (ri == null) {
				ri = (boxResultItem[i] = new ResultItem());
			}
			// A positive flag means an item follows: int ID, short icon, name, a skipped string
			// and a byte count.
			int isItem = mis.readByte();
			if (isItem > 0) {
				ri.itemID = mis.readInt();
				ri.itemIconID = (int)mis.readShort();
				String rn = mis.readUTF();
				mis.readUTF();
				ri.count = mis.readByte();
				ri.name = rn + " X" + ri.count;
				ri.nameW = Font.getDefaultFont().stringWidth(ri.name);
			} else {
				ri.itemID = -1;
			}

			PartPngc pp = (PartPngc) openBoxCell.findByID(10 + i);
			// Chest images: an unpicked chest gets one image, and the picked one is hidden or
			// changed depending on whether record 0 has an item.
			if (i == selectBoxIndex) {
				Button b = (Button) openBoxCell.findByID(4 + i);
				b.setSelect(true);
				// Record 0 has always been read by now, since selectBoxIndex is at least 0. Its
				// item is swapped into the chosen slot, and the closed-box image there is hidden.
				if (boxResultItem[0].itemID != -1) {
					pp.setVisible(false);
				} else {
					pp.setPngc(3522);
				}
				ResultItem tri = boxResultItem[i];
				boxResultItem[i] = boxResultItem[0];
				boxResultItem[0] = tri;
				// Choosing chest 2: the first swap gives slots 0,1,2 records 2,1,0, and this
				// second swap gives 1,2,0, so the other chests keep records 1 and 2 in order, as
				// the text below does.
				if (i == 2) {
					tri = boxResultItem[0];
					boxResultItem[0] = boxResultItem[1];
					boxResultItem[1] = tri;
				}

			} else {
				pp.setPngc(4468);
			}

		}
		// The chest text follows the same rule as the items: boxStrs[0] goes on the picked chest,
		// the rest in order.
		boxDoc[selectBoxIndex].setTextDoc(Font.getDefaultFont(), boxStrs[0], 90);
		boxDoc[selectBoxIndex].setSize(boxDoc[selectBoxIndex].getMaxWidth(), boxDoc[selectBoxIndex].getMaxHeight());
		boxDoc[selectBoxIndex].setVisible(true);
		int index = 1;
		// Every slot gets its text and item placed by its chest button, so boxResultItem must have
		// all three entries filled by the loop above.
		for (int i = 0; i < 3; i++) {
			if (i != selectBoxIndex) {
				boxDoc[i].setTextDoc(Font.getDefaultFont(), boxStrs[index], 90);
				boxDoc[i].setSize(boxDoc[i].getMaxWidth(), boxDoc[i].getMaxHeight());
				boxDoc[i].setVisible(true);
				index++;
			}
			Component c = openBoxCell.findByID(4 + i);
			boxDoc[i].setPosition(c.getX() + 15, c.getY() + 15);
			boxResultItem[i].sx = c.getX() + 20;
			boxResultItem[i].sh = c.getY() + c.getHeight();
		}
		// Level above 21 shows retry and return side by side; lower levels get only the return
		// button, centred.
		if(!isContinueButton){
			if(Role.getNowRole().level>21){
				resizeButton.setVisible(true);
				resizeButton.setPosition(openBoxCell.getWidth() / 2 - resizeButton.getWidth() - 50, openBoxCell.getHeight() - resizeButton.getHeight() - 14);
				backCityButton.setVisible(true);
				backCityButton.setPosition(openBoxCell.getWidth() / 2 + 50, openBoxCell.getHeight() - backCityButton.getHeight() - 14);
			}else{
				resizeButton.setVisible(false);
				backCityButton.setVisible(true);
				backCityButton.setPosition((openBoxCell.getWidth() - backCityButton.getWidth()) / 2, openBoxCell.getHeight() - backCityButton.getHeight() - 14);
				
			}
		}else{
			continueButton.setVisible(true);
		}
		// Moves the level-1 guide to pointing at the return button with its new text and a
		// narrower panel.
		yd_state = 2;
		if(bgText!=null){
			bgText.setDefaultText("点击回城");
			rpane.setSize(130, 65);
		}
		
		// Closes the wait dialog that sendOpenBoxMsg opened.
		DialogWindow.closeAllDialog();
	}

	/**
	 * Types 1 and 8 go straight back to their own screen; other types show the luck box window
	 * first and only reach passCellEnter when it is not shown.
	 */
	void touchOK() {
		if (fightType == 1) {// 五灵结束
			GameHandler.fightWindow.backUi();
		}
		else if (fightType == 8) {// 据塔结束
			GameHandler.fightWindow.backUi();
            // If the tower window does not take the result wait, the hunting window is told the
            // fight ended.
            if(!GameHandler.towerFightWindow.setToWaitResult()){
                GameHandler.huntingWindow.notifyFight();
            }

		}else {
			if (!luckBoxWindow.showLuckBoxWindow()) {
				passCellEnter();
			}
		}
		
	}
}
