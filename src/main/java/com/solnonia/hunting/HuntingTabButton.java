package com.solnonia.hunting;

import com.solnonia.tool.TabButton;

class HuntingTabButton extends TabButton{

	/**
	 * Stays 0 until sethType is called.
	 */
	private byte hType;

	public HuntingTabButton() {
		super();
	}
	/**
	 * @return the hType
	 */
	public byte gethType() {
		return hType;
	}
	/**
	 * @param hType the hType to set
	 */
	public void sethType(byte hType) {
		this.hType = hType;
	}
}
