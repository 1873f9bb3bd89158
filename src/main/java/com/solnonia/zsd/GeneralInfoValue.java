package com.solnonia.zsd;

/**
 * 将领信息
 */
class GeneralInfoValue {

	int power;   //力量
	/**
	 * Growth-rate fields are in thousandths and are divided by 1000 for display.
	 */
	short powerGR;  //力量成长率
	
	int brain;  //智力
	short brainGR;  //智力成长率
	
	int agile;  //敏捷
	short agileGR;  //敏捷成长率
	
	int hp;  //生命
	short hpGR;  //生命成长率

	byte positionIndex;  //职业

	String innateName = "";  //天生技能名字

	String innateInfo = "";

	String skillName = "";   //技能名字

	String skillInfo = "";   //技能信息

}
