/*
 * Holds a General's live stats, which the caller fills in field by field. The General reference is
 * the only thing the constructor sets. The attribute and rates arrays have fixed lengths of 4 and
 * 8, and their slots follow the orders listed in the comments above them.
 */
package com.solnonia.model;

import com.solnonia.itempack.Item;

import java.util.ArrayList;

public class GeneralInfo {

	public General general;

	// 位置下标
	public byte position;

	// 当前是主将
	public byte career;

	// stand，beatStand，attack，frameactionCount
	public int aniID;

	// 当前等级
	public short level;

	// 经验
	public int nowExp;
	// 经验上线
	public int maxExp = 1;

	// 力量，智力，敏捷，魂
	public final int[] attribute = new int[4];

	// 攻击,防御,暴击,闪避,暴击抵抗,暴击威力,命中率,速度
	public final short[] rates = new short[8];

	public int power;

	public int speed;

	// 当前血量
	public int hp;

	// 战斗力
	public int battlePower;

	// 装备
	public final ArrayList<Item> equipList = new ArrayList<Item>(5);

	public String skillName;

	public String skillInfo;

	public String innateName;

	public int brain;
	public int agile;

	/**
	 * Every other field keeps its default until assigned, and maxExp starts at 1.
	 */
	public GeneralInfo(General general) {
		this.general = general;

	}
}
