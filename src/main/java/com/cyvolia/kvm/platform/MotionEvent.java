package com.cyvolia.kvm.platform;

/**
 * The engine's touch event, in game coordinates. action: 0 down, 1 up, 2 move.
 */
public class MotionEvent {
	public int x;
	public int y;
	public int action;

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getAction() {
		return action;
	}

	public void setLocation(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
