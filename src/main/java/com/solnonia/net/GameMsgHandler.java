/*
 * Routes each incoming game-server message through a fixed chain of module handlers, and builds
 * outgoing logic messages. Every handler gets the same input stream and returns a boolean. The
 * first one to return true ends the chain. A message that no handler claims is dropped with no
 * error or log. Because the chain is ordered, an earlier handler that accepts an id hides any
 * later handler that would also accept it.
 */
package com.solnonia.net;

import com.solnonia.hunting.HuntingMessageHandler;
import com.solnonia.mail.MailMessageHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.net.message.ActivityMessageHandler;
import com.solnonia.net.message.FightMessageHandler;
import com.solnonia.net.message.GameMapMessageHandler;
import com.solnonia.net.message.LogicBianconeriHandler;
import com.solnonia.net.message.LogicCommonNetMsgHandler;
import com.solnonia.net.message.LogicCsdnMessageHandler;
import com.solnonia.net.message.LogicDailyAttendanceMessageHandler;
import com.solnonia.net.message.LogicGMMessageHandler;
import com.solnonia.net.message.LogicItemMessageHandler;
import com.solnonia.net.message.LogicMasterMessageHandler;
import com.solnonia.net.message.LogicMissionMesageHandler;
import com.solnonia.net.message.LogicMoneyMessageHandler;
import com.solnonia.net.message.LogicMountMessageHandler;
import com.solnonia.net.message.LogicQueryInfoHandler;
import com.solnonia.net.message.LogicRelationMessageHandler;
import com.solnonia.net.message.LogicRoleInfoHandler;
import com.solnonia.net.message.LogicStoreInfoHandler;
import com.solnonia.net.message.LoversMessageHandler;
import com.solnonia.net.message.RoleRelatedMessageHandler;
import com.solnonia.net.message.TowerMessageHandler;
import com.solnonia.zsd.ShrineMessageHandler;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.net.MessageOutputStream;

public class GameMsgHandler {

	/** 依次交给各模块处理，直到某个模块处理了该消息 */
	public static void handlerGameMessage(MessageInputStream mis) {
		// The branch bodies are empty because only each call's boolean result is used, and the
		// else-if chain stops at the first true. A new module is added by inserting another
		// else-if, and its position sets its priority over the modules after it.
		if (LogicGMMessageHandler.instance.handlerServerMessage(mis)){
		}else if (LogicServerMessHandler.handlerGameMessage(mis)){
		}else if (MailMessageHandler.handlerMessage(mis)) {
		}else if (GameMapMessageHandler.handlerMessage(mis)) {
		}else if (FightMessageHandler.handlerMessage(mis)) {
		}else if (LogicCsdnMessageHandler.getInstance().handlermessage(mis)) {
        } else if (RoleRelatedMessageHandler.getInstance().handlerMessage(mis)) {
        } else if (LogicItemMessageHandler.mInstance.handlerServerMessage(mis)) {
        } else if (LogicMissionMesageHandler.mInstance.handlerServerMessage(mis)) {
        } else if (LogicQueryInfoHandler.mInstance.handlerServerMessage(mis)) {
        } else if (LogicStoreInfoHandler.instance.handlerMessage(mis)) {
        } else if (LogicRelationMessageHandler.mInstance.handlerMessage(mis)) {
        } else if (LogicBianconeriHandler.mInsatnce.handlerServerMessage(mis)) {
        } else if (LogicMountMessageHandler.mInstance.handlerMountMessge(mis)) {
        } else if (LogicDailyAttendanceMessageHandler.mInstance.handlerMessage(mis)) {
        } else if (LogicMoneyMessageHandler.mInsrance.handlerMessage(mis)) {
        } else if (LogicCommonNetMsgHandler.instance.handlerCommonMessage(mis)) {
        } else if (ActivityMessageHandler.handlerMessage(mis)) {
        } else if (LogicMasterMessageHandler.instance.handlerMessage(mis)){
		} else if(LoversMessageHandler.handlerMessage(mis)){
        } else if(LogicRoleInfoHandler.handlerMessage(mis)) {
		} else if(TowerMessageHandler.handlerGameMessage(mis)){
		} else if (ShrineMessageHandler.handlerMessage(mis)){
		} else if (HuntingMessageHandler.handlerHuntingMessage(mis)){
		}
	}
	
	/**
	 * Returns a new stream tagged with 4 and the given id, with a third argument of 256; platform
	 * messages in PlatformMsgHandler use 2 and no third argument. The caller writes the payload
	 * fields afterwards.
	 */
	public static MessageOutputStream createLogicMessage(int id) {
		return new MessageOutputStream(4 ,id, 256);
	}

}
