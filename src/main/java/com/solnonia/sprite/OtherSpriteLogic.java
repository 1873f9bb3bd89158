/*
 * Sprite logic whose draw, update and init hooks do nothing; it only stores the sprite it is
 * given, cast to DefaultSprite, and returns it.
 */
package com.solnonia.sprite;

import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.scene.DefaultSprite;
import com.cyvolia.kvm.engine.scene.Sprite;
import com.cyvolia.kvm.engine.scene.SpriteLogic;
import com.cyvolia.kvm.platform.Graphics;

public class OtherSpriteLogic implements SpriteLogic {

	private DefaultSprite dsprite = null;

	public void onDrawTop(Graphics g) {
	}

	public void onDrawBottom(Graphics g) {

	}

	public void updateLogic() {

	}

	public void onLogicInit(ByteInputStream mis) {
		
	}

	public void setSprite(Sprite sprite) {
		dsprite = (DefaultSprite) sprite;
	}

	public Sprite getSprite() {
		return dsprite;
	}
	/**
	 * Returns the stored sprite typed as DefaultSprite, or null before setSprite is called.
	 */
	public DefaultSprite getDefaultSprite(){
		return dsprite;
	}
}
