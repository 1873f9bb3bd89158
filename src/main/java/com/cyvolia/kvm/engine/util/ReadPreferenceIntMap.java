package com.cyvolia.kvm.engine.util;

import java.util.HashMap;

/**
 * An int-keyed map for data that is read far more often than it is written. get gives null for
 * a key that was never put; subclasses override get to give a default instead.
 */
public class ReadPreferenceIntMap<T> {
	private final HashMap<Integer, T> map;

	public ReadPreferenceIntMap() {
		map = new HashMap<Integer, T>();
	}

	public ReadPreferenceIntMap(int initialCapacity) {
		map = new HashMap<Integer, T>(initialCapacity);
	}

	public T get(int key) {
		return map.get(key);
	}

	public void put(int key, T value) {
		map.put(key, value);
	}

	public T remove(int key) {
		return map.remove(key);
	}

	public void clear() {
		map.clear();
	}
}
