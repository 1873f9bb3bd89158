/*
 * Handles the friend and blacklist relation messages exchanged with the logic server and applies
 * the replies to the two button lists in the friend list pane. Adding a relation takes two round
 * trips. addFriend stores the requested type and name in fields and sends a 7106 check. The check
 * reply then reports a duplicate, asks the player to confirm a switch between lists, or sends the
 * 7100 create directly, and the create reply reads those same fields again. The 7106, 7100, 7102
 * and 7103 requests open a wait dialog that their reply handlers close, and handlerMessage routes
 * incoming ids to the reply methods.
 */
package com.solnonia.net.message;

import com.solnonia.DialogWindow;
import com.solnonia.InfoDialog;
import com.solnonia.core.PublicData;
import com.solnonia.core.TiButtonChick;
import com.solnonia.core.TiWindow;
import com.solnonia.friend.FriendListPane;
import com.solnonia.friend.FriendMainWindow;
import com.solnonia.friend.RelationButton;
import com.solnonia.gameicon.GameMapUi;
import com.solnonia.mail.MailMessageHandler;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.model.DevelopRole;
import com.solnonia.tool.Tools;
import com.solnonia.version.GMVersion;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.net.MessageOutputStream;

import java.util.ArrayList;

public class LogicRelationMessageHandler {

	/**
	 * Shared instance whose fields carry the pending request between addFriend, the check reply
	 * and the create reply, so all of them must run on this one object.
	 */
	public static final LogicRelationMessageHandler mInstance = new LogicRelationMessageHandler();
	/**
	 * 好友名称
	 */
	public String friendName = "";
	/**
	 * Holds -1 until addFriend runs. The reply branches treat 1 as the friend list and 2 as the
	 * blacklist, and any other value makes the create reply show only a generic success text.
	 */
	public byte requestRelationType = -1;
	/**
	 * Both fields are set before the check is sent, because the 7106 reply handler reads them to
	 * decide the next step.
	 */
	public void addFriend(byte relationType,String friendName){
		requestRelationType = relationType;
		this.friendName = friendName;
		CM_Reation_Message_RelationCheck(friendName);
	}
	/**
	 * Only the name goes out, not the relation type. The reply returns the existing type, and the
	 * comparison with requestRelationType is done on the client.
	 */
	public void CM_Reation_Message_RelationCheck(String friendName){
		MessageOutputStream output = LogicServerMessHandler.createLogicMessage(7106);
    	output.writeUTF(friendName);
    	NetHandler.instance.sendMessageToGameServer(output);
    	DialogWindow.showWaitDialog();
	}
	/**
	 * 关系检查（是否在关系列表中）
	 * msgID - 7106
	 * @param ints
	 */
	public void SM_Reation_Message_RelationCheck(MessageInputStream ints){
		// Status byte 0 means success, and any other value is followed by an error string that is
		// shown instead.
		byte isSuccess = ints.readByte();
		if(isSuccess == 0){
			// Tells whether the name already has any relation with the player; only in that case
			// does a type byte follow.
			boolean isHave = ints.readBoolean();
			if(isHave){
				byte type = ints.readByte();
				String msg = "";
				// The existing type equals the requested one, so adding it again is refused. If
				// requestRelationType is neither 1 nor 2, no text is chosen.
				if(type == requestRelationType){
					switch (requestRelationType) {
					case 1:
						msg = "对方已经是你的好友,不能重复添加!";
						break;
					case 2:
						msg = "对方已经在你的黑名单,不能重复添加!";
						break;
					}
					InfoDialog.addInfoShowCenter(msg);
				}else{
					switch (type) {
					case 1:
						msg = "对方已经是你的好友,是否添加进黑名单?";
						break;
					case 2:
						msg = "对方已经在你的黑名单,是否添加为好友?";
						break;
					}
					// The name is in the other list, so the player confirms the move; command 0 is
					// the confirming button, and the create is only sent then.
					TiWindow ti = new TiWindow();
					ti.setDocTextOkAndNo(msg, new TiButtonChick() {
						
						public boolean chick(TiWindow window, int cmd) {
							if(cmd == 0){
								// Uses the fields as they are when the button is pressed, not as
								// they were when the reply arrived.
								CM_Reation_Message_Create(requestRelationType,friendName);
							}
							return true;
						}
					});
					ti.showCenter();
				}
			}else{
				// No relation exists yet, so the create request is sent without asking.
				CM_Reation_Message_Create(requestRelationType,friendName);
			}
		}else{
			String errorStr = ints.readUTF();
			InfoDialog.addInfoShowCenter(errorStr);
		}
		// Runs on every branch, including the error branch, so the wait dialog opened by the check
		// request is closed.
		DialogWindow.closeWaitDialog();
	}

    public void CM_Reation_Message_Create(byte relationType,String friendName){
    	MessageOutputStream output = LogicServerMessHandler.createLogicMessage(7100);
    	output.writeByte(relationType);
    	output.writeUTF(friendName);
    	NetHandler.instance.sendMessageToGameServer(output);
    	DialogWindow.showWaitDialog();
    }
	
	/**
	 * 建立好友或黑名单后 返回
	 * msgID - 7100
	 * @param ints
	 */
	public void SM_Reation_Message_Create(MessageInputStream ints){

		// The pane is looked up before the status is read, so friendMainWindow must exist even
		// when the reply is an error.
		FriendListPane friendListPane = GameHandler.friendMainWindow.friendListPane;
		byte isSuccess = ints.readByte();
		if(isSuccess == 0){
			
			RelationButton rb = new RelationButton(true);
			rb.setPngc(3330, 4702);
			DevelopRole role = new DevelopRole();
			rb.setRole(role);
			
			// The fields are read in the server's write order; changing this order would misread
			// every later field.
			role.relationType = ints.readByte();
			role.roleName = ints.readUTF();
			role.roleId = ints.readLong();
			role.level = ints.readInt();
			role.camp = ints.readByte();
			role.isOnLine = ints.readBoolean();	
			// The last-online time is present only for offline roles, so reading it
			// unconditionally would shift the stream.
			if (!role.isOnLine) {
				role.endTime = ints.readLong();
				role.endTimeString = "离线"+ Tools.transformTimeString(System.currentTimeMillis(), role.endTime);
			}
			rb.addZfButton(role.relationType);
			// The branch uses the type stored when the request was made, not role.relationType
			// from the reply.
			if(requestRelationType == 1){
				friendListPane.friendList.add(rb);
				
				// A name cannot sit in both lists, so the first button in the blacklist with the
				// same role name is removed, and the labelled break stops the scan at that first
				// match.
				in:for(int i=0; i<friendListPane.blackListList.size(); i++){
					RelationButton r = friendListPane.blackListList.get(i);
					String str = r.getFriendRole().roleName;
					if(str.equals(role.roleName)){
						friendListPane.blackListList.remove(r);
						i--;
						break in;
					}
				}
				// Switches the window menu to the list that just gained an entry.
				GameHandler.friendMainWindow.setMenu(requestRelationType);
				InfoDialog.addInfoShowCenter("建立好友成功");
			}else if (requestRelationType == 2) {
				friendListPane.blackListList.add(rb);
				
				// Same clean-up as the friend case, but run against the friend list after a
				// blacklist add.
				in:for(int i=0; i<friendListPane.friendList.size(); i++){
					RelationButton r = friendListPane.friendList.get(i);
					String str = r.getFriendRole().roleName;
					if(str.equals(role.roleName)){
						friendListPane.friendList.remove(r);
						i--;
						break in;
					}
				}
				GameHandler.friendMainWindow.setMenu(requestRelationType);
				InfoDialog.addInfoShowCenter("建立黑名单成功");
			}else{
				InfoDialog.addInfoShowCenter("操作成功！");
			}
		}else{
			String errorStr = ints.readUTF();
			InfoDialog.addInfoShowCenter(errorStr);
		}
		DialogWindow.closeWaitDialog();
	}
	
	public void SM_Reation_Message_CreateInfo(MessageInputStream ints){
		// When the map UI does not allow a window to pop, the method returns before reading the
		// payload, so the notice is dropped.
		if(!GameMapUi.isCanPopWindow()){
			if(!PublicData.waitWindow.isVisible()){
			}
			return ;
		}
		// Flag, info byte and name are read in this order and handed to saveAddPeople for display.
		boolean hasInfo = ints.readBoolean();
		byte info = ints.readByte();
		String friendName = ints.readUTF();
		GameHandler.friendMainWindow.saveAddPeople.addShow(hasInfo, friendName, info);
		
	}	
	/**
	 * 关系删除
	 * msgID -7102
	 * @param relationType
	 * @param friendId
	 */
	public void CM_Reation_Message_Delete(byte relationType,long friendId){
		// A delete names the target by role id, not by name, together with the relation type.
		MessageOutputStream output = LogicServerMessHandler.createLogicMessage(7102);
		output.writeByte(relationType);
		output.writeLong(friendId);
		NetHandler.instance.sendMessageToGameServer(output);
		DialogWindow.showWaitDialog();
		
	}
	/**
	 * 关系删除返回
	 * msgID -7102
	 * @param ints
	 */
	public void SM_Reation_Message_Delete(MessageInputStream ints){
		byte isSuccess = ints.readByte();
		// Here status 1 means failure and any other value means success, while the other replies
		// in this class test for 0.
		if(isSuccess == 1){
			String errorStr = ints.readUTF();
			InfoDialog.addInfoShowCenter(errorStr);
		}else{
			String errorStr = "删除关系成功!";
			InfoDialog.addInfoShowCenter(errorStr);
			// The list to delete from comes from lookFriend.deleteRelationType, not from the reply
			// payload.
			GameHandler.friendMainWindow.friendListPane
			.deleteDevelopRole(GameHandler.friendMainWindow.lookFriend.deleteRelationType);
		}
		DialogWindow.closeWaitDialog();
	}
	/**
	 * 祝福
	 * msgId 7104
	 * @param mStream
	 */
	public void SM_Reation_Message_Blessing(MessageInputStream mStream){
		// Status 0 carries a sub-code. Code 1 shows server text, and code 3 drops the entry from
		// the friend list (type 1). Code 0 removes the blessing button, and code 4 shows text and
		// removes it; any other code only closes the wait dialog.
		byte isSuccess = mStream.readByte();
		if(isSuccess == 0){
			byte errorId = mStream.readByte();
			if(errorId == 1){
				String errorStr = mStream.readUTF();
				InfoDialog.addInfoShowCenter(errorStr);
			}else if (errorId == 3) {
				InfoDialog.addInfoShowCenter("该玩家已经不存在!");
				GameHandler.friendMainWindow.friendListPane.deleteDevelopRole((byte) 1);
				
			}else if(errorId == 0){
				
				GameHandler.friendMainWindow.friendListPane.removeZfButton();
			}else if (errorId == 4) {
				InfoDialog.addInfoShowCenter(mStream.readUTF());
				GameHandler.friendMainWindow.friendListPane.removeZfButton();
			}
		}else{
			String errorStr = mStream.readUTF();
			InfoDialog.addInfoShowCenter(errorStr);
		}
		DialogWindow.closeWaitDialog();
	}
	/**
	 * 关系列表查询
	 * msgID - 7103
	 * @param relationType
	 * @param clientVersion
	 */
	public void CM_Reation_Message_RelationGetList(byte relationType,long clientVersion){
		// Sends the list type together with the version the client holds.
		MessageOutputStream output = LogicServerMessHandler.createLogicMessage(7103);
		output.writeByte(relationType);
		output.writeLong(clientVersion);
		NetHandler.instance.sendMessageToGameServer(output);
		DialogWindow.showWaitDialog();
	}
	/**
	 * 关系列表查询返回
	 * msgID - 7103
	 * @param ints
	 */
	public void SM_Reation_Message_RelationGetList(MessageInputStream ints){
		
		byte isSuccess = ints.readByte();
		if(isSuccess == 0){
			FriendMainWindow friendMainWindow = GameHandler.friendMainWindow;
			FriendListPane friendListPane = friendMainWindow.friendListPane;
			byte relationType = ints.readByte();
			// Number of role entries that follow in the stream.
			short frienCount = ints.readShort();
			DevelopRole role;
			// The version long is read only when the pane has a version object for this type.
			GMVersion version = GameHandler.friendMainWindow.friendListPane.getVersion(relationType);
			if(version != null){
				version.setVersion(ints.readLong());
			}
			
			ArrayList<RelationButton> listRelationButton;
			// Type 1 fills the friend list, and any other type fills the blacklist.
			if(relationType == 1){
				listRelationButton = friendListPane.friendList;
			}else{
				listRelationButton = friendListPane.blackListList;
			}
			RelationButton rb ;
			// Existing buttons are reused by index and their roles overwritten, and new buttons
			// are created only past the current size. For example, with 5 buttons and a count of
			// 3, entries 0 to 2 are rewritten and the trim below removes 3 and 4; with a count of
			// 7, entries 0 to 4 are reused and 5 and 6 are added.
			for(int i=0; i<frienCount; i++){
				if( i < listRelationButton.size()){
					rb = listRelationButton.get(i);
					role = rb.getFriendRole();
				}else{
					role = new DevelopRole();
					rb = new RelationButton(true);
					rb.setPngc(3330, 4702);
					rb.setRole(role);
					listRelationButton.add(rb);
				}
				role.relationType = relationType;
				role.roleName = ints.readUTF();
				role.roleId = ints.readLong();
				role.level = ints.readInt();
				role.camp = ints.readByte();
				role.isOnLine = ints.readBoolean();	
				if (!role.isOnLine) {
					role.endTime = ints.readLong();
					role.endTimeString = "离线"+ Tools.transformTimeString(System.currentTimeMillis(), role.endTime);
				}
				// Only friend entries carry the blessed flag. An unblessed friend gets the
				// blessing button, and a blessed friend loses an existing one. Blacklist entries
				// always call addZfButton with their type.
				if (relationType==1) {
					boolean isBlessing = ints.readBoolean();// 是否祝福过
					if(!isBlessing)
						rb.addZfButton(relationType);
					else if(rb.getZfButton() != null) {
						rb.remove(rb.getZfButton());
					}

				}else{
					rb.addZfButton(relationType);
				}
			}

			// Removes buttons left over from a longer earlier list. The loop pre-decrements, so it
			// starts at size minus 1 and stops at frienCount.
			switch (relationType) {
			case 1:
				if (friendListPane.friendList.size()>frienCount) {
					for (int i = friendListPane.friendList.size(); --i>=frienCount;) {
						friendListPane.friendList.remove(i);
					}
				}
				break;
			case 2:
				if (friendListPane.blackListList.size()>frienCount) {
					for (int i = friendListPane.blackListList.size(); --i>=frienCount;) {
						friendListPane.blackListList.remove(i);
					}
				}
				break;

			default:
				break;
			}
			// Only views that are currently visible are refreshed with the updated list.
			if(friendMainWindow.isVisible()){
				friendListPane.addRelationButton(relationType);
			}
			// The chat window receives the friend list only, never the blacklist.
			if(relationType == 1 && GameHandler.chatWindow.isVisible()){
				GameHandler.chatWindow.setFriends(listRelationButton);
			}
			if(MailMessageHandler.getMailWindow().isVisible()){
				GameHandler.friendMainWindow.showFriendsWindow.addFriendsInMailPane(relationType);
			}
			
		}else{
			String errorStr = ints.readUTF();
			InfoDialog.addInfoShowCenter(errorStr);
		}
		DialogWindow.closeWaitDialog();
	}
	/**
	 * 处理关系消息
	 * @param ints
	 */
	public boolean handlerMessage(MessageInputStream ints) {

		// Stays true for the ids listed below and becomes false for any other id.
		boolean ishand = true;
		switch (ints.getID()) {
		case 7100:
			SM_Reation_Message_Create(ints);
			break;
		case 7101:
			SM_Reation_Message_CreateInfo(ints);
			break;
		case 7102:
			SM_Reation_Message_Delete(ints);
			break;
		case 7103:
			SM_Reation_Message_RelationGetList(ints);
			break;
		case 7104:
			SM_Reation_Message_Blessing(ints);
			break;
		case 7106:
			SM_Reation_Message_RelationCheck(ints);
			break;
			
		case 7107:
			SM_Reation_Message_RelationGetOpSexList(ints);
			break;
		default:
			ishand = false;
			break;
		}
		return ishand;
	}
	/**
	 * Sends 7107 with no payload through LogicQueryInfoHandler and, unlike the other requests
	 * here, opens no wait dialog itself.
	 */
	public static void CM_Reation_Message_RelationGetOpSexList(){
		MessageOutputStream output = LogicServerMessHandler
		.createLogicMessage(7107);
		LogicQueryInfoHandler.sendMessageToGameServer(output);
	}

	public static void SM_Reation_Message_RelationGetOpSexList(
			MessageInputStream ints) {

		// Closes all dialogs before the love adventure window reads the reply.
		DialogWindow.closeAllDialog();
		GameHandler.loveAdventureWindow.SM_Reation_Message_RelationGetOpSexList(ints);
	}
	
}
