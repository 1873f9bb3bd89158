/*
 * One VIP level: its level number, experience range, first-gift flag, info text and gift. next
 * links to the following level, and toString delegates to CheckString.
 */
package com.solnonia.vip;

import com.solnonia.tool.CheckString;

 class VIP {

	byte level;
	long minExp;
	long maxExp;
	boolean isGetFirstGift;
	String vipInfo = "";
	
	VIPGift gift;
	
	VIP next;
	
	@Override
	public String toString() {
		return CheckString.toString(this, false);
	}
}
