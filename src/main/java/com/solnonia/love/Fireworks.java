/*
 * Full-screen window that launches 99 firework effects toward random points near mid-screen and
 * fades in a background picture as they burst. All instances share a static queue and one running
 * slot. Each constructor enqueues its instance, show only acts when nothing is running, and close
 * hands visibility to the next queued instance. paintChildren hides the running window once all
 * its effects have removed themselves.
 */
package com.solnonia.love;

import com.solnonia.KnightGameLogic;
import com.solnonia.tool.Tools;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.engine.util.Utils;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.KeyEvent;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

import java.util.HashMap;
import java.util.LinkedList;

public final class Fireworks extends Window {

	static final int ind = 2;
	public static final HashMap<Integer, Fireworks> map = new HashMap<Integer, Fireworks>();
	/**
	 * Instances in construction order; close polls them from the head.
	 */
	private static final LinkedList<Fireworks> queue_ = new LinkedList<Fireworks>();

	public static void addFireworks(int resID) {
	}
	private static volatile Fireworks runFireworks;

	public static Fireworks currentFireworks() {
		return runFireworks;
	}

	public static void clearFireworks() {
		queue_.clear();
		map.clear();
		if (runFireworks != null) {
			runFireworks.setVisible(false);
		}
		runFireworks = null;
	}

	/**
	 * Showing is refused while another instance runs, so only one firework window is visible at a
	 * time.
	 */
	@Override
	public void show(boolean show) {
		if (show) {
			if (runFireworks == null) {
				runFireworks = this;
				super.show(true);
			}
		} else {
			super.show(false);
		}
	}

	/**
	 * The head of the queue becomes the next to run, skipping it if it is the running instance;
	 * when none is left, the running slot is cleared.
	 */
	@Override
	public void close() {
		Fireworks f = queue_.poll();
		if (f == runFireworks) {
			f = queue_.poll();
		}
		if (this == runFireworks) {
			setVisible(false);
		}
		if (f != null) {
			runFireworks = f;
			f.setVisible(true);
		} else {
			if (runFireworks != null) {
				runFireworks.setVisible(false);
			}
			runFireworks = null;
		}
		super.close();
	}

	final static int[] startAniIDs = { 154 };
	// 最终动画
	final static int resID_End[] = { 5000, 3327, 4188 };
	final static int aniID_End[][] = { { 229, 440 }, { 398 }, { 156 } };
	private int[] startAniID;
	private int[] bombAniID;
	private int endResID;

	public Fireworks() {
		this(startAniIDs, aniID_End[2], resID_End[2]);
	}

	public Fireworks(int[] startAniID, int[] bombAniID, int endResID) {
		this.startAniID = startAniID;
		this.bombAniID = bombAniID;
		this.endResID = endResID;
		topScreenFocus = false;
		super.changeLayerID(KnightGameLogic.LAYER_ID_GAME);
		super.changeLayerID(9999999);
		queue_.offer(this);
	}

	@Override
	public void init() {
		setSize(Knight.getWidth(), Knight.getHeight());
		setPositionCenter();
		for (int i = 0; i < 99; i++) {
			FireworksEffect fe = new FireworksEffect(startAniID);
			fe.endEffect = new FireworkEndAnimation(bombAniID);
			int xx = 0;
			Pngc pngc = ResManager3.getPngc(endResID);
			// Every third rocket spreads across the full picture width; the rest stay within its
			// central half.
			if (i % 3 == 0) {
				xx = getX() + (getWidth() - pngc.getWidth()) / 2
						+ Utils.rand(pngc.getWidth());
			} else {
				xx = getX() + (getWidth() - pngc.getWidth() / 2) / 2
						+ Utils.rand(pngc.getWidth() / 2);
			}
			// Start heights lie below the window by up to the picture height plus 9900 pixels, so
			// rockets arrive over a long span rather than all at once.
			fe.setPosition(xx, height + Utils.rand(pngc.getHeight())
					+ Utils.rand(9900));
			int i1 = height / 2;
			int rand = Utils.rand(160);
			// Each rocket climbs straight up at its own x toward mid-height, shifted up or down by
			// a random amount from rand(160).
			fe.setEndPosition(xx,
					i1 + (Utils.rand(2) == 0 ? -1 : 1) * rand);
			fe.speed = Tools.convertFpsSpeed(20);
			add(fe);
		}

	}

	@Override
	public boolean onKeyEvent(KeyEvent event) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		return false;
	}

	@Override
	protected void paintChildren(Graphics g, int showx, int showy, int frame) {
		if (components.isEmpty() && runFireworks != null) {
			runFireworks.show(false);
		}
		int sum = 0;
		for (int i = 0; i < components.size(); i++) {
			FireworksEffect c = (FireworksEffect) components.get(i);
			int cdx = showx + c.getX();
			int cdy = showy + c.getY();
			c.paint_(g, cdx, cdy, frame);
			if (c.isEnd) {
				// Each burst rocket adds its luminance, so the picture brightens as more rockets
				// burst; the sum is capped at 0xff and 1 is added before it is used as alpha.
				sum += Tools.convertFpsSpeed(c.luminance);
			}
		}
		Pngc bg = ResManager3.getPngc(endResID);
		if (bg != null) {
			int bak = g.getAlpha();
			if (sum > 0xff) {
				sum = 0xff;
			}
			g.setAlpha(sum + 1);
			bg.paint(g, (width - bg.getWidth()) / 2 + showx, height / 3 + showy
					- 40, 0);
			g.setAlpha(bak);
		}
	}

}
