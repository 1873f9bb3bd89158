package com.solnonia.loginui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.solnonia.KnightGameLogic;
import com.solnonia.core.PublicData;
import com.solnonia.core.RmsUserLogin;
import com.solnonia.message.GameHandler;
import com.solnonia.opration.SetUpWindow;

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
 * The own-account build's sign-in jobs, in the order a player meets them: the account menu
 * (L05-L08), register (L04), log in (L02), the server list (L10), select a role (L11), leave to
 * the role selection (L15), delete a role (L12), leave to the login screen (L15) and quick start
 * with the saved account (L03). The stand-in's first role list is empty, later ones hold two roles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Display.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginJobsTest {
	/** Long enough for a reply behind the game's wait screen, which stays 100 frames. */
	private static final int WAIT = 15000;
	private static Host host;

	@Before
	public void device() {
		Host.device();
	}

	private static LoginWindow login() {
		return PublicData.loginWindow;
	}

	private static void tap(int cell, int part) {
		host.tap(ResManager3.getCell(cell).findByID(part));
	}

	private static void type(int cell, int part, String text) {
		tap(cell, part);
		host.type(text);
	}

	private static boolean waitForState(int state) {
		return host.waitFor(() -> login().state == state, WAIT);
	}

	private static boolean inWorld() {
		return host.waitFor(() -> GameHandler.instance.isShowGameMap() && !Knight.isShowLoadingView(), 20000);
	}

	/** The account menu's item (cell 3), from the login screen. */
	private static void menu(int item) {
		host.tap(login().rightButton);
		assertTrue(waitForState(LoginWindow.STATE_ACCOUNT_MANAGER));
		tap(3, item);
	}

	/** The settings icon (fn 171) on the bottom bar, which the bar switch (fn 175) brings in. */
	private static void openSettings() {
		host.bar(171);
		assertTrue(host.screenText(), host.waitForText("返回登录", WAIT));
	}

	@Test
	public void a_l05_theAccountMenuShowsTheOperationNotice() throws Exception {
		host = Host.start(KnightGameLogic.class, "stubs/server/replies.txt");
		assertTrue(host.waitFor(() -> login() != null && login().state == LoginWindow.STATE_LOGIN, 30000));
		menu(2);
		assertTrue(host.waitForRequest("2 7005", WAIT));
		assertTrue(host.screenText(), host.waitForText("本周末双倍经验", WAIT));
		host.tap(PublicData.tiWindow.findByID(0));
	}

	@Test
	public void b_l06_settingTheSecurityQuestionSendsItAndGoesBackToTheLogin() {
		tap(3, 3);
		assertTrue(waitForState(LoginWindow.STATE_HOLD_PASSWORD));
		assertTrue(host.screenText(), host.waitForText("我最喜欢的运动?", WAIT));
		tap(22, 4);
		type(22, 21, "knight01");
		type(22, 22, "abc123");
		type(22, 23, "实验小学");
		host.tap(login().button);
		assertTrue(host.waitForRequest("2 3", WAIT));
		assertTrue(host.screenText(), host.waitForText("密保设置成功", WAIT));
		assertTrue(waitForState(LoginWindow.STATE_LOGIN));
	}

	@Test
	public void c_l07_changingThePasswordSendsItAndGoesBackToTheLogin() {
		menu(4);
		assertTrue(waitForState(LoginWindow.STATE_CHENGE_PASSWORD));
		type(11, 28, "knight01");
		type(11, 21, "abc123");
		type(11, 23, "abc456");
		type(11, 24, "abc456");
		host.tap(login().button);
		assertTrue(host.waitForRequest("2 6", WAIT));
		assertTrue(host.screenText(), host.waitForText("密码修改成功", WAIT));
		assertTrue(waitForState(LoginWindow.STATE_LOGIN));
	}

	@Test
	public void d_l08_resettingThePasswordAsksTheSavedQuestionFirst() {
		menu(5);
		assertTrue(waitForState(LoginWindow.STATE_RESET_PASSWORD));
		type(30, 15, "knight01");
		host.tap(login().defaultButton);
		assertTrue(host.waitForRequest("2 5", WAIT));
		// The stand-in names question 2 of the game's list.
		assertTrue(host.screenText(), host.waitForText("我毕业的小学?", WAIT));
		type(30, 9, "实验小学");
		type(30, 1, "abc789");
		type(30, 24, "abc789");
		host.tap(login().button);
		assertTrue(host.waitForRequest("2 4", WAIT));
		assertTrue(host.screenText(), host.waitForText("密码重置成功", WAIT));
		assertTrue(waitForState(LoginWindow.STATE_LOGIN));
	}

	@Test
	public void e_l04_registeringRejectsAFiveCharacterPasswordThenSendsTheAccount() {
		host.tap(login().leftButton);
		assertTrue(waitForState(LoginWindow.STATE_USER_REGISTER));
		type(33, 12, "player01");
		type(33, 13, "12345");
		type(33, 15, "12345");
		host.tap(login().button);
		assertTrue(host.screenText(), host.waitForText("密码长度有误!", WAIT));
		assertFalse(host.server.received().contains("2 1"));
		host.tap(PublicData.tiWindow.findByID(0));
		type(33, 13, "123456");
		type(33, 15, "123456");
		host.tap(login().button);
		assertTrue(host.waitForRequest("2 1", WAIT));
		assertTrue(host.screenText(), host.waitForText("帐号注册成功", WAIT));
		host.tap(PublicData.tiWindow.findByID(0));
		assertTrue(waitForState(LoginWindow.STATE_SERVER_LIST));
	}

	@Test
	public void f_l02_loggingInShowsTheServerListAndSavesTheAccount() {
		host.tap(login().backButton);
		assertTrue(waitForState(LoginWindow.STATE_LOGIN));
		type(27, 5, "knight01");
		type(27, 6, "abc789");
		tap(27, 3);
		assertTrue(host.waitForRequest("2 10", WAIT));
		assertTrue(host.screenText(), host.waitForText("切换帐号", WAIT));
		// The game's record "krms" keeps the account: a new reader finds it.
		RmsUserLogin saved = new RmsUserLogin(PublicData.userRmsFileName);
		saved.readRms();
		assertEquals("knight01", saved.rmsUserName);
		assertEquals("abc789", saved.rmsPassword);
	}

	@Test
	public void g_l10_theServerListRefreshesOnceAMinuteAndConnectsToTheTappedServer() {
		host.tap(login().changeServerButton);
		assertTrue(host.screenText(), host.waitForText("二区", WAIT));
		int lists = host.count("2 99");
		host.tap(login().leftButton);
		assertTrue(host.waitFor(() -> host.count("2 99") == lists + 1, WAIT));
		host.idle(500);
		host.tap(login().leftButton);
		assertTrue(host.screenText(), host.waitForText("刷新太频繁，请1分钟后再刷新", WAIT));
		assertEquals(lists + 1, host.count("2 99"));
		host.tap(PublicData.serverGroup.get(0));
		assertTrue(host.waitForRequest("2 2", WAIT));
		assertTrue(host.waitForRequest("4 7801", WAIT));
		// The account has no role yet: the role creation opens.
		assertTrue(waitForState(LoginWindow.STATE_CREATE_ROLE));
	}

	@Test
	public void h_l11_selectingARoleJoinsTheGameWithIt() {
		host.tap(login().rightButton);
		assertTrue(waitForState(LoginWindow.STATE_SERVER_LIST_SHOW));
		host.tap(PublicData.serverGroup.get(0));
		assertTrue(host.screenText(), host.waitForText("紫烟 Lv8", WAIT));
		assertTrue(host.screenText().contains("青锋 Lv12"));
		// The first tap selects the slot, the second enters with its role.
		tap(13, 11);
		tap(13, 11);
		assertTrue(host.waitForRequest("4 7802", WAIT));
		assertEquals("紫烟", PublicData.selectRole.roleName);
		assertTrue(inWorld());
	}

	/** A button of the settings window's bottom row, by its third: 1 选择角色, 2 返回登录. */
	private static void tapSettings(int third) {
		SetUpWindow w = GameHandler.setUpWindow;
		host.tap(w.getX() + w.getWidth() * (2 * third + 1) / 6, w.getY() + w.getHeight() - 43);
	}

	@Test
	public void i_l15_theSettingsLeaveTheWorldForTheRoleSelection() {
		openSettings();
		tapSettings(1);
		assertTrue(host.screenText(), host.waitForText("返回到角色选择吗", WAIT));
		host.tap(PublicData.tiWindow.findByID(0));
		assertTrue(host.waitForRequest("4 7803", WAIT));
		assertTrue(waitForState(LoginWindow.STATE_SELECT_ROLE));
		assertTrue(host.screenText(), host.waitForText("青锋 Lv12", WAIT));
	}

	@Test
	public void j_l12_deletingTheSelectedRoleAsksThenTakesItOffTheList() {
		// The X badge on the corner of the selected first slot.
		Component first = ResManager3.getCell(13).findByID(10);
		host.tap(PublicData.selectRoleComponent.getX() + first.getX() + 5, PublicData.selectRoleComponent.getY() + first.getY() + 5);
		assertTrue(host.screenText(), host.waitForText("无法恢复", WAIT));
		assertFalse(host.server.received().contains("4 7804"));
		host.tap(PublicData.tiWindow.findByID(0));
		assertTrue(host.waitForRequest("4 7804", WAIT));
		assertTrue(host.screenText(), host.waitForText("删除角色成功!", WAIT));
		assertFalse(host.screenText().contains("青锋"));
		assertTrue(host.screenText().contains("紫烟 Lv8"));
		host.tap(PublicData.tiWindow.findByID(0));
	}

	@Test
	public void k_l15_theSettingsLeaveTheWorldForTheLoginScreen() {
		tap(13, 10);
		assertTrue(inWorld());
		openSettings();
		int lists = host.count("2 99");
		tapSettings(2);
		assertTrue(host.screenText(), host.waitForText("你确定要断开与", WAIT));
		// 确定 of the confirmation, a window of its own.
		host.tap(327, 300);
		// The game leaves the game server and asks the platform for the server list again.
		assertTrue(host.waitFor(() -> host.count("2 99") == lists + 1, WAIT));
		assertTrue(waitForState(LoginWindow.STATE_LOGIN));
	}

	@Test
	public void l_l03_quickStartGoesStraightInWithTheSavedAccountServerAndRole() {
		int logins = host.count("2 10");
		int joins = host.count("4 7802");
		host.tap(login().button);
		// No account check, no server list, no role selection: the role that played last enters.
		assertTrue(host.waitFor(() -> host.count("4 7802") == joins + 1, WAIT));
		assertEquals(logins, host.count("2 10"));
		assertEquals(5002L, PublicData.selectRole.roleId);
		assertTrue(inWorld());
	}
}
