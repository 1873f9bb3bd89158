/*
 * Defines short-valued IDs that name UI entry points and buttons, grouped into numeric bands:
 * 100–126 panel and activity entries, 140–148 main screens, 170–181 quick-menu items, 201–234
 * sub-views, 500–550 shops and feature entries, 601–704 extra actions, and 10000–10043 prompt
 * buttons. Where a screen also appears in UiType, both classes use the same number, e.g. 145 for
 * the backpack and 142 for mail. Many values carry several names, so code comparing IDs treats
 * those aliases as equal. Nothing here holds state or behavior.
 */
package com.cyvolia.protocol.ui.function;

/**
 * Every field is static final and set from a literal, so each is a compile-time constant: callers
 * get the value inlined when they compile, and changing a number here requires recompiling every
 * class that uses it. The constants can serve as switch case labels, but two names with the same
 * value cannot both label cases in one switch.
 */
public class UiFunction {
	/** 查看更新公告,查看每日签到,查看在线礼包,查看女王封赏,查看金钱猪,查看小助手 */
	public static final short ID_100_查看更新公告 = 100;
	public static final short ID_101_查看每日签到 = 101;
	public static final short ID_102_查看在线礼包 = 102;
	public static final short ID_103_查看女王封赏 = 103;
	public static final short ID_104_查看金钱猪 = 104;
	public static final short ID_105_查看小助手 = 105;

	/**
	 * 106–126 continue the 100 band; UiType only goes up to 112, so 113–126 have no counterpart
	 * there.
	 */
	public static final short ID_106_领取俸禄 = 106;
	public static final short ID_107_查看封魔蓝色 = 107;
	public static final short ID_108_查看封魔红色 = 108;
	public static final short ID_109_查看竞技场 = 109;
	public static final short ID_110_查看逆袭 = 110;
	public static final short ID_111_查看决斗大赛 = 111;
	/** 攻城征税 */
	public static final short ID_112_领取攻城征税 = 112;
	public static final short ID_113_进入日常界面 = 113;
	public static final short ID_114_进入首充礼包界面 = 114;
	public static final short ID_115_进入据点战 = 115;
	public static final short ID_116_情缘活动进行状态 = 116;
	public static final short ID_117_查看幸运答题 = 117;
	public static final short ID_118_查看精彩活动 = 118;
	public static final short ID_119_奖励领取 = 119;
	public static final short ID_120_特色玩法 = 120;
	/** 情缘活动跳地图 */
	public static final short ID_121_情缘活动_跳地图 = 121;
	/** 诸神之战跳地图 */
	public static final short ID_122_诸神之战_跳地图 = 122;
	/** 精彩活动父类 */
	public static final short ID_123_精彩活动_父类 = 123;
	/** 能量榜 */
	public static final short ID_124_能量榜 = 124;
	/** 猎魔血战 */
	public static final short ID_125_猎魔血战 = 125;
	/**
	 * ID_126_战神殿 closes the 100 band; the next band starts at 140.
	 */
	public static final short ID_126_战神殿 = 126;

	/** 武将,列阵,邮件,圣灵,军团,背包 */
	public static final short ID_140_进入武将界面 = 140;
	public static final short ID_141_进入列阵界面 = 141;
	public static final short ID_142_进入邮件界面 = 142;
	public static final short ID_143_进入圣灵界面 = 143;
	public static final short ID_144_进入军团界面 = 144;
	public static final short ID_145_进入背包界面 = 145;
	public static final short ID_146_进入炼金界面 = 146;
	/**
	 * 147 and 148 go past 146, the last main-screen value in UiType.
	 */
	public static final short ID_147_进入潜能界面 = 147;
	public static final short ID_148_战魂背包 = 148;
	/** 快捷菜单区域:好友,设置,聊天,主角信息,主角VIP信息,右下角功能开关 */
	public static final short ID_170_进入好友界面 = 170;
	public static final short ID_171_进入设置界面 = 171;
	public static final short ID_172_进入聊天界面 = 172;
	public static final short ID_173_主角信息 = 173;
	public static final short ID_174_主角VIP信息 = 174;
	public static final short ID_175_右下角功能开关 = 175;
	public static final short ID_176_选择城镇 = 176;
	/** 触发任务万能按钮 */
	public static final short ID_177_触发任务万能按钮 = 177;
	/**
	 * 178–181 go past 177, the highest value in UiType.
	 */
	public static final short ID_178_进入充值界面 = 178;
	public static final short ID_179_进入任务列表界面 = 179;
	public static final short ID_180_进入师徒界面 = 180;
	public static final short ID_181_进入黑名单 = 181;

	/** 201 ~ 232 */
	public static final short ID_201_进入金币批量兑换 = 201;
	public static final short ID_202_查看每日攻略 = 202;
	public static final short ID_203_查看每日活动 = 203;
	public static final short ID_204_查看任务成就 = 204;
	public static final short ID_205_查看排行榜 = 205;
	public static final short ID_206_查看已接任务 = 206;
	public static final short ID_207_查看可接任务 = 207;
	public static final short ID_208_查看财富排行榜 = 208;
	public static final short ID_209_查看人气排行榜 = 209;
	public static final short ID_210_查看战斗力排行榜 = 210;
	public static final short ID_211_查看英雄榜 = 211;
	public static final short ID_212_领取竞技场奖励 = 212;
	public static final short ID_213_进入星图界面 = 213;
	public static final short ID_214_进入爵位界面 = 214;
	public static final short ID_215_查看华丽称号 = 215;
	public static final short ID_216_查看出战队友 = 216;
	public static final short ID_217_查看武将属性 = 217;
	// 武将信息
	public static final short ID_218_查看武将装备 = 218;
	public static final short ID_219_查看武将道具 = 219;
	public static final short ID_220_查看主将技能 = 220;

	/**
	 * 222–224 are the backpack tabs, placed just after the hero-info views at 218–220.
	 */
	public static final short ID_222_查看背包道具 = 222;
	public static final short ID_223_查看背包宝石 = 223;
	public static final short ID_224_查看背包材料 = 224;

	/** 装备淬洗 */
	public static final short ID_226_进入装备淬洗 = 226;
	/** 装备转移 */
	public static final short ID_227_进入装备转移 = 227;
	/** 个人目标 */
	public static final short ID_228_查看个人目标 = 228;
	// 我要变强
	public static final short ID_229_查看我要变强 = 229;
	// 我要变富
	public static final short ID_230_查看我要变富 = 230;
	// 我要交友
	public static final short ID_231_查看我要交友 = 231;
	// 升级界面，人物属性
	public static final short ID_232_查看升级界面 = 232;

	/** 神秘商店 */
	public static final short ID_233_神秘商店 = 233;
	/** 精彩活动内部打开用 */
	public static final short ID_234_查看精彩活动_内部 = 234;

	/** 宝石合成 */
	public static final short ID_530_进入宝石合成界面 = 530;

	// 宝石
	public static final short ID_300_宝石商店 = 503;
	/**
	 * INDEX_OPEN_宝石 and ID_503_宝石商店 both equal 503, as does ID_300_宝石商店 above, so only one of the
	 * three can label a case in a given switch.
	 */
	public static final short INDEX_OPEN_宝石 = 503;
	public static final short ID_503_宝石商店 = 503;

	/**
	 * ID_400_金币道具 has the value 504, the same as ID_504_道具商店; the number in a name is not always
	 * the value.
	 */
	public static final short ID_400_金币道具 = 504;
	public static final short ID_504_道具商店 = 504;

	/** 铸造(装备打造) */
	public static final short ID_500_打造装备 = 500;
	/**
	 * ID_100_打造装备 is 500 rather than 100, so it never equals ID_100_查看更新公告 even though the two
	 * names start the same way.
	 */
	public static final short ID_100_打造装备 = 500;
	/** 装备商店 */
	public static final short ID_501_装备商店 = 501;
	public static final short ID_101_装备商店 = 501;
	/** 宝石镶嵌 */
	public static final short ID_502_宝石镶嵌 = 502;
	public static final short ID_200_宝石镶嵌 = 502;
	/**
	 * INDEX_OPEN_STRENG_EQUIPMENT is 146, the same as ID_146_进入炼金界面 and C_ITEM_STRONG, while
	 * C_STONE_ENCHASE repeats 502.
	 */
	public static final short INDEX_OPEN_STRENG_EQUIPMENT = 146;
	public static final short C_STONE_ENCHASE = 502;
	/** 酒馆 */
	public static final short ID_505_酒魂商店 = 505;
	/**
	 * ID_500_酒魂商店 is 505, not the 500 held by ID_500_打造装备.
	 */
	public static final short ID_500_酒魂商店 = 505;
	/**
	 * Both 509 names also equal INDEX_OPEN_LOTTERY, ID_701_对酒 and C_DRINK, which are declared
	 * further down.
	 */
	public static final short ID_509_对酒_拿酒魂 = 509;
	public static final short ID_509_对酒 = 509;
	public static final short ID_506_循环任务 = 506;
	/**
	 * 531–541 are consecutive entries within the 500 band; 530, the gem synthesis entry, sits
	 * above.
	 */
	public static final short ID_531_金宫 = 531;
	public static final short ID_532_彩虹桥 = 532;
	public static final short ID_533_冰雪世界 = 533;
	public static final short ID_534_火焰山 = 534;
	public static final short ID_535_奥林匹斯 = 535;
	public static final short ID_536_伊奥尼亚 = 536;
	public static final short ID_537_诸神之战 = 537;
	public static final short ID_538_挑战_噩梦难度 = 538;
	public static final short ID_539_查看排行榜 = 539;
	public static final short ID_540_挑战_地狱难度 = 540;
	public static final short ID_541_挑战_炼狱难度 = 541;
	/**
	 * ID_600_循环任务 is 506, the same as ID_506_循环任务, LOOP_MISSION and C_LOOP_MISSION, while
	 * ID_601_决斗大赛 just below is 111, the value of ID_111_查看决斗大赛, not of ID_601_购买军令.
	 */
	public static final short ID_600_循环任务 = 506;
	/** 决斗大赛 */
	public static final short ID_601_决斗大赛 = 111;
	/** 购买军令 */
	public static final short ID_601_购买军令 = 601;
	/**
	 * Each INDEX_OPEN_ name here reuses a value declared earlier: 213, 214, 218, 219, 141, and
	 * 109, which is also the value of ID_109_查看竞技场 and C_SLISTS.
	 */
	public static final short INDEX_OPEN_星图 = 213;
	public static final short INDEX_OPEN_爵位 = 214;
	public static final short INDEX_OPEN_武将信息装备 = 218;
	public static final short INDEX_OPEN_武将信息物品 = 219;
	public static final short INDEX_OPEN_列阵 = 141;
	public static final short INDEX_OPEN_PVP = 109;
	public static final short INDEX_OPEN_LOTTERY = 509;
	public static final short INDEX_OPEN_RINSE_EQUIPMENT = 226;
	public static final short ID_508_酒馆_招神将 = 508;
	public static final short ID_544_酒馆_天神下凡 = 544;
	public static final short ID_544_天神下凡 = 544;
	public static final short ID_508_招将 = 508;
	/**
	 * ID_700_招将 is 508, the same as ID_508_酒馆_招神将 and ID_508_招将; likewise both 544 names are
	 * equal.
	 */
	public static final short ID_700_招将 = 508;
	public static final short ID_701_对酒 = 509;
	public static final short ID_702_阵营 = 702;
	public static final short ID_704_拖动辛德瑞拉 = 704;
	/**
	 * 407 is shared by INDEX_OPEN_PASS_CROSSING, ID_407_进入关卡 and C_BATTLE.
	 */
	public static final short INDEX_OPEN_PASS_CROSSING = 407;
	public static final short ID_407_进入关卡 = 407;
	public static final short LOOP_MISSION = 506;
	public static final short C_BATTLE = 407;
	/**
	 * The C_ constants reuse values from other bands: 104 as ID_104_查看金钱猪, 143 as ID_143_进入圣灵界面
	 * and INDEX_OPEN_MOUNTS, 170 as ID_170_进入好友界面, and 601 as ID_601_购买军令.
	 */
	public static final short C_EXCHANGE_SILVER = 104;
	public static final short C_CULTIVCATE = 143;
	public static final short C_SLISTS = 109;
	public static final short C_ITEM_STRONG = 146;
	public static final short C_BLESING = 170;
	public static final short C_BUY_TOKEN = 601;
	public static final short C_DRINK = 509;
	public static final short C_LOOP_MISSION = 506;
	public static final short INDEX_OPEN_MOUNTS = 143;
	/** 背包扩展提示 */
	public final static short ID_10006_背包扩展 = 10006;
	/**
	 * Master_Confirm and Master_Cancel equal ID_10002_师徒_同意 and ID_10003_师徒_拒绝, which are declared
	 * below.
	 */
	public final static short Master_Confirm = 10002;// 师徒 同意
	public final static short Master_Cancel = 10003;// 师徒 拒绝
	public final static short ID_10007_背包扩展_道具 = 10007;
	/** 洗练技能 */
	public final static short ID_10008_洗练武器技_确定按钮 = 10008;
	/**开箱子 */
	public final static short ID_10009_开箱子 = 10009;

	/**
	 * The prompt-button values from 10000 to 10043 are spread through this block out of numeric
	 * order; 10000–10005 are declared after 10043.
	 */
	public final static short ID_10010_申请团长提示 = 10010;
	/**潜能转移提示 */
	public final static short ID_10011_潜能转移_确认窗 = 10011;

	public final static short ID_10012_祭祀使用道具提示 = 10012;
	public final static short ID_10013_普通的接受路径 = 10013;
	public final static short ID_10014_高级的接受路径 = 10014;
	public final static short ID_10015_祭祀刷新足次数提示 = 10015;

	/** 确认升级 */
	public final static short ID_10016_确认升级 = 10016;
	/** 确认转移 */
	public final static short ID_10017_确认转移 = 10017;
	/** 确认吸收 */
	public final static short ID_10018_确认吸收 = 10018;
	/** 确认释放 */
	public final static short ID_10019_确认释放 = 10019;
	/** 确认招募 */
	public final static short ID_10020_确认招募 = 10020;

	/** 确认洗练 */
	public final static short ID_10021_确认洗练 = 10021;

	/** VIP兑换 */
	public final static short ID_10022_VIP兑换 = 10022;

	public final static short ID_10023_战力兑换 = 10023;

	public final static short ID_10024_确认VIP兑换 = 10024;

	public final static short ID_10025_确认战力兑换 = 10025;

	public final static short ID_10026_潜能确认升级 = 10026;

	public final static short ID_10027_我想要攻击前军套装 = 10027;

	public final static short ID_10028_我想要闪避中军套装 = 10028;

	public final static short ID_10029_我想要格挡中军套装 = 10029;

	public final static short ID_10030_我想要韧性中军套装 = 10030;

	public final static short ID_10031_珍宝兑换确认 = 10031;

	public final static short ID_10032_我想要攻击后军套装 = 10032;

	public final static short ID_10033_继续挑战诸神 = 10033;
	/** 使用游戏激活码 */
	public final static short ID_10034_激活 = 10034;
	/** 放弃 */
	public final static short ID_10035_放弃 = 10035;

	public final static short ID_10036_VIP3体验权限 = 10036;

	public final static short ID_10037_开启特色玩法其他功能 = 10037;

	public final static short ID_10038_查看猎魔血战排行榜 = 10038;

	public final static short ID_10039_新诸神怪物组 = 10039;

	/** 灵魂转移提示 */
	public final static short ID_10040_灵魂背包转移确认 = 10040;

	public static final short ID_10041_驱散确认 = 10041;

	public final static short ID_10042_潜能幸运双倍确认 = 10042;


	public static final short ID_10043_确认突破 = 10043;

	/**
	 * 10000 and 10001 are also reachable as ID_805_接受按钮 and ID_806_拒绝按钮.
	 */
	public final static short ID_10000_情缘活动接受邀请按钮 = 10000;
	public final static short ID_10001_情缘活动拒绝邀请按钮 = 10001;
	/** 师徒 */
	public final static short ID_10002_师徒_同意 = 10002;
	public final static short ID_10003_师徒_拒绝 = 10003;
	/** 已婚追求对方 */
	public final static short ID_10004_已婚追求_确定 = 10004;
	public final static short ID_10005_已婚追求_取消 = 10005;

	/** 永恒幻境 */
	public static final short ID_510_永恒幻境 = 510;
	/**
	 * Each 800-numbered name maps back onto the 510 range: 800 is 510, 801 is 511, 802 is 512, 803
	 * is 513 and 804 is 514.
	 */
	public static final short ID_800_永恒幻境 = 510;
	/** 答题 */
	public static final short ID_511_答题 = 511;
	/** 礼盒兑换 */
	public static final short ID_513_礼盒兑换 = 513;
	public static final short ID_801_答题 = 511;
	/** 情缘奇遇 */
	public static final short ID_512_情缘奇遇 = 512;
	public static final short ID_802_情缘奇遇 = 512;
	public static final short ID_803_礼盒兑换 = 513;
	/** 情缘活动 */
	public static final short ID_806_拒绝按钮 = 10001;
	/** 情缘活动 */
	public static final short ID_805_接受按钮 = 10000;
	/** 新年礼盒兑换 */
	public static final short ID_517_新年礼盒兑换按钮 = 517;
	/** 爱情广场 */
	public static final short ID_514_爱情广场 = 514;
	public static final short ID_804_爱情广场 = 514;

	/** 甜蜜之旅 */
	public static final short ID_542_甜蜜兑换 = 542;

	/**
	 * ID_807_兑换按钮 is 517, the same as ID_517_新年礼盒兑换按钮.
	 */
	public static final short ID_807_兑换按钮 = 517;

	/** 狂欢兑换 */
	public static final short ID_543_狂欢兑换 = 543;

	/** 神殿 6个按钮*/
	public static final short ID_545_我想要攻击前军套装 = 545;
	/**
	 * 545–548 and 550 share their name suffixes with 10027–10030 and 10032, yet the values differ,
	 * so they never compare equal to those prompt IDs; 549 likewise stands apart from 10031.
	 */
	public static final short ID_546_我想要闪避中军套装 = 546;
	public static final short ID_547_我想要格挡中军套装 = 547;
	public static final short ID_548_我想要韧性中军套装 = 548;
	public static final short ID_550_我想要攻击后军套装 = 550;
	/** 神殿 珍宝兑换*/
	public static final short ID_549_珍宝兑换 = 549;
}
