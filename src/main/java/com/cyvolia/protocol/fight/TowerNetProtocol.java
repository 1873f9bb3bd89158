/*
 * Tower constants: short message codes 10500–10509, byte ids 0–5 for attribute options, and byte
 * PK result types. Only 10504 and 10509 are shared by a CM_ and an SM_ code; each other code goes
 * in one direction only.
 */
package com.cyvolia.protocol.fight;

public class TowerNetProtocol {

	/** 显示旧属性 */
	public static final short SM_SHOW_OLD_ATT = 10500;
	/** 设置旧属性 */
	public static final short CM_SET_OLD_ATT = 10501;
	/** 显示玩家装备信息 */
	public static final short SM_SHOW_PK = 10502;
	/** 开始攻击 */
	public static final short CM_TOWER_FIGHT = 10503;
	/** 开始随机属性 */
	public static final short CM_SELECT_ATT = 10504;
	/** 随机成功，选择属性 */
	public static final short SM_SELECT_ATT = 10504;
	/** 发送选择属性 */
	public static final short SM_SEND_SELECT_ATT = 10505;
	/** 挑战下一组怪 */
	public static final short CM_CHALLENGE_CONTINUE = 10506;
	/** 发送结果 */
	public static final short SM_SEND_RESULT = 10507;
	/** 推送通关奖励 */
	public static final short SM_PUSH_REWARD_INFO = 10508;
	/** 同步请求刷新怪物组 */
	public static final short CM_SYNC_REFRESH_MONSTER_GROUP = 10509;
	/** 同步返回刷新怪物组 */
	public static final short SM_SYNC_REFRESH_MONSTER_GROUP = 10509;

	// 全体属性方案id
	public final static byte ATT_ATK = 0;
	public final static byte ATT_FAN = 1;
	public final static byte ATT_HP = 2;
	public final static byte ATT_SPEED = 3;
	public final static byte ATT_P_ATK = 4;
	public final static byte ATT_P_MZ = 5;

	// pk结果类型
	public final static byte PK_TYPE_P = 0; // 损失个人属性
																		
	public final static byte PK_TYPE_K = 1; // 杀死怪物

	/**
	 * Uses -1, a value neither other PK type takes, so it cannot be mistaken for 0 or 1.
	 */
	public final static byte PK_TYPE_ALL = -1; // 显示全部

}
