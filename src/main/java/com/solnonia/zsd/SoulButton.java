/*
 * A fixed 102x45 button labelled with a soul name, whose text colour comes from COLOR_TYPE by its
 * colour type.
 */
package com.solnonia.zsd;

import com.solnonia.net.message.LogicQueryInfoHandler;
import com.solnonia.tool.DefaultButton;

class SoulButton extends DefaultButton {
	final String name;
	final byte colorType;

	public SoulButton(String sName, byte type) {
		name = sName;
		colorType = type;
		setButtonType((byte) 2);
		int textColor = LogicQueryInfoHandler.COLOR_TYPE.get(type);
		setText(sName, 0, textColor);
		setPngc(2593, 3268);
		setSize(102, 45);
	}

	public byte getColorType() {
		return colorType;
	}
}
