/*
 * Collects the short codes for account, login and server traffic, from registration and password
 * security at 0 to 14 up to 999 for resource versions, plus byte and int result values for
 * versions, message types, login failures and entry errors. Paired request and reply constants
 * share one number, and the same pairing holds for GM_, PL_ and RES_ constants, e.g.
 * GM_REQUEST_RELOAD_PRODUCT and SM_RESPONSE_RELOAD_RESULT at 12.
 */
package com.cyvolia.protocol.player;

public class PlayerNetProtocol {

	/**
	 * 同步自动注册一个游戏账号      
	 */
	public static final short CM_SYNC_AUTO_REGISTER_PLAYER = 0;
	/**
	 * 同步自动注册一个游戏账号 返回id     
	 */
	public static final short SM_SYNC_AUTO_REGISTER_PLAYER = 0;
	
	/**
	 *  玩家同步注册游戏账号
	 */
	public static final short CM_SYNC_REGISTER_PLAYER = 1;

	/**
	 *  玩家同步注册游戏账号返回
	 */
	public static final short SM_SYNC_REGISTER_PLAYER = 1;
	
	/**
	 *  玩家同步登录游戏账号
	 */
	public static final short CM_SYNC_PLAYER_LOGIN_GAME = 2;
	
	/**
	 *  llMsgMessage msgCode:0,登录成功
	 */
	public static final short SM_SYNC_PLAYER_LOGIN_GAME = 2;
	
	/**
	 *  玩家同步设置游戏密保问题
	 */
	public static final short CM_SYNC_SET_PASSWORD_SECURITY = 3;
	
	/**
	 *  玩家同步设置游戏密保问题返回
	 */
	public static final short SM_SYNC_SET_PASSWORD_SECURITY = 3;
	
	/***
	 * 重置密码
	 */
	public static final short CM_SYNC_RESET_PASSWORD = 4;
	
	/**
	 * 返回重置密码结果
	 */
	public static final short SM_SYNC_RESET_PASSWORD = 4;
	
	/**
	 * 向玩家获取密保问题
	 */
	public static final short CM_SYNC_GET_SECURITY = 5;
	
	/**
	 * 服务器返回密保问题
	 */
	public static final short SM_SYNC_CHECK_SECURITY = 5;
	
	/**
	 * 修改密码
	 */
	public static final short CM_SYNC_CHANGE_PASSWORD = 6;
	
	/**
	 * 服务器返回修改密码结果
	 */
	public static final short SM_SYNC_CHANGE_PASSWORD = 6;

	/**
	 * 同步绑定手机请求
	 */
	public static final short CM_SYNC_BINDPHONE_SERVER = 7;
	
	/**
	 * 同步绑定手机返回绑定结果
	 */
	public static final short SM_SYNC_BINDPHONE_SERVER = 7;
	
	/**
	 * 获取玩家权限
	 */
	public static final short CM_SYNC_GET_GAMEACCOUNT_SERVER = 8;
	
	/**
	 * 服务器返回玩家权限
	 */
	public static final short SM_SYNC_RETURN_GAMEACCOUNT_SERVER = 8;
	
	/**
	 * 检测自动注册代码
	 */
	public static final short CM_SYNC_VERIFICATION_USER_INFO = 10;
	
	/**
	 * 检测自动注册代码返回
	 */
	public static final short SM_SYNC_VERIFICATION_USER_INFO = 10;
	
	/**
	 * 自动注册的帐号已达到最大值，不能再注册
	 */
	public static final short SM_PUSH_RESH_MAX_COUNT = 11;
	
	/**
	 * 断开角色服务器连接，英文命令moveToLogin
	 */
	public static final short SM_EXTIGAME_SERVER = 9;
	/**
	 * Code 9 sits after 10 and 11 in the list, and the two names here differ in more than the
	 * prefix, so look them up by value.
	 */
	public static final short CM_EXITGAME_SERVER = 9;
	
	/**
	 * GM权限要求重载产品信息,不需要arg参数
	 */
	public static final short GM_REQUEST_RELOAD_PRODUCT = 12;
	
	/**
	 * 服务器返回GM重载产品信息结果
	 */
	public static final short SM_RESPONSE_RELOAD_RESULT = 12;
	
	/**
	 * GM权限修改推荐区，传区号，arg参数长度为4
	 */
	public static final short GM_SET_ADMIN_RECOMMEND = 13;
	
	/**
	 * 服务器返回设置推荐区结果，arg参数长度为1个byte
	 */
	public static final short SM_SET_ADMIN_RECOMMEND_RESULT = 13;
	
	/**
	 * 检查版本更新，参数为游戏版本号，字节数组形式 例如：1.1.0表示 {0x01,0x01,0x00}
	 */
	public static final short CM_CHECK_VERSION_UPDATE = 14;
	
	/**
	 * 返回如果需要更新或则是强制更新1，覆盖安装2,已经是最新版本0的游戏版本号 <br/>
	 * 参数为是否需要更新(0表示不需要，1表示需要)占用1个byte <br/>
	 * 是否强制覆盖安装(0表示不需要，1表示需要)占用1个byte 如果需要更新
	 * 版本号，字节数组形式,将服务器 <br/>
	 * 的版本传递给客户端控制是否游戏入口
	 */
	public static final short SM_RESPONSE_VERSION_UPDATE = 14;
	
	/**
	 * Unlike the other codes, this constant has no direction prefix; it and the SM_ constant below
	 * share 102.
	 */
	public static final short MODIFY_SERVER_STATUS_TIP = 102;//修改服务器状态提示
	public static final short SM_MODIFY_SERVER_STATUS_TIP = 102;
	
	/**
	 * 同步心跳包
	 */
	public static final short SM_SYNC_HEART_BEAT = 88;
	
	/**
	 * 同步心跳包
	 */
	public static final short CM_SYNC_HEART_BEAT = 88;
	
	/**
	 * 获得产品
	 */
	public static final short CM_GET_PRODUCT_LIST = 98;
	
	/**
	 * 获得产品
	 */
	public static final short SM_GET_PRODUCT_LIST = 98;
	
	/**
	 * 同步获取服务器列表
	 */
	public static final short CM_GET_SERVER_LIST = 99;
	
	/**
	 * 同步获取服务器列表
	 */
	public static final short SM_RETURN_SERVER_LIST = 99;
	
	/**
	 * 全服获取服务器列表
	 */
	public static final short GM_GET_SETVER_LIST = 100;
	
	/**
     * 登录服务器协议
     */
	public static final short GM_SYNC_LOGIN_SERVER = 101;

	/**
	 * GM账号验证请求
	 */
	public static final short GM_SYNC_VERIFICATION_USER_INFO = 22;
	
	/**
	 * Request and response for resource versions share 999, the highest code in this class.
	 */
	public static final short PL_REQUEST_RES_VERSION = 999;
	
	public static final short RES_RESPONSE_RES_VERSION = 999;
	
	
	/**
	 * 990 is a push with no reply constant in this class.
	 */
	public static final short PL_PUSH_SHUTDOWN_SERVER = 990;
	
	/**
	 * 请求更新版本，没有更新返回0，有更新返回非0，和更新地址
	 */
	public static final short CM_SYNC_CHECK_VERSION = 106;
	
	/**
	 * 密保问题
	 */
	public static final short SM_PUSH_DEFINE_MSG = 104;
	
	/**
	 * 请求密保问题
	 */
	public static final short CM_REQUEST_CHANNEL_MSG = 103;
	/**
	 * 103 is shared by the request and this reply; 104 to 106 belong to the single constants
	 * around it.
	 */
	public static final short SM_RESPONSE_CHANNEL_MSG = 103;
	
	/**
	 * CMCC运营同步用户信息号
	 */
	public static final short CM_CMCC_SYNC_USER_ID = 105;
	
	/**
	 * 强制覆盖安装类型0
	 */
	public static final byte CLIENT_VERSION_TYPE_0 = 0;
	
	/**
	 * The four message type values are all 0, and each NOW_ value equals the matching type 0, so a
	 * check against either constant gives the same result.
	 */
	public static final byte CONN_PLATFORM_MSG_TYPE_0 = 0;
	
	public static final byte NOW_PLATFORM_MSG_TYPE = 0;
	
	public static final byte CONN_GAMESERVER_MSG_TYPE_0 = 0;
	
	public static final byte NOW_GAMESERVER_MSG_TYPE = 0;
	
	/**
	 * 游服错误码，进入跳转登入
	 */
	public static final byte FAIL_CODE_NULL_PLAYER_NAME = 0;
	/**
	 * Login failure codes run 0 to 6 in steps of one, so a received byte above 6 or below 0
	 * matches none.
	 */
	public static final byte FAIL_CODE_NULL_PASSWORD = 1;
	public static final byte FAIL_CODE_PLAYER_NOT_FOUND = 2;
	public static final byte FAIL_CODE_ERROR_PASSWORD = 3;
	public static final byte FAIL_CODE_BAN_LOGIN = 4;//禁止登入
	public static final byte FAIL_CODE_RELOGIN = 5;
	public static final byte FAIL_CODE_TIMEOUT = 6;//超时登入
	
	/**
	 * Equals CLIENT_VERSION_TYPE_0, both 0.
	 */
	public static final byte CURRENT_CLIENT_VERSION_TYPE = 0;
	
	/**
	 * 服务器接受协议维护，登入出错错误码
	 */
	public static final int ERROR_INFO_MAINTAIN = 0;
	
	/**
	 * Entry error values are int, 0 to 2, and a separate set from the byte failure codes, though
	 * both start at 0.
	 */
	public static final int ERROR_INFO_LOW_VERSION = 1;
	
	public static final int ERROR_INFO_NOT_FOUNT_PRODUCT = 2;
	
}
