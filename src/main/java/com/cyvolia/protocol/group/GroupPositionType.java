/*
 * Byte codes for group kinds (1 to 3), member positions (0 to 5) and building tiers (0 and 1);
 * GroupLog also takes the value 0.
 */
package com.cyvolia.protocol.group;

public interface GroupPositionType {

	/** 军团记录 **/
	public static final byte GroupLog = 0;
	/**
	 * 0默认联盟 1军团-corps 2部族-troops 3家族的-familia
	 */
	public static final byte Group_Corps = 1;

	public static final byte Group_Troops = 2;

	public static final byte Group_Familia = 3;

	/**
	 * 官职 军团长5@ 副军团长4 精英3 成员2申请者1 0默认
	 */
	public static final byte DesignateJob = 0;

	public static final byte DevolveJob = 1;

	public static final byte Member = 2;

	public static final byte Elite = 3;

	public static final byte Colonel = 5;

	public static final byte ViceColonel = 4;

	/**
	 * Shares the value 1 with DevolveJob, so the two cannot both be case labels in one switch.
	 */
	public static final byte ApplyNumber = 1;

	/**
	 * 建筑等级 白银 0 黄金 1
	 */
	public static final byte GroupBuil_Silver = 0;
	public static final byte GroupBuil_Gold = 1;
	

}
