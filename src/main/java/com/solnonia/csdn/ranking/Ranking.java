/*
 * A data holder for one ranking board: its type, name, hint text, request flag and time, members,
 * and list version.
 */
package com.solnonia.csdn.ranking;

import com.solnonia.version.GMVersion;

import java.util.ArrayList;

public class Ranking {

	/** 排行类型 */
	public byte type;
	/** 排行榜名 */
	public String name;
	/** 排行信息提示 */
	public String info;
	/** 排行是否请求 */
	public boolean request;
	/** 排行请求时间 */
	public long reQuestTime;
	/**
	 * Starts with capacity 10; this is not a size limit.
	 */
	public ArrayList<RankingMember> memberList = new ArrayList<RankingMember>(10);
	/** 各排行列表版本号 */
	public GMVersion version = new GMVersion();
}
