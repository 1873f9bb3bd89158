/*
 * Holds a door's destination as read from the sprite's init stream: a target ID, a target X and Y,
 * and the direction the player should face. Getters expose these values, and the draw and update
 * hooks do nothing.
 */
package com.solnonia.sprite;

import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.scene.Sprite;
import com.cyvolia.kvm.engine.scene.SpriteLogic;
import com.cyvolia.kvm.platform.Graphics;

public class DoorSpriteLogic implements SpriteLogic {
	private Sprite sprite = null;
	private int targetID;
	private int targetX;
	private int targetY;
	private byte playerDir;

	public void onDrawTop(Graphics g) {
	}

	public void onDrawBottom(Graphics g) {

	}

	public void updateLogic() {

	}

	/**
	 * Fields are read in a fixed order, three shorts then one byte, so the stream layout must
	 * match exactly.
	 */
	public void onLogicInit(ByteInputStream mis) {
		targetID = mis.readShort();
		targetX = mis.readShort();
		targetY = mis.readShort();
		playerDir = mis.readByte();
	}

	public void setSprite(Sprite sprite) {
		this.sprite = sprite;
	}

	public Sprite getSprite() {
		return this.sprite;
	}

	public int getTargetID() {
		return targetID;
	}

	public int getTargetX() {
		return targetX;
	}

	public int getTargetY() {
		return targetY;
	}

	public byte getPlayerDir() {
		return playerDir;
	}

}
