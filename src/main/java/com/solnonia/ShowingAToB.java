/*
 * Animates one image from a start point to an end point, pauses, then replays the move, driven
 * entirely by paint calls. ENTER resets a Mover to the start and aims it at the end. Each paint
 * draws the image at the mover's position, then steps the mover, or switches to SHOW once over()
 * reports true. SHOW starts a GTime countdown of waitTime; at zero the state goes to EXIT if
 * mover.setout() is true, otherwise back to ENTER. EXIT repeats the same start-to-end move and
 * also returns to SHOW.
 */
package com.solnonia;

import com.solnonia.model.GTime;
import com.solnonia.tool.Mover;
import com.solnonia.tool.Tools;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

public class ShowingAToB {
	Mover mover = new Mover();
	private static final int ENTER = 1;
	private static final int EXIT = 3;
	private static final int SHOW = 2;
	private GTime gTime = new GTime(false, true);
	private int startx;
	private int endx;
	private int starty;
	private int endy;
	private int waitTime;
	/**
	 * Starts at 0, so the constructor's setState(ENTER) counts as a change and runs its reset;
	 * afterwards it holds only one of the three constants.
	 */
	private int state;

	public ShowingAToB(int startx, int endx, int starty, int endy, int waitTime) {
		this.startx = startx;
		this.endx = endx;
		this.starty = starty;
		this.endy = endy;
		this.waitTime = waitTime;
		setState(ENTER);
	}

	public ShowingAToB() {
		this(0, 0, 0, 0, 0);
	}

	public void set(int startx, int endx, int starty, int endy, int waitTime) {
		// A new path clears the state first so setState resets the mover to it. The same path
		// (set again every frame for scene-relative guides) keeps the mover running.
		if (startx != this.startx || endx != this.endx || starty != this.starty || endy != this.endy)
			state = 0;
		this.startx = startx;
		this.endx = endx;
		this.starty = starty;
		this.endy = endy;
		this.waitTime = waitTime;
		setState(ENTER);
	}

	/**
	 * Entry actions run only on a real state change. ENTER and EXIT both restart from the start
	 * point at converted speed 6, and SHOW restarts the countdown.
	 */
	private final void setState(int newState) {
		if (state != newState) {
			state = newState;
			switch (state) {
			case ENTER:
				mover.reSet(startx, starty);
				mover.moveTo(endx, endy, Tools.convertFpsSpeed(6), true);
				break;
			case SHOW:
				gTime.change(waitTime);
				break;
			case EXIT:
				mover.reSet(startx, starty);
				mover.moveTo(endx, endy, Tools.convertFpsSpeed(6), true);
				break;
			}
		}
	}

	private void paintRes(Graphics g, int resID) {
		Pngc p = ResManager.getInstance().getPngc(resID);
		if (p != null) {
			p.paint(g, mover.nowX(), mover.nowY(), 0);
		}
	}

	public void paint(Graphics g, int resID, int time) {
		// The image is drawn before the state step, so each frame shows the position reached by
		// the previous call.
		paintRes(g, resID);
		switch (state) {
		case ENTER:
			if (mover.over()) {
				setState(SHOW);
			} else {
				mover.move();
			}
			break;
		case SHOW:
			if (gTime.checkTimeIsZero()) {
				if (mover.setout()) {
					setState(EXIT);
				} else {
					setState(ENTER);
				}
			}
			break;
		case EXIT:
			if (mover.over()) {
				setState(SHOW);
			} else {
				mover.move();
			}
			break;
		}
	}
}
