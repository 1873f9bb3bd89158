/*
 * Routes each incoming message by its numeric ID to a handler method on one of two shared window
 * objects held by GameHandler, passing the stream on so that handler reads the message body.
 * Main-window IDs go to shrineMainWindow and all other recognized IDs go to shrineSoulWindow. The
 * method returns true when the ID matched a case and false otherwise, so a caller can try another
 * dispatcher.
 */
package com.solnonia.zsd;

import com.solnonia.message.GameHandler;
import com.cyvolia.kvm.engine.net.MessageInputStream;

/**
 * 消息解析类
 * 
 */
public class ShrineMessageHandler {

	public static boolean handlerMessage(MessageInputStream mis) {
		// Only the ID is read here; each handler reads the rest of the stream itself.
		switch (mis.getID()) {

		case 13001:
			GameHandler.shrineMainWindow
					.SM_SHRINE_MOSTLY_GETMOSTLYBASE(mis);
			break;
		case 13005:
			GameHandler.shrineMainWindow.SM_SHRINE_MOSTLY_PERFORM(mis);
			break;
		case 13007:
			GameHandler.shrineMainWindow.SM_SHRINE_MOSTLY_HELP(mis);
			break;
		case 13008:
			GameHandler.shrineMainWindow.SM_SHRINE_MOSTLY_SHOWACTION(mis);
			break;
		case 13009:
			GameHandler.shrineMainWindow.SM_SHRINE_MOSTLY_SHOWMODULE(mis);
			break;

		case 13010:
			GameHandler.shrineSoulWindow.SM_SHRINE_ITEM_GETBASE(mis);
			break;

		case 13012:// 返回提示界面信息
			// For this ID the dispatcher reads the single type byte itself, and only the byte is
			// forwarded, not the stream.
			byte sType = mis.readByte();
			switch (sType) {
			case 0x01:
				break;
			case 0x02:
				// Only type 2 reaches the window; types 1, 4 and any other value are consumed and
				// dropped, yet the method still returns true.
				GameHandler.shrineSoulWindow.SM_SHRINE_INFO_PROMPT(sType);
				break;
			case 0x04:
				break;
			default:
				break;
			}
			
			break;

		case 13020:// 人物状态
			GameHandler.shrineSoulWindow.SM_SHRINE_GENERAL_GETBASE(mis);
			break;
		case 13021:// 解雇成功
			GameHandler.shrineSoulWindow.SM_SHRINE_GENERAL_FIRE(mis);
			break;
		case 13022:// 招募成功
			GameHandler.shrineSoulWindow.SM_SHRINE_GENERAL_RECRUIT(mis);
			break;

		case 13030:// 饰品界面显示
			GameHandler.shrineSoulWindow.SM_SHRINE_COMPOSE_GETSTUFF(mis);
			break;
		case 13031:// 列出所有相同饰品的战魂
			GameHandler.shrineSoulWindow.SM_SHRINE_COMPOSE_CHECK(mis);
			break;
		case 13032:// 合成信息
			GameHandler.shrineSoulWindow.SM_SHRINE_COMPOSE_HANDLE(mis);
			break;
		case 13033:// 帮助信息
			GameHandler.shrineSoulWindow.SM_SHRINE_COMPOSE_HELP(mis);
			break;
		case 13034:// 合成按钮显示 信息
			GameHandler.shrineSoulWindow.SM_SHRINE_BUTTON_INFO(mis);
			break;
		case 13035:// 提炼结果
			GameHandler.shrineSoulWindow.SM_SHRINE_COMPOSE_SELECT(mis);
			break;

		case 3500:// 获取英雄潜力信息
			// IDs 3500 to 3503 and 7720 to 7721 fall outside the 130xx range but still go to the
			// soul window.
			GameHandler.shrineSoulWindow.SM_SYNC_GET_POTENTIAL_GENERAL_LIST(mis);
			break;
		case 3501:// 英雄魂魄数同步
			GameHandler.shrineSoulWindow.SM_SYNC_ADD_GENERAL_SOUL_VALUE(mis);
			break;
		case 3502:// 英雄突破概率
			GameHandler.shrineSoulWindow.SM_SYNC_OPEN_BREAK_POTENTIAL_FACE(mis);
			break;
		case 3503:// 英雄突破结果
			GameHandler.shrineSoulWindow.SM_SYNC_CONFIRM_BREAK_POTENTIAL(mis);
			break;
		case 7720:// 封魂窗口突破帮助信息
			GameHandler.shrineSoulWindow.SM_SYNC_GET_POTENTIAL_BREAK_HELP_INFO(mis);
			break;
		case 7721:// 封魂窗口突破等级信息
			GameHandler.shrineSoulWindow.SM_SYNC_POTENTIAL_BREAK_LEVEL_INFO(mis);
			break;
		case 13050:// 为英雄成长突破打开UI界面
			GameHandler.shrineSoulWindow.SM_SYNC_OPEN_GROW_BREAK_FACE(mis);
			break;
		case 13051:// 成长突破结果返回
			GameHandler.shrineSoulWindow.SM_SYNC_GENERAL_GROW_BREAK(mis);
			break;
		case 13052:// 获取英雄成长突破帮助信息
			GameHandler.shrineSoulWindow.SM_SYNC_GENERAL_GROW_HELP_INFO(mis);
			break;
			
		default:
			// An unknown ID reads nothing beyond its ID and reports false.
			return false;
		}
		return true;
	}

}
