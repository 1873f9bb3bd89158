/*
 * Handles guild and ranking messages: handlermessage routes incoming IDs to panes of GameHandler
 * windows, and the CM_ methods send requests. Each CM_ method builds a message with
 * createLogicMessage, sends it to the game server and shows a wait dialog. The SM_ method for the
 * same ID closes that dialog, so requests 8301, 8302 and 8303 are each paired with a reply of the
 * same number. IDs outside the switch return false.
 */
package com.solnonia.net.message;

import com.solnonia.DialogWindow;
import com.solnonia.InfoDialog;
import com.solnonia.hunting.GameLog;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.net.MessageOutputStream;

public class LogicCsdnMessageHandler {
	
	/**
	 * Created eagerly and returned by getInstance; the constructor is public, so this field is not
	 * the only way to build one.
	 */
	private static LogicCsdnMessageHandler instance=new LogicCsdnMessageHandler();

	public static LogicCsdnMessageHandler getInstance() {
		return instance;
	}

	public LogicCsdnMessageHandler() {
	}

	/**
	 * Replies 8301–8303 go through the SM_ methods below, which close the wait dialog, while 8300
	 * and 8305–8307 forward the stream straight to a pane and leave any dialog open.
	 */
	public boolean handlermessage(final MessageInputStream InputStream) {
		boolean result = true;
		switch(InputStream.getID()) {
		case 8300:
			//收到我的公会 成员信息
			GameHandler.newCsdn.dsp.membersScrollPane.fillMembers(InputStream);
			break;
		case 8301:
			SM_SYNC_ASSISTANT_INFO(InputStream);
			break;
		case 8302:
			SM_OPEN_RANKING_FACE(InputStream);
			break;
		case 8303:
			SM_CHECK_RANKING_INFO(InputStream);
			break;
		case 8304:
			// The leading boolean picks the path: true runs the selected member part's handler and
			// reads nothing more, false reads a UTF message and shows it centred. The wait dialog
			// closes on both paths.
			if(InputStream.readBoolean()){
				GameHandler.newCsdn.dsp.membersScrollPane.selectmMemberPart.handlerEvent();
			}else{
				InfoDialog.addInfoShowCenter(InputStream.readUTF());
			}
			DialogWindow.closeWaitDialog();
			break;
		case 8305:
			//通知更新排行信息
			GameHandler.rankWindow.tongTowerPane.readTongTowerRanks(InputStream);
			break;
		case 8306:
			//收到击杀过公会BOSS的名单
			GameHandler.rankWindow.tongTowerPane.readOnce(InputStream);
			break;
		case 8307:
			//读取期望排名
			GameHandler.rankWindow.tongTowerPane.readExpectplace(InputStream);
			break;
			
		case 13506://返回公会玩法 打宝血战排行榜数据
			// A log line is written before the stream is handed to the hunting pane.
			GameLog.systemString("接收服务器发过来的消息    猎魔血战排行榜协议");
			GameHandler.rankWindow.huntingPane.readOnce(InputStream);
			break;
		default:
			result =false;
		}
		return result;
	 }
	
	 /**8301 玩家公会面板信息 打开功能时发*/
    public void CM_SYNC_ASSISTANT_INFO(final long roleID,final byte csdnType) {
 	   // Payload is long roleID then byte csdnType. The wait dialog shown after sending is closed
 	   // when the 8301 reply reaches SM_SYNC_ASSISTANT_INFO.
 	   MessageOutputStream outputStream = LogicServerMessHandler.createLogicMessage(8301);
 	   outputStream.writeLong(roleID);
 	   outputStream.writeByte(csdnType);
 	   NetHandler.instance.sendMessageToGameServer(outputStream);
 	  DialogWindow.showWaitDialog();
    }
    public void SM_SYNC_ASSISTANT_INFO(final MessageInputStream inputStream) {
    	// Reads nothing from the stream; its only effect is closing the wait dialog.
    	DialogWindow.closeWaitDialog();
    	
    }

    /**8302 查看排行人物面板 */
    public void CM_OPEN_RANKING_FACE() {
 	   // The request carries no payload beyond the message ID.
 	   MessageOutputStream outputStream = LogicServerMessHandler.createLogicMessage(8302);
 	   NetHandler.instance.sendMessageToGameServer(outputStream);
 	   DialogWindow.showWaitDialog();
    }
    /**8302 查看面板返回*/
    public void SM_OPEN_RANKING_FACE(final MessageInputStream InputStream) {
    	// The pane reads the payload before the wait dialog is closed.
    	GameHandler.rankWindow.rankingListPane.setRankingList(InputStream);
    	DialogWindow.closeWaitDialog();
    }

    /**8303 查看排行信息*/
    public void CM_CHECK_RANKING_INFO(final byte type,final long time,final boolean request) {
 	   // Payload is byte type, long time, boolean request, in that order.
 	   MessageOutputStream outputStream = LogicServerMessHandler.createLogicMessage(8303);
 	   outputStream.writeByte(type);
 	   outputStream.writeLong(time);
 	   outputStream.writeBoolean(request);
 	   NetHandler.instance.sendMessageToGameServer(outputStream);
 	   DialogWindow.showWaitDialog();
    }
    public void SM_CHECK_RANKING_INFO(final MessageInputStream InputStream) {
    	GameHandler.rankWindow.rankingListPane.setRankingMember(InputStream);
    	DialogWindow.closeWaitDialog();
    }

    
}
