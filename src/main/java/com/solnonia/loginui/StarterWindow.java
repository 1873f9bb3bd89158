/*
 * Start-up window that runs the launch steps by state: reading packaged resources, loading map
 * data, setting up the network and starting the game connection. Every frame it paints the shared
 * loading view. run does the work for the current state, so setState must come before it; state
 * starts at 0, and for 0 run does nothing.
 */
package com.solnonia.loginui;

import android.graphics.Bitmap;

import com.solnonia.ChannelLogic;
import com.solnonia.core.PublicData;
import com.solnonia.message.NetHandler;
import com.solnonia.model.GTime;
import com.cyvolia.MapInfo;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.file.KResSystem;
import com.cyvolia.kvm.platform.Graphics;

public class StarterWindow extends Window implements Runnable {

	public static final byte STATE_READ_APK_RES = -1;
	public static final byte STATE_SHOW_LOGO = -2;
	public static final byte STATE_COPY_RES = -3;
	public static final byte STATE_CONN_PLATFORM = -4;//连接平台
	public static final byte STATE_DOWN_APP = -5;
	public static final byte STATE_DOWN_RES = -6;
	public static final byte STATE_READ_RES = -7;
	public static final byte STATE_FREE_DOWN_RES = -8;
	public static final byte STATE_SHOW_SERVER = -9;//显示服务器

	Bitmap logoImg = null;
	GTime time = new GTime();

	int state = 0;

	ShowResLoadingNotify startLoadingNotify;

	public StarterWindow() {
		startLoadingNotify = new ShowResLoadingNotify();
	}

	@Override
	public void run() {
		switch (state) {
		case STATE_READ_APK_RES:
			KResSystem.init(startLoadingNotify);
			startLoadingNotify.init();
			KResSystem.startTask(0);
			startLoadingNotify.setInfo("正在读取数据");
			MapInfo.load();
			startLoadingNotify.setInfo("正在连接服务器");
			PublicData.init();
			NetHandler.initNet();
			setStartToConnPlatform();
			break;
		// Starts task 1, then goes straight on to reading the resource header by calling run again
		// in the new state.
		case STATE_DOWN_RES:// 下载资源
			KResSystem.startTask(1);
			setState(STATE_READ_RES);
			run();
			break;
		case STATE_READ_RES:// 读取res文件
			KResSystem.readHead();
			// Enters the logo state and sets the timer that paintComponent checks.
			setState(STATE_SHOW_LOGO);
			time.change(2);
			break;
		default:
			break;
		}
	}

	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		if (state == STATE_SHOW_LOGO) {
			ChannelLogic.INSTANCE.paintLogo(g, showx, showy, frame, "Logo");
			if(time.checkTimeIsZero()) {
			}
		}
		// The loading view is painted in every state, on top of the logo when there is one.
		startLoadingNotify.paint(g);
	}

	void setState(int state) {
		this.state = state;
	}

	void setStartToConnPlatform() {
		setState(STATE_CONN_PLATFORM);
		NetHandler.startGame();
	}
}
