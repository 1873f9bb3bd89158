/*
 * Gift tied to a VIP level, holding a template id, info text, status byte and name.
 */
package com.solnonia.vip;

 class VIPGift {

	int templetID;
	String giftInfo = "";
	byte status;
	
	String name;
	
}
