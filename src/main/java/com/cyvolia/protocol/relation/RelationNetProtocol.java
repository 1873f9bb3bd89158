/*
 * Declares the relation feature's message numbers as short constants in the 7100–7117 block,
 * covering relations, master and prentice handling, and marriage. Each CM_ constant shares its
 * value with the SM_ constant that has the same suffix. Interface fields are compile-time
 * constants, so code that uses them keeps its own copies of the numbers and must be recompiled
 * after a value changes.
 */
package com.cyvolia.protocol.relation;

public interface RelationNetProtocol {
	// 创建关系
	public static final short CM_Reation_Message_Create = 7100;
	/**
	 * Both members of the pair equal 7100, so they cannot both appear as case labels in one
	 * switch, because duplicate labels do not compile.
	 */
	public static final short SM_Reation_Message_Create = 7100;
	// 创建关系信息
	public static final short SM_Reation_Message_CreateInfo = 7101;
	// 删除关系
	public static final short CM_Reation_Message_Delete = 7102;
	/**
	 * 7101 belongs to the SM_-only create-info constant above, so the delete pair starts at 7102.
	 */
	public static final short SM_Reation_Message_Delete = 7102;
	// 获取关系列表
	public static final short CM_Reation_Message_RelationGetList = 7103;
	public static final short SM_Reation_Message_RelationGetList = 7103;
	// 祝福
	public static final short CM_Reation_Message_Blessing = 7104;
	public static final short SM_Reation_Message_Blessing = 7104;

	// 查询对象关系
	public static final short CM_Reation_Message_RelationCheck = 7106;
	public static final short SM_Reation_Message_RelationCheck = 7106;
	// 获取异性列表
	public static final short CM_Reation_Message_RelationGetOpSexList = 7107;
	public static final short SM_Reation_Message_RelationGetOpSexList = 7107;

	// 添加师徒
	public static final short CM_Reation_Master_Append = 7110;
	public static final short SM_Reation_Master_Append = 7110;
	// 获取列表数据
	public static final short CM_Reation_Master_GetList = 7111;
	public static final short SM_Reation_Master_GetList = 7111;
	// 拜师收徒
	public static final short CM_Reation_Master_Handle = 7112;
	public static final short SM_Reation_Master_Handle = 7112;
	// 系统推荐
	public static final short CM_Reation_Master_Recommend = 7113;
	public static final short SM_Reation_Master_Recommend = 7113;
	// 解除师徒关系
	public static final short CM_Reation_Master_Unchain = 7114;
	public static final short SM_Reation_Master_Unchain = 7114;

	// 请求基础婚姻数据
	public static final short CM_Reation_Marriage_GetBaseInfo = 7115;
	public static final short SM_Reation_Marriage_GetBaseInfo = 7115;
	// 来宾设置
	public static final short CM_Reation_Marriage_GuestSet = 7116;
	public static final short SM_Reation_Marriage_GuestSet = 7116;
	// 创建征婚
	public static final short CM_Reation_Marrage_Seek_Create = 7117;
	public static final short SM_Reation_Marrage_Seek_Create = 7117;
}
