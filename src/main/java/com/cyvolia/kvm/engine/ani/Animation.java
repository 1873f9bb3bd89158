/*
 * Plays back an Ani obtained from ResManager3. It keeps the current state and dir, the frame
 * within that direction, and the direction's cell start, cell count and paint flag, and update
 * advances frames by counting calls against each cell's time. setAni resets playback, selects
 * state 0 with the Ani's initial direction, and caches two rectangles: the union of all cells, and
 * the rectangle of state 0, dir 0. Every change of state or dir goes through setStateAndDir, which
 * recomputes the cached direction data in updateData. The size methods fold cell rectangles
 * together with check and then widen the result by the leftmost and topmost offsets.
 */
package com.cyvolia.kvm.engine.ani;

import com.cyvolia.kvm.engine.res.AniCell;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.engine.util.PositionSize;
import com.cyvolia.kvm.platform.Graphics;

public class Animation {

	Ani ani = null;
	
	public Animation() {
	}

	public Animation(int aniID) {
		setAni(aniID);
	}

	public Ani getAni() {
		return ani;
	}

	/** 设置使用的动画   */
	public final void setAni(int aniID) {
	    // Asking for the Ani already held returns at once and keeps frame, state and resources;
	    // otherwise the old Ani's images are released first.
	    if (ani != null) {
	        if (ani.keyID == aniID) {
	            return;
	        }
	        releaseRes();
	    }
		// After reinit, state and dir are -1, so setState(0) is never skipped as unchanged. It
		// leaves dir at -1, and setDir then applies the Ani's initial direction.
		reinit();
		if (aniID == -1) {
            ani = null;
        }
		else {
            ani = ResManager3.getAni(aniID);
            if (ani != null) {
                setState(0);
                setDir(ani.getInitDir(0));
                
                // Both PositionSize objects are created once and refilled in place by later setAni
                // calls, so callers that hold them see the new values.
                if (maxSize == null) {
                    maxSize = new PositionSize();
                }
                updateMaxPositionSize(maxSize);
                if (defaultSize == null) {
                    defaultSize = new PositionSize();
                }
                // Covers state 0 with dir 0; if state 0 cannot be looked up, updatePositionSize
                // leaves it cleared.
                updatePositionSize(defaultSize, 0, 0);
            }
        }
	}
	
	public PositionSize getDefaultSize() {
	    return defaultSize;
	}
		
	/** 获取当前动画所有帧画面占用的最大矩形  合并所有状态，所有方向，所有帧的矩形  */
	PositionSize maxSize = null;
	
	PositionSize defaultSize = null;
	
	public PositionSize getMaxRect() {		
		return maxSize;
	}
	
	/** 最大的topx  */
	public int getMaxTopx() {
		return (maxSize == null) ? 0 : maxSize.x;
	}
	
	/** 最大的topy  */
	public int getMaxTopy() {
		return (maxSize == null) ? 0 : maxSize.y;
	}
	
	/** 最大的宽  */
	public int getMaxWidth() {
		return maxSize.width;
	}
	
	/** 最大的高  */
	public int getMaxHeight() {
		return maxSize.height;
	}
	
	/** 零时数据  */
	int _frameTime = 0;

	public void initRes() {
	    if (ani != null) {
	        ani.initRes();
        }
	}
	
	public void releaseRes() {
	    if (ani != null) {
	        ani.releaseRes();
	    }
	}

	void reinit() {
		// Puts playback back to no state and no direction; -1 makes the next setStateAndDir call
		// always apply.
		state = -1;
		dir = -1;
		frame = 0;	
		frameCount = 0;
		isOver = false;
		flag = 0;
		dirFrameStartIndex = 0;
	}

	int state = -1;

	public void setState(int state) {
		setStateAndDir(state, dir);
	}
	
	public void setStateAndDir(int state, int dir) {
	    // Returns when neither value changes, so calling this on every tick does not restart the
	    // frame. A state the Ani lacks, or no Ani at all, leaves everything unchanged.
	    if (this.state == state && this.dir == dir) {
            return;
        }
		if (ani != null && ani.isState(state)) {
			this.state = state;
			this.dir = dir;
			updateData();
		}
	}
	
	public int getState() {
		return state;
	}
	
	int dir = -1;

	public void setDir(int dir) {
		setStateAndDir(state, dir);
	}
	
	void updateData() {
		if (ani != null) {	
			// Every accepted change of state or direction restarts from frame 0 and overwrites any
			// flag set through setFlag.
			frame = 0;
			isOver = false;
			frameCount = ani.getStateDirFrameCount(state, dir);
			dirFrameStartIndex = ani.getStateDirFrameStartIndex(state, dir);
			flag = ani.getStateDirFrameFlag(state, dir);
		}
	}
	
	//标记左右翻转
	byte flag;
	
	public void setFlag(byte flag) {
		this.flag = flag;
	}
	
	public int getDir() {
		return dir;
	}
	
	int frame;
	
	/** 当前状态当前方向的第几帧  */
	public int getNowFrameIndex() {
		return frame;
	}
	
	/** 设置动画当前帧数  */
	public void setNowFrameIndex(int index) {
		// Out-of-range indexes are ignored; with a frame count of 0, no index is accepted.
		if (index >= 0 && index < getNowFrameCount()) {
			frame = index;			
		}
	}
	
	/** 当前状态当前方向的帧总数  */
	public int getNowFrameCount() {
		return frameCount;
	}
	
	int frameCount;
	
	int dirFrameStartIndex;	
	
	public boolean isOver;
	
	/** 计算具体一段动画效果所用时间 startFrame、endFrame 为一个方向帧动画组内索引
	 *                      传入startFrame=-1,endFrame=-1则是整个方向动画所用时间
	 *                      endFrame超出该方向帧数时，超出部分每帧按2计 */
	public int getShowNeedTime(int state, int dir, int startFrame, int endFrame) {
		// Trace for a direction starting at cell 10 with 6 cells: end is 16 and v_count is 6.
		// startFrame 2 with endFrame 4 sums cells 12 and 13. endFrame 8 adds (8 - 6) * 2 = 4 and
		// sums cells 12 to 15. endFrame -1 sums through cell 15. An Ani must be set.
		Ani.AniState aniState = ani.aniStates[state];
		int show = 0;
		int startIndex = ani.getStateDirFrameStartIndex(state, dir);
		int end = startIndex + ani.getStateDirFrameCount(state, dir);
		int v_count = end - startIndex; //这个方向的帧数
		int v_end = end; //这个方向结束的下标

		if (startFrame != -1) {
            startIndex = startIndex + startFrame;
        }
		if (endFrame > v_count) {
            show += (endFrame - v_count) * 2;
        }
        else {
            if (endFrame != -1) {
                // 截到endFrame为止
                v_end = end - (v_count - endFrame);
            }
        }
		for (int i = startIndex; i < v_end; i++) {
			AniCell aniCell = aniState.cells[i];
			show += aniCell.getTime();
		}
		return show;
	}
	
	/** 计算当前动画状态动画所用时间  */
	public int getNowShowNeedTime() {
		Ani.AniState aniState = ani.aniStates[state];
		// Uses the cached start and count of the current direction, so the sum covers the same
		// cells that update steps through.
		int end = dirFrameStartIndex + frameCount;
		int show = 0;
		for (int i = dirFrameStartIndex; i < end; i++) {
			AniCell aniCell = aniState.cells[i];
			show += aniCell.getTime();
		}
		return show;
	}
	
	/** 当前方向  */
	public PositionSize getNowPositionSize() {
		// Returns a new object; updateNowPositionSize computes the same result into an object the
		// caller owns, clearing it first.
		PositionSize max = new PositionSize();
		Ani.AniState aniState = ani.aniStates[state];
		int end = dirFrameStartIndex + frameCount;	
		for (int i = dirFrameStartIndex; i < end; i++) {
			AniCell aniCell = aniState.cells[i];
			check(max, aniCell);
		}		
		// check leaves width as the extent right of the origin; adding |x| covers the part left of
		// it when x is negative, so the result spans from x to the rightmost edge.
		max.width = max.width + Math.abs(max.x);
		max.height = max.height + Math.abs(max.y);
		return max;
	}
	
	public void updateNowPositionSize(PositionSize max) {
		max.clear();
		Ani.AniState aniState = ani.aniStates[state];
		int end = dirFrameStartIndex + frameCount;	
		for (int i = dirFrameStartIndex; i < end; i++) {
			AniCell aniCell = aniState.cells[i];
			check(max, aniCell);
		}		
		max.width = max.width + Math.abs(max.x);
		max.height = max.height + Math.abs(max.y);
	}
	
	/** 获取状态状态下某状态下的动画占帧矩形 */
	public PositionSize getPositionSize(int state, int dir) {
		PositionSize max = new PositionSize();
		Ani.AniState aniState = ani.aniStates[state];
		int startIndex = ani.getStateDirFrameStartIndex(state, dir);
		int end = startIndex + ani.getStateDirFrameCount(state, dir);
		for (int i = startIndex; i < end; i++) {
			AniCell aniCell = aniState.cells[i];
			check(max, aniCell);
		}
		max.width = max.width + Math.abs(max.x);
		max.height = max.height + Math.abs(max.y);
		return max;
	}
	
	public void updatePositionSize(PositionSize max, int state, int dir) {
		max.clear();
		Ani.AniState aniState;
        try {
            aniState = ani.aniStates[state];
        } catch (Exception e) {
            return;
        }
		int startIndex = ani.getStateDirFrameStartIndex(state, dir);
		int end = startIndex + ani.getStateDirFrameCount(state, dir);
		for (int i = startIndex; i < end; i++) {
			AniCell aniCell = aniState.cells[i];
			check(max, aniCell);
		}
		max.width = max.width + Math.abs(max.x);
		max.height = max.height + Math.abs(max.y);
	}
	
	/** 获取状态方向下某帧画面占帧矩形大小 */
	public PositionSize getPositionSize(int state, int dir, int frame) {
		PositionSize max = new PositionSize();
		Ani.AniState aniState = ani.aniStates[state];
		// frame is an index within the direction; adding the direction's start index turns it into
		// a cell index.
		frame = ani.getStateDirFrameStartIndex(state, dir) + frame;
		AniCell aniCell = aniState.cells[frame];
		check(max, aniCell);
		max.width = max.width + Math.abs(max.x);
		max.height = max.height + Math.abs(max.y);
		return max;
	}

    public void updatePositionSize(PositionSize max, int state, int dir, int frame) {
        max.clear();
        Ani.AniState aniState = ani.aniStates[state];
        frame = ani.getStateDirFrameStartIndex(state, dir) + frame;
        AniCell aniCell = aniState.cells[frame];
        check(max, aniCell);
        max.width = max.width + Math.abs(max.x);
        max.height = max.height + Math.abs(max.y);
    }
	
	/** 计算这个动画的Min/Max矩形，以左上为原点  */
	public PositionSize getMaxPositionSize() {
		// Folds every cell of every state regardless of direction; without an Ani, no cell is
		// folded in.
		PositionSize max = new PositionSize();
		if (ani != null) {
		    for (int i = 0; i < ani.aniStates.length; i++) {
		        Ani.AniState aniState = ani.aniStates[i];
		        for (int j = 0; j < aniState.cells.length; j++) {
		            AniCell aniCell = aniState.cells[j];
		            check(max, aniCell);
		        }
		    }
		}
		max.width = max.width + Math.abs(max.x);
		max.height = max.height + Math.abs(max.y);
		return max;
	}
	
	public void updateMaxPositionSize(PositionSize max) {
		max.clear();
	    for (int i = 0; i < ani.aniStates.length; i++) {
	        Ani.AniState aniState = ani.aniStates[i];
	        for (int j = 0; j < aniState.cells.length; j++) {
	            AniCell aniCell = aniState.cells[j];
	            check(max, aniCell);
	        }
	    }
		max.width = max.width + Math.abs(max.x);
		max.height = max.height + Math.abs(max.y);
	}
	
	/** 将帧画面的矩形合并进a  */
	void check(PositionSize a, AniCell aniCell) {
		// Example starting from x 0 and width 0: a cell at topx -10 with width 30 gives x -10 and
		// width 20, the part right of 0. A second cell at topx 5 with width 10 reaches only 15, so
		// width stays 20, and callers then add |x| for a final width of 30. A cell lying wholly
		// left of 0 adds no width. Heights follow the same rules using topy.
		a.x = Math.min(a.x, aniCell.getTopx());
		a.y = Math.min(a.y, aniCell.getTopy());
		
		if (aniCell.getTopx() <= 0) {
		    if (Math.abs(aniCell.getTopx()) >= aniCell.getWidth()) {
                a.width = Math.max(a.width, 0);
            }
		    else {
                a.width = Math.max(a.width, aniCell.getWidth() - Math.abs(aniCell.getTopx()));
            }
		} else {
		    a.width = Math.max(a.width, aniCell.getTopx() + aniCell.getWidth());
		}
		
        if (aniCell.getTopy() <= 0) {
            if (Math.abs(aniCell.getTopy()) >= aniCell.getHeight()) {
                a.height = Math.max(a.height, 0);
            }
            else {
                a.height = Math.max(a.height, aniCell.getHeight() - Math.abs(aniCell.getTopy()));
            }
        } else {
            a.height = Math.max(a.height, aniCell.getTopy() + aniCell.getHeight());
        }
	}
	
	/** 画当前状态当前方向当前帧  */
	public void draw(Graphics g, int showx, int showy) {
		if (ani != null) {
			// Draws with the cached start index and flag, so a flag set through setFlag applies
			// until the next change of state or dir.
			ani.draw(g, showx, showy, state, dirFrameStartIndex, frame, flag);
		}
	}
	
	/**
	 * Draws any state, dir and frame directly, without touching playback state.
	 */
	public void draw(Graphics g, int showx, int showy, int state, int dir, int frame) {
		if (ani != null) {
			ani.draw(g, showx, showy, state, dir, frame);
		}
	}
	
	private boolean updateFrame = false;
	
	public boolean isUpdateFrame() {
		return updateFrame;
	}	
		
	/** 更新动画帧  */
	public void update() {
		// isOver and updateFrame are cleared on every call, so each is true only on the call where
		// the frame advanced or wrapped.
		isOver = false;
		updateFrame = false;
		if (ani != null) {
			int index = dirFrameStartIndex + frame;

			AniCell cell;
			try {
			    cell = ani.aniStates[state].cells[index];
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
			// A cell with time t is shown for t + 1 calls, because _frameTime counts from 0 up to
			// t and the call that finds it at t advances. Example: time 2 gives calls at 0 and 1,
			// then the call at 2 advances. Moving past the last frame wraps to 0 and sets isOver.
			if (_frameTime >= cell.getTime()) {
				_frameTime = 0;
				frame++;
				updateFrame = true;
				if (frame >= frameCount) {
					frame = 0;
					_frameTime = 0;
					isOver = true;
				}
			} else {
				_frameTime++;
			}
		}
	}
}
