/*
 * Builds the store requests and routes the store replies 8801 to 8811, mostly to storeWindow. For
 * 8803 to 8810, the request and reply use the same id. Sync replies close all dialogs, while the
 * 8801, 8802 and 8808 push messages do not. One instance serves everything, because the
 * constructor is private.
 */
package com.solnonia.net.message;

import com.solnonia.DialogWindow;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.net.MessageOutputStream;

public class LogicStoreInfoHandler {
	
	/**
	 * The only instance, since the private constructor blocks any other.
	 */
	public static final LogicStoreInfoHandler instance = new LogicStoreInfoHandler();
	
	private LogicStoreInfoHandler(){}

	public boolean handlerMessage(MessageInputStream m_In) {
		boolean isHand = true;
		switch (m_In.getID()) {
			case 8801:
				SM_PUSH_OPNE_STONE_SHOP_FACE(m_In);
				break;
			case 8802:
				SM_PUSH_OPNE_EXCHANGE_SHOP_FACE(m_In);
				break;
			// These cases close dialogs after forwarding, while 8807 and 8809 to 8811 close them
			// before forwarding.
			case 8803:
				SM_SYNC_OPNE_STONE_SHOP_FACE(m_In);
				DialogWindow.closeAllDialog();
				break;
			case 8804:
				SM_SYNC_OPNE_EXCHANGE_SHOP_FACE(m_In);
				DialogWindow.closeAllDialog();
				break;
			case 8805:
				SM_SYNC_BUY_MERCHANDISE(m_In);
				DialogWindow.closeAllDialog();
				break;
				
			case 8806:
				SM_SYNC_OPNE_EQUIP_SHOP_FACE(m_In);
				DialogWindow.closeAllDialog();
				break;
			case 8807:
				DialogWindow.closeAllDialog();
				SM_SYNC_OPEN_GOLD_COIN_SHOP_FACE(m_In);
			break;
			case 8808:
				SM_PUSH_TIME_LIMIT_DESCRIBE(m_In);
				break;
			case 8809:
				DialogWindow.closeAllDialog();
				GameHandler.storeWindow.SM_SYNC_OPEN_SECRET_SHOP(m_In);
				break;
			case 8810:
				DialogWindow.closeAllDialog();
				GameHandler.storeWindow.SM_SYNC_BUY_SECRET_MERCHANDISE(m_In);
				break;
			case 8811:
				DialogWindow.closeAllDialog();
				GameHandler.storeWindow.SM_PUSH_REFRESH_LEFT_TIME(m_In);
				break;
			default:
			isHand = false;
			break;
		}
		return isHand;
	}
	
	/**
	 * 购买黑市商品
	 * msgId - 8810
	 */
	public void CM_SYNC_BUY_SECRET_MERCHANDISE(int secretMerId,int buyCount){
		// Writes the merchandise id and then the count, both as ints.
		MessageOutputStream t_Out = LogicServerMessHandler.createLogicMessage(8810);
		t_Out.writeInt(secretMerId);
		t_Out.writeInt(buyCount);
		LogicQueryInfoHandler.sendMessageToGameServer(t_Out);
	}
	
	
	/**
	 * 黑市面板 
	 * msgId - 8809
	 *  
	 */
	public void CM_SYNC_OPEN_SECRET_SHOP(){
		// Carries no payload, and the panel data returns as 8809.
		MessageOutputStream t_Out = LogicServerMessHandler.createLogicMessage(8809);
		LogicQueryInfoHandler.sendMessageToGameServer(t_Out);
	}
	/**
	 * 限时商品描述信息
	 * @param m_In
	 */
	private void SM_PUSH_TIME_LIMIT_DESCRIBE(MessageInputStream m_In){
		GameHandler.storeWindow.SM_PUSH_TIME_LIMIT_DESCRIBE(m_In);
	}
	
	
	
	/**
	 * 充值面板
	 * msgId - 8807
	 */
	public void CM_SYNC_OPEN_GOLD_COIN_SHOP_FACE(){
		// Carries no payload, and the reply arrives as 8807.
		MessageOutputStream t_Out = LogicServerMessHandler.createLogicMessage(8807);

		LogicQueryInfoHandler.sendMessageToGameServer(t_Out);
	}
	public void SM_SYNC_OPEN_GOLD_COIN_SHOP_FACE(MessageInputStream m_In){
		GameHandler.storeWindow.SM_SYNC_OPEN_GOLD_COIN_SHOP_FACE(m_In);
	}
	
	/**
	* 请求打开强化石的商店面板
	*/
	public void CM_SYNC_OPNE_STONE_SHOP_FACE(long roleId, int level) {
		// Writes the role id as a long and then the level through writeByte, and the reply arrives
		// as 8803.
		MessageOutputStream t_Out = LogicServerMessHandler.createLogicMessage(8803);
		t_Out.writeLong(roleId);
		t_Out.writeByte(level);
		LogicQueryInfoHandler.sendMessageToGameServer(t_Out);
	}
	
	/**
	* 将详细的强化石商店阶段信息发送到客户端
	*/
	private void SM_SYNC_OPNE_STONE_SHOP_FACE(MessageInputStream m_In) {
		GameHandler.storeWindow.SM_SYNC_OPNE_STONE_SHOP_FACE(m_In);
	}

	
	/**
	* 将概述的强化石商店阶段信息发送到客户端
	*/
	private void SM_PUSH_OPNE_STONE_SHOP_FACE(MessageInputStream m_In) {
		GameHandler.storeWindow.SM_PUSH_OPNE_STONE_SHOP_FACE(m_In);
	}
	
	/**
	* 请求打开兑换石的商店面板
	*/
	public void CM_SYNC_OPNE_EXCHANGE_SHOP_FACE(long roleId) {
		// Carries only the role id, and the reply arrives as 8804.
		MessageOutputStream t_Out = LogicServerMessHandler.createLogicMessage(8804);
		t_Out.writeLong(roleId);
		LogicQueryInfoHandler.sendMessageToGameServer(t_Out);
	}
	
	/**
	* 打开兑换石商店面板的返回
	*/
	private void SM_SYNC_OPNE_EXCHANGE_SHOP_FACE(MessageInputStream m_In) {
		GameHandler.storeWindow.SM_SYNC_OPNE_EXCHANGE_SHOP_FACE(m_In);
	}
	
	/**
	* 将概述的兑换石商店阶段信息发送到客户端
	*/
	private void SM_PUSH_OPNE_EXCHANGE_SHOP_FACE(MessageInputStream m_In) {
		GameHandler.storeWindow.SM_PUSH_OPNE_EXCHANGE_SHOP_FACE(m_In);
	}
	
	/**
	* 请求购买商品
	*/
	public void CM_SYNC_BUY_MERCHANDISE(long roleId, int merchandiseId, int merchandiseNum) {
		// Field order is role id, merchandise id, then count; the result arrives as 8805.
		MessageOutputStream t_Out = LogicServerMessHandler.createLogicMessage(8805);
		t_Out.writeLong(roleId);
		t_Out.writeInt(merchandiseId);
		t_Out.writeInt(merchandiseNum);
		LogicQueryInfoHandler.sendMessageToGameServer(t_Out);
	}
	
	/**
	* 将购买商品是否成功返回给客户端
	*/
	private void SM_SYNC_BUY_MERCHANDISE(MessageInputStream m_In) {
		GameHandler.storeWindow.SM_SYNC_BUY_MERCHANDISE(m_In);
	}
	
	/**
	* 请求打开装备商店面板
	*/
	public void CM_SYNC_OPNE_EQUIP_SHOP_FACE(long roleId) {
		// Carries only the role id, and the detailed panel returns as 8806.
		MessageOutputStream t_Out = LogicServerMessHandler.createLogicMessage(8806);
		t_Out.writeLong(roleId);
		LogicQueryInfoHandler.sendMessageToGameServer(t_Out);
	}
	
	/**
	* 将详细的装备商店阶段信息发送到客户端
	*/
	private void SM_SYNC_OPNE_EQUIP_SHOP_FACE(MessageInputStream m_In) {
		GameHandler.storeWindow.SM_SYNC_OPNE_EQUIP_SHOP_FACE(m_In);
	}
}
