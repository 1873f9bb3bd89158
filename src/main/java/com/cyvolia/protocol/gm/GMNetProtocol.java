/*
 * Message ids exchanged between the game server and a management server. They are held as static
 * final shorts on a plain class, so callers reach them as GMNetProtocol.NAME. A request and its
 * reply usually share one value; for example, GM_SYNC_SEND_BROADCAST and SM_GM_SYNC_SEND_RESULT
 * are both 107.
 */
package com.cyvolia.protocol.gm;

public class GMNetProtocol {

	/*
	 * GM同步游戏服务器协议S:游戏服务器 M:管理服务器 101-199
	 */
	public static final short CM_SYNC_GM_REPORT = 101;
	public static final short SM_SYNC_GM_REPORT = 101;

	public static final short SM_PUSH_ONLINE_COUNT = 103;

	public static final short SM_PUSH_SERVER_STATUS = 104;

	public static final short GM_SYNC_PUNISH_PLAYER = 105;// 同步被处罚的玩家
	public static final short SM_SYNC_PUNISH_PLAYER = 105;

	public static final short SM_PUSH_GM_BROADCAST = 106;// 推送GM发送的广播

	public static final short GM_SYNC_SEND_BROADCAST = 107;// 同步GM请求发送游戏内全服广播
	public static final short SM_GM_SYNC_SEND_RESULT = 107;

	public static final short SM_PUSH_SHOTDOWN_BROADCAST = 108;// 推送停服公告

	public static final short GM_SYNC_REQUEST_BROADCASTS = 109;// 同步玩家请求最新广播
	public static final short SM_SYNC_REPONSE_BROADCASTS = 109;

	public static final short SM_SHUTDOWN_BROADCAST = 110;// 当前停服公告

	public static final short SM_PUSH_ROLE_CHAT = 111;// 推送GM聊天

	public static final short GM_SYNC_SEND_REWARD = 112;// GM发送的的赠送和扣除
	public static final short SM_SYNC_SEND_REWARD = 112;

	public static final short SM_PUSH_SUBMIT_BUG_REPORT = 113;// 推送玩家提交的BUG清单

	public static final short GM_RESPONSE_BUG_REPORT = 114;// GM回复的BUG清单
	public static final short SM_RESPONSE_BUG_REPORT = 114;// 回复GM

	public static final short GM_REWARD_GOLD = 115;
	public static final short SM_REWARD_GOLD = 115;

	public static final short SM_RESPONSE_REWARD_HISTORY = 116;
	public static final short GM_REQUEST_REWARD_HISTORY = 116;

	public static final short GM_STOP_REWARD = 117;
	public static final short SM_STOP_REWARD_RESULT = 117;

	public static final short GM_INITIAL_ITEM_TEMPLATE_LIST = 118;

	public static final short SM_RETURN_ITEM_TEMPLATE_LIST = 118;

	public static final short SM_SYNC_GET_USER_INFO = 119;// 同步游戏管理员返回的用户信息

	public static final short SM_RETURN_REPORT_LIST = 120;// 返回报告列表

	/**
	 * Declared after the 120 reply but shares 119 with SM_SYNC_GET_USER_INFO; only the numeric
	 * value ties a request to its reply.
	 */
	public static final short GM_SYNC_GET_USER_INFO = 119;

	public static final short GM_GET_REPORT_LIST = 120;
	/**
	 * Declared before 121; the values 101 to 122 all sit inside the 101–199 range named above.
	 */
	public static final short GM_Group_HuntingWar_Reset = 122;
	public static final short SM_Group_HuntingWar_Reset = 122;
	public static final short GM_RECOVER_ROLE = 121;

	public static final short SM_RECOVER_ROLE = 121;

	/**
	 * 9999 lies outside that range but within the short maximum of 32767, so the cast leaves the
	 * value unchanged.
	 */
	public static final short CM_GM_SHUTDOWN_SERVER = (short) 9999;// 关闭服务器协议
}
