/*
 * Handles the client side of the account and login exchange with the platform server. Each CM_
 * method builds a stream with createPaltformMessage, writes its fields in a fixed order under a
 * message id and sends it with NetHandler.sendMessageToPlatform. The reply with the same id comes
 * back through handlerPaltformMessage, which switches on that id and calls the matching SM_
 * parser. Most parsers read a result byte first, where 0 means success and any other value is
 * followed by a UTF description. The login window, the typed credentials, the player id and the
 * server group are shared through PublicData.
 */
package com.solnonia.net;

import com.solnonia.ChannelConfig;
import com.solnonia.ChannelLogic;
import com.solnonia.DialogWindow;
import com.solnonia.InfoDialog;
import com.solnonia.core.PublicData;
import com.solnonia.core.TiButtonChick;
import com.solnonia.core.TiWindow;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.cyvolia.channel.ChannelManager;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.engine.util.Utils;
import com.cyvolia.kvm.platform.Debug;
import com.cyvolia.kvm.platform.Platform;
import com.cyvolia.util.FontXML;

public class PlatformMsgHandler {
	/** 平台服务器返回的消息  */
	public static void handlerPaltformMessage(MessageInputStream mis) {
		Debug.print("平台服务器返回的消息id =  "+mis.getID());
		// Ids with no case are ignored, since the switch has no default. For most ids the wait
		// dialog is closed only after the parser has read the reply.
		switch (mis.getID()) {
			case 0:
				SM_SYNC_AUTO_REGISTER_PLAYER(mis);							//返回自动注册玩家的结果 
				DialogWindow.closeWaitDialog();
				break;
			case 1: 
				SM_SYNC_REGISTER_PLAYER(mis);//返回手动注册玩家的结果
				DialogWindow.closeWaitDialog();
				break;
			case 2://返回登陆游戏的结果
				// The login-game result is parsed elsewhere, and the wait dialog is not closed
				// here.
				LogicServerMessHandler.SM_SYNC_PLAYER_LOGIN_GAME(mis);
				break;
			case 3:
				SM_SYNC_SET_PASSWORD_SECURITY(mis);
				DialogWindow.closeWaitDialog();
				break;
			case 4:
				SM_SYNC_RESET_PASSWORD(mis);
				DialogWindow.closeWaitDialog();
				break;
				
			case 5:
				SM_SYNC_CHECK_SECURITY(mis);
				DialogWindow.closeWaitDialog();
				break;
				
			case 6:
				SM_SYNC_CHANGE_PASSWORD(mis);
				DialogWindow.closeWaitDialog();
				break;
			case 7:
				SM_SYNC_BINDPHONE_SERVER(mis);
				DialogWindow.closeWaitDialog();
				break;
			case 9:
				SM_EXTIGAME_SERVER(mis);
				DialogWindow.closeWaitDialog();
				break;
			case 10://返回验证用户登陆信息的结果
				SM_SYNC_VERIFICATION_USER_INFO(mis);
				DialogWindow.closeWaitDialog();
				break;
			case 14://版本更新
				// This case hides the wait window directly. The reply starts with a boolean. True
				// means an update is offered and is followed by a message text and the address to
				// update from. False shows the up-to-date notice.
				PublicData.waitWindow.show(false);
				if (mis.readBoolean()) {
					String info = mis.readUTF();
					final String url = mis.readUTF();
					TiWindow tiw = TiWindow.createErrorWindow();
					tiw.setDocTextButton2(info, "更新", "取消", new TiButtonChick() {
						@Override
						public boolean chick(TiWindow window, int buttonIndex) {
							// Only button index 0 starts the app update; the callback returns true
							// for every index.
							if (buttonIndex == 0) {
								Platform.updateApp(url);
							}
							return true;
						}
					});
				}else {
					PublicData.tiWindow.setDocText("你的游戏版本已经是最新版，无需更新!");
					PublicData.tiWindow.showCenter();
				}
				break;
			case 99://返回服务器列表
				PublicData.loginWindow.SM_RETURN_SERVER_LIST_Login(mis);
				break;
			case 103:
				// Unlike the account ids, 103 and 104 close the wait dialog before the channel
				// logic parses the stream.
				DialogWindow.closeWaitDialog();
				ChannelLogic.INSTANCE.SM_RESPONSE_CHANNEL_MSG(mis);
				break;
			case 104:
				DialogWindow.closeWaitDialog();
				ChannelLogic.INSTANCE.SM_PUSH_DEFINE_MSG(mis);
				break;
				
			case 990://帐号在别处登陆
				// This id arrives when the account logs in elsewhere; the dialog's single button
				// returns to the login window.
				TiWindow tiw = TiWindow.createErrorWindow();
				tiw.setDocTextButton("对不起，你的帐号在别处登陆，被逼下线。", "退出重新登录", new TiButtonChick() {
					@Override
					public boolean chick(TiWindow window, int buttonIndex) {
						PublicData.backToLoginWindowNoClose();
						return true;
					}
				});
				
				break;
			case 7005:
				PublicData.loginWindow.setStateToOpration(mis);
				break;
		}
	}
	
	/** 获得服务器列表 */
	public static void CM_GET_SERVER_LIST() {
		CM_GET_SERVER_LIST(PublicData.gameID,ChannelConfig.coreVer);
	}
	/** 获得服务器列表 */
	public static void CM_GET_SERVER_LIST(int gameID,String coreVer) {
		MessageOutputStream mos = createPaltformMessage(99);
		mos.writeInt(gameID);
		mos.writeUTF(coreVer);
		mos.writeUTF(ChannelConfig.channelID.Name);
		
		// Joins the request fields with '~', e.g. gameID 12 and coreVer "1.0" give "12~1.0~"
		// followed by the resource version, channel name and package name, each separated by '~'.
		String s = gameID + "~" + coreVer + "~" + ResManager3.getVersioin() + "~" + ChannelConfig.channelID.Name + "~" + ChannelConfig.packName;
		// A literal 0 byte sits between the channel name and the joined string, so the field order
		// is int, UTF, UTF, byte, UTF.
		mos.writeByte(0);
		mos.writeUTF(s);
		
		// No wait dialog is shown for this request; the reply arrives as id 99 and goes to the
		// login window.
		NetHandler.sendMessageToPlatform(mos);
	}
	
	/** 服务器返回修改密码的结果，并弹出结果描述 */
	public static void SM_SYNC_CHANGE_PASSWORD(MessageInputStream mis) {
		// On result 0 the change-password fields are cleared and the window returns to login. The
		// description is read after the branch, so every reply carries one and it is always shown.
		byte result = mis.readByte();
		if (result==0) {//修改成功
			PublicData.loginWindow.clearChangePassword();
			PublicData.loginWindow.setStateToLogin_();
		}
		InfoDialog.addInfoShowCenter(mis.readUTF());
	}	
	
	/**
	 * 客户端请求修改密码
	 * @param name 帐号
	 * @param oldPassword 旧密码
	 * @param newPassword 新密码
	 */
	public static void CM_SYNC_CHANGE_PASSWORD (String name,String oldPassword, String newPassword) {
		MessageOutputStream mos = createPaltformMessage(6);
		mos.writeUTF(name);                 //--------------用户名
		mos.writeUTF(oldPassword);    //--------------旧密码
		mos.writeUTF(newPassword);  //--------------新密码
		Debug.print("客户端请求修改密码--->帐号: " + name);
		Debug.print("客户端请求修改密码--->旧密码: ******");
		Debug.print("客户端请求修改密码--->新密码: ******");
		NetHandler.sendMessageToPlatform(mos);
		DialogWindow.showWaitDialog();
	}
	
	/** 返回重设密码的结果，并弹出结果描述 */
	public static void SM_SYNC_RESET_PASSWORD(MessageInputStream mis) {
		// The layout matches the change-password reply: a result byte, then a description that is
		// logged and shown whatever the result.
		byte result=mis.readByte();
		if (result==0) {//修改成功
			PublicData.loginWindow.clearReSetPassword();
			PublicData.loginWindow.setStateToLogin_();
		}
		String describe=mis.readUTF();//--------------错误描述
		Debug.print("describe:"+describe);
		InfoDialog.addInfoShowCenter(describe);
	}
	
	/**
	 * 客户端请求重设密码
	 * @param playerName 帐号
	 * @param askId 验证问题索引
	 * @param answer 答案
	 * @param newPassword 新密码
	 */
	public static void CM_SYNC_RESET_PASSWORD(String playerName, byte askId, String answer, String newPassword) {
		MessageOutputStream mos = createPaltformMessage(4);
		mos.writeUTF(playerName);           //--------------帐号
		mos.writeByte(askId);                      //--------------验证问题id-->
		mos.writeUTF(answer);      //--------------验证问题答案
		mos.writeUTF(newPassword);//--------------新密码
		Debug.print("客户端请求重设密码--->帐号: " + playerName);
		Debug.print("客户端请求重设密码--->验证问题id-->: " + askId);
		Debug.print("客户端请求重设密码--->验证问题答案: ******");
		Debug.print("客户端请求重设密码--->新密码: ******");
		NetHandler.sendMessageToPlatform(mos);
		DialogWindow.showWaitDialog();
	}
	
	/** 返回密保验证的结果，失败后弹出对话框 */
	public static void SM_SYNC_CHECK_SECURITY(MessageInputStream mis) {
		// A successful reply carries a question id byte instead of a description. Its text is
		// looked up in PublicData.askedMap and set on the login window. A failed reply carries
		// only a description.
		byte result=mis.readByte();
		if (result==0) {
			byte askId=mis.readByte();
			PublicData.loginWindow.setAskedID(askId);
			PublicData.loginWindow.setAsk(PublicData.askedMap.get(askId));
		}else {
			String s = mis.readUTF();
			Debug.print("s == " + s);
			
			InfoDialog.addInfoShowCenter(s);
		}
	}
	
	/**
	 * 请求密保验证
	 * @param playerName 帐号
	 */
	public static void CM_SYNC_GET_SECURITY(String playerName) {
		// Uses id 5, so the reply is parsed by SM_SYNC_CHECK_SECURITY.
		MessageOutputStream mos = createPaltformMessage(5);
		mos.writeUTF(playerName);			//--------------帐号	
		Debug.print("请求密保验证------->帐号 " + playerName);
		NetHandler.sendMessageToPlatform(mos);
		DialogWindow.showWaitDialog();
	}
	
	/** 返回重置密保的结果，并弹出结果描述 */
	public static void SM_SYNC_SET_PASSWORD_SECURITY(MessageInputStream mis) {
		// On success the security fields are cleared and the window returns to login; the
		// description is shown in both cases.
		byte result=mis.readByte();
		if (result==0) {//修改成功
			PublicData.loginWindow.clearHoldPassword();
			PublicData.loginWindow.setStateToLogin_();
		}
		String s = mis.readUTF(); //---------服务器返回的描述
		
		InfoDialog.addInfoShowCenter(s);
	}
	
	/**
	 * 请求重置密保
	 * @param playerName 帐号
	 * @param playerPassword 原来密码
	 * @param askId 新的密保问题
	 * @param answer 新的密保答案
	 */
	public static void CM_SYNC_SET_PASSWORD_SECURITY(String playerName,String playerPassword,byte askId, String answer) {
		MessageOutputStream mos = createPaltformMessage(3);
		mos.writeUTF(playerName);                  //--------------帐号
		mos.writeUTF(playerPassword);      //------------原来密码
		mos.writeByte(askId);                      //--------------新的问题id
		mos.writeUTF(answer);          //--------------新的问题答案
		Debug.print("请求重置密保--------->帐号  " + playerName);
		Debug.print("请求重置密保--------->密码  ******");
		Debug.print("请求重置密保--------->提问id---> " + askId);
		Debug.print("请求重置密保--------->提问答案  ******");
		NetHandler.sendMessageToPlatform(mos);
		DialogWindow.showWaitDialog();
	}
	
	/**
	 * Every request in this class is built here, tagged with 2 and the given id.
	 */
	public static MessageOutputStream createPaltformMessage(int id) {
		return new MessageOutputStream(2, id);
	}
	
	/** 返回手动注册玩家的结果 */
	public static void SM_SYNC_REGISTER_PLAYER(MessageInputStream mis) {
		byte result=mis.readByte();
		if (result==0) {//正常注册成功
			// Saves the credentials already held in PublicData.loginInUser and loginInPass, not
			// values from the reply.
			PublicData.userRms.saveNewUser(PublicData.loginInUser, PublicData.loginInPass);
			// On success a long follows the result byte; it is read and discarded.
			mis.readLong();
			String tipStr = FontXML.FontXML("帐号注册成功，请牢记你的资料！")+FontXML.newLine()
				+FontXML.FontXML("帐号："+PublicData.loginInUser)+FontXML.newLine()
				+FontXML.FontXML("密码："+PublicData.loginInPass)+FontXML.newLine()
				;
			PublicData.waitWindow.show(false);
			// With channel login the success tip is skipped and the server list opens at once;
			// otherwise the list opens when the tip dialog is dismissed.
			if (ChannelConfig.useChannelLogin) {
				PublicData.loginWindow.setStateToServerList();
			}else {
				PublicData.tiWindow.setDocText(tipStr,new TiButtonChick() {
					@Override
					public boolean chick(TiWindow window, int buttonIndex) {
						PublicData.loginWindow.setStateToServerList();
						return true;
					}
				});
			}
		}else {
			String s = mis.readUTF();
			Debug.print("正常注册失败---->"+s);
			PublicData.waitWindow.show(false);
			PublicData.tiWindow.setDocText(s);
		}
	}

	/**
	 * 客户端请求注册玩家
	 * @param playerName 帐号
	 * @param password 密码
	 * @param sex 性别
	 * @param phoneNum 手机号
	 * @param channelId 渠道ID
	 */
	public static void CM_SYNC_REGISTER_PLAYER(String playerName, String password, int sex,String phoneNum,int channelId) {
		// Field order is name, password, sex as a byte, phone number, then channel id as an int;
		// the reply comes back as id 1.
		MessageOutputStream mos = createPaltformMessage(1);
		mos.writeUTF(playerName);			//--------------帐号
		mos.writeUTF(password);				//--------------密码
		mos.writeByte(sex);						//--------------性别
		mos.writeUTF(phoneNum);			
		mos.writeInt(channelId);                  //--------------渠道ID
		NetHandler.sendMessageToPlatform(mos);
		DialogWindow.showWaitDialog();
	}
	
	/**
	 * 返回自动注册玩家的结果
	 */
	public static void SM_SYNC_AUTO_REGISTER_PLAYER(MessageInputStream mis) {
		byte result=mis.readByte();
		if (result==0) {//正常自动注册成功，随机选服并连接服务器
			// On success the reply supplies the player id, user name and password in that order,
			// and these replace the PublicData values.
			PublicData.guerLoginModel=true;
			PublicData.playerID = mis.readLong();
			PublicData.loginInUser = mis.readUTF();
			PublicData.loginInPass = mis.readUTF();
			PublicData.loginPlatformSuccess();//登陆平台成功
			
			// serverGroup must hold at least one entry, since one is taken from it at an index
			// from Utils.rand over its size.
			int index = Utils.rand(PublicData.serverGroup.size());//随机服务器
			PublicData.selectServer=PublicData.serverGroup.get(index);
			
			PublicData.waitWindow.showText("正在选择服务器");
			// The channel manager is told which server was picked before the connection starts,
			// using the credentials just read.
			ChannelManager.notifyLogin("selectserver", PublicData.selectServer.serverID);
			NetHandler.instance.firstConGameServer(PublicData.selectServer.serverName,
							PublicData.selectServer.serverIp, 
							PublicData.selectServer.serverPort,
							PublicData.loginInUser, PublicData.loginInPass);//连接服务器
		}else {
			PublicData.waitWindow.show(false);
			String describe = mis.readUTF(); // --------失败描述
			PublicData.tiWindow.setDocText(describe);
		}
	}	
	
	/** 客户端请求自动注册玩家*/
	public static void CM_SYNC_AUTO_REGISTER_PLAYER() {
		MessageOutputStream mos = createPaltformMessage(0);
		NetHandler.sendMessageToPlatform(mos);
		DialogWindow.showWaitDialog();
	}
	
	public static void CM_SYNC_BINDPHONE_SERVER(String playerName, String playerPassword, String phone) {
		MessageOutputStream mos = createPaltformMessage(7);
		mos.writeUTF(playerName);
		mos.writeUTF(playerPassword);
		mos.writeUTF(phone);
		Debug.print("请求绑定手机------->帐号 " + playerName);
		Debug.print("请求绑定手机------->密码 ******");
		Debug.print("请求绑定手机------->手机号 " + phone);
		NetHandler.sendMessageToPlatform(mos);
		DialogWindow.showWaitDialog();
	}
	
	public static void SM_SYNC_BINDPHONE_SERVER(MessageInputStream mis) {
		// The reply holds only a description, which is logged and not shown to the player.
		String s = mis.readUTF();
		Debug.print("绑定手机------->描述 " + s);
	}
	
	public static void CM_EXITGAME_SERVER(String playerName) {
		MessageOutputStream mos = createPaltformMessage(9);
		mos.writeUTF(playerName);	
		Debug.print("请求退出游戏------->帐号 " + playerName);
		NetHandler.sendMessageToPlatform(mos);
		DialogWindow.showWaitDialog();
	}
	
	public static void SM_EXTIGAME_SERVER(MessageInputStream mis) {
		String s = mis.readUTF();
		Debug.print("退出游戏------->描述 " + s);
	}
	/**
	 * 请求平台验证用户信息
	 * @param playerName 帐号名
	 * @param passwrod 密码
	 */
	public static void CM_SYNC_VERIFICATION_USER_INFO(String playerName, String passwrod) {
		// Sends the name, then the password, under id 10; the reply is parsed by
		// SM_SYNC_VERIFICATION_USER_INFO.
		MessageOutputStream mos = createPaltformMessage(10);
		mos.writeUTF(playerName);                       			     //-----------------------------帐号
		mos.writeUTF(passwrod);                        			     //-----------------------------玩家输入的密码
		NetHandler.sendMessageToPlatform(mos);
		
		DialogWindow.showWaitDialog();
	}
	
	/**
	 * 返回平台验证用户信息的结果
	 */
	public static void SM_SYNC_VERIFICATION_USER_INFO(MessageInputStream mis) {
		byte result = mis.readByte();
		// Success marks the platform login and opens the server list; failure shows the
		// description. The wait window is hidden in both cases.
		if (result == 0) {//验证成功
			PublicData.loginPlatformSuccess();//登陆平台成功
			PublicData.loginWindow.setStateToServerList();
		}else {
			String describe = mis.readUTF();
			PublicData.tiWindow.setDocText(describe);
		}
		PublicData.waitWindow.show(false);
	}
	
	/**
	 * 向平台请求渠道消息
	 */
	public static void CM_REQUEST_CHANNEL_MSG(int channelId, String msg) {
		// The reply comes back as id 103 and is parsed by ChannelLogic, not by this class.
		MessageOutputStream mos = createPaltformMessage(103);

		mos.writeInt(channelId);
		mos.writeUTF(msg);

		NetHandler.sendMessageToPlatform(mos);
		DialogWindow.showWaitDialog();
	}
	
}
