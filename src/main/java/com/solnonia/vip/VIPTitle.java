/*
 * Holds the player's VIP level, total recharge and level count.
 */
package com.solnonia.vip;

class VIPTitle {
	long maxRechargeMoney;
	byte vipLevel;
	byte vipLevelCount;
}
