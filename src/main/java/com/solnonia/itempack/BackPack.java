/*
 * A backpack button that holds a list of items and orders itself against other packs by ascending
 * priority.
 */
package com.solnonia.itempack;

import com.solnonia.tool.DefaultButton;

import java.util.ArrayList;
import java.util.List;

public class BackPack extends DefaultButton  implements Comparable<BackPack>
{
	public static int allSize;
	public int templetID;
	public byte priority;
	public String name;
	public List<Item> newItems = new  ArrayList<Item>(50);
	public boolean isRequest;
	
	public int compareTo(BackPack obj)
	{
		// Lower priority sorts first: a pack with priority 1 comes before one with 3, and equal
		// priorities give 0.
		return this.priority < obj.priority ? -1: this.priority > obj.priority ? 1: 0;
	}
	 
	public BackPack()
	{
		buttonType = 2; 
	}
	
}
