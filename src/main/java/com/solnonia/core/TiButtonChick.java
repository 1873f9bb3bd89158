/*
 * Button callback for TiWindow; returning true makes the window hide itself.
 */
package com.solnonia.core;

public interface TiButtonChick {
	boolean chick(TiWindow window,int buttonIndex);
}
