/*
 * Dispatches tower PK server messages by ID to GameHandler.towerFightWindow and returns false for
 * IDs it does not handle, so the caller can route them elsewhere.
 */
package com.solnonia.net.message;

import com.solnonia.InfoDialog;
import com.solnonia.core.PublicData;
import com.solnonia.message.GameHandler;
import com.cyvolia.kvm.engine.net.MessageInputStream;

/**
 * 比武pk处理
 */
public class TowerMessageHandler {
	public static boolean handlerGameMessage(MessageInputStream mis) {
		boolean isHand = true;
		int messType = mis.getID();
		switch (messType) {
		case 10502: // 开始打了
			GameHandler.towerFightWindow.SM_SHOW_PK(mis);
			break;
		case 10508: // 推送奖励信息
			GameHandler.towerFightWindow.SM_PUSH_REWARD_INFO(mis);
			break;
		case 10505: // 返回攻击方信息
			GameHandler.towerFightWindow.SM_SEND_SELECT_ATT(mis);
			break;
		case 10500: // 返回PK信息
			GameHandler.towerFightWindow.SM_SHOW_OLD_ATT(mis);
			break;
		case 10507: // 返回PK结果信息
			GameHandler.towerFightWindow.SM_SEND_RESULT(mis);
			break;
		case 10509:// 复仇：返回当前选择对手次数
		{
			GameHandler.towerFightWindow.inSelectPkDataMis(mis);
			break;
		}
		case 10504:
			// For 10504, the success flag decides how much is read: on success only the flag, on
			// failure a UTF text follows, which is shown centred while the wait window is hidden.
			boolean isSuccess = mis.readBoolean();
			if (isSuccess) {
				GameHandler.towerFightWindow.showZSFightWindow();
			} else {
				InfoDialog.addInfoShowCenter(mis.readUTF());
				PublicData.waitWindow.show(false);
			}
			break;
		default:
			isHand = false;
			break;
		}
		return isHand;
	}
}
