/*
 * One node button on a star chart. level is its 1-based position across all charts, and the shared
 * static nowlevel counts the activated nodes. Painting picks an image by comparing the two values.
 * When the role's value covers the node's cost, it overlays a pulsing image on the next node to
 * activate. It draws a marker character where the skill flag for the node is set.
 */
package com.solnonia.starsoul;

import com.solnonia.KnightGameLogic;
import com.solnonia.model.Role;
import com.solnonia.tool.ColorChannelsEffect;
import com.cyvolia.kvm.engine.part.Button;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

class ChartSoulPoint extends Button {
	/**总共点数*/
	static byte maxLevel = 36;
	/**当前激活的数*/
	static byte nowlevel = 0;
	private static final ColorChannelsEffect ALPHA_EFFECT = new ColorChannelsEffect();
	final byte level;

	String info;
	int needChartSoul;

	ChartSoulPoint(final byte _level) {
		this.level = _level;
		this.setSize(80, 80);
	}

	@Override
	public void paintComponent(Graphics g, int showx, int showy, int frame) {
		Pngc pngc;
		// With nowlevel 3, nodes 1 to 3 use image 2879 and all later nodes use 5352.
		if (level <= nowlevel) {
			pngc = ResManager3.getPngc(2879);
			if (pngc != null) {
				pngc.paint(g, showx + (width - pngc.getWidth()) / 2, showy + (height - pngc.getHeight()) / 2, 0);
			}
		} else {
			pngc = ResManager3.getPngc(5352);
			if (pngc != null) {
				pngc.paint(g, showx + (width - pngc.getWidth()) / 2, showy + (height - pngc.getHeight()) / 2, 0);
			}
		}
		int cha = this.needChartSoul - Role.getNowRole().chartSoulValue;
		// The overlay needs a loaded cost (above 0), which is set only by the query reply.
		if (level  == nowlevel + 1 && this.needChartSoul > 0 && cha <= 0) {
			// The alpha is saved and restored so the pulse does not affect later drawing.
			int alpha = g.getAlpha();
			g.setAlpha(ALPHA_EFFECT.getEffect(10));
			pngc = ResManager3.getPngc(2740);
			if (pngc != null) {
				pngc.paint(g, showx + (width - pngc.getWidth()) / 2, showy + (height - pngc.getHeight()) / 2, 0);
			}
			g.setAlpha(alpha);
		}
		// The index is level - 1 because levels start at 1 and the flag array starts at 0.
		if (ChartSoulWindow.chartSoulSkill[level - 1]) {
			KnightGameLogic.drawBString(g, "技", showx + width / 2, showy + height / 2, 3, 0x00, -1);
		}
	}

	public void clearCache() {
		maxLevel = 0;
		nowlevel = 0;
	}

}
