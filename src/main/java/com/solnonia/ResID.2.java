package com.solnonia;

/**
 * Every member is a public static final int set from a constant expression, so the compiler copies
 * each value into the classes that use it. Changing a number here has no effect on callers until
 * they are recompiled too.
 */
public class ResID {
	
	

	/**
	 * The a_ constants shown all take distinct values between 1 and 460, and their order in this
	 * list does not follow their values.
	 */
	public static final int a_鱼兵组长 = 1;
	public static final int a_鱼人巡查组长 = 140;
	public static final int a_骨鸟 = 145;
	public static final int a_鱼兵斥候 = 119;
	public static final int a_鱼人巡查军 = 111;
	public static final int a_魔法阵 = 79;
	public static final int a_面瘫 = 385;
	public static final int a_飞船动画 = 316;
	public static final int a_食人花 =454;
	/**
	 * This is derived rather than written out: 454 + 6 = 460, so moving a_食人花 moves this one as
	 * well. At 460 it is currently the highest a_ value and matches no other a_ constant. Any new
	 * value for a_食人花 should keep the result clear of the a_ values already taken.
	 */
	public static final int a_食人花技能 = a_食人花+6;
	public static final int a_高级烟花 = 398;
	public static final int a_骷髅 = 205;
	public static final int a_骷髅王 = 357;
	public static final int a_骷髅射手 = 287;
	public static final int a_高兴 = 136;
	public static final int a_黑暗信徒 = 164;
	
	public static final int a_魔导守护者 = 373;
	public static final int a_魔化的莎乐美_战斗 = 116;
	public static final int a_魔化的莎乐美_地图 = 338;
	public static final int a_高级骷髅兵 = 169;
	public static final int a_鱼兵头目 = 206;
	public static final int a_黑暗信徒普通 = 303;
	public static final int a_黑暗信徒技能 = 334;
	public static final int a_黑泽亡灵 = 28;
	public static final int a_鱼人巡查军技能 = 260;
	public static final int a_骨鸟技能 = 423;
	public static final int a_黛安娜 = 450;
	public static final int a_魔导守护者技能 = 24;
	public static final int a_魔导士 = 120;
	
	
	/**
	 * Together the c_c_ constants use every value from 1 to 38 exactly once, so the next free
	 * value is 39. Two of them sharing a number would make them indistinguishable wherever they
	 * are compared by value.
	 */
	public static final int c_c_游戏中地图图标显示 = 15;
	public static final int c_c_坐骑窗口 = 26;
	public static final int c_c_金钱猪弹出界面 = 19;
	public static final int c_c_金钱猪选择兑换次数 = 2;
	public static final int c_c_主角信息 = 18;
	public static final int c_c_查询军团窗口 = 36;
	public static final int c_c_副本窗口 = 37;
	public static final int c_c_LOGIN_C = 27;
	public static final int c_c_LOGIN创建角色 = 20;
	public static final int c_c_LOGIN_R = 3;
	public static final int c_c_LOGIN选择角色 = 13;
	public static final int c_c_LOGIN_设置密保 = 22;
	public static final int c_c_LOGIN_注册帐号 = 33;
	public static final int c_c_LOGIN_改密码 = 11;
	public static final int c_c_LOGIN_重置密码 = 30;
	public static final int c_c_c_LOGIN_找帐号密码 = 4;
	public static final int c_c_世界地图CELL = 5;
	public static final int c_c_主角信息cell = 6;
	public static final int c_c_宝石镶嵌_合成 = 1;
	public static final int c_c_宝石镶嵌_镶嵌 = 7;

	public static final int c_c_每日签到窗口 = 23;
	public static final int c_c_创建军团 = 12;
	public static final int c_c_好友弹出界面 = 24;
	public static final int c_c_挂机开始面板 = 21;
	public static final int c_c_竟技场 = 8;
	/**
	 * This is derived as c_c_副本窗口 + 1 = 37 + 1 = 38. If c_c_副本窗口 changes, this changes with it.
	 * For example, setting c_c_副本窗口 to 10 would make this 11, the same value as c_c_LOGIN_改密码.
	 */
	public static final int c_c_副本挂机中 = c_c_副本窗口+1;
	public static final int c_c_关卡挂机中 = 10;
	public static final int c_c_装备炼金_淬洗 = 9;
	public static final int c_c_选择阵营 = 16;
	public static final int c_c_升级称号 = 17;
	public static final int c_c_坐骑幻化窗口 = 14;
	public static final int c_c_战斗通关 = 28;
	public static final int c_c_酒馆_招雇武将信息 = 32;
	public static final int c_c_主将基本信息 = 35;
	public static final int c_c_主将战斗信息 = 34;
	public static final int c_c_装备炼金_强化转移 = 29;
	public static final int c_c_装备炼金_强化 = 31;
	public static final int c_c_主角vip = 25;
	
	/**
	 * The p_ values shown lie between 1840 and 5601. Their order here has no relation to their
	 * size.
	 */
	public static final int p_vip特权卡 = 4803;
	public static final int p_三倍经验卡 = 4792;
	public static final int p_3折卡 = 4158;
	public static final int p_5折卡 = 4399;
	public static final int p_8折卡 = 3138;
	
	/**
	 * The _1 to _7 suffixes do not map to consecutive values: 2458, 4993, 3275 and so on. A
	 * skill's value cannot be computed as a base plus an index, so each one must be looked up by
	 * its own name.
	 */
	public static final int p_佣兵剑士技能_1 = 2458;
	public static final int p_佣兵剑士技能_2 = 4993;
	public static final int p_佣兵剑士技能_3 = 3275;
	public static final int p_佣兵剑士技能_4 = 4665;
	public static final int p_佣兵剑士技能_5 = 3705;
	public static final int p_佣兵剑士技能_6 = 3717;
	public static final int p_佣兵剑士技能_7 = 4050;
	public static final int p_99朵玫瑰 = 4277;
	public static final int p_主界面_主将信息缩按钮 = 1893;
	
	public static final int p_俱损 = 3226;
	public static final int p_人物选择 = 3255;
	public static final int p_光明之心神石_台子=3757;
	
	public static final int p_1280x760 = 5343;
	public static final int p_960x640 = 4149;
	public static final int p_VIP充值_礼包特权VIP字体 = 2269;
	public static final int p_VIP充值_VIP礼包特权数字 = 3856;
	public static final int p_VIP充值_VIP数字 = 5325;
	public static final int p_VIP充值_VIP = 4496;
	public static final int p_VIP文字 = 2540;
	public static final int p_主界面_VIP等级数字 = 2121;
	public static final int p_主界面_体验VIP = 4432;
	public static final int p_主界面_VIP和充值按钮 = 4937; 
	
	public static final int p_丘比特_原画 = 3398;
	public static final int p_主将信息_三倍 = 2363;
	public static final int p_伊利昂 = 2450;
	public static final int p_伊利昂_原画 = 4236;
	public static final int p_伊利昂切片 = 2010;
	public static final int p_主将信息_双倍 = 4402;
	public static final int p_主将信息_防蛋 = 4479;
	public static final int p_丘比特 = 2688;
	/**
	 * The numbered p_ series (克拉斯, 克里特, 伊奥尼亚, 七色小径, 七彩云巅, 世界地图, 传送之门, 光影沙漠, 公会竞技场 and the others)
	 * run from 0 to 11 or similar, but their values jump around: 克拉斯0 = 3397, 克拉斯1 = 3252, 克拉斯2 =
	 * 5449. Code that iterates over a series needs an explicit list of these constants.
	 */
	public static final int  p_克拉斯0  = 3397;
	public static final int  p_克拉斯1  = 3252;
	public static final int  p_克拉斯2  = 5449;
	public static final int  p_克拉斯3  = 2519;
	public static final int  p_克拉斯4  = 2029;
	public static final int  p_克拉斯5  = 2494;
	public static final int  p_克拉斯6  = 4815;
	public static final int  p_克拉斯7  = 2639;
	public static final int  p_克拉斯8   = 3218;
	public static final int  p_克拉斯9  = 1960;
	public static final int  p_克拉斯10  = 2210;
	public static final int  p_克拉斯11  = 2024;
	public static final int  p_克里特0  = 2653;
	public static final int  p_克里特1  = 2415;
	public static final int  p_克里特2  = 5014;
	public static final int  p_克里特3  = 2301;
	public static final int  p_克里特4  = 2660;
	public static final int  p_克里特5  = 3636;
	public static final int  p_克里特6  = 2300;
	public static final int  p_克里特7  = 2327;
	public static final int  p_克里特8  = 1980;
	public static final int  p_克里特9  = 4017;
	public static final int  p_克里特10 = 3229;
	public static final int  p_克里特11 = 2199;
	public static final int  p_伊奥尼亚0  = 2618;
	public static final int  p_伊奥尼亚1  = 3906;
	public static final int  p_伊奥尼亚2  = 3501;
	public static final int  p_伊奥尼亚3  = 3666;
	public static final int  p_伊奥尼亚4  = 3408;
	public static final int  p_伊奥尼亚5  = 4226;
	public static final int  p_伊奥尼亚6  = 3135;
	public static final int  p_伊奥尼亚7  = 1840;
	public static final int  p_伊奥尼亚8 =3281;
	public static final int  p_伊奥尼亚9 =3827;
	public static final int  p_伊奥尼亚10 =4589;
	public static final int  p_伊奥尼亚11 =3487;
	public static final int p_亚伯罕头像 = 4251;
	public static final int p_充值on = 5063;
	public static final int p_充值off = 2166;
	public static final int p_低级契约卡 =3388; 

	public static final int p_中级代金券 = 1933;
	/**
	 * The suffixes start at 01 and stop at 09, unlike the 0-based series nearby. An index-to-name
	 * mapping must begin at 1 here.
	 */
	public static final int p_Lording01 = 2464;
	public static final int p_Lording02 = 3628;
	public static final int p_Lording03 = 4926;
	public static final int p_Lording04 = 5307;
	public static final int p_Lording05 = 3033;
	public static final int p_Lording06 = 3403;
	public static final int p_Lording07 = 2070;
	public static final int p_Lording08 = 3139;
	public static final int p_Lording09 = 4427;
	public static final int p_七色小径0 = 4800;
	public static final int p_七色小径1 = 2095;
	public static final int p_七色小径2 = 2366;
	public static final int p_七色小径3 = 4804;
	public static final int p_七色小径4 = 2698;
	public static final int p_七色小径5 = 1905;
	public static final int p_七色小径6 = 2591;
	public static final int p_七色小径7 = 2966;
	public static final int p_七色小径8 = 4078;
	public static final int p_七色小径9 = 5254;
	public static final int p_七色小径10 = 3936;
	public static final int p_七色小径11 = 3650;
	
	
	public static final int p_BOSS关卡纸板 = 5347;
	public static final int p_NPC图标_宝石 = 5358;
	public static final int p_NPC图标_打造 = 2896;
	public static final int p_NPC图标_每日活动 = 3544;
	public static final int p_NPC图标_购买 = 2557;
	public static final int p_NPC图标_酒吧 = 3074;
	public static final int p_VIP体验介绍框 = 3731;
	
	
	public static final int p_克劳德 = 1886;
	public static final int p_克劳德头像 = 2798;
	public static final int p_兰斯洛特 = 3890;
	public static final int p_兰斯洛特头像 = 2580;
	public static final int p_兰斯洛特攻击效果_1 = 2156;
	public static final int p_兰斯洛特攻击效果_2 = 2861;
	public static final int p_兰斯洛特攻击效果_3 = 2878;
	public static final int p_兰斯洛特攻击效果_4 = 4963;
	public static final int p_克洛诺斯 = 4555;
	public static final int p_克洛诺斯头像 = 2811;
	public static final int p_克洛诺斯特效 = 2674;
	
	public static final int p_世界地图选x3 = 5235;
	public static final int p_世界地图选x4 = 2864;

	public static final int p_70级神器_圣典 = 2976;
	public static final int p_70级神器_大剑 = 3542;
	public static final int p_70级神器_长弓 = 2869;
	public static final int p_99朵百合 = 4635;
	public static final int p_LOGO = 5331;
	public static final int p_NPClogo_决斗大赛 = 5275;
	public static final int p_NPC图标_决斗大赛 = 2228;
	public static final int p_loading0 = 2620;
	public static final int p_loading1 = 2270;
	public static final int p_loading2 = 3207;
	public static final int p_loading3 = 3960;
	public static final int p_loading_button_1 = 2233;
	public static final int p_loading进度条 = 3378;
	public static final int p_login_登陆输入框 = 2139;
	public static final int p_loginui_LOGO = 5022;
	public static final int p_loginui_删除按钮 = 2030;
	public static final int p_loginui_边框_1 = 2422;
	public static final int p_loginui_边框_2 = 5396;
	public static final int p_一朵玫瑰花 = 2667;
	public static final int p_一朵百合花 = 2287;
	public static final int p_一盒巧克力 = 4784;
	public static final int p_一盘雏菊 = 3592;
	public static final int p_一箭穿心 = 4113;
	public static final int p_一键卸装按钮 = 4602;
	public static final int p_七彩云巅0 = 1855;
	public static final int p_七彩云巅1 = 5427;
	public static final int p_七彩云巅2 = 4378;
	public static final int p_七彩云巅3 = 5415;
	public static final int p_七彩云巅4 = 4462;
	public static final int p_七彩云巅5 = 5298;
	public static final int p_七彩云巅6 = 2281;
	public static final int p_七彩云巅7 = 4270;
	public static final int p_七彩云巅8 = 4153;
	public static final int p_七彩云巅9 = 2454;
	public static final int p_七彩云巅10 = 2754;
	public static final int p_七彩云巅11 = 1903;
	public static final int p_七阶圣灵切片 = 2929;
	public static final int p_上边框按钮_未点击状态 = 1977;
	public static final int p_上边框按钮_点击状态 = 4259;
	public static final int p_下边框显示框_点击状态 = 2831;
	public static final int p_下边框显示框_红色发光状态 = 3019;
	public static final int p_下边框显示框_红色正常状态 = 5124;
	public static final int p_下边框显示框_红色正常状态1 = 5478;
	public static final int p_下边框显示框_绿色正常状态 = 2965;
	/**
	 * This series is numbered 01 to 16, while the 世界地图背景 series below runs 0 to 19. The two counts
	 * differ, so one index cannot address both.
	 */
	public static final int p_世界地图01 = 5413;
	public static final int p_世界地图02 = 4476;
	public static final int p_世界地图03 = 3973;
	public static final int p_世界地图04 = 3888;
	public static final int p_世界地图05 = 4191;
	public static final int p_世界地图06 = 4122;
	public static final int p_世界地图07 = 3116;
	public static final int p_世界地图08 = 5052;
	public static final int p_世界地图09 = 4276;
	public static final int p_世界地图10 = 3287;
	public static final int p_世界地图11 = 3478;
	public static final int p_世界地图12 = 2964;
	public static final int p_世界地图13 = 2158;
	public static final int p_世界地图14 = 3989;
	public static final int p_世界地图15 = 3750;
	public static final int p_世界地图16 = 2378;
	public static final int p_世界地图背景0 = 5146;
	public static final int p_世界地图背景1 = 2331;
	public static final int p_世界地图背景2 = 2049;
	public static final int p_世界地图背景3 = 4693;
	public static final int p_世界地图背景4 = 4030;
	public static final int p_世界地图背景5 = 3964;
	public static final int p_世界地图背景6 = 3845;
	public static final int p_世界地图背景7 = 4956;
	public static final int p_世界地图背景8 = 3573;
	public static final int p_世界地图背景9 = 2092;
	public static final int p_世界地图背景10 = 2805;
	public static final int p_世界地图背景11 = 4232;
	public static final int p_世界地图背景12 = 2241;
	public static final int p_世界地图背景13 = 2297;
	public static final int p_世界地图背景14 = 5039;
	public static final int p_世界地图背景15 = 2974;
	public static final int p_世界地图背景16 = 3563;
	public static final int p_世界地图背景17 = 3332;
	public static final int p_世界地图背景18 = 5328;
	public static final int p_世界地图背景19 = 2384;
	public static final int p_中级契约卡 = 5346;
	public static final int p_中级烟花筒 = 1881;
	public static final int p_主将信息_EXP = 2890;
	public static final int p_主将信息_EXP数字 = 1941;
	public static final int p_主将信息_升级称号 = 2444;
	public static final int p_主将信息_基本信息 = 4553;
	public static final int p_主将信息_战斗信息 = 2074;
	public static final int p_主将信息_战斗信息_战士装备图标 = 3732;
	public static final int p_主将信息_战斗信息_炼金术师装备图标 = 1908;
	public static final int p_主将信息_战斗信息_猎人装备图标 = 5394;
	public static final int p_主将信息_银币 = 2897;
	public static final int p_主将魂卡 = 5571;
	public static final int p_主教艾斯拉丝 = 3852;
	public static final int p_主界面_主将信息 = 3776;
	public static final int p_主界面_主将信息伸按钮 = 3686;
	public static final int p_主界面_经验条 = 3549;
	public static final int p_主界面图标_战魂背包 = 5502;
	public static final int p_主角001 = 3411;
	public static final int p_主角002 = 4325;
	public static final int p_主角003 = 1919;
	public static final int p_主角004 = 1873;
	public static final int p_主角005 = 3121;
	public static final int p_主角006 = 2659;
	public static final int p_九阶圣灵切片 = 5599;
	public static final int p_二翼天使 = 4284;
	public static final int p_五阶圣灵切片 = 3979;
	public static final int p_亚伯罕切片 = 1994;
	public static final int p_亡灵冰蛛切片 = 5461;
	public static final int p_亡灵冰蛛技能_1 = 2103;
	public static final int p_亡灵冰蛛技能_2 = 3536;
	public static final int p_亡灵冰蛛技能_3 = 5076;
	public static final int p_亡灵冰蛛技能_4 = 2310;
	public static final int p_亡灵冰蛛技能_5 = 4575;
	public static final int p_亡灵冰蛛技能_6 = 2002;
	public static final int p_亡灵冰蛛技能_7 = 2772;
	public static final int p_亡灵冰蛛特效 = 3022;
	public static final int p_亡灵火蛛切片 = 4733;
	public static final int p_亡灵火蛛技能_1 = 2498;
	public static final int p_亡灵火蛛技能_2 = 3322;
	public static final int p_亡灵火蛛技能_3 = 4715;
	public static final int p_亡灵火蛛技能_4 = 2809;
	public static final int p_亡灵火蛛技能_5 = 2941;
	public static final int p_亡灵火蛛技能_6 = 2756;
	public static final int p_亡灵火蛛技能_7 = 1988;
	public static final int p_亡灵火蛛特效 = 2182;
	public static final int p_亡灵祭祀切片 = 3285;
	public static final int p_亡灵祭祀技能_1 = 2335;
	public static final int p_亡灵祭祀技能_2 = 5217;
	public static final int p_亡灵祭祀技能_3 = 2892;
	public static final int p_亡灵祭祀技能_4 = 5436;
	public static final int p_亡灵祭祀技能_5 = 3655;
	public static final int p_亡灵祭祀特效 = 3164;
	public static final int p_任务指引_图标 = 5301;
	public static final int p_任务显示_底框 = 1904;
	public static final int p_任务类型文字 = 3747;
	public static final int p_伊古尼尔 = 5367;
	public static final int p_伊阿宋切片 = 3439;
	public static final int p_伊阿宋头像 = 3353;
	public static final int p_伊阿宋特效切片 = 3165;
	public static final int p_传送之门0 = 2655;
	public static final int p_传送之门1 = 4144;
	public static final int p_传送之门2 = 2169;
	public static final int p_传送之门3 = 5006;
	public static final int p_传送之门4 = 3567;
	public static final int p_传送之门5 = 4445;
	public static final int p_传送之门6 = 3173;
	public static final int p_传送之门7 = 5293;
	public static final int p_传送之门8 = 4514;
	public static final int p_传送之门9 = 3055;
	public static final int p_传送之门10 = 5031;
	public static final int p_传送之门11 = 2810;
	public static final int p_传送门 = 5292;
	public static final int p_佣兵剑客 = 4652;
	public static final int p_佣兵剑客组长 = 5182;
	public static final int p_佩琉斯 = 5601;
	public static final int p_佩琉斯头像 = 5581;
	public static final int p_佩琉斯特效 = 5596;
	public static final int p_使者召唤_1 = 2157;
	public static final int p_使者召唤_2 = 2032;
	public static final int p_使者召唤_3 = 3058;
	public static final int p_使者召唤_4 = 4743;
	public static final int p_使者召唤_5 = 3930;
	public static final int p_使者召唤_6 = 3183;
	public static final int p_使者召唤_7 = 1897;
	public static final int p_使者召唤_8 = 4010;
	public static final int p_使者召唤_9 = 4712;
	public static final int p_充值经验条 = 2324;
	public static final int p_光圈 = 4957;
	public static final int p_光影沙漠0 = 4329;
	public static final int p_光影沙漠1 = 4443;
	public static final int p_光影沙漠2 = 5225;
	public static final int p_光影沙漠3 = 3168;
	public static final int p_光影沙漠4 = 4347;
	public static final int p_光影沙漠5 = 5069;
	public static final int p_光影沙漠6 = 3651;
	public static final int p_光影沙漠7 = 4787;
	public static final int p_光影沙漠8 = 2447;
	public static final int p_光影沙漠9 = 3460;
	public static final int p_光影沙漠10 = 3326;
	public static final int p_光影沙漠11 = 5284;
	public static final int p_光明之心神石 = 3243;
	public static final int p_光明之心神石_封印 = 2882;
	public static final int p_光束_宙斯 = 5306;
	public static final int p_光束_赫拉 = 3583;
	public static final int p_光束_阿波罗 = 5381;
	public static final int p_光束_阿瑞斯 = 3091;
	public static final int p_光束_雅典娜 = 2435;
	public static final int p_光辉天使 = 1936;
	/**
	 * The ten levels use the block 5480 to 5489 with no gaps, but not in level order: level 1 is
	 * 5482, level 3 is 5480 and level 10 is 5486. Computing 5480 + level - 1 would return level
	 * 3's value for level 1. Map each level to its named constant instead.
	 */
	public static final int p_全属性宝石1级 = 5482;
	public static final int p_全属性宝石2级 = 5483;
	public static final int p_全属性宝石3级 = 5480;
	public static final int p_全属性宝石4级 = 5487;
	public static final int p_全属性宝石5级 = 5489;
	public static final int p_全属性宝石6级 = 5481;
	public static final int p_全属性宝石7级 = 5485;
	public static final int p_全属性宝石8级 = 5484;
	public static final int p_全属性宝石9级 = 5488;
	public static final int p_全属性宝石10级 = 5486;
	public static final int p_八阶圣灵切片 = 3980;
	public static final int p_公会竞技场0 = 3475;
	public static final int p_公会竞技场1 = 2346;
	public static final int p_公会竞技场2 = 3335;
	public static final int p_公会竞技场3 = 4213;
	public static final int p_公会竞技场4 = 3318;
	public static final int p_公会竞技场5 = 3829;
	public static final int p_公会竞技场6 = 3658;
	public static final int p_公会竞技场7 = 2314;
	public static final int p_公会竞技场8 = 2060;
	public static final int p_公会竞技场9 = 3560;
	public static final int p_公会竞技场10 = 3052;
	public static final int p_公会竞技场11 = 5066;
	/**
	 * This series starts at _1 and runs to _16. The neighbouring 0-based series stop at 11, so a
	 * loop shared between them would miss entries or go out of range.
	 */
	public static final int p_六合天下_1 = 2172;
	public static final int p_六合天下_2 = 2342;
	public static final int p_六合天下_3 = 3072;
	public static final int p_六合天下_4 = 2909;
	public static final int p_六合天下_5 = 5116;
	public static final int p_六合天下_6 = 2712;
	public static final int p_六合天下_7 = 4487;
	public static final int p_六合天下_8 = 4759;
	public static final int p_六合天下_9 = 3763;
	public static final int p_六合天下_10 = 2728;
	public static final int p_六合天下_11 = 2686;
	public static final int p_六合天下_12 = 5170;
	public static final int p_六合天下_13 = 2994;
	public static final int p_六合天下_14 = 2683;
	public static final int p_六合天下_15 = 2997;
	public static final int p_六合天下_16 = 1910;
	public static final int p_六阶圣灵切片 = 5397;
	public static final int p_关卡 = 5282;
}
