/*
 * Drives the item and equipment windows the way a player does, through a shared Host that starts
 * the game, taps screen spots, texts or found parts, and waits for shown text or for requests
 * logged by its server. The tests run in name order on one static host started only by e01, so
 * each later test begins where the one before left the screen, and most end by tapping the close
 * corner. Helpers at the end find parts under a root by item name or class simple name, depth
 * first, and fail at once when none matches.
 */
package com.solnonia.itempack;

import static org.junit.Assert.assertTrue;

import com.cyvolia.channel.ChannelRunnable;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.res.ResManager;
import com.solnonia.message.GameHandler;
import com.solnonia.model.Role;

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
 * Backpack and equipment: E01-E04 the strengthen window (strengthen, wash, transfer, upgrade),
 * E05-E06 the gem window (inlay, synthesis), E07 the forge, I01-I03 the backpack (browse,
 * expand, sell), each reached from the main UI's icons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Display.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ItemJobsTest {
	/**
	 * Set only in e01, so any test run on its own meets a null host and throws
	 * NullPointerException.
	 */
	private static Host host;

	@Before
	public void device() {
		Host.device();
	}

	@Test
	public void e01_strengtheningAPieceThenClearingItsCooldown() throws Exception {
		// Starts the ChannelRunnable build against the replies file and enters the world as the
		// account smith with the given role name.
		host = Host.start(ChannelRunnable.class, "stubs/server/replies.txt");
		host.enterWorld("smith", "勇者无敌");
		host.bar(146);
		assertTrue(host.screenText(), host.waitForText("本周强化活动：费用减半", 10000));
		host.tap("强化", 1);
		// Tapping 强化 before any piece is chosen only shows this warning; the strengthen request is
		// awaited only after a piece is picked.
		assertTrue(host.screenText(), host.waitForText("请选择一个装备！", 10000));
		host.tap(piece(0));
		assertTrue(host.screenText(), host.waitForText("物攻+120", 10000));
		host.tap("强化", 1);
		assertTrue(host.waitForRequest("4 8007", 10000));
		assertTrue(host.screenText(), host.waitForText("物攻+140", 10000));
		host.tap("重置", 0);
		assertTrue(host.screenText(), host.waitForText("清除冷却时间需要扣除10金币", 10000));
		// The cooldown clear costs gold, so it waits behind a yes/no window; only 是 sends the
		// request below.
		host.tap("是", 0);
		assertTrue(host.waitForRequest("4 8023", 10000));
		assertTrue(host.screenText(), host.waitForText("清除冷却时间成功！扣除10金币", 10000));
		host.shot("e01-strengthen");
		// The piece is now +1, the role's own level: no more.
		host.tap("强化", 1);
		assertTrue(host.screenText(), host.waitForText("装备的强化等级不能超过主将的等级！", 10000));
		// Closes the strengthen window so the next test opens its tab from the main screen.
		host.tap(760, 40);
	}

	@Test
	public void e02_washingThePiecesAttributesAndReplacingThem() throws Exception {
		child(119, 226);
		listed();
		// Piece 0 shows strength 30 of a cap of 50; one wash raises it to 45, and 替换 keeps the new
		// value.
		host.tap(piece(0));
		assertTrue(host.screenText(), host.waitForText("力量：30(50)", 10000));
		host.tap("淬洗", 1);
		assertTrue(host.waitForRequest("4 8018", 10000));
		assertTrue(host.screenText(), host.waitForText("力量：45(50)", 10000));
		host.tap("替换", 0);
		assertTrue(host.waitForRequest("4 8021", 10000));
		assertTrue(host.screenText(), host.waitForText("替换成功！", 10000));
		host.shot("e02-wash");
		// Piece 1 is not the main weapon, so its weapon skill wash is refused without a request
		// being awaited.
		host.tap(piece(1));
		host.tap("武器技能淬洗:50金币", 0);
		host.tap("淬洗", 1);
		assertTrue(host.screenText(), host.waitForText("不是主武器！", 10000));
		host.tap(760, 40);
	}

	@Test
	public void e03_transferringTheStrengtheningToAnotherPiece() throws Exception {
		child(119, 227);
		listed();
		assertTrue(host.screenText(), host.waitForText("超级转移不降级", 10000));
		// A piece with no strengthening cannot be the source, so piece 2 alone is refused; then
		// piece 1 becomes the source and piece 2 the target.
		host.tap(piece(2));
		assertTrue(host.screenText(), host.waitForText("旧装备没强化过不能转移！", 10000));
		host.tap(piece(1));
		host.tap(piece(2));
		host.tap("转移", 1);
		assertTrue(host.waitForRequest("4 8036", 10000));
		assertTrue(host.screenText(), host.waitForText("新装备强化等级升级至5级", 10000));
		host.shot("e03-transfer");
		host.tap("替换", 0);
		assertTrue(host.waitForRequest("4 8008", 10000));
		host.tap(760, 40);
	}

	@Test
	public void e04_upgradingAPieceWithAPlan() throws Exception {
		host.bar(146);
		// Lets the reopened window settle before its 升级 tab is tapped.
		host.idle(1000);
		host.tap("升级", 0);
		host.tap("升级", 1);
		assertTrue(host.screenText(), host.waitForText("请选择一个装备！", 10000));
		host.tap(piece(0));
		assertTrue(host.waitForRequest("4 8090", 10000));
		assertTrue(host.screenText(), host.waitForText("霸王枪·改", 10000));
		host.shot("e04-upgrade");
		// The armour is at its top grade: the spear's target must not stay chosen.
		host.tap(piece(1));
		assertTrue(host.screenText(), host.waitForText("该装备已是最高品阶", 10000));
		host.tap("升级", 1);
		host.idle(1000);
		// After the top-grade piece was chosen, a second with no upgrade request shows the spear's
		// target was dropped.
		assertTrue(host.count("4 8091") == 0);
		host.tap(piece(0));
		// The count before the tap lets the wait below see a new target list request, not the
		// earlier one.
		int asked = host.count("4 8014");
		host.tap("升级", 1);
		assertTrue(host.waitForRequest("4 8091", 10000));
		assertTrue(host.waitFor(() -> host.count("4 8014") > asked, 10000));
		// Asked again, the spear has three targets; the second is chosen and upgraded.
		host.tap(piece(0));
		// Index 1 is the second target button inside a scroller, that is the second of the spear's
		// three targets.
		host.tap(host.shown(x -> x.getClass().getSimpleName().equals("NewlItemButton")
				&& x.getParent() instanceof PartScroller, 1, "target"));
		host.shot("e04-targets");
		host.tap("升级", 1);
		// Exactly two upgrade requests in all: the one awaited above and this one.
		assertTrue(host.waitFor(() -> host.count("4 8091") == 2, 10000));
		host.tap(760, 40);
	}

	@Test
	public void e05_inlayingAndRemovingGems() throws Exception {
		child(123, 502);
		assertTrue(host.screenText(), host.waitForText("攻击宝石  防御宝石", 10000));
		host.tap(nth(GameHandler.enchaseStonesWindow, "StrongEquipAttribute", 0));
		assertTrue(host.screenText(), host.waitForText("宝石数:1/3", 10000));
		host.shot("e05-gems");
		host.tap(item(GameHandler.enchaseStonesWindow, "攻击宝石"));
		assertTrue(host.screenText(), host.waitForText("品质：精良", 10000));
		host.tap("镶嵌", 0);
		assertTrue(host.screenText(), host.waitForText("不能镶嵌相同的宝石！", 10000));
		host.tap(item(GameHandler.enchaseStonesWindow, "防御宝石"));
		// The 镶嵌 button belongs to the details popup, so the tap waits for it to show.
		popup();
		host.tap("镶嵌", 0);
		assertTrue(host.waitForRequest("4 8006", 10000));
		assertTrue(host.screenText(), host.waitForText("宝石数:2/3", 10000));
		host.shot("e05-inlay");
		// Part 101 of layout cell 7 is tapped to open the inlaid gem's details, whose 卸载 sends the
		// removal.
		host.tap(ResManager.getInstance().getCell(7).findByID(101));
		popup();
		host.tap("卸载", 0);
		assertTrue(host.waitForRequest("4 8009", 10000));
		assertTrue(host.screenText(), host.waitForText("卸载宝石成功！", 10000));
		host.tap(760, 40);
	}

	@Test
	public void e06_synthesizingGems() throws Exception {
		child(123, 530);
		assertTrue(host.waitForRequest("4 8043", 10000));
		host.idle(500);
		// The first ShowPngcNameButton is tapped twice: with no gem it warns, after a gem is
		// chosen it sends the synthesis.
		host.tap(nth(GameHandler.enchaseStonesWindow, "ShowPngcNameButton", 0));
		assertTrue(host.screenText(), host.waitForText("请选择一个宝石！", 10000));
		host.tap(item(GameHandler.enchaseStonesWindow, "攻击宝石"));
		assertTrue(host.waitForRequest("4 8029", 10000));
		host.shot("e06-synthesis");
		host.tap(nth(GameHandler.enchaseStonesWindow, "ShowPngcNameButton", 0));
		assertTrue(host.waitForRequest("4 8005", 10000));
		assertTrue(host.screenText(), host.waitForText("合成宝石成功！", 10000));
		host.tap(760, 40);
	}

	@Test
	public void e07_forgingAPieceFromItsRecipe() throws Exception {
		child(123, 500);
		assertTrue(host.waitForRequest("4 8012", 10000));
		// Kept so the same forge button can be tapped before and after the recipe is chosen.
		Component forge = nth(GameHandler.buildEquipWindow, "ShowPngcNameButton", 0);
		host.tap(forge);
		assertTrue(host.screenText(), host.waitForText("请选择一个装备！", 10000));
		host.tap(nth(GameHandler.buildEquipWindow, "BuildEquip", 0));
		assertTrue(host.waitForRequest("4 8041", 10000));
		assertTrue(host.screenText(), host.waitForText("消耗银币：2000", 10000));
		host.shot("e07-forge");
		host.tap(forge);
		host.tap("是", 0);
		assertTrue(host.waitForRequest("4 8013", 10000));
		assertTrue(host.screenText(), host.waitForText("打造装备成功！", 10000));
		host.tap(750, 50);
	}

	@Test
	public void i01_browsingThePacksAndAnItemsDetails() throws Exception {
		host.bar(145);
		assertTrue(host.waitForRequest("4 8034", 10000));
		// After expansion in i02 the second number goes from 50 to 60.
		assertTrue(host.screenText(), host.waitForText("10/50", 10000));
		host.tap("道具", 0);
		host.idle(500);
		host.tap(item(GameHandler.itemBackPackWindow, "小还丹"));
		assertTrue(host.screenText(), host.waitForText("等级需求：20", 10000));
		host.shot("i01-details");
		// Closes only the details, leaving the backpack open for i02 and i03.
		host.tap("确定", 0);
	}

	@Test
	public void i02_expandingTheBackpack() throws Exception {
		host.tap("扩容", 0);
		assertTrue(host.waitForRequest("4 8048", 10000));
		assertTrue(host.screenText(), host.waitForText("10/60", 10000));
	}

	@Test
	public void i03_sellingItems() throws Exception {
		// In bulk sell mode a tap marks an item; an item that cannot be sold shows a refusal
		// instead.
		host.tap("批量出售", 0);
		host.tap(item(GameHandler.itemBackPackWindow, "回城卷轴"));
		assertTrue(host.screenText(), host.waitForText("此道具不能出售！", 10000));
		host.tap(item(GameHandler.itemBackPackWindow, "小还丹"));
		host.shot("i03-sell");
		host.tap("确定出售", 0);
		assertTrue(host.waitForRequest("4 8033", 10000));
		// Success is read from the role's own item manager: the item with this id is gone after
		// the reply.
		assertTrue(host.waitFor(() -> Role.getNowRole().itemManager.getItem(14162L) == null, 10000));
	}

	/** Taps the icon parent, then its child fn in the list that opens. */
	private static void child(int parent, int fn) throws Exception {
		host.icon(parent);
		assertTrue(host.waitFor(() -> GameHandler.gameMapUi.topuiChildrenWindow.isVisible(), 10000));
		// Read once from the first child's class, then reused, since functionId is a private field
		// reached by reflection.
		Field id = null;
		// Has no bound of its own; when no child carries fn, nth throws at the first missing index
		// and ends the test.
		for (int n = 0;; n++) {
			Component c = nth(GameHandler.gameMapUi.topuiChildrenWindow, "Child", n);
			if (id == null) {
				id = c.getClass().getDeclaredField("functionId");
				id.setAccessible(true);
			}
			if (((Number) id.get(c)).intValue() == fn) {
				host.tap(c);
				return;
			}
		}
	}

	/** Waits until the item's details pop up. */
	private static void popup() {
		assertTrue(host.waitFor(() -> ItemsPane.lookItemInfoWindow.isVisible(), 10000));
	}

	/** Waits until the strengthen window lists the general's equipment. */
	private static void listed() {
		// Calls Host.find directly so an empty list gives null and the wait keeps polling, where
		// piece would throw.
		assertTrue(host.waitFor(() -> Host.find(GameHandler.itemStrongWindow,
				x -> x.getClass().getSimpleName().equals("StrongEquipAttribute"), 0) != null, 10000));
	}

	/** The n-th piece of equipment listed in the strengthen window. */
	private static Component piece(int n) {
		return nth(GameHandler.itemStrongWindow, "StrongEquipAttribute", n);
	}

	/** The button of the item called name under root. */
	private static Component item(Component root, String name) {
		// Fails at once rather than waiting, so callers first wait for the window or popup that
		// holds the item.
		Component c = Host.find(root, x -> x instanceof ItemButton && ((ItemButton) x).getItem() != null
				&& name.equals(((ItemButton) x).getItem().name), 0);
		if (c == null) {
			throw new AssertionError("no item " + name);
		}
		return c;
	}

	/** The n-th (0 the first) visible part of class simpleName under root, depth first. */
	private static Component nth(Component root, String simpleName, int n) {
		// Matches by simple name only, so a part of any class with that name under root counts
		// toward n.
		Component c = Host.find(root, x -> x.getClass().getSimpleName().equals(simpleName), n);
		if (c == null) {
			throw new AssertionError("no " + simpleName + " #" + n);
		}
		return c;
	}
}
