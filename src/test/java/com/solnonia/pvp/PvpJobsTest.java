package com.solnonia.pvp;

import static org.junit.Assert.assertTrue;

import com.cyvolia.channel.ChannelRunnable;
import com.solnonia.core.PublicData;
import com.solnonia.fight.FightWindow;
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
 * Arena, free-PK map, stronghold war, tower, hunting war and rankings: H01, P01-P06, R01, R02.
 * Windows are 800x480 at (0, 0); the taps are where their parts are drawn.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Display.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PvpJobsTest {
	private static Host host;

	@Before
	public void device() {
		Host.device();
	}

	/** Taps at (x, y) and waits until the stand-in got the request. */
	private static void ask(int x, int y, String request) {
		int before = host.count(request);
		host.tap(x, y);
		assertTrue(request, host.waitFor(() -> host.count(request) > before, 8000));
	}

	private static void see(String text) {
		assertTrue(host.screenText(), host.waitForText(text, 8000));
	}

	/**
	 * Taps the icon of list parent (120 特色玩法, 123 功能列表), then the child at (x, y) of its
	 * list (five icons a row, 92 px apart, the first at 206, 153).
	 */
	private static void icon(int parent, int x, int y) {
		host.icon(parent);
		see(parent == 120 ? "特色玩法" : "功能列表");
		host.tap(x, y);
	}

	/** The server moves the player to map id (scene 1) of type mapType. */
	private static void enterMap(int id, String name, int mapType) throws Exception {
		host.server.push("4 1800 bool 0 bool 0 bool 0 str \"\" str " + name + " bool 0 i32 " + id
				+ " i32 1001 i32 50 i32 1 i16 400 i16 300 i8 3 i8 " + mapType
				+ " i8 0 i8 0 i8 0 i32 0 bool 0 i32 -1 i32 0");
		host.idle(1500);
	}

	@Test
	public void h01_huntingWarRulesMonstersBuffsAndTheCooldownCheck() throws Exception {
		host = Host.start(ChannelRunnable.class, "stubs/server/replies.txt");
		host.enterWorld("pvp", "竞技高手");
		icon(120, 298, 153);
		assertTrue(host.waitForRequest("4 13507", 8000));
		see("每周六20:00-20:30开启");
		ask(181, 280, "4 13507");
		see("奖励说明：积分达到100");
		ask(394, 401, "4 13500");
		see("独眼巨人战场");
		see("龙骧军团");
		ask(60, 42, "4 13501");
		see("花费10元宝购买5%攻击加成？");
		ask(322, 241, "4 13502");
		see("15%");
		// No cooldown yet: clearing it is refused on the client.
		ask(500, 430, "4 13501");
		see("冷却时间为0，赶紧挑战下一波恶魔吧！");
		ask(495, 210, "4 13504");
		see("320");
		ask(500, 430, "4 13501");
		see("花费20元宝清除挑战冷却时间？");
		ask(322, 241, "4 13503");
		shot("h01");
		// The event ends: the server closes the window.
		host.server.push("4 13508");
		assertTrue(host.waitFor(() -> !host.screenText().contains("独眼巨人战场"), 8000));
	}

	@Test
	public void p01_arenaOpponentsRefreshMoreChallengesAndAChallenge() throws Exception {
		icon(120, 206, 153);
		assertTrue(host.waitForRequest("4 1904", 8000));
		see("骑士");
		see("挑战次数：5");
		ask(90, 440, "4 1606");
		see("狂战");
		host.tap(710, 440);
		see("使用1张竞技令增加3次挑战次数，是否继续？");
		ask(322, 241, "4 1910");
		see("挑战次数：8");
		host.tap(397, 245);
		see("查看资料");
		host.tap(100, 460);
		// The server resets the challenge cooldown.
		host.server.push("4 1911 str 冷却时间已重置 i16 10");
		see("冷却时间已重置");
		ask(397, 180, "4 1909");
		see("对手正在战斗中，请稍后再来");
		shot("p01");
	}

	@Test
	public void p02_arenaRewardPreviewHeroListAndClaim() throws Exception {
		ask(732, 121, "4 1927");
		see("第12名奖励");
		see("金币x50000");
		shot("p02a");
		host.tap(670, 70);
		ask(400, 108, "4 1926");
		see("1. 剑圣 Lv60");
		shot("p02b");
		host.tap(505, 85);
		// The server says the box can be opened: the button now claims it.
		host.server.push("4 1914 i32 0");
		ask(732, 121, "4 1913");
		see("领取成功：金币x5000，声望x200");
		shot("p02");
		host.tap(400, 289);
	}

	@Test
	public void p03_arenaRecordListAndAReplay() throws Exception {
		// A fight of one's own ends: the server adds its record and the new score.
		host.server.push("4 1907 i32 1550 i32 0 i16 13 str \"@name 向你发起挑战，你失败了\" str 狂战 i64 16107"
				+ " i64 16904");
		see("狂战 向你发起挑战，你失败了");
		see("1550");
		host.server.push("4 8601 bool 1 i8 1 i8 7 i64 1600");
		see("1600");
		host.tap(400, 395);
		see("法师 向你发起挑战，你失败了");
		shot("p03a");
		// The featured record is plain text: the name 刀客 in it opens the player menu.
		host.tap(265, 251);
		see("查看资料");
		host.tap(400, 450);
		host.tap(635, 210);
		ask(600, 420, "4 1912");
		see("录像正在生成，请稍后再看");
		shot("p03");
		host.tap(780, 20);
	}

	@Test
	public void p04_freeMapKillListPlayerMenuAndAnAttack() throws Exception {
		enterMap(16001, "荒野", 7);
		see("击杀列表");
		ask(730, 148, "4 1612");
		see("血刃Lv35");
		// The left of a row is the player, the right attacks.
		host.tap(470, 171);
		see("查看资料");
		host.tap(300, 460);
		ask(650, 171, "4 1607");
		see("对方已离开本地图");
		shot("p04");
	}

	@Test
	public void p05_strongholdWarBannerListsAttackAndLegionSkills() throws Exception {
		enterMap(16002, "据点", 5);
		host.server.push("4 1863 str 据点争夺战 str 龙骧军团 str 1200分 str 虎贲军团 str 900分");
		see("据点争夺战");
		host.server.push("4 1864 i8 4 str 950分");
		see("950分");
		ask(730, 118, "4 1608");
		see("守将甲Lv40");
		ask(730, 210, "4 1609");
		see("虎贲Lv42");
		ask(650, 171, "4 1611");
		see("对方已离开据点");
		ask(730, 164, "4 1610");
		see("你的军团开始进攻据点！");
		ask(730, 256, "4 1613");
		see("战意激昂(剩余120秒)");
		ask(650, 171, "4 1614");
		see("战意激昂(使用中)");
		ask(650, 171, "4 1615");
		see("战意激昂(剩余90秒)");
		shot("p05");
	}

	@Test
	public void p06_towerRewardsBonusChallengesRefreshResultAndContinue() throws Exception {
		enterMap(1001, "新手村", 0);
		host.server.push("4 10508 str 通关第5层可获得以下奖励 i32 2 i32 -1 str 金币 str 金币x3000 i32 16030"
				+ " i32 -1 str 元宝 str 元宝x20 i32 16031");
		see("通关第5层可获得以下奖励");
		ask(400, 430, "4 10506");
		see("生命+15%");
		host.tap(465, 175);
		shot("p06a");
		ask(400, 445, "4 10501");
		see("击败守关武将即可过关");
		shot("p06b");
		host.tap(65, 120);
		see("击败精英武将可获得星星");
		ask(738, 235, "4 10509");
		see("新的对手已出现");
		shot("p06c");
		// 挑战 on the first tab: a tower fight; its result's 确定 shows the floor's result.
		host.tap(65, 70);
		see("击败守关武将即可过关");
		ask(275, 383, "4 10503");
		FightWindow fight = GameHandler.fightWindow;
		assertTrue(host.waitFor(fight::isVisible, 10000));
		shot("p06d");
		assertTrue(host.waitFor(() -> {
			host.tap(400, 240);
			return !fight.isVisible();
		}, 20000));
		see("第3层");
		see("挑战成功！");
		see("x2");
		shot("p06e");
		// 继续闯关: the three bonuses; the picked one is accepted, back to the challenges.
		ask(400, 440, "4 10506");
		see("+12%");
		see("+15%");
		ask(190, 300, "4 10504");
		see("击败守关武将即可过关");
		assertTrue(host.waitFor(() -> !PublicData.waitWindow.isVisible(), 8000));
		shot("p06");
		host.tap(780, 20);
	}

	@Test
	public void r01_rankingPagesFlowersTowerAndHuntingBoards() throws Exception {
		icon(123, 482, 245);
		assertTrue(host.waitForRequest("4 8303", 8000));
		see("人气:980");
		see("枪王");
		shot("r01a");
		host.tap(320, 44);
		see("战力:980");
		ask(556, 44, "4 8305");
		assertTrue(host.waitForRequest("4 8306", 8000));
		see("诸神试炼·第30层");
		see("我的排名：第12名");
		shot("r01b");
		ask(676, 44, "4 13506");
		see("历史最高纪录");
		ask(76, 244, "4 13506");
		see("屠魔者");
		ask(76, 334, "4 13506");
		see("独眼巨人战场");
		shot("r01");
		host.tap(232, 44);
		see("人气:980");
		host.tap(305, 119);
		see("在背包中的鲜花不足的情况下");
		ask(322, 241, "4 8045");
		host.tap(760, 40);
	}

	@Test
	public void r02_eventTopListTabsAndHelp() throws Exception {
		host.server.push("4 1880");
		assertTrue(host.waitForRequest("4 1881", 8000));
		assertTrue(host.waitForRequest("4 1882", 8000));
		see("虚位以待");
		see("元宝x500");
		ask(410, 39, "4 1882");
		see("2100分");
		host.tap(720, 435);
		see("活动结束时竞技积分前三名获得奖励。");
		shot("r02");
	}

	private static void shot(String name) throws Exception {
		host.idle(500);
		host.shot(name);
	}
}
