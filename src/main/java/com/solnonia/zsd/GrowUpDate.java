package com.solnonia.zsd;

/**
 * Holds one general's grow and break data, stored in GrowUpBreak.growMap by key. Strings default
 * to empty, not null.
 */
class GrowUpDate{
	String curBreakDesc = "";//当前武将突破类型描述
	String needBreakDesc = "";//进化符条件描述
	int curXXId;//当前形象ID
	int breakXXId;//进阶形象ID
	String needCountDesc = "";//需要整合碎片的个数描述
	int needCardIconId;//整合碎片的icon图片ID
	int needCardTmpId;//需要整合的碎片的模板ID
	boolean hasSwitchXXId;//该武将突破完成后是否有进化
	String growStrengthDesc = "";//成长信息之力量
	String growIntellectDesc =	"";//成长信息之智力
	String growAgilityDesc = "";//成长信息之敏捷
	String growHpDesc = "";//成长信息之血量
	
	//技能进阶
	String curSkillName = "";//当前技能名称
	String curSkillDesc = "";//当前技能描述
	String breakSkillName = "";//下一阶技能名称
	String breakSkillDesc = "";//下一阶技能描述
	
	String tunshiDesc = "";//吞噬描述
	
}
