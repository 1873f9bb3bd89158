package com.cyvolia.kvm.engine.util;

import java.util.LinkedHashMap;

/**
 * An int-keyed map that keeps its entries in insertion order.
 */
public class LinkedIntMap {
	private final LinkedHashMap<Integer, Object> map = new LinkedHashMap<Integer, Object>();

	public void put(int key, Object value) {
		map.put(key, value);
	}

	public Object get(int key) {
		return map.get(key);
	}
}
