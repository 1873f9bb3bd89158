/*
 * Window that drives the game automatically on each update. While the fight window is visible, it
 * sends a touch with action 1 at bottom center, 50 pixels above the screen's bottom edge.
 * Otherwise it walks the player sprite back and forth between the scene's left and right edges at
 * mid height.
 */
package com.solnonia.script;

import com.solnonia.message.GameHandler;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.platform.MotionEvent;

public class Test extends Window {

	private boolean toRight;

	public Test() {
		toRight = false;
	}

	@Override
	protected void updateComponent(int count) {
		if (GameHandler.fightWindow.isVisible()) {
			MotionEvent me = new MotionEvent();
			me.action = 1;
			me.x = Knight.getWidth() / 2;
			me.y = Knight.getHeight() - 50;
			GameHandler.fightWindow.onTouchEvent(me);
		} else {
			// A new target is issued only once the previous move has finished. Flipping toRight at
			// that point alternates the destination edge on each pass.
			if (!GameHandler.playerSprite.isMove()) {
				if (toRight) {
					toRight = false;
					GameHandler.playerSprite.moveTo(0,
							GameHandler.scene.getHeight() / 2, 0);
				} else {
					toRight = true;
					GameHandler.playerSprite.moveTo(
							GameHandler.scene.getWidth(),
							GameHandler.scene.getHeight() / 2, 0);
				}
			}
		}
	}
}
