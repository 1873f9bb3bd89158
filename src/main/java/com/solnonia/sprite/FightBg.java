/*
 * Sprite logic with no drawing or update behaviour. It only keeps its sprite as a DefaultSprite
 * and, on init, skips one UTF string from the stream.
 */
package com.solnonia.sprite;

import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.scene.DefaultSprite;
import com.cyvolia.kvm.engine.scene.Sprite;
import com.cyvolia.kvm.engine.scene.SpriteLogic;
import com.cyvolia.kvm.platform.Graphics;

public class FightBg implements SpriteLogic {
	private DefaultSprite dsprite = null;

	public void onDrawTop(Graphics g) {
	}

	public void onDrawBottom(Graphics g) {

	}

	@Override
	public void updateLogic() {

	}

	@Override
	public void onLogicInit(ByteInputStream mis) {
		// background key is read but not used
		mis.readUTF();

	}

	@Override
	public void setSprite(Sprite sprite) {
		// Any sprite that is not a DefaultSprite makes this cast throw ClassCastException.
		dsprite = (DefaultSprite) sprite;
	}

	@Override
	public Sprite getSprite() {
		return dsprite;
	}

	/**
	 * Returns the same object as getSprite, typed as DefaultSprite so callers need no cast.
	 */
	public DefaultSprite getDefaultSprite() {
		return dsprite;
	}
}
