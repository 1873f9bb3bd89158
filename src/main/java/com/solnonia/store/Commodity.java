/*
 * Holds one store item's ids, name, price and money types, and orders items by ascending priority.
 */
package com.solnonia.store;

import com.solnonia.tool.CheckString;

class Commodity implements Comparable<Commodity> {
	int itemTempletID;
	int templetID;
	int resID;
	String name = "";
	byte priority;
	byte colorType;
	long price;
	byte[] moneyType;
	/***当前人民币*/
	long nowPrice;
	/***每人限购买*/
	int buyMaxCount;
	
	public String toString(){
		return CheckString.toString(this, false);
	}

	/**
	 * Signed byte comparison, e.g. priority 2 against 5 gives -1, so lower values sort first.
	 */
	public int compareTo(Commodity o) {
		return priority < o.priority?-1:(priority > o.priority?1:0);
	}
}
