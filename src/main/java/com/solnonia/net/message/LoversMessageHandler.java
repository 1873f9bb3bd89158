/*
 * Builds the lovers requests and routes the 8551 to 8553 replies to loveAdventureWindow or its
 * loversWindow. The 8551 reply closes all dialogs after forwarding, and 8552 closes them before
 * forwarding. The 8553 push closes none.
 */
package com.solnonia.net.message;

import com.solnonia.DialogWindow;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.net.MessageOutputStream;

public final class LoversMessageHandler {
	
	/**
	 * Returns false for any id other than the three below.
	 */
	public static boolean handlerMessage(MessageInputStream m_In){
		boolean isHand = true;
		switch (m_In.getID()) {
		case 8553:
			SM_PUSH_LOVERS_FACE(m_In);
			break;
		case 8551:
			SM_SYNC_GET_RECOMMAND_ROLE(m_In);
			break;
		case 8552:
			SM_SYNC_REQUEST_ROLE(m_In);
			break;
		default:
			isHand = false;
			break;
		}
		return isHand;
	}
	
	
	public static void SM_PUSH_LOVERS_FACE(MessageInputStream m_In){
		GameHandler.loveAdventureWindow.loversWindow.SM_PUSH_LOVERS_FACE(m_In);
	}
	
	
	/**
	 * 心动金童/玉女
	 */
	public static void CM_SYNC_GET_RECOMMAND_ROLE(){
		// Carries no payload, and the recommendations arrive as 8551.
		MessageOutputStream output = LogicServerMessHandler.createLogicMessage(8551);
		LogicQueryInfoHandler.sendMessageToGameServer(output);
	}
	public static void SM_SYNC_GET_RECOMMAND_ROLE(MessageInputStream input){
		GameHandler.loveAdventureWindow.SM_SYNC_GET_RECOMMAND_ROLE(input);
		DialogWindow.closeAllDialog();
	}
	
	/**
	 * 发送邀请
	 * @param roleID 对方的roleID
	 */
	public static void CM_SYNC_REQUEST_ROLE(long roleID){
		// Carries only the target role id and sends through the overload that takes a text
		// argument; the reply arrives as 8552.
		MessageOutputStream output = LogicServerMessHandler.createLogicMessage(8552);
		output.writeLong(roleID);
		LogicQueryInfoHandler.sendMessageToGameServer(output,"邀请中...");
	}
	public static void SM_SYNC_REQUEST_ROLE(MessageInputStream input){
		DialogWindow.closeAllDialog();
		GameHandler.loveAdventureWindow.SM_SYNC_REQUEST_ROLE(input);
	}
}
