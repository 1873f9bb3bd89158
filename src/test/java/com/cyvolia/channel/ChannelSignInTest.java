/*
 * Drives one shared Host through the channel's sign-in flow. Each test starts from the screen and
 * PublicData state that the test before it left behind. The name-ascending method order fixes that
 * sequence, so a test run alone or out of order finds a null host or the wrong screen.
 */
package com.cyvolia.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvolia.kvm.engine.Knight;
import com.solnonia.core.PublicData;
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
 * The channel build from the launcher to the map: L09 sign in through the SDK, L10 pick a server,
 * L13 create a role, L14 enter the world.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Display.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ChannelSignInTest {
	/**
	 * Static, so that the host started in l09 lives on into later tests, since JUnit makes a new
	 * instance for each test.
	 */
	private static Host host;

	@Before
	public void device() {
		Host.device();
	}

	@Test
	public void l09_signingInThroughTheSdkShowsTheServerList() throws Exception {
		host = Host.start(ChannelRunnable.class, "stubs/server/replies.txt");
		assertTrue(host.waitFor(() -> host.dialog() != null, 20000));
		host.type("tester");
		// The screen text is the assertion message, so a timeout reports what was actually shown.
		assertTrue(host.screenText(), host.waitForText("切换帐号", 5000));
		// The channel's account is its id and the SDK's user name.
		assertEquals("5_tester", PublicData.loginInUser);
	}

	@Test
	public void l10_pickingTheServerLogsInToItAndAsksForTheRoles() {
		host.tap(400, 310);
		// The waits run in turn, each with its own five-second limit.
		assertTrue(host.waitForRequest("2 2", 5000));
		assertTrue(host.waitForRequest("4 7801", 5000));
		assertTrue(host.screenText(), host.waitForText("男战士", 5000));
	}

	@Test
	public void l13_creatingARoleSendsItAndJoinsWithIt() {
		host.tap(200, 257);
		host.type("勇者无敌");
		host.tap(400, 437);
		assertTrue(host.waitForRequest("4 7800", 5000));
		assertTrue(host.waitForRequest("4 7802", 5000));
		assertEquals("勇者无敌", PublicData.selectRole.roleName);
		assertEquals(5003L, PublicData.selectRole.roleId);
	}

	@Test
	public void l14_theServersPushesPutThePlayerOnTheMap() {
		// Waits until the map is shown and the loading view has gone, so the checks below read the
		// world itself.
		assertTrue(host.waitFor(() -> GameHandler.instance.isShowGameMap() && !Knight.isShowLoadingView(), 20000));
		assertTrue(host.screenText(), host.waitForText("勇者无敌", 3000));
		assertEquals(1000, Role.getNowRole().j_money);
	}
}
