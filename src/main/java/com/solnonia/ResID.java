/*
 * Defines named integer identifiers as fixed constants and nothing else, with no methods, no
 * mutable state and no call order to respect. The names fall into three prefix groups: a_ (mostly
 * eight-digit hexadecimal literals, then a run in decimal), c_c_ (small values from 1 to 38) and
 * p_ (values from 1840 to 5601). Two constants, a_食人花技能 and c_c_副本挂机中, are computed from a
 * neighbour instead of being written out, so they move whenever that neighbour is edited. Numbers
 * repeat across groups, so a bare int does not show which group it came from; a_赫斐斯托斯 and
 * c_c_金钱猪选择兑换次数 both equal 2.
 */
package com.solnonia;

/**
 * Declares no constructor, so Java supplies a public no-argument one, yet every member is static
 * and is read through the class name. Each field is a static final int with a constant
 * initializer, so the compiler copies the number into every class that reads it: a read of
 * ResID.a_升级 compiles to the literal 324, which is 0x144. A value edited here reaches other
 * classes only once they are compiled again, and because these are constant variables they can
 * serve as case labels in a switch.
 */
public class ResID 
{
	/**
	 * Literals in this run are hexadecimal, padded to eight digits, and the leading zeros change
	 * nothing: 0x00000116 is 278 and 0x000001da is 474. The lines follow no order of value and
	 * neighbouring lines rarely hold neighbouring numbers. An entry therefore cannot be found or
	 * checked by reading down for a sequence; convert to decimal and compare when looking for a
	 * clash before adding a name.
	 */
	public final static int a_七阶圣灵           =         0x00000116;
	public final static int a_九阶圣灵           =         0x000001da;
	public final static int a_二阶水灵           =         0x000000dc;
	public final static int a_二阶火灵           =         0x00000026;
	public final static int a_一阶水灵           =         0x000000ee;
	public final static int a_一阶火灵           =         0x000000c0;
	public final static int a_五阶圣灵           =         0x000000aa;
	/**
	 * a_八阶圣灵 holds 0x1e, which is only 30, while a_七阶圣灵 is 0x116 (278) and a_九阶圣灵 is 0x1da (474).
	 * The rank written in each name cannot be turned into its id by arithmetic, so each rank has
	 * to be picked by its own constant.
	 */
	public final static int a_八阶圣灵           =         0x0000001e;
	public final static int a_六阶圣灵           =         0x0000009d;
	public final static int a_圣灵之耀           =         0x000000e6;

	/**
	 * The doubled a_a_ at the front is ordinary identifier spelling and carries no meaning in
	 * Java. Its value, 0x1a9, is 425, which falls inside the span of the single-prefix a_ values,
	 * so a new a_ entry has to avoid it just as it avoids the others.
	 */
	public final static int a_a_传送门           =         0x000001a9;
	public final static int a_a_前进动画         =         0x000000fa;

	public final static int a_一箭穿心           =         0x0000019b;
	/**
	 * a_佣兵剑士技能 holds 0x106, that is 262, while the p_ group carries seven separate constants
	 * p_佣兵剑士技能_1 to _7, all in the thousands. The text after the prefix matches but the numbers
	 * are unrelated, so changing the prefix on a name changes which id is used, not just its
	 * spelling.
	 */
	public final static int a_佣兵剑士技能       =         0x00000106;
	public final static int a_使者召唤           =         0x00000103;
	public final static int a_光辉天使           =         0x00000109;
	public final static int a_剑灵普通攻击       =         0x0000000b;
	public final static int a_加百列             =         0x00000016;
	public final static int a_升级               =         0x00000144;
	public final static int a_卡伊团大祭司       =         0x00000017;
	public final static int a_卡伊团大祭司技能攻击=         0x00000006;
	public final static int a_卡伊团黑术士       =         0x00000097;
	public final static int a_卡伊团黑术士技能攻击=         0x00000107;
	public final static int a_卡伊团暗袭者       =         0x0000013d;
	public final static int a_可爱               =         0x00000126;
	public final static int a_吸血鬼             =         0x000000b1;
	/**
	 * The plain name and its _1 and _2 variants hold 0xb1, 0x8a and 0x1a0, that is 177, 138 and
	 * 416. The suffix does not follow from the value, so code has to name the variant it wants
	 * instead of adding 1 to the plain id.
	 */
	public final static int a_吸血鬼_1           =         0x0000008a;
	public final static int a_吸血鬼_2           =         0x000001a0;
	public final static int a_堕落者             =         0x000000b0;
	public final static int a_大预言术           =         0x000000b4;
	public final static int a_大预言术魔法阵     =         0x00000196;
	public final static int a_天使之佑           =         0x000000bd;
	public final static int a_奥丁攻击效果       =         0x000000f2;
	public final static int a_女骗子             =         0x00000192;
	public final static int a_女骗子组长         =         0x0000007f;
	public final static int a_守卫役军           =         0x00000052;
	public final static int a_守护爆拳           =         0x0000010c;
	/**
	 * Names ending in _军团神庙 hold ids apart from the plain name: a_宙斯_军团神庙 is 0xe0 (224) while a_宙斯
	 * is 0x191 (401), and a_赫拉_军团神庙 is 0x36 (54) against a_赫拉 at 0x195 (405). Editing one form
	 * never changes the other.
	 */
	public final static int a_宙斯_军团神庙      =         0x000000e0;
	public final static int a_安琪儿             =         0x00000042;
	public final static int a_安琪儿攻击特效     =         0x00000068;
	public final static int a_安菲翁             =         0x0000004a;
	public final static int a_安菲翁技能         =         0x00000113;
	public final static int a_尤瑞艾莉           =         0x00000064;
	public final static int a_尤瑞艾莉攻击效果   =         0x00000096;
	public final static int a_巨拳猴             =         0x0000007e;
	/**
	 * a_巨龙_1 is 0xb2 (178) and a_巨龙_2 is 0x193 (403); the plain a_巨龙 further down is a third
	 * literal, 0x38 (56), with no fixed gap to either.
	 */
	public final static int a_巨龙_1             =         0x000000b2;
	public final static int a_巨龙_2             =         0x00000193;
	public final static int a_得意               =         0x000000c3;
	public final static int a_德墨忒尔           =         0x00000095;
	public final static int a_德墨忒尔技能       =         0x0000014d;
	public final static int a_恶灵风暴           =         0x00000118;
	public final static int a_愈合               =         0x00000065;
	public final static int a_战神殿能量球       =         0x00000149;
	public final static int a_抠鼻               =         0x0000007d;
	public final static int a_护法长老           =         0x00000121;
	public final static int a_拉斐尔             =         0x0000018b;
	public final static int a_斩击               =         0x0000008e;
	public final static int a_普罗米修斯         =         0x000001a2;
	public final static int a_星杯神官           =         0x0000003f;
	public final static int a_星杯神官技能特效   =         0x00000051;
	/**
	 * a_普通烟花1 (0xe5, 229) and a_普通烟花2 (0x1b8, 440) are independent literals, and both differ from
	 * a_烟花 (0x9a, 154) and the decimal a_高级烟花 (398); no digit in a name gives a value by
	 * arithmetic.
	 */
	public final static int a_普通烟花1          =         0x000000e5;
	public final static int a_普通烟花2          =         0x000001b8;
	public final static int a_暗影监视者         =         0x000000ff;
	public final static int a_暴怒魔尸           =         0x0000010e;
	public final static int a_暴怒魔尸技能       =         0x000000ec;
	public final static int a_月神照耀敌人       =         0x000000e8;
	public final static int a_月神照耀自身       =         0x0000018a;
	public final static int a_杰克_史派罗        =         0x000000f4;
	public final static int a_柯德尔             =         0x000001a8;
	public final static int a_棕狼               =         0x00000140;
	public final static int a_森曼侯爵           =         0x0000010d;
	public final static int a_森特尔子爵         =         0x00000003;
	public final static int a_毒杀               =         0x00000049;
	public final static int a_毒箭钻心           =         0x00000183;
	public final static int a_气旋               =         0x00000129;
	public final static int a_水手               =         0x0000012b;
	public final static int a_汞毒之术           =         0x000000d6;
	public final static int a_沉默羔羊           =         0x0000013f;
	public final static int a_沙利叶             =         0x00000147;
	public final static int a_沙利叶攻击效果     =         0x000000a8;
	public final static int a_治疗               =         0x0000005b;
	public final static int a_波塞冬             =         0x00000154;
	public final static int a_火焰山动画         =         0x0000008d;
	public final static int a_灭世魔龙           =         0x000000f1;
	public final static int a_灭世魔龙特效       =         0x00000005;
	public final static int a_灵猴采集者         =         0x0000018d;
	public final static int a_相爱               =         0x0000018c;
	public final static int a_破天一击           =         0x000000ac;
	public final static int a_破甲               =         0x00000014;
	public final static int a_破甲之箭           =         0x000000fc;
	public final static int a_砷毒神术           =         0x0000011d;
	public final static int a_祈福水晶           =         0x000000e7;
	/**
	 * The two names that differ only in the last two characters hold 0xf (15) and 0x43 (67), so no
	 * fixed offset converts one into the other.
	 */
	public final static int a_神之福音我方       =         0x0000000f;
	public final static int a_神之福音敌方       =         0x00000043;
	public final static int a_神罗军医           =         0x000000a5;
	public final static int a_神罗军医技能特效   =         0x00000189;
	public final static int a_神罗军医组长       =         0x0000006b;
	public final static int a_福柏               =         0x000000fb;
	public final static int a_福柏技能           =         0x00000127;
	public final static int a_箭神下凡           =         0x000001a5;
	public final static int a_米迦勒             =         0x00000198;
	public final static int a_米迦勒攻击效果     =         0x00000062;
	public final static int a_精准霸刀           =         0x00000094;
	public final static int a_箭无虚发           =         0x00000098;
	public final static int a_精灵               =         0x00000133;
	public final static int a_红纹斑龙           =         0x00000009;
	public final static int a_红纹斑龙技能攻击   =         0x00000037;
	public final static int a_纳金斯             =         0x000000d4;
	public final static int a_绷带氓             =         0x000000d3;
	public final static int a_绿纹草龙           =         0x000001b3;
	public final static int a_绿纹草龙技能攻击   =         0x00000084;
	public final static int a_美狄亚             =         0x00000063;
	public final static int a_美狄亚技能         =         0x00000161;
	public final static int a_艾斯               =         0x0000005d;
	public final static int a_荆棘之兴特效       =         0x000001cb;
	/**
	 * a_进阶瑞亚技能 (0x1d5, 469) is 4 above a_进阶瑞亚 (0x1d1, 465), and a_进阶雅典娜技能 (0x1c5, 453) is 4 above
	 * a_进阶雅典娜 (0x1c1, 449). Each is written as its own literal, so the gap holds only while both
	 * lines are edited together; other pairs keep no such gap, as a_泰西丝 is 0x1c0 (448) and a_泰西丝技能
	 * is 0x1bc (444).
	 */
	public final static int a_进阶瑞亚技能       =         0x000001d5;
	public final static int a_进阶雅典娜技能     =         0x000001c5;
	public final static int a_远古吸血鬼         =         0x00000010;
	public final static int a_金宫动画           =         0x00000059;
	public final static int a_金钱猪             =         0x000000ad;
	public final static int a_阿尔托莉雅         =         0x0000002a;
	public final static int a_雅典娜             =         0x0000014a;
	public final static int a_雷霆万钧           =         0x00000158;

	/**
	 * a_a_网络通信loading holds 0x70, that is 112; the Latin letters at the end are ordinary
	 * identifier characters, and Java accepts the mix of scripts in one name without special
	 * handling.
	 */
	public final static int a_a_网络通信loading  =         0x00000070;

	/**
	 * a_a_战斗中怒气 is 0x19c, that is 412, and sits between a_一箭穿心 (0x19b, 411) and a_维纳斯 (0x19d, 413)
	 * in value although those lines are far apart.
	 */
	public final static int a_a_战斗中怒气       =         0x0000019c;

	public final static int a_库_丘林            =         0x00000004;
	public final static int a_怒火燃烧           =         0x0000013a;

	public final static int a_俱损               =         0x0000008b;

	/**
	 * a_佩琉斯技能 is 0x1d9 (473) while a_佩琉斯 further down is 0x1db (475), a gap of 2; the p_ group has
	 * its own p_佩琉斯 (5601), p_佩琉斯头像 and p_佩琉斯特效, which share nothing with these values.
	 */
	public final static int a_佩琉斯技能         =         0x000001d9;
	public final static int a_克洛诺斯特效       =         0x00000185;
	public final static int a_克洛诺斯           =         0x0000000a;
	public final static int a_太阳               =         0x000001b4;
	public final static int a_哈迪斯             =         0x0000017a;
	public final static int a_害羞               =         0x000001b6;
	public final static int a_宙斯               =         0x00000191;
	public final static int a_利爪幽灵           =         0x000001d3;
	public final static int a_哈梅尔城动画       =         0x000000f8;
	public final static int a_巨龙               =         0x00000038;
	public final static int a_狼王               =         0x0000011a;
	public final static int a_狼王特技           =         0x00000139;
	public final static int a_珀尔塞福涅技能     =         0x000000f7;
	public final static int a_瑞亚               =         0x000001a3;
	public final static int a_盗贼               =         0x00000024;
	/**
	 * The a_红纹斑龙 family spreads over 0x9 (9) for the plain name, 0x37 (55), 0xfd (253) and 0xfe
	 * (254). Only the last two happen to be consecutive, and since each is its own literal,
	 * editing one never moves the others.
	 */
	public final static int a_红纹斑龙普通攻击   =         0x000000fd;
	public final static int a_红纹斑龙组长       =         0x000000fe;
	public final static int a_绿纹草龙普通攻击   =         0x00000124;
	public final static int a_胜利               =         0x00000173;
	public final static int a_萨菲罗斯           =         0x0000012e;
	public final static int a_进阶瑞亚           =         0x000001d1;
	public final static int a_进阶雅典娜         =         0x000001c1;
	public final static int a_远古吸血鬼特效技能 =         0x000000a3;

	/**
	 * a_加HP is 0x1ad, that is 429.
	 */
	public final static int a_加HP               =         0x000001ad;

	public final static int a_冥之刺杀           =         0x000000f5;
	public final static int a_圣教徒             =         0x0000002f;
	public final static int a_圣教徒组长         =         0x00000056;
	public final static int a_通用怪物形象       =         0x0000004e;
	public final static int a_神罗枪兵           =         0x00000031;

	public final static int a_诺克斯             =         0x0000008f;
	public final static int a_达菲尔             =         0x00000145;
	public final static int a_阿瑞斯_军团神庙    =         0x000001b9;

	/**
	 * a_a_世界地图选中 is 0x108, that is 264; like the other a_a_ names it lives among the a_ values,
	 * and its p_ counterparts p_世界地图选x3 and p_世界地图选x4 hold unrelated numbers in the thousands.
	 */
	public final static int a_a_世界地图选中     =         0x00000108;
	public final static int a_丘比特             =         0x00000061;
	public final static int a_主教艾斯拉丝       =         0x0000016c;
	public final static int a_二翼天使           =         0x000000d2;
	public final static int a_亚伯罕             =         0x00000156;
	public final static int a_亡灵冰蛛           =         0x000000f9;
	public final static int a_亡灵冰蛛技能       =         0x0000000e;
	public final static int a_亡灵火蛛           =         0x000000d8;
	public final static int a_亡灵火蛛技能       =         0x00000177;
	public final static int a_亡灵祭祀           =         0x000000e3;
	public final static int a_亡灵祭祀技能       =         0x00000160;
	public final static int a_亲吻               =         0x0000003e;
	public final static int a_伊利昂             =         0x00000050;
	public final static int a_伊古尼尔           =         0x00000138;
	public final static int a_伊阿宋             =         0x0000010b;
	public final static int a_佣兵剑客           =         0x0000002c;
	public final static int a_佣兵剑客组长       =         0x00000085;
	public final static int a_佩琉斯             =         0x000001db;
	public final static int a_克劳德             =         0x00000151;
	public final static int a_六合天下           =         0x00000034;
	public final static int a_兰斯洛特           =         0x000000db;
	public final static int a_兰斯洛特攻击效果   =         0x0000007c;
	public final static int a_冰雪世界动画       =         0x000001af;
	public final static int a_冲斩               =         0x0000014c;
	public final static int a_冲锋陷阵           =         0x0000005a;
	public final static int a_准心一击           =         0x0000016d;
	public final static int a_切茜娅             =         0x000001ba;
	public final static int a_切茜娅攻击效果     =         0x00000015;
	public final static int a_利爪幽灵技能       =         0x000001c7;
	public final static int a_利贝尔城动画       =         0x0000010a;
	public final static int a_卖萌               =         0x000000b5;
	public final static int a_卡伊团团长         =         0x00000047;
	public final static int a_卡伊团大祭司队长   =         0x000000a2;
	public final static int a_卡伊团暗袭者组长   =         0x00000176;
	public final static int a_卡伊团黑术士组长   =         0x00000093;
	public final static int a_卫教徒             =         0x000000d1;
	public final static int a_卫教徒组长         =         0x00000170;
	public final static int a_压制               =         0x00000167;
	public final static int a_反伤               =         0x00000025;
	public final static int a_变异幽灵           =         0x000001be;
	public final static int a_变异幽灵技能       =         0x000001ce;
	public final static int a_变异骨鸟           =         0x00000073;
	public final static int a_变异骷髅           =         0x00000081;
	public final static int a_吉尔伽美什         =         0x000000ae;
	public final static int a_后军技能           =         0x0000017c;
	public final static int a_吐血               =         0x0000014b;
	public final static int a_吓                 =         0x000000ed;
	public final static int a_呲牙               =         0x00000134;
	public final static int a_呼风唤雨           =         0x000000a0;
	public final static int a_哈桑_萨巴赫        =         0x00000142;
	public final static int a_圣光结印           =         0x00000178;
	public final static int a_圣教徒技能特效     =         0x0000006c;
	public final static int a_地震效果           =         0x000000a7;
	public final static int a_埃厄忒斯           =         0x00000060;
	public final static int a_墨提斯             =         0x00000105;
	public final static int a_墨提斯技能         =         0x0000001a;
	public final static int a_墨镜               =         0x00000119;
	public final static int a_大笑               =         0x00000035;
	public final static int a_头晕               =         0x0000003b;
	public final static int a_奥丁               =         0x000000ab;
	/**
	 * Each _地图 and _战斗 pair holds two unrelated ids: a_女战士_地图 is 0x76 (118) and a_女战士_战斗 is 0x13e
	 * (318), while a_女炼金_地图 is 0x27 (39) and a_女炼金_战斗 is 0x6a (106). A change to one form leaves
	 * the other untouched, and neither can be derived from its partner.
	 */
	public final static int a_女战士_地图        =         0x00000076;
	public final static int a_女战士_战斗        =         0x0000013e;
	public final static int a_女炼金_地图        =         0x00000027;
	public final static int a_女炼金_战斗        =         0x0000006a;
	public final static int a_女猎人_地图        =         0x000001b7;
	public final static int a_女猎人_战斗        =         0x00000032;
	public final static int a_孢子怪             =         0x000001c9;
	public final static int a_孢子怪技能         =         0x000001cf;
	public final static int a_守护者             =         0x00000082;
	public final static int a_完成任务           =         0x000001b5;
	public final static int a_宝物巡查兵         =         0x000000bc;
	public final static int a_宝物巡查兵组长     =         0x0000012c;
	public final static int a_小小闪光特效       =         0x00000146;
	public final static int a_岩浆怪             =         0x000001d8;
	public final static int a_巨拳猴组长         =         0x000000d5;
	public final static int a_巨拳猴队长         =         0x000000e4;
	public final static int a_巫族战士           =         0x0000011b;
	public final static int a_异魔               =         0x00000182;
	public final static int a_弓箭手普通攻击     =         0x000000c6;
	public final static int a_弓箭手高级攻击效果 =         0x0000016b;
	public final static int a_强盗               =         0x00000007;
	public final static int a_强盗头目           =         0x00000197;
	public final static int a_强盗组长           =         0x000000dd;
	public final static int a_形神俱灭           =         0x00000101;
	public final static int a_彩虹桥动画         =         0x00000057;
	public final static int a_恶心               =         0x000001a1;
	public final static int a_恶灵缠绕           =         0x0000018f;
	public final static int a_战士攻击辅助效果   =         0x0000017e;
	public final static int a_战神殿半身像特效   =         0x0000015e;
	public final static int a_护法长老技能       =         0x00000058;
	public final static int a_拔箭刺杀           =         0x00000171;
	public final static int a_接受任务           =         0x000000b7;
	public final static int a_摩罗信徒           =         0x000000bf;
	public final static int a_摩罗信徒组长       =         0x000000cb;
	public final static int a_摩罗剑灵           =         0x000000c9;
	public final static int a_摩罗教徒           =         0x00000125;
	public final static int a_摩罗教徒技能       =         0x00000023;
	public final static int a_摩罗教徒组长       =         0x000000f3;
	public final static int a_摩罗爆拳           =         0x000000d7;
	public final static int a_摩罗矮人           =         0x00000099;
	public final static int a_摩罗矮人技能       =         0x00000069;
	public final static int a_斑纹幼崽技能攻击   =         0x00000190;
	public final static int a_斑龙幼崽           =         0x000000c7;
	public final static int a_断骨挫筋           =         0x0000001d;
	public final static int a_旗帜               =         0x000000ca;
	public final static int a_无限剑祭           =         0x000001d6;
	public final static int a_日月合击           =         0x00000123;
	public final static int a_昔拉               =         0x00000033;
	public final static int a_昔拉攻击效果       =         0x00000021;
	public final static int a_昔拉魔法阵效果     =         0x00000102;
	public final static int a_星杯神官组长       =         0x0000012a;
	public final static int a_暗影监视者技能     =         0x00000168;
	public final static int a_暴怒               =         0x000000a1;
	public final static int a_森曼家仆           =         0x00000045;
	public final static int a_森曼家仆组长       =         0x00000030;
	public final static int a_森曼家仆队长       =         0x00000172;
	public final static int a_森曼的执事         =         0x000000c4;
	public final static int a_森特尔子爵技能攻击 =         0x00000166;
	public final static int a_水手组长           =         0x000000ef;
	public final static int a_水手队长           =         0x000000b6;
	public final static int a_法师高级攻击效果   =         0x0000017d;
	public final static int a_泰西丝             =         0x000001c0;
	public final static int a_泰西丝技能         =         0x000001bc;
	public final static int a_泰西丝特效         =         0x000001c4;
	public final static int a_泰隆               =         0x000001cd;
	public final static int a_洛基               =         0x000001b2;
	public final static int a_洛特连小镇动画     =         0x00000087;
	public final static int a_洛特队长           =         0x0000009e;
	public final static int a_活动军官           =         0x000000d9;
	public final static int a_活动军官2          =         0x0000005e;
	public final static int a_活动图标           =         0x0000002e;
	public final static int a_流星箭雨           =         0x00000046;
	public final static int a_流泪               =         0x00000048;
	public final static int a_海伦               =         0x000001b1;
	public final static int a_海伦攻击效果       =         0x00000012;
	public final static int a_海枯石烂           =         0x0000002d;
	public final static int a_海盗               =         0x0000004c;
	public final static int a_海盗战魂           =         0x00000040;
	/**
	 * The trailing 1 and 2 are part of the names, not indexes: a_海盗王普通技能1 is 0x114 (276) and
	 * a_海盗王特技2 is 0x135 (309).
	 */
	public final static int a_海盗王普通技能1    =         0x00000114;
	public final static int a_海盗王特技2        =         0x00000135;
	public final static int a_海盗组长           =         0x00000110;
	public final static int a_海贼王             =         0x000000ea;
	public final static int a_涅斐勒             =         0x0000003d;
	public final static int a_涅斐勒技能攻击     =         0x00000162;
	public final static int a_涅斐勒普通攻击     =         0x0000015c;
	public final static int a_深渊巨魔           =         0x00000028;
	public final static int a_深渊巨魔技能       =         0x00000159;
	public final static int a_溶甲之术           =         0x0000011e;
	public final static int a_潘多拉             =         0x00000100;
	public final static int a_潘多拉技能         =         0x00000194;
	public final static int a_灭龙骑士           =         0x000001ca;
	public final static int a_灭龙骑士技能       =         0x000001bf;
	public final static int a_灰狼               =         0x0000006e;
	public final static int a_灵猴采集王         =         0x000000c8;
	public final static int a_灵魂收割           =         0x00000148;
	public final static int a_炸你一锅           =         0x00000080;
	public final static int a_炼金低级攻击效果   =         0x00000067;
	public final static int a_炼金攻击辅助技能效果=         0x00000019;
	public final static int a_烈火               =         0x00000157;
	public final static int a_烟花               =         0x0000009a;
	public final static int a_烟花效果           =         0x0000001f;
	public final static int a_熊猫               =         0x00000137;
	public final static int a_爆炎之星           =         0x0000000c;
	/**
	 * The numbered names do not rise in value: a_爆炸01 to a_爆炸04 hold 0xcf (207), 0x9f (159), 0x41
	 * (65) and 0x117 (279). Code stepping through them has to list all four names rather than
	 * count from the first.
	 */
	public final static int a_爆炸01             =         0x000000cf;
	public final static int a_爆炸02             =         0x0000009f;
	public final static int a_爆炸03             =         0x00000041;
	public final static int a_爆炸04             =         0x00000117;
	public final static int a_爆炸特效           =         0x0000003a;
	public final static int a_爆菊地震           =         0x0000016f;
	public final static int a_狂躁的信徒         =         0x00000020;
	public final static int a_狂风乱舞           =         0x00000163;
	public final static int a_狂风乱舞魔法阵     =         0x00000155;
	public final static int a_独眼兽             =         0x000000de;
	/**
	 * a_独眼兽 is 0xde (222), a_独眼兽_1 is 0x17f (383) and a_独眼兽_2 is 0x13b (315), so _2 is below _1;
	 * a_独眼巨人 and its skill entry are separate again.
	 */
	public final static int a_独眼兽_1           =         0x0000017f;
	public final static int a_独眼兽_2           =         0x0000013b;
	public final static int a_独眼巨人           =         0x0000005f;
	public final static int a_独眼巨人技能       =         0x000000c1;
	public final static int a_狼王普通攻击       =         0x000000d0;
	public final static int a_玛伊雅弥           =         0x0000019e;
	public final static int a_珀利阿斯           =         0x00000013;
	public final static int a_珀利阿斯特效       =         0x000000cc;
	public final static int a_珀尔塞福涅         =         0x000000c2;
	public final static int a_珀耳修斯           =         0x000000af;
	public final static int a_珀耳修斯攻击效果   =         0x00000066;
	public final static int a_琳达               =         0x00000115;
	public final static int a_璐璐               =         0x00000072;
	public final static int a_璐璐技能           =         0x0000011c;
	public final static int a_生气               =         0x00000169;
	public final static int a_男战士_地图        =         0x00000184;
	public final static int a_男战士_战斗        =         0x0000017b;
	public final static int a_男炼金_地图        =         0x000000be;
	public final static int a_男炼金_战斗        =         0x000001a4;
	public final static int a_男猎人_地图        =         0x00000022;
	public final static int a_男猎人_战斗        =         0x000000df;
	public final static int a_男骗子             =         0x000000c5;
	public final static int a_番尼               =         0x0000015d;
	public final static int a_番尼攻击效果       =         0x000000b3;
	public final static int a_白狼               =         0x00000089;
	public final static int a_百步穿杨           =         0x00000131;
	public final static int a_百毒箭雨           =         0x00000141;
	public final static int a_盗贼组长           =         0x00000180;
	public final static int a_神罗刀兵           =         0x0000004b;
	public final static int a_移动目标           =         0x0000007a;
	public final static int a_穿梭箭             =         0x000000e1;
	public final static int a_穿透之力           =         0x00000164;
	public final static int a_竹爆               =         0x0000010f;
	public final static int a_米诺斯             =         0x000000f0;
	public final static int a_米诺斯技能         =         0x00000054;
	public final static int a_精准打击           =         0x0000019a;
	public final static int a_精度流沙           =         0x0000015f;
	public final static int a_精灵虚影           =         0x00000083;
	public final static int a_纳滋古尔           =         0x00000011;
	public final static int a_纳滋古尔技能       =         0x00000120;
	public final static int a_维纳斯             =         0x0000019d;
	public final static int a_绷带氓技能         =         0x00000053;
	public final static int a_绿纹草龙组长       =         0x00000079;
	public final static int a_绿纹草龙队长       =         0x0000016e;
	public final static int a_美杜莎             =         0x000001b0;
	public final static int a_腐蚀箭矢           =         0x0000007b;
	public final static int a_腐蚀魔尸           =         0x00000039;
	public final static int a_色                 =         0x0000009b;
	public final static int a_花朵               =         0x00000055;
	public final static int a_荆棘之兴           =         0x000001d7;
	public final static int a_荆棘之兴普通特效   =         0x000001bd;
	public final static int a_菲娜               =         0x00000128;
	public final static int a_落雷               =         0x000000a6;
	public final static int a_蓄力特效           =         0x00000179;
	public final static int a_血狼               =         0x0000006d;
	public final static int a_装纯               =         0x00000044;
	public final static int a_覆雨翻云           =         0x00000199;
	/**
	 * a_诺克斯2 is 0x1c3 (451), unrelated to a_诺克斯 at 0x8f (143); the 2 is spelling, not an offset.
	 */
	public final static int a_诺克斯2            =         0x000001c3;
	public final static int a_豪华烟花           =         0x0000009c;
	public final static int a_赫卡忒             =         0x00000029;
	public final static int a_赫卡忒技能         =         0x0000003c;
	public final static int a_赫尔墨斯           =         0x00000086;
	public final static int a_赫尔墨斯技能       =         0x000001ab;
	public final static int a_赫拉               =         0x00000195;
	public final static int a_赫拉_军团神庙      =         0x00000036;
	public final static int a_赫拉克勒斯         =         0x000001d0;
	public final static int a_赫拉克勒斯技能     =         0x000001d2;
	public final static int a_赫拉攻击效果       =         0x00000136;
	public final static int a_赫拉魔法阵效果     =         0x0000015a;
	public final static int a_赫斐斯托斯         =         0x00000002;
	public final static int a_赫斯提亚           =         0x0000004d;
	public final static int a_趵突泉             =         0x00000150;
	public final static int a_路西法             =         0x0000016a;
	public final static int a_辛德瑞拉           =         0x000000eb;
	/**
	 * a_进阶女战士_地图 is 0x90 (144) and its _战斗 partner 0x92 (146), while the male pair holds 0xf6
	 * (246) and 0x112 (274). The gap differs from pair to pair, so no offset turns a _地图 id into
	 * its _战斗 id.
	 */
	public final static int a_进阶女战士_地图    =         0x00000090;
	public final static int a_进阶女战士_战斗    =         0x00000092;
	public final static int a_进阶女炼金_地图    =         0x000000da;
	public final static int a_进阶女炼金_战斗    =         0x00000174;
	public final static int a_进阶女猎人_地图    =         0x000000e9;
	public final static int a_进阶女猎人_战斗    =         0x0000002b;
	public final static int a_进阶男战士_地图    =         0x000000f6;
	public final static int a_进阶男战士_战斗    =         0x00000112;
	public final static int a_进阶男炼金_地图    =         0x00000186;
	public final static int a_进阶男炼金_战斗    =         0x00000071;
	public final static int a_进阶男猎人_地图    =         0x00000187;
	public final static int a_进阶男猎人_战斗    =         0x00000153;
	public final static int a_进阶黑泽亡灵       =         0x000001c8;
	public final static int a_远古吸血鬼技能     =         0x00000130;
	public final static int a_通用被击效果       =         0x000001a6;
	public final static int a_邪恶               =         0x00000188;
	public final static int a_鄙视               =         0x0000019f;
	public final static int a_野猪人             =         0x000000b8;
	/**
	 * The three stages of a_金钱猪, each with two forms, hold 0xba (186) and 0x15b (347), 0x75 (117)
	 * and 0x1ac (428), then 0x143 (323) and 0xb9 (185). Neither the stage number nor the form maps
	 * to a formula, so a stage chosen at run time has to be mapped to these names explicitly; the
	 * plain a_金钱猪 is yet another value, 0xad (173).
	 */
	public final static int a_金钱猪1阶待机      =         0x000000ba;
	public final static int a_金钱猪1阶摇动      =         0x0000015b;
	public final static int a_金钱猪2阶待机      =         0x00000075;
	public final static int a_金钱猪2阶摇动      =         0x000001ac;
	public final static int a_金钱猪3阶待机      =         0x00000143;
	public final static int a_金钱猪3阶摇动      =         0x000000b9;
	public final static int a_铁皮猴             =         0x00000132;
	public final static int a_铁皮猴组长         =         0x0000000d;
	public final static int a_铁皮猴队长         =         0x00000008;
	public final static int a_铸魂者             =         0x000001aa;
	public final static int a_阿伽门农           =         0x000001dc;
	public final static int a_阿塔兰忒           =         0x0000001b;
	public final static int a_阿妮娅             =         0x0000014f;
	public final static int a_阿尔戈斯城动画     =         0x00000111;
	public final static int a_阿波罗_军团神庙    =         0x000000bb;
	public final static int a_阿瑞斯             =         0x00000122;
	public final static int a_阿瑞斯_地图动画    =         0x000001bb;
	public final static int a_阿瑞斯特效         =         0x000000e2;
	public final static int a_雅典娜_军团神庙    =         0x0000005c;
	public final static int a_零度杀戮           =         0x0000012d;
	public final static int a_雷克队长           =         0x000001d4;
	/**
	 * a_雷击 (0x1ae, 430) closes the hexadecimal run; the largest value in that run is 0x1dc (476),
	 * held by a_阿伽门农.
	 */
	public final static int a_雷击               =         0x000001ae;

	
	

	/**
	 * From here the a_ constants are written in decimal, and the base has no effect on the value.
	 * These numbers fill values the hexadecimal run leaves out: 450 is 0x1c2 and 454 is 0x1c6,
	 * neither of which appears above. a_鱼兵组长 is 1, the same value as c_c_宝石镶嵌_合成, so an int
	 * holding 1 could stand for either name.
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
	 * Resolves at compile time to 454 + 6 = 460, which is 0x1cc; the hexadecimal run has 0x1cb and
	 * 0x1cd but no 0x1cc, so the offset lands on an unused value. Changing a_食人花 moves this
	 * constant with it and could land it on a value that another a_ name already holds.
	 */
	public static final int a_食人花技能 = a_食人花+6;
	public static final int a_高级烟花 = 398;
	public static final int a_骷髅 = 205;
	public static final int a_骷髅王 = 357;
	public static final int a_骷髅射手 = 287;
	public static final int a_高兴 = 136;
	public static final int a_黑暗信徒 = 164;
	
	/**
	 * a_魔导守护者 is 373 and a_魔导守护者技能 is 24, so the skill entry sits far below its plain name and no
	 * offset links them.
	 */
	public static final int a_魔导守护者 = 373;
	public static final int a_魔化的莎乐美_战斗 = 116;
	public static final int a_魔化的莎乐美_地图 = 338;
	public static final int a_高级骷髅兵 = 169;
	public static final int a_鱼兵头目 = 206;
	public static final int a_黑暗信徒普通 = 303;
	public static final int a_黑暗信徒技能 = 334;
	/**
	 * a_黑泽亡灵 is 28, while a_进阶黑泽亡灵 in the hexadecimal run is 0x1c8 (456); the two are independent
	 * literals.
	 */
	public static final int a_黑泽亡灵 = 28;
	public static final int a_鱼人巡查军技能 = 260;
	public static final int a_骨鸟技能 = 423;
	public static final int a_黛安娜 = 450;
	public static final int a_魔导守护者技能 = 24;
	public static final int a_魔导士 = 120;
	
	
	/**
	 * The c_c_ names, with c_c_c_LOGIN_找帐号密码 among them, hold the values 1 to 38 with each used
	 * exactly once, across 38 constants. A new entry can take 39 without a clash, while reusing
	 * any number from 1 to 38 would give two names the same id.
	 */
	public static final int c_c_游戏中地图图标显示 = 15;
	public static final int c_c_坐骑窗口 = 26;
	public static final int c_c_金钱猪弹出界面 = 19;
	public static final int c_c_金钱猪选择兑换次数 = 2;
	public static final int c_c_主角信息 = 18;
	public static final int c_c_查询军团窗口 = 36;
	public static final int c_c_副本窗口 = 37;
	/**
	 * The LOGIN names take 27, 20, 3, 13, 22, 33, 11, 30 and 4, so they do not form a block and
	 * cannot be covered by a range check.
	 */
	public static final int c_c_LOGIN_C = 27;
	public static final int c_c_LOGIN创建角色 = 20;
	public static final int c_c_LOGIN_R = 3;
	public static final int c_c_LOGIN选择角色 = 13;
	public static final int c_c_LOGIN_设置密保 = 22;
	public static final int c_c_LOGIN_注册帐号 = 33;
	public static final int c_c_LOGIN_改密码 = 11;
	public static final int c_c_LOGIN_重置密码 = 30;
	/**
	 * The extra c_ at the front of c_c_c_LOGIN_找帐号密码 is spelling only; its value, 4, belongs to
	 * the same 1 to 38 run as the c_c_ names.
	 */
	public static final int c_c_c_LOGIN_找帐号密码 = 4;
	public static final int c_c_世界地图CELL = 5;
	public static final int c_c_主角信息cell = 6;
	/**
	 * c_c_宝石镶嵌_合成 is 1 and c_c_宝石镶嵌_镶嵌 is 7, so the two names sharing a stem are not adjacent.
	 */
	public static final int c_c_宝石镶嵌_合成 = 1;
	public static final int c_c_宝石镶嵌_镶嵌 = 7;

	public static final int c_c_每日签到窗口 = 23;
	public static final int c_c_创建军团 = 12;
	public static final int c_c_好友弹出界面 = 24;
	public static final int c_c_挂机开始面板 = 21;
	public static final int c_c_竟技场 = 8;
	/**
	 * Computed as 37 + 1 = 38, the highest c_c_ value. If c_c_副本窗口 is renumbered, this constant
	 * follows it and may collide with a value already in use, since no other c_c_ entry is written
	 * relative to another.
	 */
	public static final int c_c_副本挂机中 = c_c_副本窗口+1;
	public static final int c_c_关卡挂机中 = 10;
	/**
	 * The three c_c_装备炼金 names hold 9, 29 and 31, scattered like the rest of the group.
	 */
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
	 * The p_ group begins here; every p_ value lies between 1840 and 5601, above all a_ values (at
	 * most 476) and c_c_ values (at most 38), so a p_ id never equals an id from the other two
	 * groups.
	 */
	public static final int p_vip特权卡 = 4803;
	public static final int p_三倍经验卡 = 4792;
	public static final int p_3折卡 = 4158;
	public static final int p_5折卡 = 4399;
	public static final int p_8折卡 = 3138;
	
	/**
	 * The seven numbered p_佣兵剑士技能 entries hold 2458, 4993, 3275, 4665, 3705, 3717 and 4050; code
	 * walking them in order has to name each one, since the suffix does not yield the value.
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
	
	/**
	 * p_俱损 is 3226 while a_俱损 is 0x8b (139); both names exist side by side with unrelated values,
	 * so the prefix decides which id a caller gets.
	 */
	public static final int p_俱损 = 3226;
	public static final int p_人物选择 = 3255;
	public static final int p_光明之心神石_台子=3757;
	
	/**
	 * The digits and the letter x in these two names are identifier text and do not enter the
	 * values, 5343 and 4149.
	 */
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
	 * Each of the 0 to 11 series here and below has 12 entries with scattered values: p_克拉斯0 is
	 * 3397 and p_克拉斯1 is 3252. A loop over one series has to list its twelve names in an array or
	 * switch instead of adding the index to the first value.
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
	/**
	 * The missing spaces around = on some lines, such as p_伊奥尼亚8 =3281, change nothing; only the
	 * literal counts.
	 */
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
	/**
	 * p_充值on (5063) and p_充值off (2166) are two separate ids with no offset between them, so
	 * switching between the two needs both names.
	 */
	public static final int p_充值on = 5063;
	public static final int p_充值off = 2166;
	public static final int p_低级契约卡 =3388; 

	public static final int p_中级代金券 = 1933;
	/**
	 * The p_Lording series runs from 01 to 09 with zero-padded suffixes, 9 entries in all, holding
	 * values from 2070 to 5307 in no order.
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
	
	
	/**
	 * Each name with a 头像 variant holds an unrelated second id: p_克劳德 is 1886 and p_克劳德头像 is 2798,
	 * p_兰斯洛特 is 3890 and p_兰斯洛特头像 is 2580.
	 */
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
	
	/**
	 * p_世界地图选x3 is 5235 and p_世界地图选x4 is 2864, so the x3 and x4 in the names are not offsets.
	 */
	public static final int p_世界地图选x3 = 5235;
	public static final int p_世界地图选x4 = 2864;

	public static final int p_70级神器_圣典 = 2976;
	public static final int p_70级神器_大剑 = 3542;
	public static final int p_70级神器_长弓 = 2869;
	public static final int p_99朵百合 = 4635;
	public static final int p_LOGO = 5331;
	public static final int p_NPClogo_决斗大赛 = 5275;
	public static final int p_NPC图标_决斗大赛 = 2228;
	/**
	 * The four p_loading entries, 0 to 3, hold 2620, 2270, 3207 and 3960; no two are consecutive.
	 */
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
	/**
	 * p_一箭穿心 is 4113 while a_一箭穿心 is 0x19b (411); the shared stem does not tie the numbers.
	 */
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
	/**
	 * The border-button states each hold their own id, as 1977 and 4259 for the two 上边框按钮 states,
	 * so adding a state means adding a constant, not an offset.
	 */
	public static final int p_上边框按钮_未点击状态 = 1977;
	public static final int p_上边框按钮_点击状态 = 4259;
	public static final int p_下边框显示框_点击状态 = 2831;
	public static final int p_下边框显示框_红色发光状态 = 3019;
	public static final int p_下边框显示框_红色正常状态 = 5124;
	public static final int p_下边框显示框_红色正常状态1 = 5478;
	public static final int p_下边框显示框_绿色正常状态 = 2965;
	/**
	 * p_世界地图01 to 16 form 16 entries, while p_世界地图背景0 to 19 below form 20 and start from 0 instead
	 * of 01. An index into one series therefore cannot be reused for the other without remapping;
	 * p_世界地图01 is 5413 but p_世界地图背景1 is 2331.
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
	/**
	 * The 20 background entries carry unpadded suffixes from 0 to 19, unlike the two-digit
	 * suffixes above.
	 */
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
	/**
	 * The six p_主角 entries use three-digit suffixes, 001 to 006, and hold 3411, 4325, 1919, 1873,
	 * 3121 and 2659.
	 */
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
	/**
	 * The skill series differ in length: 7 entries each for 亡灵冰蛛 and 亡灵火蛛 and 5 for 亡灵祭祀, numbered
	 * from _1. Code that treats them alike has to use each series' own count.
	 */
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
	/**
	 * The twelve p_传送之门 entries run 0 to 11, and p_传送门 (5292) is a separate name one below p_传送之门7
	 * (5293); the two are distinct ids despite the near value and similar stem.
	 */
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
	/**
	 * p_使者召唤 runs from _1 to _9, nine entries with values from 1897 to 4743 in no order.
	 */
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
	 * The ten gem levels together use exactly the values 5480 to 5489, each once, but not in level
	 * order: level 1 is 5482, level 3 is 5480 and level 10 is 5486. A level cannot be computed as
	 * 5481 + level, so a level must go through these names.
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
	 * p_六合天下 runs from _1 to _16, sixteen entries, from 1910 for _16 up to 5170 for _12.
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
	/**
	 * p_关卡 (5282) is the last entry; a new p_ name is free to take any value not already used
	 * here, as the group follows no ordering.
	 */
	public static final int p_关卡 = 5282;
}
