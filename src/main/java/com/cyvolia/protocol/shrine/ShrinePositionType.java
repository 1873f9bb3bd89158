package com.cyvolia.protocol.shrine;

/**
 * 
 * 神殿相关类型
 * **/
public interface ShrinePositionType {
	
	/** 默认状态下替补神将*/
	byte SHRINE_GENERAL_FIRE=0;
	/**招募神将*/
	byte SHRINE_GENERAL_RECRUIT=1;
	
	/**神器合成入口*/
	byte SHRINE_INTO_COMPOSE=2;
	
	/**神将入口*/
	byte SHRINE_INTO_GENERAL=3;
	/**神币入口*/
	byte SHRINE_INTO_MOSTLY=1;
	/**神品点石成金*/
	byte SHRINE_INTO_TAKE=4;
	/**神品商城兑换数据 交易全部*/
	byte SHRINE_SALEITEM_ALL=1;
	/**神品商城兑换数据 交易单个*/
	byte SHRINE_SALEITEM_ONE=0;
}
