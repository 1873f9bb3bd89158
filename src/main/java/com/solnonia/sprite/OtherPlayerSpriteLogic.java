/*
 * Another player seen in the scene, acting as both sprite and logic. It draws a name plate and a
 * ground image, carries a mount drawn above or below the player, and walks toward a target point
 * on each update. move sets the target and updateLogic steps toward it through updateMove;
 * entities of type 6 pick a new random target whenever they stand still.
 */
package com.solnonia.sprite;

import com.solnonia.KnightGameLogic;
import com.solnonia.message.GameHandler;
import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.engine.scene.Sprite;
import com.cyvolia.kvm.engine.util.Utils;
import com.cyvolia.kvm.platform.Graphics;

public class OtherPlayerSpriteLogic extends PlayerDefaultSprite {
	public short level;
	public String name;

	public int beautifulRankName;

	public String topCHao;

	public int rankLevel = 0;

	int speed = 10;

	public byte vipLevel;

	int targetX;

	int targetY;

	// 其它时佩戴坐骑用到
	public int mountShowID = -1;
	/**
	 * The mount is given this object, so it reads this sprite's move state and direction.
	 */
	MountSpriteLogic mountSpriteLogic = new MountSpriteLogic(this);

	public OtherPlayerSpriteLogic(byte type, long id) {
		super(type, id);
		// The sprite is its own logic, which is why setSprite ignores its argument and getSprite
		// returns this.
		setSpriteLogic(this);
	}

	public void setName(String name) {
		this.name = name;
	}

	public void onDrawTop(Graphics g) {
		int showx = GameHandler.scene.getSpriteShowX(this);
		int showy = GameHandler.scene.getSpriteShowY(this);
		int h = animation.getDefaultSize().height;
		paintHead(g, showx, showy, name, level, beautifulRankName, rankLevel, vipLevel);
		// The mount is drawn in exactly one of the two passes, chosen by the isTop value computed
		// on its previous draw.
		if (mountSpriteLogic.isTop) {
			mountSpriteLogic.updateMount(g, showx, showy - h / 2);
		}
	}

	public void onDrawBottom(Graphics g) {
		int h = animation.getMaxHeight();
		int tx = GameHandler.scene.getSpriteShowX(this);
		int ty = GameHandler.scene.getSpriteShowY(this);
		g.drawImage(ResManager.getInstance().getPngc(5208).getBase(), tx, ty, 3);
		if (!mountSpriteLogic.isTop) {
			mountSpriteLogic.updateMount(g, tx, ty - h / 2);
		}
	}

	public void updateLogic() {
		// Applying the ID on every update lets changes to mountShowID take effect without other
		// calls; an unchanged ID costs nothing.
		mountSpriteLogic.setResID(mountShowID);
		if (isMove()) {
			updateMove();
		} else if (super.getEntityKey() != null && super.getEntityKey().getType() == 6) {
			if (Utils.rand(3) == 1) {
				// Depending on a random draw, the new target y is either the screen centre height
				// or 10 pixels above the scene bottom, with a random x that excludes the last 100
				// pixels.
				move(Utils.rand(GameHandler.scene.getWidth() - 100), Knight.getCenterY(), false);
			} else {
				move(Utils.rand(GameHandler.scene.getWidth() - 100), GameHandler.scene.getHeight() - 10, false);
			}
		}
	}

	public void onLogicInit(ByteInputStream mis) {
	}

	public void setSprite(Sprite sprite) {
	}

	/**
	 * With go false, only the target changes and updateMove walks there. With go true, the sprite
	 * also jumps to the target at once, so isMove turns false.
	 */
	public void move(int newx, int newy, boolean go) {
		this.targetX = newx;
		this.targetY = newy;
		if (go) {
			this.x = newx;
			this.y = newy;
		}
	}

	public Sprite getSprite() {
		return this;
	}

	void updateMove() {
		int oldx = x;
		int oldy = y;
		int dir = 0;
		int nspeed = KnightGameLogic.getDefaultPainSpeed(PlayerSpriteLogic.DEFAULT_SPEED);
		// Direction is 4 when the target is to the right, 3 when it is to the left, and 0 when x
		// already matches.
		if (targetX > x) {
			dir = 4;
		} else if (targetX < x) {
			dir = 3;
		}
		int speedx = nspeed, speedy = nspeed;
		int absx = Math.abs(targetX - x), absy = Math.abs(targetY - y);
		// Uses the same per-axis split as the mount: with dx 30, dy 60 and speed 8, speedx becomes
		// 8*30/60 = 4.
		if (absx > absy) {
			speedy = speedx * absy / (absx == 0 ? 1 : absx);
		} else {
			speedx = speedy * absx / (absy == 0 ? 1 : absy);
		}
		this.x = Utils.move(this.x, targetX, speedx);
		this.y = Utils.move(this.y, targetY, speedy);
		// If neither coordinate changed, the walk ends here: the target is reset to the current
		// spot and the idle state is set.
		if (oldx == x && oldy == y) {
			clearMove();
			animation.setDir(dir);
			return;
		}
		animation.setState(1);
		animation.setDir(dir);
		// Arriving on this step switches straight back to the idle state.
		if (!isMove()) {
			animation.setState(0);
			animation.setDir(dir);
		}
	}

	public boolean isMove() {
		return this.x != targetX || this.y != targetY;
	}

	public void clearMove() {
		this.targetX = this.x;
		this.targetY = this.y;
		animation.setState(0);
	}

}
