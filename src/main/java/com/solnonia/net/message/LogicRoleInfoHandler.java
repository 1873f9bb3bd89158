/*
 * Routes incoming role messages by id. The 7710 to 7712 messages go to the money pig window, the
 * 7714 to 7722 messages to the potential windows, and the 7825 to 7827 designation messages to the
 * general info window, while 7611 is handled here. Designation requests are built here, and their
 * replies return as 7825 and 7826.
 */
package com.solnonia.net.message;

import com.solnonia.DialogWindow;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.model.Role;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.net.MessageOutputStream;

/**
 * 玩家基本信息
 */
public class LogicRoleInfoHandler {

	/**
	 * Static, with no instance. Ids not listed, such as 7713 or 7717, return false.
	 */
	public static boolean handlerMessage(MessageInputStream mis){
		boolean isHand = true;
		switch (mis.getID()) {
		case 7710:
			GameHandler.moneyPigWindow.SM_MONEY_PIG_INFO(mis);
			break;
		case 7711:
			GameHandler.moneyPigWindow.SM_MONEY_PIG_DECS(mis);
			break;

		case 7712:
			GameHandler.moneyPigWindow.SM_MONEY_PIG_EX_CHANGE_MONEY(mis);
			break;

			
		case 7714:
			GameHandler.generalPotential.generalXuanWin.SM_Potential_InitData(mis);
			break;
		case 7715:
			GameHandler.generalPotential.generalXuanWin.SM_Potential_XJ(mis);
			break;
		case 7716:
			GameHandler.generalPotential.generalXuanWin.SM_Potential_GET_HELP(mis);
			break;
		case 7718:
			GameHandler.generalPotential.generalXuanWin.SM_Potential_ys(mis);
			break;
			
		case 7722:
			GameHandler.generalPotential.generalAttWin.SM_Potential_SHOW_ATT_VALUE(mis);
			break;
			
		// The list and select replies close all dialogs before forwarding, while the 7827 update
		// does not close them.
		case 7825:
			DialogWindow.closeAllDialog();
			SM_Role_Designation_GetListData(mis);
			break;

		case 7826:
			DialogWindow.closeAllDialog();
			SM_Role_Designation_SelectDesign(mis);
			break;
		case 7827:
			SM_Role_Designation_UpdatingSelectResId(mis);
			break;
		case 7611:
			SM_Role_UpdateMoneyOrExpAdd(mis);
			break;

		default:
			isHand = false;
			break;
		}
		return isHand;
	}
	/**
	 * Reads the exp bonus and then the money bonus as shorts, in wire order, and stores them on
	 * the current role.
	 */
	private static void SM_Role_UpdateMoneyOrExpAdd(MessageInputStream mis) {
		short expAddition = mis.readShort();
		short moneyAddition = mis.readShort();
		Role role = Role.getNowRole();
		role.expAddition = expAddition;
		role.moneyAddition = moneyAddition;
		
	}
	
	// 称号

	/**
	 * 
	 * @description 发送获得称号列表请求
	 */
	public static void CM_Role_Designation_GetListData() {
		// Carries no payload, and the list arrives as a 7825 reply.
		MessageOutputStream t_Out = LogicServerMessHandler.createLogicMessage(7825);
		LogicQueryInfoHandler.sendMessageToGameServer(t_Out);
	}

	/**
	 * 
	 * @description 收到获得称号信息
	 *
	 * @param t_MIS
	 */
	private static void SM_Role_Designation_GetListData(MessageInputStream t_MIS) {
		GameHandler.generalInfoWindow.SM_Role_Designation_GetListData(t_MIS);

	}

	/**
	 * 
	 * @description 玩家选择称号请求
	 *
	 * @param t_designId
	 */
	public static void CM_Role_Designation_SelectDesign(int t_designId) {
		// The chosen designation id goes out as an int, and the result arrives as 7826.
		MessageOutputStream t_Out = LogicServerMessHandler.createLogicMessage(7826);
		t_Out.writeInt(t_designId);
		LogicQueryInfoHandler.sendMessageToGameServer(t_Out);
	}

	/**
	 * 
	 * @description 收到选择称号信息
	 *
	 * @param t_MIS
	 */
	private static void SM_Role_Designation_SelectDesign(MessageInputStream t_MIS) {
		GameHandler.generalInfoWindow.SM_Role_Designation_SelectDesign(t_MIS);
	}

	/**
	 * 
	 * @description 更新人物头像称号信息ResId
	 *
	 * @param t_MIS
	 */
	private static void SM_Role_Designation_UpdatingSelectResId(MessageInputStream t_MIS) {
		GameHandler.generalInfoWindow.SM_Role_Designation_UpdatingSelectResId(t_MIS);
		
	}

	
}
