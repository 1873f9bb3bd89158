/*
 * Tab button that keeps the money type codes it stands for, as passed to its constructor.
 */
package com.solnonia.store;

import com.solnonia.tool.TabButton;

/***按货币分类的按钮,一个按钮可代表几个货币分类*/
class MoneyTypeFilterButton extends TabButton{
	
	byte[] moneyTypes;//该按钮所关联的货币类型
	
	public MoneyTypeFilterButton(String name,byte... moneyTypes){
		super(name);
		this.moneyTypes = moneyTypes;
	}
	
	
}
