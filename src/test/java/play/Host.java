package play;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Screen;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartButton;
import com.solnonia.function.newfunction.HandFunction;
import com.solnonia.gameicon.BottomTaskManager;
import com.solnonia.tool.topui.TopUi;
import com.solnonia.message.GameHandler;
import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.PartRadioButton;
import com.solnonia.tool.TabButton;
import com.solnonia.tool.TextButton;
import com.cyvolia.kvm.platform.Platform;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import standin.StandIn;

/**
 * The host's part, as a device does it: mounted storage, the developer setting that points the
 * game at the stand-in platform server, the display, the main looper, touches, keys and the
 * dialogs. It launches the program's own activity and stands in for none of its classes.
 */
public class Host {
	public final Activity activity;

	/** The servers' stand-in, or null. */
	public StandIn server;

	private Host(Activity activity) {
		this.activity = activity;
	}

	/** Starts the servers' stand-in with replyFile, then the activity pointed at it. */
	public static Host start(Class<? extends Activity> activityClass, String replyFile) throws Exception {
		StandIn server = new StandIn(new File(replyFile));
		Host host = launch(activityClass, server.port);
		host.server = server;
		return host;
	}

	/**
	 * Starts the activity with the platform server setting at 127.0.0.1:platformPort, shows its
	 * display and waits until the game has drawn.
	 */
	public static Host launch(Class<? extends Activity> activityClass, int platformPort) {
		device();
		RuntimeEnvironment.getApplication().getSharedPreferences(Platform.PRE_NAME, 0).edit()
				.putString("平台IP", "127.0.0.1").putString("平台端口", String.valueOf(platformPort)).commit();
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass).setup();
		Host host = new Host(controller.get());
		Display.holder.show();
		host.idle(500);
		return host;
	}

	/**
	 * What the device keeps and Robolectric resets before each test: mounted storage, and music
	 * that plays (each file lasts an hour: the shadow player restarts a looping file twice at its
	 * end, so a short file would double its events every loop). A test class that shares one game
	 * between its tests calls this before each test.
	 */
	public static void device() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
	}

	/** Runs the main looper for ms, as the device's UI thread would. */
	public void idle(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			sleep(10);
		} while (System.currentTimeMillis() < end);
	}

	/** Runs the main looper until cond holds; false when ms pass first. */
	public boolean waitFor(BooleanSupplier cond, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return true;
			}
			sleep(20);
		}
		return false;
	}

	/**
	 * Waits ms on the looper's clock and on the real one, so that the looper's clock keeps pace
	 * with the game's threads (moved alone, it ran thousands of times faster, and the music's
	 * events came due by the hour).
	 */
	private static void sleep(long ms) {
		SystemClock.sleep(ms);
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.onTouchEvent(e);
		e.recycle();
		idle(60);
	}

	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		idle(200);
	}

	/**
	 * The channel build's way in: signs in as user through the SDK's dialog, picks the
	 * recommended server, creates a role called roleName when the account has none, and waits
	 * until the player stands on the map.
	 */
	public void enterWorld(String user, String roleName) {
		if (!waitFor(() -> dialog() != null, 20000)) {
			throw new AssertionError("no sign-in dialog");
		}
		type(user);
		waitForText("切换帐号", 5000);
		tap(400, 310);
		waitFor(() -> screenText().contains("男战士") || GameHandler.instance.isShowGameMap(), 10000);
		if (!GameHandler.instance.isShowGameMap()) {
			tap(200, 257);
			type(roleName);
			tap(400, 437);
		}
		if (!waitFor(() -> GameHandler.instance.isShowGameMap() && !Knight.isShowLoadingView(), 20000)) {
			throw new AssertionError("not in the world: " + screenText());
		}
		idle(500);
	}

	/** Taps the middle of a part of the game's windows, wherever it is on the screen. */
	public void tap(Component c) {
		int x = c.getWidth() / 2, y = c.getHeight() / 2;
		for (Component p = c; p != null; p = p.getParent()) {
			x += p.getX();
			y += p.getY();
		}
		tap(x, y);
	}

	/** Waits until the stand-in got the request "TYPE ID"; false when ms pass first. */
	public boolean waitForRequest(String typeAndId, long ms) {
		return waitFor(() -> server.received().contains(typeAndId), ms);
	}

	public void drag(int x1, int y1, int x2, int y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 10; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
		}
		// The game takes at most one move a frame and drops the others: the end point once more,
		// a frame later, so that the drop lands there even when frames are slow.
		idle(1010 / Math.max(1, Platform.getCurrentFPS()));
		touch(MotionEvent.ACTION_MOVE, x2, y2);
		touch(MotionEvent.ACTION_UP, x2, y2);
		idle(200);
	}

	/** The back key: the shown dialog takes it, else the activity. */
	public void back() {
		Dialog d = dialog();
		if (d != null) {
			d.onBackPressed();
		} else {
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
		idle(300);
	}

	/** The dialog on top, or null. */
	public Dialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing()) {
				return shown.get(i);
			}
		}
		return null;
	}

	/** Title and text of the dialog on top, or null. */
	public String dialogText() {
		Dialog d = dialog();
		if (d == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(String.valueOf(shadowOf(d).getTitle()));
		texts(d.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void texts(View v, StringBuilder sb) {
		if (v instanceof TextView && !(v instanceof EditText)) {
			sb.append('\n').append(((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	/** Presses button n (0 the first) of the dialog on top. */
	public void dialog(int n) {
		AlertDialog d = (AlertDialog) dialog();
		int which = n == 0 ? DialogInterface.BUTTON_POSITIVE : n == 1 ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_NEUTRAL;
		d.getButton(which).performClick();
		idle(300);
	}

	/** Types text into the open text input and confirms it. */
	public void type(String text) {
		waitFor(() -> dialog() != null && editText(dialog().getWindow().getDecorView()) != null, 3000);
		AlertDialog d = (AlertDialog) dialog();
		editText(d.getWindow().getDecorView()).setText(text);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(300);
	}

	private static EditText editText(View v) {
		if (v instanceof EditText) {
			return (EditText) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				EditText e = editText(((ViewGroup) v).getChildAt(i));
				if (e != null) {
					return e;
				}
			}
		}
		return null;
	}

	/** Saves what the display shows as target/play/NAME.png. */
	public File shot(String name) throws Exception {
		File dir = new File("target/play");
		dir.mkdirs();
		File f = new File(dir, name + ".png");
		Display.holder.save(f.getPath());
		return f;
	}

	/** Every text that the display shows, one line per drawn string. */
	public String screenText() {
		return String.join("\n", Display.holder.text());
	}

	/** Waits until the display shows text containing part; false when ms pass first. */
	public boolean waitForText(String part, long ms) {
		return waitFor(() -> screenText().contains(part), ms);
	}

	/** The colour the display shows at (x, y), as 0xAARRGGBB. */
	public int pixel(int x, int y) {
		return Display.holder.pixel(x, y);
	}

	/** How many times the stand-in got the request "TYPE ID". */
	public int count(String request) {
		return Collections.frequency(server.received(), request);
	}

	/**
	 * Taps the main UI's icon of function fn where the next drawn frame shows it: the bars lay
	 * their icons out as they paint, so an icon that a push adds or removes moves the others
	 * only in the frame after the push.
	 */
	public void icon(int fn) {
		int posted = Display.holder.posted();
		if (!waitFor(() -> Display.holder.posted() > posted, 10000)) {
			throw new AssertionError("no frame drawn");
		}
		TopUi ui = HandFunction.INSTANCE.getUi((short) fn);
		tap(ui.getX() + ui.getWidth() / 2, ui.getY() + ui.getHeight() / 2);
	}

	/**
	 * Slides the bottom bar in (its switch 175) when it is out, waits until it stands still, and
	 * taps its icon fn.
	 */
	public void bar(int fn) {
		BottomTaskManager bar = GameHandler.gameMapUi.bottomTaskManager;
		if (!bar.isEnter()) {
			icon(175);
		}
		if (!waitFor(() -> bar.isEnter() && bar.isOver(), 10000)) {
			throw new AssertionError("the bottom bar does not come in");
		}
		icon(fn);
	}

	/** Taps the n-th (0 the first) part labelled text in the shown windows, the top one first. */
	public void tap(String text, int n) {
		tap(shown(x -> text.equals(label(x)), n, text));
	}

	/** Waits until the shown windows have an n-th part that p picks, the top window first. */
	public Component shown(Predicate<Component> p, int n, String what) {
		Component[] c = new Component[1];
		if (!waitFor(() -> (c[0] = shownNow(p, n)) != null, 10000)) {
			throw new AssertionError("no " + what + " #" + n + " in " + screenText());
		}
		return c[0];
	}

	@SuppressWarnings("unchecked")
	public static Component shownNow(Predicate<Component> p, int n) {
		try {
			Field lf = Screen.class.getDeclaredField("layers");
			lf.setAccessible(true);
			List<Object> layers = (List<Object>) lf.get(Knight.getScreen());
			int[] left = { n };
			for (int i = layers.size() - 1; i >= 0; i--) {
				Field wf = layers.get(i).getClass().getDeclaredField("windows");
				wf.setAccessible(true);
				List<Component> windows = (List<Component>) wf.get(layers.get(i));
				for (int j = windows.size() - 1; j >= 0; j--) {
					Component c = find(windows.get(j), p, left);
					if (c != null) {
						return c;
					}
				}
			}
			return null;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The text that a button, tab or radio button shows, or null. */
	public static String label(Component c) {
		if (c instanceof DefaultButton) {
			return ((DefaultButton) c).getText();
		}
		if (c instanceof TabButton) {
			return ((TabButton) c).getText();
		}
		if (c instanceof TextButton) {
			return ((TextButton) c).getName();
		}
		if (c instanceof PartRadioButton) {
			return ((PartRadioButton) c).getText().getText();
		}
		if (c instanceof PartButton && ((PartButton) c).getText() != null) {
			return ((PartButton) c).getText().getText();
		}
		return null;
	}

	/** The n-th (0 the first) visible part under root that p picks, depth first, or null. */
	public static Component find(Component root, Predicate<Component> p, int n) {
		return find(root, p, new int[] { n });
	}

	private static Component find(Component c, Predicate<Component> p, int[] left) {
		if (!c.isVisible()) {
			return null;
		}
		if (p.test(c) && left[0]-- == 0) {
			return c;
		}
		for (int i = 0; i < c.getComponentCount(); i++) {
			Component f = find(c.getComponent(i), p, left);
			if (f != null) {
				return f;
			}
		}
		return null;
	}
}
