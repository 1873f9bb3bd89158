/*
 * Tab button for one chart that paints its name over an image chosen by state. When not drawn as
 * selected, it shows one of two images depending on progress and sets its own focus to match. When
 * selected, it draws a third image with the name in dark red.
 */
package com.solnonia.starsoul;

import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.Tools;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

class SoulWindowButton extends DefaultButton {

	final int index;

	SoulWindowButton(final int _index) {
		this.index = _index;
		this.setPngc(3584, 3584);
	}

	@Override
	public void paintComponent(Graphics g, int showx, int showy, int frame) {
		int strx = showx + width / 2;
		int srty = showy + height / 2;
		if (!this.isDrawSelect()) {
			// With nowlevel 0, buttons 0 and 1 qualify. With nowlevel 6, buttons up to index 2
			// qualify.
			if (index - 1 <= ChartSoulPoint.nowlevel / ChartSoulWindow.chartSoulPointLength) {
				Pngc isShow = ResManager.getInstance().getPngc(2824);
				isShow.paint(g, showx, showy, 0);
				// Focus is set while painting, so the button's enabled state follows nowlevel on
				// every frame.
				this.setFocus(true);
			} else {
				Pngc isShow = ResManager.getInstance().getPngc(3584);
				isShow.paint(g, showx, showy, 0);
				this.setFocus(false);
			}
			Tools.drawTitleString(g, ChartSoulWindow.CHART_SOUL_NAME[index], 18, strx, srty, 3);
		} else {
			Pngc isShow = ResManager.getInstance().getPngc(4904);
			isShow.paint(g, showx, showy, 0);
			g.setFont(Font.getSizeFont(18));
			g.setColor(0x6b0023);
			g.drawString(ChartSoulWindow.CHART_SOUL_NAME[index], strx, srty, 3);
		}
	}
}
