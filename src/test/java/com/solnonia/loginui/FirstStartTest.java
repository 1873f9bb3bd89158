package com.solnonia.loginui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.ResourceLoader;
import com.solnonia.KnightGameLogic;
import com.solnonia.core.PublicData;
import com.solnonia.message.GameHandler;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import play.Display;
import play.Host;

/**
 * The own-account build's first start on a new device, with a server list that names a newer
 * resource version (stubs/server/replies-update.txt): the update (L01), then the quick start
 * without an account (L03).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Display.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FirstStartTest {
	private static final int WAIT = 15000;
	private static Host host;

	@Before
	public void device() {
		Host.device();
	}

	@Test
	public void l01_aNewerResourceVersionIsDownloadedAndUnpackedBeforeTheLogin() throws Exception {
		host = Host.start(KnightGameLogic.class, "stubs/server/replies-update.txt");
		assertTrue(host.screenText(), host.waitForText("马上更新", 30000));
		host.tap(PublicData.tiWindow.findByID(0));
		assertTrue(host.waitFor(() -> PublicData.loginWindow.state == LoginWindow.STATE_LOGIN, WAIT));
		// The zip from the stand-in's HTTP server, unpacked into the SD folder and read.
		assertTrue(new File(ResourceLoader.getSDCarPath(), "head_imgs/head_2.png").isFile());
		assertEquals(2, ResManager3.getVersioin());
		// Its login background is green (#3a5a24), no longer the pack's blue-grey.
		assertTrue(host.waitFor(() -> Color.green(host.pixel(700, 300)) > 0x50, WAIT));
	}

	@Test
	public void l03_quickStartWithoutAnAccountPlaysAsAGuest() {
		host.tap(PublicData.loginWindow.button);
		assertTrue(host.waitForRequest("2 0", WAIT));
		assertTrue(host.waitForRequest("4 7822", WAIT));
		assertTrue(host.waitFor(() -> GameHandler.instance.isShowGameMap() && !Knight.isShowLoadingView(), 20000));
		// The guest account that the platform gave is kept, and its first role plays.
		assertEquals("guest1003", PublicData.userRms.rmsUserName);
		assertEquals("青锋", PublicData.selectRole.roleName);
	}
}
