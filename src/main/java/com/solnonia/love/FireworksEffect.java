/*
 * One rocket that moves toward its end point by speed on each update. It then hands update and
 * paint to its end effect, and removes itself from its parent when that effect reports it is
 * finished, or at once if it has none. The flight animation runs and draws only while y is above
 * the screen height.
 */
package com.solnonia.love;

import com.solnonia.tool.Tools;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.ani.Animation;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.util.Utils;
import com.cyvolia.kvm.platform.Graphics;

class FireworksEffect extends Part {
	/** 烟花绽放效果 */
	interface EndEffect {
		abstract boolean paint(Graphics g, FireworksEffect fe, int showx,
				int showy, int frame);

		/** @return 结束 true */
		abstract boolean update(final FireworksEffect fe, int frame);
	}

	public EndEffect endEffect;
	/** 目的地 */
	int ex, ey;
	/** 速度 */
	int speed;
	/** 发光量 */
	final int luminance = 0x24;

	Animation animation;

	/**
	 * True once both x and y equal the end point; Fireworks reads it to add luminance to its
	 * background alpha.
	 */
	boolean isEnd;
	int alpha;

	public FireworksEffect(int[] resID) {
		animation = new Animation(resID[Utils.rand(resID.length)]);
	}

	public void setEndPosition(int x, int y) {
		ex = x;
		ey = y;
	}

	@Override
	protected void updateComponent(int frame) {
		isEnd = true;
		if (x != ex) {
			isEnd = false;
			x = Tools.followingXY(x, ex, speed);
		}
		if (y != ey) {
			isEnd = false;
			y = Tools.followingXY(y, ey, speed);
		}
		if (isEnd) {
			alpha = luminance;
			if (endEffect != null) {
				boolean end = endEffect.update(this, frame);

				if (end) {
					clearParent();
				}
			} else {
				clearParent();
			}
		} else if (y < Knight.getHeight()) {
			animation.update();
		}
	}

	@Override
	public void paintComponent(Graphics g, int xx, int yy, int frame) {
		if (isEnd) {
			if (endEffect != null) {
				endEffect.paint(g, this, xx, yy, frame);
			}
		} else if (y < Knight.getHeight()) {
			animation.draw(g, xx, yy);
		}
	}

}
