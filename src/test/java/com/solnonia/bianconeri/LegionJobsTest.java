/*
 * Drives the legion windows under Robolectric in name order, with all tests sharing one host. k06
 * starts the game, enters the world and creates a legion; k07 to k10 act on that legion's members,
 * building, temple and rankings. Each step taps screen positions, then uses asked to wait for the
 * request it should send and see to wait for the text it should show. Some steps push server
 * messages to change the role's state.
 */
package com.solnonia.bianconeri;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvolia.channel.ChannelRunnable;
import com.solnonia.DialogWindow;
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

/**
 * The legion: jobs K06 to K10, from the legion icon through the game's own windows and the
 * stand-in's replies (stubs/server/replies/social.txt).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Display.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LegionJobsTest {
	private static final int WAIT = 8000;
	/**
	 * Only k06 sets this, and the later tests use it, so they fail if run alone.
	 */
	private static Host host;

	@Before
	public void device() {
		Host.device();
	}

	/** Taps tab i of the legion window: 1 info, 2 members, 3 temple, 4 situation. */
	private static void tab(int i) {
		host.tap(GameHandler.bianconeriMainWindow.menusBg.get(i));
	}

	/**
	 * Waits for each text in turn, up to WAIT milliseconds each; the failure message carries the
	 * whole screen text.
	 */
	private static void see(String... texts) {
		for (String t : texts) {
			assertTrue(t + " not in:\n" + host.screenText(), host.waitForText(t, WAIT));
		}
	}

	/**
	 * Works like see, but for requests the server received, given as type and id such as "4 2804";
	 * the failure message lists what was received.
	 */
	private static void asked(String... requests) {
		for (String r : requests) {
			assertTrue(r + " not in " + host.server.received(), host.waitForRequest(r, WAIT));
		}
	}

	@Test
	public void k06_legionBrowseSearchApplyCreate() throws Exception {
		host = Host.start(ChannelRunnable.class, "stubs/server/replies.txt");
		host.enterWorld("tester", "勇者无敌");
		// The bottom bar (its switch 175) holds the legion icon (144).
		host.bar(144);
		asked("4 2804", "4 2814");
		see("日月神教", "任我行", "五岳剑派", "已申请");
		host.shot("k06-list");
		host.tap(83, 443);
		host.shot("k06-search");
		host.tap(400, 315);
		see("你没有输入任何信息");
		host.tap(400, 263);
		host.type("青城派");
		host.tap(400, 315);
		asked("4 2808");
		see("青城派", "余沧海");
		host.tap(83, 443);
		host.tap(690, 150);
		asked("4 2801");
		see("申请成功");
		host.tap(703, 443);
		host.shot("k06-create");
		host.tap(400, 327);
		see("请输入名字");
		host.tap(410, 220);
		host.type("笑傲江湖");
		host.tap(400, 327);
		// The first try shows the silver shortfall; the push below raises the silver so that the
		// next tap reaches the confirmation.
		see("您的银币不足100万");
		// The server's money push: two million silver.
		host.server.push("4 8601 bool 1 i8 1 i8 1 i64 2000000");
		// Waiting for the role's silver before tapping again keeps the tap from meeting the old
		// balance.
		assertTrue(host.waitFor(() -> Role.getNowRole().y_money == 2000000, WAIT));
		host.tap(400, 327);
		see("创建军团需消耗100万银币");
		host.tap(327, 289);
		asked("4 2800");
		see("创建军团成功", "欢迎加入笑傲江湖", "向问天", "田伯光");
		host.shot("k06-created");
	}

	@Test
	public void k07_legionApplicantsNoticeMembersLeaving() throws Exception {
		host.tap(335, 343);
		asked("4 2802");
		see("你批准了'田伯光'加入你的军团");
		host.tap(718, 278);
		host.type("");
		see("你还没有输入内容");
		host.shot("k07-info");
		tab(2);
		asked("4 2803");
		see("向问天", "副团长", "曲洋");
		host.shot("k07-members");
		host.tap(300, 184);
		see("任命精英", "驱逐出团");
		host.tap(400, 279);
		asked("4 2812");
		see("转让或者任命成功!");
		host.tap(107, 443);
		asked("4 2805");
		see("申请团长成功!");
		host.tap(700, 443);
		see("确定要退出军团吗?");
		host.shot("k07-leave");
		host.tap(327, 289);
		asked("4 2811");
		see("团长不能退出军团");
	}

	@Test
	public void k08_legionBuildAndLuckyNumber() throws Exception {
		tab(1);
		host.tap(370, 241);
		see("银币建设", "金币建设");
		host.shot("k08-build");
		host.tap(400, 221);
		see("本次军团建设将消耗10000银币");
		host.tap(322, 252);
		asked("4 2817");
		see("建设成功，消耗10000银币", "0次");
		// A tap outside closes the build type window.
		host.tap(60, 460);
		host.tap(370, 241);
		// The build used up today's count, shown as 0次 above, so a second build is refused.
		see("今日建设次数已达上限");
		host.tap(525, 277);
		see("选择一个签到数字");
		host.shot("k08-number");
		host.tap(271, 326);
		asked("4 2861");
		see("选号成功！");
	}

	@Test
	public void k09_legionTempleBuffs() throws Exception {
		tab(3);
		asked("4 2850");
		see("攻击祝福 Lv3", "防御祝福", "军团6级开启", "战神", "智慧女神");
		host.shot("k09-temple");
		host.tap(627, 355);
		see("刷新神灵需要10金币");
		host.shot("k09-refresh");
		host.tap(322, 252);
		asked("4 2851");
		host.tap(155, 225);
		see("军团成员防御提升5%");
		host.tap(400, 289);
		host.tap(627, 415);
		// The locked skill is refused; choosing the attack blessing at the top instead lets the
		// sacrifice go ahead.
		see("当前技能还没开启，请升级军团！");
		host.tap(155, 145);
		see("军团成员攻击提升5%");
		host.tap(400, 289);
		host.tap(627, 415);
		see("祭祀智慧女神");
		host.shot("k09-sacrifice");
		host.tap(322, 252);
		asked("4 2852");
		host.tap(525, 250);
		asked("4 2853");
		see("神庙：每日祭祀神灵");
		host.tap(400, 289);
	}

	@Test
	public void k10_legionSituationRankings() throws Exception {
		tab(4);
		asked("4 2819", "4 2820");
		see("洛阳", "笑傲江湖", "5000", "向问天", "800");
		host.shot("k10-situation");
		// Opened again after the six seconds that the pane waits between asks, both lists come
		// back empty, and the old rows must go.
		tab(1);
		host.idle(6000);
		tab(4);
		// Each of the two requests has gone out twice, once for each opening of the situation tab.
		assertTrue(host.waitFor(() -> host.count("4 2819") == 2 && host.count("4 2820") == 2, WAIT));
		// Waiting for the wait dialog to close, plus half a second more, gives the empty replies
		// time to clear the old rows before the check.
		assertTrue(host.waitFor(() -> !DialogWindow.isShowWaitDialog(), WAIT));
		host.idle(500);
		assertFalse(host.screenText(), host.screenText().contains("洛阳") || host.screenText().contains("向问天"));
	}
}
