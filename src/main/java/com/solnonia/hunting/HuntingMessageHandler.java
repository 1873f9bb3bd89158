/*
 * Routes incoming hunting-event messages by ID to the hunting windows held in GameHandler, logging
 * each through GameLog first. The return value tells the caller whether the ID was handled here:
 * true for each listed case and false for any other ID.
 */
package com.solnonia.hunting;

import com.solnonia.message.GameHandler;
import com.cyvolia.kvm.engine.net.MessageInputStream;

public class HuntingMessageHandler {
	public static boolean handlerHuntingMessage(MessageInputStream in) {
		boolean ret = true;
		// IDs 13500 and 13507 go to updataHuntingWindow and the rest to huntingWindow; 13506 has
		// no case, so it returns false.
		switch (in.getID()) {
		//返回 联接猎魔血战活动数据
		case 13500:
			GameLog.systemString("服务器返回 联接猎魔血战活动数据");
			GameHandler.updataHuntingWindow.SM_Group_HuntingWar_Join(in);
			break;
			
		//返回 显示购买窗体数据
		case 13501:
			GameLog.systemString("服务器返回 显示购买窗体数据");
			GameHandler.huntingWindow.SM_Group_HuntingWar_Buy_Forms_Show(in);
			break;
			
			
		//返回 最新的buff属性数据
		case 13502:
			GameLog.systemString("服务器返回 最新的buff属性数据");
			GameHandler.huntingWindow.SM_Group_HuntingWar_Buy_Attribute(in);
			break;
			
		//返回 重置立即挑战冷却时间
		case 13503:
			GameLog.systemString("服务器返回 重置立即挑战冷却时间");
			GameHandler.huntingWindow.SM_Group_HuntingWar_Immediate_Challenges(in);
			break;
			
			
		//返回 挑战怪物数据
		case 13504:
			GameLog.systemString("服务器返回 挑战怪物数据");
			GameHandler.huntingWindow.SM_Group_HuntingWar_Challenge_Mount(in);
			break;
			
		//返回 闪烁提示 重置立即挑战冷却时间
		case 13505:
			GameLog.systemString("服务器返回 闪烁提示 重置立即挑战冷却时间");
			GameHandler.huntingWindow.SM_Group_HuntingWar_Immediate_Challenges_RESET(in);
			break;
			
		//返回 猎魔血战显示活动说明数据
		case 13507:
			GameLog.systemString("服务器返回 猎魔血战显示活动说明数据");
			GameHandler.updataHuntingWindow.SM_Group_HuntingWar_Description_Show(in);
			break;
			
			
		//返回 关闭活动
		case 13508:
			GameLog.systemString("服务器返回 关闭活动");
			GameHandler.huntingWindow.SM_Group_HuntingWar_Close(in);
			break;
			
		//返回 显示提示消息
		case 13509:
			GameLog.systemString("服务器返回 显示提示消息");
			GameHandler.huntingWindow.SM_Group_HuntingWar_Show_Message(in);
			break;
			
		// An unknown ID is not read from the stream here.
		default:
			ret = false;
			break;
		}
		return ret;
	}
}
