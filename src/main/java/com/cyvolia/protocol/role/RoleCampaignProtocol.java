/*
 * Two message numbers for the spending-ranking activity, 12500 for its screen data and 12501 for
 * help, each shared by a CM_ and an SM_ constant.
 */
package com.cyvolia.protocol.role;

/**
 * 
 * 消费排行活动协议
 * 
 * **/
public interface RoleCampaignProtocol {

	// 获取活动界面数据
	public static final short CM_EXPENDRANKING_GETINFO_ALL = 12500;
	public static final short SM_EXPENDRANKING_GETINFO_ALL = 12500;
	// 获取帮助信息
	public static final short CM_EXPENDRANKING_GETINFO_HELP = 12501;
	public static final short SM_EXPENDRANKING_GETINFO_HELP = 12501;
}
