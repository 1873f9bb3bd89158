/*
 * Short recharge message codes 8401–8410. Paired CM_SYNC and SM_SYNC codes share one number, while
 * push and broadcast codes stand alone. CM_SYNC_PACKS_TO_EXCHANGE (8407) has no SM_ partner.
 */
package com.cyvolia.protocol.currency;

/**
 * 充值接口
 */
public interface RechargeProtocol {

	/** 请求打开充值操作界面*/
	public short CM_SYNC_OPEN_RECHARGE_FACE = 8401; 
	/** 返回打开打开充值操作界面*/
	public short SM_SYNC_OPEN_RECHARGE_FACE = 8401; 
	
	/** 请求充值奖励*/
	public short CM_SYNC_RECEIVE_RECHARGE_PRESENT = 8402; 
	/** 返回充值奖励*/
	public short SM_SYNC_RECEIVE_RECHARGE_PRESENT = 8402; 
	
	/** 广播充值结果*/
	public short SM_PUSH_RECHARGE_RESULT = 8403; 
	/**
	 * Takes 8404, the number right after SM_PUSH_RECHARGE_RESULT, as a separate push code of its
	 * own.
	 */
	public short CMGE_PUSH_RECHARGE_RESULT = 8404; 
	
	/** 本地广播充值结果*/
	public short GM_GAME_BROADCAST = 8405;	
	
	/** 请求打开首充窗口*/
	public short CM_SYNC_OPEN_FIRST_RECHARGE_FACE = 8406;
	/** 返回打开首充窗口*/
	public short SM_SYNC_OPEN_FIRST_RECHARGE_FACE = 8406;
	
	/** 同步打包请求兑换*/
	public short CM_SYNC_PACKS_TO_EXCHANGE = 8407;
	
	/** 同步请求打开点卡支付窗口*/
	public short CM_SYNC_OPEN_FAST_RECHARGE = 8408;
	/** 同步返回打开点卡支付窗口*/
	public short SM_SYNC_OPEN_FAST_RECHARGE = 8408;
	
	/** 同步请求获得订单号*/
	public short CM_SYNC_GET_ORDER_ID = 8409;
	/** 同步返回获得订单号*/
	public short SM_SYNC_GET_ORDER_ID = 8409;
	
	/** 推送CMCC充值结果*/
	public short SM_PUSH_CMCC_RECHARGE_RESULT = 8410; 
}
