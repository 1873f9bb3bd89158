/*
 * Draws one floating piece of combat text and lifts it off over time; it is either a number
 * (updateHpMp) or a single image (updateBuffFont). Either reset method restarts it. update then
 * moves it through state 0 (holding), 1 (rising) and 2 (removed). paint draws it above the given
 * point, raised by time and by sy.
 */
package com.solnonia.fight;

import com.solnonia.tool.Tools;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

/**
 * 战斗中的飘字
 */
public class FightPiaoFont {

	public static final byte TYPE_HP = 0;
	public static final byte TYPE_MP = 1;

	int img;
	int value;
	int time = 0;
	byte state = 0;
	byte type = TYPE_HP;
	int jTime = 0;
	int sy = 0;
	int ph = 0;
	boolean bao = false;

	public void releaseRes() {
	}

	public void setToRemove() {
		state = 2;
	}

	public void setToAlive() {
		state = 0;
	}

	public boolean isRemove() {
		return state == 2;
	}

	public void paint(Graphics g, int frame, int x, int y) {
		if (state != 2) {
			if (type == TYPE_HP) {
				//血
				if (!bao) {
					Pngc hppng = ResManager3.getPngc(img);
					hppng.drawNumber(g, x, y - time - sy - hppng.getHeight(),
							value,3, 0, 0);
					ph = hppng.getHeight();

				}
				//暴击
				else {
					Pngc hppng = ResManager3.getPngc(img);
					int k = hppng.drawNumber(g, x, y - time - sy
							- hppng.getHeight(), value,3, 0, 0);
					ph = hppng.getHeight();
					Pngc bpng = ResManager3.getPngc(3465);
					bpng.paint(g, k - bpng.getWidth(), y - time - sy
							- bpng.getHeight(), 0);
				}
			} else {
				Pngc hppng = ResManager3.getPngc(img);
				hppng.paint(g, x - hppng.getWidth() / 2, y - time - sy
						- hppng.getHeight(), 0);
				ph = hppng.getHeight();
			}
		}
	}

	public void upMove() {
		if (ph == 0) {
			ph = 30;
		}
		// sy is assigned, not added, so repeated upMove calls keep an older text exactly one
		// height higher: ph, or 30 if it has never been painted.
		sy = ph;
	}

	public void update(int frame) {
		if (state != 2) {
			if (state == 0) {
				jTime++;
				// Holds for 15 updates, then rises by convertFpsSpeed(5) per update until time
				// passes 60 and the text is removed.
				if (jTime >= 15 / 1) {
					state = 1;
					jTime = 1;
				}
			} else {
				time += Tools.convertFpsSpeed(5);
				if (time > 60) {
					state = 2;
				}
			}
		}
	}

	public void updateHpMp(int value, boolean bao) {
		// The magnitude is drawn, while the sign and bao pick one of four images; e.g. -30 without
		// bao shows 30 using image 3155.
		this.value = Math.abs(value);
		this.bao = bao;
		if (bao == true) {
			img = value < 0 ? 5389 : 2186;
		} else {
			img = value < 0 ? 3155 : 2292;
		}
		time = 0;
		type = TYPE_HP;
		jTime = 0;
		state = 0;
		sy = 0;
	}

	public void updateBuffFont(int fontImgID) {
		img = fontImgID;
		time = 0;
		type = TYPE_MP;
		jTime = 0;
		state = 0;
		sy = 0;
	}

}
