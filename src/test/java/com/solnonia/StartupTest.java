package com.solnonia;

import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import play.Display;
import play.Host;

/**
 * The game's own-account build started with no server up; then the back key ends it (L16).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Display.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartupTest {
	private static Host host;

	@Test
	public void a_withoutServerTheGameSaysTheServerCannotBeReached() {
		host = Host.launch(KnightGameLogic.class, 1);
		assertTrue(host.screenText(), host.waitForText("连接服务器失败", 20000));
	}

	@Test
	public void b_backAsksThenEndsTheGame() {
		host.back();
		assertTrue(String.valueOf(host.dialogText()), host.waitFor(() -> String.valueOf(host.dialogText()).contains("退出"), 3000));
		host.dialog(0);
		assertTrue(host.waitFor(() -> host.activity.isFinishing(), 3000));
	}
}
