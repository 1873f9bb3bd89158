/*
 * Tracks the player's items by itemID in a hash map and also files each one in a sorted list for
 * its pack template, 10001 to 10004. The stream overload of addItem reads an item record in a
 * fixed field order: it updates an existing item in place, or creates a new one and files it.
 * Templates 10005 and 10006 are never stored. For those, getItem hands back detached items.
 * removeItem finds the list to update from the item's own inPackTempletID, so the map and the
 * lists stay in step only while that field matches where the item was filed.
 */
package com.solnonia.itempack;

import com.cyvolia.kvm.engine.net.MessageInputStream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ItemManager {
	public int backPackNowSize;
	public int backPackSize;// 背包最大空间

	private final HashMap<Long, Item> itemHastable = new HashMap<Long, Item>(200);
	private final ArrayList<Item> itemList = new ArrayList<Item>(100);
	private final ArrayList<Item> equipList = new ArrayList<Item>(100);
	private final ArrayList<Item> materialList = new ArrayList<Item>(100);
	private final ArrayList<Item> stoneList = new ArrayList<Item>(100);

	/**
	 * 重新添加一个新的物品
	 * 
	 * @param item
	 */
	public void addItem(int inPackTempletID, Item item) {
		if (item == null) {
			throw new NullPointerException(Item.class.getSimpleName() + "不能为空");
		}
		// Items for templates 10005 or 10006 are dropped here, neither mapped nor listed.
		if (!checkPackTempletID(inPackTempletID)) {
			// Removing first keeps an item from appearing twice when it is re-added, for example
			// after moving to another pack. It is then filed again under the new template. A
			// template outside 10001–10004 puts the item in the map but in no list.
			removeItem(item.itemID);
			item.inPackTempletID = inPackTempletID;
			itemHastable.put(item.itemID, item);
			switch (inPackTempletID) {
			case 10001:
				equipList.add(item);
				Collections.sort(equipList, EquipItemSort.EQUIP_ITEM_SORT);
				break;
			case 10002:
				itemList.add(item);
				Collections.sort(itemList, NormalItemSort.NORMAL_ITEM_SORT);
				break;
			case 10003:
				stoneList.add(item);
				Collections.sort(stoneList, NormalItemSort.NORMAL_ITEM_SORT);
				break;
			case 10004:
				materialList.add(item);
				Collections.sort(materialList, NormalItemSort.NORMAL_ITEM_SORT);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Fields must be read in exactly the order the sender wrote them. functionId arrives as an int
	 * and is narrowed to short.
	 */
	public Item addItem(int inPackTempletID, MessageInputStream mis) {
		String name = mis.readUTF();
		byte type = mis.readByte();

		int templetID = mis.readInt();
		long itemID = mis.readLong();
		short sameNum = mis.readShort();
		short level = mis.readShort();
		byte priority = mis.readByte();
		boolean canSell = mis.readBoolean();
		int sellingPrice = mis.readInt();

		byte color = mis.readByte();
		short strongLevel = mis.readShort();
		int resID = mis.readInt();
		byte useType = mis.readByte();
		short functionId = (short) mis.readInt();

		boolean isNew;
		Item item = getItem(itemID);
		if (item == null) {
			isNew = true;
		} else {
			isNew = false;
		}
		if (isNew) {
			item = new Item(itemID);
		}
		item.name = name;
		item.type = type;
		item.templetID = templetID;
		item.sameNum = sameNum;
		item.level = level;
		item.priority = priority;

		item.canSell = canSell;
		item.sellingPrice = sellingPrice;

		item.colorType = color;
		item.strongLevel = strongLevel;
		item.resID = resID;
		item.useType = useType;
		item.functionId = functionId;

		// Only new items are filed. An existing item keeps its current pack, and the
		// inPackTempletID argument has no effect on it.
		if (isNew) {
			addItem(inPackTempletID, item);
		}
		return item;
	}

	/** 根据物品的ID来获得物品 */
	public Item getItem(long itemID) {
		return itemHastable.get(itemID);
	}

	private boolean checkPackTempletID(int inPackTempletID) {
		boolean z;
		switch (inPackTempletID) {
		case 10005:
		case 10006:
			z = true;
			break;
		default:
			z = false;
			break;
		}
		return z;
	}

	/** 根据物品的ID来获得物品 */
	public Item getItem(long itemID, boolean isCreat, int inPackTempletID) {
		Item item = null;
		if (checkPackTempletID(inPackTempletID)) {
			if (isCreat) {
				item = new Item(itemID);
				item.inPackTempletID = inPackTempletID;
			}
		} else {
			item = itemHastable.get(itemID);
			if (isCreat && item == null) {
				item = new Item(itemID);
				addItem(inPackTempletID, item);
			}
		}
		return item;
	}

	/** 根据物品的类型来获得物品 */
	public Item getItem(int templetID) {
		Item item = new Item(0);
		item.templetID = templetID;
		return item;
	}

	/** 根据物品的ID来删除物品 */
	public Item removeItem(Item item) {
		return removeItem(item.itemID);
	}

	public Item removeItem(long itemID) {
		Item item = itemHastable.remove(itemID);
		if (item != null) {
			switch (item.inPackTempletID) {
			case 10001:
				removeItemInList(equipList, item);
				break;
			case 10002:
				removeItemInList(itemList, item);
				break;
			case 10003:
				removeItemInList(stoneList, item);
				break;
			case 10004:
				removeItemInList(materialList, item);
				break;
			default:
				break;
			}
		}
		return item;
	}

	private void removeItemInList(List<Item> list, Item item) {
		list.remove(item);
	}

	/**
	 * Re-sorts the backing list on every call and returns a read-only view of it, so later adds
	 * and removes show through the view. Returns null for templates outside 10001–10004.
	 */
	public List<Item> getItemList(int inPackTempletID) {
		List<Item> list;
		switch (inPackTempletID) {
		case 10001:
			Collections.sort(equipList, EquipItemSort.EQUIP_ITEM_SORT);
			list = Collections.unmodifiableList(equipList);
			break;
		case 10002:
			Collections.sort(itemList, NormalItemSort.NORMAL_ITEM_SORT);
			list = Collections.unmodifiableList(itemList);
			break;
		case 10003:
			Collections.sort(stoneList, NormalItemSort.NORMAL_ITEM_SORT);
			list = Collections.unmodifiableList(stoneList);
			break;
		case 10004:
			Collections.sort(materialList, NormalItemSort.NORMAL_ITEM_SORT);
			list = Collections.unmodifiableList(materialList);
			break;
		default:
			list = null;
			break;
		}
		return list;
	}

	/**
	 * Sorts a shallow copy, so the stored equipment order stays as it was. The level and type
	 * filters are set on a shared comparator instance, so each call replaces the filters of the
	 * previous one.
	 */
	List<Item> getEquipList(int inPackTempletID, short level, byte itemType) {
		List cache;
		switch (inPackTempletID) {
		case 10001:
			GeneralEquipItemSort.GENERAL_EQUIP_ITEM_SORT.SetFilterLevel(level);
			GeneralEquipItemSort.GENERAL_EQUIP_ITEM_SORT.SetFilterType(itemType);
			cache = (List) equipList.clone();
			Collections.sort(cache, GeneralEquipItemSort.GENERAL_EQUIP_ITEM_SORT);
			break;
		default:
			cache = null;
			break;
		}
		return cache;
	}

	/**
	 * Empties the map and all four lists; backPackNowSize and backPackSize are left unchanged.
	 */
	public void clear() {
		itemHastable.clear();
		equipList.clear();
		itemList.clear();
		materialList.clear();
		stoneList.clear();
	}
}
