/*
 * Keeps a static registry of role style templates, each mapping a template ID to a male and a
 * female show ID plus a description. getRoleStyle scans roleStyles, so a template is found only
 * after it has been added to that list and given its ID through init. getShowID picks between the
 * two show IDs by comparing sex with the static man value, which stays -1 until assigned.
 */
package com.solnonia.model;

import java.util.ArrayList;

/**
 * 人物刑象
 */
public class RoleStyle {
	/**
	 * 男人的ID
	 */
	public static byte man = -1;

	/**
	 * 女人的ID
	 */
	public static byte woman = -1;

	/**
	 * 模板ID
	 */
	private byte tempId;

	/**
	 * 男性人物的刑象
	 */
	private short maleShowId;

	/**
	 * 女性人物的刑象
	 */
	private short femaleShowId;

	/**
	 * 信息描述
	 */
	private String info = null;

	public static final ArrayList<RoleStyle> roleStyles = new ArrayList<RoleStyle>(
			3);

	/**
	 * 获取人物刑象
	 * 
	 * @param tempID
	 */
	public static RoleStyle getRoleStyle(int tempID) {
		// Returns the first style whose tempId matches, or null when none does. tempId is a byte
		// widened to int, so a tempID outside -128..127 never matches.
		for (int i = 0; i < roleStyles.size(); i++) {
			RoleStyle rs = roleStyles.get(i);
			if (roleStyles.get(i).tempId == tempID)
				return rs;
		}
		return null;
	}

	public void init(String info, short maleShowId, short femaleShowId,
			byte tempId) {
		this.maleShowId = maleShowId;
		this.femaleShowId = femaleShowId;
		this.tempId = tempId;
		this.info = info;
	}

	/**
	 * 获取模板ID
	 * 
	 * @return
	 */
	public byte getTempId() {
		return tempId;
	}

	/**
	 * 获取男性的人物的ID
	 * 
	 * @return
	 */
	public short getMaleShowId() {
		return maleShowId;
	}

	/**
	 * 获取女性人物的ID
	 * 
	 * @return
	 */
	public short getFemaleShowId() {
		return femaleShowId;
	}

	/**
	 * 获取描述
	 * 
	 * @return
	 */
	public String getInfo() {
		return info;
	}

	/***
	 * 获得显示ID
	 * 
	 * @return
	 */
	public int getShowID(int sex) {
		// Only an exact match with man gives the male ID. For example, with man still at -1, a sex
		// of 0 or 1 returns femaleShowId and a sex of -1 returns maleShowId.
		return sex == man ? maleShowId : femaleShowId;
	}
}
