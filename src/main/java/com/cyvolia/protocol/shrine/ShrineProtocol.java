/*
 * Shrine system message numbers in the 13001–13052 range, grouped by tens: 13001–13013 for the
 * shrine currency, exchange and item parts, 13020–13022 for generals, 13030–13035 for artifact
 * composing, and 13050–13052 for growth breakthroughs. CM_ and SM_ constants with the same suffix
 * share a value, and 13008, 13009 and 13012 are declared only with the SM_ prefix.
 */
package com.cyvolia.protocol.shrine;

/**
 * 
 * 协议名：神殿系统相关
 * 
 * **/
public interface ShrineProtocol {
	// 神品神币
	public static final short CM_SHRINE_MOSTLY_GETMOSTLYBASE = 13001;
	/**
	 * Each number from 13001 to 13007 carries both prefixes, while the show-action and show-module
	 * numbers after them are SM_-only.
	 */
	public static final short SM_SHRINE_MOSTLY_GETMOSTLYBASE = 13001;
	// 神品商城兑换
	public static final short CM_SHRINE_MOSTLY_TAKEITTEM = 13002;
	public static final short SM_SHRINE_MOSTLY_TAKEITTEM = 13002;
	// 神品商城交易
	public static final short CM_SHRINE_MOSTLY_SALE = 13003;
	public static final short SM_SHRINE_MOSTLY_SALE = 13003;
	// 神品点石成金 界面获取
	public static final short CM_SHRINE_MOSTLY_GETPOTDATA = 13004;
	public static final short SM_SHRINE_MOSTLY_GETPOTDATA = 13004;
	// 神品点石成金 执行
	public static final short CM_SHRINE_MOSTLY_PERFORM = 13005;
	public static final short SM_SHRINE_MOSTLY_PERFORM = 13005;
	// 神品点石成金查询结果
	public static final short CM_SHRINE_MOSTLY_PERCHECK = 13006;
	public static final short SM_SHRINE_MOSTLY_PERCHECK = 13006;
	// 神品帮助信息
	public static final short CM_SHRINE_MOSTLY_HELP = 13007;
	public static final short SM_SHRINE_MOSTLY_HELP = 13007;
	// 神品动作展示
	public static final short SM_SHRINE_MOSTLY_SHOWACTION = 13008;
	// 神品模型展示
	public static final short SM_SHRINE_MOSTLY_SHOWMODULE = 13009;

	// 神将信息说明
	public static final short CM_SHRINE_ITEM_GETBASE = 13010;
	/**
	 * 13010 and 13011 cover the general base info and star pickup, and 13012, between them and the
	 * planet pair, is SM_-only.
	 */
	public static final short SM_SHRINE_ITEM_GETBASE = 13010;
	// 将星拾取
	public static final short CM_SHRINE_ITEM_TAKE = 13011;
	public static final short SM_SHRINE_ITEM_TAKE = 13011;
	// 神将信息提示
	public static final short SM_SHRINE_INFO_PROMPT = 13012;
	// 星座信息
	public static final short CM_SHRINE_PLANET_INFO = 13013;
	public static final short SM_SHRINE_PLANET_INFO = 13013;
	// 神将基础界面数据获取
	public static final short CM_SHRINE_GENERAL_GETBASE = 13020;
	/**
	 * No constant in this interface uses 13014–13019, so the general block restarts at 13020.
	 */
	public static final short SM_SHRINE_GENERAL_GETBASE = 13020;
	// 神将放替补
	public static final short CM_SHRINE_GENERAL_FIRE = 13021;
	public static final short SM_SHRINE_GENERAL_FIRE = 13021;
	
	/** 神将招募	 */
	public static final short CM_SHRINE_GENERAL_RECRUIT=13022;
	/**
	 * ShrinePositionType holds separate byte codes for fire and recruit (0 and 1), and those are
	 * distinct from these message numbers.
	 */
	public static final short SM_SHRINE_GENERAL_RECRUIT=13022;

	// 神器合成获取信息
	public static final short CM_SHRINE_COMPOSE_GETSTUFF = 13030;
	/**
	 * The composing pairs 13030–13035 run in order from fetching materials through check, handle
	 * and help to button info and selection.
	 */
	public static final short SM_SHRINE_COMPOSE_GETSTUFF = 13030;
	// 神器合成检查
	public static final short CM_SHRINE_COMPOSE_CHECK = 13031;
	public static final short SM_SHRINE_COMPOSE_CHECK = 13031;
	// 神器合成处理
	public static final short CM_SHRINE_COMPOSE_HANDLE = 13032;
	public static final short SM_SHRINE_COMPOSE_HANDLE = 13032;
	// 神器合成帮助
	public static final short CM_SHRINE_COMPOSE_HELP = 13033;
	public static final short SM_SHRINE_COMPOSE_HELP = 13033;
	// 神器按钮提示
	public static final short CM_SHRINE_BUTTON_INFO = 13034;
	public static final short SM_SHRINE_BUTTON_INFO = 13034;
	// 神器合成选择
	public static final short CM_SHRINE_COMPOSE_SELECT = 13035;
	public static final short SM_SHRINE_COMPOSE_SELECT = 13035;
	/** 打开成长突破界面 */
	public static final short CM_SYNC_OPEN_GROW_BREAK_FACE = 13050;
	/**
	 * 13050 opens the growth breakthrough screen, and 13036–13049 are not assigned by any constant
	 * here.
	 */
	public static final short SM_SYNC_OPEN_GROW_BREAK_FACE = 13050;

	/** 同步神将成长突破 */
	public static final short CM_SYNC_GENERAL_GROW_BREAK = 13051;

	public static final short SM_SYNC_GENERAL_GROW_BREAK = 13051;
	/** 同步成长突破帮助信息 */
	public static final short CM_SYNC_GENERAL_GROW_HELP_INFO = 13052;

	/**
	 * 13052 is the highest number declared in this interface.
	 */
	public static final short SM_SYNC_GENERAL_GROW_HELP_INFO = 13052;
}
