/*
 * Plain holder for one first-recharge reward slot, filled from the stream by FirstRechargeWindow.
 */
package com.solnonia.vip;

public class ChargeMsg {
	int id;
	int iconId;
	String num;
	String name;
	String desc;
}
