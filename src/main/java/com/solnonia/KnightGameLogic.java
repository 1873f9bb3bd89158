/*
 * Application logic the engine calls into. onAppCreate and onAppInit set the display buffers,
 * frame rate and font, start the Knight engine and, after network and SD-card checks, queue
 * creation of the login window. It also supplies sprite logic and parts by type and dispatches
 * script lines to a fixed table of ScriptHandlers. It tracks background music through the static
 * musicType and musicPlayBool, draws outlined text, and each second keeps the game-server
 * connection alive with a heartbeat.
 */
package com.solnonia;

import com.solnonia.core.PublicData;
import com.solnonia.loginui.LoginWindow;
import com.solnonia.message.GameHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.model.GTime;
import com.solnonia.net.PlatformMsgHandler;
import com.solnonia.opration.SetUpWindow;
import com.solnonia.script.AniScript;
import com.solnonia.script.ChatScript;
import com.solnonia.script.CloseWait;
import com.solnonia.script.FightScript;
import com.solnonia.script.FrameChangae;
import com.solnonia.script.GoFunction;
import com.solnonia.script.JumpMapScript;
import com.solnonia.sprite.DoorSpriteLogic;
import com.solnonia.sprite.FightBg;
import com.solnonia.sprite.MonsterSpriteLogic;
import com.solnonia.sprite.NpcSpriteLogic;
import com.solnonia.sprite.OtherSpriteLogic;
import com.cyvolia.channel.ChannelManager;
import com.cyvolia.kvm.engine.AppLogic;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.engine.scene.SpriteLogic;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Platform;
import com.cyvolia.kvm.platform.Pngc;
import com.cyvolia.kvm.platform.ResourceLoader;

import java.io.File;

public class KnightGameLogic extends AppLogic {
	public static final byte LAYER_ID_GAME = -1;
	public static final byte LAYER_ID_GAME_WINDOW = 0;
	public static final byte LAYER_ID_DIALOG = 1;
	public static final byte LAYER_ID_NEWBIE = 2;
	public static final byte LAYER_ID_NEWBIE_LOADING = 3;
	public static final byte LAYER_ID_SHOW_WINDOW = 4;
	public static final byte LAYER_ID_LOADING = 5;
	public static final byte LAYER_ID_ERROR_DIALOG = 6;
	public static final int LOGIN_MUSIC = 0;
	public static final int SCENE_MUSIC = 1;
	public static final int Fight_MUSIC = 2;
	public static final int openLevel = 21;
	/**
	 * Set in onAppInit; getInstance returns null before that.
	 */
	private static KnightGameLogic instance = null;

	public static KnightGameLogic getInstance() {
		return instance;
	}

	@Override
	public SpriteLogic createSpriteLogic(int spriteLogicType) {
		return spriteLogicType == 5 ? new FightBg()
				: spriteLogicType == 4 ? new DoorSpriteLogic()
						: spriteLogicType == 2 ? new NpcSpriteLogic()
								: spriteLogicType == 3 ? new MonsterSpriteLogic()
										: new OtherSpriteLogic();
	}

	@Override
	public Part createPartImpl(byte type, int pid, int x, int y, int width, int height) {
		return new Part();
	}

	public static void paintErr(String err) {
	}

	/**
	 * 
	 * @param speed
	 * @return 希望的帧率
	 */
	public static int getDefaultPainSpeed(int speed) {
		int defaultfps;
		// Buckets 0 to 3 map to falling targets from 28 down to 13; any other bucket, negatives
		// included, gets 10.
		switch (Platform.getFpsPian()) {
		case 0:
			defaultfps = 28;
			break;
		case 1:
			defaultfps = 22;
			break;
		case 2:
			defaultfps = 17;
			break;
		case 3:
			defaultfps = 13;
			break;
		default:
			defaultfps = 10;
			break;
		}
		return defaultfps;
	}

	/**
	 * 
	 * <p>
	 * 获取当前移动跳动跳动的帧率
	 * 
	 * @return
	 */
	public static int getDefaultPainJumpFps(int jumpFPS) {
		// Scales jumpFPS from the logic rate to the current rate: with defaultLogicFPS 100,
		// jumpFPS 20 and 60 current fps, jfps is 5.0 and the result 12. A jumpFPS of 0 makes jfps
		// infinite and the result 0.
		float jfps = ((float) KnightGameLogic.defaultLogicFPS) / jumpFPS;
		return (int) (Platform.getCurrentFPS() / jfps);
	}

	public KnightGameLogic() {

	}

	public static int musicType = -1;
	public static int oldMusicType = 0;
	/** 默认的逻辑帧率 */
	public static int defaultLogicFPS = 100;
	public static OnTouchEffect onTouchEffect = null;

	@Override
	public void onAppCreate() {
		Platform.initBuffImg(800, 480, 960, 640);
	}

	@Override
	public void onAppInit() {
		Platform.setFps(60);
		Platform.setFontSize(18);
		instance = this;
		// The engine starts before the checks below, so a failed check leaves it running with only
		// the error box and no login window.
		com.cyvolia.kvm.engine.Knight.start(this, LoadingTransition.instance);
		if (!Platform.isConnect()) {
			Platform.showMessageBoxError("网络检测", "当前网络不可用，请设置好你的网络连接再进行游戏!");
			return;
		}
		// A result of 0 or 1 stops start-up with a message; any other value continues.
		int v = ResourceLoader.setResDirToSDCrad(ChannelConfig.sdCarDirName, ChannelConfig.packName);
		if (v == 0) {
			Platform.showMessageBoxError("温馨提示", "没有找到SD卡，无法进行游戏。");
			return;
		} else if (v == 1) {
			Platform.showMessageBoxError("温馨提示", "SD卡创建目录失败，请检查SD卡是否已满！");
			return;
		}
		Knight.queueSynEvent(new Runnable() {
			@Override
			public void run() {
				onTouchEffect = new OnTouchEffect();
				PublicData.loginWindow = new LoginWindow();
				PublicData.loginWindow.show(true);
				PublicData.loginWindow.run();
			}
		});
	}

	@Override
	public void onAppExit_() {
		NetHandler.instance.closeGameConn();
		NetHandler.instance.closePlatformConn();
		if (PublicData.loginWindow != null) {
			PublicData.loginWindow.closeConn();
		}
		ChannelManager.releaseChannel("quit");
	};

	@Override
	public void onAppPause() {
		// Clearing musicPlayBool keeps the playMusic call on resume from skipping the track as
		// already playing.
		musicPlayBool = false;
		Platform.stopAllMusic();
	}

	@Override
	public void onAppResume() {
		if (!Platform.isConnect() && NetHandler.instance.isConGameServer()) {
			NetHandler.instance.showGameServerNetClose();
		}
		// musicType keeps the last started track through a pause, so resume restarts it; stopMusic
		// sets it to -1, which keeps resume silent.
		if (PublicData.userRms != null && musicType != -1) {
			playMusic(musicType);
		}
	}

	private static boolean musicPlayBool = false;

	public static void stopMusic() {
		musicPlayBool = false;
		musicType = -1;
		Platform.stopAllMusic();
	}

	public static void playMusic(int state) {
		// oldMusicType records the request even when music is off in SetUpWindow or the state is
		// unknown; musicType changes only after a track actually starts, and asking for the track
		// already playing does nothing.
		oldMusicType = state;
		if (!SetUpWindow.isPlayMusic) {
			return;
		}
		if (musicPlayBool) {
			if (state == musicType)
				return;
		}
		String musicDir = ResourceLoader.getSDCarPath() + File.separatorChar + "other" + File.separatorChar;
		switch (state) {
		case LOGIN_MUSIC: {
			Platform.playMusic(musicDir + "login.mp3", true);
			musicPlayBool = true;
			break;
		}
		case SCENE_MUSIC: {
			Platform.playMusic(musicDir + "scene.mp3", true);
			musicPlayBool = true;
			break;
		}
		case Fight_MUSIC:
			Platform.playMusic(musicDir + "fight.mp3", true);
			musicPlayBool = true;
			break;
		default:
			return;
		}
		musicType = state;
	}

	private static ScriptHandler[] scripts = {
		new GoFunction(), 
		new FightScript(), 
		new ChatScript(), 
		new FrameChangae(),
		new AniScript(),
		new CloseWait(),
		new JumpMapScript()
	};
	public void onScript(final String script) {
		if(script == null)
			return;
		if(script.length() < 1){
			return;
		}
		// The work is deferred through Knight.queueEvent; the line is split on single spaces, the
		// first word is the script head, and every handler whose isScriptHead accepts it gets the
		// whole word array, not only the first match.
		Knight.queueEvent(new Runnable() {
			@Override
			public void run() {
				String[] s = script.split(" ");
				for(int i=0;i<scripts.length;++i) {
					if(scripts[i].isScriptHead(s[0]))
						scripts[i].handler(s);
				}
			}
		});
	}
	public static void drawBString(Graphics g, String string, int x, int y, int align, int bgColor, int fColor) {

		g.setColor(bgColor);
		// Four copies in bgColor, one pixel left, up, right and down, then the fColor copy on top,
		// give the text a one-pixel outline.
		g.drawString(string, x - 1, y, align);
		g.drawString(string, x, y - 1, align);
		g.drawString(string, x + 1, y, align);
		g.drawString(string, x, y + 1, align);
		g.setColor(fColor);
		g.drawString(string, x, y, align);
	}
	
	/**
	 * 
	 * <p>
	 * 描绘大黑体字体在屏幕中央
	 * 
	 * @param g
	 * @param string
	 * @param x
	 * @param y
	 */
	public static void drawBStringScreenCenter(Graphics g, String string, int x, int y) {
		// Always draws at the centre of Knight's screen, outlined in colour 0 with a 0xFFFFFFFF
		// fill.
		drawBString(g, string, Knight.getWidth() / 2, Knight.getHeight() / 2, 3, 0, 0xFFFFFFFF);
	}

	public static void drawBString(Graphics g, int fontSize, String string, int x, int y, int align, int bgColor,
			int fColor) {
		g.setFont(Font.getSizeFont(fontSize));
		g.setColor(bgColor);
		g.drawString(string, x - 1, y, align);
		g.drawString(string, x, y - 1, align);
		g.drawString(string, x + 1, y, align);
		g.drawString(string, x, y + 1, align);
		g.setColor(fColor);
		g.drawString(string, x, y, align);
		g.setFont(Font.getDefaultFont());
	}

	public static void queueStopMessageNextSynEvent(NextSynRunnable runnable) {
		Knight.queueNextSynEvent(runnable);
	}

	@Override
	public void paint800x400(Graphics g, int x, int y, int w, int h) {
		Pngc p = ResManager3.getPngc(0x1542);
		if(p != null) {
			// The rectangle grows by clip 0's width and height on each side, so the 3x3 frame's
			// border lies outside the given area; nothing is drawn when the resource is missing.
			p.fill3x3CColor(g, x - p.getClipw(0), y - p.getCliph(0), w + p.getClipw(0)*2, h + p.getCliph(0)*2, 0);
		}
	}
	@Override
	public boolean isBackKey() {
		// True only while PublicData.waitWindow exists and is visible.
		return PublicData.waitWindow != null && PublicData.waitWindow.isVisible();
	}
	private static final long CLOSE_TIME = 180_000;
	private static final long HEART_TIME = 30_000;
	private static long sendHeartBeatTime = 0;
	@Override
	public void onTimeSecond(long nowtime) {
		if (NetHandler.instance.isConGameServer()) {
			if(GameHandler.storyWindow != null && GameHandler.storyWindow.isVisible()) {
				GameHandler.storyWindow.nextTime();
			}
			GameHandler.instance.sendXyToServer();
			// A gameHeartBeatTime of 0 seeds both clocks with now. Later, a gap over CLOSE_TIME
			// since gameHeartBeatTime closes the connection and shows the heart window; otherwise
			// a heartbeat goes out whenever more than HEART_TIME has passed since the last send,
			// so with seeding at 0 the first send is at the first tick past 30_000.
			if (NetHandler.gameHeartBeatTime == 0) {
				sendHeartBeatTime = nowtime;
				NetHandler.gameHeartBeatTime = nowtime;
			}
			else if(nowtime - NetHandler.gameHeartBeatTime > CLOSE_TIME) {
				System.err.println("心跳断开服务器连接");
				NetHandler.instance.closeGameConn();
				NetHandler.getGameServerConn().showHeartWindow();
			} else if(nowtime - sendHeartBeatTime > HEART_TIME) {
				sendHeartBeatTime = nowtime;
				NetHandler.instance.sendMessageToGameServer(PlatformMsgHandler.createPaltformMessage(88));
			}
			
		}
	}
	@Override
	public void onTimeFrame(int nowframe) {
		GTime.checkGTimeListener();
	}
	@Override
	public void onAppPlatformKeyBack() {
		// Forwards the platform back key to ChannelLogic through the engine event queue.
		Knight.queueEvent(new Runnable() {
			@Override
			public void run() {
				ChannelLogic.INSTANCE.onAppPlatformKeyBack();
			}
		});
	}
}
