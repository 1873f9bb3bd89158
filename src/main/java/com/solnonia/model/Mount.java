/*
 * Holds mount training state as plain public fields that the caller assigns. It keeps the current
 * attribute additions beside the next stage's additions, crit values and needed exp for each
 * training type, and the current exp against the total exp for the stage.
 */
package com.solnonia.model;

public class Mount {

	/**
	 * Starts at -1 instead of the default 0.
	 */
	public byte starLevel = -1;

	public short habitusAdd;
	public short powerAdd;
	public short quickAdd;
	public short bloodAdd;
	public short nextHabitusAdd;
	public short nextPowerAdd;
	public short nextQuickAdd;
	public short nextBloodAdd;
	
	/***
	 * 培养的类型
	 */
	public byte trainType;
	
	
	
	/**
	 * 金钱培养的暴击
	 */
	public int j_money_p;
	
	/**
	 * 金钱培养的暴击的需要的经验
	 */
	public int j_money_p_exp;
	
	/**
	 * 元宝培养的暴击
	 */
	public int y_money_p;
	
	/**
	 * 元宝培养的暴击的需要的经验
	 */
	public int y_money_p_exp;
	
	/**
	 * 超级培养暴击
	 */
	public int super_p;
	
	/**
	 * 超级培养的暴击的需要的经验
	 */
	public int super_p_exp;
	
	/***
	 * 当前经验
	 */
	public int nowExp;
	
	/***
	 * 到下个阶段所需要的总经验
	 */
	public int allExp ;
	
	
	/***
	 * 暴击概率
	 */
	public byte smallBj;
	/***
	 * 模型ID
	 */
	public int aniId;

}
