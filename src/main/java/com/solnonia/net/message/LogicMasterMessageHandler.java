/*
 * Routes relationship protocol messages with IDs 7110 through 7114 to the matching method on the
 * friend window's master pane, which reads the payload itself; handlerMessage returns false and
 * leaves the stream unread for any other ID.
 */
package com.solnonia.net.message;

import com.solnonia.message.GameHandler;
import com.cyvolia.kvm.engine.net.MessageInputStream;

public class LogicMasterMessageHandler {

	public static final LogicMasterMessageHandler instance = new LogicMasterMessageHandler();

	/**
	 * The private constructor makes the static instance the only one.
	 */
	private LogicMasterMessageHandler() {
	}

	/**
	 * 师徒关系协议
	 */
	public boolean handlerMessage(MessageInputStream mis) {
		boolean rt = true;
		switch (mis.getID()) {
		case 7111:
			GameHandler.friendMainWindow.masterPane.SM_Reation_Master_GetList(mis);
			break;
		case 7113:
			GameHandler.friendMainWindow.masterPane.SM_Reation_Master_Recommend(mis);
			break;
		case 7110:
			GameHandler.friendMainWindow.masterPane.SM_Reation_Master_Append(mis);
			break;
		case 7112:
			GameHandler.friendMainWindow.masterPane.SM_Reation_Master_Handle(mis);
			break;
		case 7114:
			GameHandler.friendMainWindow.masterPane.SM_Reation_Master_Unchain(mis);
			break;
		default:
			rt = false;
			break;
		}

		return rt;
	}

}
