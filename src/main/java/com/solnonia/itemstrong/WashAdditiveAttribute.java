/*
 * Holds an index byte together with its additive attributes.
 */
package com.solnonia.itemstrong;

import com.solnonia.tool.CheckString;

class WashAdditiveAttribute {
	
	byte index;
	AdditiveAttribute[] additiveAttributes;
	
	public String toString() {
		return CheckString.toString(this, false);
	}
}
