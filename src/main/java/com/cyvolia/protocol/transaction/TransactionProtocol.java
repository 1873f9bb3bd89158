package com.cyvolia.protocol.transaction;

/**
 * 商店、商城地址类
 *
 */
public interface TransactionProtocol {

	/** 推送打开战友兑换界面 */
	public static final short SM_PUSH_OPNE_EXCHANGE_SHOP_FACE = 8802;
	/** 推送打开宝石兑换界面 */
	public static final short SM_PUSH_OPNE_STONE_SHOP_FACE = 8801;
	/** 请求打开战友兑换界面 */
	public static final short CM_SYNC_OPNE_EXCHANGE_SHOP_FACE = 8804;
	/** 请求打开宝石兑换界面 */
	public static final short CM_SYNC_OPNE_STONE_SHOP_FACE = 8803;
	/** 请求购买限时商品 */
	short CM_SYNC_BUY_MERCHANDISE = 8805;
	/** 请求打开装备商店 */
	short CM_SYNC_OPNE_EQUIP_SHOP_FACE = 8806;
	/** 请求打开金币商店 */
	short CM_SYNC_OPEN_GOLD_COIN_SHOP_FACE = 8807;
	/** 推送刷新限时商品 */
	short SM_PUSH_TIME_LIMIT_DESCRIBE = 8808;
	/** 请求打开神秘商店 */
	short CM_SYNC_OPEN_SECRET_SHOP = 8809;
	/** 请求购买神秘商店物品 */
	short CM_SYNC_BUY_SECRET_MERCHANDISE = 8810;
	/** 推送刷新神秘商店商品剩余次数*/
	short SM_PUSH_REFRESH_LEFT_TIME = 8811;

	/** 响应打开战友兑换界面 */
	public static final short SM_SYNC_OPNE_EXCHANGE_SHOP_FACE = 8804;
	/** 响应打开宝石兑换界面 */
	public static final short SM_SYNC_OPNE_STONE_SHOP_FACE = 8803;
	/** 响应购买限时商品 */
	short SM_SYNC_BUY_MERCHANDISE = 8805;
	/** 响应打开装备商店 */
	short SM_SYNC_OPNE_EQUIP_SHOP_FACE = 8806;
	/** 响应打开金币商店 */
	short SM_SYNC_OPEN_GOLD_COIN_SHOP_FACE = 8807;
	/** 响应打开神秘商店 */
	short SM_SYNC_OPEN_SECRET_SHOP = 8809;
	/** 响应购买神秘商店物品 */
	short SM_SYNC_BUY_SECRET_MERCHANDISE = 8810;
}
