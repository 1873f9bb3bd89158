/*
 * Part subclass whose add-with-state overload and own paint and update hooks are empty, so only
 * inherited child handling and painting take effect.
 */
package com.cyvolia.kvm.engine.part;

import com.cyvolia.kvm.platform.Graphics;

public class FlashButton extends Part {
	public static final byte BUTTON_STATE_DEFAULT = 0,
	        BUTTON_STATE_SELECT = 0, BUTTON_STATE_MOUSE = 0;

	public void add(Component c, int state) {
	}

	@Override
	protected void paintComponent(Graphics g, int showx, int showy,
	        int frame) {
		
	}

	@Override
	protected void updateComponent(int frame) {
		
	}
}
