/*
 * Tap target that tints its own bounds with 0x00FF00 through the shared color effect, passing 20
 * as the last argument.
 */
package com.solnonia.newbieguide.model;

import com.solnonia.message.GameHandler;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.platform.Graphics;

public class TouchRect extends Part {

	
	public TouchRect() {
		super();
	}

	@Override
	public void paintComponent(Graphics g, int x, int y, int frame) {
		GameHandler.paintColorEffect.paintColorEffectArea(g, x, y, width, height, 0x00FF00, 20);
	}
}
