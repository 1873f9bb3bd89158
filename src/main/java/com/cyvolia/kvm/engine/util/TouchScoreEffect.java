/*
 * Turns a drag into a slowing glide. touchEvent stores the pixel delta of each move as the current
 * speed. A release soon after the last move turns that speed into inertia, with a per-frame
 * deceleration whose size is kept between the min and max settings. The caller passes a coordinate
 * through scoreX and scoreY once per frame to get the moved value. TOUCH_DOWN resets all state, so
 * events should arrive as down, moves, then up for the counters and the timestamp to mean
 * anything.
 */
package com.cyvolia.kvm.engine.util;

/**
 * 一个触屏手势移动后，根据手势方向速度来惯性移动的效果
 */
public class TouchScoreEffect {
	/** 按下 */
	public static final int TOUCH_DOWN = 0;
	/** 弹起 */
	public static final int TOUCH_UP = 1;
	/** 移动 */
	public static final int TOUCH_MOVE = 2;

	/** x轴方向上的移动计数器 */
	private int scoreXCount;
	/** y轴方向上的移动计数器 */
	private int scoreYCount;
	/** 是否在x轴方向上还在惯性移动 */
	private boolean scoreX;
	/** 是否在y轴方向上还在惯性移动 */
	private boolean scoreY;

	/** 上一次触摸点坐标x */
	private int touchX;
	/** 上一次触摸点坐标y */
	private int touchY;

	/** x轴方向上的移动速度 */
	private int SpeedX;
	/** y轴方向上的移动速度 */
	private int SpeedY;

	/** x轴方向上降速的值 */
	private int XSpeed;
	/** y轴方向上降速的值 */
	private int YSpeed;

	/** x轴方向上允许范围中最小的惯性速度 */
	private int minXSpeed;
	/** y轴方向上允许范围中最小的惯性速度 */
	private int minYSpeed;

	/** x轴方向上允许范围中最大的惯性速度 */
	private int maxXSpeed;
	/** y轴方向上允许范围中最大的惯性速度 */
	private int maxYSpeed;

	/** 按下移动的时间戳 */
	private long time;

	/**
	 * By default the deceleration on each axis is kept between 2 and 4 per frame, and XSpeed and
	 * YSpeed hold the minimum until a release sets them.
	 */
	public TouchScoreEffect() {
		minXSpeed = 2;
		minYSpeed = 2;
		maxXSpeed = 4;
		maxYSpeed = 4;
		XSpeed = minXSpeed;
		YSpeed = minYSpeed;
	}

	/**
	 * 停止x轴方向上的惯性
	 */
	public void stopScoreX() {
		scoreXCount = 0;
		SpeedX = 0;
		scoreX = false;
	}

	/**
	 * 停止y轴方向上的惯性
	 */
	public void stopScoreY() {
		scoreYCount = 0;
		SpeedY = 0;
		scoreY = false;
	}

	/**
	 * 停止惯性
	 */
	public void stopScore() {
		stopScoreX();
		stopScoreY();
	}

	/**
	 * 是否在x轴方向上还在惯性移动
	 */
	public boolean isXScoll() {
		// A count above zero means drag deltas that scoreX has not yet applied, so the axis still
		// reports motion after the inertia has ended.
		if (scoreXCount != 0 || scoreX) {
			return true;
		}
		return false;
	}

	/**
	 * 是否在y轴方向上还在惯性移动
	 */
	public boolean isYScoll() {
		if (scoreYCount != 0 || scoreY) {
			return true;
		}
		return false;
	}

	/**
	 * 触屏事件
	 * 
	 * @param action
	 *            触屏事件
	 * @param x
	 *            触摸点x坐标
	 * @param y
	 *            触摸点y坐标
	 * @return 是否正在滑动或开始惯性移动
	 */
	public boolean touchEvent(int action, int x, int y) {
		// A new press cancels any glide and makes the press point the base for the first move
		// delta.
		if (action == TOUCH_DOWN) {
			touchX = x;
			touchY = y;
			stopScore();
		} else if (action == TOUCH_MOVE) {
			// The speed is only the delta since the previous event, not an average, so the last
			// move before release alone sets the glide.
			SpeedX = x - touchX;
			SpeedY = y - touchY;
			scoreXCount++;
			scoreYCount++;
			touchX = x;
			touchY = y;
			time = System.nanoTime();
			// The first move after a press returns false, and from the second move on the gesture
			// counts as a slide.
			if ( scoreXCount > 1|| scoreYCount > 1) {
				return true;
			}
		} else if (action == TOUCH_UP) {
			long nowTime = System.nanoTime();
			long interval = nowTime - time;
			// If the release comes later than this after the last move, no glide starts and the
			// method returns false.
			if (interval < 150000000) {//0.15s
				if (SpeedX != 0) {
					scoreX = true;
					// XSpeed takes the sign of SpeedX and a size kept within minXSpeed to
					// maxXSpeed; with the defaults, SpeedX 10 gives 4 and SpeedX -1 gives -2.
					XSpeed = SpeedX;
					if (SpeedX > 0) {
						if (XSpeed < minXSpeed) {
							XSpeed = minXSpeed;
						} else if (XSpeed > maxXSpeed) {
							XSpeed = maxXSpeed;
						}
					} else if (SpeedX < 0) {
						if (XSpeed > -minXSpeed) {
							XSpeed = -minXSpeed;
						} else if (XSpeed < -maxXSpeed) {
							XSpeed = -maxXSpeed;
						}
					}
				}
				if (SpeedY != 0) {
					scoreY = true;
					YSpeed = SpeedY;
					if (SpeedY > 0) {
						if (YSpeed < minYSpeed) {
							YSpeed = minYSpeed;
						} else if (YSpeed > maxYSpeed) {
							YSpeed = maxYSpeed;
						}
					}
					if (SpeedY < 0) {
						if (YSpeed > -minYSpeed) {
							YSpeed = -minYSpeed;
						} else if (YSpeed < -maxYSpeed) {
							YSpeed = -maxYSpeed;
						}
					}
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * 设置允许范围中最小和最大的速度
	 * 
	 * @param minXSpeed
	 *            x轴方向上的允许范围中最小的惯性速度
	 * @param minYSpeed
	 *            y轴方向上的允许范围中最小的惯性速度
	 * @param maxXSpeed
	 *            x轴方向上的允许范围中最大的惯性速度
	 * @param maxYSpeed
	 *            y轴方向上的允许范围中最大的惯性速度
	 */
	public void setASpeed(int minXSpeed, int minYSpeed, int maxXSpeed, int maxYSpeed) {
		setMinASpeed(minXSpeed, minYSpeed);
		setMaxASpeed(maxXSpeed, maxYSpeed);
	}

	/**
	 * 设置允许惯性范围中最小的速度
	 * 
	 * @param minXSpeed
	 *            x轴方向上的允许范围中最小的惯性速度
	 * @param minYSpeed
	 *            y轴方向上的允许范围中最小的惯性速度
	 */
	public void setMinASpeed(int minXSpeed, int minYSpeed) {
		this.minXSpeed = minXSpeed;
		this.minYSpeed = minYSpeed;
	}

	/**
	 * 设置允许惯性范围中最大的速度
	 * 
	 * @param maxXSpeed
	 *            x轴方向上的允许范围中最大的惯性速度
	 * @param maxYSpeed
	 *            y轴方向上的允许范围中最大的惯性速度
	 */
	public void setMaxASpeed(int maxXSpeed, int maxYSpeed) {
		this.maxXSpeed = maxXSpeed;
		this.maxYSpeed = maxYSpeed;
	}

	/**
	 * x轴方向上的惯性移动效果
	 * 
	 * @param x
	 *            需要移动的坐标值
	 * @return 移动之后的坐标值
	 */
	public int scoreX(int x) {
		// Each call is one frame. With SpeedX 10 and XSpeed 4 the offsets are +6, then +2, then
		// the speed would reach -2, so it is held at 0 and the glide ends.
		if (scoreX) {
			if (SpeedX > 0) {
				SpeedX -= XSpeed;
				// When the speed crosses zero the glide ends rather than reversing direction.
				if (SpeedX < 0) {
					SpeedX = 0;
					scoreX = false;
				}
			} else if (SpeedX < 0) {
				SpeedX -= XSpeed;
				if (SpeedX > 0) {
					SpeedX = 0;
					scoreX = false;
				}
			} else {
				scoreX = false;
			}
			x += SpeedX;
		} else if (scoreXCount > 0) {
			x += SpeedX;
			scoreXCount--;
		}
		return x;
	}

	/**
	 * y轴方向上的惯性移动效果
	 * 
	 * @param y
	 *            需要移动的坐标值
	 * @return 移动之后的坐标值
	 */
	public int scoreY(int y) {
		if (scoreY) {
			if (SpeedY > 0) {
				SpeedY -= YSpeed;
				if (SpeedY < 0) {
					SpeedY = 0;
					scoreY = false;
				}
			} else if (SpeedY < 0) {
				SpeedY -= YSpeed;
				if (SpeedY > 0) {
					SpeedY = 0;
					scoreY = false;
				}
			} else {
				scoreY = false;
			}
			y += SpeedY;
		} else if (scoreYCount > 0) {
			y += SpeedY;
			scoreYCount--;
		}
		return y;
	}

}
