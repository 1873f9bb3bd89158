package com.solnonia;

import com.solnonia.tool.ColorChannelsEffect;
import com.solnonia.tool.Tools;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.platform.Graphics;

/**
 * 绘制颜色效果类
 */
public final class PaintColorEffect {
	private ColorChannelsEffect cce = new ColorChannelsEffect();

	public PaintColorEffect() {
	}

	/**
	 * 填充全屏幕，有透明度
	 * 
	 * @param g
	 * @param color
	 * @param alpha
	 */
	public void fillAlphaFullScreen(Graphics g, int color, int alpha) {
		// Alpha is saved and restored so the caller's alpha is unchanged afterwards.
		g.setColor(color);
		int oldAlpha = g.getAlpha();
		g.setAlpha(alpha);
		g.fillRect(0.0F, 0.0F, Knight.getWidth(), Knight.getHeight());
		g.setAlpha(oldAlpha);
	}

	/**
	 * @param g
	 * @param alpha
	 *            透明值
	 * @param x
	 *            起点X
	 * @param y
	 *            起点Y
	 * @param w
	 *            宽
	 * @param h
	 *            高
	 * @param color
	 *            颜色
	 */
	public void paintDesignatedArea(Graphics g, int alpha, int x, int y, int w,
			int h, int color) {
		int oldAlpha = g.getAlpha();
		g.setAlpha(alpha);
		g.setColor(color);
		g.fillRect(x, y, w, h);
		g.setAlpha(oldAlpha);
	}

	/**
	 * @param g
	 * @param alpha
	 *            透明值
	 * @param x
	 *            起点X
	 * @param y
	 *            起点Y
	 * @param w
	 *            宽
	 * @param h
	 *            高
	 * @param color
	 *            颜色
	 */
	public void paintRoundDesignatedArea(Graphics g, int alpha, int x, int y,
			int w, int h, int color) {
		int oldAlpha = g.getAlpha();
		g.setAlpha(alpha);
		g.setColor(color);
		g.fillRoundRect(x, y, w, h, 10, 10);
		g.setAlpha(oldAlpha);
	}

	/**
	 * 画个无填充框
	 * 
	 * @param g
	 * @param color
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 */
	public void paintRect(Graphics g, int color, int x, int y, int w, int h) {
		g.setColor(color);
		g.drawRect(x, y, w, h);
	}

	/**
	 * 画个无填充的圆角框
	 * 
	 * @param g
	 * @param color
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 */
	public void paintRoundRect(Graphics g, int color, int x, int y, int w, int h) {
		g.setColor(color);
		g.drawRoundRect(x, y, w, h, 15, 15);
	}

	/**
	 * 画个直角填充框
	 * 
	 * @param g
	 * @param color
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 */
	public void fillRect(Graphics g, int color, int x, int y, int w, int h) {
		g.setColor(color);
		g.fillRect(x, y, w, h);
	}

	/**
	 * 画个直角填充框
	 * 
	 * @param g
	 * @param alpha
	 *            0-255
	 * @param color
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 */
	public void fillRect(Graphics g, int alpha, int color, int x, int y, int w,
			int h) {
		int oldAlpha = g.getAlpha();
		g.setAlpha(alpha);
		g.setColor(color);
		g.fillRect(x, y, w, h);
		g.setAlpha(oldAlpha);
	}

	/**
	 * 画个圆角填充框
	 * 
	 * @param g
	 * @param alpha
	 * @param color
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 */
	public void fillRoundRect(Graphics g, int alpha, int color, int x, int y,
			int w, int h) {
		int oldAlpha = g.getAlpha();
		g.setAlpha(alpha);
		g.setColor(color);
		g.fillRoundRect(x, y, w, h, 10, 10);
		g.setAlpha(oldAlpha);
	}

	/**
	 * 画条线
	 * 
	 * @param g
	 * @param color
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 * @param flag
	 *            标识哪边为长
	 */
	public void paintLine(Graphics g, int color, int x, int y, int w, int h,
			int flag) {
		// Flag -1 draws a vertical line of length h. Any other flag draws a horizontal line of
		// length w.
		g.setColor(color);
		switch (flag) {
		case -2:
			g.drawLine(x, y, x + w, y);
			break;
		case -1:
			g.drawLine(x, y, x, y + h);
			break;
		default:
			g.drawLine(x, y, x + w, y);
			break;
		}
	}

	/**
	 * @param g
	 * @param alpha
	 *            透明值
	 * @param x
	 *            中间空开区域的起点X
	 * @param y
	 *            中间空开区域的起点Y
	 * @param w
	 *            开区域的宽
	 * @param h
	 *            开区域的高
	 * @param color
	 *            颜色
	 */
	public void notPaintDesignatedArea(Graphics g, int alpha, int x, int y,
			int w, int h, int color) {
		// Four strips surround the hole, and the top and bottom strips span the full width. For
		// example, on an 800x480 screen a hole at 100,50 sized 200x80 gives left 100 wide, right
		// 500 wide, top 50 high and bottom 350 high.
		paintDesignatedArea(g, alpha, 0, y, x, h, color); // 左
		paintDesignatedArea(g, alpha, x + w, y, Knight.getWidth()
				- (x + w), h, color); // 右
		paintDesignatedArea(g, alpha, 0, 0, Knight.getWidth(), y, color); // 上
		paintDesignatedArea(g, alpha, 0, y + h, Knight.getWidth(), Knight
				.getHeight()
				- (y + h), color); // 下
	}

	public void paintColorEffectArea(Graphics g, int x, int y, int w, int h,
			int color, int speed) {
		// The base outline uses the current alpha. Five nested outlines then use a pulsing alpha,
		// from 2px outside to 2px inside; w or h under 4 yields negative inner sizes.
		g.setColor(color);
		g.drawRect(x, y, w, h);
		int oldAlpha = g.getAlpha();
		g.setAlpha(cce.getEffect(Tools.convertFpsSpeed(speed)));
		g.drawRect(x - 2, y - 2, w + 4, h + 4);
		g.drawRect(x - 1, y - 1, w + 2, h + 2);
		g.drawRect(x, y, w, h);
		g.drawRect(x + 1, y + 1, w - 2, h - 2);
		g.drawRect(x + 2, y + 2, w - 4, h - 4);
		g.setAlpha(oldAlpha);
	}
}
