/*
 * Handles GM messages: CM_SYNC_GM_REPORT sends report text as message 101, and
 * handlerServerMessage routes the 101 reply to the chat window and broadcasts 106 and 108 to
 * GameHandler.gmbroadcast. Any other ID returns false.
 */
package com.solnonia.net.message;

import com.solnonia.DialogWindow;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.net.MessageOutputStream;

public class LogicGMMessageHandler {

	public final static LogicGMMessageHandler instance = new LogicGMMessageHandler();
	private LogicGMMessageHandler(){

	}

	public boolean handlerServerMessage(final MessageInputStream InputStream) {
		boolean result = true;
		switch(InputStream.getID()) {
			case 101:
				SM_SYNC_GM_REPORT(InputStream);
				break;

			case 106://接收到后台发过来的广播,跑马灯到界面上
				GameHandler.gmbroadcast.SM_PUSH_GM_BROADCAST(InputStream);
				break;
			case 108://推送停服公告给玩家
				GameHandler.gmbroadcast.SM_PUSH_SHOTDOWN_BROADCAST(InputStream);
				break;
			default:
				result = false;
		}
		return result;
	}

	/**
	 * GM客服上报协议*/
	public void CM_SYNC_GM_REPORT(String text){
		// Sent through LogicQueryInfoHandler, and no wait dialog is shown here.
		MessageOutputStream stream = LogicServerMessHandler.createLogicMessage(101);
		stream.writeUTF(text);
		LogicQueryInfoHandler.sendMessageToGameServer(stream);
	}
	private void SM_SYNC_GM_REPORT(MessageInputStream inputStream){
		GameHandler.chatWindow.SM_SYNC_GM_REPORT(inputStream);
		// Every open dialog is closed after the chat window has read the reply.
		DialogWindow.closeAllDialog();
	}
}
