/*
 * A selectable list button for one general, holding its ids, name, info, colour rank, recruit
 * flags and optional detailed attributes; natural ordering compares only colorType, ascending.
 */
package com.solnonia.tavern;

import com.solnonia.tool.CheckString;
import com.solnonia.tool.DefaultButton;

/**
 * 武将基本信息
 */
class GeneralBaseInfo extends DefaultButton implements Comparable<GeneralBaseInfo>{
	// 配置id
	int templetID;
	// 唯一id
	long generalID;
	
	// 资源id
	int resID;
	
	// 底板id
	int packTempletID;
	// 数量
	byte count;
	
	String name = "";
	String info = "";
	byte colorType;
	// true=如果没有招募的武将,直接用recruit+1这个协议
	boolean isCanRecruit;
	// true=可以直接上阵,false=需要招募
	boolean isRecruit;
	
	String jgInfo;
	
	/** 详细武将属性 */
	GeneralAttribute generalAttribute;
	
	public String toString(){
		return CheckString.toString(this, false);
	}
	
	@Override
	public int compareTo(GeneralBaseInfo o) {
		// With equal colorType this returns 0, so an object sort keeps such generals in input
		// order.
		if(colorType<o.colorType) return -1;
		if(colorType>o.colorType) return 1;
		return 0;
	}
}
