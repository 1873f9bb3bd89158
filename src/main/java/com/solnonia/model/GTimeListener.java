/*
 * Callback that GTime.checkGTimeListener calls once, when a countdown reaches zero.
 */
package com.solnonia.model;

public interface GTimeListener {

	/**
	 * 时间到了
	 */
	void timeUp(GTime gTime);
}
