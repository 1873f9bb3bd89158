/*
 * Holds one player role's state: identity, appearance, levels, currencies, items and generals. The
 * static roles list is searched by roleId, and the current role comes from PublicData.selectRole.
 * Currencies are read and written through a numeric type code. Codes 1–7 map to named fields, and
 * any other code is kept in a private map, so setRoleMoney and getRoleMoney must use the same code
 * for a value to round-trip. clear empties only the item manager and the general list.
 */
package com.solnonia.model;

import com.solnonia.core.PublicData;
import com.solnonia.itempack.ItemManager;
import com.solnonia.tool.CheckString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Role {

	/**
	 * 角色ID
	 */
	public long roleId;

	/**
	 * 角色名字
	 */
	public String roleName = "";

	/**
	 * 人物类型
	 */
	public int showStyleId;

	/**
	 * 创建时选的角色模板ID
	 */
	public int templateId;

	/**
	 * 脸谱ID
	 */
	public int faceID;

	/**
	 * 身体ID
	 */
	public int bodyID;

	public int eggs;

	/**
	 * 结婚的道具数量
	 */
	public byte eggsCount = Byte.MAX_VALUE;

	/**
	 * 鲜花的道具数量
	 */
	public byte flowersCount = Byte.MAX_VALUE;

	/**
	 * 修为
	 */
	public int exp;

	/**
	 * 修为加成
	 */
	public short expAddition;

	/**
	 * 等级
	 */
	public int level;

	/**
	 * 最大经验
	 */
	public int maxExp;

	/**
	 * 武力
	 */
	public int power;

	/**
	 * 最大武力
	 */
	public int maxPower;

	/**
	 * Y币在玩家身上
	 */
	public long y_money;

	/**
	 * 鲜花
	 */
	public int flowers;

	/**
	 * J币在玩家身上
	 */
	public long j_money;

	/**
	 * 蓝魂
	 */
	public long blueSoulMoney;

	/**
	 * 紫魂
	 */
	public long purpleSoulMoney;

	/**
	 * 金魂
	 */
	public long goldSoulMoney;

	/**
	 * pvp分数
	 */
	public long pvp_score;

	/**
	 * 礼券
	 */
	public long giftCoupons;

	/**
	 * 排名名称
	 */
	public int rankValue;

	/**
	 * 阵营
	 */
	public byte camp;

	/**
	 * 排名的具体数据
	 */
	public byte rankLevel;

	/**
	 * 是否拥有铠甲
	 */
	public boolean isHasArmor;

	public byte type;

	/**
	 * 性别
	 */
	public int sex;

	public String groupName;
	/**
	 * 清心硬 1 清心 2
	 */
	public byte soulLevel;
	/**
	 * 仙级别(0-9)
	 */
	public int highValue;

	/**
	 * 可购买体力次数
	 */
	public byte buyPowerTime;

	/**
	 * 可购买体力次数
	 */
	public byte buyPower;

	/***
	 * 购买体力使用的金钱
	 */
	public short buyPowerMoney;

	/**
	 * 当前的战斗力
	 */
	public int fightingPower;

	/**
	 * 当前精灵兽显示ID
	 */
	public int mountShowID;

	/**
	 * vip等级
	 */
	public byte vipLevel;

	public int beautifulRankName;

	public int expDouble;

	public int chartSoulValue;

	/**
	 * vip 送礼钱
	 */
	public short moneyAddition;
	/**
	 * Keyed by currency codes outside 1–7; a later set with the same code replaces the earlier
	 * value.
	 */
	private Map<Byte, Long> unknowMoney = new HashMap<Byte, Long>();

	/* 玩家的物品管理器 */
	public final ItemManager itemManager = new ItemManager();
	/* 玩家的装备信息 */
	public final List<GeneralInfo> generalInfos = new ArrayList<GeneralInfo>(8);

	public boolean select = false;

	public static final List<Role> roles = new ArrayList<Role>(3);

	/**
	 * 清除数据
	 */
	public void clear() {
		// Scalar fields such as money, level and exp keep their values after clear.
		this.itemManager.clear();
		this.generalInfos.clear();
	}

	/**
	 * 获得当前的角色
	 * 
	 * @return
	 */
	public static Role getNowRole() {

		return PublicData.selectRole;
	}

	/**
	 * Linear scan of roles; the first match wins if IDs repeat, and null is returned when none
	 * matches.
	 */
	public static Role getRole(long roleid) {
		for (int i = 0; i < roles.size(); i++) {
			if (roles.get(i).roleId == roleid)
				return roles.get(i);
		}
		return null;
	}

	/**
	 * Each code from 1 to 7 writes exactly one field. For example, code 3 sets j_money, and code 9
	 * goes into unknowMoney.
	 */
	public void setRoleMoney(byte moneyType, long value) {
		switch (moneyType) {
		case 1:
			y_money = value;
			break;
		case 2:
			giftCoupons = value;
			break;
		case 3:
			j_money = value;
			break;
		case 4:
			blueSoulMoney = value;
			break;
		case 5:
			purpleSoulMoney = value;
			break;
		case 6:
			goldSoulMoney = value;
			break;
		case 7:
			pvp_score = value;
			break;
		default:
			// Stores the value boxed so getRoleMoney can read it back by the same code.
			unknowMoney.put(moneyType, new Long(value));
			break;
		}
	}

	public long getRoleMoney(byte moneyType) {
		switch (moneyType) {
		case 1:
			return y_money;
		case 2:
			return giftCoupons;
		case 3:
			return j_money;
		case 4:
			return blueSoulMoney;
		case 5:
			return purpleSoulMoney;
		case 6:
			return goldSoulMoney;
		case 7:
			return pvp_score;
		default:
			Long money = unknowMoney.get(moneyType);
			// A code that was never set returns 0, the same as a code set to 0.
			return money != null ? money : 0;
		}
	}

	@Override
	public String toString() {
		return CheckString.toString(this, false);
	}
}
