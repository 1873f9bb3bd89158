package com.cyvolia.protocol.ui;

/**
 *
 * ui的唯一标识类
 *
 */
public class UiType {
	/** 更新公告 */
	public static final short UI_TYPE_更新公告 = 100;
	/** 每日签到 */
	public static final short UI_TYPE_每日签到 = 101;
	/** 在线礼包 */
	public static final short UI_TYPE_在线礼包 = 102;
	/** 女王封赏 */
	public static final short UI_TYPE_女王封赏 = 103;
	/** 金钱猪 */
	public static final short UI_TYPE_金钱猪 = 104;
	/** 小助手 */
	public static final short UI_TYPE_小助手 = 105;
	/** 领取俸禄 */
	public static final short UI_TYPE_领取俸禄 = 106;
	/** 封魔蓝色 */
	public static final short UI_TYPE_封魔蓝色 = 107;
	/** 封魔红色 */
	public static final short UI_TYPE_封魔红色 = 108;
	/** 竞技场 */
	public static final short UI_TYPE_竞技场 = 109;
	/** 逆袭 */
	public static final short UI_TYPE_逆袭 = 110;
	/** 决斗大赛 */
	public static final short UI_TYPE_决斗大赛 = 111;
	/** 攻城征税 */
	public static final short UI_TYPE_攻城征税 = 112;
	/** 武将 */
	public static final short UI_TYPE_武将 = 140;
	/** 列阵 */
	public static final short UI_TYPE_列阵 = 141;
	/** 邮件 */
	public static final short UI_TYPE_邮件 = 142;
	/** 圣灵 */
	public static final short UI_TYPE_圣灵 = 143;
	/** 军团 */
	public static final short UI_TYPE_军团 = 144;
	/** 背包 */
	public static final short UI_TYPE_背包 = 145;
	/** 炼金 */
	public static final short UI_TYPE_炼金 = 146;
	/** 好友 */
	public static final short UI_TYPE_好友 = 170;
	/** 设置 */
	public static final short UI_TYPE_设置 = 171;
	/** 聊天 */
	public static final short UI_TYPE_聊天 = 172;
	/** 主角信息 */
	public static final short UI_TYPE_主角信息 = 173;
	/**  主角VIP信息 */
	public static final short UI_TYPE_主角VIP信息 = 174;
	/** 右下角功能开关 */
	public static final short UI_TYPE_右下角功能开关 = 175;
	/** 选择城镇 */
	public static final short UI_TYPE_选择城镇 = 176;
	/** 任务万能按钮 */
	public static final short UI_TYPE_任务万能按钮 = 177;

}
