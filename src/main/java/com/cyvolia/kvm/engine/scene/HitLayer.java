/*
 * Holds one byte per tile over a grid that starts at scene pixel (x, y), stored row by row in
 * hits. load reads the tile size, grid size and origin, then row*col bytes. Lookups by scene pixel
 * return -100 outside the grid or before loading, writes outside the grid are ignored, and paint
 * outlines tiles whose value is 0 or -1.
 */
package com.cyvolia.kvm.engine.scene;

import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.platform.Debug;
import com.cyvolia.kvm.platform.Graphics;

public class HitLayer implements Layer {
	int tilew, tileh, row, col;
	int x, y;
	byte[] hits;
	Scene scene = null;

	boolean visible = false;

	public HitLayer() {

		visible = true;
	}

	public void release() {
		hits = null;
	}

	/**
	 * set hit data by tile row and col
	 *************************************************************************
	 */
	public void setHit(int value, int row, int col) {
		// Row and column become scene pixels without adding the layer origin: with x 64 and
		// 32-pixel tiles, column 3 is pixel 96 and lands in grid column 1.
		int sceneX = col * tilew;
		int sceneY = row * tileh;
		setHitxy(value, sceneX, sceneY);
	}

	public void setHitxy(int value, int sceneX, int sceneY) {
		if (hits != null) {
			int tcol = (sceneX - x) / tilew;
			int trow = (sceneY - y) / tileh;

			// sceneX >= x is needed because integer division truncates toward zero: an offset of
			// -10 with 32-pixel tiles gives tcol 0, which would otherwise pass.
			if (trow < row && tcol < col && trow >= 0 && tcol >= 0 && sceneX >= x && sceneY >= y) {
				hits[col * trow + tcol] = (byte) value;
			}
		}
	}

	/**
	 * get hit order data, -100 when outside the layer
	 *************************************************************************
	 */

	public int getHitxy(int sceneX, int sceneY) {

		if (hits != null) {
			int tcol = (sceneX - x) / tilew;
			int trow = (sceneY - y) / tileh;

			if (trow < row && tcol < col && trow >= 0 && tcol >= 0 && sceneX >= x && sceneY >= y) {
				return hits[col * trow + tcol];
			} else {
				return -100;
			}
		} else {
			return -100;
		}

	}

	public int getHit(int row, int col) {
		int sceneX = col * tilew;
		int sceneY = row * tileh;

		return getHitxy(sceneX, sceneY);
	}

	public int getType() {
		return Layer.LayerType_Hit;
	}

	public void load(ByteInputStream bis) {
		tilew = bis.readShort();
		tileh = bis.readShort();
		row = bis.readShort();
		col = bis.readShort();
		x = bis.readShort();
		y = bis.readShort();

		Debug.print("tilew=" + tilew + ", tileh=" + tileh + ", row=" + row + ", col=" + col + ", x=" + x + ", y="
				+ y);

		hits = new byte[row * col];

		bis.readBytes(hits);
	}

	public void setScene(Scene scene) {
		this.scene = scene;
	}

	public Scene getScene() {
		return scene;
	}

	public void paint(Graphics g, int frame) {
		// Requires setScene and load to have run first, since scene and hits are read without
		// checks.
		int showx = x - scene.getOffx() + scene.getShowX();
		int showy = y - scene.getOffy() + scene.getShowY();

		g.setColor(0x00000000);
		for (int i = 0; i < row; i++) {
			for (int j = 0; j < col; j++) {

				if (hits[col * i + j] == 0 ||  hits[col * i + j] == -1) {

					// Outlines are shifted 2 pixels right and down from each tile's origin.
					g.drawRect(tilew * j + 2 + showx, tileh * i + 2 + showy, tilew, tileh);
				}

			}
		}

	}

	public void update(int frame) {

	}

	public boolean isVisible() {

		return visible;
	}

	public void setVisible(boolean visible) {

		this.visible = visible;
	}

}
