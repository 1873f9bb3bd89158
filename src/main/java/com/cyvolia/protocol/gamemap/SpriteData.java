/*
 * Byte codes for sprite kinds, NPC kinds, path-finding targets, sprite state updates and dungeon
 * kinds, plus one int background id. Each group starts its numbering again, so the same byte value
 * means different things depending on which group a field belongs to.
 */
package com.cyvolia.protocol.gamemap;

/**
 * The FIND_TYPE_ values are written with a leading zero, which makes them octal literals in Java.
 * 00 to 06 equal decimal 0 to 6, but a later value written as 08 or 09 would not compile.
 */
public interface SpriteData {
	/** 类型0默认,1主角,2npc,3怪物,4门,5战斗背景,6成长主角 */
	public static final byte SPRITE_TYPE_DEFAULT = 0X00;

	/** 类型1主角 */
	public static final byte SPRITE_TYPE_ROLE = 0X01;

	/** 类型2npc */
	public static final byte SPRITE_TYPE_NPC = 0X02;

	/** 类型3怪物 */
	public static final byte SPRITE_TYPE_MONSTER = 0X03;

	/** 类型4门 */
	public static final byte SPRITE_TYPE_DOOR = 0X04;

	/** 类型5战斗背景 */
	public static final byte SPRITE_TYPE_FRIGHT_BG = 0X05;
	
	/** 成长主角 */
	public static final byte SPRITE_TYPE_FU_ROLE = 0X06;
	
	
	
	/** NPC 常驻的*/
	public static final byte NPC_TYPE_DEFAULT = 0X00;
	/** NPC 任务的*/
	public static final byte NPC_TYPE_WHILE_MISSION = 0X01;
	
	/** NPC 活动的*/
	public static final byte NPC_TYPE_FOREVER_ACTIVE = 0X02;
	
	/** NPC 副本的*/
	public static final byte NPC_TYPE_DUPLACTION = 0X03;
	
	/** 寻路目的地类型0门1怪2npc3世界地图4xy坐标5地图选择界面6副本 */
	public static final byte FIND_TYPE_DOOR = 00;

	/** 寻路目的地类型0门1怪2npc3世界地图4xy坐标5地图选择界面6副本 */
	public static final byte FIND_TYPE_MONSTER = 01;

	/** 寻路目的地类型0门1怪2npc3世界地图4xy坐标5地图选择界面6副本 */
	public static final byte FIND_TYPE_NPC = 02;

	/** 寻路目的地类型0门1怪2npc3世界地图4xy坐标5地图选择界面6副本 */
	public static final byte FIND_TYPE_WORLDMAP = 03;

	/** 寻路目的地类型0门1怪2npc3世界地图4xy坐标5地图选择界面6副本 */
	public static final byte FIND_TYPE_XY = 04;

	/** 寻路目的地类型5镇地图选择界面 */
	public static final byte FIND_TYPE_POPSELECTMAP = 05;

	/** 寻路目的地类型0门1怪2npc3世界地图4xy坐标5地图选择界面6副本 */
	public static final byte FIND_TYPE_DUPLIACTION = 06;

	/** 操作状态类型 */
	public static final byte SPRITE_STATES_UPDATE_XY = 2;
	/** 副本 */
	public static final byte SPRITE_STATES_UPDATE_XY_SM = 3;
	/** 成长 主角称号*/
	public static final byte SPRITE_STATES_UPDATE_CHENG_HAO = 4;
	
	/**
	 * -1 fits in a signed byte and lies outside the 0 and 1 used for join and leave. FIGHT_BG_ID
	 * below is an int, since 200 would not fit in a byte, whose maximum is 127.
	 */
	public static final byte SPRITE_STATUS_NULL = -1;
	/** joine*/
	public static final byte SPRITE_STATUS_JOINE_SM = 0;
	/** leave*/
	public static final byte SPRITE_STATUS_LEAVE_SM = 1;

	/** 战斗的背景*/
	public static final int FIGHT_BG_ID = 200;
	
	/** 副本的 * **/
	/** 为0表示是普通副本，为1表示是世界boss，为2跨服的副本*/
	public static final byte P_DUPLICATION_TYPE = 0;
	// 世界boss
	public static final byte W_DUPLICATION_TYPE =	1;
	
	
	
}
