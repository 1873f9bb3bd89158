/*
 * Draws a monster's name, a commentary bubble and a ground image, and starts a fight when a moving
 * player steps into its trigger range. The hit flag makes the trigger fire once: updateLogic
 * clears it after calling enterFight, setDie clears it and hides the sprite, and setAlive restores
 * both. Draw positions come from the scene's screen coordinates for the sprite, offset upward by
 * the animation's default height.
 */
package com.solnonia.sprite;

import com.solnonia.KnightGameLogic;
import com.solnonia.commentary.ColorCommentary;
import com.solnonia.message.GameHandler;
import com.solnonia.tool.CheckString;
import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.engine.scene.DefaultSprite;
import com.cyvolia.kvm.engine.scene.Sprite;
import com.cyvolia.kvm.engine.scene.SpriteLogic;
import com.cyvolia.kvm.platform.Graphics;

public class MonsterSpriteLogic implements SpriteLogic {

	DefaultSprite dsprite = null;

	String name = null;

	boolean die = false;

	/**
	 * True while touching the monster may still start a fight.
	 */
	boolean hit = true;

	ColorCommentary commentary = new ColorCommentary(true);

	public void onDrawTop(Graphics g) {
		// The name sits one font height above the top of the animation.
		KnightGameLogic.drawBString(g, name, GameHandler.scene.getSpriteShowX(dsprite), GameHandler.scene
				.getSpriteShowY(dsprite)
				- dsprite.animation.getDefaultSize().height - g.getFont().getHeight(), 3, 0, 0xffffff);

		if (commentary != null)
			commentary
					.paint(g, GameHandler.scene.getSpriteShowX(dsprite) - commentary.getWidth() / 2 - 50, GameHandler.scene
							.getSpriteShowY(dsprite)
							- dsprite.animation.getDefaultSize().height - commentary.getHeight() - 20, 0,
							2);
	}

	public void onDrawBottom(Graphics g) {
		g.drawImage(ResManager.getInstance().getPngc(5208).getBase(), GameHandler.scene.getSpriteShowX(dsprite), GameHandler.scene
				.getSpriteShowY(dsprite), 3);
	}

	public void updateLogic() {

		if (hit) {
			if (dsprite.isVisible()) {
				// The player touches when its x is at least the sprite x plus the size's x offset
				// and below the sprite x; e.g. sprite x 200 and offset -40 give the range 160 to
				// 199.
				if (GameHandler.playerSprite.getX() >= dsprite.getX() + dsprite.animation.getDefaultSize().x
						&& GameHandler.playerSprite.getX() < dsprite.getX()) {
					// Only a moving player triggers a fight, and its move is cleared first so it
					// stops where the fight starts.
					if (GameHandler.playerSprite.isMove()) {
						GameHandler.playerSprite.clearMove();
						GameHandler.fightWindow.enterFight((byte) 0, dsprite.getEntityKey().getId());
						hit = false;
					}
				}
			}
		}

	}

	public void onLogicInit(ByteInputStream mis) {
		name = mis.readUTF();
	}

	public void setSprite(Sprite sprite) {
		dsprite = (DefaultSprite) sprite;
	}

	public Sprite getSprite() {
		return dsprite;
	}

	public void setAlive() {
		this.hit = true;
		this.die = false;
		this.dsprite.setVisible(true);
	}

	public void setDie() {
		this.hit = false;
		this.die = true;
		this.dsprite.setVisible(false);
	}

	public void setTipe(String tipe) {
		// Null or blank text is ignored and the previous clues stay shown.
		if (!CheckString.stringIsNull(tipe)) {
			commentary.setClues(tipe);
		}
	}
}
