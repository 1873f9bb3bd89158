/*
 * Single-method key handler that returns a boolean for each KeyEvent.
 */
package com.cyvolia.kvm.engine.event;

import com.cyvolia.kvm.platform.KeyEvent;

public interface KeyListener {
	boolean onKeyEvent(KeyEvent e);
}
