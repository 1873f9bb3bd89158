/*
 * Holds an amount and a type code; ordering puts type 4 before 5 before 6, and ranks any other
 * type after them.
 */
package com.solnonia.tavern;

class Soul implements Comparable<Soul> {
	long money;

	// 1 = 绿色（灵魂）
	// 2 = 蓝色（心魄）
	// 3 = 红色（魂石）
	// 4 = 金币
	// 5 = 玉券（勾玉）
	// 6 = 钻石
	byte type;

	@Override
	public int compareTo(Soul o) {
		// Each step tests one type; e.g. 5 against 1 passes the type-4 step, then returns -1.
		boolean thisHasType = type == 4;
		boolean otherHasType = o.type == 4;
		if (thisHasType && !otherHasType){
			return -1;
		}else if(!thisHasType && otherHasType){
			return 1;
		}
		
		thisHasType = type == 5;
		otherHasType = o.type == 5;
		if (thisHasType && !otherHasType){
			return -1;
		}else if(!thisHasType && otherHasType){
			return 1;
		}
		
		thisHasType = type == 6;
		otherHasType = o.type == 6;
		if (thisHasType && !otherHasType){
			return -1;
		}else if(!thisHasType && otherHasType){
			return 1;
		}
		
		return 0;
	}
}
