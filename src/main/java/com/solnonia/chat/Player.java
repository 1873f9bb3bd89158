/*
 * Focused default button that shows a text label and keeps the role ID it was built with.
 */
package com.solnonia.chat;

import com.solnonia.tool.DefaultButton;

// 记录roleID的按钮
class Player extends DefaultButton {
	final long roleID;

	public Player(String text, long roleID) {
		setPngc(-1, -1);
		setText(text, 5, -1, 0, 0xFF00);
		setButtonType((byte) 0);
		setFocus(true);
		this.roleID = roleID;
	}

}
