package com.solnonia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvolia.channel.ChannelRunnable;
import com.solnonia.function.newfunction.HandFunction;
import com.solnonia.message.GameHandler;
import com.solnonia.tool.topui.TopUi;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import play.Display;
import play.Host;

/** World, map and missions: W01-W14, X01-X03, X05, from the map the player enters. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Display.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WorldJobsTest {
	private static Host host;

	@Before
	public void device() {
		Host.device();
	}

	private static void tap(short functionId) {
		TopUi ui = HandFunction.INSTANCE.getUi(functionId);
		host.tap(ui.getX() + ui.getWidth() / 2, ui.getY() + ui.getHeight() / 2);
	}

	@Test
	public void w01_iconsOfTheFunctionTableShowAndOpenTheirWindows() throws Exception {
		host = Host.start(ChannelRunnable.class, "stubs/server/replies.txt");
		host.enterWorld("walker", "行者无疆");
		// Ten icons on top (two rows), the bars at the bottom and right wait for the switch.
		assertEquals(10, GameHandler.gameMapUi.topTaskManager.list.size());
		assertEquals(9, GameHandler.gameMapUi.bottomTaskManager.list.size());
		assertEquals(4, GameHandler.gameMapUi.rightTaskManager.list.size());
		tap((short) 123);
		assertTrue(host.screenText(), host.waitForText("功能列表", 3000));
		host.shot("w01-list");
		host.tap(625, 92);
		// The gifts list, five children a row: the fifth of the first row buys stamina (601).
		tap((short) 119);
		assertTrue(host.screenText(), host.waitForText("奖励领取", 3000));
		host.tap(574, 153);
		assertTrue(host.waitForRequest("4 7814", 3000));
		assertTrue(host.screenText(), host.waitForText("成功购买", 3000));
		host.shot("w14-free");
		host.tap(400, 299);
		tap((short) 175);
		host.idle(1500);
		tap((short) 171);
		assertTrue(host.screenText(), host.waitForText("返回登录", 3000));
		host.shot("w01-setup");
	}
}
