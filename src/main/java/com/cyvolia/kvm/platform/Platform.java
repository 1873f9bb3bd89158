package com.cyvolia.kvm.platform;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.io.InputStream;
import java.util.HashMap;

/**
 * The engine's link to Android: the activity, its GameView, the logical screen size, the frame
 * rate, message boxes, the text input, preferences and music. Dialogs may be asked for from any
 * thread; they are built on the UI thread.
 */
public class Platform {
	public static String imei = null;

	public static boolean DEBUG = false;

	/** Logical canvas size; GameView.zoomSize may change it when the surface arrives. */
	public static int defaultMaxW = 800;
	public static int defaultMaxH = 480;

	/** Offscreen buffer and scaling on or off. */
	public static boolean zoomBool = false;

	/** Frame-rate bucket 0..5, set by GameView every frame. */
	public static int fpsPain = 0;

	/** System.nanoTime() at the start of the current frame. */
	public static long startUpdateTime = 0;

	/** Name of the preferences that getPre reads. */
	public static final String PRE_NAME = "knight_pre";

	private static App app = null;
	private static AppView appView = null;
	private static GameView gameView = null;

	private static int width = 0;
	private static int height = 0;
	private static int fps = 30;
	private static int fontSize = 18;
	private static int sceneX = 0;
	private static int sceneY = 0;

	private static final HashMap<String, Bitmap> assetsBitmaps = new HashMap<String, Bitmap>();
	private static final SoundPlayer soundPlayer = new MediaSoundPlayer();

	private static AlertDialog inputDialog = null;
	private static EditText inputText = null;

	/**
	 * Builds the GameView on the calling (UI) thread, shows it, and hands it frames and touches
	 * for view.
	 */
	public static void start(App application, AppView view) {
		app = application;
		appView = view;
		gameView = new GameView(application);
		gameView.setMaxFPS(fps);
		gameView.start();
		application.setContentView(gameView);
	}

	public static App getApp() {
		return app;
	}

	public static AppView getAppView() {
		return appView;
	}

	public static GameView getPView() {
		return gameView;
	}

	/**
	 * The logical size is w x h with the offscreen buffer on; GameView.zoomSize fits it to the
	 * surface and caps the height at the maximum.
	 */
	public static void initBuffImg(int w, int h, int maxW, int maxH) {
		defaultMaxW = w;
		defaultMaxH = h;
		zoomBool = true;
	}

	public static void surfaceChanged(int w, int h) {
		width = w;
		height = h;
	}

	public static int getWidth() {
		return width > 0 ? width : defaultMaxW;
	}

	public static int getHeight() {
		return height > 0 ? height : defaultMaxH;
	}

	public static int getCenterX() {
		return getWidth() / 2;
	}

	public static int getCenterY() {
		return getHeight() / 2;
	}

	public static void setSceneXY(int x, int y) {
		sceneX = x;
		sceneY = y;
	}

	public static void setFps(int f) {
		fps = f;
		if (gameView != null) {
			gameView.setMaxFPS(f);
		}
	}

	public static int getFps() {
		return fps;
	}

	public static int getMaxFPS() {
		return gameView == null ? fps : gameView.getMaxFPS();
	}

	public static int getCurrentFPS() {
		int current = gameView == null ? 0 : (int) gameView.getCurrentFPS();
		return current > 0 ? current : getMaxFPS();
	}

	public static int getFpsPian() {
		return fpsPain;
	}

	public static int getNowFrame() {
		return gameView == null ? 0 : gameView.getNowFrame();
	}

	public static void setFontSize(int size) {
		fontSize = size;
	}

	public static int getFontSize() {
		return fontSize;
	}

	public static boolean isConnect() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static String getPlatformModel() {
		return imei;
	}

	/**
	 * A developer setting, or null when it is not set.
	 */
	public static String getPre(String key) {
		SharedPreferences pre = app.getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE);
		return pre.getString(key, null);
	}

	/**
	 * An image from the assets, decoded once and kept; null when there is none.
	 */
	public static Bitmap getAssetsBitmap(String name) {
		synchronized (assetsBitmaps) {
			if (!assetsBitmaps.containsKey(name)) {
				Bitmap bitmap = null;
				InputStream is = ResourceLoader.getInputStream(name, ResourceLoader.LOADER_ASSETS);
				if (is != null) {
					bitmap = BitmapFactory.decodeStream(is, null, BitmapOptions.INSTANCE);
					try {
						is.close();
					} catch (Exception e) {
					}
				}
				assetsBitmaps.put(name, bitmap);
			}
			return assetsBitmaps.get(name);
		}
	}

	public static void showMessageBox(final String title, final String msg) {
		app.runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(app).setTitle(title).setMessage(msg).setPositiveButton("确定", null).show();
			}
		});
	}

	/**
	 * Button i calls m.buttonClick(i); the first button is 0.
	 */
	public static void showMessageBox(final PlatformMessage m) {
		app.runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(app).setTitle(m.title).setMessage(m.msg)
						.setCancelable(false).setPositiveButton(m.buttons[0], (dialog, which) -> m.buttonClick(0));
				if (m.buttons.length > 1) {
					builder.setNegativeButton(m.buttons[1], (dialog, which) -> m.buttonClick(1));
				}
				builder.show();
			}
		});
	}

	/**
	 * An error the game cannot go on from: its button ends the game.
	 */
	public static void showMessageBoxError(final String title, final String msg) {
		app.runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(app).setTitle(title).setMessage(msg).setCancelable(false)
						.setPositiveButton("确定", (dialog, which) -> close()).show();
			}
		});
	}

	/**
	 * Leaves the game: stops the draw loop and the music, then the activity exits.
	 */
	public static void close() {
		if (gameView != null) {
			gameView.close();
		}
		stopAllMusic();
		app.runOnUiThread(new Runnable() {
			public void run() {
				app.onAppExit();
				app.finish();
			}
		});
	}

	/**
	 * Opens the address, an update package or a web page, with whatever the device views it
	 * with.
	 */
	public static void updateApp(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		app.startActivity(intent);
	}

	public static void callPhoneSettings() {
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		app.startActivity(intent);
	}

	public static void playMusic(String path, boolean loop) {
		soundPlayer.playMusic(path, loop);
	}

	public static void stopAllMusic() {
		soundPlayer.stopAllMusic();
	}

	/**
	 * Opens the text input for e.
	 */
	public static void showInput(KEditText e) {
		GameView.openIMEKeyboard(e);
	}

	/**
	 * UI thread: an editor holding value. Its OK, the keyboard's done and back all close it
	 * through GameView, which hands the text on with handlerButtonOK.
	 */
	public static void showEditText(String value) {
		inputText = new EditText(app);
		inputText.setSingleLine(true);
		inputText.setText(value);
		inputText.selectAll();
		inputText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		inputText.setOnEditorActionListener((v, actionId, event) -> {
			GameView.closeIMEKeyboard();
			return true;
		});
		inputDialog = new AlertDialog.Builder(app).setView(inputText)
				.setPositiveButton("确定", (dialog, which) -> GameView.closeIMEKeyboard())
				.setOnCancelListener(dialog -> GameView.closeIMEKeyboard()).show();
	}

	/**
	 * UI thread: takes the editor's text, closes it and gives the text to the GameView.
	 */
	public static void handlerButtonOK() {
		if (inputText == null) {
			return;
		}
		String text = inputText.getText().toString();
		if (inputDialog.isShowing()) {
			inputDialog.dismiss();
		}
		inputText = null;
		inputDialog = null;
		gameView.insertText(text);
	}

	/**
	 * Music files played with MediaPlayer, one player for each file.
	 */
	private static class MediaSoundPlayer extends SoundPlayer {
		private final HashMap<String, MediaPlayer> players = new HashMap<String, MediaPlayer>();

		@Override
		public synchronized void playMusic(String resName, boolean isLoop) {
			stopAllMusic();
			MediaPlayer player = new MediaPlayer();
			try {
				player.setDataSource(resName);
				player.setLooping(isLoop);
				player.prepare();
				player.start();
				players.put(resName, player);
			} catch (Exception e) {
				System.err.println("无法播放音乐：" + resName + " " + e);
				player.release();
			}
		}

		@Override
		public synchronized void stopMusic(String resName) {
			MediaPlayer player = players.remove(resName);
			if (player != null) {
				player.stop();
				player.release();
			}
		}

		@Override
		public synchronized void stopAllMusic() {
			for (MediaPlayer player : players.values()) {
				player.stop();
				player.release();
			}
			players.clear();
		}
	}
}
