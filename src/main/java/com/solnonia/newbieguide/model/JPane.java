/*
 * Small arrow part whose image and pixel offset depend on dir. paintComponent draws one image per
 * direction, skipping it when the resource is null, and draws nothing for other values. Its
 * reported size comes from image 2579, and close releases the images it uses.
 */
package com.solnonia.newbieguide.model;

import com.cyvolia.kvm.engine.part.PartPngc;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

public class JPane extends PartPngc {

	/**
	 * 指示方向 0 上 1 左 2、4 下 3、5 右 其他 不显示
	 */
	private int dir;

	public JPane() {
		dir = 0;
		this.setSize(37, 35);
		setFocus(false);
	}

	@Override
	public void paintComponent(Graphics g, int showx, int showy, int frame) {
		// Cases 2 and 4 share one branch, and case 5 repeats case 3, so both right values draw the
		// same image at the same offset.
		switch (dir) {
		case 0:
			Pngc p = ResManager.getInstance().getPngc(2033);
			if (p != null) {
				p.paint(g, showx + 8, showy, 0);
			}
			break;
		case 1:
			Pngc p1 = ResManager.getInstance().getPngc(2579);
			if (p1 != null) {
				p1.paint(g, showx - 8, showy, 0);
			}
			break;
		case 2:
		case 4:
			Pngc p2 = ResManager.getInstance().getPngc(4675);
			if (p2 != null) {
				p2.paint(g, showx, showy + 9, 0);
			}
			break;
		case 3:
			Pngc p3 = ResManager.getInstance().getPngc(4948);
			if (p3 != null) {
				p3.paint(g, showx, showy - 9, 0);
			}
			break;
		case 5:
			Pngc p5 = ResManager.getInstance().getPngc(4948);
			if (p5 != null) {
				p5.paint(g, showx, showy - 9, 0);
			}
			break;
		}
	}

	@Override
	public int getWidth() {
		// Width and height are those of image 2579, not the 37x35 passed to setSize in the
		// constructor.
		return ResManager3.getPngc(2579).getWidth();
	}

	@Override
	public int getHeight() {
		return ResManager3.getPngc(2579).getHeight();
	}

	public void close() {
		// Releases the images this part paints through ResManager, along with 1848.
		ResManager.getInstance().releasePngc(2579);
		ResManager.getInstance().releasePngc(2033);
		ResManager.getInstance().releasePngc(4675);
		ResManager.getInstance().releasePngc(4948);
		ResManager.getInstance().releasePngc(1848);
	}

	public int getDir() {
		return dir;
	}

	public void setDir(int dir) {
		this.dir = dir;
	}
}
