/*
 * End effect that plays one randomly chosen burst animation once. It then keeps its effect alive,
 * drawing nothing, until getMaxFPS updates have passed.
 */
package com.solnonia.love;

import com.cyvolia.kvm.engine.ani.Animation;
import com.cyvolia.kvm.engine.util.Utils;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Platform;

/** 烟花绽放效果 */
class FireworkEndAnimation implements FireworksEffect.EndEffect {

	Animation animation;
	/** 0正常播放 1已播到最后一帧 2播放结束 */
	int status, count;

	public FireworkEndAnimation(int[] aniID) {
		animation = new Animation(aniID[Utils.rand(aniID.length)]);
	}

	@Override
	public boolean paint(Graphics g, FireworksEffect fe, int showx, int showy,
			int frame) {
		if (status < 2)
			animation.draw(g, showx, showy);
		return true;
	}

	@Override
	public boolean update(FireworksEffect fe, int frame) {
		boolean end = true;
		// 播放 getMaxFPS 帧后结束
		int lastIndex = animation.getNowFrameCount() - 1;
		// status becomes 1 when the last frame is reached and 2 when playback wraps back to frame
		// 0, which stops drawing; update returns true only once count passes getMaxFPS.
		if (count++ < Platform.getMaxFPS()) {
			if (status < 2 && animation.getNowFrameIndex() <= lastIndex) {
				animation.update();
				if (animation.getNowFrameIndex() == 0) {
					if (status == 1)
						status = 2;
				} else if (animation.getNowFrameIndex() == lastIndex) {
					status = 1;
				}
			}
			end = false;
		}
		return end;
	}
}
