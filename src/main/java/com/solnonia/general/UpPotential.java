/*
 * Orders entries by ascending priority, so priority 1 sorts before 3; equal priorities compare as
 * 0.
 */
package com.solnonia.general;

final class UpPotential implements Comparable<UpPotential>
{
	/**等级*/
	int level;
	/**加成属性*/
	byte attributeType;
	/**加成值*/
	int addationValue;
	/**所需潜力值*/
	int needQlValue;
	/**优先级*/
	byte priority;
	
	@Override
	public int compareTo(UpPotential o)
	{
		return priority < o.priority ? -1 : priority > o.priority ? 1 : 0;
	}
}
