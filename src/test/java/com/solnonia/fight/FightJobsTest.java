package com.solnonia.fight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvolia.channel.ChannelRunnable;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.scene.Sprite;
import com.solnonia.core.PublicData;
import com.solnonia.message.GameHandler;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import play.Display;
import play.Host;

/**
 * Fights and story: F01 fight a map monster (rounds, result, fight again, back to the city), F02
 * the luck boxes and the reward box, F03 a story cut-scene after a fight, X06 what the server
 * starts (map switch, fight, the results it queues, the call back to the city).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Display.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FightJobsTest {
	/** A fight the server starts on its own: one of ours against an ambusher, won, no reward. */
	private static final String PREPARE = "bool 1 i8 0 i16 8 i16 12100 i16 12101 i16 12102 i16 12103 i16 12104"
			+ " i16 12105 i16 12106 i16 12107 i16 1600 i16 600 i16 0 i16 0 i32 -1 i32 -1 i8 1"
			+ " i8 1 i64 5003 i8 4 str 勇者 i32 1200 i32 1200 i16 100 i16 40 i16 0 i16 12020 i32 -1 i8 1"
			+ " i8 3 i64 7003 i8 13 str 伏兵 i32 500 i32 500 i16 100 i16 0 i16 0 i16 12023 i16 0";
	private static final String ROUNDS = "i8 0 i8 4 i8 13 i8 2 i8 4 i8 3 i8 11 i8 13 i32 -500 bool 1 i8 6 i16 250"
			+ " i8 10 i8 4 i8 -1";

	private static Host host;
	private static FightWindow fight;
	private static FightResults results;

	@Before
	public void device() {
		Host.device();
	}

	/** The server calls the player to the field map 2001 (1860), who confirms. */
	private static void toTheField(String call) throws Exception {
		host.server.push("4 1860 str " + call + " i32 2001");
		assertTrue(host.screenText(), host.waitForText(call, 5000));
		host.tap(400, 289);
		assertTrue(host.waitFor(() -> GameHandler.getNowMapID() == 2001 && !Knight.isShowLoadingView(), 15000));
		host.idle(500);
	}

	/** Walks the player through a monster group on the map: the monster starts the fight. */
	private static void walkInto(long group) {
		Sprite m = GameHandler.scene.getSprite((byte) 3, group);
		host.tap(m.getX() - GameHandler.scene.getOffx() + 60, m.getY() - GameHandler.scene.getOffy());
	}

	/** Skips the fight's rounds once the skip button works, and waits for the result panel. */
	private static void skipToResult() {
		assertTrue(host.waitFor(() -> fight.touchPB, 20000));
		host.tap(fight.speedOverButton);
		assertTrue(host.waitFor(() -> fight.isStateResult() && results.fightResultsState == 10, 10000));
	}

	@Test
	public void f01_walkingIntoAMonsterFightsItThenFightsAgainAndGoesBackToTheCity() throws Exception {
		host = Host.start(ChannelRunnable.class, "stubs/server/replies.txt");
		host.enterWorld("fighter", "山贼克星");
		fight = GameHandler.fightWindow;
		results = fight.getFightResults();
		toTheField("山贼作乱，是否前往郊外？");
		host.shot("f01-field");
		walkInto(12001);
		assertTrue(host.waitForRequest("4 1901", 5000));
		assertTrue(host.waitFor(() -> fight.isVisible(), 10000));
		host.idle(300);
		// The skip button before its countdown ends only tells the player to wait.
		host.tap(fight.speedOverButton);
		assertTrue(host.screenText(), host.waitForText("升级VIP即可减少等待时间哦！", 3000));
		assertTrue(host.screenText(), host.waitForText("山贼头目", 3000));
		host.shot("f01-fight");
		skipToResult();
		assertTrue(host.screenText(), host.waitForText("完美击败山贼！", 5000));
		assertTrue(host.screenText(), host.waitForText("金创药 X3", 3000));
		host.shot("f01-result");
		// Past the result: the luck boxes (closed unopened), then the reward boxes; one is picked.
		host.tap(400, 240);
		assertTrue(host.waitFor(() -> results.luckBoxWindow.isVisible(), 5000));
		host.tap(results.luckBoxWindow.getComponent(1));
		host.tap(results.luckBoxWindow.getComponent(1));
		assertTrue(host.waitFor(() -> results.fightResultsState == 11, 5000));
		host.tap(results.openBoxCell.findByID(4));
		assertTrue(host.waitFor(() -> results.resizeButton.isVisible(), 5000));
		// Fight again: one stamina, after a confirmation.
		host.tap(results.resizeButton);
		assertTrue(host.screenText(), host.waitForText("再次挑战将扣除1点体力，确定继续？", 3000));
		host.shot("f01-again");
		host.tap(322, 242);
		assertTrue(host.waitForRequest("4 1809", 5000));
		skipToResult();
		assertTrue(host.screenText(), host.waitForText("再次得胜！", 5000));
		host.tap(400, 240);
		assertTrue(host.waitFor(() -> results.fightResultsState == 11, 5000));
		host.tap(results.openBoxCell.findByID(5));
		assertTrue(host.waitFor(() -> results.resizeButton.isVisible(), 5000));
		// No stamina left: the game offers to buy some instead.
		host.tap(results.resizeButton);
		assertTrue(host.screenText(), host.waitForText("体力不足，是否购买体力？", 3000));
		host.shot("f01-no-power");
		host.tap(469, 279);
		assertTrue(host.waitFor(() -> !host.screenText().contains("体力不足"), 3000));
		host.tap(results.backCityButton);
		assertTrue(host.waitFor(() -> host.count("4 1804") == 2, 5000));
		assertTrue(host.waitFor(() -> GameHandler.getNowMapID() == 1001 && !Knight.isShowLoadingView(), 15000));
	}

	@Test
	public void f02_theLuckBoxesOpenAndOnlyTheFirstRewardBoxCounts() throws Exception {
		toTheField("野狼成群，是否前往郊外？");
		walkInto(12002);
		assertTrue(host.waitFor(() -> fight.isVisible(), 10000));
		skipToResult();
		host.tap(400, 240);
		assertTrue(host.waitFor(() -> results.luckBoxWindow.isVisible(), 5000));
		assertTrue(host.screenText(), host.waitForText("幸运宝箱", 3000));
		host.tap(results.luckBoxWindow.getComponent(0));
		assertTrue(host.waitForRequest("4 1928", 5000));
		assertTrue(host.screenText(), host.waitForText("打开宝箱，获得银币×1000", 5000));
		assertTrue(host.screenText(), host.waitForText("黄金宝箱", 3000));
		host.shot("f02-luck");
		host.tap(PublicData.tiWindow.getComponent(1));
		host.tap(results.luckBoxWindow.getComponent(0));
		assertTrue(host.waitFor(() -> host.count("4 1928") == 2 && !results.luckBoxWindow.isVisible(), 5000));
		host.tap(PublicData.tiWindow.getComponent(1));
		host.tap(400, 240);
		assertTrue(host.waitFor(() -> results.fightResultsState == 11, 5000));
		long opened = host.count("4 1903");
		host.tap(results.openBoxCell.findByID(5));
		assertTrue(host.waitFor(() -> host.count("4 1903") == opened + 1, 5000));
		assertTrue(host.screenText(), host.waitForText("银币: +500", 5000));
		assertTrue(host.screenText(), host.waitForText("玄铁 X2", 3000));
		host.shot("f02-boxes");
		host.tap(results.openBoxCell.findByID(4));
		host.idle(1000);
		assertEquals(opened + 1, host.count("4 1903"));
	}

	@Test
	public void f03_aStoryThatTheServerSentPlaysAfterTheFight() throws Exception {
		host.server.push("4 6013 i32 2001 i8 2 i8 1 str 山贼四散而逃 i32 40 i8 0"
				+ " i8 20 str 勇者 i32 0 i32 12020 i32 12020 i8 20 str 村长 i32 0 i32 12026 i32 12026"
				+ " i8 58 str 勇者 i8 1 i8 2 i8 4 bool 1 i8 58 str 村长 i8 2 i8 1 i8 13 bool 1"
				+ " i8 2 str 村长 str 村长 i8 2 str 多谢勇者出手相救！ bool 0"
				+ " i8 2 str 勇者 str 勇者 i8 1 str 举手之劳，不必客气。 bool 0 i8 -1");
		host.tap(results.resizeButton);
		assertTrue(host.screenText(), host.waitForText("再次挑战将扣除1点体力，确定继续？", 3000));
		host.tap(322, 242);
		assertTrue(host.waitFor(() -> fight.isVisible(), 10000));
		host.tap(fight.speedOverButton);
		assertTrue(host.waitFor(() -> GameHandler.storyWindow.isVisible(), 10000));
		assertTrue(host.screenText(), host.waitForText("山贼四散而逃", 5000));
		assertTrue(host.screenText(), host.waitForText("多谢勇者出手相救！", 10000));
		host.shot("f03-story");
		host.tap(400, 240);
		assertTrue(host.screenText(), host.waitForText("举手之劳，不必客气。", 5000));
		host.tap(400, 240);
		assertTrue(host.waitFor(() -> !GameHandler.storyWindow.isVisible(), 5000));
		assertTrue(host.screenText(), host.waitForText("再次得胜！", 5000));
	}

	@Test
	public void x06_theServerSwitchesMapsStartsFightsQueuesResultsAndCallsBackToTheCity() throws Exception {
		// Out of the last fight: a reward box, back to the city; the server calls to the field.
		host.tap(400, 240);
		assertTrue(host.waitFor(() -> results.fightResultsState == 11, 5000));
		host.tap(results.openBoxCell.findByID(6));
		assertTrue(host.waitFor(() -> results.backCityButton.isVisible(), 5000));
		host.tap(results.backCityButton);
		assertTrue(host.waitFor(() -> GameHandler.getNowMapID() == 1001 && !Knight.isShowLoadingView(), 15000));
		toTheField("郊外又有山贼出没，是否前往？");
		// Results queued for after the next fight (on the map, in the city), then a fight that
		// the server starts (1861): the map's result shows when the fight is over.
		host.server.push("4 1922 i8 1 sub 4 1877 str 战报：郊外山贼已被击退 end i8 1 sub 4 1877 str 回城领赏：银币500 end");
		host.server.push("4 1861 str 遭遇山贼伏击！ sub 4 1918 " + PREPARE + " end sub 4 1925 i8 0 end sub 4 1919 "
				+ ROUNDS + " end sub 4 1902 i8 0 bool 0 i16 -2 str 击退伏兵 i8 0 str 胜利 i8 0 i8 0 end");
		assertTrue(host.waitFor(() -> fight.isVisible(), 10000));
		assertTrue(host.screenText(), host.waitForText("伏兵", 5000));
		skipToResult();
		assertTrue(host.screenText(), host.waitForText("击退伏兵", 5000));
		host.tap(400, 240);
		assertTrue(host.screenText(), host.waitForText("战报：郊外山贼已被击退", 5000));
		host.shot("x06-queued");
		host.tap(PublicData.tiWindow.getComponent(1));
		// The same fight's frames, unasked; during it the server calls back to the city (1867),
		// and the city's queued result shows there.
		host.server.push("4 1918 " + PREPARE);
		host.server.push("4 1925 i8 0");
		host.server.push("4 1919 " + ROUNDS);
		host.server.push("4 1902 i8 0 bool 0 i16 -2 str 伏兵再次溃散 i8 0 str 胜利 i8 0 i8 0");
		assertTrue(host.waitFor(() -> fight.isVisible(), 10000));
		skipToResult();
		assertTrue(host.screenText(), host.waitForText("伏兵再次溃散", 5000));
		host.server.push("4 1867 str 山贼援兵已到，请速回城 i32 0");
		assertTrue(host.screenText(), host.waitForText("山贼援兵已到，请速回城", 5000));
		host.shot("x06-call");
		host.tap(400, 289);
		assertTrue(host.screenText(), host.waitForText("体力已扣除，是否返回主城？", 5000));
		host.tap(322, 242);
		assertTrue(host.waitFor(() -> GameHandler.getNowMapID() == 1001 && !Knight.isShowLoadingView(), 15000));
		assertTrue(host.screenText(), host.waitForText("回城领赏：银币500", 5000));
	}
}
