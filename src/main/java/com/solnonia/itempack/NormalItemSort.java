/*
 * Orders items by ascending priority, then by descending level, colorType and sameNum in turn. It
 * returns 0 only when all four fields are equal, and it is shared as one instance.
 */
package com.solnonia.itempack;

import java.util.Comparator;

class NormalItemSort implements Comparator<Item> {
	static final NormalItemSort NORMAL_ITEM_SORT = new NormalItemSort();

	private NormalItemSort() {
	}

	@Override
	public int compare(Item c1, Item c2) {
		int i = -1;
		int p1 = c1.priority;
		int p2 = c2.priority;

		if (p1 >= p2) {
			if (p1 > p2) {
				i = 1;
			} else {
				int lv1 = c1.level;
				int lv2 = c2.level;
				if (lv1 <= lv2) {
					if (lv1 < lv2) {
						i = 1;
					} else {
						int co1 = c1.colorType;
						int co2 = c2.colorType;
						if (co1 <= co2) {
							if (co1 < co2) {
								i = 1;
							} else {
								short sameNum1 = c1.sameNum;
								short sameNum2 = c2.sameNum;
								if (sameNum1 <= sameNum2) {
									i = sameNum1 < sameNum2 ? 1 : 0;
								}
							}
						}
					}
				}
			}
		}
		return i;
	}
}
