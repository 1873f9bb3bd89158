/*
 * Defines byte and int values for scripted story scenes: scene states, effect targets, per-step
 * actions, shake directions and director commands 50 to 59. The sets reuse small numbers, so
 * tremor directions 0 to 4 overlap scene states and the action CREATE_SPRITE at 4, and a value
 * must be read against the set its field belongs to.
 */
package com.cyvolia.protocol.mission;

/**
 * Effect types are int while every other value here is byte, so assigning them to a byte needs a
 * cast, though 0 to 3 fit. Actions skip 6 and 14 to 19, jumping from 13 to INIT_SPRITE at 20.
 */
public class StoryProtocol {
	/**
	 * 剧情状态 <br/>
	 * 黑屏
	 */
	public static final byte STATE_BLACK_SCREEN = 1;
	
	/**
	 * 剧情状态 <br/>
	 * 对白
	 */
	public static final byte STATE_SAY = 2;
	
	/**
	 * 特效类型-自身特效
	 */
	public static final int EFFECT_TYPE_SELF = 0;
	
	/**
	 * 特效类型-目标特效
	 */
	public static final int EFFECT_TYPE_TARGET = 1;
	
	/**
	 * 特效类型-屏幕特效，即落雷等由天而降的特效
	 */
	public static final int EFFECT_TYPE_SCREEN = 2;
	
	/**
	 * 特效类型-目标受击特效
	 */
	public static final int EFFECT_TYPE_BEIATK = 3;
	
	/**
	 * 生成精灵
	 */
	public static final byte CREATE_SPRITE = 4;
	
	/**
	 * 精灵攻击
	 */
	public static final byte SPRITE_ATK = 5;
	
	/**
	 * 角色锁定状态改变
	 */
	public static final byte ROLE_MOVE = 7;
	
	/**
	 * 角色正面或者侧面
	 */
	public static final byte ROLE_SET_D = 8;
	
	/**
	 * 主角延迟一定时间再走
	 */
	public static final byte WAIT = 9;
	
	/**
	 * 主角等待底下提示框出去后在走
	 */
	public static final byte WAIT_ENTER = 10;
	
	/**
	 * 场景上下移动
	 */
	public static final byte SCENE_UD = 11;
	
	/**
	 * 消除精灵
	 */
	public static final byte REMOVE_SPRITE = 12;
	
	/**
	 * 屏幕震动
	 */
	public static final byte SCENE_TREMOR = 13;
	
	/**
	 * 初始化精灵
	 */
	public static final byte INIT_SPRITE = 20;
	
	/**
	 * 上下震动
	 */
	public static final byte STORY_TREMOR_UP_DOWN = 0;
	
	/**
	 * 左右震动
	 */
	public static final byte STORY_TREMOR_LEFT_RIGHT = 1;
	
	/**
	 * 左上->右下震动
	 */
	public static final byte STORY_TREMOR_UP_LEFT_DOWN_RIGHT = 2;
	
	/**
	 * 右上->左下震动
	 */
	public static final byte STORY_TREMOR_UP_RIGHT_DOWN_LEFT = 3;
	
	/**
	 * 下-上-下震动
	 */
	public static final byte STORY_TREMOR_DOWN_UP = 4;
	
	//剧情指令
	//－－－－－－－－－－－－－－－－－－－－－－－－－－剧情指令
	/**
	 * 等待导演时间，流服务器进度
	 */
	public static final byte STORY_CMD_WAIT_SPRITE_ANI_TIME = 50;
	
	/**
	 * 显示导演精灵动画
	 */
	public static final byte STORY_CMD_SHOW_SPRITE_ANI = 51;
	
	/**
	 * 导演精灵转换状态
	 */
	public static final byte STORY_CMD_SPRITE_CHANGE_STATE = 52;
	
	/**
	 * 等待导演精灵动作完毕
	 */
	public static final byte STORY_CMD_WAIT_SPRITE_UPDATE_STATE_OVER = 53;
	
	/**
	 * 展开战斗
	 */
	public static final byte STORY_CMD_FIGHT = 54;
	
	/**
	 * 影藏精灵
	 */
	public static final byte STORY_CMD_SPRITE_EXIT = 55;
	
	/**
	 * 影藏精灵
	 */
	public static final byte STORY_CMD_SPRITE_DIE = 56;
	
	/**
	 * 移动精灵
	 */
	public static final byte STORY_CMD_SPRITE_MOVE = 57;
	
	/**
	 * 显示精灵对话
	 */
	public static final byte STORY_CMD_SPRITE_SHOW = 58;
	
	/**
	 * 精灵攻击
	 */
	public static final byte STORY_CMD_SPRITE_ANI = 59;
	
}
