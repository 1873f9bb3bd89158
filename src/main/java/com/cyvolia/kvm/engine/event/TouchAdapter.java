/*
 * No-op TouchListener in which all seven callbacks have empty bodies, so subclasses such as
 * TouchMoveEvent override only the gestures they handle; each callback receives the Component and
 * the platform MotionEvent.
 */
package com.cyvolia.kvm.engine.event;

import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.platform.MotionEvent;

public class TouchAdapter implements TouchListener {

	@Override
	public void onTouchDown(Component c, MotionEvent e) {

	}

	@Override
	public void onTouchUp(Component c, MotionEvent e) {

	}

	@Override
	public void onTouchMove(Component c, MotionEvent e) {

	}

	@Override
	public void onTouchMoveExit(Component c, MotionEvent e) {

	}

	@Override
	public void onTouchMoveEnter(Component c, MotionEvent e) {

	}

	@Override
	public void onTouchOneClick(Component c, MotionEvent e) {

	}

	@Override
	public void onTouchTowClick(Component c, MotionEvent e) {

	}

}
