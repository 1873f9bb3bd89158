package com.solnonia.store;

/**表示一定个数的某名称的材料*/
class ItemMoney {
	/**
	 * Empty default, so the name is never null unless assigned.
	 */
	String materialName = "";//材料名称
	int materialCount;//材料个数
}
