/*
 * Short message codes in two blocks: push codes 8601–8602, and paired codes 8701–8708. In the
 * paired block each CM_SYNC code shares its number with the matching SM_SYNC reply.
 */
package com.cyvolia.protocol.currency;

/**
 * 货币转换协议
 */
public interface CurrencyProtocol {
	
	/**
	 * A push code with no CM_ partner.
	 */
	public short SM_PUSH_CHANGE_ACCOUNT = 8601;
	
	/**
	 * Differs from SM_SYNC_OPEN_DRINK_HOUSE_FACE (8704) despite the similar name, so handlers must
	 * not treat the two as one code.
	 */
	public short SM_PUSH_OPEN_DRINK_HOUSE_FACE = 8602;
	
	/** 请求打开交易面板*/
	public short CM_SYNC_OPEN_EXCHANGE_FACE = 8701; 
	/** 返回打开交易面板*/
	public short SM_SYNC_OPEN_EXCHANGE_FACE = 8701;
	
	/** 请求道具兑换银子*/
	public short CM_SYNC_EXCHANGE_SILVER = 8702; 
	/** 返回交易面板*/
	public short SM_SYNC_EXCHANGE_SILVER = 8702;
	
	/**批量兑换*/
	public short CM_SYNC_BATCH_EXCHANGE_SILVER_INFO = 8703; 
	/**
	 * Reply to the batch exchange request above, sharing 8703.
	 */
	public short SM_SYNC_BATCH_EXCHANGE_SILVER_INFO = 8703; 
	
	/**请求打开饮酒面板*/
	public short CM_SYNC_OPEN_DRINK_HOUSE_FACE = 8704; 
	/**返回打开饮酒界面*/
	public short SM_SYNC_OPEN_DRINK_HOUSE_FACE = 8704; 
	
	/**同步请求普通饮酒*/
	public short CM_SYNC_COMMON_DRINK = 8705; 
	/**同步返回普通饮酒*/
	public short SM_SYNC_COMMON_DRINK = 8705; 
	
	/**同步请求高级饮酒*/
	public short CM_SYNC_SENIOR_DRINK = 8706; 
	/**同步返回高级饮酒*/
	public short SM_SYNC_SENIOR_DRINK = 8706; 
	
	/**同步请求自动饮酒*/
	public short CM_SYNC_AUTO_DRINK = 8707; 
	/**同步返回自动饮酒*/
	public short SM_SYNC_AUTO_DRINK = 8707; 
	
	/**同步请求至尊饮酒*/
	public short CM_SYNC_SUPER_DRINK = 8708; 
	/**同步返回至尊饮酒*/
	public short SM_SYNC_SUPER_DRINK = 8708; 
}
