/*
 * Message ids for map, dungeon, boss, loading and activity traffic, plus small byte codes for
 * entry state, window kind, map kind and main city. Every member is an interface field, so it is
 * implicitly public, static and final, and any class that implements the interface can use the
 * names unqualified. Most ids come in CM_ and SM_ pairs that share one short value, so only the
 * prefix tells the two apart. A switch over these ids can hold only one constant of each pair as a
 * case label, because two equal constant labels do not compile.
 */
package com.cyvolia.protocol.gamemap;

public interface GameMapNetProtocol {
	
	/** 
	 * 场景
	 * 战斗时管理数据
	 * */
	public static final short CM_FUNCTION = 0x0710;
	/**
	 * 副本信息
	 * */
	public static final short CM_GET_DUPLICATION_MESSAGE = 0x0731;
	/**
	 * Same value as CM_GET_DUPLICATION_MESSAGE, 0x0731 (decimal 1841); pairs such as 0x0711 and
	 * 0x0734 below follow the same scheme.
	 */
	public static final short SM_GET_DUPLICATION_MESSAGE = 0x0731;
	/**
	 * 进入副本
	 * */
	public static final short CM_ENTER_DUPLICATION = 0x0732;

	/**
	 * 再次挑战
	 * */
	public static final short CM_AGAIN_FIGHT = 0x0711;
	/**
	 * 再次挑战
	 * */
	public static final short SM_AGAIN_FIGHT = 0x0711;
	/**
	 * 跳地图
	 */
	public static final short CM_JUMP_MAP = 0x070B;
	/**
	 * 跳坐标位置
	 */
	public static final short CM_JUMP_MAP_XY = 0x070C;
	/**
	 * 进入地图
	 */
	public static final short SM_ENTER_MAP = 0x0708;
	/**
	 * 远程更新地图人物
	 */
	public static final short SM_SPRITE_UPDATE_STATUS = 0x0709;
	/**
	 * 客户端更新角色状态
	 */
	public static final short CM_SPRITE_UPDATE_STATUS = 0x0709;
	/**
	 * 分配角色
	 */
	public static final short SM_PLAYER_ROLE_BORN = 0x070A;
	/**
	 * 寻路
	 */
	public static final short SM_FIND_PATH = 0x070D;
	/**
	 * 底部提示消息
	 */
	public static final short SM_SHOW_BOTTOM_MESSAGE = 0x070E;
	/**
	 * 显示窗口
	 */
	public static final short SM_SHOW_WINDOW = 0x070F;
	/**
	 * 显示错误单个错误窗口
	 */
	public static final short SM_SHOW_ERROR_WINDOW = 0x0712;
	/**
	 * 通知@对手进入地图
	 */
	public static final short SM_NOTIFY_FHIENT_ENTER_MAP  = 0x0730;
	/**
	 * 推送给玩家被打组队boss boss重生信息
	 */
	public static final short SM_PUSH_DUPLICATION_TEMES  = 0x0733;
	
	/**
	 * 请求复活
	 */
	public static final short CM_RESER_DUPLICATION = 0x0734;
	/**
	 * 请求复活
	 */
	public static final short SM_RESER_DUPLICATION = 0x0734;
	
	/**
	 * 开始挑战Boss
	 */
	public static final short SM_FIGHT_MONSTER_TIPE = 0x0736;
	
	/**
	 * 开始挑战Boss失败提示
	 */
	public static final short SM_FIGHT_MONSTER_FAIL_TIPE = 0x0737;
	
	/**
	 * 其他玩家的奖励
	 */
	public static final short SM_OTHER_PLAYER_REWERD_ITEM = 0x0735;
	
	/**
	 * 请求战斗
	 */
	public static final short CM_CHALLENGE_OR_SURRENDER = 0x0753;
	
	
	public static final short SM_CHALLENGE_OR_SURRENDER = 0x0753;
	
	
	/**
	 * 刷新Boss点血量
	 */
	public static final short SM_BOSS_POINT_INFO = 0x074E;
	public static final short CM_BOSS_POINT_INFO = 0x074E;
	
	/**
	 * 刷新Boss点血量
	 */
	public static final short SM_REFRESH_BOSS_POINT_INFO = 0x0752;
	public static final short CM_REFRESH_BOSS_POINT_INFO = 0x0752;
	
	/**
	 * 征服诸神
	 */
	public static final short SM_FORVER_INFO = 0x074C;
	public static final short CM_FORVER_INFO = 0x074C;
	
	/**
	 * 关闭加载窗口
	 */
	public static final short SM_CLOSE_JUMP_MAP_LOADING = 0x074D;
	
	public static final short SM_TI_INFO = 0x0754;

	public static final short CM_TI_INFO = 0x0754;
	/**
	 * 更新游戏世界状态
	 */
	public static final short SM_GAME_EORLD_STATE	= 0x071C;
	/**
	 * 更新游戏世界状态
	 */
	public static final short CM_GAME_WORLD_STATE	= 0x071C;
	/**
	 * 推送公告更新
	 */
	public static final short SM_PUSH_UPDATA_ANNOUNCEMNET = 0x071D;
	/**
	 * 推送公告更新
	 */
	public static final short CM_PUSH_UPDATA_ANNOUNCEMNET = 0x071D;
	/**
	 * 选项按钮位置更新
	 */
	public static final short CM_SNED_OPTION_STATE = 0x071E;
	/**
	 * 显示加载提示
	 */
	public static final short SM_SNED_LOADING_TIP = 0x0721;
	/**
	 * 关闭服务器返回的请求等待窗口CLOSE_WAIT_SHOW
	 */
	public static final short SM_CLOSE_WAIT_DIALOG = 0x076B;
	/**  
	 * 跨服地图客户端跳转
	 */
	public static final short SM_CLIENT_JUMP_MAP = 0x744;
	/**
	 * 通知客户端存储pvp名字
	 */
	public static final short SM_CLIENT_SAVE_PVP = 0x0745;
	/**
	 * 显示左上角提示信息
	 */
	public static final short SM_LEFT_SHOW_INFO = 0x746;
	
	/**
	 * 0x747 written without a leading zero is the same value as 0x0747; the ids 0x744 to 0x74B
	 * here sit just below the 0x074C to 0x074E boss and conquest ids declared above.
	 */
	public static final short SM_TOP_ACTIVITY_SHOW_INFO = 0x747;
	
	
	public static final short SM_ORDER_OPEN_UI = 0x749;
	
	public static final short SM_ORDER_SELECT_SPRITE = 0x74A;
	
	public static final short SM_ORDER_CLIENT_BCEAK_CITY = 0x74B;
	
	/**
	 * Shares 0x759 with SM_SEND_ACTIVITY_INIT_DATA, which is declared further down; the order of
	 * fields in an interface has no effect on their values.
	 */
	public static final short CM_GET_ACTIVITY_INIT_DATA = 0x759;
	
	/**
	 * 显示威望信息
	 */
	public static final short SM_SHOW_ACTIVITY_TOPWIN = 0x758;
	/**
	 * 显示领取威望信息
	 */
	public static final short SM_SEND_ACTIVITY_INIT_DATA = 0x759;
	
	/**
	 *  领取威望奖励
	 */
	public static final short CM_GET_ACTIVITY_TOP_DATA = 0x75A;
	/**
	 * 服务器返回领取结果
	 */
	public static final short SM_SEND_ACTIVITY_TOP_DATA = 0x75A;
	
	/**
	 *  威望信息更新
	 */
	public static final short SM_TOP_ACTIVITY_SHOW_INFO_ONE = 0x748;
	
	
	
	/**
	* 确认开始活动倒计时
	*/
	public static final short SM_PUT_TILI = 0x0755;
	
	
	
	/* * 地图已经进入按钮状态0 提示状态1* **/
	public static final byte ENTER_DULICATION = 0;
	/**
	 * The entry state codes are the bytes 0, 1 and 2.
	 */
	public static final byte ENTER_ACTIONLLY = 1;
	public static final byte ENTER_ACTION = 2;

	/* *内容窗口0，按钮动作窗口1，底部窗口2，脚本对话窗口3，输入窗口4* **/
	public static final byte CONTENT_WINDOW = 0;
	/**
	 * Window kinds are numbered 0 to 4 in the same order as the comment above lists them.
	 */
	public static final byte BUTTON_ACTION_WINDOW = 1;
	public static final byte BOTTOM_WINDOW = 2;
	public static final byte SCRIPT_WINDOW = 3;
	public static final byte INPUT_WINDOW = 4;
	
	
	/******************地图类型*****************************/
	public static final byte MAPTYPE_MAIN_CICY_TYPE = 0;
	/**
	 * Map kinds run from 0 to 8 with no gaps, and they overlap the entry-state, window and city
	 * codes in value, so a byte value alone does not show which of these sets it belongs to.
	 */
	public static final byte MAPTYPE_POINTS_TYPE = 1;
	public static final byte MAPTYPE_DUPLICATION_TYPE = 2;
	public static final byte MAPTYPE_FOREVER_MAP_TYPE = 3;
	public static final byte MAPTYPE_LOVER_MAP_TYPE = 4;
	public static final byte MAPTYPE_STRONGHOLD_WAR_MAP_TYPE = 5;
	public static final byte MAPTYPE_CLASH_TITANS_MAP_TYPE = 6;
	public static final byte MAPTYPE_OTHER_MAP_TYPE = 7;
	public static final byte MAPTYPE_BOSS_POINT = 8;
	
	/******************主城类型*****************************/
	public static final byte P_MAP_CITY_ID = 0; // 和平主城
	/**
	 * City ids 0 to 2 reuse the same small numbers as MAPTYPE_MAIN_CICY_TYPE and the constants
	 * after it, but they form a separate set.
	 */
	public static final byte D_MAP_CITY_ID = 1; // 决斗主城
	public static final byte H_MAP_CITY_ID = 2; // 混战主城
}
