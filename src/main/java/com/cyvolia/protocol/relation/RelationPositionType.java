package com.cyvolia.protocol.relation;

/**
 * 关系相关类型
 * **/
public interface RelationPositionType {

	// *************************师徒关系****************************
	/**
	 * 无师徒关系
	 */
	public static final byte Master_No = -1;
	/**
	 * 徒弟
	 */
	byte Master_Prentice = 2;

	/**
	 * 关系类型：好友
	 */
	byte Relation_Friend = 1;
	/**
	 * 关系类型：黑名单
	 */
	byte Relation_Blacklist = 2;
	/**
	 * 关系类型：师徒
	 */
	byte Relation_Master = 3;

	/**
	 * 关系类型：结婚
	 */
	byte Relation_Marriage = 4;

	/**
	 * 关系类型：征婚
	 */
	byte Relation_Marriage_Seek = 5;

	/**
	 * 师傅
	 */
	byte Master_Master = 1;

	// *************************征婚信息****************************
	/**
	 * 征婚：单身
	 */
	byte Marriage_Seek_Single = 0;
	/**
	 * 征婚：追求
	 */
	byte Marriage_Seek_Pursue = 1;
	/**
	 * 征婚：情侣
	 */
	byte Marriage_Seek_Couple = 2;

}
