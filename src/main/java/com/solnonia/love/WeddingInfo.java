package com.solnonia.love;

/**
 * 结婚信息
 */
class WeddingInfo implements Comparable<WeddingInfo> {
	/**结婚级别*/
	int num;
	/*A方玩家ID*/
	long roleID_A;
	/*B方玩家ID*/
	long roleID_B;
	/** 玩家A名字*/
	String roleName_A;
	/** 玩家B名字*/
	String roleName_B;
	/**玩家婚庆总次数*/
	String wedding;
	/**玩家祝福值*/
	int blessValue;

	@Override
	public int compareTo(WeddingInfo o) {
		// Orders by num ascending. It compares instead of subtracting, so large values cannot
		// overflow.
		return num < o.num ? -1 : num > o.num ? 1 : 0;
	}
}
