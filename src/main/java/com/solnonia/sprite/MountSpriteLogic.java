/*
 * Moves and draws a mount animation that drifts around its owner's sprite. updateMount is called
 * from a draw pass with the owner's screen position; it advances and draws the animation, picks a
 * new random offset whenever its timer runs out, and eases the current offset toward that target.
 * Nothing happens until setResID gives an ID other than -1.
 */
package com.solnonia.sprite;

import com.solnonia.KnightGameLogic;
import com.solnonia.model.GTime;
import com.solnonia.tool.Tools;
import com.cyvolia.kvm.engine.ani.Animation;
import com.cyvolia.kvm.engine.util.Utils;
import com.cyvolia.kvm.platform.Graphics;

public class MountSpriteLogic {
	private final PlayerDefaultSprite playerSpriteLogic;
	private final Animation mountSpriteLogic;
	private GTime time_mountTimer = new GTime();
	private int mountX;
	private int mountY;
	private int newMountX;
	private int newMountY;

	public MountSpriteLogic(PlayerDefaultSprite playerSpriteLogic) {
		this.playerSpriteLogic = playerSpriteLogic;
		mountSpriteLogic = new Animation(resID);
	}

	private int resID = -1;

	public void setResID(int resID) {
		// The animation is reloaded only when the ID changes, so setting the same ID every frame
		// keeps its state.
		if (this.resID != resID) {
			mountSpriteLogic.setAni(resID);
			this.resID = resID;
		}
	}

	boolean isTop;

	void updateMount(Graphics g, int showx, int showy) {
		if (resID != -1) {
			// Any throwable from updating, drawing or moving is caught and dropped, so the
			// caller's draw pass keeps running.
			try {
				mountSpriteLogic.update();
				mountSpriteLogic.draw(g, mountX + showx, mountY + showy + 20);
				if (time_mountTimer.checkTimeIsZero()) {
					// The new target lies on a diagonal, since its Y is always set equal to its X.
					newMountX = Utils.rand(150) - 75;
					newMountY = newMountX;
					// A standing owner lets the mount face its target; a moving owner overrides
					// this just below with its own direction.
					if (!playerSpriteLogic.isMove()) {
						if (newMountX < mountX) {
							mountSpriteLogic.setDir(3);
						} else {
							mountSpriteLogic.setDir(4);
						}
					}
					time_mountTimer.change(Utils.rand(3) + 4);
				}
				if (playerSpriteLogic.isMove()) {
					mountSpriteLogic.setDir(playerSpriteLogic.getDir());
				}
				int sx = mountX - newMountX;
				int sy = mountY - newMountY;
				int defSpeed = KnightGameLogic.getDefaultPainSpeed(10);
				int nativeSpeed = Utils.rand(defSpeed) + defSpeed;
				int speedx = nativeSpeed, speedy = nativeSpeed;
				int absx = Math.abs(sx), absy = Math.abs(sy);
				// Speeds are split so both axes arrive together: with sx 40, sy 10 and speed 12,
				// speedy becomes 12*10/40 = 3.
				if (absx > absy) {
					speedy = speedx * absy / (absx == 0 ? 1 : absx);
				} else {
					speedx = speedy * absx / (absy == 0 ? 1 : absy);
				}
				mountX = Tools.followingXY(mountX, newMountX, speedx);
				mountY = Tools.followingXY(mountY, newMountY, speedy);
				// This is the same as mountY > 0. The owner uses it to choose which draw pass
				// shows the mount.
				isTop = mountY + showy > showy;
			} catch (Throwable e) {
			}
		}
	}
}
