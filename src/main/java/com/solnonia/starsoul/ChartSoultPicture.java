/*
 * A chart's background image, drawn with a pulsing alpha, followed by the segments joining its
 * consecutive points. Each segment is painted by tiling an image along the line. Segments already
 * passed by nowlevel use one image, and the rest use another.
 */
package com.solnonia.starsoul;

import com.solnonia.tool.ColorChannelsEffect;
import com.cyvolia.kvm.engine.part.PartPngc;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

class ChartSoultPicture extends PartPngc {
	final int index;
	ChartSoultPicture(final int _index) {
		this.index = _index;
		this.setFocus(true);
		this.setPngc(ChartSoulWindow.CHART_SOUL_ResID[_index]);
	}
	private static final ColorChannelsEffect ALPHA_EFFECT = new ColorChannelsEffect();
    @Override
	public void paintComponent(Graphics g, int showx, int showy, int frame) {
    	int mdx = showx;
    	int mdy = showy;
    	int alpha = g.getAlpha();
		g.setAlpha(ALPHA_EFFECT.getEffect(5));
		super.paintComponent(g, showx, showy, frame);
		g.setAlpha(alpha); 
		int[] xys = ChartSoulWindow.chartSoulPoint[index];
		int maxLength = xys.length - 2;
		// (indexLength + i) / 2 is the global zero-based point index: chart 1 at i = 0 gives 12 /
		// 2 = 6.
		int indexLength = index * xys.length;
		for (int i = 0; i < xys.length; i += 2) {
			int x = xys[i] + mdx;
			int y = xys[i + 1] + mdy;
			if (i < maxLength) {
				int x2 = xys[i + 2] + mdx;
				int y2 = xys[i + 3] + mdy;
				// The segment from point k to k + 1 is lit only when both nodes, levels k + 1 and
				// k + 2, are active. With nowlevel 3, segments k = 0 and k = 1 are lit.
				if ((indexLength + i) / 2 < ChartSoulPoint.nowlevel - 1) {
					drawLine(g, 3249, x, y, x2, y2);
				} else {
					drawLine(g, 2828, x, y, x2, y2);
				}
			}
		}
	}

    private static final void drawLine(Graphics g, int resID, int x1, int y1, int x2, int y2) {
		Pngc bg = ResManager.getInstance().getPngc(resID);
		if (bg != null) {
			// Both ends are shifted by half the image so each tile is centred on the line.
			int halfw = (bg.getWidth() >> 1);
			int halfh = bg.getHeight() >> 1;
			int startX = x1 - halfw;
			int endX = x2 - halfw;
			int startY = y1 - halfh;
			int endY = y2 - halfh;
			
			int xlen = Math.abs(endX - startX);
			int ylen = Math.abs(endY - startY);
			int hx = endX > startX ? 1 : -1;
			int hy = endY > startY ? 1 : -1;
			// Steps run along the longer axis by 2/5 of the image size, and the other axis is
			// scaled in proportion. For a width of 20, steps are 8, so xlen 40 and ylen 20 place
			// tiles at x offsets 0, 8 … 32 and y offsets 0, 4 … 16. Equal endpoints give xlen 0,
			// so the loop never runs and nothing is divided.
			if (xlen >= ylen) {
				int max = bg.getWidth() * 2 / 5;
				for (int step = 0; step < xlen; step += max) {
					bg.paint(g, step * hx + startX, step * hy * ylen / xlen + startY, 0);
				}
			} else {
				int max = bg.getHeight() * 2 / 5;
				for (int step = 0; step < ylen; step += max) {
					bg.paint(g, step * hx * xlen / ylen + startX, step * hy + startY, 0);
				}
			}
		}
	}

}
