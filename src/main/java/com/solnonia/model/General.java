/*
 * Holds one general's fixed data and defines how generals are ordered. All fields are final and
 * set once in the constructor. compareTo delegates to compare, so sorting a list and using an
 * instance as a Comparator give the same order. That order puts main generals first, then higher
 * colorType, then higher level, then higher exp.
 */
package com.solnonia.model;

import com.solnonia.tool.CheckString;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/***
 * 武将
 */
public class General implements Comparable<General>, Comparator<General> {
	public static final List<General> generalList = new ArrayList<General>();
	public static int count = 0;
	/***
	 * 角色ID;
	 */
	public final long roleID;

	/***
	 * 人物模板ID;
	 */
	public final int packTempletID;

	/***
	 * 人物类型
	 */
	public final byte type;

	/**
	 * 武将ID
	 */
	public final long generalsID;

	/**
	 * 颜色类型
	 */
	public final byte colorType;

	/**
	 * 名字
	 */
	public final String name;

	/**
	 * 等级
	 */
	public final short level;

	/**
	 * 经验
	 */
	public final int exp;

	/**
	 * 武器类型
	 */
	public final byte weaponType;

	/**
	 * 是否是主将
	 */
	public final boolean isMainGeneral;

	/**
	 * 可吞噬的将
	 */
	public final String jginfo;

	public General(long roleID, int packTempletID, byte type, long generalsID,
			byte colorType, String name, short level, int exp,
			byte weaponType, String jginfo) {
		this.roleID = roleID;
		this.packTempletID = packTempletID;
		this.type = type;
		this.generalsID = generalsID;
		this.colorType = colorType;
		this.name = name;
		this.level = level;
		this.exp = exp;
		this.weaponType = weaponType;
		// Only type 1 marks a main general; every other type value gives false.
		this.isMainGeneral = (type) == 1 ? true : false;
		this.jginfo = jginfo;
	}

	/**
	 * 显示出来
	 */
	@Override
	public String toString() {
		return CheckString.toString(this, false);
	}

	@Override
	public int compareTo(General general) {

		return compare(this, general);
	}

	@Override
	public int compare(General g1, General g2) {
		// 按颜色类型从高到低排序

		/**
		 * 主将排在前面
		 */
		if (g1.isMainGeneral && !g2.isMainGeneral)
			return -1;
		/**
		 * 主将排在前面
		 */
		if (!g1.isMainGeneral && g2.isMainGeneral)
			return 1;

		// Equal colours fall through to level, and equal levels fall through to exp. For example,
		// with colour 3 on both sides and levels 10 against 12, g1 returns 1 and sorts after g2.
		if (g1.colorType <= g2.colorType) {

			if (g1.colorType < g2.colorType)
				return 1;

			/** 次按等级 */

			if (g1.level < g2.level)
				return 1;

			if (g1.level <= g2.level) {
				/** 次按经验 */
				if (g1.exp <= g2.exp) {
					// 0 is returned only when colour, level and exp are all equal; a higher g1 exp
					// falls through to -1.
					return g1.exp < g2.exp ? 1 : 0;
				}
			}
		}
		// Reached when g1 has the higher colour, or the same colour with a higher level or a
		// higher exp, so g1 sorts first.
		return -1;
	}

}
