/*
 * Drags a Component with the pointer: down and move-enter record the pointer position, then each
 * move or move-exit shifts the component by the distance from the last recorded point.
 */
package com.cyvolia.kvm.engine.event;

import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.platform.MotionEvent;

public class TouchMoveEvent extends TouchAdapter {
	int click_x = 0;
	int click_y = 0;

	@Override
	public void onTouchDown(Component c, MotionEvent e) {
		click_x = (int) e.getX();
		click_y = (int) e.getY();
	}

	@Override
	public void onTouchMoveEnter(Component c, MotionEvent e) {
		click_x = (int) e.getX();
		click_y = (int) e.getY();
	}

	@Override
	public void onTouchMoveExit(Component c, MotionEvent e) {
		move(c, e);
	}

	@Override
	public void onTouchMove(Component c, MotionEvent e) {
		move(c, e);
	}

	/**
	 * Example: last point (50,40) and event (58,37) move the component by (+8,-3), and (58,37) is
	 * recorded.
	 */
	void move(Component c, MotionEvent e) {
		int kx = (int) (e.getX() - click_x);
		int ky = (int) (e.getY() - click_y);
		c.setPosition(c.getX() + kx, c.getY() + ky);
		click_x = (int) e.getX();
		click_y = (int) e.getY();
	}
}
