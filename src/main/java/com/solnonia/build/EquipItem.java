/*
 * A category button that holds its category number and the list of craftable items for it, which
 * stays null until the first server reply.
 */
package com.solnonia.build;

import com.solnonia.tool.CheckString;
import com.solnonia.tool.ShowPngcNameButton;

class EquipItem extends ShowPngcNameButton {
	final byte type;

	BuildEquip[] buildEquips;

	EquipItem(byte type) {
		this.type = type;
		setButtonType((byte) 2);
	}

	@Override
	public String toString() {
		return CheckString.toString(this, false);
	}
}
