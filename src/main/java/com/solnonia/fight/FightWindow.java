/*
 * Runs the battle screen: a preparation message builds the background, the side animations and the
 * sprites, and a round stream then plays back as scripted events, one event at a time, until a
 * result stream ends the fight. Each frame updateComponent branches on the static state. In the
 * update state, updateFight advances the sprites and the scene shake, and it reads the next event
 * byte only when nothing is still pending. An event of -1, or the fast-finish button, calls
 * handlerOver. handlerOver applies resultMsg, or waits for it, and then moves through the story,
 * XinHun and result states. close releases the streams and sprites, and releaseAllRes picks the
 * city or the map return path.
 */
package com.solnonia.fight;

import com.solnonia.DialogWindow;
import com.solnonia.InfoDialog;
import com.solnonia.KnightGameLogic;
import com.solnonia.LoadingTransition;
import com.solnonia.core.PublicData;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.model.GTime;
import com.solnonia.net.message.FightMessageHandler;
import com.solnonia.net.message.GameMapMessageHandler;
import com.solnonia.sprite.MonsterSpriteLogic;
import com.solnonia.sprite.SceneListenerHandler;
import com.solnonia.tool.DefaultButton;
import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.ani.Animation;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.engine.scene.BigImgBgLayer;
import com.cyvolia.kvm.engine.scene.DefaultSprite;
import com.cyvolia.kvm.engine.scene.Sprite;
import com.cyvolia.kvm.engine.util.ReadPreferenceIntMap;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Platform;

import java.util.ArrayList;
import java.util.List;

public class FightWindow extends Window {
	/**
	 * Types given to enterFight: 0 and 1 send a monster-group fight request, and 5 and 6 send a
	 * message carrying the target id. paintComponent also compares type 8 against
	 * fightResults.fightType to centre the background.
	 */
	public final static byte ENTER_FIGHT_TYPE_PK_MONSTER = 0;// 玩家主动找怪物打
	public final static byte ENTER_FIGHT_TYPE_PK_MONSTER_OTHER = 1;// 其他玩家找怪物打

	public final static byte ENTER_FIGHT_TYPE_PVP = 5;// 玩家PK
	public final static byte ENTER_FIGHT_TYPE_PVP_OTHER = 6;// 其他玩家PK
	public final static byte ENTER_FIGHT_TYPE_SHOW = 7;// 展示
	public final static byte ENTER_FIGHT_TYPE_TOWER = 8;// 通天塔
	/**
	 * Static, so every instance shares it; updateComponent, paintComponent and onTouchEvent all
	 * branch on this one FIGHT_STATE_ value.
	 */
	private static int state = 0;

	/**
	 * In START the sprites are updated and painted but no events are read; events are consumed
	 * only in UPDATE, and in NO touches are swallowed and only the background is drawn.
	 */
	public final static byte FIGHT_STATE_START = -1;
	public final static byte FIGHT_STATE_UPDATE = 0;
	public final static byte FIGHT_STATE_MISSION = 1;// 剧情
	public final static byte FIGHT_STATE_XINHUN = 2;
	public final static byte FIGHT_STATE_RESULT = 3;
	public final static byte FIGHT_STATE_WAIT_RESULT = 4;// 等待结果
	public final static byte FIGHT_STATE_NO = -2;
	public final static byte FIGHT_STATE_BOSS_STORY = 10;// BOSS 故事
	public final static byte STATE_OK = 0;
	public final static byte STATE_NO = 1;

	/**
	 * spriteCache keeps FightSprite objects across fights and grows only when a fight needs more
	 * than it holds; sprites holds the current fight sorted by position, and spriteMaps maps a
	 * position to its sprite for the event handlers.
	 */
	private List<FightSprite> spriteCache = null;// 精灵缓存
	private List<FightSprite> sprites = null;// 战场上的精灵
	private ReadPreferenceIntMap<FightSprite> spriteMaps = null;// 用于快速查找
	/**
	 * Read sequentially by updateFight; resizeFight rewinds it and resultMsg to index 0 to replay
	 * the fight.
	 */
	private ByteInputStream fightMsg = null;// 战斗数据
	private ByteInputStream resultMsg = null;
	private BigImgBgLayer bgLayer = null;// 战场背景
	private int monsterGroupID = 0;// 打怪时怪物组ID
	public FightResults fightResults = null;
	/**
	 * Frames still to wait; while it is positive, updateFight reads no new event.
	 */
	private int waitTime = 0;
	/**
	 * Kept so paintSpriteToRow draws it last within its row; handler sets it on event 0 and clears
	 * it on event 10.
	 */
	FightSprite atkSprite = null;// 正在攻击的精灵
	/**
	 * While set, updateFight blocks until isMoveOver reports the move finished.
	 */
	FightSprite moveSprite = null;// 正在移动的精灵
	/**
	 * While set, updateFight blocks until this sprite's animation state differs from waitState.
	 */
	FightSprite waitStateSprite = null;// 等待数据的精灵
	int waitState = 0;// 等待 的状态
	/**
	 * Animations that event 25 waits on; finished ones are removed each frame, and updateFight
	 * blocks while any remain.
	 */
	List<FightAnimation> waitAnis = null;// 等待的动画

	FightXinHun fightXinHun = null;
	DefaultButton speedOverButton = null;
	/**
	 * Becomes true once the overFightStartTime countdown reaches zero; from then on the button
	 * finishes the fight, and the result states skip straight to the result.
	 */
	boolean touchPB = false;
	/**
	 * Read from SM_FIGHT_OTHER_INFO, with negatives clamped to 0, and handed to overFightStartTime
	 * when the round stream arrives.
	 */
	public int overFightTime = 0;
	/**
	 * Decides what close does: true returns to the city and releases the fight images, false only
	 * returns to the map.
	 */
	boolean releaseAllRes = false;// 是否释放所有资源
	byte enterType = 0;
	/**
	 * Music that was playing before show(true) switched to track 2; show(false) restores it.
	 */
	int musicType = 0;
	int oldFrame = 0;
	GTime overFightStartTime = new GTime(false, false);

	public FightWindow() {
		spriteCache = new ArrayList<FightSprite>(18);
		sprites = new ArrayList<FightSprite>();
		spriteMaps = new ReadPreferenceIntMap<FightSprite>();
		fightResults = new FightResults(this);
		fightXinHun = new FightXinHun();
		bgLayer = new BigImgBgLayer();

		this.backCloseBool = false;

		this.fullScreenShow = true;

		// Sprite spacing starts at 100 by 100 and scales with screen size using integer division:
		// for a height of 720, 480/100 is 4, so rHeight becomes 720/4 = 180; for a width of 1280,
		// rWidth becomes 1280/8 = 160.
		FightSprite.rWidth = 100;
		FightSprite.rXieWidth = 50;

		FightSprite.rHeight = 100;
		if(Knight.getHeight()>480){
			FightSprite.rHeight = Knight.getHeight()/(480/FightSprite.rHeight);
		}
		if(Knight.getWidth()>800){
			FightSprite.rWidth = Knight.getWidth()/(800/FightSprite.rWidth);
		}

		speedOverButton = new DefaultButton();
		speedOverButton.setPngc(2737, 2920);
		speedOverButton.setFontSize(24);
		// Horizontally centred but shifted 30 pixels right, and placed 10 pixels above the bottom
		// edge.
		speedOverButton.setPosition(
				(Knight.getWidth() - speedOverButton.getWidth()) / 2 + 30,
				Knight.getHeight() - speedOverButton.getHeight() - 10);
		this.add(speedOverButton);
	}

	/**
	 * Enters the XinHun state only when there is XinHun data and the result is a win; callers fall
	 * back to the result state when this returns false.
	 */
	boolean setStateToXin() {
		if (fightXinHun.isHaveXinHun() && fightResults.isResultWin()) {
			state = FIGHT_STATE_XINHUN;
			fightXinHun.moveInit();
			return true;
		}
		return false;
	}

	// BOSS 剧情
	void setStateToBossStory() {
		// Neither updateComponent nor paintComponent has a branch for this state, so the screen
		// shows only the background until the state is changed elsewhere.
		state = FIGHT_STATE_BOSS_STORY;

		GameHandler.storyWindow.runStory(2);
	}

	public void setStateToResult() {
		// Adding the XinHun here means it is granted on every path that reaches the result screen,
		// including a skipped fight.
		state = FIGHT_STATE_RESULT;
		fightXinHun.addXinHun();
		speedOverButton.setVisible(false);
	}

	// 播放战斗结束剧情
	boolean setStateToMission() {
		// Plays story 2 on a win and story 1 on a loss, and only when passScore is at least 1 and
		// runStory reports that it started; an exception counts as no story, so handlerOver goes
		// on to the XinHun or result state.
		try {
			if (fightResults.passScore >= 1 && GameHandler.storyWindow.runStory(fightResults.isResultWin() ? 2: 1)) {
				state = FIGHT_STATE_MISSION;
				return true;
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}

	boolean isStateResult() {
		return state == FIGHT_STATE_RESULT;
	}

	public FightResults getFightResults() {
		return fightResults;
	}

	/**
	 * Acts only during UPDATE. Before the countdown ends, the press just shows a message, which
	 * differs once more than one second remains. After the countdown ends, the press hides the
	 * button and ends the fight at once through handlerOver.
	 */
	public void onTouchUp(Component c, MotionEvent e) {
		if (speedOverButton == c) {
			if (state == FIGHT_STATE_UPDATE) {
				if (!touchPB) {
					if(overFightStartTime.toSecond()>1){
						InfoDialog.addInfoShowCenter("升级VIP即可减少等待时间哦！");								
					}else{
						InfoDialog.addInfoShowCenter("请耐心等待！");
					}
				} else {
					speedOverButton.setVisible(false);
					handlerOver();
				}
			}
		}
	}

	/**
	 * Preloads the fight images and the number images of FightSprite.NuResID; backToCityRelease
	 * frees them when leaving for the city.
	 */
	public void init() {
		state = FIGHT_STATE_START;
		fightXinHun.init();
		ResManager3.getPngc(3094);
		ResManager3.getPngc(5459);
		ResManager3.getPngc(5410);
		ResManager3.getPngc(3031);
		ResManager3.getPngc(3522);
		ResManager3.getPngc(2984);
		ResManager3.getPngc(3283);
		ResManager3.getPngc(5238);
		ResManager3.getPngc(2326);
		ResManager3.getPngc(3640);
		ResManager3.getPngc(2414);
		ResManager3.getPngc(3293);
		ResManager3.getPngc(2266);
		ResManager3.getPngc(2278);
		ResManager3.getPngc(5383);
		ResManager3.getPngc(4996);
		ResManager3.getPngc(3465);
		ResManager3.getPngc(1871);
		ResManager3.getPngc(2263);
		ResManager3.getPngc(3920);
		ResManager3.getPngc(2263);
		ResManager3.getPngc(5389);
		ResManager3.getPngc(2186);
		ResManager3.getPngc(2292);
		ResManager3.getPngc(3155);

		for (int i = 0; i < FightSprite.NuResID.length; i++) {
			ResManager3.getPngc(FightSprite.NuResID[i]);
		}

		if (speedOverButton != null)
			speedOverButton.setVisible(true);
	}

	/**
	 * Releases both streams first, so a later event or replay cannot read stale data. It then
	 * follows the city or map return path chosen by releaseAllRes. Sprite resources are released
	 * and sprites is emptied, which SM_FIGHTING_PERPARE relies on because it appends; spriteCache
	 * keeps the objects for reuse.
	 */
	public void close() {
		if (fightMsg != null)
			fightMsg.release();
		fightMsg = null;

		if (resultMsg != null)
			resultMsg.release();
		resultMsg = null;

		if (releaseAllRes) {
			fightResults.backCity();
			backToCityRelease();
		} else {
			fightResults.backMap();
		}

		clearWaitAllData();
		state = FIGHT_STATE_START;
		for (int i = 0; i < sprites.size(); i++) {
			FightSprite fs = sprites.get(i);
			fs.releaseRes();
		}
		sprites.clear();

		GameMapMessageHandler.tiJumpMap();
	}

	public int getEnterType() {
		return enterType;
	}

	// 进入战场
	public void enterFight(byte enterType, long targetID) {
		state = FIGHT_STATE_NO;
		this.enterType = enterType;
		if (enterType == ENTER_FIGHT_TYPE_PK_MONSTER
				|| enterType == ENTER_FIGHT_TYPE_PK_MONSTER_OTHER) {
			LoadingTransition.instance.setTiInfo("正在进入战斗，请稍后...",
					0);
			monsterGroupID = (int) (targetID);
			LogicServerMessHandler.CM_Fight(monsterGroupID);
		} else if (enterType == ENTER_FIGHT_TYPE_PVP
				|| enterType == ENTER_FIGHT_TYPE_PVP_OTHER) {
			LoadingTransition.instance.setTiInfo("正在进入竞技场，请稍后...",
					0);

			MessageOutputStream mos = LogicServerMessHandler
			.createLogicMessage(1909);
			mos.writeLong(targetID);
			NetHandler.instance.sendMessageToGameServer(mos);
		}
	}

	// 查看录像
	public void enterFightPvpMovie(boolean up, long roleID) {
		// Using the PvP observer type makes paintComponent centre the background instead of
		// following the map scroll.
		state = FIGHT_STATE_NO;
		enterType = ENTER_FIGHT_TYPE_PVP_OTHER;

		PublicData.waitWindow.showText("正在查看竞技场录像，请稍后...");
		FightMessageHandler.CM_SHOW_VIDEO(up, roleID);
	}

	// 回到进入战斗前的位置
	public void fightResize() {
		state = FIGHT_STATE_NO;
		releaseAllRes = false;

		GameHandler.playerSprite.setXY(GameHandler.slHandler.enterMapx,
				GameHandler.slHandler.enterMapy);
		GameHandler.playerSprite.animation.setDir(4);
		GameHandler.scene.setScrollTo(GameHandler.slHandler.enterMapx,
				GameHandler.slHandler.enterMapy, 0);

		GameHandler.slHandler.setFightSceneMonsterDefaultState();
		this.show(false);
		GameHandler.instance.show(true);

		FightMessageHandler.handlerFightBackMapMis();
		DialogWindow.closeAllDialog();
	}

	/**
	 * enterType -1 matches none of the enter types, and releaseAllRes true makes close take the
	 * city path.
	 */
	public void backCity(byte fight_state) {
		SceneListenerHandler.exitDoor = false;
		state = FIGHT_STATE_NO;
		this.enterType = -1;

		releaseAllRes = true;
		LoadingTransition.instance.setTiInfo("正在回城...");
		this.show(false);
		int mapTemplateid = GameHandler.getEnterPointBefoCityID();
		LogicServerMessHandler.CM_JumpMap(mapTemplateid);
	}

	// 回地图
	public void backMap() {
		// Only a fight the player started against a monster keeps the fight images loaded; every
		// other type releases them on close.
		state = FIGHT_STATE_NO;

		if (this.enterType == ENTER_FIGHT_TYPE_PK_MONSTER) {
			releaseAllRes = false;
		} else {
			releaseAllRes = true;
		}
		removeMoster();
		GameHandler.instance.show(true);
		FightMessageHandler.handlerFightBackMapMis();
		this.show(false);
	}

	/**
	 * Finds the fought monster as a type 3 scene sprite by monsterGroupID. A win marks it dead; a
	 * loss revives it and sends the player back. If no such sprite exists, nothing happens.
	 */
	public void removeMoster() {
		Sprite s = GameHandler.scene.getSprite(
				(byte) 3,
				monsterGroupID);
		if (s != null) {
			DefaultSprite ds = (DefaultSprite) s;
			MonsterSpriteLogic msl = (MonsterSpriteLogic) ds.getSpriteLogic();

			if (fightResults.isResultWin()) {
				msl.setDie();
			} else {
				msl.setAlive();
				GameHandler.playerSprite.fightLostBack();
			}
		}
	}

	public void backUi() {
		releaseAllRes = true;
		this.show(false);
	}

	public void show(boolean show) {
		// The current music is saved before the fight track plays, so hiding the window restores
		// what was playing before.
		if (show) {
			musicType = KnightGameLogic.musicType;
			KnightGameLogic.playMusic(2);
		} else {
			KnightGameLogic.playMusic(musicType);
		}

		super.show(show);
	}

	public void back() {
		releaseAllRes = true;
		this.show(false);
		GameHandler.instance.show(true);
	}

	// 进入城市释放资源
	void backToCityRelease() {
		// Side animations are released and nulled here, so paintAllSprite stops drawing them.
		if (leftAni != null)
			leftAni.releaseRes();
		leftAni = null;
		if (rightAni != null)
			rightAni.releaseRes();
		rightAni = null;

		ResManager3.releasePngc(3094);
		ResManager3.releasePngc(5459);
		ResManager3.releasePngc(4119);
		ResManager3.releasePngc(5410);
		ResManager3.releasePngc(3031);
		ResManager3.releasePngc(3522);
		ResManager.getInstance().releasePngc(2984);
		ResManager.getInstance().releasePngc(3283);
		ResManager.getInstance().releasePngc(5238);
		ResManager.getInstance().releasePngc(2326);
		ResManager3.releasePngc(3640);
		ResManager3.releasePngc(2414);
		ResManager3.releasePngc(3293);
		ResManager3.releasePngc(2266);
		ResManager3.releasePngc(2278);
		ResManager3.releasePngc(5383);
		ResManager3.releasePngc(4996);
		ResManager3.releasePngc(3465);
		ResManager3.releasePngc(1871);
		ResManager3.releasePngc(2263);
		ResManager3.releasePngc(3920);
		ResManager3.releasePngc(2263);

		ResManager3.releasePngc(2263);
		ResManager3.releasePngc(3920);
		ResManager3.releasePngc(2263);
		ResManager3.releasePngc(5389);
		ResManager3.releasePngc(2186);
		ResManager3.releasePngc(2292);
		ResManager3.releasePngc(3155);

		if (bgLayer != null) {
			bgLayer.release();
		}

		for (int i = 0; i < FightSprite.NuResID.length; i++) {
			ResManager3.releasePngc(FightSprite.NuResID[i]);
		}
		fightXinHun.release();
	}

	/**
	 * Replays the fight from the start and requires both streams to be present. It rewinds the
	 * streams, resets every sprite, clears the waits, restarts the button and countdown, drops the
	 * XinHun animation and re-enters UPDATE.
	 */
	void resizeFight() {
		fightMsg.setIndex(0);
		resultMsg.setIndex(0);

		clearWaitAllData();
		for (int i = 0; i < sprites.size(); i++) {
			FightSprite fs = sprites.get(i);
			fs.resizeData();
		}

		speedOverButton.setVisible(true);
		touchPB = false;
		overFightStartTime.setTime(0);
		fightXinHun.release();
		state = FIGHT_STATE_UPDATE;
	}

	void clearWaitAllData() {
		touchPB = false;
		atkSprite = null;
		moveSprite = null;
		waitStateSprite = null;
		waitState = 0;
		if (waitAnis != null)
			waitAnis.clear();
		waitTime = 0;
	}

	// 更新精灵数据
	void updateSprite(int frame) {
		for (int i = 0; i < sprites.size(); i++) {
			FightSprite fs = sprites.get(i);
			fs.update(frame);
		}
	}

	// 事件处理
	public boolean onTouchEvent(MotionEvent me) {
		if (fightMsg == null)
			return true;
		if (state == FIGHT_STATE_NO)
			return true;

		if (state == FIGHT_STATE_UPDATE) {
			if (!speedOverButton.isVisible()) {
				speedOverButton.setVisible(true);
				return true;
			}
			if (speedOverButton.onTouchEvent(me)) {
				return true;
			}
			if (GameHandler.gameMapUi.chatButtonOnTouchEvent(me)) {
				return true;
			}
		} else if (isStateResult()) {
			fightResults.onTouchEvent(me);
		} else {
			return false;
		}

		return true;
	}

	// 画一行数据
	void paintSpriteToRow(Graphics g, int frame, int row) {
		if (atkSprite == null) {
			for (int i = 0; i < sprites.size(); i++) {
				FightSprite fs = sprites.get(i);
				if (fs.getShowRow() == row) {
					fs.paint(g, frame, fightResults.isResultWin());
				}
			}
		} else {
			if (row == atkSprite.getShowRow()) {
				for (int i = 0; i < sprites.size(); i++) {
					FightSprite fs = sprites.get(i);
					if (fs.getPosition() == atkSprite.getPosition())
						continue;
					if (fs.getShowRow() == row) {
						fs.paint(g, frame, fightResults.isResultWin());
					}
				}
				atkSprite.paint(g, frame, fightResults.isResultWin());
			} else {
				for (int i = 0; i < sprites.size(); i++) {
					FightSprite fs = sprites.get(i);
					if (fs.getShowRow() == row) {
						fs.paint(g, frame, fightResults.isResultWin());
					}
				}
			}
		}
	}

	// 画所有的精灵
	void paintAllSprite(Graphics g, int showx, int showy, int frame) {
		// Rows are drawn in order 0, 1, 2, so a later row overlaps the earlier ones.
		paintSpriteToRow(g, frame, 0);
		paintSpriteToRow(g, frame, 1);
		paintSpriteToRow(g, frame, 2);

		// 动画
		if (leftAni != null) {
			// The left animation is placed so that its furthest top-left extent sits 5 pixels
			// inside the corner, and its label is drawn 10 pixels above that.
			int aniX = Math.abs(leftAni.getMaxTopx()) + 5;
			int aniY = Math.abs(leftAni.getMaxTopy()) + 5;
			leftAni.draw(g, aniX, aniY);
			leftAni.update();
			KnightGameLogic.drawBString(g, leftAniStr, 10,
					aniY - 10,
					0
					, 0, 0xffffff);
		}

		if (rightAni != null) {
			// The right animation is mirrored against the right edge in the same way.
			int aniX = Knight.getWidth() - 5 - Math.abs(rightAni.getMaxTopx());
			int aniY = Math.abs(rightAni.getMaxTopy()) + 5;
			rightAni.draw(g, aniX, aniY);
			rightAni.update();
			KnightGameLogic.drawBString(g, rightAniStr,
					Knight.getWidth() - 10,
					aniY - 10,
					8,
					0,
					0xffffff);
		}
	}

	// 画组件
	public void paintComponent(Graphics g, int showx, int showy, int frame) {
		int bgshowx = 0;
		int bgshowy = 0;
		if (enterType == ENTER_FIGHT_TYPE_PVP
				|| enterType == ENTER_FIGHT_TYPE_PVP_OTHER
				|| fightResults.fightType == ENTER_FIGHT_TYPE_TOWER) {
			// PvP and tower fights centre the background: a 1000-pixel-wide layer on an 800-pixel
			// screen gives (800 - 1000) / 2 = -100. The shake offsets topx and topy are subtracted
			// in every case.
			bgshowx = (Knight.getWidth() - bgLayer.getSwidth()) / 2 - topx;
			bgshowy = (Knight.getHeight() - bgLayer.getSheight()) / 2 - topy;
		} else {
			// Other fights align the background with the map scene's scroll, so the battle sits
			// over the map. If that position puts the layer entirely off the left edge, it falls
			// back to centring.
			bgshowx = GameHandler.scene.getShowX()
			- GameHandler.scene.getOffx() - topx;
			bgshowy = GameHandler.scene.getShowY()
			- GameHandler.scene.getOffy() - topy;

			if (Knight.getWidth() + bgshowx < 0) {
				bgshowx = (Knight.getWidth() - bgLayer.getSwidth()) / 2 - topx;
				bgshowy = (Knight.getHeight() - bgLayer.getSheight()) / 2 - topy;
			}
		}
		bgLayer.paint2(g, bgshowx, bgshowy);

		// States with no case here, such as NO, MISSION and BOSS_STORY, draw only the background.
		switch (state) {
		case FIGHT_STATE_START:
		case FIGHT_STATE_UPDATE:
		case FIGHT_STATE_XINHUN:
			paintAllSprite(g, showx, showy, frame);
			fightXinHun.paint(g);
			GameHandler.gameMapUi.paintChatButton(
					g, frame);
			break;
		case FIGHT_STATE_WAIT_RESULT:
			paintAllSprite(g, showx, showy, frame);
			break;
		case FIGHT_STATE_RESULT:
			paintAllSprite(g, showx, showy, frame);
			fightResults.paint(g);
			break;
		}
	}

	FightSprite findFightSprite(int positionIndex) {
		return spriteMaps.get(positionIndex);
	}

	// 更新组件
	public void updateComponent(int frame) {
		switch (state) {
		case FIGHT_STATE_START:
			updateSprite(frame);
			break;
		case FIGHT_STATE_UPDATE:
			updateFight(frame);
			// handlerOver may have left UPDATE during updateFight, so the button is refreshed only
			// while the fight is still running. It shows the remaining time until the countdown is
			// zero, and then switches for good to the fast-finish label and images.
			if (state == FIGHT_STATE_UPDATE) {
				if (!touchPB) {
					if (overFightStartTime.checkTimeIsZero()) {
						touchPB = true;
						speedOverButton.setVisible(true);
						speedOverButton.setText("速战速决", 0, 0xffe014);
						speedOverButton.setPngc(2920, 2645);
					} else {	
						speedOverButton.setText(overFightStartTime.toString(),
								0, 0xffe014);
						speedOverButton.setPngc(2737, 2920);
					}
				}
			}
			break;
		case FIGHT_STATE_MISSION:
			// The game waits for the story window to close, then applies the same XinHun-or-result
			// choice as handlerOver.
			if (!GameHandler.storyWindow.isVisible()) {// 等待剧情窗口关闭
				if (!setStateToXin() || touchPB) {
					setStateToResult();
				}
			}
			break;
		case FIGHT_STATE_RESULT:
			updateSprite(frame);
			break;
		case FIGHT_STATE_XINHUN:
			updateSprite(frame);
			// The result screen appears once the XinHun animation reports it is over.
			if(fightXinHun.isOver()){
				setStateToResult();
			}
			break;
		}
	}

	// 更新战斗
	void updateFight(int frame) {
		// A moving sprite or a waited-on state is cleared in the frame it completes, but waitBool
		// stays true for that frame, so the next event is read one frame later. At most one event
		// is read per frame.
		updateSprite(frame);
		updateSceneTremor();

		boolean waitBool = false;
		if (moveSprite != null) {
			if (moveSprite.isMoveOver()) {
				moveSprite = null;
			}
			waitBool = true;
		}
		if (waitStateSprite != null) {
			if (waitStateSprite.ani.getState() != waitState) {
				waitStateSprite = null;
			}
			waitBool = true;
		}

		if (waitTime > 0) {
			waitTime--;
			waitBool = true;
		}
		if (waitAnis != null) {
			for (int i = 0; i < waitAnis.size(); i++) {
				if (waitAnis.get(i).animation

						.isOver) {
					waitAnis.remove(i);
					i--;
				}
			}
			if (!waitAnis.isEmpty())
				waitBool = true;
		}
		if (waitBool) {
		} else {
			if (fightMsg != null) {
				byte msgType = fightMsg.readByte();
				handler(msgType);
			}
		}
	}

	// 战斗处理完成
	public boolean handlerOver() {
		if (resultMsg != null) {
			fightResults.toResults(resultMsg);
			for (int i = 0; i < sprites.size(); i++) {
				FightSprite fs = sprites.get(i);
				if (fightResults.isResultWin()) {
					if (!fs.zhu)
						fs.setSpriteState(FightSprite.STATE_DIE);
				} else {
					if (fs.zhu)
						fs.setSpriteState(FightSprite.STATE_DIE);
				}
			}

			if (!setStateToMission()) {
				if (!setStateToXin() || touchPB) {
					setStateToResult();
				}
			}
		} else {
			PublicData.waitWindow.showText("载入结果...");
			state = FIGHT_STATE_WAIT_RESULT;
		}

		return true;
	}

	/**
	 * Each event code reads its operands from fightMsg in exactly the order shown, so the byte
	 * layout must match the server's. A code with no case reads no operand bytes.
	 */
	void handler(int msgType) {
		switch (msgType) {
		case -1:
			handlerOver();
			break;
		case 0: {
			// Event 0: the sprite at movePos walks to the target. It becomes moveSprite, which
			// blocks events until it arrives, and atkSprite, which is drawn on top.
			int movePos = fightMsg.readByte();
			int targetPos = fightMsg.readByte();

			FightSprite fs = findFightSprite(movePos);
			FightSprite target = findFightSprite(targetPos);

			fs.moveToTarget(target);

			moveSprite = fs;
			atkSprite = fs;
			break;
		}
		case 2: {
			FightSprite fs = findFightSprite(fightMsg.readByte());
			fs.setSpriteAniState(fightMsg.readByte());
			break;
		}
		// Event 3: showing a skill name also holds the next event back for 20 frames.
		case 3: {
			FightSprite fs = findFightSprite(fightMsg.readByte());
			fs.showSkillName(fightMsg.readUTF());
			waitTime += 20;
			break;
		}
		case 4: {
			FightAnimation fa = new FightAnimation();
			int aniID = fightMsg.readShort();
			fa.set(aniID, -1);

			FightSprite fs = findFightSprite(fightMsg.readByte());

			// The animation gets flag -2 when flag 2 targets a zhu sprite or flag 1 targets a
			// non-zhu one. The two bytes after the flag are read left to right as addAnimation's
			// arguments.
			int flag = fightMsg.readByte();

			if ((fs.zhu && flag == 2) || (!fs.zhu && flag == 1)) {
				fa.animation.setFlag((byte) -2);
			}

			fs.addAnimation(fa,
					fightMsg.readByte(),
					fightMsg.readByte());
			break;
		}
		case 5: {
			int aniid = fightMsg.readShort();
			FightAnimation fa = null;
			// Event 5 marks only the first matching animation, searching sprites in position
			// order.
			for (int i = 0; i < sprites.size(); i++) {
				fa = sprites.get(i).getAnimation(aniid);
				if (fa != null) {
					fa.remove = true;
					break;
				}
			}
			break;
		}

		case 6: {
			waitTime += fightMsg.readShort();
			break;
		}
		case 9: {
			oldFrame = 0;
			waitTime += fightMsg.readShort();
			break;
		}
		// Event 10: the sprite returns to its starting spot and blocks until it gets there;
		// clearing atkSprite ends its drawing on top.
		case 10: {
			int movePos = fightMsg.readByte();

			FightSprite fs = findFightSprite(movePos);
			fs.backSrc();

			moveSprite = fs;
			atkSprite = null;
			break;
		}
		case 11: {
			FightSprite fs = findFightSprite(fightMsg.readByte());
			// Operands are read in order: position byte, int, then boolean.
			fs.updateHp(fightMsg.readInt(), fightMsg.readBoolean());
			break;
		}
		case 12: {
			FightSprite fs = findFightSprite(fightMsg.readByte());
			fs.updateMp(fightMsg.readInt());
			break;
		}
		case 13: {
			FightSprite fs = findFightSprite(fightMsg.readByte());
			fs.setSpriteState(FightSprite.STATE_DIE);
			break;
		}
		case 14: {
			FightSprite fs = findFightSprite(fightMsg.readByte());
			fs.addBuff(fightMsg.readShort());
			fs.addFightStateFont(fightMsg.readShort());
			break;
		}
		case 15: {
			FightSprite fs = findFightSprite(fightMsg.readByte());
			fs.removeBuff(fightMsg.readShort());
			break;
		}
		// Event 17: later events are blocked until this sprite's animation state leaves the value
		// read here.
		case 17: {
			FightSprite fs = findFightSprite(fightMsg.readByte());
			this.waitStateSprite = fs;

			waitState = fightMsg.readByte();
			break;
		}
		case 18: {
			FightSprite fs = findFightSprite(fightMsg.readByte());
			fs.addFightStateFont(fightMsg.readShort());
			break;
		}
		case 20: {
			// Count and value are each raised by 2: bytes 1, 2, 3 give direction 1, count 4 and
			// value 5, which setSceneTremor turns into 5 steps of amplitude 10.
			setSceneTremor(fightMsg.readByte(), fightMsg.readByte() + 2,
					fightMsg.readByte() + 2);
			break;
		}
			case 25: {
				// Event 25: the first animation with this id, in position order, is added to the
				// wait list; if no sprite has it, nothing waits.
				if (waitAnis == null)
					waitAnis = new ArrayList<FightAnimation>();
				int aniid = fightMsg.readShort();
				FightAnimation fa = null;
				for (int i = 0; i < sprites.size(); i++) {
					fa = sprites.get(i).getAnimation(aniid);
					if (fa != null) {
						break;
					}
				}
				if (fa != null)
					waitAnis.add(fa);
				break;
			}
			case 28: {
				// Event 28: the frame wait is multiplied by Platform.getFpsPian when that is
				// non-zero; otherwise the raw value is used.
				if (Platform.getFpsPian() == 0) {
					waitTime += fightMsg.readShort();
				} else {
					waitTime += fightMsg.readShort() * Platform.getFpsPian();
				}
				break;
			}
		}
	}

	/**
	 * Shows the window, which also switches the music, and keeps the wait text up until
	 * SM_FIGHTING_ROUND hides it.
	 */
	public void SM_FIGHT_OTHER_INFO(MessageInputStream mis) {
		overFightTime = mis.readByte();
		if (overFightTime < 0) {
			overFightTime = 0;
		}
		this.show(true);
		PublicData.waitWindow.showText("载入战斗效果资源");
		Knight.hibeLoadingView();
	}

	public void SM_GET_PASS_REWARD(MessageInputStream mis) {
		fightResults.inOpenBoxMsg(mis);
	}

	// 战斗数据
	public void SM_FIGHTING_ROUND(MessageInputStream bis) {
		// The stream is read from its current position in UPDATE, and the fast-finish countdown
		// starts now.
		fightMsg = bis;
		PublicData.waitWindow.show(false);
		state = FIGHT_STATE_UPDATE;

		overFightStartTime.change(overFightTime);
	}

	// 战斗结果
	public void SM_FIGHTINI_RESULT(MessageInputStream bis) {
		resultMsg = bis;
		fightResults.initResults(resultMsg);
		PublicData.waitWindow.show(false);

		// If the round already ended and was waiting for this stream, the fight finishes here;
		// otherwise handlerOver uses the stored stream when the -1 event arrives.
		if (state == FIGHT_STATE_WAIT_RESULT) {
			handlerOver();
		}
	}

	// 战斗准备
	public void SM_FIGHTING_PERPARE(MessageInputStream bis) {
		// Fields are read in this order: fight type, background, two skipped shorts, XinHun data,
		// left animation id (-1 means none, otherwise a name follows), attacker count and sprites,
		// then the same for the right side, then a skipped list of shorts. Sprites are appended,
		// which assumes close left sprites empty.
		resultMsg = null;
		LoadingTransition.instance.setTiInfo("载入战场...", 0);
		fightResults.fightType = bis.readByte();
		bgLayer.load(bis);

		bgLayer.setScene(GameHandler.scene);

		bis.readShort();
		bis.readShort();

		fightXinHun.inMessage(bis);

		LoadingTransition.instance.setTiInfo("载入角色...", 0);

		spriteMaps.clear();
		boolean backAll = true;
		int aniid = bis.readInt();
		if (aniid != -1) {
			leftAni = new Animation(aniid);
			leftAni.initRes();
			leftAni.setDir(4);
			leftAniStr = bis.readUTF();
		} else {
			leftAni = null;
		}

		byte atkNum = bis.readByte();
		for (int i = 0; i < atkNum; i++) {
			FightSprite fs;

			if (i < spriteCache.size()) {
				fs = spriteCache.get(i);
			} else {
				fs = new FightSprite();
				spriteCache.add(fs);
			}

			fs.init(bis, true);
			sprites.add(fs);
			spriteMaps.put(fs.getPosition(), fs);

			// If no attacker stands at position 6, every attacker is shifted with backToLeft; the
			// defenders use position 17 and backToRight in the same way.
			if (fs.getPosition() == 6) {
				backAll = false;
			}
		}

		if (backAll) {
			for (int i = 0; i < atkNum; i++) {
				FightSprite fs = sprites
				.get(i);
				fs.backToLeft();
			}
		}

		backAll = true;
		aniid = bis.readInt();
		if (aniid != -1) {
			rightAni = new Animation(aniid);
			rightAni.initRes();

			rightAniStr = bis.readUTF();
		} else {
			rightAni = null;
		}

		byte patkNum = bis.readByte();
		// Defenders continue the spriteCache indices after the attackers, so the cache is reused
		// for both sides.
		for (int i = atkNum; i < (atkNum + patkNum); i++) {
			FightSprite fs;

			if (i < spriteCache.size()) {
				fs = spriteCache.get(i);
			} else {
				fs = new FightSprite();
				spriteCache.add(fs);
			}

			fs.init(bis, false);
			sprites.add(fs);
			spriteMaps.put(fs.getPosition(), fs);

			if (fs.getPosition() == 17) {
				backAll = false;
			}
		}

		if (backAll) {
			for (int i = atkNum; i < (atkNum + patkNum); i++) {
				FightSprite fs = sprites.get(i);
				fs.backToRight();
			}
		}

		LoadingTransition.instance.setTiInfo("载入战斗效果...", 0);

		short resSize = bis.readShort();
		for (int i = 0; i < resSize; i++) {
			bis.readShort();
		}

		// 按位置排序
		for (int i = 1; i < sprites.size(); i++) {
			FightSprite current = sprites.get(i);
			int index = i;

			for (; index > 0
			&& sprites.get(index - 1).getPosition() > current
			.getPosition(); index--) {
				sprites.set(index, sprites.get(index - 1));
			}
			sprites.set(index, current);
		}

		atkSprite = null;
		moveSprite = null;
		waitStateSprite = null;
		waitState = 0;
		if (waitAnis != null)
			waitAnis.clear();
		state = FIGHT_STATE_START;
	}

	// ----------------------------------------------------------------------
	// 场景震动
	// ----------------------------------------------------------------------
	private static int topCount = 0;// 场景震动次数
	/**
	 * Shake offsets, which paintComponent subtracts from the background position.
	 */
	public static int topx = 0;
	public static int topy = 0;
	private static int topDir = 0;// 震动方向
	private static int topValue = 0;// 振动大小

	static public void setSceneTremor(int dir, int count, int value) {
		topDir = dir;
		// The count is made odd (4 becomes 5, 5 becomes 7), so the final step lands on topCount 1,
		// which puts the scene back at 0.
		topCount = (count % 2 == 0) ? (count + 1) : (count + 2);
		// With topValue 10 and direction 0, topy moves -5, then +10 to 5, then -10 to -5, and so
		// on, swinging by half the doubled value each side of centre. A direction without a case
		// still counts down without moving.
		topValue = value * 2;
		topx = 0;
		topy = 0;
	}

	public static boolean isTremoring() {
		return topCount > 0;
	}

	public static void stopTremor() {
		topCount = 0;
		topx = 0;
		topy = 0;
	}

	private static void updateSceneTremor() {
		if (topCount == 0) {
			return;
		} else if (topCount == 1) {
			topCount = 0;
			topx = 0;
			topy = 0;
			return;
		}

		switch (topDir) {
		// Direction 0 starts upward and direction 4 starts downward; 1 shakes horizontally, and 2
		// and 3 shake along the two diagonals.
		case 0:
			if (topx == 0 && topy == 0) {
				topy -= topValue / 2;
			} else if (topCount % 2 == 0) {
				topy += topValue;
			} else {
				topy -= topValue;
			}
			break;
		case 4:
			if (topx == 0 && topy == 0) {
				topy += topValue / 2;
			} else if (topCount % 2 == 0) {
				topy -= topValue;
			} else {
				topy += topValue;
			}
			break;
		case 1:
			if (topx == 0 && topy == 0) {
				topx -= topValue / 2;
			} else if (topCount % 2 == 0) {
				topx += topValue;
			} else {
				topx -= topValue;
			}
			break;
		case 2:
			if (topx == 0 && topy == 0) {
				topx -= topValue / 2;
				topy -= topValue / 2;
			} else if (topCount % 2 == 0) {
				topx += topValue;
				topy += topValue;
			} else {
				topx -= topValue;
				topy -= topValue;
			}
			break;
		case 3:
			if (topx == 0 && topy == 0) {
				topx += topValue / 2;
				topy -= topValue / 2;
			} else if (topCount % 2 == 0) {
				topx -= topValue;
				topy += topValue;
			} else {
				topx += topValue;
				topy -= topValue;
			}
			break;
		}
		topCount--;
	}

	/**
	 * Set by SM_FIGHTING_PERPARE, drawn with their labels in paintAllSprite, and released in
	 * backToCityRelease.
	 */
	Animation leftAni = null;// 左边动画
	String leftAniStr = null;
	Animation rightAni = null;// 右边动画
	String rightAniStr = null;
}
