/*
 * End-to-end UI tests for the shops, the VIP windows and the daily rewards, all driven through one
 * static host that the tests share. JUnit runs the methods in name order, so the d tests come
 * first, then st01, then v01 to v04. Each test still calls world(), so it can also run alone. A
 * test taps icons, text, parts or screen points. It waits for request strings that the host
 * counts, and it pushes replies through host.server. Reflection helpers find private parts of
 * windows and read the function id of list children.
 */
package com.solnonia.store;

import static org.junit.Assert.assertTrue;

import com.cyvolia.channel.ChannelRunnable;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartEditText;
import com.solnonia.function.newfunction.HandFunction;
import com.solnonia.itempack.ItemButton;
import com.solnonia.message.GameHandler;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import play.Display;
import play.Host;

/**
 * Shops, VIP and daily rewards: ST01 the five shops (the function list 123), V01-V04 VIP,
 * recharge, the first-recharge offer and the spending ranking (top icons 178, 114, 124), D01-D05
 * sign-in, the online gift, the money tree, the daily and the loop mission (top icons 101, 102,
 * the gifts list 119).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Display.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StoreVipJobsTest {
	/**
	 * Static, so one booted game outlives the per-test instances JUnit creates; it stays null
	 * until world() first runs.
	 */
	private static Host host;

	@Before
	public void device() {
		// Runs before every test, including those after the game is already started.
		Host.device();
	}

	/** Boots the game and stands the player in the world, once for the class. */
	private static void world() throws Exception {
		// The null check boots and logs in once, whichever test runs first.
		if (host == null) {
			host = Host.start(ChannelRunnable.class, "stubs/server/replies.txt");
			host.enterWorld("buyer", "富甲一方");
		}
	}

	@Test
	public void d01_signInVipBoxAndGrowthGift() throws Exception {
		world();
		// A pushed server message comes first, and the wait for a UI under id 106 makes sure the
		// later child(119, 106) has an entry to tap.
		host.server.push("4 7820 bool 1 bool 1 bool 1 i8 1 i8 0 i8 0 i16 0");
		assertTrue(host.waitFor(() -> HandFunction.INSTANCE.getUi((short) 106) != null, 10000));
		host.icon(101);
		assertTrue(host.waitForRequest("4 7813", 10000));
		assertTrue(host.screenText(), host.waitForText("礼券+15", 10000));
		assertTrue(host.screenText(), host.waitForText("你目前是VIP2 可领取宝箱奖励", 10000));
		host.shot("d01-sign");
		// The first tap on the part with id 97 sends one 7812 request, and the second tap on the
		// same part only shows the already-signed text.
		host.tap(host.shown(x -> x.getId() == 97, 0, "day 2"));
		assertTrue(host.waitFor(() -> host.count("4 7812") == 1, 10000));
		host.tap(host.shown(x -> x.getId() == 97, 0, "day 2"));
		assertTrue(host.screenText(), host.waitForText("今日已经签到了哟", 10000));
		host.tap("领取", 0);
		assertTrue(host.screenText(), host.waitForText("今日VIP宝箱已领取", 10000));
		host.tap("已领取", 0);
		assertTrue(host.screenText(), host.waitForText("您已经领取过了今日的VIP奖励", 10000));
		host.shot("d01-signed");
		host.tap(host.shown(x -> x.getId() == 2, 0, "close"));
		child(119, 106);
		// host.count is cumulative, so 3 also counts the sign-in's request from earlier in this
		// test.
		assertTrue(host.waitFor(() -> host.count("4 7812") == 3, 10000));
		// The growth gift taken, its entry leaves the gifts list.
		assertTrue(host.waitFor(() -> HandFunction.INSTANCE.getFunction((short) 119).childrenList.stream()
				.noneMatch(f -> f.functionId == 106), 10000));
	}

	@Test
	public void d02_onlineGiftTooEarlyThenTaken() throws Exception {
		world();
		// This first push carries 600000 in its i64 slot, and 领取 is then answered with a text. The
		// second push carries 0, and the same tap sends 8852.
		host.server.push("4 8851 bool 1 str 十分钟礼包 i64 600000 str 在线十分钟可领取银币1000");
		host.idle(500);
		host.icon(102);
		assertTrue(host.screenText(), host.waitForText("在线十分钟可领取银币1000", 10000));
		host.tap("领取", 0);
		assertTrue(host.screenText(), host.waitForText("可领取十分钟礼包", 10000));
		host.shot("d02-early");
		host.server.push("4 8851 bool 1 str 十分钟礼包 i64 0 str 在线十分钟可领取银币1000");
		host.idle(500);
		host.icon(102);
		host.tap("领取", 0);
		assertTrue(host.waitForRequest("4 8852", 10000));
		assertTrue(host.screenText(), host.waitForText("成功领取十分钟礼包", 10000));
		host.shot("d02-taken");
	}

	@Test
	public void d03_moneyTreeShakenWithCoupons() throws Exception {
		world();
		child(119, 104);
		assertTrue(host.waitForRequest("4 7710", 10000));
		assertTrue(host.screenText(), host.waitForText("礼券次数: 5  狂欢次数: 2", 10000));
		host.shot("d03-tree");
		// decsButton is a private field, so it is reached through field(), which also searches
		// superclasses.
		host.tap(field(GameHandler.moneyPigWindow, "decsButton"));
		assertTrue(host.screenText(), host.waitForText("摇得越多宝猪等级越高", 10000));
		host.tap(760, 20);
		host.tap("礼券摇钱", 0);
		assertTrue(host.screenText(), host.waitForText("是否消耗10礼券随机摇钱1000 - 3000银币?", 10000));
		host.tap("确定", 0);
		assertTrue(host.waitForRequest("4 7712", 10000));
		assertTrue(host.screenText(), host.waitForText("恭喜获得银币2000", 10000));
		assertTrue(host.screenText(), host.waitForText("礼券次数: 4  狂欢次数: 2", 10000));
		host.shot("d03-shaken");
		host.tap("确定", 0);
		host.tap(680, 60);
	}

	@Test
	public void d04_dailyMissionTakenForSilver() throws Exception {
		world();
		host.server.push("4 6019 i16 1 i64 500 str 击败幻境中的守卫10名 str 进度：未接受 i8 1");
		host.idle(500);
		child(119, 510);
		assertTrue(host.screenText(), host.waitForText("击败幻境中的守卫10名", 10000));
		host.tap("接受任务", 0);
		assertTrue(host.screenText(), host.waitForText("接任务需扣500银币，是否继续？", 10000));
		host.tap("是", 0);
		assertTrue(host.waitForRequest("4 6020", 10000));
		assertTrue(host.screenText(), host.waitForText("进度：0/10", 10000));
		host.shot("d04-taken");
		host.tap("返回", 0);
	}

	@Test
	public void d05_loopMissionRefreshedAndRewarded() throws Exception {
		world();
		child(119, 506);
		assertTrue(host.waitForRequest("4 6017", 10000));
		host.server.push("4 6018 str 循环任务 str 1/10 str 击败山贼5名 i8 2 i8 1 i8 1 i8 0");
		assertTrue(host.screenText(), host.waitForText("完成任务可获得丰厚奖励", 10000));
		host.shot("d05-loop");
		// missionStatus is read once and its button_left is tapped twice. The first tap sends 6008
		// and shows the finished step; the second sends 6016 and shows the reward.
		Component status = field(GameHandler.loopMissionWindow, "missionStatus");
		host.tap(field(status, "button_left"));
		assertTrue(host.waitForRequest("4 6008", 10000));
		assertTrue(host.screenText(), host.waitForText("本环已完成", 10000));
		host.tap(field(status, "button_left"));
		assertTrue(host.waitForRequest("4 6016", 10000));
		assertTrue(host.screenText(), host.waitForText("领取了第一环奖励：银币1000", 10000));
		host.shot("d05-reward");
		host.tap(760, 40);
	}

	@Test
	public void st01_buyingInTheFiveShops() throws Exception {
		world();
		child(123, 503);
		assertTrue(host.waitForRequest("4 8803", 10000));
		assertTrue(host.screenText(), host.waitForText("现价：80金币/礼券", 10000));
		host.shot("st01-gems");
		host.tap("二级宝石", 0);
		assertTrue(host.waitFor(() -> host.count("4 8803") == 2, 10000));
		// Child 1 of the first goods part is tapped to open the buy box. Typing 2 in its count
		// field then turns the 80 unit price into the 160 shown.
		host.tap(host.shown(x -> x instanceof CommodityPart, 0, "goods").getComponent(1));
		host.tap(host.shown(x -> x instanceof PartEditText, 0, "count"));
		host.type("2");
		assertTrue(host.screenText(), host.waitForText("160金币/礼券", 10000));
		host.tap("购买", 0);
		assertTrue(host.waitForRequest("4 8805", 10000));
		assertTrue(host.screenText(), host.waitForText("购买了2个攻击宝石", 10000));
		host.shot("st01-bought");
		host.tap(760, 40);
		child(123, 505);
		assertTrue(host.waitForRequest("4 8804", 10000));
		assertTrue(host.screenText(), host.waitForText("白虎魂", 10000));
		// The most the player's 2 gold souls buy of 白虎魂 (5 each) is none.
		host.tap(host.shown(x -> x instanceof CommodityPart, 1, "goods").getComponent(1));
		// button_max lives inside the private window_Buy, so two field() lookups are chained. With
		// 2 souls at 5 each, 2 / 5 leaves 0, and buying then gives the count error.
		host.tap(field(field(GameHandler.storeWindow, "window_Buy"), "button_max"));
		host.tap("购买", 0);
		assertTrue(host.screenText(), host.waitForText("输入的数目有误！", 10000));
		host.shot("st01-souls");
		host.tap(760, 40);
		child(123, 501);
		assertTrue(host.waitForRequest("4 8806", 10000));
		assertTrue(host.screenText(), host.waitForText("精钢剑", 10000));
		host.tap(760, 40);
		child(123, 504);
		assertTrue(host.waitForRequest("4 8807", 10000));
		assertTrue(host.screenText(), host.waitForText("限时特惠：今日小还丹八折", 10000));
		assertTrue(host.screenText(), host.waitForText("经验卡", 10000));
		host.tap(760, 40);
		child(123, 233);
		assertTrue(host.waitForRequest("4 8809", 10000));
		assertTrue(host.screenText(), host.waitForText("今日购买次数:3/10", 10000));
		host.shot("st01-mystery");
		host.tap(host.shown(x -> x instanceof SecretCommodityPart, 0, "goods").getComponent(1));
		host.tap("购买", 0);
		assertTrue(host.waitForRequest("4 8810", 10000));
		// A second 8809 shows that the mystery list was fetched again after the purchase.
		assertTrue(host.waitFor(() -> host.count("4 8809") == 2, 10000));
		host.tap(760, 40);
	}

	@Test
	public void v01_vipLevelsGiftAndActivities() throws Exception {
		world();
		host.icon(178);
		assertTrue(host.waitForRequest("4 8401", 10000));
		assertTrue(host.screenText(), host.waitForText("每日额外体力10点", 10000));
		host.shot("v01-vip");
		host.tap("立刻领取", 0);
		assertTrue(host.waitForRequest("4 8402", 10000));
		assertTrue(host.screenText(), host.waitForText("已领取", 10000));
		host.tap("已领取", 0);
		assertTrue(host.screenText(), host.waitForText("已经领取该礼包！", 10000));
		host.tap("下一页", 0);
		assertTrue(host.screenText(), host.waitForText("每日额外体力20点", 10000));
		host.tap("充值活动", 0);
		assertTrue(host.waitForRequest("4 1821", 10000));
		assertTrue(host.screenText(), host.waitForText("累计充值满500金币送坐骑", 10000));
		host.shot("v01-activities");
		host.tap(760, 40);
		host.tap(780, 20);
	}

	@Test
	public void v02_rechargeEndsUnpaidAtTheSdk() throws Exception {
		world();
		host.icon(178);
		assertTrue(host.screenText(), host.waitForText("再充值", 10000));
		// The snapshot is taken before the recharge tap, so only requests caused by that tap could
		// change it.
		long asked = requests();
		host.tap(field(GameHandler.vipRechargeWindow, "button_recharge"));
		// The payment step answers with a dialog, and dialog(0) presses its first button.
		assertTrue(host.waitFor(() -> host.dialog() != null, 10000));
		assertTrue(host.dialogText(), host.dialogText().contains("未支付"));
		host.dialog(0);
		// Unpaid: the VIP window stays as it was and the game asks the server nothing.
		assertTrue(host.screenText(), host.waitForText("再充值", 10000));
		assertTrue(host.server.received().toString(), requests() == asked);
		host.shot("v02-unpaid");
		host.tap(780, 20);
	}

	@Test
	public void v03_firstRechargeOffer() throws Exception {
		world();
		host.icon(114);
		assertTrue(host.waitForRequest("4 8406", 10000));
		assertTrue(host.screenText(), host.waitForText("万", 10000));
		host.shot("v03-first");
		host.tap(host.shown(x -> x instanceof ItemButton, 1, "reward"));
		assertTrue(host.screenText(), host.waitForText("首充金币翻倍", 10000));
		host.tap("确定", 0);
		// The current 8401 count is the baseline. The recharge button of the first-recharge window
		// must add exactly one, which opens the VIP window.
		int vip = host.count("4 8401");
		host.tap(field(GameHandler.firstRechargeWindow, "button_recharge"));
		assertTrue(host.waitFor(() -> host.count("4 8401") == vip + 1, 10000));
		assertTrue(host.screenText(), host.waitForText("VIP充值", 10000));
		host.tap(780, 20);
	}

	@Test
	public void v04_spendingRankingAndItsRules() throws Exception {
		world();
		host.icon(124);
		assertTrue(host.waitForRequest("4 12500", 10000));
		assertTrue(host.screenText(), host.waitForText("天下无双", 10000));
		assertTrue(host.screenText(), host.waitForText("虚位以待", 10000));
		host.shot("v04-ranking");
		host.tap(760, 460);
		assertTrue(host.waitForRequest("4 12501", 10000));
		assertTrue(host.screenText(), host.waitForText("每消费1金币获得1点骑士能量", 10000));
	}

	/** The part that owner keeps in its field name. */
	private static Component field(Object owner, String name) {
		// getDeclaredField sees only fields declared on that exact class, so the loop climbs the
		// hierarchy until it reaches null. The cast fails if the field holds something other than
		// a Component.
		for (Class<?> k = owner.getClass(); k != null; k = k.getSuperclass()) {
			try {
				Field f = k.getDeclaredField(name);
				f.setAccessible(true);
				return (Component) f.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				// This is turned into an AssertionError so that the test fails without a checked
				// exception in every caller's signature.
				throw new AssertionError(e);
			}
		}
		// This is reached only when no class in the chain declares the name.
		throw new AssertionError("no field " + name);
	}

	/** Taps the icon parent, then its child fn in the list that opens. */
	private static void child(int parent, int fn) {
		host.icon(parent);
		// A match needs both the simple class name Child and the right function id. Index 0 takes
		// the first match that host.shown yields.
		host.tap(host.shown(x -> x.getClass().getSimpleName().equals("Child") && functionId(x) == fn, 0, "child " + fn));
	}

	private static int functionId(Component child) {
		try {
			// Unlike field(), this looks only on the child's own class, with no superclass walk.
			// The short value is widened to int for the comparison with fn.
			Field id = child.getClass().getDeclaredField("functionId");
			id.setAccessible(true);
			return id.getShort(child);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** How many requests other than heartbeats the stand-in got. */
	private static long requests() {
		// Every received request string not ending in " 88" is counted. Comparing two such counts
		// shows whether anything else was sent in between.
		return host.server.received().stream().filter(r -> !r.endsWith(" 88")).count();
	}
}
