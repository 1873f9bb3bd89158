/*
 * Plain record of one recommended player's role fields, filled from server replies.
 */
package com.solnonia.love;

class LovePlayer {
	
	String roleName = "";
	
	byte camp;
	
	int resID;
	
	int roleLevel;
	
	byte sex;
	
	long roleID;
	
}
