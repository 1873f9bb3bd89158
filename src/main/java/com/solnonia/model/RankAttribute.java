package com.solnonia.model;

import com.solnonia.tool.CheckString;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class RankAttribute implements Comparable<RankAttribute>,
		Comparator<RankAttribute> {

	/**
	 * An empty name marks the "no rank" entry; compare treats it differently from named ranks.
	 */
	public static final String NoRankName = "";

	/**
	 * 霸主等级
	 */
	public final int maxlevel;

	/***
	 * 排名等级
	 */
	public final byte rankLevel;

	/**
	 * 排名名称
	 */
	public final String name;

	/***
	 * 每天增加的铜钱
	 */
	public final int everyDayMoney;

	/***
	 * 每天增加的元宝;
	 */
	public final int everyDayChartSoul;

	/**
	 * 最大领导将领数量
	 */
	public final byte mayTakeGeneralMax;

	/**
	 * 最大随队将领数量
	 */
	public final byte mayFightGeneralMax;

	/***
	 * 声望显示
	 */
	public final int maxRepute;

	/**
	 * 力量
	 */
	public final short strength;

	/**
	 * 智力
	 */
	public final short intellect;

	/***
	 * 敏捷
	 */
	public final short agility;

	/***
	 * 血量加成
	 */
	public final short hp;

	/**
	 * 伤害加成
	 */
	public final short damageRate;

	/***
	 * 伤害减免
	 */
	public final short damageReduceRate;
	
	/***
	 * 颜色
	 */
	public final byte colorType;

	/**
	 * Builds only the Null entry: empty name, mayTakeGeneralMax 3, mayFightGeneralMax 1,
	 * everything else 0.
	 */
	private RankAttribute() {
		this((byte) 0, NoRankName, 0, 0, (byte) 3, (byte) 1, 0, 0,
				(short) 0, (short) 0, (short) 0, (short) 0, (short) 0,
				(short) 0, (byte) 0);
	}

	/***
	 * 
	 * @param rankLevel 名称等级
	 * @param name 等级名称
	 * @param everyDayMoney 每天可获得铜钱
	 * @param everyDayChartSoul 每天可获得元宝
	 * @param mayTakeGeneralMax 随身带将领最大数量
	 * @param mayFightGeneralMax 战上出征将领最大数量
	 * @param maxlevel 当前等级最大等级
	 * @param maxRepute 当前等级词条最大声望
	 * @param strength 当前的武力属性加成
	 * @param intellect 当前的智力属性加成
	 * @param agility 当前等级的敏捷属性加成
	 * @param hp 血量加成
	 * @param damageRate 伤害加成
	 * @param damageReduceRate 伤害减免
	 * @param colorType 颜色
	 */
	public RankAttribute(byte rankLevel, String name, int everyDayMoney,
			int everyDayChartSoul, byte mayTakeGeneralMax,
			byte mayFightGeneralMax, int maxlevel, int maxRepute,
			short strength, short intellect, short agility, short hp,
			short damageRate, short damageReduceRate,byte colorType) {
		this.maxlevel = maxlevel;
		this.rankLevel = rankLevel;
		this.name = name;
		this.everyDayMoney = everyDayMoney;
		this.everyDayChartSoul = everyDayChartSoul;
		this.mayTakeGeneralMax = mayTakeGeneralMax;
		this.mayFightGeneralMax = mayFightGeneralMax;
		this.maxRepute = maxRepute;
		this.strength = strength;
		this.intellect = intellect;
		this.agility = agility;
		this.hp = hp;
		this.damageRate = damageRate;
		this.damageReduceRate = damageReduceRate;
		this.colorType=colorType;
	}

	public static final List<RankAttribute> rankAttributeList = new ArrayList<RankAttribute>();
	public static final RankAttribute Null = new RankAttribute();

	/***
	 * 按等级获取排名属性，越界返回null
	 * 
	 * @param level
	 * @return
	 */
	public static RankAttribute getRankAttribute(int level) {

		RankAttribute ra = null;
		if (level >= 0 && level < rankAttributeList.size())
			ra = rankAttributeList.get(level);
		return ra;
	}

	/***
	 * 获取开服所能做到最强的等级
	 */
	public static RankAttribute getMaxRankAttribute() {
		// An empty list asks for index -1 and so returns null.
		return getRankAttribute(rankAttributeList.size() - 1);
	}

	@Override
	public String toString() {
		return CheckString.toString(this, false);
	}

	/**
	 * Sorts by rankLevel ascending. On a tie an entry named NoRankName sorts before a named
	 * one, otherwise 0. name must not be null.
	 */
	@Override
	public int compare(RankAttribute o1, RankAttribute o2) {

		if (o1.rankLevel < o2.rankLevel)
			return -1;

		if (o1.rankLevel > o2.rankLevel)
			return 1;

		if (o1.name.equals(NoRankName) == o2.name.equals(NoRankName))
			return 0;

		return o1.name.equals(NoRankName) ? -1 : 1;
	}

	@Override
	public int compareTo(RankAttribute o) {
		return compare(this, o);
	}

}
