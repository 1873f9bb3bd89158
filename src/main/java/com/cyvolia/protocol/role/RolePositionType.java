package com.cyvolia.protocol.role;

/**
 * 角色信息相关类型
 * **/
public interface RolePositionType {
	/** 聊天系统信息 */
	int Chat_System = 1 << 0;
	/** 系统通道信息 */
	int Chat_SystemChannel = 1 << 1;
	/** 聊天助手信息 */
	int Chat_SystemAir = 1 << 2;
	/** 大喇叭 */
	int Chat_BigSpeaker = 1 << 3;
	/** 世界 信息 */
	int Chat_World = 1 << 4;
	/** 公会频道聊天 */
	int Chat_Corps = 1 << 5;
	/** 阵营信息通道 */
	int Chat_Camp = 1 << 6;
	/** 私密聊天 */
	int Chat_Privately = 1 << 7;
	/**
	 * Bit 8, value 256. Channels are bit flags, so Chat_World | Chat_Corps is 16 | 32 = 48.
	 * Chat_All is ~0, every bit set, so it matches any flag added later.
	 */
	int Chat_districtChannel = 1 << 8;
	/** GM信息 */
	int Chat_GM = 1 << 9;
	// 全部频道
	int Chat_All = ~0;

	// 战士
	int Warrior = 1;
	// 弓箭手
	int Bowman = 2;
	// 炼金术士
	int Alchemist = 3;
	// 玩家增加水晶值
	byte AddChartSoulValue = 20;
	// 玩家增加声望值
	byte AddRankValue = 10;
	// 水晶攻城阵营信息
	/** 默认 状态0：默认阵营 1：第一阵营 2： 第二阵营 */
	byte CampNo = 0;
	/**
	 * CampNo 0 is the default camp and not one of the two sides.
	 */
	byte CampOne = 1;
	/** 阵营信息 */
	String CampOneName = "圣殿阵营";
	/** 默认 状态0：默认阵营 1：第一阵营 2： 第二阵营 */
	byte CampMax = 2;
	/**
	 * CampMax equals CampTwo, so it is the highest valid camp number.
	 */
	byte CampTwo = 2;
	/** 阵营信息 */
	String CampTwoName = "条顿阵营";
	// 未骑乘
	byte Mount_Stop = 0;
	/** 骑乘中 */
	byte Mount_Ride = 1;
	// 坐骑 转生等级
	byte Mount_EvolutionLevel = 7;
	/** 小暴 1倍 */
	byte Mount_SmallCritPro = 1;
	/** 大暴 2 */
	byte Mount_GreatCritPro = 2;

	/**
	 * Training type 0 for this constant, 1 for gold, 2 for diamond.
	 */
	byte Mount_SilverTrain = 0;
	// 金币
	byte Mount_goldTrain = 1;
	// 钻石
	byte Mount_goldSuperTrain = 2;
	// VIP签到
	byte SignType_VipSign = 0;
	byte SignType_CommonSign = 1;
	byte SignType_RankSalary = 2;
	// 激活状态 未激活
	byte VIBEANAY_NO = 2;
	// 激活成功
	byte VIBEANAY_OK = 1;
	// 激活结束
	byte VIBEANAY_END = 3;
	/**
	 * A negative value, outside the non-negative values used by the other status codes.
	 */
	byte UNSEALKEY_DEFAULT = -1;

	/** 钱猪礼物兑换 */
	byte MONEYPIG_GIFT = 1;
	/** 钱猪金币兑换 */
	byte MONEYPIG_GOLD = 2;

	byte TYROLEAD_Smithing = 1;
}
