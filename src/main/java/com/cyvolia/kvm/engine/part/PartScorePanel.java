/*
 * Lays child components out in one strip of equal cells, one cell per page, scrolled sideways or
 * up and down by a signed offset movePos that runs from 0 down to minus (child count − 1) cells.
 * The touch down, move and up handlers feed the gesture to a TouchScoreEffect, pass taps to the
 * child under the finger in that child's own coordinates, and record how far the finger travelled.
 * update is called per frame. It either animates toward a page chosen with setNowPage or snaps a
 * partly scrolled strip to a cell boundary, and it notifies change-page listeners when a page
 * settles. paintChildren draws each child centred in its cell at the current offset.
 */
package com.cyvolia.kvm.engine.part;

import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.util.TouchScoreEffect;
import com.cyvolia.kvm.engine.util.Utils;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Platform;

public class PartScorePanel extends PartPageView {
	// 移动方式
	public static final byte SCORE_TYPE_H = 0x01; // 左右滑动
	public static final byte SCORE_TYPE_V = 0x02; // 上下滑动
	// 是否裁剪显示the clip the border
	private boolean isClip;
	/**
	 * Last position passed to setPosition. In clip mode touchMe uses it as the origin of the hit
	 * area.
	 */
	private int _x;
	private int _y;

	/**
	 * Set by setSize, then replaced by resetSize with the hit-area length along the scroll axis:
	 * one cell when clipped, the whole strip otherwise.
	 */
	private int _width;
	private int _height;

	/**
	 * True while update is moving movePos toward _movePos after setNowPage. It is cleared once the
	 * target is reached.
	 */
	private boolean isSetPage;
	/**
	 * Target offset for setNowPage: minus one gridMoveSize for each page after the first.
	 */
	private int _movePos;
	/**
	 * Largest change of movePos per update call while animating or snapping. It is derived in
	 * setGridSize.
	 */
	public int speed = 1;
	private int gridMoveSize = 1;// 滑动坐标移动量
	/**
	 * One third of a cell. A released drag longer than this moves on to the neighbouring page; a
	 * shorter one springs back.
	 */
	private int girdHalf = 1;
	private final TouchScoreEffect score = new TouchScoreEffect();
	/**
	 * Ranges from 0 (first page) down to -gridMoveSize*(count-1) and is clamped in update.
	 * Negative values shift children left or up.
	 */
	private int movePos; // 坐标移动量

	// 判断运动方向
	private boolean isScore;
	/**
	 * Latches once the finger has moved more than 20 px across the scroll axis, so that gesture
	 * never starts scrolling.
	 */
	private boolean isScoreH;
	private boolean isScoreV;
	// 判断是否接受点击事件
	private boolean isStartTouchMe;
	// 判断运行动画所有事件点击无效
	private boolean isScoreing;
	/**
	 * Fixed at construction. Every layout step, hit test and scroll step branches on it.
	 */
	private final byte scoreType;
	// 起始点坐标
	private int tmoveDistanceX;
	/**
	 * Finger position at touch down; move and up measure the drag from this point.
	 */
	private int tmoveDistanceY;
	// 移动位移距离
	private int moveDistance;

	/**
	 * Horizontal panel whose cell is as wide as the screen (Knight.getWidth()), without clipping.
	 */
	public PartScorePanel()
	{
		this(SCORE_TYPE_H);
	}
	
	public PartScorePanel(byte scoreType, boolean isClip)
	{
		this(scoreType, defaultMoveSize(scoreType), isClip);
	}
	
	/**
	 * size becomes the cell length along the scroll axis, and the cross axis spans the full
	 * screen.
	 */
	public PartScorePanel(byte scoreType, int size, boolean isClip) {
		this.scoreType = scoreType;
		if (scoreType == SCORE_TYPE_H)
			setSize(size, Knight.getHeight());
		else if (scoreType == SCORE_TYPE_V)
			setSize(Knight.getWidth(), size);
		setIsClip(isClip);
	}

	private static int defaultMoveSize(int scoreType)
	{
		if(scoreType == SCORE_TYPE_H)
		{
			return Knight.getWidth();
		}
		else if(scoreType == SCORE_TYPE_V)
		{
			return Knight.getHeight();
		}
		
		return 0;
	}
	public PartScorePanel(byte scoreType)
	{
		this(scoreType, defaultMoveSize(scoreType));
	}
	
	public PartScorePanel(byte scoreType, int size) {
		this(scoreType, size, false);
	}

	/**
	 * Keeps its own copy of the position for touchMe in clip mode.
	 */
	public void setPosition(int x, int y) {
		super.setPosition(x, y);
		_x = x;
		_y = y;
	}

	/**
	 * Recomputes cell size and speed from the length along the scroll axis; for a horizontal panel
	 * w is the cell width.
	 */
	public void setSize(int w, int h) {
		super.setSize(w, h);
		_width = w;
		_height = h;
		if (scoreType == SCORE_TYPE_H)
			setGridSize(w);
		else if (scoreType == SCORE_TYPE_V)
			setGridSize(h);
	}

	public final int getScoreType() {
		return scoreType;
	}

	public boolean isIsClip() {
		return isClip;
	}

	public void setIsClip(boolean isClip) {
		this.isClip = isClip;
	}

	/**
	 * The divisor is the lower of the two frame rates divided by 4, with a floor of 6. Example:
	 * size 480 at 60 fps gives a divisor of 15, speed 32 and girdHalf 160. At 20 fps the divisor 5
	 * is raised to 6, so speed is 80.
	 */
	private final void setGridSize(int size) {
		gridMoveSize = size;
		girdHalf = size / 3;
		int nowfps = Platform.getFps();
		int maxfps = Platform.getMaxFPS();
		int limit = Math.min(nowfps, maxfps) / 4;
		if (limit < 6)
			limit = 6;
		this.speed = size / limit;
	}

	/**
	 * Child i is centred in cell i and shifted by movePos. Example: horizontal, x 0, cell 480, i
	 * 2, movePos -480, child 400 wide gives xx = 0+960-480+40 = 520. A child is painted only if
	 * Utils.checkRectInRect passes against the screen rect and, when clipping, also against the
	 * panel rect. width and height here are the inherited fields.
	 */
	public void paintChildren(Graphics g, int x, int y, int frame) {
		if (isClip)
			g.setClip(x, y, width, height);
		for (int i = 0; i < components.size(); i++) {
			Component c = components.get(i);
			int xx;
			int yy;
			if (scoreType == SCORE_TYPE_H) {
				xx = x + gridMoveSize * i + movePos
						+ (gridMoveSize - c.getWidth()) / 2;
				yy = y + (height - c.getHeight()) / 2;
				if (Utils.checkRectInRect(xx, yy, c.getWidth(), c.getHeight(),
						0, 0, Knight.getWidth(), Knight.getHeight())) {

					if (isClip) {
						if (Utils.checkRectInRect(xx, yy, c.getWidth(), c
								.getHeight(), x, yy, width, height)) {
							c.paint_(g, xx, yy, frame);
						}
					} else {
						c.paint_(g, xx, yy, frame);
					}
				}
			} else if (scoreType == SCORE_TYPE_V) {
				xx = x + (width - c.getWidth()) / 2;
				yy = y + gridMoveSize * i + movePos
						+ (gridMoveSize - c.getHeight()) / 2;
				if (Utils.checkRectInRect(xx, yy, c.getWidth(), c.getHeight(),
						0, 0, Knight.getWidth(), Knight.getHeight())) {

					if (isClip) {
						if (Utils.checkRectInRect(xx, yy, c.getWidth(), c
								.getHeight(), xx, y, width, height)) {
							c.paint_(g, xx, yy, frame);
						}
					} else {
						c.paint_(g, xx, yy, frame);
					}
				}
			}
		}
		// Undoes the clip set above so that drawing after this panel is not confined to it.
		if (isClip) {
			g.clearClip();
		}
	}

	/**
	 * 最大移动距离width=(0,width)
	 */
	private void resetSize() {
		// Runs after each add or remove. It sets the hit-area length used by touchMe and pulls
		// movePos back if it points past that length.
		if (scoreType == SCORE_TYPE_H) {
			if (isClip)
				_width = gridMoveSize;
			else
				_width = gridMoveSize * components.size();
			if (-movePos > _width)
				movePos = -_width;

		} else if (scoreType == SCORE_TYPE_V) {
			if (isClip)
				_height = gridMoveSize;
			else
				_height = gridMoveSize * components.size();
			if (-movePos > _height)
				movePos = -_height;
		}

	}

	public int getNowPage() {
		// Pages are 1-based and integer division truncates toward zero. With cell 300, movePos
		// -600 gives 1+2 = 3, and -450 gives page 2.
		return 1 - movePos / gridMoveSize;
	}

	public void setNowPage(int nowPage) {
		setNowPage(nowPage, false);
	}

	public void setNowPage(int page, boolean isEffect) {
		// Pages outside 1..getPage() are ignored.
		if (page < 1 || page > getPage())
			return;
		_movePos = -gridMoveSize * (page - 1);
		// Without the effect the offset jumps at once. isSetPage still stays set, so the next
		// update fires the change-page listeners.
		if (!isEffect)
			movePos = _movePos;
		isSetPage = true;
	}

	public void update(int delta) {
		int limit;
		if (isSetPage) {
			// Moves at most speed pixels toward _movePos and stops exactly on it. Listeners are
			// notified on the first call that finds movePos already at the target.
			if (movePos > _movePos) {
				movePos -= speed;
				if (movePos < _movePos)
					movePos = _movePos;
			} else if (movePos < _movePos) {
				movePos += speed;
				if (movePos > _movePos)
					movePos = _movePos;
			} else {
				isSetPage = false;
				if (changePageListeners != null) {
					for (PartPageView.ChangePageListener cpl : changePageListeners) {
						cpl.ChangePageListener(this);
					}
				}
			}
			super.update(delta);
		} else {
			// Free scrolling: snap a partly scrolled strip to a cell boundary, then apply the
			// fling from score and clamp.
			limit = gridMoveSize;
			int size = components.size() - 1;
			if (size < 0)
				size = 0;
			// Lowest allowed offset; for example, 4 children of 300 give -900. Snapping runs only
			// while movePos lies strictly between this value and 0.
			int moveWidth = -limit * size;
			// 确定移动方位
			if (movePos <= moveWidth || movePos >= 0) {
			} else if (moveDistance < 0) {
				// Released after dragging left or up by more than girdHalf. movePos is decremented
				// one pixel at a time, up to speed pixels per call, so it lands exactly on the
				// next boundary; then moveDistance is cleared and listeners are notified. Example:
				// cell 300, speed 20, movePos -50. Twelve calls reach -290 and the thirteenth
				// stops at -300.
				if (moveDistance < -girdHalf) {
					for (int i = 0; i < speed; i++) {
						// In Java, % of a negative offset is zero or negative, so a nonzero result
						// means the offset lies between two boundaries.
						if (movePos % limit != 0) {
							if (movePos > moveWidth) {
								movePos--;
								isScoreing = true;
							} else {
								break;
							}
						}
						if (movePos % limit == 0) {
							moveDistance = 0;
							isScoreing = false;
							if (changePageListeners != null) {
								for (PartPageView.ChangePageListener cpl : changePageListeners) {
									cpl.ChangePageListener(this);
								}
							}
							break;
						}
					}
				} else {
					// Short drag: steps back up to the boundary the offset came from, without
					// notifying, since the page does not change.
					for (int i = 0; i < speed; i++) {
						if (movePos % limit != 0) {
							if (movePos < 0) {
								movePos++;
								isScoreing = true;
							} else {
								break;
							}
						} else {
							moveDistance = 0;
							isScoreing = false;
							break;
						}
					}
				}
			} else if (moveDistance > 0) {
				// Long drag right or down: increments toward the previous page's boundary and
				// notifies on arrival.
				if (moveDistance > girdHalf) {
					for (int i = 0; i < speed; i++) {
						if (movePos % limit != 0) {
							if (movePos < 0) {
								movePos++;
								isScoreing = true;
							} else {
								break;
							}
						}
						if (movePos % limit == 0) {
							moveDistance = 0;
							isScoreing = false;
							if (changePageListeners != null) {
								for (PartPageView.ChangePageListener cpl : changePageListeners) {
									cpl.ChangePageListener(this);
								}
							}
							break;
						}
					}
				} else {
					// Short drag right or down: steps back down to the boundary the drag started
					// from.
					for (int i = 0; i < speed; i++) {
						if (movePos % limit != 0) {
							if (movePos > moveWidth) {
								movePos--;
								isScoreing = true;
							} else {
								break;
							}
						} else {
							moveDistance = 0;
							isScoreing = false;
							break;
						}
					}
				}
			}
			// TouchScoreEffect may move the offset further before clamping.
			if (scoreType == SCORE_TYPE_H) {
				movePos = score.scoreX(movePos);
			} else if (scoreType == SCORE_TYPE_V) {
				movePos = score.scoreY(movePos);
			}
			// 防越界
			if (movePos > 0) {
				// Clamping to either end also stops the effect on that axis.
				movePos = 0;
				if (scoreType == SCORE_TYPE_H) {
					score.stopScoreX();
				} else if (scoreType == SCORE_TYPE_V) {
					score.stopScoreY();
				}
			}
			if (movePos < moveWidth) {
				movePos = moveWidth;
				if (scoreType == SCORE_TYPE_H) {
					score.stopScoreX();
				} else if (scoreType == SCORE_TYPE_V) {
					score.stopScoreY();
				}
			}
			super.update(delta);
		}
	}

	public void add(Component c) {
		// paintChildren and the touch handlers place children by their index, so each child's own
		// position is reset to the origin.
		c.setPosition(0, 0);
		super.add(c);
		resetSize();
	}

	public Component remove(int index) {
		Component c = super.remove(index);
		resetSize();
		return c;
	}

	public void removeAll() {
		super.removeAll();
		resetSize();
	}

	/**
	 * Follows the selectC chain down to the deepest selected component, and returns c itself when
	 * nothing below it is selected.
	 */
	private Component traversalDownObj(Component c) {
		Component now = null;
		if (c.selectC != null) {
			now = traversalDownObj(c.selectC);
			if (now == null) {
				now = c.selectC;
			}
		} else {
			now = c;
		}
		return now;
	}

	/**
	 * 事件传递机制， 当前有事件点击处理权就接收事件，否者触摸抬起后重新进入有点击处理权的控件
	 */
	protected boolean handlerActionDown(MotionEvent e) {

		// Clears any earlier selection. The panel claims the gesture only when it handles touches
		// and the point lies inside touchMe. Any claimed down returns true, even if no child
		// consumed it.
		int x = (int) e.getX();
		int y = (int) e.getY();
		upSelectC = null;
		selectC = null;
		down = false;
		isStartTouchMe = false;
		if (isHandlerTouchEvent() && touchMe(x, y)) {
			isStartTouchMe = true;
			int touchEvent = e.getAction();
			score.touchEvent(touchEvent, x, y);
			tmoveDistanceX = x;
			tmoveDistanceY = y;
			moveDistance = 0;
			isScore = false;
			isScoreH = false;
			isScoreV = false;
			// 更新所有子控件事件
			if (isScoreing || score.isXScoll() || score.isYScoll()) {
			} else {
				// 只接受移动后的显示数值
				int isBreakIndex = -movePos / gridMoveSize;
				// Children are hit-tested only when no snap or fling is running. In clip mode only
				// the current page's child, index -movePos / gridMoveSize, is tried.
				for (int i = 0; i < components.size(); i++) {
					if (!isClip || isBreakIndex == i) {
						Component c = components.get(i);
						int xx;
						int yy;
						if (scoreType == SCORE_TYPE_H) {
							// move后x,y相对于显示窗体
							xx = x - this.x
									- + gridMoveSize
									* i
									- movePos
									- (gridMoveSize - c.getWidth()) / 2;
							// The point is turned into the child's own coordinates by removing the
							// panel origin, cell offset, scroll offset and centring margin.
							// Example: x 350, panel x 0, cell 300, i 1, movePos 0, child 200 wide
							// gives xx = 350-300-0-50 = 0.
							yy = y - (height - c.getHeight()) / 2;
							if (Utils.checkRectInRect(xx, yy, c.getWidth(), c
									.getHeight(), 0, 0, Knight.getWidth(),
									Knight.getHeight())) {
								e.setLocation(xx, yy - this.y);
								if (c.isHandlerTouchEvent()
										&& c.onTouchEvent(e)) {
									// Records the deepest selected descendant, so that a later
									// drag can send it onTouchMoveExit.
									selectC = traversalDownObj(c);
									// Restores the raw point before returning, so the caller sees
									// the event unchanged.
									e.setLocation(x, y);
									return true;
								}
							}
						} else if (scoreType == SCORE_TYPE_V) {
							// move后x,y相对于显示窗体
							xx = x - (width - c.getWidth()) / 2;
							yy = y - this.y - gridMoveSize * i - movePos
									- (gridMoveSize - c.getHeight()) / 2;
							if (Utils.checkRectInRect(xx, yy, c.getWidth(), c
									.getHeight(), 0, 0, Knight.getWidth(),
									Knight.getHeight())) {
								e.setLocation(xx - this.x, yy);
								if (c.isHandlerTouchEvent()
										&& c.onTouchEvent(e)) {
									selectC = traversalDownObj(c);
									e.setLocation(x, y);
									return true;
								}
							}
						}
						// Resets the point after each child, so the next child's translation
						// starts from the raw coordinates.
						e.setLocation(x, y);
					}
				}
			}
			// down marks that this panel owns the gesture.
			down = true;
			if (tlistener != null) {
				for (int i = 0; i < tlistener.size(); i++) {
					tlistener.get(i).onTouchDown(this, e);
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * 只有点击到处理点击事件的控件才进行移动操作操作
	 */
	protected boolean handlerActionMove(MotionEvent e) {
		int x = (int) e.getX();
		int y = (int) e.getY();
		// Moves count only for a gesture that began inside the panel and is still inside it;
		// leaving ends the drag.
		if (isStartTouchMe && touchMe(x, y)) {
			if (isHandlerTouchEvent()) {
				int touchEvent = e.getAction();
				int moveDisX = x - tmoveDistanceX;
				int moveDisY = y - tmoveDistanceY;
				// Direction lock: if the finger first travels more than 20 px across the axis, the
				// cross flag latches and blocks scrolling; if it first travels more than 20 px
				// along the axis, isScore is set.
				if (scoreType == SCORE_TYPE_H) {
					// 判断横向方向是否相同
					if (!isScoreV) {
						isScoreV = Math.abs(moveDisY) > 20;
					}
					if (!isScoreV && !isScore) {
						if (Math.abs(moveDisX) > 20) {
							isScore = true;
						}
					}
				} else if (scoreType == SCORE_TYPE_V) {
					// 判断垂直方向是否相同
					if (!isScoreH)
						isScoreH = Math.abs(moveDisX) > 20;
					if (!isScoreH && !isScore) {
						if (Math.abs(moveDisY) > 20) {
							isScore = true;
						}
					}
				}
				// Once scrolling starts, the child that took the down gets onTouchMoveExit and
				// loses its selection, so the drag cannot end as a tap on it. The move then goes
				// to score.
				if (isScore) {
					// 取消点击事件
					if (selectC != null) {
						if (selectC.tlistener != null) {
							for (int i = 0; i < selectC.tlistener.size(); i++) {
								selectC.tlistener.get(i)
										.onTouchMoveExit(selectC, e);
							}
						}
						selectC = null;
					}
					score.touchEvent(touchEvent, x, y);
				} else {
					// 更新所有子空间事件
					if (isScoreing || score.isXScoll() || score.isYScoll()) {
					} else {
						// Before scrolling starts, moves go to the children with the same
						// translation as on down.
						int isBreakIndex = -movePos / gridMoveSize;
						for (int i = 0; i < components.size(); i++) {
							if (!isClip || isBreakIndex == i) {
								Component c = components.get(i);
								int xx;
								int yy;
								if (scoreType == SCORE_TYPE_H) {
									// move后x,y相对于显示窗体
									xx = x - this.x - gridMoveSize * i
											- movePos
											- (gridMoveSize - c.getWidth())
											/ 2;
									yy = y - (height - c.getHeight()) / 2;
									if (Utils.checkRectInRect(xx, yy, c
											.getWidth(), c.getHeight(), 0, 0,
											Knight.getWidth(), Knight
													.getHeight())) {
										e.setLocation(xx, yy - this.y);
										if (c.isHandlerTouchEvent()
												&& c.onTouchEvent(e)) {
											e.setLocation(x, y);
											return true;
										}
									}
								} else if (scoreType == SCORE_TYPE_V) {
									// move后x,y相对于显示窗体
									xx = x - (width - c.getWidth()) / 2;
									yy = y - this.y - gridMoveSize * i
											- movePos
											- (gridMoveSize - c.getHeight())
											/ 2;
									if (Utils.checkRectInRect(xx, yy, c
											.getWidth(), c.getHeight(), 0, 0,
											Knight.getWidth(), Knight
													.getHeight())) {
										e.setLocation(xx - this.x, yy);
										if (c.isHandlerTouchEvent()
												&& c.onTouchEvent(e)) {
											e.setLocation(x, y);
											return true;
										}
									}
								}
								e.setLocation(x, y);
							}
						}
					}
				}
				/**
				 * 拖动本控件父类才有权利拖动
				 */
				if (!down) {
					down = true;
					if (tlistener != null) {
						for (int i = 0; i < tlistener.size(); i++) {
							tlistener.get(i).onTouchMoveEnter(
									this, e);
						}
					}
				} else {
					if (tlistener != null) {
						for (int i = 0; i < tlistener.size(); i++) {
							tlistener.get(i).onTouchMove(
									this, e);
						}
					}
				}
				return true;
			}
		} else {
			/**
			 * 防点过界，以为在本控件中产生点击事件,位移指的是ACTION_MOVE的产生位移，
			 * 总长度为(下落点+移动距离)，
			 */
			if (down) {
				// The finger left the panel mid-gesture. Listeners get the exit, tracking ends,
				// the effect stops, and the travel so far is stored in moveDistance, so update
				// snaps from it.
				down = false;
				if (tlistener != null) {
					for (int i = 0; i < tlistener.size(); i++) {
						tlistener.get(i).onTouchMoveExit(
								this, e);
					}
				}
				isStartTouchMe = false;
				if (scoreType == SCORE_TYPE_H) {
					moveDistance = x - tmoveDistanceX;
					score.stopScoreX();
				} else if (scoreType == SCORE_TYPE_V) {
					moveDistance = y - tmoveDistanceY;
					score.stopScoreY();
				}
			}
		}
		return false;
	}

	protected boolean handlerActionUp(MotionEvent e) {
		int x = (int) e.getX();
		int y = (int) e.getY();
		if (isStartTouchMe && isHandlerTouchEvent() && touchMe(x, y)) {
			int touchEvent = e.getAction();
			score.touchEvent(touchEvent, x, y);
			// A drag stores its travel along the scroll axis and stops the effect.
			if (isScore) {// 拖动
				if (scoreType == SCORE_TYPE_H) {
					moveDistance = x - tmoveDistanceX;
					score.stopScoreX();
				} else if (scoreType == SCORE_TYPE_V) {
					moveDistance = y - tmoveDistanceY;
					score.stopScoreY();
				}
			} else {// 点击
				// A tap leaves moveDistance at 0, so update does no snapping.
				moveDistance = 0;
			}

			boolean isNegative = moveDistance < 0;
			if (Math.abs(moveDistance) > gridMoveSize) {
				if (isNegative) {
					moveDistance = gridMoveSize;
				} else {
					moveDistance = -gridMoveSize;
				}
			}
			// Children get the up only for a tap while nothing is animating; upSelectC takes that
			// child's getSelectComponent().
			if (isScore || isScoreing || score.isXScoll() || score.isYScoll()) {
			} else {
				// 更新所有子控件事件
				int isBreakIndex = -movePos / gridMoveSize;
				for (int i = 0; i < components.size(); i++) {
					if (!isClip || isBreakIndex == i) {
						Component c = components.get(i);
						int xx;
						int yy;
						if (scoreType == SCORE_TYPE_H) {
							// move后x,y相对于显示窗体
							xx = x - this.x - gridMoveSize * i - movePos
									- (gridMoveSize - c.getWidth()) / 2;
							yy = y - (height - c.getHeight()) / 2;
							if (Utils.checkRectInRect(xx, yy, c.getWidth(), c
									.getHeight(), 0, 0, Knight.getWidth(),
									Knight.getHeight())) {
								e.setLocation(xx, yy - this.y);
								if (c.isHandlerTouchEvent()
										&& c.onTouchEvent(e)) {
									upSelectC = c.getSelectComponent();
									e.setLocation(x, y);
									return true;
								}
							}
						} else if (scoreType == SCORE_TYPE_V) {
							// move后x,y相对于显示窗体
							xx = x - (width - c.getWidth()) / 2;
							yy = y - this.y - gridMoveSize * i - movePos
									- (gridMoveSize - c.getHeight()) / 2;
							if (Utils.checkRectInRect(xx, yy, c.getWidth(), c
									.getHeight(), 0, 0, Knight.getWidth(),
									Knight.getHeight())) {
								e.setLocation(xx - this.x, yy);
								if (c.isHandlerTouchEvent()
										&& c.onTouchEvent(e)) {
									upSelectC = c.getSelectComponent();
									e.setLocation(x, y);
									return true;
								}
							}
						}
						e.setLocation(x, y);
					}
				}
			}
			// Reached only when no child consumed the up.
			if (tlistener != null) {
				for (int i = 0; i < tlistener.size(); i++) {
					tlistener.get(i).onTouchUp(this, e);
				}
			}
			return true;
		}
		return false;
	}

	// 判断触摸点是否落在控件区域内（非裁剪时随滑动偏移）
	private boolean touchMe(int x, int y) {

		// Clipped: a fixed rectangle at the setPosition origin, one cell long. Unclipped: the
		// strip's rectangle, shifted by movePos along the scroll axis and as long as resetSize set
		// it.
		if (isClip)
			return Utils.checkPointInRect(x, y, _x, _y, _width, _height);
		else
			return Utils.checkPointInRect(x, y, scoreType == SCORE_TYPE_H ? this.x
					+ movePos
					: this.x, scoreType == SCORE_TYPE_V ? this.y + movePos
					: this.y, _width, _height);
	}

}
