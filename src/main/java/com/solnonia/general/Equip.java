/*
 * Pairs an item with a flag marking it for uninstall in the equipment panel; clearCache empties
 * both so the object can be reused.
 */
package com.solnonia.general;

import com.solnonia.itempack.Item;
import com.solnonia.tool.CheckString;

/**  
 * <p>Title 装备临时变量</p>   
 * <p>Description 武将装备面板使用</p>		*/
class Equip
{
	/** 物品*/
	public Item item;
		
	
	/** 是否卸载*/
	public boolean isUninstall;
	
	/**
	 * 清除所有缓存
	 */
	public void clearCache()
	{
		item = null;
		isUninstall = false;
	}
	
	@Override
	public String toString()
	{
		return CheckString.toString(this, false);
	}
}
