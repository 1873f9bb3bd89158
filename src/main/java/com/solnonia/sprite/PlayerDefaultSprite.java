/*
 * Base class for player sprites that are their own sprite logic. Subclasses report whether they
 * are moving, and paintHead draws a stacked name plate above the sprite. Each block drawn moves
 * showtopy further up, so the order of the blocks sets the stacking from bottom to top.
 */
package com.solnonia.sprite;

import com.solnonia.KnightGameLogic;
import com.solnonia.model.RankAttribute;
import com.solnonia.net.message.LogicQueryInfoHandler;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.engine.scene.DefaultSprite;
import com.cyvolia.kvm.engine.scene.SpriteLogic;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

public abstract class PlayerDefaultSprite extends DefaultSprite implements SpriteLogic {

	public PlayerDefaultSprite() {
		super();
	}

	public PlayerDefaultSprite(byte type, long id) {
		super(type, id);

	}

	public abstract boolean isMove();
	
	public int getDir() {
		return animation.getDir();
	}

	protected void paintHead(Graphics g, int showx, int showy, String name, int rolelevel, int beautifulRankName,
			int rankLevel, int vipLevel) {
		g.setFont(Font.getDefaultFont());
		// Lines are spaced 3 pixels tighter than the font height.
		final int fontHeight = g.getFont().getHeight() - 3;
		int h = animation.getDefaultSize().height;
		int showtopy = showy - h - 5;
		String level = " Lv" + rolelevel;
		int nameWidth = g.getFont().stringWidth(name) >> 1;
		int levelWidth = g.getFont().stringWidth(level) >> 1;
		// Name and level are shifted so the pair sits around showx: a name width of 60 and a level
		// width of 40 put the name at showx-20 and the level at showx+10.
		KnightGameLogic.drawBString(g, name, showx - levelWidth, showtopy, 33, 0,
				0xffffff);
		KnightGameLogic.drawBString(g, level, showx - levelWidth + nameWidth, showtopy, 36, 0, 0xfff600);

		showtopy -= fontHeight;
		// A positive image ID replaces the text rank; otherwise the rank name is drawn only if it
		// exists and is non-empty.
		if (beautifulRankName > 0) {
			Pngc high = ResManager3.getPngc(beautifulRankName);
			if (high != null) {
				showtopy -= high.getHeight();
				high.paint(g, showx - high.getWidth() / 2, showtopy, 0);
			}
		} else {
			RankAttribute ra = RankAttribute.getRankAttribute(rankLevel);
			if (ra != null && ra.name.length() > 0) {
				int color = LogicQueryInfoHandler.COLOR_TYPE.get(ra.colorType);
				KnightGameLogic.drawBString(g, ra.name, showx, showtopy, 33, 0, color);
				showtopy -= fontHeight;
			}
		}
		if (vipLevel > 0) {
			Pngc vip = ResManager3.getPngc(3420);
			if (vip != null) {
				int vipWidth = vip.getWidth() / 2;
				int vipHeight = vip.getHeight();
				showtopy -= vipHeight;
				vip.paint(g, showx - vipWidth, showtopy, 0);
				Pngc vipLv = ResManager3.getPngc(4627);
				if (vipLv != null) {
					// The VIP level is drawn as a number just right of the VIP icon's centre.
					vipLv.drawNumber(g, showx + 16, showtopy + 7, vipLevel, 1, 1, 0);
				}
			}
		}
	}

}
