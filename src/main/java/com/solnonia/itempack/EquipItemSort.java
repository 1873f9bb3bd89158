/*
 * Orders items so that the level with the highest value comes first. Ties then go to types 5 to 7,
 * then to the lower type among other types, then the higher colorType, then the lower priority,
 * and last the higher strongLevel.
 */
package com.solnonia.itempack;

import java.util.Comparator;

class EquipItemSort implements Comparator<Item>
{
	/**
	 * The comparator has no instance state, so this single shared instance can serve every sort.
	 */
	static final EquipItemSort EQUIP_ITEM_SORT = new EquipItemSort();
	
	
	@Override
	public int compare(Item c1, Item c2)
	{
		int lv1 = c1.level;
		int lv2 = c2.level;
		
		if(lv1 > lv2)
		{
			return -1;
		}
		else if(lv1 < lv2)
		{
			return 1;
		}
		else
		{
			boolean isMain1 = c1.type >= 5 && c1.type <= 7;
			boolean isMain2 = c2.type >= 5 && c2.type <= 7;
			
			//主武器靠前
			if(isMain1 && !isMain2)
			{
				return -1;
			}
			else if(!isMain1 && isMain2)
			{
				return 1;
			}
			else
			{
				//副武器或者主副武器靠前
				boolean equipType1 = c1.type < c2.type && !isMain1;
				boolean equipType2 = c1.type > c2.type && !isMain2;
				
				if(equipType1 && !equipType2)
				{
					return -1;
				}
				else if(!equipType1 && equipType2)
				{
					return 1;
				}
				else
				{
					int co1 = c1.colorType;
					int co2 = c2.colorType;
					
					if(co1 > co2)
					{
						return -1;
					}
					else if(co1 < co2)
					{
						return 1;
					}
					else
					{
						int p1 = c1.priority;
						int p2 = c2.priority;
						
						if(p1 < p2)
						{
							return -1;
						}
						else if(p1 > p2)
						{
							return 1;
						}
						else
						{
							int str1 = c1.strongLevel;
							int str2 = c2.strongLevel;
							
							return str1 > str2 ? -1: str1 < str2 ? 1: 0;
						}
					}
				}
			}
		}
	}
}
