/*
 * An avatar button. The PlayerButton method binds a LovePlayer, sizes the button to a background
 * image and adds a name-and-level label just below it. paintComponent then draws a background and
 * centres the player's resource image on it, but only once a player is bound.
 */
package com.solnonia.love;

import com.solnonia.tool.Tools;
import com.cyvolia.kvm.engine.part.Button;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

/**
 * 玩家按钮
 * <ul>
 * <li>用于玩家头像展示，点击查看资料</li>
 * </ul>
 * 
 */
class PlayerButton extends Button {

	LovePlayer lovePlayer;
	private PartDoc text = new PartDoc();

	void PlayerButton(LovePlayer lovePlayer) {
		this.lovePlayer = lovePlayer;
		Pngc bg = ResManager3.getPngc(2104);
		setSize(bg.getWidth(), bg.getHeight());
		setSelect(true);
		// The label reads, for example, the player's name followed by " Lv 30".
		Tools.setAttributeValue(text, lovePlayer.roleName, 44783, " Lv "+ lovePlayer.roleLevel,
				0xFFAA2F);// 玩家姓名和等级
		// A y of height + 2 places the label just under the button, centred horizontally.
		text.setPosition((width - text.getWidth()) / 2, height + 2);
		add(text);
	}

	@Override
	public void paintComponent(Graphics g, int showx, int showy, int frame) {
		super.paintComponent(g, showx, showy, frame);
		Pngc bg = ResManager3.getPngc(2979);
		if (lovePlayer != null) {
			bg.paint(g, showx, showy, 0);
			// The size is reset to this image on every painted frame, replacing any size set
			// earlier.
			setSize(bg.getWidth(), bg.getHeight());
			Pngc p = ResManager3.getPngc(lovePlayer.resID);
			if (p !=null) {
				// The portrait is centred on the background; a 60-pixel background with a 40-pixel
				// image offsets it by 10.
				p.paint(g, showx + (bg.getWidth() - p.getWidth()) / 2, showy
						+ (bg.getHeight() - p.getHeight()) / 2, 0);
			}
		}
	}
}
