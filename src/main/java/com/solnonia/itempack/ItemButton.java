/*
 * Draws one backpack slot: a frame image sized to the button, the item's icon centred in it, and
 * overlays chosen from the item's fields and the selling state. paintComponent draws an empty
 * frame when no item is set. For an item it draws the icon via drawItemIconC, then the level or
 * stack count, then marker images. The static helpers draw outlined text and framed icons for any
 * caller, and fall back to a red cross or an ID label when an icon resource is missing.
 */
package com.solnonia.itempack;

import com.solnonia.KnightGameLogic;
import com.solnonia.message.GameHandler;
import com.solnonia.tool.Tools;
import com.cyvolia.kvm.engine.part.Button;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

public class ItemButton extends Button {
	static final int iconWidth = 77;
	static final int iconHeight = 77;
	/**
	 * Set and cleared by SellPart as the button enters or leaves the sell list; while true the
	 * marker image is drawn over the slot.
	 */
	boolean isSell;
	boolean isCannotUse;
	public int id;

	private Item item = null;

	public PartDoc pText = new PartDoc();
	public boolean isChargeBtn = false;
	public int rectColor = 0x990099;

	public String text = "";

	/**
	 * Sizes the button to image 2104, the same frame image the draw methods paint at the slot
	 * origin, so the frame always fills the bounds.
	 */
	public ItemButton() {
		Pngc pngc = ResManager3.getPngc(2104);
		setSize(pngc.getWidth(), pngc.getHeight());
		setButtonType((byte) 2);
	}

	public ItemButton(Item item) {
		this();
		setItem(item);
	}

	public void setItem(Item item) {
		this.item = item;
	}

	public Item getItem() {
		return item;
	}

	@Override
	public void paintComponent(Graphics g, int showx, int showy, int frame) {

		if (this.item != null) {
			// 画出物品的图标
			drawItemIconC(g, item.resID, showx, showy);
			g.setFont(Font.getSizeFont(16));
			Font.getSizeFont(16).stringWidth(text);
			// Only buttons with an odd id draw the text label.
			if (id % 2 != 0) {
				KnightGameLogic.drawBString(g, 18, text, showx + 23, showy + 48, 0,0, 0xffffff);
				for (int i = 0; i < 3; i++) {
					g.drawString("万", showx + 23 + Font.getDefaultFont().stringWidth(text), showy + 48, 0);
				}
			}
			// Items filed under pack 10001 show their level near the bottom-left; other items show
			// their stack count near the bottom-right, and only when it is positive.
			if (this.item.inPackTempletID == 10001) {
				drawItemBString(g, "Lv." + this.item.level, showx + 6, showy + height - 10, 36, 0, 0xffffff);
				if (this.isCannotUse) {
					Pngc p = ResManager3.getPngc(2954);
					if (p != null) {
						p.paint(g, showx + (width - p.getWidth()) / 2, showy + (height - p.getHeight()) / 2, 0);
					}
				}
			} else if (this.item.sameNum > 0) {
				drawItemBString(g, "" + this.item.sameNum, showx + width - 8, showy + height - 10, 40, 0, 0xffffff);
			}
			if (Tools.existSameBit(this.item.useType, (byte) 32)) {
				Pngc up = ResManager3.getPngc(2880);
				if (up != null) {
					up.paint(g, showx + width - up.getWidth() - 6, showy + height - up.getHeight() - 6, 0);
				}
			}
			// The marker appears for items queued for sale, or for a selected button while the
			// backpack window is not in sell mode.
			if (this.isSell || (!GameHandler.itemBackPackWindow.isSellPart() && this.isDrawSelect())) {
				Pngc p = ResManager3.getPngc(5321);
				if (p != null) {
					p.paint(g, showx + (width - p.getWidth()) / 2, showy + (height - p.getHeight()) / 2, 0);
				}
			}
		} else {
			drawItemIcon(g, -1, showx, showy);
		}
	}

	/**
	 * Outlines text by drawing it eight times in bgColor, shifted 1 and 2 pixels left, up, right
	 * and down, then once in fColor on top. For example, at (50, 40) the copies land at x 48, 49,
	 * 51, 52 and y 38, 39, 41, 42, which leaves a border about 2 pixels wide.
	 */
	static public void drawItemBString(Graphics g, String string, int x, int y, int align, int bgColor, int fColor) {
		g.setFont(Font.getSizeFont(16));
		g.setColor(bgColor);
		g.drawString(string, x - 2, y, align);
		g.drawString(string, x, y - 2, align);
		g.drawString(string, x + 2, y, align);
		g.drawString(string, x, y + 2, align);
		g.drawString(string, x - 1, y, align);
		g.drawString(string, x, y - 1, align);
		g.drawString(string, x + 1, y, align);
		g.drawString(string, x, y + 1, align);
		g.setColor(fColor);
		g.drawString(string, x, y, align);
	}

	/**
	 * Works like the static drawItemIcon, except that a charge button draws two nested rounded
	 * rectangles in rectColor in place of the frame image. Returns true only when the icon
	 * resource was found.
	 */
	public boolean drawItemIconC(Graphics g, int resID, int showx, int showy) {
		Pngc pngc = ResManager3.getPngc(2104);
		int pngcw = pngc.getWidth();
		int pngch = pngc.getHeight();

		if (!isChargeBtn) {
			pngc.paint(g, showx, showy, 0);
		} else {
			g.setColor(rectColor);
			for (int i = 0; i < 4; i++) {
				g.drawRoundRect(showx + 5, showy + 5, pngcw - 11, pngch - 11, 20, 20);
				g.drawRoundRect(showx + 4, showy + 4, pngcw - 10, pngch - 10, 20, 20);
			}
		}

		Pngc iconPngc = ResManager3.getPngc(resID);
		boolean drawn;
		if (iconPngc != null) {
			// Centres the icon with integer division. For example, a 90-wide frame and a 77-wide
			// icon give an offset of (90 - 77) / 2 = 6.
			int tx = (pngcw - iconPngc.getWidth()) / 2;
			int ty = (pngch - iconPngc.getHeight()) / 2;
			iconPngc.paint(g, showx + tx, showy + ty, 0);
			drawn = true;
		} else {
			// 没有找到图标 画一个红叉表示
			if (resID > 0) {
				int sx = showx + 6;
				int sy = showy + 6;
				int sw = pngcw - 12;
				int sh = pngch - 12;
				g.setColor(0xff0000);
				g.drawRoundRect(sx, sy, sw, sh, 10, 10);
				g.drawLine(sx, sy, sx + sw, sy + sh);
				g.drawLine(sx, sy + sh, sx + sw, sy);
			}
			drawn = false;
		}
		return drawn;
	}

	/**
	 * Paints the frame image, then the centred icon. When the icon is missing and resID is
	 * positive, it draws a red crossed box inset 6 pixels instead. Returns whether the icon was
	 * drawn.
	 */
	static public boolean drawItemIcon(Graphics g, int resID, int showx, int showy) {
		Pngc pngc = ResManager3.getPngc(2104);
		pngc.paint(g, showx, showy, 0);
		int pngcw = pngc.getWidth();
		int pngch = pngc.getHeight();
		Pngc iconPngc = ResManager3.getPngc(resID);
		boolean drawn;
		if (iconPngc != null) {
			int tx = (pngcw - iconPngc.getWidth()) / 2;
			int ty = (pngch - iconPngc.getHeight()) / 2;
			iconPngc.paint(g, showx + tx, showy + ty, 0);
			drawn = true;
		} else {
			// 没有找到图标 画一个红叉表示
			if (resID > 0) {
				int sx = showx + 6;
				int sy = showy + 6;
				int sw = pngcw - 12;
				int sh = pngch - 12;
				g.setColor(0xff0000);
				g.drawRoundRect(sx, sy, sw, sh, 10, 10);
				g.drawLine(sx, sy, sx + sw, sy + sh);
				g.drawLine(sx, sy + sh, sx + sw, sy);
			}
			drawn = false;
		}
		return drawn;
	}

	/**
	 * When the icon cannot be drawn, labels the slot at its top-left with the itemID if positive,
	 * or else with the templetID. A null item draws an empty frame.
	 */
	static public void drawItemIcon(Graphics g, Item item, int showx, int showy) {
		if (item != null) {
			if (!drawItemIcon(g, item.resID, showx, showy)) {
				if (item.itemID > 0) {
					drawItemBString(g, "" + item.itemID, showx, showy, 0, 0, 0xffffff);
				} else {
					drawItemBString(g, "" + item.templetID, showx, showy, 0, 0, 0xffffff);
				}
			}
		} else {
			drawItemIcon(g, -1, showx, showy);
		}
	}

}
