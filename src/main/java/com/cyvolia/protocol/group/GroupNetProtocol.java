/*
 * Message ids for group features: creating and joining a group, approval, member and application
 * lists, leader and deputy appointment, notices, name and paged search, buildings, individual
 * ranking and two blessing features. The values live in the 2800 block, with the blessings at 2850
 * to 2853 and 2860 to 2861. Most ids are request and reply pairs that share one short, so a
 * dispatcher keyed on the id alone sees one entry per pair.
 */
package com.cyvolia.protocol.group;

public interface GroupNetProtocol {

	/**
	 * ***********************************军团************************************************
	 */
	/**
	 * 创建军团
	 */
	public static final short CM_Group_Create = 2800;

	public static final short SM_Group_Create = 2800;

	/**
	 * 申请加入军团
	 */
	public static final short CM_Group_ApplyToJoin = 2801;

	public static final short SM_Group_ApplyToJoin = 2801;

	/**
	 * 审批
	 */
	public static final short CM_Group_Approve = 2802;

	public static final short SM_Group_Approve = 2802;

	/**
	 * 获取申请列表
	 */
	public static final short CM_Group_GetGroupMemberList = 2803;

	public static final short SM_Group_GetGroupMemberList = 2803;

	/**
	 * 获取军团所有成员
	 */
	public static final short CM_Group_GetGroupInfo = 2804;

	public static final short SM_Group_GetGroupInfo = 2804;

	/**
	 * 指定军团长
	 */
	public static final short CM_Group_ApplyColonel = 2805;

	public static final short SM_Group_ApplyColonel = 2805;

	public static final short CM_Group_NameQueryCorps = 2808;

	public static final short SM_Group_NameQueryCorps = 2808;

	public static final short CM_Group_DeleteMember = 2809;
	public static final short SM_Group_DeleteMember = 2809;

	public static final short CM_Group_DeleteApplyNumber = 2810;

	public static final short SM_Group_DeleteApplyNumber = 2810;

	public static final short CM_Group_ExitGroup = 2811;
	public static final short SM_Group_ExitGroup = 2811;
	/**
	 * 指定副职下次 降职
	 */
	public static final short CM_Group_DevolveJob = 2812;
	public static final short SM_Group_DevolveJob = 2812;

	public static final short CM_Group_UpdataGroupAffiche = 2813;

	public static final short SM_Group_UpdataGroupAffiche = 2813;

	public static final short CM_Group_PageQueryCorps = 2814;
	public static final short SM_Group_PageQueryCorps = 2814;
	/**
	 * 申请加入军团留言
	 */
	public static final short SM_Group_SendAppToJoinMessage = 2815;

	/**
	 * 删除申请加入人留言
	 */
	public static final short SM_Group_DeleteApplyNumberMessage = 2816;

	/**
	 * 获取 建筑开放信息
	 */
	public static final short CM_Group_BuildMessage = 2817;
	public static final short SM_Group_BuildMessage = 2817;
	/**
	 * 革命加速
	 */
	public static final short SM_Group_Guild = 2819;

	/**
	 * SM_Group_LevelUpdate (2818) is declared after this 2819 pair; the order of declaration
	 * carries no meaning, only the values do.
	 */
	public static final short CM_Group_Guild = 2819;
	/**
	 * 更新 建筑开放等级
	 */
	public static final short SM_Group_LevelUpdate = 2818;

	/**
	 * 获取个人排名
	 */
	public static final short CM_GROUP_INDIVIDUAL_RANK = 2820;

	/**
	 * 2820 is the last id of the main block; from here the values jump to the 2850 blessing block.
	 */
	public static final short SM_GROUP_INDIVIDUAL_RANK = 2820;

	/**
	 * 军团祝福-维克多
	 */
	public static final short SM_Group_Buff_GetAllData = 2850;
	/**
	 * Each blessing id from 2850 to 2853 pairs an SM_ constant and a CM_ constant on the same
	 * value.
	 */
	public static final short CM_Group_Buff_GetAllData = 2850;

	public static final short SM_Group_Buff_RenovateType = 2851;
	public static final short CM_Group_Buff_RenovateType = 2851;

	public static final short SM_Group_Buff_Sacrifice = 2852;
	public static final short CM_Group_Buff_Sacrifice = 2852;

	public static final short SM_Group_Buff_GetInfo = 2853;
	public static final short CM_Group_Buff_GetInfo = 2853;

	/**
	 * 军团祝福-卡珊卓
	 */
	public static final short SM_Group_LuckSign_Info = 2860;
	/**
	 * The second blessing uses 2860 and 2861, again with one value for each request and reply
	 * pair.
	 */
	public static final short CM_Group_LuckSign_Info = 2860;

	public static final short SM_Group_LuckSign_Sign = 2861;
	public static final short CM_Group_LuckSign_Sign = 2861;
	
}
