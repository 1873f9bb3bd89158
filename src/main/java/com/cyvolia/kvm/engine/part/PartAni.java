/*
 * Part that draws one animation offset by (cx, cy) from its screen position. The id and placement
 * come either from setAni and setAniOfLeftTop or from loadBin. After loadBin, the Animation is
 * built on the first paint, with the stream's state and direction, and update only advances it
 * after that.
 */
package com.cyvolia.kvm.engine.part;

import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.ani.Animation;
import com.cyvolia.kvm.engine.util.PositionSize;
import com.cyvolia.kvm.platform.Graphics;

public class PartAni extends Part {
	Animation animation = null;
	int aniID = -1;
	public int cx = 0, cy = 0;
	int aniState = 0, aniDir = 0;

	private int mwidth, mheight;

	public PartAni() {
		super();
		type = PartType.TYPE_ANI;
	}

	public Animation getAnimation() {
		return animation;
	}

	@Override
	public void releaseRes() {
		if (animation != null) {
			animation.releaseRes();
			animation = null;
		}
	}

	/**
	 * Reuses an existing Animation and reloads it only when the id changes; the part's size is
	 * taken from the largest frame box.
	 */
	public void setAni(int ani) {
		if (animation == null) {
			animation = new Animation();
			animation.setAni(ani);
		} else if (aniID != ani) {
			animation.releaseRes();
			animation.setAni(ani);
		}
		aniID = ani;
		PositionSize ps = animation.getMaxPositionSize();
		this.width = ps.width;
		this.height = ps.height;
	}

	public void setAniOfLeftTop(int ani) {
		if (animation == null) {
			animation = new Animation();
			animation.setAni(ani);
		} else if (aniID != ani) {
			animation.releaseRes();
			animation.setAni(ani);
		}
		aniID = ani;
		PositionSize ps = animation.getMaxPositionSize();
		// Shifts the anchor so the box's top-left lands at the old (cx, cy): with cx 0 and a box x
		// of -8, cx becomes 8.
		cx -= ps.x;
		cy -= ps.y;
		this.width = ps.width;
		this.height = ps.height;
	}

	/**
	 * Reads the key from the loaded animation, not the aniID field.
	 */
	public int getAniID() {
		return animation.getAni().keyID;
	}

	public void setState(int state) {
		animation.setState(state);
	}

	@Override
	public void loadBin(ByteInputStream bis) {
		aniID = bis.readShort();
		cx = bis.readShort();
		cy = bis.readShort();
		aniState = bis.readByte();
		aniDir = bis.readByte();
		this.x = bis.readShort();
		this.y = bis.readShort();
		this.width = bis.readShort();
		this.height = bis.readShort();
		// The stream gives the anchor in the same space as x and y; subtracting makes it relative
		// to the part, so cx 120 with x 100 becomes 20.
		cx -= x;
		cy -= y;
	}

	@Override
	public void paintComponent(Graphics g, int showx, int showy, int frame) {
		if (aniID != -1) {
			if (animation == null) {
				animation = new Animation();
				animation.setAni(aniID);
				animation.setState(aniState);
				animation.setDir(aniDir);
			}
			animation.draw(g, cx + showx, cy + showy);
		}
	}

	@Override
	public void updateComponent(int frame) {
		if (aniID != -1 && animation != null) {
			animation.update();
		}
	}

}
