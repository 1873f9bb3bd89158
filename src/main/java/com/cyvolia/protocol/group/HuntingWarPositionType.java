/*
 * Byte codes 0 to 10 for hunting-event items: attack, crit and instant-challenge bonuses, three
 * battlegrounds, group and personal rankings, the hunting king and two description texts. The
 * numbering runs on across these groups, so each value appears only once.
 */
package com.cyvolia.protocol.group;

public interface HuntingWarPositionType {
	
	/** 狩猎攻击加成 **/
	public static final byte AtkAddRate = 0;
	/** 狩猎暴击加成 **/
	public static final byte CritDamageRate = 1;
	/*** 狩猎即时加成**/
	public static final byte ImmediateChallenges = 2;
	
	
	
	/***狩猎场独眼巨人***/
	public static final byte CyclopsBattleground = 3;
	/***狩猎场血统上古***/
	public static final byte VampireAncientBattleground = 4;
	/***狩猎场魔龙的口洞***/
	public static final byte MagicDragonBattleground = 5;
	/***军团排行榜记录******/
	public static final byte GroupRanking = 6;
	/***个人排行榜记录******/
	public static final byte RoleRanking = 7;
	/***狩猎王******/
	public static final byte HuntingWarKing = 8;
	/***狩猎活动描述******/
	public static final byte ActivityDescription  = 9;
	
	/***狩猎奖励描述******/
	public static final byte rewardsDescription  = 10;
	

}
