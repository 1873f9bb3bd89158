/*
 * A positioned sprite whose appearance comes from one of four resource kinds held in resType: a
 * whole image, one clip of an image, a Cell, or an Animation. loadRes reads the kind, its
 * parameters and then the position from a stream; the changeTo methods switch kinds and drop any
 * previous Animation. drawSprite anchors images at bottom-centre, adds jumpZ to y and brackets the
 * drawing with the attached SpriteLogic's onDrawBottom and onDrawTop hooks. update advances
 * animations and runs the logic, and updateSpriteXywh writes the sprite's bounds into
 * positionSize.
 */
package com.cyvolia.kvm.engine.scene;

import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.ani.Animation;
import com.cyvolia.kvm.engine.part.Cell;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.engine.util.PositionSize;
import com.cyvolia.kvm.engine.util.Utils;
import com.cyvolia.kvm.platform.Debug;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

public class DefaultSprite implements Sprite {

	public static final byte SpriteRes_Type_Png = 1;
	public static final byte SpriteRes_Type_Pngc = 2;
	public static final byte SpriteRes_Type_Cell = 3;
	public static final byte SpriteRes_Type_Ani = 4;

	protected SpriteKey key = null;
	protected int x, y;
	protected int jumpZ;
	private byte resType;

	private int resID;
	private int pngcClipIndex; // clip index in pngc
	private byte flag; // same as Graphics flag

	protected boolean clear = false;

	PositionSize positionSize = new PositionSize();

	public Animation animation = null;

	protected SpriteLogic spriteLogic = null;

	protected boolean visible = true;

	protected boolean isUpdate = true;

	public boolean inScreen = true;

	public DefaultSprite() {
		key = SpriteKey.defaultKey;
	}

	/**
	 * A type of 0 shares SpriteKey.defaultKey instead of creating a new key.
	 */
	public DefaultSprite(byte type, long id) {
		if (type != 0) {
			key = new SpriteKey(type, id);
		} else {
			key = SpriteKey.defaultKey;
		}
	}

	public SpriteKey getEntityKey() {

		return key;
	}

	public boolean isVisible() {

		return visible;
	}

	public void setVisible(boolean visible) {

		this.visible = visible;
	}

	public void setClear(boolean clear) {
		this.clear = clear;
	}

	public boolean isClear() {
		return clear;
	}

	public boolean isUpdate() {
		return isUpdate;
	}

	public void paint(Graphics g, int sceneOffx, int sceneOffy, int frame) {

		drawSprite(g, x + sceneOffx, y + sceneOffy, frame);
	}

	public void update(int frame, int sceneOffx, int sceneOffy) {

		if (isUpdate) {
			if (resType == SpriteRes_Type_Ani) {
				animation.update();
				// inScreen is recomputed only for animated sprites and only from x: with sceneOffx
				// 200 and a width of 480, x from 200 to 680 counts as on screen.
				if (x >= sceneOffx && x <= Knight.getWidth() + sceneOffx) {
					inScreen = true;
				} else {
					inScreen = false;
				}
			}

			if (spriteLogic != null) {
				spriteLogic.updateLogic();
			}
		}
	}

	public boolean isInScreen() {

		return inScreen;
	}

	public int getX() {

		return x;
	}

	public int getY() {

		return y;
	}

	public void setXY(int new_x, int new_y) {
		x = new_x;
		y = new_y;
	}

	public void setSpriteLogic(SpriteLogic slogic) {
		// Passing null detaches the current logic by clearing its sprite link; a non-null logic is
		// linked back to this sprite.
		if (spriteLogic != null && slogic == null) {
			spriteLogic.setSprite(null);
			spriteLogic = null;
		} else {
			spriteLogic = slogic;
			if (spriteLogic != null)
				spriteLogic.setSprite(this);
		}
	}

	public SpriteLogic getSpriteLogic() {
		return spriteLogic;
	}

	public final void setFlag(byte flag) {
		this.flag = flag;
	}

	// ///////////////////////////////////////////////////////////////////

	public final void drawSprite(Graphics g, int frame) {
		drawSprite(g, x, y, frame);
	}

	public final void drawSprite(Graphics g, int showx, int showy, int frame) {
		// An invisible sprite returns before either logic hook runs.
		if (!visible)
			return;

		if (spriteLogic != null)
			spriteLogic.onDrawBottom(g);

		showy += jumpZ;

		// For the image and cell kinds, a missing resource returns early and skips onDrawTop; a
		// failing clip paint is only logged, and drawing continues.
		switch (resType) {
		case SpriteRes_Type_Png: {
			Pngc pngc = ResManager.getInstance().getPngc(resID);
			if (pngc != null) {
				pngc.paint(g, showx - pngc.getWidth() / 2, showy - pngc.getHeight(), flag);
			} else {
				return;
			}
		}
			break;
		case SpriteRes_Type_Pngc: {
			Pngc pngc = ResManager.getInstance().getPngc(resID);
			if (pngc != null) {
				try {
					pngc.paintClip(g, showx - pngc.getClipw(pngcClipIndex) / 2, showy - pngc.getCliph(pngcClipIndex),
							pngcClipIndex, flag);
				} catch (Exception e) {
					Debug.print("xxxxxxxxxxxxxxxxxxxx" + resID + ", " + pngcClipIndex);
				}
			} else {
				return;
			}
		}
			break;
		case SpriteRes_Type_Cell: {
			Cell cell = ResManager3.getCell(resID);
			if (cell != null) {
				cell.setPosition(showx, showy);
				// The sprite's flag is applied to g only for the cell paint, and the previous flag
				// is restored afterwards.
				int oldflag = g.getFlag();
				g.setFlag(flag);
				cell.setPosition(showx, showy);
				cell.paint(g, frame);
				g.setFlag(oldflag);
			} else {
				return;
			}
		}
			break;
		case SpriteRes_Type_Ani:
			// Animations are drawn at the raw position, without the bottom-centre adjustment.
			animation.draw(g, showx, showy);
			break;
		default:
			break;
		}

		if (spriteLogic != null)
			spriteLogic.onDrawTop(g);
	}

	public final void updateSpriteAni(int frame) {
		if (resType == SpriteRes_Type_Ani) {
			animation.update();
		}
	}

	public final void updateSpriteXywh() {
		switch (resType) {
		case SpriteRes_Type_Png: {
			Pngc pngc = ResManager.getInstance().getPngc(resID);
			if (pngc != null) {
				// Bounds are bottom-centred on (x, y): a 40x60 image at (100, 200) gives x 80, y
				// 140, width 40, height 60. A nonzero flag passes them through
				// Utils.setPSToFlagPS.
				positionSize.x = x - pngc.getImageWidth() / 2;
				positionSize.y = y - pngc.getImageHeight();
				positionSize.width = pngc.getImageWidth();
				positionSize.height = pngc.getImageHeight();
				if (flag != 0)
					Utils.setPSToFlagPS(positionSize, positionSize, 0, x, y, flag);
			}
		}
			break;
		case SpriteRes_Type_Pngc: {
			Pngc pngc = ResManager.getInstance().getPngc(resID);
			if (pngc != null) {
				positionSize.width = pngc.getClipw(pngcClipIndex);
				positionSize.height = pngc.getCliph(pngcClipIndex);
				positionSize.x = x - positionSize.width / 2;
				positionSize.y = y - positionSize.height;
				if (flag != 0)
					Utils.setPSToFlagPS(positionSize, positionSize, 0, x, y, flag);
			}
		}
			break;
		case SpriteRes_Type_Cell:
			// The cell's width and height come from loadRes; only the position is recomputed here.
			positionSize.x = x - positionSize.width / 2;
			positionSize.y = y - positionSize.height;
			if (flag != 0)
				Utils.setPSToFlagPS(positionSize, positionSize, 0, x, y, flag);
			break;
		case SpriteRes_Type_Ani:
			// The animation's bounds are rebuilt from scratch and passed through
			// Utils.setPSToFlagPS even when flag is 0.
			positionSize.clear();
			animation.updateNowPositionSize(positionSize);
			Utils.setPSToFlagPS(positionSize, positionSize, 0, x, y, flag);
			break;
		default:
			break;
		}
	}

	public final void loadRes(ByteInputStream bis) {
		resType = bis.readByte();

		Debug.print("精灵资源类型" + resType);

		switch (resType) {
		case SpriteRes_Type_Png:
			// Java evaluates arguments left to right, so the stream holds the id first, then the
			// clip index or flag in the order listed. A whole image uses clip index -1, which
			// changeToPngc maps to SpriteRes_Type_Png.
			changeToPngc(bis.readShort(), -1, bis.readByte());
			break;
		case SpriteRes_Type_Pngc:
			changeToPngc(bis.readShort(), bis.readByte(), bis.readByte());
			break;
		case SpriteRes_Type_Cell:
			changeToCell(bis.readShort(), bis.readByte());
			positionSize.width = bis.readShort();
			positionSize.height = bis.readShort();
			break;
		case SpriteRes_Type_Ani:
			// This case falls through to default, which only breaks; no flag is read for
			// animations.
			changeToAnimation(bis.readShort(), bis.readByte(), bis.readByte());
		default:
			break;
		}

		// The position follows the resource parameters for every kind, including unknown kinds,
		// which read nothing else.
		x = bis.readShort();
		y = bis.readShort();
	}

	public final void changeToAnimation(int newResID, int state, int dir) {
		resID = newResID;

		Debug.print("xxxxxxxxxxx changeToAnimation，resID=" + newResID + ", state=" + state + ", dir=" + dir);
		// An existing Animation is reused and pointed at the new id before its resources are
		// initialised and its state and direction are set.
		if (animation != null) {
			animation.setAni(newResID);
		} else {
			animation = new Animation();
			animation.setAni(newResID);
		}
		animation.initRes();
		animation.setState(state);
		animation.setDir(dir);
		resType = SpriteRes_Type_Ani;
	}

	public final void changeToPngc(int newResID, int pngcClipIndex, int flag) {
		if (animation != null) {
			animation.releaseRes();
			animation = null;
		}
		this.resID = newResID;
		ResManager.getInstance().getPngc(resID);
		this.pngcClipIndex = pngcClipIndex;
		this.flag = (byte) flag;
		// Clip index -1 selects the whole-image kind; any other value selects a single clip.
		resType = pngcClipIndex == -1 ? SpriteRes_Type_Png : SpriteRes_Type_Pngc;
	}

	public final void changeToCell(int newResID, int flag) {
		if (animation != null) {
			animation.releaseRes();
			animation = null;
		}
		resType = SpriteRes_Type_Cell;
		this.resID = newResID;
		Cell cell = ResManager3.getCell(resID);
		if (cell != null)
			cell.initRes();
		this.flag = (byte) flag;
	}

	public void release() {
		// Image ids are released through ResManager and animations release their own resources;
		// cells are not released here.
		switch (resType) {
		case SpriteRes_Type_Png:
			ResManager.getInstance().releasePngc(resID);
			break;
		case SpriteRes_Type_Pngc:
			ResManager.getInstance().releasePngc(resID);
			break;
		case SpriteRes_Type_Ani:
			animation.releaseRes();
			break;
		default:
			break;
		}
	}

	public final byte getResType() {
		return resType;
	}

	public final int getResID() {
		return resID;
	}

	public final int getPngcClipIndex() {
		return pngcClipIndex;
	}

}
