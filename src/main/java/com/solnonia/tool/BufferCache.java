/*
 * Contract for holding one cached value: store, read, emptiness check, clear.
 */
package com.solnonia.tool;

/**
 * 管理缓存数据
 */
public interface BufferCache<Cache>{
	
	public Cache setInfo(Cache o);
	
	public Cache getInfo();
	
	public boolean isEmptyCache();
	
	public void clearCache();
	
}
