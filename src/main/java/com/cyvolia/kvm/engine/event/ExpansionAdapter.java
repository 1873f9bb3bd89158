/*
 * Empty ExpansionListener implementation in which every paint and update hook does nothing, so a
 * subclass overrides only the hooks it needs and inherits no-op behaviour for the rest.
 */
package com.cyvolia.kvm.engine.event;

import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.platform.Graphics;

public class ExpansionAdapter implements ExpansionListener {

	@Override
	public void onPaintToChildrenBottom(Graphics g, Component c, int showx,
			int showy, int frame) {

	}

	@Override
	public void onUpdateToChildrenBottom(Component c, int frame) {

	}

	@Override
	public void onPaintToChildrenTop(Graphics g, Component c, int showx,
			int showy, int frame) {

	}

	@Override
	public void onUpdateToChildrenTop(Component c, int frame) {

	}

}
