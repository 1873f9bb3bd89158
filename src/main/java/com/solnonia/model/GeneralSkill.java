/*
 * Holds an immutable skill record: name, ID, resource ID and description, each set once in the
 * constructor. toString hands the whole object to CheckString. The static list and nowSkillID are
 * shared by every instance.
 */
package com.solnonia.model;

import com.solnonia.tool.CheckString;

import java.util.ArrayList;

public class GeneralSkill implements Comparable<GeneralSkill> {
	public static final ArrayList<GeneralSkill> generalSkillList = new ArrayList<GeneralSkill>(
			16);
	public static int nowSkillID;

	public final String skillName;

	public final int skillID;

	public final int skillResID;

	public final String skillInfo;

	public GeneralSkill(String skillName, int skillID, int skillResID,
			String skillInfo) {

		this.skillName = skillName;

		this.skillID = skillID;

		this.skillResID = skillResID;

		this.skillInfo = skillInfo;
	}

	@Override
	public String toString() {

		return CheckString.toString(this, false);
	}

	@Override
	public int compareTo(GeneralSkill o) {

		// Every pair of skills compares as equal.
		return 0;
	}

}
