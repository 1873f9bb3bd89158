/*
 * Keeps an off-screen bitmap slightly larger than the scene view and uses it as a wrapping ring of
 * tiles, where map column j and row i sit at buffer pixel (j % carCol * tilew, i % carRow *
 * tileh). setScene must come before load, because load ends by calling init, which sizes the
 * buffer from the scene's view. On each drawCarmackBuffer call the current tile window is compared
 * with the previous one, and only the newly exposed strips go to drawBufferTile. The buffer is
 * then copied to the screen in one, two or four pieces, depending on where the view wraps.
 */
package com.cyvolia.kvm.engine.scene;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.platform.DefaultGraphics;
import com.cyvolia.kvm.platform.Graphics;

public final class CarmackLayer {

	/** 用于记录上一次的开始平铺坐标xy和终点平铺坐标xy */
	private int oldStartX = 0, oldEndX = 0, oldStartY = 0, oldEndY = 0;

	private Bitmap carBuffer;
	private int carWidth, carHeight, carRow, carCol;

	short tilew, tileh;
	short row, col;// 行、列
	private short[] carmackData = null;
	private short[] carmackPngcID = null;

	private Graphics carGp;

	private Scene scene = null;

	public void setScene(Scene scene) {
		this.scene = scene;
	}

	/**
	 * Stream order: tile width, tile height, row count, column count, a byte count of tile image
	 * ids, those ids, then row*col tile values in row-major order. A read failure is printed and
	 * init still runs.
	 */
	public void load(ByteInputStream dis) {
		try {
			tilew = dis.readShort();
			tileh = dis.readShort();
			row = dis.readShort();
			col = dis.readShort();
			int size = dis.readByte();
			carmackPngcID = new short[size];
			for (int i = 0; i < size; i++) {
				carmackPngcID[i] = dis.readShort();
			}
			int len = row * col;
			carmackData = new short[len];
			for (int i = 0; i < carmackData.length; i++) {
				carmackData[i] = dis.readShort();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		/** 初始化缓冲区属性 */
		init();
	}

	public void init() {

		// One extra tile, plus one more when the view is not a whole number of tiles: a 500-pixel
		// view with 32-pixel tiles gives 500/32 = 15, then +1, then +1 for the 20-pixel remainder,
		// so carCol is 17 and carWidth 544.
		carCol = scene.getShowWidth() / tilew + 1;
		carRow = scene.getShowHeight() / tileh + 1;
		if (scene.getShowWidth() % tilew != 0)
			carCol += 1;
		if (scene.getShowHeight() % tileh != 0)
			carRow += 1;
		carWidth = carCol * tilew;
		carHeight = carRow * tileh;

		carBuffer = android.graphics.Bitmap.createBitmap(carWidth, carHeight, Bitmap.Config.ARGB_8888);
		carGp = new DefaultGraphics(new Canvas(carBuffer));
		carGp.setColor(0x00000000);
		carGp.fillRect(0, 0, scene.getShowWidth(), scene.getShowHeight());

		int startX = scene.getOffx() / tilew;
		int endX = (startX + carCol) - 1; /** -1操作的效果是去掉加入的冗余 */
		int startY = scene.getOffy() / tileh;
		int endY = (startY + carRow) - 1; /** -1操作的效果是去掉加入的冗余 */

		/** 在缓冲区中绘制地图先 */
		drawBufferTile(startX, startY, endX, endY);
		/** 记录此时的状态数据 */
		oldStartX = startX;
		oldEndX = endX;
		oldStartY = startY;
		oldEndY = endY;

	}


	/** 用于绘制carmackmak */
	public void drawCarmackBuffer(Graphics g) {
		// Without a buffer, the visible tile range is computed directly from the view and clamped
		// to the map's bounds.
		if (carBuffer == null) {
			int startX = scene.getOffx() / tilew;
			int startY = scene.getOffy() / tileh;
			int endX = (scene.getOffx() + scene.getShowWidth()) / tilew + 1;
			int endY = (scene.getOffy() + scene.getShowHeight()) / tileh + 1;
			/** 容错设置 */
			if (startX < 0)
				startX = 0;
			if (startY < 0)
				startY = 0;
			if (endX >= col)
				endX = col;
			if (endY >= row)
				endY = row;
			/** 绘制地图 */
			for (int i = startY; i < endY; i++) {
				for (int j = startX; j < endX; j++) {

				}
			}
		} else {
			/** 正常流程 */
			/** 获取该区域块的起点图象块和终点图象块 */
			int startX = scene.getOffx() / tilew;
			int endX = (startX + carCol) - 1; /** -1操作的效果是去掉加入的冗余 */
			int startY = scene.getOffy() / tileh;
			int endY = (startY + carRow) - 1; /** -1操作的效果是去掉加入的冗余 */

			/** 如果X坐标有改变,则绘制改变部分的平铺 */
			if (oldStartX != startX) {
				int sx, ex;

				// Scrolling left exposes columns startX..oldStartX-1, capped at endX when the jump
				// is wider than the buffer; an old window of 5..20 with a new start of 3 redraws
				// columns 3 and 4. Scrolling right exposes oldEndX+1..endX, raised to startX;
				// 5..20 moving to 7..22 redraws 21 and 22.
				if (startX < oldStartX) {
					sx = startX;
					ex = oldStartX - 1;
					if (ex > endX)
						ex = endX;
				} else {
					sx = oldEndX + 1;
					ex = endX;
					if (sx < startX)
						sx = startX;
				}

				// The column strip uses the old row range, and the X window is updated before the
				// Y check so that a row strip covers the new column range.
				drawBufferTile(sx, oldStartY, ex, oldEndY);
				oldStartX = startX;
				oldEndX = endX;

			}
			/** 如果Y坐标有改变,则绘制改变部分的平铺 */
			if (oldStartY != startY) {

				int sy, ey;

				if (startY < oldStartY) {
					sy = startY;
					ey = oldStartY - 1;
					if (ey > endY)
						ey = endY;
				} else {
					sy = oldEndY + 1;
					ey = endY;
					if (sy < startY)
						sy = startY;
				}

				drawBufferTile(oldStartX, sy, oldEndX, ey);
				oldStartY = startY;
				oldEndY = endY;
			}
			/** 以屏幕的象素坐标 跟整个地图绘制区域的宽度、高度取得绘制起点 */
			int sMapX = (scene.getOffx()) % carWidth;
			int eMapX = (scene.getOffx() + scene.getShowWidth()) % carWidth;
			int sMapY = (scene.getOffy()) % carHeight;
			int eMapY = (scene.getOffy() + scene.getShowHeight()) % carHeight;

			/** 绘制4个矩形区域组成的平铺图 */
			if (eMapX > sMapX) {// 小于时,只需要绘制两个矩形区域
				if (eMapY > sMapY) { // 如果y还是小于,绘制一个矩形区域
					/** 绘制一个区域,效果最好的绘制实现 */
					g.drawImage(carBuffer, -sMapX, -sMapY, 0);
				} else {
					/** 绘制两个区域方法 */
					g.drawRegion(carBuffer, sMapX, sMapY, scene.getShowWidth(), carHeight - sMapY, 0, 0, 0, 0);
					g.drawRegion(carBuffer, sMapX, 0, scene.getShowWidth(), eMapY, 0, 0, carHeight - sMapY, 0);
				}
			} else {// 大于时,需要绘制四个矩形区域
				if (eMapY > sMapY) {// 如果y还是小于,绘制两个矩形区域
					/** 绘制矩形区域一 */
					g.drawRegion(carBuffer, sMapX, sMapY, carWidth - sMapX, scene.getShowHeight(), 0, 0, 0, 0);
					/** 绘制矩形区域二 */
					g.drawRegion(carBuffer, 0, sMapY, eMapX, scene.getShowHeight(), 0, carWidth - sMapX, 0, 0);

				} else {
					/** 绘制矩形区域一 */
					g.drawRegion(carBuffer, sMapX, sMapY, carWidth - sMapX, carHeight - sMapY, 0, 0, 0, 0);

					/** 绘制矩形区域二 */
					g.drawRegion(carBuffer, 0, sMapY, eMapX, carHeight - sMapY, 0, carWidth - sMapX, 0, 0);

					/** 绘制矩形区域三 */
					g.drawRegion(carBuffer, sMapX, 0, carWidth - sMapX, eMapY, 0, 0, carHeight - sMapY, 0);

					/** 绘制矩形区域四 */
					g.drawRegion(carBuffer, 0, 0, eMapX, eMapY, 0, carWidth - sMapX, carHeight - sMapY, 0);
				}
			}
		}
	}


	/** 在缓冲区中绘制 平铺图 */
	private void drawBufferTile(int startX, int startY, int endX, int endY) {
		/** 绘制当前屏幕所显示的地图 */
		for (int i = startY; i <= endY; i++) {
			/** 获取绘制地图块的y象素坐标,依照缓冲区绘制 */
			int dy = i % carRow * tileh;
			// Column j maps to buffer x j % carCol * tilew; with carCol 17 and 32-pixel tiles,
			// column 18 reuses x 32.
			for (int j = startX; j <= endX; j++) {
				/** 获取绘制地图块的x象素坐标,依照缓冲区绘制 */
				int dx = j % carCol * tilew;

			}
		}
	}

	/**
	 * After this, drawCarmackBuffer takes its no-buffer branch until init runs again.
	 */
	public void release() {
		carBuffer = null;
		carmackData = null;
		carmackPngcID = null;
	}
}
