/*
 * One recipe material: the item, the number needed and the number held in the pack. Building needs
 * inPackCount >= count.
 */
package com.solnonia.build;

import com.solnonia.itempack.Item;
import com.solnonia.tool.CheckString;

public class NeedMaterial  {
	public int count;
	
	public final Item item;

	public int inPackCount;
	
	public NeedMaterial(Item item) {
		this.item = item;
	}
	
	@Override
	public String toString() {
		return CheckString.toString(this, false);
	}
}
