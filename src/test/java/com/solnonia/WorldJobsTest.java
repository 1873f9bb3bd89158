package com.solnonia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvolia.channel.ChannelRunnable;
import com.cyvolia.kvm.engine.Window;
import com.solnonia.function.newfunction.HandFunction;
import com.solnonia.message.GameHandler;
import com.solnonia.model.Role;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import play.Display;
import play.Host;

/** World, map and missions: W01-W14, X01-X03, X05, from the map the player enters. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Display.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WorldJobsTest {
	/** How long a reply or a push may take to show, on a busy machine. */
	private static final int WAIT = 8000;
	private static Host host;

	@Before
	public void device() {
		Host.device();
	}

	@Test
	public void w01_iconsOfTheFunctionTableShowAndOpenTheirWindows() throws Exception {
		host = Host.start(ChannelRunnable.class, "stubs/server/replies.txt");
		host.enterWorld("walker", "行者无疆");
		// Ten icons on top (two rows), the bars at the bottom and right wait for the switch.
		assertEquals(10, GameHandler.gameMapUi.topTaskManager.list.size());
		assertEquals(9, GameHandler.gameMapUi.bottomTaskManager.list.size());
		assertEquals(4, GameHandler.gameMapUi.rightTaskManager.list.size());
		host.icon(123);
		assertTrue(host.screenText(), host.waitForText("功能列表", WAIT));
		host.shot("w01-list");
		host.tap(625, 92);
		// The gifts list, five children a row: the fifth of the first row buys stamina (601).
		host.icon(119);
		assertTrue(host.screenText(), host.waitForText("奖励领取", WAIT));
		host.tap(574, 153);
		assertTrue(host.waitForRequest("4 7814", WAIT));
		assertTrue(host.screenText(), host.waitForText("成功购买", WAIT));
		host.shot("w14-free");
		host.tap(400, 299);
		host.icon(175);
		host.idle(1500);
		host.icon(171);
		assertTrue(host.screenText(), host.waitForText("返回登录", WAIT));
		host.shot("w01-setup");
		closeWindow(GameHandler.setUpWindow);
		host.icon(175);
		host.idle(1500);
		assertTrue(host.waitFor(() -> !GameHandler.gameMapUi.bottomTaskManager.isEnter(), WAIT));
		host.shot("w01-closed");
	}

	@Test
	public void w02_walkingSendsThePositionAndOtherPlayersComeAndGo() throws Exception {
		int sent = host.count("4 1801");
		host.tap(200, 420);
		assertTrue(host.waitFor(() -> GameHandler.playerSprite.getX() < 250, WAIT));
		assertTrue(host.waitFor(() -> host.count("4 1801") > sent, WAIT));
		host.server.push("4 1801 i8 0 i32 1001 i8 1 i64 7001 str 路人甲 i16 12 i16 34 i16 0 i32 0 i8 0 i32 0 i16 700 i16 420 i8 -1");
		assertTrue(host.screenText(), host.waitForText("路人甲", WAIT));
		host.shot("w02-other");
		host.server.push("4 1801 i8 1 i8 1 i64 7001 i8 -1");
		assertTrue(host.waitFor(() -> !host.screenText().contains("路人甲"), WAIT));
		// A role that is not on this map moves, then another comes.
		host.server.push("4 1801 i8 3 i8 1 i64 7009 i16 100 i16 200 i32 0 i8 0 i32 0"
				+ " i8 0 i32 1001 i8 1 i64 7002 str 路人乙 i16 12 i16 34 i16 0 i32 0 i8 0 i32 0 i16 700 i16 420 i8 -1");
		assertTrue(host.screenText(), host.waitForText("路人乙", WAIT));
		host.server.push("4 1801 i8 1 i8 1 i64 7002 i8 -1");
		assertTrue(host.waitFor(() -> !host.screenText().contains("路人乙"), WAIT));
	}

	/** Taps the close corner (top right) that the game's windows have. */
	private static void closeWindow(Window w) {
		host.tap(w.getX() + w.getWidth() - 20, w.getY() + 20);
		assertTrue(host.waitFor(() -> !w.isVisible(), WAIT));
	}

	/** Taps a place of the map, wherever the view has scrolled. */
	private static void tapMap(int x, int y) {
		host.tap(x - Math.abs(GameHandler.scene.getOffx()), y - Math.abs(GameHandler.scene.getOffy()));
	}

	/** The i-th button of the NPC dialog (missions first, then functions). */
	private static void tapNpcButton(int i) {
		host.tap(432, 250 + 48 * i);
	}

	@Test
	public void w03_theElderOffersHisFunctions() throws Exception {
		tapMap(560, 340);
		assertTrue(host.screenText(), host.waitForText("年轻人，村外山贼作乱", 8000));
		host.idle(1000);
		host.shot("w03-elder");
		tapNpcButton(2);
		assertTrue(host.waitForRequest("4 1808", WAIT));
		assertTrue(host.screenText(), host.waitForText("新手礼包已放入背包", WAIT));
		host.shot("w03-gift");
		host.tap(400, 289);
	}

	@Test
	public void w04_missionsAreHandedInTakenAndRun() throws Exception {
		// Hand in 5000: two pages of talk, the reward, then 提交任务.
		tapMap(560, 340);
		assertTrue(host.waitForText("初到新手村", WAIT));
		host.idle(500);
		tapNpcButton(0);
		assertTrue(host.screenText(), host.waitForText("欢迎来到新手村", WAIT));
		tapNpcButton(0);
		assertTrue(host.screenText(), host.waitForText("村长好，我是来历练的", WAIT));
		tapNpcButton(0);
		assertTrue(host.screenText(), host.waitForText("提交任务", WAIT));
		host.shot("w04-handin");
		tapNpcButton(0);
		assertTrue(host.waitForRequest("4 6002", WAIT));
		assertTrue(host.waitFor(() -> Role.getNowRole().y_money == 5500, WAIT));
		// Take 5001: it is the elder's only mission now.
		tapMap(560, 340);
		assertTrue(host.waitForText("村长的嘱托", WAIT));
		assertTrue(!host.screenText().contains("初到新手村"));
		host.idle(500);
		for (String page : new String[] { "村外的山贼越来越猖狂了", "你去城郊看看情况吧", "接受任务" }) {
			tapNpcButton(0);
			assertTrue(host.screenText(), host.waitForText(page, WAIT));
		}
		tapNpcButton(0);
		assertTrue(host.waitForRequest("4 6001", WAIT));
		// Run it: 马上去做 asks for the way (6014) and the player follows the path.
		tapMap(560, 340);
		assertTrue(host.waitForText("村长的嘱托", WAIT));
		host.idle(500);
		tapNpcButton(0);
		assertTrue(host.screenText(), host.waitForText("去城郊看看山贼的动静", WAIT));
		tapNpcButton(0);
		assertTrue(host.screenText(), host.waitForText("马上去做", WAIT));
		tapNpcButton(0);
		assertTrue(host.waitForRequest("4 6014", WAIT));
		assertTrue(host.waitFor(() -> GameHandler.findPath.isFind(), WAIT));
	}

	@Test
	public void w05_theUniversalKeyAsksTheWayForItsMission() throws Exception {
		// The key carries 5001 (6025); a tap, even during the walk, asks again (6014) and the
		// player follows the path to its end. (Its '寻路中，请不要频繁点击导航！' check never shows:
		// every touch of the map closes the running path first.)
		int asked = host.count("4 6014");
		host.icon(177);
		assertTrue(host.waitFor(() -> host.count("4 6014") > asked, WAIT));
		assertTrue(host.waitFor(() -> GameHandler.findPath.isFind(), WAIT));
		host.shot("w05-finding");
		assertTrue(host.waitFor(() -> !GameHandler.findPath.isFind(), 20000));
		assertEquals(1000, GameHandler.playerSprite.getX());
		assertEquals(360, GameHandler.playerSprite.getY());
	}

	@Test
	public void w06_theDrawerListsMissionsAndTargets() throws Exception {
		// From level 21 on (7806) the drawer shows on the town's right edge.
		host.server.push("4 7806 i16 25 i32 0 i32 8000");
		host.server.push("4 6026 i16 2 i32 5001 str \"<font fcolor=ffaa2f>村长的嘱托\" str 前往城郊查探山贼"
				+ " i32 5101 str \"<font fcolor=ffaa2f>每日巡逻\" str 在城中巡视一圈");
		assertTrue(host.waitFor(() -> Role.getNowRole().level == 25, WAIT));
		host.idle(500);
		host.tap(770, 140);
		assertTrue(host.screenText(), host.waitForText("每日巡逻", WAIT));
		host.shot("w06-drawer");
		// 目标 asks for the targets of this level (12001); 日常's mission asks for its way (6014).
		host.tap(740, 117);
		assertTrue(host.waitForRequest("4 12001", WAIT));
		assertTrue(host.screenText(), host.waitForText("击败城郊的山贼头目", WAIT));
		host.tap(625, 117);
		int asked = host.count("4 6014");
		host.tap(640, 225);
		assertTrue(host.waitFor(() -> host.count("4 6014") > asked, WAIT));
		assertTrue(host.waitFor(() -> GameHandler.targetWindow.getX() > 700, WAIT));
	}

	/** Taps a place of the world map (its cell's coordinates) where it has been dragged to. */
	private static void tapWorld(int x, int y) {
		host.tap(x + GameHandler.worldMapWindow.getX(), y + GameHandler.worldMapWindow.getY());
	}

	private static boolean onMap(int mapId) {
		return host.waitFor(() -> GameHandler.getNowMapID() == mapId && GameHandler.instance.isShowGameMap()
				&& !com.cyvolia.kvm.engine.Knight.isShowLoadingView(), WAIT);
	}

	@Test
	public void w07_theWorldMapPansAndTravelsToATown() throws Exception {
		host.icon(176);
		assertTrue(host.waitForRequest("4 1820", WAIT));
		assertTrue(host.waitFor(() -> GameHandler.worldMapWindow.isVisible(), WAIT));
		assertTrue(host.screenText(), host.waitForText("苍龙军团", WAIT));
		host.shot("w07-world");
		int x = GameHandler.worldMapWindow.getX();
		host.drag(400, 300, 300, 250);
		assertTrue(GameHandler.worldMapWindow.getX() < x);
		tapWorld(760, 385);
		tapWorld(760, 385);
		assertTrue(onMap(1003));
		host.shot("w07-town");
		// And home again: the first tap marks the town, the second travels.
		openWorldMap();
		tapWorld(460, 435);
		tapWorld(460, 435);
		assertTrue(onMap(1001));
	}

	private static void openWorldMap() {
		int asked = host.count("4 1820");
		host.icon(176);
		assertTrue(host.waitFor(() -> host.count("4 1820") > asked, WAIT));
		assertTrue(host.waitFor(() -> GameHandler.worldMapWindow.isVisible(), WAIT));
	}

	/** Taps child i of a parent's list (five a row). */
	private static void tapChild(short parent, int i) {
		host.icon(parent);
		assertTrue(host.waitFor(() -> GameHandler.gameMapUi.topuiChildrenWindow.isVisible(), WAIT));
		host.tap(206 + 92 * (i % 5), 153 + 92 * (i / 5));
	}

	@Test
	public void w08_fromTheOutskirtsTheMapIconReturnsToTown() throws Exception {
		// 407 (特色玩法's eleventh) walks to the town's gate, which leads to the outskirts.
		tapChild((short) 120, 10);
		assertTrue(onMap(1002));
		host.shot("w08-outskirts");
		host.icon(176);
		assertTrue(host.screenText(), host.waitForText("体力已扣除，是否返回主城？", WAIT));
		host.tap(321, 241);
		assertTrue(host.waitForRequest("4 1804", WAIT));
		assertTrue(onMap(1001));
		// The town's NPC data names NPC 102 of another map before the elder.
		assertTrue(host.screenText(), host.waitForText("村长李伯", WAIT));
	}

	/** Walks to a place of the map in steps that stay on the screen. */
	private static void walkTo(int x, int y, java.util.function.BooleanSupplier arrived) {
		for (int i = 0; i < 6 && !arrived.getAsBoolean(); i++) {
			int px = GameHandler.playerSprite.getX();
			tapMap(Math.max(px - 350, Math.min(px + 350, x)), y);
			host.waitFor(() -> !GameHandler.playerSprite.isMove() || arrived.getAsBoolean(), WAIT);
		}
	}

	@Test
	public void w09_doorsLeadToTheirMapOrToTheStageWindow() throws Exception {
		// The town's gate names the outskirts (1804 1002 with its x, y and direction).
		walkTo(720, 540, () -> GameHandler.getNowMapID() == 1002);
		assertTrue(onMap(1002));
		// The outskirts' door names no map: it opens the stage window of the area's levels.
		walkTo(1400, 480, () -> GameHandler.copyLevelWindow.isVisible());
		assertTrue(host.waitFor(() -> GameHandler.copyLevelWindow.isVisible(), WAIT));
		assertTrue(host.screenText(), host.waitForText("第一章·城郊", WAIT));
		host.shot("w09-stages");
	}

	/** The stage window's level c (0 the first, four a row). */
	private static void tapLevel(int c) {
		host.tap(140 + 190 * c, 180);
	}

	@Test
	public void w10_levelsOpenByLevelAndTheBossIsFoughtByCard() throws Exception {
		host.idle(1000);
		// (The level-30 one stays shut at level 25: it takes no touch, so its '此关卡尚未开启'
		// never shows.) The boss level: a second tap asks for its cards (1870).
		tapLevel(2);
		tapLevel(2);
		assertTrue(host.waitForRequest("4 1870", WAIT));
		assertTrue(host.screenText(), host.waitForText("翻开一张牌，挑战山贼头目", WAIT));
		host.idle(1000);
		host.shot("w10-cards");
		host.tap(122, 275);
		assertTrue(host.screenText(), host.waitForText("翻牌需消耗5点体力", WAIT));
		host.shot("w10-turn");
		// 是: the card costs stamina (1874) and shows the boss and its rewards.
		host.tap(318, 252);
		assertTrue(host.waitForRequest("4 1874", WAIT));
		assertTrue(host.screenText(), host.waitForText("刷新成功，扣除5点体力！", WAIT));
		assertTrue(host.screenText(), host.waitForText("力大无穷", WAIT));
		host.idle(1000);
		host.shot("w10-boss");
		host.tap(600, 455);
		assertTrue(host.screenText(), host.waitForText("确定现在挑战山贼头目吗？", WAIT));
		host.shot("w10-challenge");
		// 立即挑战 (1875): the boss window closes for the fight.
		host.tap(330, 279);
		assertTrue(host.waitForRequest("4 1875", WAIT));
		assertTrue(host.waitFor(() -> !host.screenText().contains("山贼头目现身"), WAIT));
		host.tap(778, 20);
		assertTrue(host.waitFor(() -> !host.screenText().contains("翻开一张牌"), WAIT));
	}

	@Test
	public void w11_aClearedLevelIsHungUpAndFinishedForGold() throws Exception {
		// Off the outskirts' door and on again: the stage window; 挂机 on the cleared 山贼营地 (1600).
		walkTo(1100, 480, () -> false);
		walkTo(1400, 480, () -> GameHandler.copyLevelWindow.isVisible());
		assertTrue(host.waitFor(() -> GameHandler.copyLevelWindow.isVisible(), WAIT));
		host.idle(500);
		tapLevel(0);
		host.tap(180, 444);
		assertTrue(host.waitForRequest("4 1600", WAIT));
		assertTrue(host.screenText(), host.waitForText("挂机关卡：山贼营地", WAIT));
		assertTrue(host.screenText(), host.waitForText("山贼头目×1", WAIT));
		host.shot("w11-start");
		// No rounds: the start is refused; ten rounds start (1601).
		host.tap(565, 155);
		host.type("0");
		host.tap(620, 382);
		assertTrue(host.screenText(), host.waitForText("挂机数不能为0！", WAIT));
		host.tap(565, 155);
		host.type("10");
		host.tap(620, 382);
		assertTrue(host.waitForRequest("4 1601", WAIT));
		assertTrue(host.screenText(), host.waitForText("正在挂机：山贼营地", WAIT));
		host.shot("w11-running");
		// 立即完成 asks for 30 gold; 是 finishes (1603) and the results come (1602).
		host.tap(700, 382);
		assertTrue(host.screenText(), host.waitForText("立即完成将扣30金币或礼券", WAIT));
		host.shot("w11-ask");
		host.tap(321, 241);
		assertTrue(host.waitForRequest("4 1603", WAIT));
		assertTrue(host.screenText(), host.waitForText("挂机完成，共战斗10轮", WAIT));
		assertTrue(host.screenText(), host.waitForText("挂机完成：山贼营地", WAIT));
		host.shot("w11-done");
		// Closed, it asks for the level anew (the start panel); closed again, it is gone.
		host.tap(780, 20);
		assertTrue(host.screenText(), host.waitForText("挂机关卡：山贼营地", WAIT));
		host.tap(780, 20);
		assertTrue(host.waitFor(() -> !GameHandler.copyLevelWindow.hangUpWindow.isVisible(), WAIT));
	}

	@Test
	public void w12_theCaveIsEnteredWalkedThroughAndReset() throws Exception {
		// After a hang-up the map icon opens the world map: the cave, tapped twice, answers with
		// its window (1804 6101 -> 1841).
		openWorldMap();
		tapWorld(660, 620);
		tapWorld(660, 620);
		assertTrue(host.screenText(), host.waitForText("地穴深处盘踞着蝙蝠与山贼残部", WAIT));
		host.idle(500);
		host.shot("w12-cave");
		// The hard difficulty is shut; 进入 (1842) the first floor, whose door leads on (1804 6102).
		host.tap(530, 267);
		assertTrue(host.screenText(), host.waitForText("一般难度尚未通关！", WAIT));
		host.tap(640, 363);
		assertTrue(host.waitForRequest("4 1842", WAIT));
		assertTrue(onMap(6101));
		walkTo(1000, 480, () -> GameHandler.getNowMapID() == 6102);
		assertTrue(onMap(6102));
		host.shot("w12-second");
		// From a dungeon the map icon goes home at once; the cave, done, offers its reset (1844).
		host.icon(176);
		assertTrue(onMap(1001));
		openWorldMap();
		tapWorld(660, 620);
		tapWorld(660, 620);
		assertTrue(host.screenText(), host.waitForText("进度：5/5", WAIT));
		host.idle(500);
		host.tap(485, 363);
		assertTrue(host.screenText(), host.waitForText("是否重置副本？", WAIT));
		host.shot("w12-reset");
		host.tap(321, 252);
		assertTrue(host.waitForRequest("4 1844", WAIT));
		assertTrue(host.screenText(), host.waitForText("副本已重置", WAIT));
		// Asked again (1841): one reset of three used, the difficulties offered anew.
		assertTrue(host.screenText(), host.waitForText("1/3", WAIT));
		assertTrue(host.screenText(), host.waitForText("王者", WAIT));
		host.tap(760, 40);
	}

	@Test
	public void w13_theFateLandByIconAndTheDreamByTheServersOffer() throws Exception {
		// 特色玩法's 天命之地 (121): map 9002.
		tapChild((short) 120, 7);
		assertTrue(onMap(9002));
		host.shot("w13-fate");
		// The server offers the eternal dream (1868); 进入幻境 enters 7001's map 9003 (1842, 1804).
		host.server.push("4 1868 str 永恒幻境已开启，是否进入？ bool 1");
		assertTrue(host.screenText(), host.waitForText("永恒幻境已开启", WAIT));
		host.idle(500);
		host.shot("w13-dream");
		host.tap(238, 417);
		assertTrue(onMap(9003));
		host.icon(176);
		assertTrue(onMap(1001));
	}

	@Test
	public void w14_staminaIsBoughtForGoldAndRefusedWithout() throws Exception {
		// The role panel's BUY: the cost is asked, 是 buys (7814) with gold and coupons.
		host.tap(164, 186);
		assertTrue(host.screenText(), host.waitForText("本次购买体力值是20", WAIT));
		host.shot("w14-ask");
		host.tap(321, 282);
		assertTrue(host.screenText(), host.waitForText("成功购买20点体力，消耗50金币", WAIT));
		assertEquals(950, Role.getNowRole().j_money);
		host.tap(400, 299);
		// The next offer costs more than the player's 950 gold and 100 coupons.
		int sent = host.count("4 7814");
		host.tap(164, 186);
		assertTrue(host.screenText(), host.waitForText("剩余购买次数是3次", WAIT));
		host.tap(321, 282);
		assertTrue(host.screenText(), host.waitForText("亲，攒点金币或礼券再来兑换吧！", WAIT));
		assertEquals(sent, host.count("4 7814"));
	}

	@Test
	public void x01_theHeartbeatRunsAndTheServersErrorAsksBeforeLeaving() throws Exception {
		// The client's heartbeat (88, every 30 s) has gone out; a closing tip (1869) shows.
		assertTrue(host.waitForRequest("2 88", 40000));
		host.server.push("4 1869 str 服务器将于10分钟后维护");
		assertTrue(host.screenText(), host.waitForText("服务器将于10分钟后维护", WAIT));
		// A server error (1810): its button asks before it leaves for the login; 取消 stays.
		host.server.push("4 1810 str 服务器数据异常 i8 0");
		assertTrue(host.screenText(), host.waitForText("服务器数据异常", WAIT));
		host.idle(500);
		host.shot("x01-error");
		host.tap(400, 289);
		assertTrue(host.screenText(), host.waitForText("你确定要断开与", WAIT));
		host.shot("x01-ask");
		host.tap(473, 300);
		assertTrue(host.waitFor(() -> !host.screenText().contains("你确定要断开与"), WAIT));
		assertTrue(GameHandler.instance.isShowGameMap());
		// A kick (990) closes the game's line; 重新登录 leads to the sign-in and into the world again.
		host.server.push("4 990");
		assertTrue(host.screenText(), host.waitForText("你的帐号在别处登陆", WAIT));
		host.shot("x01-kick");
		host.tap(400, 289);
		host.enterWorld("walker", "行者无疆");
	}

	@Test
	public void x02_moneyStaminaAndLevelPushesShowOnThePanel() throws Exception {
		host.server.push("4 7806 i16 25 i32 0 i32 8000");
		host.server.push("4 8601 bool 1 i8 2 i8 3 i64 1234 i8 2 i64 321");
		host.server.push("4 7808 i16 77");
		host.server.push("4 7610 i32 4000");
		assertTrue(host.screenText(), host.waitForText("1234", WAIT));
		assertTrue(host.screenText(), host.waitForText("77/100", WAIT));
		assertTrue(host.screenText(), host.waitForText("4000 ( 50% )", WAIT));
		host.server.push("4 7811 str 背包已满，请先整理背包");
		assertTrue(host.screenText(), host.waitForText("背包已满", WAIT));
		host.shot("x02-panel");
		assertTrue(host.waitFor(() -> !host.screenText().contains("背包已满"), 8000));
	}

	@Test
	public void x03_iconsCloseOpenLeaveAndReturn() throws Exception {
		// 7816 closes 124: its icon stays, and a tap says it is not open yet (W01's check).
		host.server.push("4 7816 i16 124 bool 0 i16 -1 bool 0 bool 0 bool 0 bool 0 bool 0");
		assertTrue(host.waitFor(() -> !HandFunction.INSTANCE.functionIsOpen((short) 124), WAIT));
		host.icon(124);
		assertTrue(host.screenText(), host.waitForText("该系统还没开放!", WAIT));
		// 7003 takes the icon off the bar; 7002 brings it back, telling the server when tapped.
		host.server.push("4 7003 i16 124");
		assertTrue(host.waitFor(() -> GameHandler.gameMapUi.topTaskManager.get((short) 124) == null, WAIT));
		host.server.push("4 7002 i16 124 i32 9124 bool 1 bool 1");
		assertTrue(host.waitFor(() -> GameHandler.gameMapUi.topTaskManager.get((short) 124) != null, WAIT));
		host.icon(124);
		assertTrue(host.waitForRequest("4 7002", WAIT));
		assertTrue(host.screenText(), host.waitForText("活动奖励已发放到邮箱", WAIT));
		assertTrue(GameHandler.gameMapUi.topTaskManager.get((short) 124) == null);
		host.shot("x03-hidden");
	}

	@Test
	public void x05_theLeftColumnShowsTheServersNotes() throws Exception {
		host.server.push("4 1862 i8 5 bool 1 str 双倍经验活动进行中 i8 2 i8 -1");
		assertTrue(host.screenText(), host.waitForText("双倍经验活动进行中", WAIT));
		host.server.push("4 1862 i8 5 bool 0 i8 -1");
		assertTrue(host.waitFor(() -> !host.screenText().contains("双倍经验活动进行中"), WAIT));
	}
}
