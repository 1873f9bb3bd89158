/*
 * Draws a MovieData's rows at a position for the current frame index and maps touch points to hit
 * ids. Every paint and touch method returns early when no MovieData is attached; the centred
 * variants take their origin from Knight.
 */
package com.cyvolia.kvm.engine.movie;

import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.util.Utils;
import com.cyvolia.kvm.platform.Graphics;

public class Movie {

	public Movie(int movieID) {
		setMovieData(movieID);
	}

	int speed = 0;
	int index = 0;
	MovieData md = null;

	public void setMovieData(int movieID) {

	}

	public void paint(Graphics g, int x, int y) {
		if (md != null) {
			MovieDataRow[] mdr = md.mdrs;
			for (int i = 0; i < mdr.length; i++) {
				mdr[i].paint(g, x, y, index);
			}
		}
	}

	public void paintToCenter(Graphics g) {
		if (md != null) {
			MovieDataRow[] mdr = md.mdrs;
			int x = Knight.getCenterX();
			int y = Knight.getCenterY();
			for (int i = 0; i < mdr.length; i++) {
				mdr[i].paint(g, x, y, index);
			}
		}
	}

	/**
	 * Draws the given frame; the parameter shadows the index field, which stays unchanged.
	 */
	public void paintIndex(Graphics g, int x, int y, int index) {
		if (md != null) {
			MovieDataRow[] mdr = md.mdrs;
			for (int i = 0; i < mdr.length; i++) {
				mdr[i].paint(g, x, y, index);
			}
		}
	}

	public void update() {

	}

	public int onTouchEventToCenter(int pointX, int pointY) {
		return onTouchEvent(pointX, pointY, Knight.getCenterX(),
				Knight.getCenterY());
	}

	/**
	 * 返回 单击事件id ，-1 表示无效
	 * 
	 * @param pointX
	 * @param pointY
	 * @param drawX
	 * @param drawY
	 * @return
	 */
	public int onTouchEvent(int pointX, int pointY, int drawX, int drawY) {
		if (md == null) {
			return -1;
		} else {
			if (md.hits == null || md.hits.length < 1) {
				return -1;
			}
			// each hit entry is 5 shorts: id, x, y, width, height
			for (int i = md.hits.length - 1; i > -1; i--) {
				MovieDataRow mdr = md.hits[i];
				if (mdr.bools[index] != 0) {
					for (int j = 0; j < mdr.datas.length; j += 5) {
						// Offsets are relative to the draw origin: drawX 100 and x 10 give a left
						// edge of 110.
						if (Utils.checkPointInRect(pointX, pointY, drawX
								+ mdr.datas[j + 1], drawY + mdr.datas[j + 2],
								mdr.datas[j + 3], mdr.datas[j + 4])) {
							return mdr.datas[j];
						}
					}
				}
			}
			return -1;
		}
	}

	public void setShwoType(int showType) {

	}

	public void setShowSpeed(int speed) {

	}

}
