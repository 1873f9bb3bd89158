/*
 * Int identifiers with Chinese names, plus one map id. The S_ values are distinct, declared out of
 * numeric order, and cover 0–9, 20–23 and 25–28, so 10–19 and 24 are free.
 */
package com.cyvolia.otherfinalvalue;

public class MapLeftInfoFinalValue
{

	public final static int S_军团技能倒计时 = 9;
	public final static int S_军团活动_复活倒计 = 4;
	public final static int S_军团活动_血量 = 6;
	
	public final static int S_每天在线时长 = 25;
	public final static int S_双倍经验卡 = 20;
	public final static int S_据点战全属性加成 = 26;
	// 占城负面效果标识
	public final static int S_据点战占城负面效果 = 27;
	public final static int S_据点战等级差加成 = 28;
	public final static int S_充值活动倒计时 = 21;
	public final static int S_百分之百充值返利 = 22;
	public final static int S_免除强化CD = 23;
	
	public final static int S_累计在线时长 = 8;
	
	public final static int S_杀人活动_复活倒计 = 5;
	
	public final static int S_杀人活动_血量 = 7;
	
	// begin炼金属性
	public final static int S_炼金 = 0;
	public final static int S_竞技 = 1;
	public final static int S_培养 = 2;
	public final static int S_酒魂 = 3;
	
	/**
	 * A map id, separate from the S_ identifiers, so 9002 need not fit their range.
	 */
	public static final int MAP_ID_LOVER = 9002;
}
