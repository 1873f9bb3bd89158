/*
 * Drives the in-game map screen as a single eagerly created Window and holds static references to
 * the scene, the player sprite and every feature window, which initGameWindow creates in one pass.
 * Painting, updating and touch input switch on the private state field: only GAMEMAP draws and
 * updates the scene and its UI, and FIGHT only forwards touches to the fight window. enterMap
 * reads the server's enter-map message in a fixed field order, loads scene data, places the player
 * and then switches the state to GAMEMAP. initGameWindow must run before any paint, update, touch
 * or enterMap call, because those dereference the static windows without null checks. enterMap
 * also needs playerSprite to be non-null, and this class never creates it.
 */
package com.solnonia.message;

import com.solnonia.ChannelLogic;
import com.solnonia.KnightGameLogic;
import com.solnonia.LoadingTransition;
import com.solnonia.MovePromptWindow;
import com.solnonia.PaintColorEffect;
import com.solnonia.TopAnimationWindow;
import com.solnonia.bianconeri.BianconeriMainWindow;
import com.solnonia.build.BuildEquipWindow;
import com.solnonia.camp.SelectCampWindow;
import com.solnonia.chat.ChatWindow;
import com.solnonia.copylevel.CopyLevelWindow;
import com.solnonia.core.PublicData;
import com.solnonia.csdn.ActivityWindow;
import com.solnonia.csdn.RankWindow;
import com.solnonia.csdn.TaskWindow;
import com.solnonia.csdn.newcsdn.window.NewCsdn;
import com.solnonia.daily_attendance.WriteMainWindow;
import com.solnonia.fight.FightWindow;
import com.solnonia.fight.TowerFightWindow;
import com.solnonia.friend.FriendMainWindow;
import com.solnonia.gameicon.GameMapUi;
import com.solnonia.gameicon.JumpMap;
import com.solnonia.gameicon.LeftInfo;
import com.solnonia.general.GeneralArrayWindow;
import com.solnonia.general.GeneralInfoWindow;
import com.solnonia.general.GeneralPotential;
import com.solnonia.general.UpdataRankWindow;
import com.solnonia.gm.GMBroadcast;
import com.solnonia.hunting.HuntingWindow;
import com.solnonia.hunting.UpdataHuntingWindow;
import com.solnonia.itempack.ItemBackPackWindow;
import com.solnonia.itemstrong.EnchaseStonesWindow;
import com.solnonia.itemstrong.ItemStrongWindow;
import com.solnonia.love.LoveAdventureWindow;
import com.solnonia.magic.Emm;
import com.solnonia.mission.DailyMissionWondow;
import com.solnonia.mission.HandMissionGuide;
import com.solnonia.mission.LoopMissionWindow;
import com.solnonia.mission.newmission.MissionWindow;
import com.solnonia.model.Role;
import com.solnonia.moneypig.MoneyPigWindow;
import com.solnonia.mount.MountMainWindow;
import com.solnonia.net.message.FightMessageHandler;
import com.solnonia.net.message.LogicCommonNetMsgHandler;
import com.solnonia.net.message.LogicMissionMesageHandler;
import com.solnonia.newbieguide.model.CombatGuideWindow;
import com.solnonia.onlinegift.OnlinegiftWindow;
import com.solnonia.opening.open.OpeningWindow;
import com.solnonia.opration.SetUpWindow;
import com.solnonia.pvp.PvpWindow;
import com.solnonia.selectmap.SelectDuplicationWindow;
import com.solnonia.selectmap.WorldMapWindow;
import com.solnonia.sprite.MonsterSpriteLogic;
import com.solnonia.sprite.PlayerSpriteLogic;
import com.solnonia.sprite.SceneListenerHandler;
import com.solnonia.sprite.monsterinfo.MonsterInfo;
import com.solnonia.starsoul.ChartSoulWindow;
import com.solnonia.store.StoreWindow;
import com.solnonia.story.ConsumptionWin;
import com.solnonia.story.PublicTopWin;
import com.solnonia.story.StoryWindow;
import com.solnonia.story.TargetWindow;
import com.solnonia.tavern.TavernWindow;
import com.solnonia.tavern.WineWindow;
import com.solnonia.ui.AskWindow2;
import com.solnonia.ui.BianconeriActivityWindow;
import com.solnonia.ui.GetItemShowWindow;
import com.solnonia.ui.GuiDwWindow;
import com.solnonia.ui.OtherPlayerListPane;
import com.solnonia.ui.RoleInfoMenu;
import com.solnonia.updata.announcement.AnnouncementWindow;
import com.solnonia.vip.FirstRechargeWindow;
import com.solnonia.vip.VipRechargeWindow;
import com.solnonia.zsd.ShrineMainWindow;
import com.solnonia.zsd.ShrineSoulWindow;
import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.engine.scene.DefaultSprite;
import com.cyvolia.kvm.engine.scene.Scene;
import com.cyvolia.kvm.engine.scene.Sprite;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;

public class GameHandler extends Window
{

	/**
	 * Screen states. Only GAMEMAP and FIGHT are acted on here; TITLE_NULL is the state in which
	 * nothing map-related is drawn, updated or touched.
	 */
	public static final byte TITLE 				      = 0;				//主菜单
	public static final byte CO_PLATFORM           = 1;
	public static final byte GAMEMAP               = 2;
	public static final byte GAME_LOAD             = 3;

	public static final byte FIGHT_LOAD             = 10;
	public static final byte FIGHT                  = 11;
	public static final byte FIGHT_OVER             = 12;
	public static final byte FINDPATH               = 15;
	public static final byte WORLD_MAP              = 16;

	public static final byte STORY_SHOW             = 20;

	public static final byte TITLE_NULL = -1;

	public static GameMapUi gameMapUi = null;

	public static boolean isHaveBianconeri = false;//是否有阵营
	public static boolean isAskActivity = false;//是否弹出询问窗口
	public static boolean isFirstJoinGame = false;//是否第一次进入游戏
	public static boolean isHaveMount = false;//是否有坐骑
	public static boolean canApplicationHead = false;
	public static FightWindow fightWindow = null;

	/**
	 * Built when the class loads; the private constructor prevents any second instance.
	 */
	public static final GameHandler instance = new GameHandler();

	public static Scene scene = null;

	/**
	 * A value of 0 marks the current map as a city (see isCity); otherwise it holds a nonzero ID
	 * that getNowWorldMapID returns in place of nowMapID.
	 */
	private static int cityMapID = 0;
	private static int nowMapID  = 0;
	private static String storyName = null;

	/**
	 * Starts as an empty string rather than null, so the first enterMap copies "" into
	 * enterPointBefoCityName.
	 */
	private static String mapName = "";
	/**
	 * Set to nowMapID only when enterMap lands in a city, so it keeps the last city ID while the
	 * player is on other maps.
	 */
	private static int    enterPointBefoCityID = 0;
	/**
	 * Copied from mapName at every enterMap before mapName is overwritten, so it holds the
	 * previously shown map whether or not that map was a city.
	 */
	private static String enterPointBefoCityName = null;//老的地图名

	private static  byte mapType = 0;   //地图类型

	public static PlayerSpriteLogic playerSprite = null;
	public static SceneListenerHandler slHandler = null;

	public static ItemBackPackWindow itemBackPackWindow = null;
	public static ItemStrongWindow itemStrongWindow = null;
	public static WorldMapWindow worldMapWindow = null;
	public static PvpWindow pvpWindow = null;
	public static PublicTopWin publicTopWindow = null;
	public static GeneralInfoWindow generalInfoWindow = null;
	public static GeneralArrayWindow generalArrayWindow = null;
	public static PaintColorEffect paintColorEffect = null;
	public static UpdataRankWindow updataRankWindow = null;
	public static MonsterInfo monsterInfo = null;
	public static ChartSoulWindow chartSoulWindow = null;
	public static WriteMainWindow writeMainWindow = null;
	public static FindPath findPath = null;
	public static BianconeriMainWindow bianconeriMainWindow = null;
	public static FriendMainWindow friendMainWindow = null;
	public static SetUpWindow setUpWindow = null;
	public static MountMainWindow mountMainWindow = null;
	public static StoryWindow storyWindow = null;
	public static ChatWindow chatWindow = null;
	public static TargetWindow targetWindow = null;
	public static HandMissionGuide handMissionGuide = null;
	public static OpeningWindow openingWindow = null;
	public static SelectCampWindow selectCampWindow = null;
	public static MovePromptWindow movePromptWindow = null;
	public static RoleInfoMenu roleInfoMenu = null;
	public static TaskWindow taskWindow = null;

	public static ActivityWindow activityWindow = null;
	public static NewCsdn newCsdn = null;
	public static RankWindow rankWindow = null;

	public static CopyLevelWindow copyLevelWindow = null;
	public static TavernWindow tavernWindow = null;
	public static BuildEquipWindow buildEquipWindow = null;
	public static EnchaseStonesWindow enchaseStonesWindow = null;
	public static WineWindow wineWindow = null;
	public static GMBroadcast gmbroadcast = null;
	public static OnlinegiftWindow onlinegiftWindow = null;
	public static StoreWindow storeWindow = null;
	public static MoneyPigWindow moneyPigWindow = null;
	public static GuiDwWindow guiDwWindo = null;
	public static AnnouncementWindow announcementWindow = null;
	public static VipRechargeWindow vipRechargeWindow = null;
	public static TopAnimationWindow topAnimationWindow = null;
	public static SelectDuplicationWindow selectDuplicationWindow = null;
	public static LoopMissionWindow loopMissionWindow = null;
	public static DailyMissionWondow dailyMissionWondow = null;
	public static MissionWindow missionWindow = null;
	public static AskWindow2 askWindow = null;
	public static OtherPlayerListPane playerListPane = null;
	public static BianconeriActivityWindow bianconeriActivityWin = null;
	public static Emm emm = null;
	public static LoveAdventureWindow loveAdventureWindow = null;
	public static GeneralPotential generalPotential = null;
	public static GetItemShowWindow getItemShowWindow = null;
	public static FirstRechargeWindow firstRechargeWindow = null;
	public static TowerFightWindow towerFightWindow = null;
	public static ConsumptionWin consumptionWin = null;
	public static ShrineSoulWindow shrineSoulWindow = null;
	public static UpdataHuntingWindow updataHuntingWindow = null;
	public static HuntingWindow huntingWindow = null;
	public static ShrineMainWindow shrineMainWindow = null;

	/**
	 * Map IDs on which enterMap shows bianconeriActivityWin; null or an empty array means the
	 * window is never shown there.
	 */
	public static int[] array = null;
	
	public static byte FreeTrainingSum  = 0;//自由历练提示

	/**
	 * Holds one of the byte state constants; set through setState and read by the paint, update
	 * and touch dispatch.
	 */
	private int state = 0;

	private GameHandler()
	{
		changeLayerID(TITLE_NULL);
		backCloseBool = false;
	}

	/**
	 * Falls back to the current map name when no earlier name exists. After the first enterMap the
	 * stored name is "", its length is 0, and the method returns the newly entered map's name.
	 */
	public static String getEnterPointBefoCityName(){
    	return (enterPointBefoCityName == null || enterPointBefoCityName.length() < 1 ? mapName : enterPointBefoCityName);
	}

	public static byte getMapType() {
		return mapType;
	}

	public static String getStoryName() {
		return storyName;
	}

	public static String getMapName(){
    		return mapName;
    }

    public static void setEnterPointBefoCityID(int templateid){
    	     enterPointBefoCityID = templateid;
    }

	public static int getNowMapCityID(){
		return cityMapID;
	}

	public boolean isCity(){
		return cityMapID == 0;
	}

	public static int getNowMapID(){
		return nowMapID;
	}

	public static int getEnterPointBefoCityID(){
		return enterPointBefoCityID;
	}

	/**
	 * In a city with nowMapID 7 and cityMapID 0 this returns 7; on a map with cityMapID 3 it
	 * returns 3 whatever nowMapID is.
	 */
	public static int getNowWorldMapID(){
		return (cityMapID == 0) ? nowMapID : cityMapID;
	}

	public void setState(int newState){
		state = newState;
	}

	/**
	 * True only while the window is visible and in GAMEMAP, so a shown window in TITLE_NULL or
	 * FIGHT reports false.
	 */
	public boolean isShowGameMap(){
		return visible && state == GAMEMAP;
	}

	/**
	 * In GAMEMAP the scene is drawn first, then the map UI, then the target window on top of both.
	 * The path-finding overlay is drawn after the switch, so it shows in every state whenever a
	 * search is active.
	 */
	protected void paintComponent(Graphics g, int showx, int showy, int frame)
	{
		switch(state)
		{
		case GAMEMAP:
			scene.paint(g, frame);
			gameMapUi.paint(g, frame);

			targetWindow.paint(g, frame);

			// The combat guide is shown only outside cities and only while no story is visible.
			// Inside a city it is hidden on every frame, so leaving a non-city map turns it off on
			// the next paint.
			if(!isCity()){
				if(!storyWindow.isVisible()){
					CombatGuideWindow.instance.show(true);
				}
			}else{
				CombatGuideWindow.instance.show(false);
			}

			break;
		}

		if(findPath.isFind())      findPath.paintFind(g);
	}

	/**
	 * The GM broadcast and any active path search advance on every frame in every state; the
	 * scene, target window and map UI advance only in GAMEMAP, in that order.
	 */
	protected void updateComponent(int frame)
	{
		gmbroadcast.update();
		if(findPath.isFind())      findPath.updateFind();
		switch(state)
		{
		case GAMEMAP:
			scene.update(frame);
			targetWindow.update(frame);
			gameMapUi.update(frame);
			break;
		}
	}

	public void sendXyToServer(){
		// Position reports are suppressed outside GAMEMAP and while the loading view is up, so no
		// coordinates are sent while a map is being loaded.
		if(state == GAMEMAP && !Knight.isShowLoadingView()){
			playerSprite.sendXyToServer();
		}
	}

	/**
	 * While the loading view is shown, every touch is swallowed and reported as consumed. In
	 * GAMEMAP, any touch first cancels an active path search. The touch is then offered, in
	 * priority order, to the newbie guide, the target window and the map UI, and finally to the
	 * player sprite for movement.
	 */
	public boolean onTouchEvent(MotionEvent e)
	{
		// Stays true for GAMEMAP even when the player sprite takes the touch; only FIGHT and
		// unknown states report the event as unconsumed.
		boolean consumed = true;
		if(!Knight.isShowLoadingView())
		{

			switch(state)
			{
			case GAMEMAP:
			{
				if(findPath.isFind()){
					findPath.closeFind();
					playerSprite.clearMove();
				}
				// A touch taken by the guide or by the map UI also closes the target window; one
				// taken by the target window leaves it open.
				if(gameMapUi.newBieGuide.onTouchEvent(e)){
					targetWindow.setOpen(false);
					return consumed;
				}
				if(targetWindow.onTouchEvent(e)){
					return consumed;
				}
				if(gameMapUi.onTouchEvent(e)){
					targetWindow.setOpen(false);
					return consumed;
				}
				targetWindow.setOpen(false);
				playerSprite.onTouchEvent(e);
				// When the touch starts the player moving, the map UI is told to step back; the
				// break leaves the switch in the same way as the fall-through to the next break.
				if (playerSprite.isMove()){
					gameMapUi.uiBack();
					break;
				}
			}
			break;
			case FIGHT:
				// the fight window handles the touch but the event is not reported as consumed
				fightWindow.onTouchEvent(e);
				consumed = false;
				break;
			default:
				consumed = false;
				break;
			}
		}
		return consumed;
	}

	/**初始化游戏窗口*/
	public void initGameWindow(){
		//游戏引擎相关组件
		setSize(Knight.getWidth(), Knight.getHeight());
		// Every window is created here exactly once, and the other methods rely on these fields
		// being non-null. Calling this again replaces all windows with new instances.
		gameMapUi = new GameMapUi();
		paintColorEffect = new PaintColorEffect();
		handMissionGuide = new HandMissionGuide();
		openingWindow = new OpeningWindow();
		selectCampWindow = new SelectCampWindow();
		movePromptWindow = new MovePromptWindow();
		monsterInfo = new MonsterInfo();
		topAnimationWindow = new TopAnimationWindow();
		gmbroadcast = new GMBroadcast();
		copyLevelWindow = new CopyLevelWindow();
		// The scene must exist before its listener is attached. slHandler is also the object
		// enterMap later fills with the entry point and NPC data.
		scene = new Scene();
		slHandler = new SceneListenerHandler();
		scene.setSceneListener(slHandler);
		targetWindow = new TargetWindow();

		chatWindow = new ChatWindow();

		moneyPigWindow = new MoneyPigWindow();
		storyWindow = new StoryWindow();
		missionWindow = new MissionWindow();

		roleInfoMenu = new RoleInfoMenu();//角色菜单
		itemStrongWindow = new ItemStrongWindow();//强化窗口
		itemBackPackWindow = new ItemBackPackWindow();//物品背包窗口
		generalInfoWindow = new GeneralInfoWindow();
		updataRankWindow = new UpdataRankWindow();
		worldMapWindow = new WorldMapWindow(); //地图窗口
		bianconeriMainWindow = new BianconeriMainWindow();//阵营界面
		friendMainWindow = new FriendMainWindow();//好友界面
		setUpWindow = new SetUpWindow();//设置界面
		mountMainWindow = new MountMainWindow();//坐骑界面
		findPath = new FindPath();
		fightWindow = new FightWindow();
		pvpWindow = new PvpWindow();
		publicTopWindow = new PublicTopWin();
		generalArrayWindow = new GeneralArrayWindow();
		chartSoulWindow = new ChartSoulWindow();
		writeMainWindow = new WriteMainWindow();
		activityWindow = new ActivityWindow();
		newCsdn = new NewCsdn();
		rankWindow = new RankWindow();
		tavernWindow = new TavernWindow();
		buildEquipWindow = new BuildEquipWindow();
		enchaseStonesWindow = new EnchaseStonesWindow();
		wineWindow = new WineWindow();
		onlinegiftWindow = new OnlinegiftWindow();
		storeWindow = new StoreWindow();
		guiDwWindo = new GuiDwWindow();
		announcementWindow = new AnnouncementWindow();
		vipRechargeWindow = new VipRechargeWindow();
		selectDuplicationWindow = new SelectDuplicationWindow();
		loopMissionWindow = new LoopMissionWindow();
		dailyMissionWondow = new DailyMissionWondow();
		askWindow = new AskWindow2();
		playerListPane = new OtherPlayerListPane();
		bianconeriActivityWin = new BianconeriActivityWindow();
		emm = new Emm();
		loveAdventureWindow = new LoveAdventureWindow();
		generalPotential = new GeneralPotential();
		getItemShowWindow = new GetItemShowWindow();
		firstRechargeWindow = new FirstRechargeWindow();
		towerFightWindow = new TowerFightWindow();
		consumptionWin = new ConsumptionWin();
		shrineSoulWindow = new ShrineSoulWindow();
		huntingWindow = new HuntingWindow();
		updataHuntingWindow = new UpdataHuntingWindow();
		shrineMainWindow = new ShrineMainWindow();
		// Shown only after every field has been created, so the first paint never meets a null
		// window.
		show(true);
	}

	public void release(){
		// Only the scene is released; the windows created in initGameWindow stay referenced by the
		// static fields.
		scene.release();
	}

	/**
	 * 地图事件统一处理
	 * @param type 地图类型
	 */
	public void exeMapEvent(byte type){
		// Only map type 5 triggers an action, a request to enter the duplication for the current
		// map ID; every other type is ignored.
		switch(type)
		{
		case 5:      //入口地图类型
			selectDuplicationWindow.CM_ENTER_DUPLICATION((byte) 2,getNowMapID());
			break;
		}
	}

	/**登入地图*/
	public void enterMap(MessageInputStream mis)
	{
		// Everything below reads mis in the exact order the server wrote the fields. Moving,
		// adding or removing any read shifts every later field and corrupts the rest of the
		// message. The six progress texts track the loading stages.
		PublicData.waitWindow.show(false);
		LoadingTransition.instance.setTiInfo("正在载入数据1/6...");

		// Each of the three flags only sets its SetUpWindow option to 1 when true; a false leaves
		// the previous value unchanged rather than resetting it.
		boolean isRefuseMail = mis.readBoolean();
		if (isRefuseMail == true) {
			SetUpWindow.refuseMailType = 1;
		}

		boolean isWhisper = mis.readBoolean();
		if (isWhisper == true) {
			SetUpWindow.whisperType = 1;
		}

		boolean isSelectPlayerType = mis.readBoolean();
		if (isSelectPlayerType == true) {
			SetUpWindow.selectPlayerType = 1;
		}

		storyName = mis.readUTF();
		// The outgoing map name is saved before the incoming one overwrites mapName.
		if(mapName != null){
			enterPointBefoCityName = mapName;
		}
		String targetMapname = mis.readUTF();
		mapName = targetMapname;
		playerSprite.setOnDuplication(mis.readBoolean());
		int targetMapID = mis.readInt();
		int targetCityMapID = mis.readInt();

		nowMapID = targetMapID;
		cityMapID = targetCityMapID;

		storyWindow.clearStory();
		// Fight mission info is requested only when the new map is not a city.
		if(targetCityMapID != 0){
			LogicMissionMesageHandler.mInstance.CM_FIGHT_MISSION_INFO(targetMapID);
		}

		Role.getNowRole().power = mis.readInt();
		int resid = mis.readInt();
		slHandler.enterMapx = mis.readShort();
		slHandler.enterMapy = mis.readShort();
		int dir = mis.readByte();
		mapType = mis.readByte();
		gameMapUi.exChangeMapIcon(mapType);
		// If either coordinate is 0, both are replaced: an entry point of (0, 120) becomes (300,
		// 500).
		if(slHandler.enterMapx == 0 || slHandler.enterMapy == 0){
			slHandler.enterMapx = 300;
			slHandler.enterMapy = 500;
		}
		LoadingTransition.instance.setTiInfo("正在载入数据2/6...");
		//副本
		copyLevelWindow.inMessage(mis);
		LoadingTransition.instance.setTiInfo("正在载入数据3/6...");
		//场景数据
		ByteInputStream bis = ResManager3.getSceneData(resid);
		// When no scene data exists for resid, loading is skipped and the previous scene contents
		// stay. When data exists, the stream is released even if loading throws.
		if(bis != null) {
		try {
			scene.load(bis);
		} finally {
			bis.release();
		}
		}
		LoadingTransition.instance.setTiInfo("正在载入数据4/6...");
		//npc数据
		slHandler.enterMapSetNpcMessage(mis);
		LoadingTransition.instance.setTiInfo("正在载入数据5/6...");
		//任务怪物数据
		slHandler.enterMapSetNpcMission(mis);
		LoadingTransition.instance.setTiInfo("正在载入数据6/6...");

		// This int is read only to keep the stream aligned and is discarded.
		mis.readInt();
		boolean isHaveBoss = mis.readBoolean();
		int hideMonsterGroupID = mis.readInt();
		int hideMonsterResid = mis.readInt();
		// A group ID of -1 means no hidden monster. Without a boss the group's sprite is hidden.
		// With a boss it gets the given animation and direction, and its logic reads further
		// fields from mis. Those extra bytes are consumed only when a boss is present and the
		// sprite exists.
		if(hideMonsterGroupID != -1) {
			Sprite sprite = scene.getSprite((byte) 3, hideMonsterGroupID);
			if(!isHaveBoss){
				if(sprite != null){
					sprite.setVisible(false);
				}
			}else if(sprite != null){
				DefaultSprite defaultSprite = (DefaultSprite) sprite;
				defaultSprite.animation.setAni(hideMonsterResid);
				defaultSprite.animation.setDir(3);
				MonsterSpriteLogic monsterSpriteLogic = (MonsterSpriteLogic)defaultSprite.getSpriteLogic();
				monsterSpriteLogic.onLogicInit(mis);
			}
		}


		// The player is placed at the entry point with movement and NPC-talk state cleared, and
		// added to the new scene's role layer. The camera is then scrolled to the same point, and
		// path finding is notified so it can continue on the new map.
		playerSprite.setXY(slHandler.enterMapx,slHandler.enterMapy);
		selectDuplicationWindow.hideMonsterGroupID(scene, playerSprite.isOnDuplication);
		playerSprite.clearMove();
		playerSprite.clearSayNpcSprite();
		playerSprite.animation.setDir(dir);
		scene.getRoleLayer().addSprite(playerSprite);

		scene.setScrollTo(slHandler.enterMapx,slHandler.enterMapy,0);
		findPath.nofityFind();

		// mis is released after its last read; nothing below may read from it.
		mis.release();


		if(cityMapID == 0){
			//如果进入的是城镇，设置一下上个城镇的ID，如果进入的是普通地图则不设置
			setEnterPointBefoCityID(nowMapID);
		}
		// GAMEMAP is set before showing, so the next paint draws the new scene. The first-login
		// path below may switch straight back to TITLE_NULL.
		setState(GAMEMAP);

		this.show(true);

		if(this.isCity()){
			ChannelLogic.INSTANCE.notifyLogin("showicon", "true");
			JumpMap.alphaMapName = true;
			gameMapUi.jumpMap.setMapName(mapName);

			// On a first login the map stays hidden behind the opening window. The flag is cleared
			// so this happens only once; later city entries set up the top UI and handle
			// fight-return missions instead.
			if(isFirstJoinGame){//角色第一次登入游戏
				setState(TITLE_NULL);
				openingWindow.show(true);
				isFirstJoinGame = false;
			}else{
				gameMapUi.initAllTopUi();
				gameMapUi.setVisible(true);

				FightMessageHandler.handlerFightBackCityMis();
				gameMapUi.fightTaskInfo.clear();
			}
			//非城镇
		}else{
			ChannelLogic.INSTANCE.notifyLogin("showicon", "false");
			JumpMap.alphaMapName = false;
			gameMapUi.jumpMap.setMapName(mapName);
			gameMapUi.initAllTopUi();
			gameMapUi.setVisible(true);
			if(!storyWindow.isVisible()){
				CombatGuideWindow.instance.setPaintState(1);
			}
		}
		//如果是开场动画
		if(openingWindow.isVisible()){
			Knight.hibeLoadingView();
		}else{
			storyWindow.runStory(1);
		    // Music 2 plays only when both map IDs are positive, which is never the case in a
		    // city, where cityMapID is 0; all other cases play music 1.
		    if(cityMapID > 0 && nowMapID > 0){
		    	KnightGameLogic.playMusic(2);
		    }else{
		    	KnightGameLogic.playMusic(1);
		    }

			// The other-player list is shown only on the map whose ID equals the free map ID.
			if(targetMapID == LogicCommonNetMsgHandler.instance.getFreeMapID()){
				playerListPane.show(true);
			}else{
				playerListPane.show(false);
			}
			Knight.hibeLoadingView();
			// The first match in array shows the activity window, clears the left info panel with
			// true and returns early, leaving the map name hidden. With no match, or a null array,
			// the window is hidden and the panel is cleared with false.
			if(array != null){
				for(int i=0;i<array.length;i++){
					if(targetMapID == array[i]){
						bianconeriActivityWin.show(true);
						LeftInfo.clear_LEFT_SHOW_INFO(true);
						JumpMap.alphaMapName = false;
						return;
					}
				}
			}
			bianconeriActivityWin.show(false);
			LeftInfo.clear_LEFT_SHOW_INFO(false);

		}

	}
}
