package com.solnonia.model;

import com.solnonia.tool.CheckString;

//人物神将资料显示
public class DevelopRole extends Role {

	public byte relationType; // 0：门下
							// 1：弟子
							// 2：兄弟
	public byte memberPosition; // 成员位置 按信件配置为准
	public String memberPositionName; // 成员位置类型字符串 按信件为准
	public boolean isOnLine; // 是否在线
	public int thisContribution; // 本日贡献
	public int allContribution; // 总共贡献
	/**
	 * Filled only while isOnLine is false; endTime holds the same end moment as a number of
	 * seconds.
	 */
	public String endTimeString; // 离线的玩家真结束时间 如果 isOnLine!=true; 则显示此字符串不为空
	public long endTime; // 离线的玩家真结束时间时间(单位：秒)， 如果 isOnLine!=true; 则显示此字符串不为0

	public String can; // 可以邀请

	public String cannot; // 不可邀请

	@Override
	public String toString() {
		return CheckString.toString(this, true);
	}

}
