/*
 * Splits items into those that pass the current filter and those that do not, putting passing
 * items first and leaving ties to the base ordering. The filter lives on the shared singleton, so
 * the setters must run before a sort and their values carry over to later sorts.
 */
package com.solnonia.itempack;

class GeneralEquipItemSort extends EquipItemSort
{
	static final GeneralEquipItemSort GENERAL_EQUIP_ITEM_SORT = new GeneralEquipItemSort();
	private GeneralEquipItemSort(){};
 	
	short filterLevel;
	byte filterType;
	
	void SetFilterLevel(short filterLevel)
	{
		this.filterLevel = filterLevel;
	}

	void SetFilterType(byte filterType)
	{
		this.filterType = filterType;
	}
	
	@Override
	public int compare(Item c1, Item c2)
	{
		boolean isMain1 = c1.type >= 5 && c1.type <= 7;
		boolean isMain2 = c2.type >= 5 && c2.type <= 7;
		
		// For example, with filterType 6 and filterLevel 30, type 2 at level 30 passes, type 5 at
		// level 20 fails on type, and type 6 at level 31 fails on level.
		boolean canEquip1 = (c1.type == filterType || !isMain1) && filterLevel >= c1.level;
		boolean canEquip2 = (c2.type == filterType || !isMain2) && filterLevel >= c2.level;
		
		if(canEquip1 && !canEquip2)
		{
			return -1;
		}
		else if(!canEquip1 && canEquip2)
		{
			return 1;
		}
		
		return super.compare(c1, c2);
	}	
}
