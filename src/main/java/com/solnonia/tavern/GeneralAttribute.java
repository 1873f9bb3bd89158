package com.solnonia.tavern;

import com.solnonia.tool.CheckString;

/**
 * 武将属性
 */
class GeneralAttribute{
	// 武将强化数据
	String info = "";
	
	// 天赋
	String innateName = "";
	String innateInfo = "";
	// 战技 
	String skillName = "";
	String skillInfo = "";
	
	/** 武将战斗属性 */
	// 阵型位置
	byte positionIndex;
	// 体力
	int power;
	// 智力
	int brain;
	// 敏捷
	int agile;
	// 体质
	int hp;
	// 战力
	Soul[] money;
	/**
	 * The strings above default to empty, but moneyInfo and the four GR strings stay null until
	 * assigned.
	 */
	String moneyInfo;
	
	String powerGR;
	String brainGR;
	String agileGR;
	String hpGR;
	
	public String toString(){
		return CheckString.toString(this, false);
	}
}
