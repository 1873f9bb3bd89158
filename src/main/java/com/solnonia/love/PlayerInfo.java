package com.solnonia.love;

/**
 * 玩家信息
 * 
 */
class PlayerInfo {
	/** 玩家资源ID */
	int resID;
	/** 玩家姓名 */
	String name = "";
	/** 玩家等级 */
	int level;
	/** 玩家状态 */
	String status = "";
	/** 玩家ID */
	long roleID;
	/** 玩家魅力 */
	int popularity;
	/** 玩家好感度 */
	int intimacy;
	/** 求婚人数 */
	int wooerCount;
}
