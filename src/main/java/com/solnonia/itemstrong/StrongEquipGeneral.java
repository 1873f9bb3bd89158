/*
 * A selectable 130-pixel-wide button for one general, or a fixed label when the general is null.
 * It is coloured by looking up the general's colorType in COLOR_TYPE. It also holds that general's
 * equipment tiles and a request flag that clearCache resets.
 */
package com.solnonia.itemstrong;

import com.solnonia.model.General;
import com.solnonia.net.message.LogicQueryInfoHandler;
import com.solnonia.tool.DefaultButton;
import com.cyvolia.kvm.engine.part.ButtonGroup;
import com.cyvolia.kvm.engine.part.PartText;

class StrongEquipGeneral extends DefaultButton {

	/**
	 * Static, so every instance shares the one group it joins in the constructor.
	 */
	static final ButtonGroup BUTTON_GROUP_General = new ButtonGroup();
	final General general;

	String recommendStone;

	boolean isRequest;
	StrongEquipAttribute[] strongEquipAttributes;

	StrongEquipGeneral(General g) {
		general = g;
		PartText pt = new PartText();
		if (g != null) {
			int color = LogicQueryInfoHandler.COLOR_TYPE.get(g.colorType);
			pt.fontColor = color;
			setText(g.name, 0, color);
		} else {
			pt.fontColor = 0x0ffffff;
			setText("背包");
		}
		setButtonType((byte) 2);
		setPngc(3704, 2142);
		// Passing the current height keeps it and changes only the width.
		setSize(130, height);
		setButtonGroup(BUTTON_GROUP_General);
	}
	public void clearCache(){
		isRequest = false;
	}
	
}
