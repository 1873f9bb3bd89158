package com.solnonia.mount;

import static org.junit.Assert.assertTrue;

import com.cyvolia.channel.ChannelRunnable;
import com.cyvolia.kvm.engine.part.Component;
import com.solnonia.DialogWindow;
import com.solnonia.gameicon.RightTaskManager;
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
 * Mounts and shrine: M01 view and train the mount, M02 change its look (right bar icon 143);
 * S01 pray at the shrine (right bar icon 126), S02 the soul pack, S03 purifying cards, S04
 * potential and S05 growth breakthroughs (the shrine's 战魂背包 and the soul window's tabs).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Display.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MountShrineJobsTest {
	private static Host host;

	@Before
	public void device() {
		Host.device();
	}

	@Test
	public void m01_trainingTheMountWithSilverAndGold() throws Exception {
		host = Host.start(ChannelRunnable.class, "stubs/server/replies.txt");
		host.enterWorld("rider", "勇者无敌");
		right(143);
		assertTrue(host.waitForRequest("4 7604", 10000));
		assertTrue(host.screenText(), host.waitForText("力量:150", 10000));
		assertTrue(host.screenText(), host.waitForText("圣灵随主人征战，培养可提升属性。", 10000));
		assertTrue(host.screenText(), host.waitForText("银币:1000", 10000));
		host.shot("m01-mount");
		MountMainWindow mount = GameHandler.mountMainWindow;
		YinMoneyTrainDialog silver = mount.yinMoneyTrainDialog;
		host.tap(mount.cell.findByID(2));
		assertTrue(host.screenText(), host.waitForText("今日可免费培养圣灵 3 次", 10000));
		// Ten trainings, three of them free: 7000 silver, more than the role's 5000.
		host.tap(silver.cell.findByID(4));
		host.tap("是", 0);
		assertTrue(host.screenText(), host.waitForText("您没有足够的银币!", 10000));
		host.tap(silver.cell.findByID(2));
		host.tap("是", 0);
		assertTrue(host.waitForRequest("4 7606", 10000));
		assertTrue(host.screenText(), host.waitForText("380/1000(38.0%)", 10000));
		assertTrue(host.screenText(), host.waitForText("今日可免费培养圣灵 2 次", 10000));
		host.shot("m01-silver");
		host.tap(silver.cell.findByID(6));
		host.tap(mount.cell.findByID(3));
		assertTrue(host.screenText(), host.waitForText("金币培养每次消耗 20 金币,是否继续?", 10000));
		host.tap("是", 0);
		assertTrue(host.waitFor(() -> host.count("4 7606") == 2, 10000));
	}

	@Test
	public void m02_changingTheMountsLook() throws Exception {
		MountMainWindow mount = GameHandler.mountMainWindow;
		host.idle(1000);
		host.tap("幻化", 0);
		assertTrue(host.waitForRequest("4 7605", 10000));
		// No style is collected yet: the wait ends, and the window asks again when it reopens.
		assertTrue(host.waitFor(() -> !DialogWindow.isShowWaitDialog(), 10000));
		host.tap(mount.disappearWindow.cell.findByID(2));
		host.tap("幻化", 0);
		assertTrue(host.waitFor(() -> host.count("4 7605") == 2, 10000));
		assertTrue(host.waitFor(() -> mount.mountList.size() == 3 && mount.disappearWindow.pageList.size() == 1, 10000));
		// Stage 1 opens the first two looks: the tiger, then 幻化.
		host.tap(mount.mountList.get(1));
		host.shot("m02-looks");
		host.tap(mount.disappearWindow.cell.findByID(2));
		assertTrue(host.waitForRequest("4 7607", 10000));
		assertTrue(host.waitFor(() -> Role.getNowRole().mountShowID == 15101, 10000));
		host.shot("m02-tiger");
		// Star level 14 reaches stage 2, which opens the third look.
		assertTrue(!mount.mountList.get(2).isOpen);
		host.server.push("4 7604 i8 0 bool 1 i32 15101 i32 350 i8 14 i32 1000 i32 1000 i16 20 i16 50"
				+ " i16 120 i16 80 i16 60 i16 500 i16 150 i16 100 i16 80 i16 600");
		assertTrue(host.waitFor(() -> mount.mountList.get(2).isOpen, 10000));
		host.tap(mount.cell.findByID(13));
	}

	@Test
	public void s01_prayingAtTheShrineAndDispellingItsGeneral() throws Exception {
		right(126);
		assertTrue(host.waitForRequest("4 13001", 10000));
		assertTrue(host.screenText(), host.waitForText("今日剩余祈福次数：5", 10000));
		assertTrue(host.screenText(), host.waitForText("龙涎香", 10000));
		// The first prayer's button (at 16,395), under its name.
		host.tap(26, 405);
		assertTrue(host.screenText(), host.waitForText("进行祈福，是否继续？", 10000));
		host.tap("是", 0);
		assertTrue(host.waitForRequest("4 13005", 10000));
		assertTrue(host.screenText(), host.waitForText("今日剩余祈福次数：4", 10000));
		assertTrue(host.screenText(), host.waitForText("战神降临(4/4)", 10000));
		host.shot("s01-prayed");
		host.tap(30, 40);
		assertTrue(host.screenText(), host.waitForText("祈福规则：每次祈福消耗一份香火，可获得对应品质的魂卡", 10000));
		host.tap(400, 20);
		// The shrine general (168x170 at 316,95).
		host.tap(400, 180);
		host.tap("驱散", 0);
		assertTrue(host.waitForRequest("4 13021", 10000));
		assertTrue(host.screenText(), host.waitForText("驱散成功", 10000));
		host.server.push("4 13009 i8 3 i32 15203 str 战神赐魂卡");
		assertTrue(host.screenText(), host.waitForText("战神赐魂卡", 10000));
		host.tap("确定", 0);
	}

	@Test
	public void s02_theSoulPackByQuality() throws Exception {
		// 战魂背包 (at 300,313) opens the soul window on its pack.
		host.tap(310, 323);
		assertTrue(host.waitForRequest("4 13010", 10000));
		assertTrue(host.waitForRequest("4 13034", 10000));
		assertTrue(host.screenText(), host.waitForText("金色", 10000));
		assertTrue(host.waitFor(() -> cards() == 5, 10000));
		host.tap("蓝色", 0);
		assertTrue(host.waitFor(() -> cards() == 2, 10000));
		host.shot("s02-blue");
		host.tap("全部", 0);
		// On the balance tab the server's empty pack is told as such.
		host.tap("战魂天平", 0);
		host.idle(1000);
		host.server.push("4 13010 i32 0");
		assertTrue(host.screenText(), host.waitForText("当前背包没有魂卡", 10000));
	}

	@Test
	public void s03_purifyingACard() throws Exception {
		host.tap("战魂净化", 0);
		assertTrue(host.screenText(), host.waitForText("请选择主卡！", 10000));
		// The main card's slot (balance at 225,106; slot at 13,163), then the first evolved card
		// of the popup (at 25,106; its cards at 210,35).
		host.tap(278, 309);
		assertTrue(host.waitFor(() -> host.count("4 13010") == 2, 10000));
		host.idle(1000);
		host.tap(275, 181);
		assertTrue(host.waitForRequest("4 13035", 10000));
		assertTrue(host.screenText(), host.waitForText("净化总成功率：40%", 10000));
		// The vice slot (at 123,163): the first blue card makes the three needed.
		host.tap(388, 309);
		assertTrue(host.waitFor(() -> host.count("4 13010") == 3, 10000));
		host.idle(1000);
		host.tap(275, 181);
		host.tap("确定", 0);
		// The material slot (at 415,163).
		host.tap(680, 309);
		assertTrue(host.waitForRequest("4 13030", 10000));
		assertTrue(host.screenText(), host.waitForText("高级净化石", 10000));
		host.tap("选择", 0);
		assertTrue(host.waitForRequest("4 13031", 10000));
		assertTrue(host.screenText(), host.waitForText("净化总成功率：50%", 10000));
		host.shot("s03-chosen");
		host.tap("战魂净化", 0);
		assertTrue(host.screenText(), host.waitForText("进行净化，是否继续？", 10000));
		host.tap("是", 0);
		assertTrue(host.waitForRequest("4 13032", 10000));
		assertTrue(host.screenText(), host.waitForText("净化成功，获得金色魂卡", 10000));
		host.shot("s03-purified");
		host.tap("确定", 0);
	}

	@Test
	public void s04_feedingSoulsToAGeneralAndBreakingThrough() throws Exception {
		host.tap("潜能突破", 0);
		assertTrue(host.waitForRequest("4 3500", 10000));
		assertTrue(host.waitForRequest("4 7721", 10000));
		assertTrue(host.screenText(), host.waitForText("魂值：30/100", 10000));
		host.tap("批量选择", 0);
		host.tap("批量吸魂", 0);
		assertTrue(host.screenText(), host.waitForText("请选择魂卡", 10000));
		// The first card of the pack (break panel at 225,106; cards at 32,28).
		host.tap(297, 174);
		host.tap("批量吸魂", 0);
		assertTrue(host.waitForRequest("4 3501", 10000));
		assertTrue(host.waitFor(() -> host.count("4 7721") == 2, 10000));
		host.tap("潜能突破", 1);
		assertTrue(host.waitForRequest("4 3502", 10000));
		assertTrue(host.screenText(), host.waitForText("智力", 10000));
		host.tap(shown("OperationButton", 1));
		assertTrue(host.screenText(), host.waitForText("消耗20点将力量突破到4级？", 10000));
		host.tap("确定", 0);
		host.shot("s04-break");
		host.tap("确定", 0);
		assertTrue(host.waitForRequest("4 3503", 10000));
		assertTrue(host.screenText(), host.waitForText("潜能突破成功", 10000));
		// Help (at 25,286 of the panel).
		host.tap(255, 397);
		assertTrue(host.screenText(), host.waitForText("潜能突破：吸收魂卡积累魂值", 10000));
		host.tap(400, 20);
	}

	@Test
	public void s05_growingAGeneralByEatingACard() throws Exception {
		host.tap("成长突破", 0);
		assertTrue(host.waitForRequest("4 13050", 10000));
		assertTrue(host.screenText(), host.waitForText("需要魂卡：2/3", 10000));
		assertTrue(host.screenText(), host.waitForText("当前成长：一阶", 10000));
		host.shot("s05-grow");
		host.tap("吞噬", 0);
		assertTrue(host.screenText(), host.waitForText("吞噬一张魂卡提升成长，是否继续？", 10000));
		host.tap("确定", 0);
		assertTrue(host.waitForRequest("4 13051", 10000));
		assertTrue(host.waitFor(() -> host.count("4 13050") == 2, 10000));
		host.tap(255, 397);
		assertTrue(host.screenText(), host.waitForText("成长突破：吞噬指定魂卡可提升武将成长率。", 10000));
	}

	/** Slides the right bar in (175) when it is out, then taps its icon fn. */
	private static void right(int fn) {
		RightTaskManager bar = GameHandler.gameMapUi.rightTaskManager;
		if (!bar.isEnter()) {
			host.icon(175);
			assertTrue(host.waitFor(() -> bar.isEnter() && bar.isOver(), 10000));
		}
		host.icon(fn);
	}

	/** The soul cards the soul window shows. */
	private static int cards() {
		int n = 0;
		while (Host.find(GameHandler.shrineSoulWindow, x -> x.getClass().getSimpleName().equals("SoulPack"), n) != null) {
			n++;
		}
		return n;
	}

	/** The n-th shown part of class simpleName, the top window first. */
	private static Component shown(String simpleName, int n) {
		return host.shown(x -> x.getClass().getSimpleName().equals(simpleName), n, simpleName);
	}
}
