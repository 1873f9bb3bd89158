/*
 * Keeps the current Role's money fields in step with server pushes, and sends and routes recharge,
 * reward, order-number and exchange messages. handlerMessage switches on the message ID. Most
 * replies first close all open dialogs, then pass the stream to a window on GameHandler or to
 * ChannelLogic, which reads the payload. Exchange requests are sent through NetHandler and show a
 * wait dialog; the other requests go through LogicQueryInfoHandler.sendMessageToGameServer.
 */
package com.solnonia.net.message;

import com.solnonia.ChannelLogic;
import com.solnonia.DialogWindow;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.model.Role;
import com.cyvolia.kvm.engine.event.TouchAdapter;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.platform.MotionEvent;

public class LogicMoneyMessageHandler {
	public static final LogicMoneyMessageHandler mInsrance = new LogicMoneyMessageHandler();
	long jMoney;
	long yMoney;
	boolean plYaoQian = false;
	private final TouchAdapter listenerOK = new TouchAdapter() {
		@Override
		public void onTouchUp(Component c, MotionEvent e) {
		}
	};
	/**
	 * Closes the current dialog when the touch is released.
	 */
	private final TouchAdapter listenerChancel = new TouchAdapter() {
		@Override
		public void onTouchUp(Component c, MotionEvent e) {
			DialogWindow.closeDialog();
		}
	};

	// 钱和道具同步
	public void SM_PUSH_CHANGE_ACCOUNT(MessageInputStream mis) {
		// When the flag is false no further fields are read and the role is left unchanged.
		boolean result = mis.readBoolean();
		if (result) {
			Role role = Role.getNowRole();
			// Entry count as a signed byte, so a negative count reads nothing. Each entry is a
			// type byte and a long amount, and unknown types still consume their long so later
			// entries stay in step.
			byte num = mis.readByte();
			for (int i = 0; i < num; i++) {
				byte moneyType = mis.readByte();
				long moneyNum = mis.readLong();
				// Types 1 to 3 are narrowed by an int cast, keeping only the low 32 bits, while 4
				// to 7 keep the full long. Example: entries (3, 500) then (7, 1200) set j_money to
				// 500 and pvp_score to 1200, and the pvp window is refreshed only if it exists and
				// is visible.
				switch (moneyType) {
				case 1:
					role.y_money = (int) moneyNum;
					break;
				case 2:
					role.giftCoupons = (int) moneyNum;
					break;
				case 3:
					role.j_money = (int) moneyNum;
					break;
				case 4:
					role.blueSoulMoney = moneyNum;
					break;
				case 5:
					role.purpleSoulMoney = moneyNum;
					break;
				case 6:
					role.goldSoulMoney = moneyNum;
					break;
				case 7:
					role.pvp_score = moneyNum;
					if (GameHandler.pvpWindow != null && GameHandler.pvpWindow.isVisible()) {
						GameHandler.pvpWindow.refreshLeftDoc();
					}
					break;
				default:
					break;

				}
			}
		}
	}

	/**
	 * 兑换领取
	 */
	public void CM_SYNC_OPEN_EXCHANGE_FACE(long roleID) {// 发送玩家id
		// Sends the role id as 8701; the matching reply only closes dialogs, which removes this
		// wait dialog.
		MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8701);
		mos.writeLong(roleID);
		NetHandler.instance.sendMessageToGameServer(mos);
		DialogWindow.showWaitDialog();
	}

	/**
	 * 兑换请求领取银币
	 */
	public void CM_SYNC_EXCHANGE_SILVER(long roleId, boolean pl, byte requestNum) {
		// Payload order is role id, the pl flag, then the request count byte.
		MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8702);
		mos.writeLong(roleId);
		mos.writeBoolean(pl);
		mos.writeByte(requestNum);
		NetHandler.instance.sendMessageToGameServer(mos);
		DialogWindow.showWaitDialog();
	}

	/**
	 * 兑换领取银币
	 */
	public void CM_SYNC_BATCH_EXCHANGE_SILVER_INFO(long id, byte num) {
		MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8703);
		mos.writeLong(id);
		mos.writeByte(num);
		NetHandler.instance.sendMessageToGameServer(mos);
		DialogWindow.showWaitDialog();
	}

	// 消息处理
	public boolean handlerMessage(MessageInputStream mis) {
		// False only for IDs not listed, leaving the stream unread. 8601 and 8652 leave open
		// dialogs alone, while every other listed reply closes all dialogs before its payload is
		// read.
		boolean rt = true;
		switch (mis.getID()) {
		// 推送钱
		case 8601:
			SM_PUSH_CHANGE_ACCOUNT(mis);
			break;
		// 充值
		case 8402:
			DialogWindow.closeAllDialog();
			SM_SYNC_RECEIVE_RECHARGE_PRESENT(mis);
			break;
		case 8401:
			DialogWindow.closeAllDialog();
			SM_SYNC_OPEN_RECHARGE_FACE(mis);
			break;
		// 喝酒领奖
		case 8651:
			DialogWindow.closeAllDialog();
			SM_SYNC_RECEIVE_DRINK_REWARD(mis);
			break;
		// 获取重置信息
		case 8652:
			SM_PUSH_RESET_DRINK_REWARD(mis);
			break;
		// 首次充值
		case 8406:
			DialogWindow.closeAllDialog();
			SM_SYNC_OPEN_FIRST_RECHARGE_FACE(mis);
			break;
		case 8408:
			DialogWindow.closeAllDialog();
			SM_SYNC_OPEN_FAST_RECHARGE(mis);
			break;
		// 订单号
		case 8409:
			DialogWindow.closeAllDialog();
			SM_SYNC_GET_ORDER_ID(mis);
			break;
		// 兑换相关的回复，只关闭等待框
		case 8701:
		case 8702:
		case 8703:
			DialogWindow.closeAllDialog();
			break;
		default:
			rt = false;
			break;
		}
		return rt;
	}

	/**
	 * 领取vip、幸运豪礼礼包
	 */
	public void CM_SYNC_RECEIVE_RECHARGE_PRESENT(int vipGiftTempletID) {
		MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8402);
		mos.writeInt(vipGiftTempletID);
		// Goes through LogicQueryInfoHandler rather than NetHandler, and no wait dialog is opened
		// in this method.
		LogicQueryInfoHandler.sendMessageToGameServer(mos);
	}

	/**
	 * 领取确认
	 */
	private void SM_SYNC_RECEIVE_RECHARGE_PRESENT(MessageInputStream mis) {
		GameHandler.vipRechargeWindow.SM_SYNC_RECEIVE_RECHARGE_PRESENT(mis);
	}

	/**
	 * 打开vip充值面板
	 */
	public void CM_SYNC_OPEN_RECHARGE_FACE() {
		MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8401);
		LogicQueryInfoHandler.sendMessageToGameServer(mos);
	}

	/**
	 * 打开vip充值面板
	 */
	private void SM_SYNC_OPEN_RECHARGE_FACE(MessageInputStream mis) {
		GameHandler.vipRechargeWindow.SM_SYNC_OPEN_RECHARGE_FACE(mis);
	}

	/**
	 * 领取喝酒奖励
	 */
	public void CM_SYNC_RECEIVE_DRINK_REWARD() {
		MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8651);
		LogicQueryInfoHandler.sendMessageToGameServer(mos);
	}

	private void SM_SYNC_RECEIVE_DRINK_REWARD(MessageInputStream mis) {
		GameHandler.wineWindow.SM_SYNC_RECEIVE_DRINK_REWARD(mis);
	}

	/**
	 * 喝酒奖励重置推送
	 */
	private void SM_PUSH_RESET_DRINK_REWARD(MessageInputStream mis) {
		GameHandler.wineWindow.SM_PUSH_RESET_DRINK_REWARD(mis);
	}

	/**
	 * 请求获取首冲礼包情况并打开首冲界面
	 */
	public void CM_SYNC_OPEN_FIRST_RECHARGE_FACE() {
		MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8406);
		LogicQueryInfoHandler.sendMessageToGameServer(mos);
	}

	/**
	 * 首次充值信息
	 */
	private void SM_SYNC_OPEN_FIRST_RECHARGE_FACE(MessageInputStream mis) {
		GameHandler.firstRechargeWindow.SM_SYNC_OPEN_FIRST_RECHARGE_FACE(mis);
	}

	/**
	 * 打开快速充值界面
	 */
	public static void CM_SYNC_OPEN_FAST_RECHARGE() {
		// Static, so callers need no instance; the 8408 reply is read by the recharge window's
		// selection sub-window.
		MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8408);
		LogicQueryInfoHandler.sendMessageToGameServer(mos);
	}

	private void SM_SYNC_OPEN_FAST_RECHARGE(MessageInputStream mis) {
		GameHandler.vipRechargeWindow.window_SelectRechargeWindow.SM_SYNC_OPEN_FAST_RECHARGE(mis);
	}

	/**
	 * 请求下单号
	 */
	public static void CM_SYNC_GET_ORDER_ID(int channelId) {
		// The channel id is the only field; the 8409 reply is read by ChannelLogic.
		MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8409);
		mos.writeInt(channelId);
		LogicQueryInfoHandler.sendMessageToGameServer(mos);
	}

	/**
	 * 返回单号
	 */
	private void SM_SYNC_GET_ORDER_ID(MessageInputStream mis) {
		ChannelLogic.INSTANCE.SM_SYNC_GET_ORDER_ID(mis);
	}
}
