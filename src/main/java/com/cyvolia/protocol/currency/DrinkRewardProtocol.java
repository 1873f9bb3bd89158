package com.cyvolia.protocol.currency;

/**
 * 与饮酒相关奖励的接口
 */
public interface DrinkRewardProtocol {
	
	/** 同步请求领取奖励*/
	public short CM_SYNC_RECEIVE_DRINK_REWARD = 8651; 
	/** 同步返回领取奖励*/
	public short SM_SYNC_RECEIVE_DRINK_REWARD = 8651; 
	/** 推送每日充值被扣重置*/
	public short SM_PUSH_RESET_DRINK_REWARD = 8652; 
}
