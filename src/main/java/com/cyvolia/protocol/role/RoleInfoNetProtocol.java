/*
 * Role-related message numbers as short constants, spread over the 7600s (chat, mounts, crystal
 * data, potential, money pig), the 7700s (potential helpers and break levels) and the 7800s (role
 * creation, login, sign-in, titles), plus 7933 for random names. Most CM_/SM_ pairs share one
 * value, while several constants exist with only one prefix. Declaration order does not follow
 * numeric order, so check every value in this interface before picking a new number, because a
 * clash would give two features the same message number.
 */
package com.cyvolia.protocol.role;

/**
 * 
 * 协议名：角色信息相关
 * 
 * **/
public interface RoleInfoNetProtocol {
	// 玩家聊天信息
	public static final short CM_Role_MessageChannel = 7600;
	public static final short SM_Role_MessageChannel = 7600;

	// 获取全部坐骑外形
	public static final short CM_Role_GetAllMounteStyleId = 7605;
	public static final short SM_Role_GetAllMounteStyleId = 7605;

	// 查询坐骑
	public static final short CM_Role_GetMountInfo = 7608;
	public static final short SM_Role_GetMountInfo = 7608;

	// 获取水晶属性
	public static final short CM_Role_ChartSoulQuery = 7609;
	public static final short SM_Role_ChartSoulQuery = 7609;
	// 玩家不同操作对应经验变化
	public static final short SM_Role_UpdateExp = 7610;
	/**
	 * 7611 sits next to the experience update at 7610 and, like it, is declared only with the SM_
	 * prefix.
	 */
	public static final short SM_Role_UpdateMoneyOrExpAdd = 7611;

	// 通知界面数据显示
	public static final short SM_Role_SenadAllUiData = 7613;
	// 角色激活验证
	public static final short SM_Role_UpdateVibranay = 7614;

	// 创建角色
	public static final short CM_Role_Create = 7800;
	/**
	 * Role lifecycle pairs run from 7800 to 7805 in declaration order: creation, role list,
	 * joining, exiting, deletion and attribute query.
	 */
	public static final short SM_Role_Create = 7800;

	// 获取角色列表
	public static final short CM_Role_GetRoles = 7801;
	public static final short SM_Role_GetRoles = 7801;

	// 进入游戏
	public static final short CM_Role_JoinGame = 7802;
	public static final short SM_Role_JoinGame = 7802;

	// 退出角色
	public static final short CM_Role_Exit = 7803;
	public static final short SM_Role_Exit = 7803;

	// 删除角色
	public static final short CM_Role_Delete = 7804;
	public static final short SM_Role_Delete = 7804;

	// 查询属性
	public static final short CM_Role_QueryAttribute = 7805;
	public static final short SM_Role_QueryAttribute = 7805;

	// 角色升级
	public static final short SM_Role_PromptUpdataLevel = 7806;

	// 角色提升Vip等级
	public static final short SM_Role_PromptUpdataVipLevel = 7807;

	// 角色提升体力

	public static final short SM_Role_PromptUpdataVigour = 7808;

	/**
	 * 7809 follows the SM_-only level, VIP and vigour prompts at 7806–7808 and is SM_-only as
	 * well.
	 */
	public static final short SM_Role_PromptUpdataRank = 7809;
	// 提示更新 水晶 被动
	public static final short SM_Role_PromptUpdataChartSoul = 7810;
	// 更新签到
	public static final short SM_Role_UpdatingSign = 7812;

	/**
	 * Here the SM_ constant is declared before its CM_ partner, and 7812 comes ahead of 7811
	 * below. Declaration order has no effect on the values.
	 */
	public static final short CM_Role_UpdatingSign = 7812;
	// 失败的消息
	public static final short SM_Role_ErrorMessage = 7811;
	// 通知签到内容
	public static final short SM_Role_GetSignData = 7813;
	/**
	 * From here through 7827, each pair lists the SM_ line before the CM_ line.
	 */
	public static final short CM_Role_GetSignData = 7813;
	// 添加体力
	public static final short SM_Role_AddVigour = 7814;
	public static final short CM_Role_AddVigour = 7814;
	// 技能选中
	public static final short SM_Role_SelectSkill = 7815;
	public static final short CM_Role_SelectSkill = 7815;
	// 系统解封信息
	public static final short SM_Role_SystemUnsealInfo = 7816;
	// 系统开启信息
	public static final short SM_Role_OpenSystemEventInfo = 7817;
	// 副系统选中
	public static final short CM_Role_CompSelect = 7818;
	/**
	 * 7819 to 7821 below are declared in reverse order and carry only the SM_ prefix, and 7822
	 * carries only CM_.
	 */
	public static final short SM_Role_CompSelect = 7818;
	// 副系统更新
	public static final short SM_Role_CompAndShowStyleUpdate = 7821;

	// 重置副系统
	public static final short SM_Role_Resetting = 7820;
	// 新手引导
	public static final short SM_Role_TyroLead = 7819;
	// 一键注册
	public static final short CM_Role_OnKeyRegister = 7822;

	// 注册查询
	public static final short SM_Role_Vibeanay_Get = 7823;
	public static final short CM_Role_Vibeanay_Get = 7823;
	// 激活
	public static final short SM_Role_Vibeanay_Sign = 7824;
	public static final short CM_Role_Vibeanay_Sign = 7824;

	// 获取称号
	public static final short SM_Role_Designation_GetListData = 7825;
	public static final short CM_Role_Designation_GetListData = 7825;
	// 选择称号
	public static final short SM_Role_Designation_SelectDesign = 7826;
	public static final short CM_Role_Designation_SelectDesign = 7826;
	/**
	 * 玩家当前使用的称号资源 更新
	 */
	public static final short SM_Role_Designation_UpdatingSelectResId = 7827;
	// 随机名字
	public static final short CM_Role_RandomName = 7933;
	/**
	 * 7933 stands apart from the 7800s block, and no other constant here lies between 7827 and
	 * 7933.
	 */
	public static final short SM_Role_RandomName = 7933;

	// 坐骑变换外形
	public static final short CM_Role_MountTransformStyle = 7607;
	/**
	 * Together with the constants above, the mount and crystal pairs below fill each number from
	 * 7600 to 7611, declared in mixed order.
	 */
	public static final short SM_Role_MountTransformStyle = 7607;
	// 训练坐骑
	public static final short CM_Role_TrainMounte = 7606;
	public static final short SM_Role_TrainMounte = 7606;

	// 通知更新水晶数据
	public static final short CM_Role_UpdataChartSoul = 7602;
	public static final short SM_Role_UpdataChartSoul = 7602;
	// 更新军衔属性
	public static final short CM_Role_UpdataRankAttribute = 7603;
	public static final short SM_Role_UpdataRankAttribute = 7603;

	// 查询坐骑属性
	public static final short CM_Role_QueryMounteAttribute = 7604;
	public static final short SM_Role_QueryMounteAttribute = 7604;
	// 水晶界面查询入口
	public static final short CM_Role_GetChartSoul = 7601;
	public static final short SM_Role_GetChartSoul = 7601;

	// 获取超级潜能信息
	public static final short SM_GET_SUPER_POTENTIAL_INFO = 7624;
	/**
	 * Super potential uses 7624. The potential block spans 7620–7625, with 7625 split between a
	 * CM_ constant here and an SM_ constant further down.
	 */
	public static final short CM_GET_SUPER_POTENTIAL_INFO = 7624;
	// 请求潜能信息
	public static final short CM_Potential_GetInfo = 7620;
	public static final short SM_Potential_GetInfo = 7620;
	// 更新数据
	public static final short CM_Potential_Update = 7621;
	public static final short SM_Potential_Update = 7621;
	/** 潜能最大值提升 */
	public static final short CM_UPGRATE_POTENTIAL_VALUE = 7622;
	public static final short SM_UPGRATE_POTENTIAL_VALUE = 7622;
	/** 潜能引导展示 */
	public static final short CM_Potential_SHOW_ATT_VALUE = 7722;
	/**
	 * The potential guide display takes 7722, and 7723 after it is CM_-only. 7720 and 7721 below
	 * carry the break help and break level data.
	 */
	public static final short SM_Potential_SHOW_ATT_VALUE = 7722;
	/** 增加对应属性增加值 */
	public static final short CM_Potential_ADD_ATT_VALUE = 7723;

	/** 主动同步潜能值数据 */
	public static final short CM_SYNC_DEVOLVE_POTENTIAL = 7625;
	/**
	 * 同步潜能突破帮助信息
	 * **/
	public static final short CM_SYNC_GET_POTENTIAL_BREAK_HELP_INFO = 7720;
	/**
	 * The break help and break level pairs sit just below the 7722–7723 guide numbers, outside the
	 * 7620s potential block.
	 */
	public static final short SM_SYNC_GET_POTENTIAL_BREAK_HELP_INFO = 7720;
	/**
	 * 同步潜能突破等级信息
	 * **/
	public static final short CM_SYNC_POTENTIAL_BREAK_LEVEL_INFO = 7721;
	public static final short SM_SYNC_POTENTIAL_BREAK_LEVEL_INFO = 7721;
	// 处理重置
	public static final short SM_Potential_Resetting = 7623;
	public static final short CM_Potential_Resetting = 7623;

	/**
	 * Shares 7625 with CM_SYNC_DEVOLVE_POTENTIAL, declared earlier, which completes that pair
	 * apart from its partner.
	 */
	public static final short SM_SYNC_DEVOLVE_POTENTIAL = 7625;

	/**
	 * 7714 to 7716 are CM_/SM_ pairs written in alternating order. Below them, 7717 and 7719 exist
	 * only as CM_ constants and 7718 as a pair.
	 */
	public static final short CM_Potential_InitData = 7714;
	public static final short SM_Potential_InitData = 7714;
	public static final short SM_Potential_XJ = 7715;
	public static final short CM_Potential_XJ = 7715;
	public static final short SM_Potential_GET_HELP = 7716;
	public static final short CM_Potential_GET_HELP = 7716;
	// 请求金豆值增加
	public static final short CM_Potential_jb = 7717;
	// 请求银钻值增加
	public static final short CM_Potential_ys = 7718;
	public static final short SM_Potential_ys = 7718;
	// 请求总计 包
	public static final short CM_Potential_GET_VALUE = 7719;

	// 钱猪信息
	public static final short CM_MONEY_PIG_INFO = 7710;
	/**
	 * Money pig messages take 7710–7712, just below the 7714–7719 potential numbers, and no
	 * constant here uses 7713.
	 */
	public static final short SM_MONEY_PIG_INFO = 7710;

	// 打坏钱猪
	public static final short CM_MONEY_PIG_DECS = 7711;
	public static final short SM_MONEY_PIG_DECS = 7711;
	// 金豆兑换
	public static final short CM_MONEY_PIG_EX_CHANGE_MONEY = 7712;
	public static final short SM_MONEY_PIG_EX_CHANGE_MONEY = 7712;
}
