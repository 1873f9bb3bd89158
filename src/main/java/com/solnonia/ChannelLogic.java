/*
 * Bridges the game and a third-party channel SDK, reached through ChannelManager, for login,
 * payment, exit and logo calls, with behaviour chosen by switching on ChannelConfig.channelID.
 * Login runs in steps: the SDK calls callBackLogin with a credentials tag, the credentials go to
 * the game server, SM_RESPONSE_CHANNEL_MSG hands the server's answer back to the SDK, and a later
 * "login" callback ends in setLoginSuccess. Payment follows the same loop: a "getorderid" callback
 * asks the server for an order id, and SM_SYNC_GET_ORDER_ID passes it to the SDK with "gopay".
 * Shared state is one singleton holding logicData and a per-key parameter cache.
 */
package com.solnonia;

import com.solnonia.core.BackTitleListener;
import com.solnonia.core.PublicData;
import com.solnonia.core.TiWindow;
import com.solnonia.model.Role;
import com.solnonia.net.PlatformMsgHandler;
import com.solnonia.net.message.LogicMoneyMessageHandler;
import com.solnonia.tool.DefaultButton;
import com.cyvolia.channel.ChannelCallBackListener;
import com.cyvolia.channel.ChannelManager;
import com.cyvolia.kvm.engine.event.TouchAdapter;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.util.LinkedIntMap;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Platform;
import com.cyvolia.kvm.platform.PlatformMessage;
import com.cyvolia.util.PartnerChannel;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelLogic implements ChannelCallBackListener, BackTitleListener {

	/**
	 * Building the singleton also runs the constructor, which registers it as a back-title
	 * listener, so each extra instance built through the public constructor would register again.
	 */
	public static final ChannelLogic INSTANCE = new ChannelLogic();

	private Object[] notifyPayment_sender;

	/**
	 * Stays empty until a login branch for certain channels stores SDK token data here;
	 * getLogicData returns it unchanged.
	 */
	private String logicData = "";

	/**
	 * Maps an int key to the Object[] passed to cacheParams, so values from one callback can be
	 * read when a later server reply arrives.
	 */
	private LinkedIntMap map_params = new LinkedIntMap();

	/**
	 * Button 0 calls exitGame, which may open a second message box instead of closing at once; any
	 * other button just dismisses this box.
	 */
	private final PlatformMessage defaultExit = new PlatformMessage("系统提示",
			"确定退出游戏？", "确定", "取消") {
		@Override
		public void buttonClick(int buttonType) {
			if (buttonType == 0) {
				exitGame();
			}
		}
	};

	/**
	 * Both buttons close the platform; button 0 first opens ChannelConfig.webUrl, so the app ends
	 * either way.
	 */
	private final PlatformMessage c1wanBBS_Exit = new PlatformMessage("系统提示",
			"是否进入官方论坛？", "是", "否") {
		@Override
		public void buttonClick(int buttonType) {
			if (buttonType == 0) {
				Platform.updateApp(ChannelConfig.webUrl);
				Platform.close();
			} else {
				Platform.close();
			}
		}
	};

	/**
	 * Works like the box above but opens ChannelConfig.downjoyUrl before closing.
	 */
	private final PlatformMessage downjoyBBS_Exit = new PlatformMessage("系统提示",
			"是否进入当乐游戏论坛？", "是", "否") {
		@Override
		public void buttonClick(int buttonType) {
			if (buttonType == 0) {
				Platform.updateApp(ChannelConfig.downjoyUrl);
				Platform.close();
			} else {
				Platform.close();
			}
		}
	};

	public ChannelLogic() {
		PublicData.addBackTitleListener(this);
	}

	@Override
	public void callBackLogin(Object... msg) {
		switch (ChannelConfig.channelID) {
		case CHANNEL_ID_360:
		case CHANNEL_ID_C1wan360: {
			int i = 0;
			Object senderType = msg[i++];
			// The reauthorisation code is sent to the server; its reply comes back through
			// SM_RESPONSE_CHANNEL_MSG.
			if ("ReAuthCode".equals(senderType)) {
				String authorizationCode = msg[i++].toString();
				// 向服务器请求渠道信息
				PlatformMsgHandler.CM_REQUEST_CHANNEL_MSG(
						ChannelConfig.channelID.ID, authorizationCode);
			} else if ("login".equals(senderType)) {
				String userName = msg[i++].toString();
				String jsonToken = msg[i++].toString();
				// The token JSON is kept in logicData before setLoginSuccess, so it is readable
				// once login completes.
				logicData = jsonToken;
				setLoginSuccess(userName);
			} else if ("exit".equals(senderType)) {
				exitGame();
			}
		}
			break;
		case CHANNEL_ID_xiaomi: {
			int i = 0;
			Object senderType = msg[i++];
			if ("getlogindata".equals(senderType)) {
				String session_id = msg[i++].toString();
				String sid = msg[i++].toString();
				// Credentials are joined with "&" in a fixed order, e.g. "s1" and "9" become
				// "s1&9"; the server must split them in the same order.
				String authentication = session_id + "&" + sid;
				PlatformMsgHandler.CM_REQUEST_CHANNEL_MSG(
						ChannelConfig.channelID.ID, authentication);
			} else if ("login".equals(senderType)) {
				String userName = msg[i++].toString();
				setLoginSuccess(userName);
			} else if ("exit".equals(senderType)) {
				exitGame();
			}
		}
			break;
		case CHANNEL_ID_baidu:
		case CHANNEL_ID_UC: {
			int i = 0;
			Object senderType = msg[i++];
			if ("getlogindata".equals(senderType)) {
				String sid = msg[i++].toString();
				PlatformMsgHandler.CM_REQUEST_CHANNEL_MSG(
						ChannelConfig.channelID.ID, sid);
			} else if ("login".equals(senderType)) {
				String userName = msg[i++].toString();
				System.err.println("用户名称 用以登录游戏的账户名称    " + userName);
				setLoginSuccess(userName);
			} else if ("exit".equals(senderType)) {
				exitGame();
			}
		}
			break;
		case CHANNEL_ID_5Gwan: {
			int i = 0;
			Object senderType = msg[i++];
			if ("getlogindata".equals(senderType)) {
				String appid = msg[i++].toString();
				String token = msg[i++].toString();
				String sign = msg[i++].toString();
				// Three values are joined as appid&token&sign, so the server sees exactly two
				// separators.
				String authentication = appid + "&" + token + "&" + sign;
				PlatformMsgHandler.CM_REQUEST_CHANNEL_MSG(
						ChannelConfig.channelID.ID, authentication);
			} else if ("login".equals(senderType)) {
				String userName = msg[i++].toString();
				setLoginSuccess(userName);
			} else if ("exit".equals(senderType)) {
				exitGame();
			}
		}
			break;
		case CHANNEL_ID_91:
		case CHANNEL_ID_showmeng: {
			int i = 0;
			Object senderType = msg[i++];
			if ("getlogindata".equals(senderType)) {
				String user_id = msg[i++].toString();
				String session_id = msg[i++].toString();
				String authentication = user_id + "&" + session_id;
				PlatformMsgHandler.CM_REQUEST_CHANNEL_MSG(
						ChannelConfig.channelID.ID, authentication);
			} else if ("login".equals(senderType)) {
				String userName = msg[i++].toString();
				setLoginSuccess(userName);
			} else if ("exit".equals(senderType)) {
				exitGame();
			}
		}
			break;
		case CHANNEL_ID_AnZhi:
		case CHANNEL_ID_gfan:
		case CHANNEL_ID_Sijiu_49:
		case CHANNEL_ID_CMGE:
		case CHANNEL_ID_CMGEH: {
			int i = 0;
			Object senderType = msg[i++];
			if ("getlogindata".equals(senderType)) {
				// These channels send no credentials, only the channel ID with an empty payload.
				PlatformMsgHandler.CM_REQUEST_CHANNEL_MSG(
						ChannelConfig.channelID.ID, "");
			} else if ("login".equals(senderType)) {
				String userName = msg[i++].toString();
				setLoginSuccess(userName);
			} else if ("exit".equals(senderType)) {
				exitGame();
			}
		}
			break;
		case CHANNEL_ID_C1wan: {
			int i = 0;
			Object senderType = msg[i++];
			if ("login".equals(senderType)) {
				// 登陆账号
				String login_account = msg[i++].toString();
				// token
				String token = msg[i++].toString();
				// uid
				String uid = msg[i++].toString();
				// The third value, the uid, becomes the account name, not the login account read
				// first.
				setLoginSuccess(uid);
			} else if ("exit".equals(senderType)) {

			}
		}
			break;
		case CHANNEL_ID_YYwan: {
			int i = 0;
			Object senderType = msg[i++];
			if ("login".equals(senderType)) {
				// uid
				String uid = msg[i++].toString();
				String token = msg[i++].toString();
				// Stored as uid&token for later reads through getLogicData.
				logicData = uid + "&" + token;
				setLoginSuccess(uid);
			} else if ("exit".equals(senderType)) {
				exitGame();
			}
		}
			break;
		case CHANNEL_ID_Baina: {
			int i = 0;
			Object senderType = msg[i++];
			if ("getlogindata".equals(senderType)) {
				PlatformMsgHandler.CM_REQUEST_CHANNEL_MSG(
						ChannelConfig.channelID.ID, "");
			} else if ("login".equals(senderType)) {
				// token
				String sid = msg[i++].toString();
				// uid
				String userid = msg[i++].toString();
				// from
				String comeFrom = msg[i++].toString();
				// Stored as from&sid, the reverse of the order the values arrive in.
				logicData = comeFrom + "&" + sid;
				setLoginSuccess(userid);
			} else if ("exit".equals(senderType)) {
				exitGame();
			}
		}
			break;
		case CHANNEL_ID_downjoy: {
			int i = 0;
			Object senderType = msg[i++];
			if ("ReAuthCode".equals(senderType)) {
				String mid_token = msg[i++].toString();
				PlatformMsgHandler.CM_REQUEST_CHANNEL_MSG(
						ChannelConfig.channelID.ID, mid_token);
			} else if ("login".equals(senderType)) {
				String memberId = msg[i++].toString();
				setLoginSuccess(memberId);
			} else if ("exit".equals(senderType)) {
				exitGame();
			}
		}
			break;
		case CHANNEL_ID_zhidian: {
			int i = 0;
			Object senderType = msg[i++];
			if ("ReAuthCode".equals(senderType)) {
				String sessionId = msg[i++].toString();
				String userId = msg[i++].toString();
				// The user id comes first in the payload even though the session id arrives first
				// in msg.
				String userId_sessionId = userId + "&" + sessionId;
				PlatformMsgHandler.CM_REQUEST_CHANNEL_MSG(
						ChannelConfig.channelID.ID, userId_sessionId);
				// The user id is cached because this channel's server reply carries nothing used
				// for login; SM_RESPONSE_CHANNEL_MSG reads it back to finish the login.
				cacheParams(ChannelProtocol.指点_用户名缓存, userId);
			}
		}
			break;
		}
	}

	@Override
	public void callBackPayment(Object... msg) {
		System.err.println("callBackPayment " + ChannelConfig.channelID.Name);
		switch (ChannelConfig.channelID) {
		case CHANNEL_ID_xiaomi:
		case CHANNEL_ID_baidu:
		case CHANNEL_ID_UC:
		case CHANNEL_ID_5Gwan:
		case CHANNEL_ID_91:
		case CHANNEL_ID_showmeng:
		case CHANNEL_ID_AnZhi:
		case CHANNEL_ID_gfan:
		case CHANNEL_ID_Sijiu_49:
		case CHANNEL_ID_Baina:
		case CHANNEL_ID_downjoy:
		case CHANNEL_ID_zhidian:
		case CHANNEL_ID_EGAME: {
			int i = 0;
			Object senderType = msg[i++];
			System.err.println("callBackPayment " + senderType);
			if ("getorderid".equals(senderType)) {
				LogicMoneyMessageHandler
						.CM_SYNC_GET_ORDER_ID(ChannelConfig.channelID.ID);
			}
		}
			break;
		}
	}

	public String getLogicData() {
		return logicData;
	}

	/** 以下是渠道登功能 **/

	private void setLoginSuccess(String userName) {
		// The account name gets a channel-specific form from getChannelAccount before it is
		// stored.
		PublicData.loginInUser = getChannelAccount(userName);
		// 默认密码为 0123456 转int值
		int value = 0;
		// The loop builds the number digit by digit: 0, 1, 12, 123, 1234, 12345, 123456. As an int
		// it has no leading zero, so the stored password is "123456".
		for (int i = 0; i < 7; i++) {
			value = (value * 10 + i);
		}
		PublicData.loginInPass = new Integer(value).toString();
		// 调用SDK接口登录成功
		PublicData.loginPlatformSuccess();
		PublicData.loginWindow.show(true);
		PublicData.loginWindow.setStateToServerList();
	}

	/**
	 * Only the two channels listed get a user-centre button; for any other channel the part is
	 * left unchanged.
	 */
	public void setUpWindowButton(Part part) {
		switch (ChannelConfig.channelID) {
		case CHANNEL_ID_YYwan:
		case CHANNEL_ID_zhidian: {
			DefaultButton db = new DefaultButton("个人中心");
			db.addTouchListener(new TouchAdapter() {
				// Goes straight to ChannelManager with the "gousercenter" tag when the touch is
				// released.
				public void onTouchUp(Component c, MotionEvent e) {
					ChannelManager.notifyLogin("gousercenter");
				}
			});
			part.add(db);
		}
			break;
		}
	}

	/**
	 * The sender arguments are not read. The SDK is told about a valid user only when a current
	 * role exists with level 2 or more, e.g. level 1 sends nothing.
	 */
	public void setValidUser(Object... sender) {
		switch (ChannelConfig.channelID) {

		case CHANNEL_ID_CMGE:
		case CHANNEL_ID_CMGEH: {
			Role role = Role.getNowRole();
			if (role != null && role.level >= 2)
				INSTANCE.notifyLogin("cmgevuser");
		}
			break;
		}
	}

	/** 
	 * android 返回键
	 * 渠道不是91 提示是否退出游戏框
	 * 是就退出游戏
	 */
	public void onAppPlatformKeyBack() {
		// Every channel except the one compared here shows the exit confirmation; that channel
		// gets no box from this method.
		if (ChannelConfig.channelID != PartnerChannel.CHANNEL_ID_91) {
			Platform.showMessageBox(defaultExit);
		}
	}

	/**
	 * 调用不同渠道的退出方法
	 */
	public void exitGame() {
		// Two channels show a forum prompt, one shows its own forum prompt, and all others close
		// the platform at once.
		switch (ChannelConfig.channelID) {
		case CHANNEL_ID_C1wan360:
		case CHANNEL_ID_C1wan:
			Platform.showMessageBox(c1wanBBS_Exit);
			break;
		case CHANNEL_ID_downjoy:
			Platform.showMessageBox(downjoyBBS_Exit);
			break;
		default:
			Platform.close();
			break;
		}
	}

	/**
	 * The default channel has no SDK, so the call is dropped; every other channel forwards the
	 * arguments unchanged.
	 */
	public void notifyLogin(Object... sender) {
		switch (ChannelConfig.channelID) {
		case CHANNEL_ID_DEFAULT: {
		}
			break;
		default: {
			ChannelManager.notifyLogin(sender);
		}
		}
	}

	/**
	 * Same rule as notifyLogin: dropped for the default channel, forwarded otherwise.
	 */
	public void notifyPayment(Object... sender) {
		switch (ChannelConfig.channelID) {
		case CHANNEL_ID_DEFAULT: {
		}
			break;
		default:
			ChannelManager.notifyPayment(sender);
		}
	}

	/**
	 * One channel wraps the account with the same fixed text on both sides, one leaves it
	 * unchanged, and all others prefix the channel ID, e.g. ID 7 and "abc" give "7_abc".
	 */
	public String getChannelAccount(String account) {
		switch (ChannelConfig.channelID) {
		case CHANNEL_ID_360: {
			account = "qihu360" + account + "qihu360";
		}
			break;
		case CHANNEL_ID_CMGE: {
		}
			break;
		default: {
			account = ChannelConfig.channelID.ID + "_" + account;
		}
		}
		return account;
	}

	public int paintLogo(Graphics g, int sx, int sy, int frame,
			Object... sender) {
		// Returns whatever ChannelManager returns for the logo frame, with no channel check.
		return ChannelManager.paintLogo(g, sx, sy, frame, sender);
	}

	public int updateLogo(int frame, Object... sender) {
		return ChannelManager.updateLogo(frame, sender);
	}

	public void releaseChannel(Object... sender) {
		ChannelManager.releaseChannel(sender);
	}

	/**
	 * The order id is read before the switch, so the stream is consumed even for channels that
	 * then do nothing.
	 */
	public void SM_SYNC_GET_ORDER_ID(MessageInputStream mis) {
		int orderId = mis.readInt();
		switch (ChannelConfig.channelID) {
		case CHANNEL_ID_xiaomi:
		case CHANNEL_ID_baidu:
		case CHANNEL_ID_UC:
		case CHANNEL_ID_5Gwan:
		case CHANNEL_ID_91:
		case CHANNEL_ID_showmeng:
		case CHANNEL_ID_AnZhi:
		case CHANNEL_ID_gfan:
		case CHANNEL_ID_Sijiu_49:
		case CHANNEL_ID_Baina:
		case CHANNEL_ID_downjoy:
		case CHANNEL_ID_zhidian:
		case CHANNEL_ID_EGAME: {
			ChannelManager.notifyPayment("gopay", orderId);
			break;
		}
		}
	}

	/**
	 * 处理服务器返回的渠道登录数据
	 * 
	 * @param mis
	 */
	public void SM_RESPONSE_CHANNEL_MSG(MessageInputStream mis) {
		// Message layout: a boolean; on success an int channel id, an int count and that many UTF
		// strings; on failure one UTF error text. All strings are read before the channel check,
		// so a mismatch throws only after the message is fully consumed.
		boolean result = mis.readBoolean();
		if (result) {
			int channelId = mis.readInt();
			int size = mis.readInt();
			// A count of 0 gives an empty array, and any case below that reads vs[0] would then
			// throw.
			String[] vs = new String[size];
			for (int i = 0; i < size; i++) {
				vs[i] = mis.readUTF();
			}
			// 判断服务端发过来的是否为当前渠道
			if (ChannelConfig.channelID.ID != channelId) {
				throw new RuntimeException("服务器和客户端处理渠道数据有关渠道配置不一致！！！");
			}
			switch (ChannelConfig.channelID) {
			case CHANNEL_ID_360:
			case CHANNEL_ID_C1wan360: {
				int i = 0;
				String tokenJson = vs[i++];
				String userInfoJson = vs[i++];
				String rechargeServerURL = vs[i++];
				// For these channels the server sends three strings in this order, and all three
				// go to the SDK under the "retoken" tag.
				ChannelManager.notifyLogin("retoken", tokenJson,
						userInfoJson, rechargeServerURL);
			}
				break;
			case CHANNEL_ID_xiaomi:
			case CHANNEL_ID_5Gwan:
			case CHANNEL_ID_91:
			case CHANNEL_ID_showmeng:
			case CHANNEL_ID_gfan: {
				// The server's strings are not used here; the SDK is only told to go on with
				// "getl_lKey".
				ChannelManager.notifyLogin("getl_lKey");
			}
				break;
			case CHANNEL_ID_baidu:
			case CHANNEL_ID_UC: {
				int i = 0;
				String uid = vs[i++];
				ChannelManager.notifyLogin("getl_lKey", uid);
				System.err.println("登陆_正式进入登录    " + uid);
			}
				break;
			case CHANNEL_ID_AnZhi:
			case CHANNEL_ID_Sijiu_49: {
				int i = 0;
				String appid = vs[i++];
				String appkey = vs[i++];
				ChannelManager.notifyLogin("getl_lKey", appid,
						appkey);
			}
				break;
			case CHANNEL_ID_CMGE:
			case CHANNEL_ID_CMGEH: {
				int i = 0;
				String cmgeKey = vs[i++];
				ChannelManager.notifyLogin("getl_lKey", cmgeKey);
			}
				break;
			case CHANNEL_ID_Baina: {
				int i = 0;
				String bainaKey = vs[i++];
				String rechargeServerURL = vs[i++];
				ChannelManager.notifyLogin("getl_lKey", bainaKey,
						rechargeServerURL);
			}
				break;
			case CHANNEL_ID_downjoy: {
				int i = 0;
				String downjoyUserInfoJson = vs[i++];
				ChannelManager.notifyLogin("getl_lKey",
						downjoyUserInfoJson);
			}
				break;
			case CHANNEL_ID_zhidian: {
				int i = 0;
				// Reads back the user id that callBackLogin cached when the reauthorisation code
				// was sent, so that call must come before this reply.
				Object[] params = returnCacheParams(ChannelProtocol.指点_用户名缓存);
				String userId = params[i++].toString();
				setLoginSuccess(userId);
			}
				break;
			}
		} else {
			// On failure the server text is shown in a new window and the SDK is asked to restart
			// login with "gologin".
			String error = mis.readUTF();
			new TiWindow().setDocText(error);
			ChannelManager.notifyLogin("gologin");
		}
	}

	/**
	 * 处理服务器推送的渠道数据
	 * 
	 * @param mis
	 */
	public void SM_PUSH_DEFINE_MSG(MessageInputStream mis) {
		// Uses the same message layout as SM_RESPONSE_CHANNEL_MSG, but only the channels in the
		// case below act, forwarding a renewed token with "renewtoken".
		boolean result = mis.readBoolean();
		if (result) {
			int channelId = mis.readInt();
			int size = mis.readInt();
			String[] vs = new String[size];
			for (int i = 0; i < size; i++) {
				vs[i] = mis.readUTF();
			}
			// 判断服务端发过来的是否为当前渠道
			if (ChannelConfig.channelID.ID != channelId) {
				throw new RuntimeException("服务器和客户端处理渠道数据有关渠道配置不一致！！！");
			}
			switch (ChannelConfig.channelID) {
			case CHANNEL_ID_360:
			case CHANNEL_ID_C1wan360: {
				int i = 0;
				String tokenJson = vs[i++];
				ChannelManager.notifyLogin("renewtoken",
						tokenJson);
			}
				break;
			}
		} else {
			String error = mis.readUTF();
			new TiWindow().setDocText(error);
			// Unlike SM_RESPONSE_CHANNEL_MSG, the failure path calls notifyLogin with no
			// arguments.
			ChannelManager.notifyLogin();
		}
	}

	private void cacheParams(int key, Object... params) {
		// Putting the same key again replaces the earlier parameters, so only the latest cached
		// values remain.
		this.map_params.put(key, params);
	}

	// 返回渠道缓存数据
	private Object[] returnCacheParams(int key) {
		return (Object[]) this.map_params.get(key);
	}

	@Override
	public void onBackToLogin() {
		INSTANCE.notifyLogin("showicon", "false");
	}

	@Override
	public void onBackToSelectRole() {
		INSTANCE.notifyLogin("showicon", "false");
	}

	@Override
	public void onBackToSelectServer() {
		INSTANCE.notifyLogin("showicon", "false");
	}

	/**
	 * Needs selectRole and selectServer to be set, because reading their fields when either is
	 * null throws. A JSONException is swallowed, and the method then returns "" rather than
	 * partial JSON.
	 */
	public static String getUserInfoJSON() {
		String json = "";
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(ChannelProtocol.playerID, PublicData.playerID);
			jsonObject.put(ChannelProtocol.loginInUser, PublicData.loginInUser);
			jsonObject.put(ChannelProtocol.roleId, PublicData.selectRole.roleId);
			jsonObject.put(ChannelProtocol.roleName,
					PublicData.selectRole.roleName);
			jsonObject.put(ChannelProtocol.roleLevel,
					PublicData.selectRole.level);
			jsonObject.put(ChannelProtocol.channelID, ChannelConfig.channelID);
			jsonObject.put(ChannelProtocol.serverID,
					PublicData.selectServer.serverID);
			jsonObject.put(ChannelProtocol.serverName,
					PublicData.selectServer.serverName);
			jsonObject.put(ChannelProtocol.serverIp,
					PublicData.selectServer.serverIp);
			jsonObject.put(ChannelProtocol.serverPort,
					PublicData.selectServer.serverPort);
			json = jsonObject.toString();
		} catch (JSONException e) {
		}
		return json;
	}
}
