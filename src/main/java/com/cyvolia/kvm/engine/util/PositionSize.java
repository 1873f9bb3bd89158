/*
 * Four public ints that callers write directly; clear sets each to zero.
 */
package com.cyvolia.kvm.engine.util;

/**
 * A mutable rectangle.
 */
public class PositionSize {
	public int x;
	public int y;
	public int width;
	public int height;

	public void clear() {
		x = 0;
		y = 0;
		width = 0;
		height = 0;
	}
}
