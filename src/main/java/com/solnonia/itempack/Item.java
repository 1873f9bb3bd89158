/*
 * An item instance whose identity is its itemID. Display fields are public, and hashing goes
 * through a lazily boxed copy of that ID.
 */
package com.solnonia.itempack;

import com.solnonia.tool.CheckString;

public class Item
{
	public String name = "";
	public String context = "";
	public int templetID;
	
	public byte priority; 
	public short sameNum;
	public int sellingPrice;
	public byte colorType;
	public byte type;
	public short level;
	public byte useType;
	public short strongLevel;
	public short functionId;
	public int resID = -1;
	
	/**
	 * 是否能出售
	 */
	public boolean canSell;
	
	@SuppressWarnings("unused")
	private Long _itemID;
	public final long itemID;
	
	public Item(long itemID)
	{
		this.itemID = itemID;
	}

	public boolean equals(Object obj)
	{
		// Only positive IDs make two distinct objects equal, so items with itemID of zero or below
		// equal only themselves.
		return this == obj || (obj instanceof Item && this.itemID > 0 && ((Item) obj).itemID == this.itemID);
	}

	public int hashCode()
	{
		// The boxed ID is cached on first use, and the hash matches Long.hashCode of itemID.
		if (_itemID == null)
		{
			_itemID = itemID;
		}
		return _itemID.hashCode();
	}
	
	/**
	 * 包内使用的物品模板id
	 */
	int inPackTempletID;

	public int getInPackTempletID()
	{
		return inPackTempletID;
	}

	@Override
	public String toString()
	{
		return CheckString.toString(this, false);
	}
}
