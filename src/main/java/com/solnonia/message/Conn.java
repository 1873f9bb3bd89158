/*
 * Wraps one named TcpSocket with a host and port and turns connection failures into dialogs. The
 * constructor builds most error dialogs before any of them is needed. sendAndStart either sends on
 * the live socket or starts a background thread that connects and then sends, while send only
 * works on a live socket. The socket calls back onException and onSessionTimeout, which pick a
 * dialog by error type and show it only if it is not already visible. Subclasses supply
 * backToLogin and resizeConn, and can override isShowErrorWindow to silence errors.
 */
package com.solnonia.message;

import com.solnonia.core.PublicData;
import com.solnonia.core.TiButtonChick;
import com.solnonia.core.TiWindow;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.net.TcpListener;
import com.cyvolia.kvm.engine.net.TcpSocket;
import com.cyvolia.kvm.platform.Platform;

/**
 * 服务器连接抽象类
 *
 */

public abstract class Conn implements TcpListener {

	/**
	 * Values for the constructor's connType; CONN_PLATFORM also makes the last button of the retry
	 * dialogs close the platform.
	 */
	public static final byte CONN_PLATFORM   //平台服务器
							= 0;
	public static final byte CONN_GAMESERVER //游戏服务器
							= 1;
	
	private TiWindow heartWindow   = null;
	private TiWindow serverNetClose = null;
	private TiWindow notConnError = null;
	private TiWindow connError = null;
	private TiWindow connTimeOut = null;
	private TiWindow serverUpdate = null;
	
	private TcpSocket client = null;

	private String name = null;
	private String ip = null;
	private int port = 0;

	private TiWindow errorWindow = null;
	private TiButtonChick errorWindowChick = null;
	
	public Conn(int connType, String name){

		// Label of the last button: game-server connections get a cancel that only closes the dialog,
		// platform connections exit the game.
		String yesMsg = null;
		if(connType == CONN_GAMESERVER){
			yesMsg ="取消";
		}else{
			yesMsg ="退出游戏";
		}

		this.name = name;
		client = new TcpSocket(name);

		//网络异常通知
		serverNetClose = TiWindow.createErrorWindowSetNoShow();
		serverNetClose.setDocTextButton2("网络异常，与服务器断开，异常码=2", "重新登录",
				"退出游戏", new TiButtonChick() {
			
			public boolean chick(TiWindow ti, int index) {
				if(index == 0){
					backToLogin();
				}else{
					Platform.close();
				}
				return true;
			}
		});
		

		notConnError = TiWindow.createErrorWindowSetNoShow();
		notConnError.setDocTextButton3("网络异常，无法连接网络，请检查你的设备是否是联网状态!", "设置网络", "重试连接" , yesMsg, new TiButtonChick() {
			
			public boolean chick(TiWindow ti, int index) {

				// The settings button is the only branch here returning false; the others return
				// true after acting.
				if(index == 0){
					Platform.callPhoneSettings();
					return false;
				}else if(index == 1){
					resizeConn();
					return true;
				}else if(connType == CONN_PLATFORM){
					Platform.close();
					return true;
				}else{
					return true;
				}
				
				
			}
		});
		
		connError = TiWindow.createErrorWindowSetNoShow();
		connError.setDocTextButton2("连接服务器失败，请稍后再试。", "重试连接",yesMsg, new TiButtonChick() {

			public boolean chick(TiWindow ti, int index) {

				if(index == 0){
					resizeConn();
				}else if(connType == CONN_PLATFORM){
					Platform.close();
				}
				return true;
			}
		});
		
		connTimeOut = TiWindow.createErrorWindowSetNoShow();
		connTimeOut.setDocTextButton2("网络异常，连接网络超时，请稍后再试!", "重试连接",yesMsg, new TiButtonChick() {

			public boolean chick(TiWindow ti, int index) {

				if(index == 0){
					resizeConn();
				}else if(connType == CONN_PLATFORM){
					Platform.close();
				}
				return true;
			}
		});
		

		serverUpdate = TiWindow.createErrorWindowSetNoShow();
		serverUpdate.setDocTextButton2("连接服务器失败!", "重试连接",yesMsg, new TiButtonChick() {

			public boolean chick(TiWindow ti, int index) {
				if(index == 0){
					resizeConn();
				}else if(connType == CONN_PLATFORM){
					Platform.close();
				}
				return true;
			}
		});
		

		errorWindow = TiWindow.createErrorWindowSetNoShow();
		// Shared listener for errorWindow, whose text is reset on each show by showErrorWindow and
		// onException: index 0 returns to login, 1 closes the platform.
		errorWindowChick = new TiButtonChick() {

			public boolean chick(TiWindow ti, int index) {

				if(index == 0){
					backToLogin();
				}else if(index == 1){
					Platform.close();
				}
				return true;
			}
		};
	
	}
	
	public boolean isRuning(){
		return client.isRuning();
	}
	
	/**
	 * Builds heartWindow on the first call and reuses it afterwards; a visible one is not shown
	 * again.
	 */
	public void showHeartWindow(){
		if(heartWindow == null){
			heartWindow = TiWindow.createErrorWindowSetNoShow();
			heartWindow.setDocTextButton2("网络异常，与服务器断开，异常码=10", "重新登录", "退出游戏", new TiButtonChick() {
				
				public boolean chick(TiWindow ti, int index) {
					if(index == 0){
						backToLogin();
					}else{
						Platform.close();
					}
					return true;
				}
			});
		}
		if(!heartWindow.isVisible()){
			heartWindow.showCenter();
		}
		
	}
	public void showNetConnError(){
		// Platform.isConnect chooses between the server-failure dialog and the no-network dialog.
		if(Platform.isConnect()){
			if(!connError.isVisible()){
				connError.showCenter();
			}
		}else{
			if(!notConnError.isVisible()){
				notConnError.showCenter();
			}
		}
	}
	public void showErrorWindow(int msgID){
		if(!errorWindow.isVisible()){
			// The shown code is the id shifted left by two, so msgID 5 appears as H=20; while the
			// window is visible, a new error does not replace its text.
			int eT=msgID<<2;
    	    Knight.clearMessageEvent();
			errorWindow.setDocTextButton2("网络断连H="+eT, "重新登录", "退出游戏", errorWindowChick);
			errorWindow.showCenter();	
		}
	}
	
	/**
	 * synchronized covers only creating the thread; the connect and send run later on that thread
	 * and read ip and port, so setIp and setPort must come first.
	 */
	private synchronized void start(final MessageOutputStream mos) {
		if (PublicData.waitWindow != null) {
			PublicData.waitWindow.showCenter();
		}
		final Conn conn = this;
		Thread t = new Thread(name + " thread") {
			public void run() {
				System.err.println("起服");
				client.start(conn, ip, port);
				// The queued message is sent only if the connection came up; otherwise the wait
				// window is closed here.
				if (mos != null && client.isRuning()) {
					client.send(mos);
					System.err.println("起服发消息");
				} else {
					if (PublicData.waitWindow != null) {
						PublicData.waitWindow.close();
					}
				}
			}
		};
		t.start();
	}
	
	/**
	 * 发送
	 */
	public boolean send(MessageOutputStream mos) {
		// Returns false and drops the message when the socket is not running; sendAndStart
		// connects first instead.
		if (client.isRuning()) {
			client.send(mos);

			return true;
		}
		return false;

	}

	public void sendAndStart(MessageOutputStream mos) {
		if (client.isRuning()) {
			client.send(mos);
		} else {
			start(mos);
		}
	}
	
	/**
	 * 关闭
	 */
	public void close(){
		client.close();
	}
	
	public abstract MessageOutputStream getErrorMos();
	public abstract void backToLogin();
	public abstract void resizeConn();
	public boolean isShowErrorWindow(int exType){
		return true;
	}
	
	public void onException(Exception e, int exType, int msgid, String param) {
		
		
		if(e != null){
			e.printStackTrace();
		}
		// The wait window is hidden before the isShowErrorWindow check, so even silenced errors
		// clear it.
		if(PublicData.waitWindow != null){
			PublicData.waitWindow.show(false);
		}
		if(!isShowErrorWindow(exType)){
			return;
		}
		switch (exType) {
		case 0:
			// As in showErrorWindow, msgid 3 would show W=12.
			int eW=msgid<<2;
			if(!errorWindow.isVisible()){
				Knight.clearMessageEvent();
			    errorWindow.setDocTextButton2("网络断连W="+eW, "重新登录", "退出游戏", errorWindowChick);
			    errorWindow.showCenter();
			}
			break;
		case 1:
			int eR=msgid<<2;
			if(!errorWindow.isVisible()){
				Knight.clearMessageEvent();
			    errorWindow.setDocTextButton2("网络断连R="+eR+", " + param, "重新登录", "退出游戏", errorWindowChick);
			    errorWindow.showCenter();
			}
			break;

		// Connection failure: same choice as showNetConnError.
		case 2:
			if(Platform.isConnect()){
				if(!connError.isVisible()){
					connError.showCenter();
				}
			}else{
				if(!notConnError.isVisible()){
					notConnError.showCenter();
				}
			}
			break;
		case 4:
			if(!serverNetClose.isVisible()){
				serverNetClose.showCenter();
			}

			break;
		case 5:
			if(!serverNetClose.isVisible()){
				serverNetClose.showCenter();
			}
			break;
		// Any other type, such as 3, shows no dialog.
		default:
			break;
		}
		
	}
	public void onSessionClosed() {
	}

	
	/**
	 * Shows connTimeOut once; its retry button calls resizeConn.
	 */
	public void onSessionTimeout() {
		
		if(!connTimeOut.isVisible()){
			connTimeOut.showCenter();		
		}
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public int getPort() {
		return port;
	}
	public void setPort(int port) {
		this.port = port;
	}
	
	
	
}
