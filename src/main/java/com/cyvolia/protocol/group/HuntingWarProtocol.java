/*
 * Message ids 13500 to 13510 for the group hunting event, held on a plain class and read as
 * HuntingWarProtocol.NAME. Joining, the bonus panel and purchases, instant challenges, the
 * challenge panel, rankings and descriptions each use one value for both the CM_ and the SM_
 * constant.
 */
package com.cyvolia.protocol.group;

public class HuntingWarProtocol {

	/** CM_请求军团狩猎 */
	public static final short CM_Group_HuntingWar_Join = 13500;
	public static final short SM_Group_HuntingWar_Join = 13500;

	/** CM_请求购买攻击属性、暴击属性加成面板 */
	public static final short CM_Group_HuntingWar_Buy_Forms_Show = 13501;
	public static final short SM_Group_HuntingWar_Buy_Forms_Show = 13501;

	/** 请求购买单个属性加 */
	public static final short CM_Group_HuntingWar_Buy_Attribute = 13502;
	public static final short SM_Group_HuntingWar_Buy_Attribute = 13502;

	/** CM_请求即时挑战 */
	public static final short CM_Group_HuntingWar_Immediate_Challenges = 13503;
	public static final short SM_Group_HuntingWar_Immediate_Challenges = 13503;

	/** CM_巨龙挑战面板 */
	public static final short CM_Group_HuntingWar_Challenge_Mount = 13504;
	public static final short SM_Group_HuntingWar_Challenge_Mount = 13504;

	/** CM_即时挑战结果 */
	public static final short SM_Group_HuntingWar_Immediate_Challenges_RESET = 13505;

	/** CM_请求个人、军团排行榜 */
	public static final short CM_Group_HuntingWar_Ranking = 13506;
	/**
	 * 13505, declared between the previous pair and this one, has only an SM_ constant, as do
	 * 13508 and 13509; 13510 has only a CM_ constant.
	 */
	public static final short SM_Group_HuntingWar_Ranking = 13506;

	/** CM_请求活动、奖励概! */
	public static final short CM_Group_HuntingWar_Description_Show = 13507;
	public static final short SM_Group_HuntingWar_Description_Show = 13507;

	/** CM_请求活动、奖励概! 红点消失条件 */
	public static final short SM_Group_HuntingWar_Close = 13508;
	
	/** @播消息 */
	public static final short SM_Group_HuntingWar_Show_Message = 13509;
	
	/** 领取军团奖励 */
	public static final short CM_Group_HuntingWar_Reward_Message = 13510;

}
