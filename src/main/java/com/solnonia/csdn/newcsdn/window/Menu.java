/*
 * Tab button for one server-provided menu, holding that menu's function id, tab position, data
 * version, request flag and its two content helpers.
 */
package com.solnonia.csdn.newcsdn.window;

import com.solnonia.tool.TabButton;
import com.solnonia.version.GMVersion;

public class Menu extends TabButton {
	WhatToDo whatToDo = new WhatToDo();
	PersonalGoals personalGoals = new PersonalGoals();
	GMVersion version = new GMVersion();
	
	final short functionID;
	final int tabIndex;
	boolean isRequest;
	
	Menu(short function, String text,int tabIndex) {
		super(text);
		functionID = function;
		this.tabIndex = tabIndex;
	}
	
}
