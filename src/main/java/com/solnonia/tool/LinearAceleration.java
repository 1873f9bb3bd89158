/*
 * Moves a point toward a target one axis per step with growing speed. Callers set speed and
 * acceleration with setMove, the start with setStartPosition and the target with setEndPosition,
 * then call moveSelf each frame and read getShowX/getShowY. Each call moves along the axis with
 * the larger remaining distance, Y on ties; when a step reaches or passes the target on that axis
 * it snaps to it, zeroes speed and acceleration, and returns true, so the other axis moves only
 * after setMove is called again.
 */
package com.solnonia.tool;

public final class LinearAceleration{
	private int aSpeed = 0;
	private int speed = 0;
	private int startX = 0;
	private int startY = 0;
	boolean isEnter = false;
	private int oldX = 0;
	private int oldY = 0;
	private int tragetX = 0;
	private int tragetY = 0;
	private void clear() {
		aSpeed = 0;
		speed = 0;
	}
	public int getShowX() {
		return startX;
	}
	public int getShowY() {
		return startY;
	}
	public int getOldX() {
		return oldX;
	}
	public int getOldY() {
		return oldY;
	}
	public int getTragetX() {
		return tragetX;
	}
	public int getTragetY() {
		return tragetY;
	}
	public boolean isOver() {
		return ((startX == tragetX) && (startY == tragetY));
	}
	public boolean isXOver() {
		return startX == tragetX;
	}
	public boolean isYOver() {
		return startY == tragetY;
	}
	public void setMove(int speed, int aSpeed) {
		this.speed = speed;
		this.aSpeed = aSpeed;
	}
	public void setStartPosition(int startX, int startY, boolean isEnter) {
		this.startX = startX;
		this.startY = startY;
		this.isEnter = isEnter;
		// oldX/oldY record the start only when isEnter is true; otherwise they keep their earlier
		// values.
		if(this.isEnter) {
			this.oldX = startX;
			this.oldY = startY;
		}
	}
	public boolean isEnter() {
		return this.isEnter;
	}
	public void setEndPosition(int endX, int endY) {
		tragetX = endX;
		tragetY = endY;
	}
	public boolean moveSelf() {
		boolean over = false;
		// Returns true only on the call that snaps to the target; once the point sits on the
		// target, later calls return false.
		if ((startX != tragetX) || (startY != tragetY)) {
			if (Math.abs(tragetX - startX) > Math.abs(tragetY - startY)) {
				if (startX < tragetX) {
					// Acceleration grows by a thousandth of itself with integer division, so below
					// 1000 it stays the same. Example: speed 2, aSpeed 3 gives steps of 5, then 8,
					// then 11.
					aSpeed += aSpeed / 1000;
					speed += aSpeed;
					startX += speed;
					if (startX >= tragetX) {
						startX = tragetX;
						clear();
						over = true;
					}
				} else if (startX > tragetX) {
					aSpeed += aSpeed / 1000;
					speed += aSpeed;
					startX -= speed;
					if (startX <= tragetX) {
						startX = tragetX;
						clear();
						over = true;
					}
				}
			} else if (Math.abs(tragetX - startX) <= Math.abs(tragetY - startY)) {
				if (startY < tragetY) {
					aSpeed += aSpeed / 1000;
					speed += aSpeed;
					startY += speed;
					if (startY >= tragetY) {
						startY = tragetY;
						clear();
						over = true;
					}
				} else if (startY > tragetY) {
					aSpeed += aSpeed / 1000;
					speed += aSpeed;
					startY -= speed;
					if (startY <= tragetY) {
						startY = tragetY;
						clear();
						over = true;
					}
				}
			}
		}
		return over;
	}

}
