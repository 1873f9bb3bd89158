/*
 * Wraps one positioned, id-tagged Animation that its owner updates and draws each frame; it flags
 * itself for removal once the animation reports isOver.
 */
package com.solnonia.fight;

import com.cyvolia.kvm.engine.ani.Animation;
import com.cyvolia.kvm.platform.Graphics;

public class FightAnimation {
	public Animation animation = null;
	public int count = 0;
	public boolean remove = false;
	public int x;
	public int y;
	public int id;
	public int flag;

	public void releaseRes() {
		if (animation != null) {
			animation.releaseRes();
		}
	}

	public void set(int aniID, int id) {
		this.id = id;
		// Ids below 1 fall back to 146, and an existing Animation is re-pointed with setAni rather
		// than rebuilt.
		if (aniID < 1) {
			aniID = 146;
		}
		if (animation == null) {
			animation = new Animation(aniID);
		} else {
			animation.setAni(aniID);
		}
	}

	public void paint(Graphics g, int frame, boolean zhu) {
		animation.draw(g, x,y );
	}

	public void update(int frame) {
		animation.update();
		if (animation.isOver) {
			remove = true;
		}
	}
}
