/*
 * Two kinds of fight constants. Short message codes fall mostly in 1600–1615 and 1901–1928. Byte
 * values cover fight step types, shake directions, fight types and result types. Most CM_ codes
 * share their number with an SM_ code, so a request and its reply use one id, but some pairs join
 * differently named codes and some codes exist in one direction only. The byte groups reuse the
 * same small numbers, so a value is meaningful only alongside the group it was read for.
 */
package com.cyvolia.protocol.fight;

public interface FightNetProtocol {

	/**
	 * Codes here are declared out of numeric order; every number from 1600 through 1615 is used at
	 * least once.
	 */
	public static final short CM_GET_STRONGHOLD_LIST = 1608;
			public static final short SM_GET_STRONGHOLD_LIST = 1608;

			public static final short CM_ENTER_STRONGHOLD = 1610;
			public static final short SM_ENTER_STRONGHOLD = 1610;

			public static final short CM_GET_OTHER_LIST = 1609;
			public static final short SM_GET_OTHER_LIST = 1609;

			public static final short CM_KILL_OTHER_ROLE = 1607;
			/**
			 * Shares 1607 with CM_KILL_OTHER_ROLE although the names differ, so the one number
			 * covers both this send and this reply.
			 */
			public static final short SM_REFLESH_MONSTER = 1607;

			public static final short CM_REFLESH_PVP_LIST = 1606;
			public static final short SM_REFLESH_PVP_LIST = 1606;

			public static final short CM_SEND_HANG = 1600;
			public static final short SM_SEND_HANG = 1600;

			/**
			 * 1602 has no CM_ partner.
			 */
			public static final short SM_SEND_HANG_REWARD = 1602;

			public static final short CM_SEND_HANG_STAR = 1601;
			public static final short SM_SEND_HANG_STAR = 1601;

			public static final short CM_SEND_HANG_COMPLETE = 1603;
			public static final short SM_SEND_HANG_COMPLETE = 1603;

			public static final short CM_SEND_HANG_COMPLETE_IMMEDIATELY = 1604;
			/**
			 * Paired by number with CM_SEND_HANG_COMPLETE_IMMEDIATELY, not by name.
			 */
			public static final short SM_SEND_HANG_INSUCIENT = 1604;

			/**
			 * 1605 exists only as an SM_ code.
			 */
			public static final short SM_SEND_HANG_FAILURTE_REASON = 1605;

			public static final short CM_YH_PKLIST = 1612;
			public static final short SM_YH_PKLIST = 1612;

			/**
			 * 1611 exists only as a CM_ code; no SM_ constant uses it.
			 */
			public static final short CM_ATTACK_STRONGHOLD_MEMBER = 1611;

			/** 获得技能列表 */
			public static final short CM_GET_GROUP_SKILLS = 1613;
			public static final short SM_GET_GROUP_SKILLS = 1613;

			/** 操作技能 */
			public static final short CM_GET_USE_GROUP_SKILL = 1614;
			public static final short SM_GET_USE_GROUP_SKILL = 1614;

			/** 取消技能 */
			public static final short CM_STOP_GROUP_SKILL = 1615;
			public static final short SM_STOP_GROUP_SKILL = 1615;

			/** 竞技场战斗协议 */
			public static final short CM_FIGHTINI = 1901;
			/**
			 * Unlike most pairs, this reply takes 1902, one above CM_FIGHTINI's 1901.
			 */
			public static final short SM_FIGHTINI_RESULT = 1902;
			public static final short CM_GET_PASS_REWARD = 1903;
			public static final short SM_GET_PASS_REWARD = 1903;
			public static final short CM_GET_PVP_INFO = 1904;
			public static final short SM_GET_PVP_INFO = 1904;

			/** 添加竞技场挑战次数 */
			public static final short CM_ADD_CHANLENGED_TIMES = 1910;
			public static final short SM_ADD_CHANLENGED_TIMES = 1910;

			/** 重置cd */
			public static final short CM_RESET_PVP_COOL_DWON = 1911;
			public static final short SM_RESET_PVP_COOL_DWON = 1911;

			/** 观看视频 */
			public static final short CM_SHOW_VIDEO = 1912;

			public static final short CM_GET_PVP_REWARD = 1913;
			public static final short SM_GET_PVP_REWARD = 1913;

			/** 是否领取 */
			public static final short SM_OPEN_GET_REWARD = 1914;

			/** 排位赛开始比赛 */
			public static final short CM_GET_RANDOM_TEAM_MATCH = 1916;
			/**
			 * 1916 is paired; the push codes 1918 and 1919 after it have no CM_ partner, and 1917
			 * is not used.
			 */
			public static final short SM_GET_RANDOM_TEAM_MATCH = 1916;
			/** 准备战斗 */
			public static final short SM_FIGHTING_PERPARE = 1918;
			/** 战斗回合播放 */
			public static final short SM_FIGHTING_ROUND = 1919;

			/**
			 * 1915 is declared here, though it falls numerically between the reward codes 1914 and
			 * 1916.
			 */
			public static final short SM_CANCEL_GET_REWARD = 1915;

			/** 加入随机对战房间 */
			public static final short CM_JOIN_RANDOM_TAEM = 1920;
			public static final short SM_JOIN_RANDOM_TAEM = 1920;

			/** 离开随机对战房间 */
			public static final short CM_LEAVE_RANDOM_TEAM = 1921;
			public static final short SM_LEAVE_RANDOM_TEAM = 1921;

			/** 排行榜查询 */
			public static final short CM_RANDOM_TEAM_RANKING = 1923;
			public static final short SM_RANDOM_TEAM_RANKING = 1923;

			/** 排位赛延时消息 */
			public static final short SM_FIGHT_DELAY_MSG = 1922;

			/** 查询天梯信息 */
			public static final short CM_GET_PVP_TOP = 1926;
			public static final short SM_GET_PVP_TOP = 1926;

			/** 查询天梯奖励 */
			public static final short CM_GET_PVP_REWARD_VIEW = 1927;
			public static final short SM_GET_PVP_REWARD_VIEW = 1927;

			/** 领取天梯奖励 */
			public static final short CM_OPEN_REWARD = 1928;
			public static final short SM_OPEN_REWARD = 1928;

			/**
			 * 1925 has no CM_ partner, and no constant uses 1924.
			 */
			public static final short SM_FIGHT_OTHER_INFO = 1925;// 有人加入房间，退出房间
																		// 挑战中
																		// 事件

			public static final short SM_UPDATE_PLAY_INFO = 1907; // 更新个主角信息

			/**
			 * F_ byte codes are distinct values from 0 to 34, declared out of order. Values 1, 19,
			 * 21–24, 26, 27 and 29–33 are unused, so a new code must be checked against every
			 * existing one.
			 */
			public static final byte F_MOVE_TO_TARGET = 0; // 移动到目标地点

			public static final byte F_UPDATE_OBJ_STATE = 2; // 更新对象状态
			public static final byte F_SHOW_HEAD_INFO = 3; // 用户头上血条状态
			public static final byte F_SHOW_OBJ_ANI = 4; // 播放对象身上动画
			public static final byte F_HIDE_OBJ_ANI = 5; // 隐藏对象身上动画
			public static final byte F_WAIT = 6; // 等待
			public static final byte F_CREATE_CHAR = 18; // 创建角色

			public static final byte F_OBJ_DIE = 13; // 怪物消失
			public static final byte F_WAIT_ANI_SHOWOVER = 25;

			public static final byte F_MOVE_TO_SRC = 10; // 移动回到原生点
			public static final byte F_WAIT_SPRITE_ANI_TIME = 28;

			public static final byte F_OVER_ATK = 9; // 普通攻击回合

			public static final byte F_SHOW_SCENE_ANI = 34; // 显示场景动画
			public static final byte F_HIDE_SCENE_ANI = 8; // 隐藏场景动画
			public static final byte F_WAIT_SPRITE_FRAME = 7;

			public static final byte F_UPDATE_HP = 11; // 更新血量
	 
			public static final byte F_UPDATE_MP = 12; // 更新怒气

			public static final byte F_EFFECT_1 = 16; // 更新怒气和血（增加BUFF）
			public static final byte F_REMOVE_BUFF = 15; // 移除buff

			public static final byte F_CREATE_BUFF = 14; // 创建buff

			public static final byte F_WAIT_UPDATE_STATE_OVER = 17;

			public static final byte F_SCENE_UD = 20; // 更新场景事件

			/**
			 * Shake direction values run from 0 to 4 with no gaps.
			 */
			public final static byte TREMOR_UP_DOWN = 0;
			public final static byte TREMOR_LEFT_RIGHT = 1;
			public final static byte TREMOR_UP_LEFT_DOWN_RIGHT = 2;
			public final static byte TREMOR_UP_RIGHT_DOWN_LEFT = 3;
			public final static byte TREMOR_DOWN_UP = 4;
			/**
			 * Fight types use 0, 1, 2 and 8; 3 through 7 are unused here.
			 */
			public static final byte FIGHT_TYPE_MONSTER = 0;// 怪物战斗
			public static final byte FIGHT_TYPE_PVP = 1;// PVP战斗
			public static final byte FIGHT_TYPE_KILL_ACTIVITY = 2;
			public static final byte FIGHT_TYPE_TOWER = 8;//爬塔
 
			/**
			 * Result values 0 to 3 split by kind (default or PVP) and by outcome. Even values are
			 * wins and odd values are losses: for example, 2 is a PVP win and 3 a PVP loss.
			 */
			public static final byte FIGHT_RESULT_TYPE_DEFAULT_WIN = 0;// 默认PK胜利
			public static final byte FIGHT_RESULT_TYPE_DEFAULT_LOST = 1;// 默认PK失败
			public static final byte FIGHT_RESULT_TYPE_PVP_WIN = 2;// PVP胜利
			public static final byte FIGHT_RESULT_TYPE_PVP_LOST = 3;// PVP失败
			 
			/**
			 * Uses 0, which lies outside the 16xx and 19xx ranges of the other short codes, so it
			 * does not clash with them.
			 */
			public static final short SM_TOWER_RESUOUTL=0;
		
}
