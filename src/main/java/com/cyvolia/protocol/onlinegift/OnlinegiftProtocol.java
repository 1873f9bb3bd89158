/*
 * Online gift codes 8851 to 8853; interface fields are implicitly public static final.
 */
package com.cyvolia.protocol.onlinegift;

public interface OnlinegiftProtocol {
	short SM_PUSH_ONLINE_GIFT_STATE				= 8851;//在线礼包状态
	short CM_SYNC_GET_ONLINE_GIFT				= 8852;//领取在线礼包奖励
	short SM_SYNC_GET_ONLINE_GIFT				= 8852;//推送领取在线礼包奖励结果
	short SM_PUSH_RESET_ONLINE_GIFT				= 8853;//重置在线礼包
}
