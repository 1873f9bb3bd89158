/*
 * Holds one item lookup result (owner role, in-pack flag, template and item IDs, text lines);
 * clear() zeroes the fields and empties the list but keeps it.
 */
package com.solnonia.itempack;

import java.util.ArrayList;

public class ItemInfo {
	public long roleID;
	public boolean isInPack;
	public int templetID;
	public long itemID;
	public ArrayList<String> infos;

	public void clear() {
		roleID = 0;
		isInPack = false;
		templetID = 0;
		itemID = 0;
		if (infos != null) {
			infos.clear();
		}
	}
}
