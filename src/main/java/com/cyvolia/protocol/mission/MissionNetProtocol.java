/*
 * Lists the mission feature's short message codes, 6001 to 6026, with the byte values sent
 * alongside them: NPC icon states, mission states, loop mission claim states, guide types and the
 * slots of role icons. Codes are declared by topic, not by number, and a request and its reply
 * often share one number, so check the whole list before taking a new code; 6004, 6010, 6011 and
 * 6021 are not used here.
 */
package com.cyvolia.protocol.mission;

/**
 * Only constants; the class has no instance state or methods, so values are read statically, e.g.
 * MissionNetProtocol.ICON_ACCEPT.
 */
public class MissionNetProtocol {
	/**
	 * 接受任务
	 */
	public static final short CM_SYNC_ACCEPT_MISSION = 6001;
	/**
	 * Same value as the request above; Java rejects two case labels with equal values in one
	 * switch, so the pair can't both be cases there.
	 */
	public static final short SM_SYNC_ACCEPT_MISSION = 6001;
	
	/**
	 * 放弃任务
	 */
	public static final short CM_SYNC_GIVEUP_MISSION = 6003;
	public static final short SM_SYNC_GIVEUP_MISSION = 6003;
	
	/**
	 * 完成任务
	 */
	public static final short CM_SYNC_SUBMIT_MISSION = 6002;
	public static final short SM_SYNC_SUBMIT_MISSION = 6002;
	
	/**
	 * 创建战斗场景并且获取任务信息
	 */
	public static final short SM_PUSH_FIGHT_MISSION_INFO = 6006;
	public static final short CM_FIGHT_MISSION_INFO = 6006;

	/**
	 * 查找任务位置
	 */
	public static final short CM_FIND_MISSION = 6005;
	
	/**
	 * 推送角色头像下面的图标
	 */
	public static final short SM_PUSH_REFRESH_NPC_MISSION = 6007;
	//图标无任务
	public static final byte ICON_NONE = -1;
	//图标有未完成任务
	public static final byte ICON_UNDONE = 0;
	//图标有可接任务
	public static final byte ICON_ACCEPT = 1;
	//图标有可交任务
	public static final byte ICON_SUBMIT = 2;
	
	//任务状态
	//－－－－－－－－－－－－－－任务状态
	public static final byte MISSION_STATUS_UNDONE = 0;
	/**
	 * Mission states run 0 to 3 and overlap the icon values 0 to 2, so a stored byte is only
	 * meaningful alongside the set it came from.
	 */
	public static final byte MISSION_STATUS_ACCEPT = 1;
	public static final byte MISSION_STATUS_DONE = 2;
	public static final byte MISSION_UNSTATUS = 3;
	//－－－－－－－－－－－－－－任务状态
	
	public static final int INVALID_MISSION_ID = -99;
	
	/**
	 * 同步刷新环任务
	 */
	public static final short CM_SYNC_REFRESH_LOOP_MISSION = 6008;
	public static final short SM_SYNC_REFRESH_LOOP_MISSION = 6008;
	
	/**
	 * 打开自动寻路任务按钮
	 */
	public static final short SM_PUSH_AUTO_MISSION_BUTTON = 6009;
	
	/**
	 * 领取环任务奖励
	 */
	public static final short CM_SYNC_RECEIVE_LOOP_REWARD = 6016;
	public static final short SM_SYNC_RECEIVE_LOOP_REWARD = 6016;
	
	/**
	 * 获取环任务的信息
	 */
	public static final short CM_SYNC_LOOP_REWARD_INFO = 6017;
	public static final short SM_SYNC_LOOP_REWARD_INFO = 6017;
	
	//领取状态
	public static final byte LOOP_SUBMIT = 1;
	
	/**
	 * LOOP_REFRESH is 2, between submit at 1 and the end states at 3 and 4; claim states run 1 to
	 * 4 with no constant for 0, so a 0 byte matches none of them.
	 */
	public static final byte LOOP_REFRESH = 2;
	//活动结束，奖励还没发
	public static final byte LOOP_END = 3;
	//奖励已经发放
	public static final byte LOOP_OVER = 4;
	
	/**
	 * 刷新环任务剩余时间和领取状态
	 */
	public static final short SM_PUSH_REFRESH_LOOP_MISSION = 6018;
	
	/**
	 * 推送每日任务数据
	 */
	public static final short SM_PUSH_DAILY_MISSION = 6019;
	
	/**
	 * 请求执行每日任务
	 */
	public static final short CM_SYNC_EXECUTOR_DAILY_MISSION = 6020;
	/**
	 * Request and reply both take 6020; the daily mission update push is 6022, not 6021.
	 */
	public static final short SM_SYNC_EXECUTOR_DAILY_MISSION = 6020;
	
	/**
	 * 推送更新每日任务
	 */
	public static final short SM_PUSH_UPDATE_DAILY_MISSION = 6022;
	
	/**
	 * 根据leadType,决定调用的UI，或者drive
	 */
	public static final short SM_PUSH_MISSION_LEAD = 6023;
	
	/**leadType 任务指引*/
	public static final byte LEAD_TYPE_MISSION = 1;
	/**leadType 功能开启指引*/
	public static final byte LEAD_TYPE_FUNCTION = 2;
	/**leadType ui哦指引*/
	public static final byte LEAD_TYPE_UI = 3;
	
	/**
	 * 活力任务活跃度
	 */
	public static final short SM_PUSH_DAILY_ACTIVE_DATA = 6024;

	/**
	 * 推送任务tips内容
	 */
	public static final short SM_PUSH_MISSION_TIPE = 6025;
	
	/**
	 * 更新右侧任务导航面板内容
	 */
	public static final short SM_PUSH_RIGHT_MISSION_INFO = 6026;
	
	/**
	 * 主线任务冒泡，同步获取任务列表和导航内容
	 */
	public static final short CM_SYNC_GET_MISSION_LIST = 6012;
	public static final short SM_SYNC_GET_MISSION_LIST = 6012;
	
	/**
	 * 取得活动可延迟，活动点击后的对白内容
	 */
	public static final short SM_PUSH_TALK_CONTENT = 6013;
	
	/**
    * 执行任务，根据任务id,currentid执行b拿就任务驱动
	*/
	public static final short CM_EXECUTE_MISSION = 6014;
	
	/**
	 * 其它同步信息，主线找monster，支线找npc
	 */
	public static final short CM_SYNC_SEARCH_LOOP_NPC = 6015;

	/** 角色图标位置*/
	/**气魄*/
	public static final byte CHART_SOUL_ID = 2;
	/**活力*/
	public static final byte VIGOUR_ID = 1;
	/**排行*/
	public static final byte RANK_ID = 3;
	/**白银*/
	public static final byte SILVER_ID = 4;
	/**蓝魂石*/
	public static final byte BLUE_SOUL_ID = 5;
	/**紫魄石*/
	public static final byte PURPLE_SOUL_ID = 6;
	/**钻石*/
	public static final byte GLOD_SOUL_ID = 7;
	/**军团贡献*/
	public static final byte VOUCHER_ID = 8;
	/**道具*/
	public static final byte ITEMS_ID = 9;

	
}
