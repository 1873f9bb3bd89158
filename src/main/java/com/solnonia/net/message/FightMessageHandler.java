/*
 * Dispatches fight, PvP, hang-up and stronghold messages by id to the matching GameHandler
 * windows, and returns false for ids it does not list. It also sends several requests to the logic
 * server. Message 1922 carries framed sub-messages, which in() splits out and which are queued in
 * two lists. handlerFightBackCityMis drains the map list and then the city list, passing each
 * message through Knight.queueMessageEvent to GameMsgHandler.
 */
package com.solnonia.net.message;

import com.solnonia.DialogWindow;
import com.solnonia.InfoDialog;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.model.Role;
import com.solnonia.net.GameMsgHandler;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.net.MessageOutputStream;

import java.util.LinkedList;

/**
 * 接收pvp，pve消息
 */
public final class FightMessageHandler {

	/** 地图战斗返回消息 */
	private static final LinkedList<MessageInputStream> fightBackMapMis = new LinkedList<MessageInputStream>();

	/** 城池围攻 返回消息 */
	private static final LinkedList<MessageInputStream> fightBackCityMis = new LinkedList<MessageInputStream>();

	/**
	 * Each case reads the payload in its own layout, so the id alone decides how the rest of the
	 * stream is consumed. Cases 1602 and 1903 skip the call when their target window is null.
	 */
	public static boolean handlerMessage(MessageInputStream mis){
		boolean dealed = true;
		switch (mis.getID()) {
		case 1600:
			// 挂机信息/摇骰子的信息
			GameHandler.copyLevelWindow.hangUpWindow.inMessage(mis);
			break;
		case 1601:
			// 挂机房间每一道关卡的星星数量
			GameHandler.copyLevelWindow.hangUpWindow.inMessageStar(mis);
			break;
			// 离线挂机汇总数据
		case 1602:
			if(GameHandler.copyLevelWindow != null && GameHandler.copyLevelWindow.hangUpWindow != null){
				
				GameHandler.copyLevelWindow.hangUpWindow.SM_SEND_HANG_REWARD(mis);
			}
			break;
		case 1603:
			// 更新体力
			Role role=Role.getNowRole();
			// Stores the new stamina value and closes the wait dialog.
			role.power=mis.readInt();
			DialogWindow.closeWaitDialog();
			break;
		case 1604:
			// 挂机信息/摇骰子/神佑卡不足的信息
			GameHandler.copyLevelWindow.hangUpWindow.inMessageGodInsufficient(mis);
			break;
		// 离线挂机提示
		case 1605:
			// The failure code is read before the reason text, which is the reverse of the
			// argument order passed on.
			int failurte = mis.readInt();

			String reason = mis.readUTF();

			GameHandler.copyLevelWindow.hangUpWindow.initShowInfoWindow(reason, failurte);
			break;
		// PVP 主窗口
		case 1606:
			GameHandler.pvpWindow.SM_GET_PVP_RANKING(mis);
			break;
		
		
		
		// 郊外遇到怪物的返回
		case 1607:
			// 掉到默认状态
			GameHandler.slHandler.setFightSceneMonsterDefaultState();
			break;
		case 1608:
			// 据点
			GameHandler.bianconeriActivityWin.SM_GET_STRONGHOLD_LIST(mis);
			break;
		case 1609:
			// 其他据点
			GameHandler.bianconeriActivityWin.SM_GET_OTHER_LIST(mis);
			break;
		case 1610:
			// 进攻和防守结果
			GameHandler.bianconeriActivityWin.SM_ENTER_STRONGHOLD(mis);
			break;

		case 1612:
			// 荣誉排行榜
			GameHandler.playerListPane.SM_YH_PKLIST(mis);

			break;
		case 1613:
			// 据点战的技能群返回
			GameHandler.bianconeriActivityWin.SM_GET_GROUP_SKILLS(mis);
			break;
		case 1614:
			// 据点战的技能群返回
			GameHandler.bianconeriActivityWin.SM_GET_USE_GROUP_SKILL(mis);
			break;
		case 1615:
			// 据点战的技能群返回
			GameHandler.bianconeriActivityWin.SM_GSTOP_GROUP_SKILL(mis);
			break;
		// 初始化第一次进入战斗返回消息
		case 1902:
			GameHandler.fightWindow.SM_FIGHTINI_RESULT(mis);
			break;
		// 通关信息
		case 1903:
			// 获取第一次通关的结果
			if (GameHandler.fightWindow != null)
				GameHandler.fightWindow.SM_GET_PASS_REWARD(mis);
			break;
			
		case 1904:
			// 战斗相关的信息
			GameHandler.pvpWindow.SM_GET_PVP_INFO(mis);
			break;
			
		case 1907:
			// 竞技场玩家信息更新
			GameHandler.pvpWindow.SM_UPDATE_PLAY_INFO(mis);
			break;

		case 1910:
			// 增加次数的返回
			GameHandler.pvpWindow.SM_ADD_CHANLENGED_TIMES(mis);
			break;
		case 1911:
			// 重置冷却的返回
			GameHandler.pvpWindow.SM_RESET_PVP_COOL_DWON(mis);
			break;
		case 1913:
			GameHandler.pvpWindow.SM_GET_PVP_REWARD(mis);
			break;
		case 1914:
			GameHandler.pvpWindow.SM_OPEN_GET_REWARD(mis);
			break;
		case 1915:
			// 点击铃铛 取消显示动画表现
			GameHandler.pvpWindow.SM_CANCEL_GET_REWARD(mis);
			break;
		case 1918:
			// 战斗准备

			boolean go = mis.readBoolean();
			// When the server allows the fight, the rest of the payload is the prepare data.
			// Otherwise it carries a reason string, which is shown centered after all dialogs
			// close, and then the loading view is hidden.
			if (go) {
				GameHandler.fightWindow.SM_FIGHTING_PERPARE(mis);
			} else {
				DialogWindow.closeAllDialog();
				String str = mis.readUTF();
				InfoDialog.addInfoShowCenter(str);
				Knight.hibeLoadingView();
			}
			break;
		case 1919:
			// 回合
			GameHandler.fightWindow.SM_FIGHTING_ROUND(mis);
			break;

		

		case 1922:

			
				// Sub-messages are buffered only while the main game view is visible. The payload
				// holds a byte count of map-fight messages, then a byte count of city-siege
				// messages, each message framed as in() reads it. A count of zero or below adds
				// nothing to that list.
				if (GameHandler.instance.isVisible()) {
					int count = mis.readByte();
					if (count > 0) {
						for (int i = 0; i < count; i++) {
							fightBackMapMis.offer(in(mis));
						}
					}
					count = mis.readByte();
					if (count > 0) {
						for (int i = 0; i < count; i++) {
							fightBackCityMis.offer(in(mis));
						}
					}
				}

			break;
		case 1925:
			GameHandler.fightWindow.SM_FIGHT_OTHER_INFO(mis);
			break;
		case 1926:
			// 荣誉排行榜
			GameHandler.pvpWindow.getShowHeroWindow().SM_GET_PVP_TOP(mis);

			break;
		case 1927:
			// 竞技场奖励预览
			GameHandler.pvpWindow.getShowRewardWindow().SM_GET_PVP_REWARD_VIEW(mis);
			break;
		case 1928:
			// 打开宝箱
			GameHandler.fightWindow.getFightResults().getLuckBoxWindow().SM_OPEN_REWARD(mis);
			break;
		default:
			dealed = false;
			break;
		}

		return dealed;

	}

	/**
	 * 发送 观看界面的 按钮的单击 事件的
	 * @param up true:上;false:下
	 * @param roleID 播放的玩家ID
	 */
	public static void CM_SHOW_VIDEO(boolean up,long roleID){
		// Message 1912 carries the direction flag followed by the watched player's id as a long.
		MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(1912);
		mos.writeBoolean(up);
		mos.writeLong(roleID);
		LogicQueryInfoHandler.sendMessageToGameServer(mos);
	}
	
	/**
	 * 获取页面内随机匹配的玩家状态
	 * 
	 * @param page
	 */
	public static void CM_GET_RANDOM_TEAM_MATCH(int page) {
		MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(1916);
		// The page number is written with writeByte after message id 1916.
		mos.writeByte(page);
		LogicQueryInfoHandler.sendMessageToGameServer(mos);
	}

	/**
	 * 进入随机匹配队列
	 * 
	 */
	public static void CM_JOIN_RANDOM_TAEM() {
		// Request with no body: id 1920 alone asks to join the queue.
		MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(1920);
		LogicQueryInfoHandler.sendMessageToGameServer(mos);
	}

	/**
	 * 退出随机匹配队列
	 * 
	 */
	public static void CM_LEAVE_RANDOM_TEAM() {
		MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(1921);
		LogicQueryInfoHandler.sendMessageToGameServer(mos);
	}

	/**
	 * 随机匹配排行榜
	 * 
	 * @param type
	 */
	public static void CM_RANDOM_TEAM_RANKING(int type) {
		// Message 1923 carries the ranking type as a single byte.
		MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(1923);
		mos.writeByte(type);
		LogicQueryInfoHandler.sendMessageToGameServer(mos);
	}

	/**
	 * Drains the map-fight queue while holding its lock. Each message is handed to the event queue
	 * rather than handled here.
	 */
	public static void handlerFightBackMapMis() {
		synchronized (fightBackMapMis) {
			handlerMis(fightBackMapMis);
		}
	}

	/**
	 * 处理 城池围攻的 消息
	 */
	public static void handlerFightBackCityMis() {
		// Map-fight messages are drained first, so they are queued ahead of the city-siege ones.
		handlerFightBackMapMis();
		synchronized (fightBackCityMis) {
			handlerMis(fightBackCityMis);
		}

	}
	/**
	 * Polls until the list is empty and wraps each message in a Runnable for
	 * Knight.queueMessageEvent. The Runnable logs the id to stderr and catches and prints any
	 * exception, so one failing message does not propagate out of the queued event.
	 */
	private static void handlerMis(LinkedList<MessageInputStream> mises){
		MessageInputStream mis = null;
		while ((mis = mises.poll()) != null) {
			final MessageInputStream fmis = mis;
			Knight.queueMessageEvent(new Runnable() {
				@Override
				public void run() {
					try {
						System.err.println("@@@@@ fight handler GameMsgHandler message "+fmis.getID());
						GameMsgHandler.handlerGameMessage(fmis);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
		mises.clear();
	}
	
	/**
	 * Reads one framed sub-message: an int length that covers the type byte, the short id and the
	 * body, followed by those fields. For a length of 10 the body is 10 − 3 = 7 bytes, which
	 * become a new stream with the same type and id.
	 */
	public static MessageInputStream in(MessageInputStream mis) {
		int size = mis.readInt();
		byte t = mis.readByte();
		short id = mis.readShort();
		byte[] bs = new byte[size - 3];
		mis.readBytes(bs);
		return new MessageInputStream(t, id, bs);
	}
	
}
