package com.solnonia.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvolia.channel.ChannelRunnable;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.part.Component;
import com.solnonia.DialogWindow;
import com.solnonia.function.newfunction.HandFunction;
import com.solnonia.gameicon.GameMapUi;
import com.solnonia.itempack.ItemButton;
import com.solnonia.itempack.ItemsPane;
import com.solnonia.message.GameHandler;
import com.solnonia.model.Role;
import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.LoadingWindow;
import com.solnonia.tool.topui.TopUi;

import org.junit.Before;
import org.junit.Rule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TestWatcher;
import org.junit.runner.Description;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import play.Display;
import play.Host;

/**
 * Character and generals, G01-G11: the character window (details, equipment, items, dismissal,
 * titles), noble rank, star chart, formation, potential, tavern and drinking house, each reached
 * as a player reaches it and answered by the stand-in's data (replies/general.txt).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Display.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GeneralJobsTest {
	private static final long WAIT = 60000;
	private static Host host;

	@Rule
	public final TestWatcher failed = new TestWatcher() {
		@Override
		protected void failed(Throwable e, Description d) {
			try {
				host.shot("failed-" + d.getMethodName());
			} catch (Exception ignored) {
			}
		}
	};

	@Before
	public void device() {
		Host.device();
	}

	/** The value once two looks a second apart agree (windows settle over a few slow frames). */
	private static <T> T still(Supplier<T> look) {
		List<T> seen = new ArrayList<>(Arrays.asList(null, null));
		assertTrue(host.waitFor(() -> {
			seen.set(0, seen.get(1));
			host.idle(1000);
			seen.set(1, look.get());
			return seen.get(1) != null && seen.get(1).equals(seen.get(0));
		}, WAIT));
		return seen.get(1);
	}

	/** Taps a function's icon on the main screen once it stands still. */
	private static void icon(int functionId) {
		TopUi ui = HandFunction.INSTANCE.getUi((short) functionId);
		List<Integer> at = still(() -> Arrays.asList(ui.getX(), ui.getY()));
		host.tap(at.get(0) + ui.getWidth() / 2, at.get(1) + ui.getHeight() / 2);
	}

	/** Taps the window's close corner and waits until it is gone. */
	private static void close(Window w) {
		host.tap(760, 40);
		assertTrue(host.waitFor(() -> !w.isVisible(), WAIT));
	}

	/** Waits for the request and for its reply to close the wait dialogs. */
	private static void request(String typeAndId) {
		requests(typeAndId, 1);
	}

	private static void text(String part) {
		assertTrue(part + " in " + host.screenText(), host.waitForText(part, WAIT));
	}

	/** Waits until the stand-in got the request n times in all, and the wait dialogs closed. */
	private static void requests(String typeAndId, int n) {
		assertTrue(typeAndId + " x" + n, host.waitFor(() -> host.count(typeAndId) >= n, WAIT));
		assertTrue(host.waitFor(() -> !DialogWindow.isShowWaitDialog() && !LoadingWindow.out.isVisible(), WAIT));
	}

	/** The shown button with this text under root. */
	private static DefaultButton button(Component root, String text) {
		for (int i = 0; i < root.getComponentCount(); i++) {
			Component c = root.getComponent(i);
			if (c.isVisible() && c instanceof DefaultButton && text.equals(((DefaultButton) c).getText())) {
				return (DefaultButton) c;
			}
			DefaultButton b = button(c, text);
			if (b != null) {
				return b;
			}
		}
		return null;
	}

	/** Taps the button with this text in the item window once it shows. */
	private static void itemWindowButton(String text) {
		assertTrue(text, host.waitFor(() -> ItemsPane.lookItemInfoWindow.isVisible()
				&& button(ItemsPane.lookItemInfoWindow, text) != null, WAIT));
		host.tap(button(ItemsPane.lookItemInfoWindow, text));
		assertTrue(host.waitFor(() -> !ItemsPane.lookItemInfoWindow.isVisible(), WAIT));
	}

	/** The bag's button that holds the item of this name. */
	private static ItemButton item(Component pane, String name) {
		for (int i = 0; i < pane.getComponentCount(); i++) {
			Component c = pane.getComponent(i);
			if (c instanceof ItemButton && ((ItemButton) c).getItem() != null && name.equals(((ItemButton) c).getItem().name)) {
				return (ItemButton) c;
			}
			ItemButton b = item(c, name);
			if (b != null) {
				return b;
			}
		}
		return null;
	}

	@Test
	public void g01_characterWindowShowsTheRoleItsGeneralsAndCompanions() throws Exception {
		host = Host.start(ChannelRunnable.class, "stubs/server/replies.txt");
		host.enterWorld("user", "勇者无敌");
		// The bars of icons at the bottom and on the right come out with their switch
		icon(175);
		GameMapUi ui = GameHandler.gameMapUi;
		assertTrue(host.waitFor(() -> ui.bottomTaskManager.isOver() && ui.bottomTaskManager.isEnter()
				&& ui.rightTaskManager.isOver() && ui.rightTaskManager.isEnter(), WAIT));
		icon(140);
		request("4 7805");
		text("青龙帮");
		text("圣殿阵营");
		// Battle companions (base tab), then the battle tab: the generals and the first one's details
		host.tap(624, 376);
		request("4 8031");
		text("出战队友");
		text("黄忠");
		host.shot("g01-companions");
		host.tap(624, 376);
		host.tap(380, 30);
		request("4 8024");
		request("4 8017");
		text("赵云");
		text("天生神力");
		host.shot("g01");
	}

	@Test
	public void g02_equipAndUnequipOnTheMainGeneral() throws Exception {
		host.tap(645, 96);
		request("4 8001");
		Component pane = GameHandler.generalInfoWindow.getEquipComponent();
		// A bow does not fit a warrior
		host.tap(still(() -> item(pane, "落日弓")));
		itemWindowButton("装备");
		text("装备职业不符合要求！");
		host.tap(still(() -> item(pane, "青锋剑")));
		itemWindowButton("装备");
		request("4 8010");
		assertTrue(host.waitFor(() -> item(pane, "青锋剑") == null, WAIT));
		// The worn helmet back to the bag
		host.tap(192, 122);
		itemWindowButton("卸载");
		request("4 8011");
		assertTrue(host.waitFor(() -> item(pane, "铁盔") != null, WAIT));
		host.shot("g02");
	}

	@Test
	public void g03_useItemsFromTheItemTab() throws Exception {
		host.tap(737, 96);
		requests("4 8001", 2);
		Component pane = GameHandler.generalInfoWindow.getItemComponent();
		host.tap(still(() -> item(pane, "银币卡")));
		itemWindowButton("使用");
		request("4 8038");
		text("增加了500银币！");
		// Exp cards are for generals, not for the main general
		host.tap(still(() -> item(pane, "经验卡")));
		itemWindowButton("使用");
		host.tap(312, 292); // 确定 in the count window
		text("不能用到主将身上！");
		host.shot("g03");
	}

	@Test
	public void g04_dismissAGeneral() throws Exception {
		host.tap(71, 157);
		requests("4 8017", 2);
		assertTrue(host.waitFor(() -> button(GameHandler.generalInfoWindow, "解雇") != null, WAIT));
		host.tap(button(GameHandler.generalInfoWindow, "解雇"));
		text("解雇武将");
		host.tap(322, 272); // 是
		request("4 8016");
		text("解雇武将成功！");
		host.shot("g04");
	}

	@Test
	public void g05_chooseATitle() throws Exception {
		// Base tab, the title button, 使用 on the first title
		host.tap(265, 30);
		host.tap(208, 274);
		request("4 7825");
		text("勇冠三军");
		host.tap(587, 135);
		request("4 7826");
		text("切换华丽称号成功！");
		host.shot("g05");
		host.tap(760, 460); // outside: the title list closes
	}

	@Test
	public void g06_upgradeTheNobleRank() throws Exception {
		// The character window's rank button; 将军 is two ranks up, 校尉 the next
		host.tap(700, 84);
		text("选择爵位");
		text("校尉");
		host.tap(630, 248);
		host.tap(488, 427);
		text("不能跨级升级爵位！");
		host.tap(630, 180);
		host.tap(488, 427);
		request("4 7603");
		text("升级爵位成功！");
		assertEquals(2, Role.getNowRole().rankLevel);
		host.shot("g06");
		close(GameHandler.updataRankWindow);
	}

	@Test
	public void g07_trainTheStarChart() throws Exception {
		// The character window's star chart button; node 3 is the next, 激活 trains it
		host.tap(700, 134);
		request("4 7601");
		text("当前星魂:500");
		host.tap(458, 113);
		request("4 7609");
		text("体力+50");
		host.tap(400, 305);
		request("4 7602");
		text("当前星魂:200");
		// Node 5 before node 4
		host.tap(550, 234);
		requests("4 7609", 2);
		text("体力+50");
		host.tap(400, 305);
		text("请按星图顺序修炼,否则走火入魔！");
		host.shot("g07");
		close(GameHandler.chartSoulWindow);
		close(GameHandler.generalInfoWindow);
	}

	@Test
	public void g08_arrangeTheFormationAndSkill() throws Exception {
		icon(141);
		request("4 8080");
		text("万箭齐发");
		// The main general stays in the formation
		host.drag(601, 179, 120, 130);
		text("主将不能下阵！");
		// (while it slides back, its name and level show below the list)
		assertTrue(host.waitFor(() -> !Arrays.asList(host.screenText().split("\n")).contains("Lv30"), WAIT));
		// 黄忠 from the list to the back row
		host.drag(218, 116, 401, 179);
		request("4 8081");
		text("3/3");
		host.tap(512, 400);
		text("对全体敌人造成80%伤害");
		host.tap(400, 272);
		request("4 7815");
		text("切换技能成功！");
		// 赵云 from the middle row to the list
		host.drag(501, 101, 250, 210);
		request("4 8082");
		text("2/3");
		host.shot("g08");
		assertTrue(host.waitFor(() -> !Arrays.asList(host.screenText().split("\n")).contains("Lv28"), WAIT));
		close(GameHandler.generalArrayWindow);
	}

	@Test
	public void g09_raiseInheritAndAwakenPotential() throws Exception {
		icon(147);
		request("4 7620");
		text("力量3级");
		// Each row's words end before its raise button
		host.shot("g09a");
		// Raise strength: its button, then 进阶 in the raise panel, then 取消
		host.tap(730, 150);
		request("4 7722");
		text("潜能-力量加成");
		host.tap(342, 377);
		request("4 7621");
		host.tap(458, 377);
		// Inherit (传承) with no generals chosen, then from 赵云 to 黄忠
		host.tap(611, 418);
		host.tap(598, 411);
		text("请选择一个武将！");
		host.tap(170, 160);
		host.tap(80, 238);
		host.tap(598, 411);
		request("4 7625");
		host.shot("g09");
		// Back, reset (重置, confirm 是), then the special awakening (玄级激发)
		host.tap(760, 40);
		host.tap(718, 416);
		text("重置消耗50金币");
		host.tap(327, 299);
		request("4 7623");
		text("体力1级：100");
		host.shot("g09r");
		host.tap(522, 63);
		request("4 7715");
		text("玄级激发可大幅提升潜能");
		host.shot("g09b");
		host.tap(685, 55);
		assertTrue(host.waitFor(() -> !GameHandler.generalPotential.generalXuanWin.isVisible(), WAIT));
		close(GameHandler.generalPotential);
	}

	@Test
	public void g10_hireAGeneralInTheTavern() throws Exception {
		icon(508);
		request("4 8039");
		request("4 8027");
		text("青龙偃月");
		// 关羽, then 招募
		host.tap(120, 155);
		requests("4 8027", 2);
		host.tap(591, 405);
		request("4 8015");
		text("招募武将成功！");
		host.shot("g10");
		close(GameHandler.tavernWindow);
	}

	@Test
	public void g11_drinkAndClaimTheSouls() throws Exception {
		// The drinking house is in the gifts list
		icon(119);
		text("奖励领取");
		host.tap(206, 245);
		request("4 8704");
		// A common drink, then the souls' reward twice: the second time it cools down
		host.tap(125, 300);
		request("4 8705");
		text("消耗了");
		host.tap(670, 434);
		request("4 8651");
		host.tap(670, 434);
		text("耐心等待过冷却时间过后操作！");
		host.shot("g11");
	}
}
