/*
 * Default KeyListener whose handler returns false for every key event.
 */
package com.cyvolia.kvm.engine.event;

import com.cyvolia.kvm.platform.KeyEvent;

public class KeyAdapter implements KeyListener{

	@Override
	public boolean onKeyEvent(KeyEvent e) {
		return false;
	}

}
