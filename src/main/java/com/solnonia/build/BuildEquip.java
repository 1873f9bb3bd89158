/*
 * A list button for one craftable item, holding its recipe materials, cost, plan type and output
 * count. Its ordering puts a higher item level first and, at equal level, a higher colorType
 * first.
 */
package com.solnonia.build;

import com.solnonia.itempack.Item;
import com.solnonia.tool.CheckString;
import com.cyvolia.kvm.engine.part.PartButton;

public class BuildEquip extends PartButton implements Comparable<BuildEquip> {

	public NeedMaterial[] needMaterials;

	public long money;// 所需费用

	public final Item item;

	public int planType;
	
	public byte newEquipCount;// 配方产出器材数量
	
	public BuildEquip(Item item) {
		this.item = item;
		setButtonType((byte) 2);
	}

	@Override
	public String toString() {
		return CheckString.toString(this, false);
	}

	void initButton() {
		
	}

	@Override
	public int compareTo(BuildEquip o) {
		// Starts at -1 and keeps it when this entry ranks higher. For example, level 5 against
		// level 3 returns -1, so level 5 sorts first; equal level and equal colorType return 0.
		int i = -1;
		if (item.level <= o.item.level) {
			if (item.level < o.item.level) {
				i = 1;
			} else {
				if (item.colorType <= o.item.colorType) {
					i = item.colorType < o.item.colorType ? 1 : 0;
				}
			}
		}

		return i;
	}

}
