/*
 * Holds one secret-store item with its stock, its name and its cost in materials, in fixed money
 * amounts or in money types with one price, and sorts by ascending priority.
 */
package com.solnonia.store;

class SecretCommodity implements Comparable<SecretCommodity>{
	
	/**
	 * Shared empty defaults let callers test length without a null check.
	 */
	final static Moneys[] NullMoneys = new Moneys[0];
	final static ItemMoney[] NullItemMoneys = new ItemMoney[0];
	
	int iconId;//图标Id
	int itemTmpId;//物品模板Id
	int merTmpId;//商品模板Id
	int perBuyCount;//每次可购买个数
	int leftCount;//剩余个数
	String merName = "";//商品名
	/***表示固定个数的金钱*/
	Moneys[] fixedSizeMoneys = NullMoneys;
	/***不固定个数的金钱类型*/
	byte[] unfixedSizeMoneys;
	long unfixedPrice;
	byte priority;
	byte colorType;
	String describe = "";//物品描述
	ItemMoney[] needItemMoneys = NullItemMoneys;

	@Override
	public int compareTo(SecretCommodity o) {
		return priority < o.priority?-1:(priority > o.priority?1:0);
	}
	
}
