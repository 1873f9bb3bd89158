/*
 * Runs the game under Robolectric with its display shadowed, in name order so that the three tests
 * form one session. The first launches the game with no server and waits for the
 * connection-failure text. The second reads cells, images, an animation and a scene through
 * ResManager3. The third presses back, accepts the exit dialog and waits for the activity to
 * finish, using the host that the first test kept in a static field.
 */
package com.solnonia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cyvolia.kvm.engine.ani.Animation;
import com.cyvolia.kvm.engine.part.Cell;
import com.cyvolia.kvm.engine.part.PartAni;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.part.PartEditText;
import com.cyvolia.kvm.engine.part.PartPngc;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.engine.scene.Scene;
import com.cyvolia.kvm.platform.Pngc;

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
 * The game's own-account build started with no server up: it reads its pack and says that the
 * server cannot be reached; then the back key ends it (L16).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Display.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartupTest {
	/**
	 * This is static because JUnit makes a new instance for each test; it stays null until the
	 * first test has run.
	 */
	private static Host host;

	@Before
	public void device() {
		Host.device();
	}

	@Test
	public void a_withoutServerTheGameSaysTheServerCannotBeReached() {
		host = Host.launch(KnightGameLogic.class, 1);
		// The screen text is the failure message, so a timeout shows what was on screen instead;
		// the wait lasts up to 20 seconds.
		assertTrue(host.screenText(), host.waitForText("连接服务器失败", 20000));
	}

	/** For each cell: part ids and the part types that the code casts them to. */
	private static final Object[][] CELL_PARTS = {
			{ 27, 5, PartEditText.class, 6, PartEditText.class, 3, PartButton.class },
			{ 3, 2, PartButton.class, 3, PartButton.class, 4, PartButton.class, 5, PartButton.class },
			{ 33, 12, PartEditText.class, 13, PartEditText.class, 15, PartEditText.class },
			{ 11, 21, PartEditText.class, 23, PartEditText.class, 24, PartEditText.class, 28, PartEditText.class },
			{ 30, 1, PartEditText.class, 9, PartEditText.class, 15, PartEditText.class, 24, PartEditText.class, 10, PartText.class },
			{ 22, 2, PartButton.class, 7, PartButton.class, 8, PartText.class, 13, PartText.class, 21, PartEditText.class, 23, PartEditText.class },
			{ 13, 1, PartPngc.class, 3, PartPngc.class, 7, PartText.class, 9, PartText.class, 10, PartButton.class, 12, PartButton.class },
			{ 20, 5, PartEditText.class },
			{ 6, 2, PartButton.class, 3, PartButton.class, 5, PartText.class, 8, PartText.class, 9, PartPngc.class, 10, PartAni.class },
			{ 25, 3, PartButton.class } };

	@Test
	public void b_thePackReadsThroughTheGamesOwnReaders() {
		// Each row holds a cell id, then pairs of part id and expected class; for {25, 3,
		// PartButton.class} the loop checks once that part 3 of cell 25 is a button. isInstance is
		// false for null, so a missing part fails as well.
		for (Object[] c : CELL_PARTS) {
			Cell cell = ResManager3.getCell((Integer) c[0]);
			assertNotNull("cell " + c[0], cell);
			for (int i = 1; i < c.length; i += 2) {
				assertTrue("cell " + c[0] + " part " + c[i], ((Class<?>) c[i + 1]).isInstance(cell.findByID((Integer) c[i])));
			}
		}
		Pngc background = ResManager3.getPngc(4149, true);
		assertEquals(800, background.getBase().getWidth());
		assertEquals(2, ResManager3.getPngc(4751).getClipCount());
		assertTrue(new Animation(112).getMaxWidth() > 0);
		Scene scene = new Scene();
		scene.load(ResManager3.getSceneData(1));
		assertEquals(1600, scene.getWidth());
		assertTrue(scene.isPass(400, 300));
		assertFalse(scene.isPass(5, 300));
	}

	@Test
	public void c_backAsksThenEndsTheGame() {
		host.back();
		// String.valueOf keeps a missing dialog from throwing, since it turns null into the text
		// "null".
		assertTrue(String.valueOf(host.dialogText()), host.waitFor(() -> String.valueOf(host.dialogText()).contains("退出"), 3000));
		host.dialog(0);
		assertTrue(host.waitFor(() -> host.activity.isFinishing(), 3000));
	}
}
