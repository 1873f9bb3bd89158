/*
 * Hooks that take a Component and a frame number, in bottom and top variants; the paint hooks also
 * receive a Graphics and the showx and showy coordinates.
 */
package com.cyvolia.kvm.engine.event;

import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.platform.Graphics;

public interface ExpansionListener {

	void onUpdateToChildrenBottom(Component c, int frame);

	void onPaintToChildrenBottom(Graphics g, Component c, int showx, int showy,
			int frame);

	void onUpdateToChildrenTop(Component c, int frame);

	void onPaintToChildrenTop(Graphics g, Component c, int showx, int showy,
			int frame);

}
