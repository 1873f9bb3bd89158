/*
 * Shows a large background split into a grid of clip images, each clipWidth by clipHeight pixels,
 * with their ids stored row by row in bgImg. load or loadInt fill in the ids and the total size,
 * then derive the grid's column and row counts. paint turns the scene's view position into a
 * screen offset, and paint2 walks the grid, drawing only the cells that overlap the screen.
 */
package com.cyvolia.kvm.engine.scene;

import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Platform;

public class BigImgBgLayer implements Layer {

	public int clipWidth = 400;
	public int clipHeight = 300;
	/** bg image id */
	int[] bgImg = null;
	Scene scene = null;

	int col, row;
	private int swidth, sheight;

	public int getType() {
		return Layer.LayerType_BigImgBg;
	}

	public void load(ByteInputStream bis) {
		int s = (bis.readShort());
		bgImg = new int[s];
		for (int i = 0; i < bgImg.length; i++) {
			bgImg[i] = bis.readShort();
			ResManager3.getPngc(bgImg[i], true);
		}
		swidth = bis.readShort();
		sheight = bis.readShort();

		// Ceiling division: a width of 1000 with 400-pixel clips gives 2 full columns plus 1 for
		// the 200-pixel remainder, so col is 3.
		col = swidth / clipWidth + (swidth % clipWidth > 0 ? 1 : 0);
		row = sheight / clipHeight + (sheight % clipHeight > 0 ? 1 : 0);
	}

	/**
	 * cw and ch must be nonzero, because col and row are derived by dividing by them.
	 */
	public void loadInt(int[] d, int w, int h, int cw, int ch) {
		bgImg = d;
		clipWidth = cw;
		clipHeight = ch;
		swidth = w;
		sheight = h;

		col = swidth / clipWidth + (swidth % clipWidth > 0 ? 1 : 0);
		row = sheight / clipHeight + (sheight % clipHeight > 0 ? 1 : 0);
	}

	/**
	 * Reads only the id list; swidth, sheight, col and row keep their previous values.
	 */
	public void load_(ByteInputStream bis) {
		int s = (bis.readShort());
		bgImg = new int[s];
		for (int i = 0; i < bgImg.length; i++) {
			bgImg[i] = bis.readShort();
			ResManager3.getPngc(bgImg[i], true);
		}
	}

	public void release() {
		if (bgImg != null) {
			int s = bgImg.length;
			for (int i = 0; i < s; i++) {
				ResManager3.releasePngc(bgImg[i]);
			}
		}
	}

	public void setScene(Scene scene) {
		this.scene = scene;
	}

	public Scene getScene() {
		return scene;
	}

	public void paint(Graphics g, int frame) {
		if (scene != null) {
			int offx = scene.getShowX() - scene.getOffx();
			int offy = scene.getShowY() - scene.getOffy();
			paint2(g, offx, offy);
		}
	}

	public void paint2(Graphics g, int offx, int offy) {
		int showy = offy;
		int imgindex = 0;
		for (int i = 0; i < row; i++) {

			// A row is skipped when its bottom edge is at or above the screen top or its top lies
			// below the screen height; showy still advances so later rows stay aligned.
			if (showy + clipHeight <= 0 || showy > Platform.getHeight()) {
				// do not paint this line
			} else {
				int showx = offx;
				for (int j = 0; j < col; j++) {

					/** do not paint this col */
					if (showx + clipWidth < 0 || showx > Platform.getWidth()) {

					} else {
						// Cell index col*i+j follows the row-major id order; cells past the end of
						// bgImg are left blank.
						if (col * i + j < bgImg.length) {
							ResManager3.getPngc(bgImg[col * i + j]).paint(g, showx, showy, 0);
						}
					}
					showx += clipWidth;
					imgindex++;
				}
			}
			showy += clipHeight;

		}
	}

	public void update(int frame) {

	}

	public boolean isVisible() {

		return true;
	}

	public void setVisible(boolean visible) {

	}

	public int getSwidth() {
		return swidth;
	}

	public int getSheight() {
		return sheight;
	}

}
