/*
 * Tutorial overlay that points at a screen spot and asks the player to tap it. setInfo places an
 * arrow (jPane), a text box (rectPane with textDoc) and a touch target (touchRect) around an
 * anchor point. updateComponent bobs the arrow and text every 20 frames. paintComponent draws a
 * dimming overlay with a hole over the touch target, then the guide and an optional commentary.
 * While locked in the city, onTouchEvent swallows touches outside the target and unlocks after a
 * press and release inside it. Returning to login, role select or server select clears the text
 * and the lock.
 */
package com.solnonia.newbieguide.model;

import com.solnonia.DialogWindow;
import com.solnonia.commentary.Commentary;
import com.solnonia.core.BackTitleListener;
import com.solnonia.core.PublicData;
import com.solnonia.gameicon.GameMapUi;
import com.solnonia.message.GameHandler;
import com.solnonia.tool.BGText;
import com.solnonia.tool.CheckString;
import com.solnonia.tool.Tools;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.engine.util.Utils;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;

public class NewBieGuide extends Part implements BackTitleListener {
	public static final int DIR_LEFT = 0;
	public static final int DIR_RIGHT = 1;
	public static final int DIR_LEFT_UP = 2;
	public static final int DIR_LEFT_DOWN = 3;
	public static final int DIR_RIGHT_UP = 4;
	public static final int DIR_RIGHT_DOWN = 5;

	int showGuideType = 0;
	/**
	 * Ceiling for the overlay alpha in paintTangyLockScreen.
	 */
	private final int FADE_MAX = 150;

	private int bjResID;
	private String robotInfo;
	private int screenDir;

	boolean showTouchRect;

	RectPane rectPane = null;
	JPane jPane = null;
	BGText textDoc = null;
	public TouchRect touchRect = null;

	public static boolean showbg = false;

	/**
	 * Stays -1 until setInfo, so no bobbing case matches before then.
	 */
	private int dir = -1;
	/**
	 * Bob offset, cycled 0 → 5 → -5 → 0 by updateComponent.
	 */
	int temp = 0;
	String info;
	Commentary commentary = new Commentary();

	boolean lock;
	private boolean isTouched = false;

	/**
	 * Only a true argument changes state; unlocking goes through closeLock, which also clears the
	 * GameMapUi flag.
	 */
	public void setLock(boolean lock) {
		if (lock) {
			this.lock = lock;
			GameMapUi.newBieGuideLock = true;
		}
	}

	public void closeLock() {
		lock = false;
		GameMapUi.newBieGuideLock = false;
	}

	public void setShowTouchRect(boolean showTouchRect) {
		this.showTouchRect = showTouchRect;
	}

	public boolean showTouchRect() {
		return this.showTouchRect;
	}

	/**
	 * Call this before setInfo, because setInfo reads the touch rect's size to place it.
	 */
	public void setTouchRectSize(int width, int height) {
		touchRect.setSize(width, height);
	}

	public String info() {
		return info;
	}

	public int getDir() {
		return dir;
	}

	/**
	 * A blank text is ignored and the previous layout is kept. The text box is the text size plus
	 * 20 px of padding on each side.
	 */
	public void setInfo(int dir, int x, int y, String info) {
		if (CheckString.stringIsNull(info)) {
			return;
		}
		this.dir = dir;
		this.info = info;
		textDoc.setDefaultText(info);

		rectPane.setSize(textDoc.getWidth() + 40, textDoc.getHeight() + 40);
		jPane.setDir(dir);

		// Turns the anchor y into the arrow's top edge. Left and right arrows are centred on y, up
		// arrows start at y, down arrows end at y. For example, with arrow height 30, y=200 and
		// DIR_LEFT, the top becomes 185.
		switch (dir) {
		case DIR_LEFT:
		case DIR_RIGHT:
			y -= jPane.getHeight() / 2;
			break;
		case DIR_LEFT_UP:
		case DIR_RIGHT_UP:
			break;
		case DIR_RIGHT_DOWN:
		case DIR_LEFT_DOWN:
			y -= jPane.getHeight();
			break;
		}
		
		// Right-facing arrows end at x, so they shift left by the arrow width.
		if(dir == DIR_RIGHT || dir == DIR_RIGHT_UP || dir == DIR_RIGHT_DOWN){
			x -= jPane.getWidth();
		}
		jPane.setPosition(x, y);
		switch (jPane.getDir()) {
		// Text box to the right of the arrow and the touch rect to its left, both centred
		// vertically on the arrow. With arrow top 185, arrow height 30 and box height 80, the box
		// y is 185 - 25 = 160.
		case DIR_LEFT: {
			rectPane.setPosition((x + jPane.getWidth()),
					y - (rectPane.getHeight() - jPane.getHeight()) / 2);
			textDoc.setPosition(rectPane.getX() + 20, rectPane.getY() + 20);
			touchRect.setPosition(
					x - touchRect.getWidth(), y - (touchRect.getHeight() - jPane.getHeight()) / 2);
			break;
		}
		case DIR_RIGHT: {
			rectPane.setPosition((x - rectPane.getWidth()),
					y - (rectPane.getHeight() - jPane.getHeight()) / 2);
			textDoc.setPosition(rectPane.getX() + 20, rectPane.getY() + 20);
			touchRect.setPosition(x + jPane.getWidth(),
					y - (touchRect.getHeight() - jPane.getHeight()) / 2);
			break;
		}
		// Text box below the arrow, starting 20 px left of it; touch rect above, centred
		// horizontally on the arrow.
		case DIR_LEFT_UP: {
			rectPane.setPosition(x - 20, y + jPane.getHeight());
			textDoc.setPosition(rectPane.getX() + 20, rectPane.getY() + 20);
			touchRect.setPosition(x - touchRect.getWidth() / 2
					+ jPane.getWidth() / 2, y - touchRect.getHeight());
			break;
		}
		case DIR_LEFT_DOWN: {
			rectPane.setPosition(x - 20, y - rectPane.getHeight());
			textDoc.setPosition(rectPane.getX() + 20, rectPane.getY() + 20);
			touchRect.setPosition(x - touchRect.getWidth() / 2
					+ jPane.getWidth() / 2, y + jPane.getHeight());
			break;
		}
		// The box's right edge lands 20 px beyond the arrow's right edge: x - (boxW - arrowW) + 20
		// + boxW = x + arrowW + 20.
		case DIR_RIGHT_UP: {
			rectPane.setPosition(
					(x - (rectPane.getWidth() - jPane.getWidth())) + 20,
					y + jPane.getHeight());
			textDoc.setPosition(rectPane.getX() + 20, rectPane.getY() + 20);
			touchRect.setPosition(x - touchRect.getWidth() / 2
					+ jPane.getWidth() / 2, y - touchRect.getHeight());
			break;
		}
		case DIR_RIGHT_DOWN: {
			rectPane.setPosition(
					(x - (rectPane.getWidth() - jPane.getWidth())) + 20, y
							- rectPane.getHeight());
			textDoc.setPosition(rectPane.getX() + 20, rectPane.getY() + 20);
			touchRect.setPosition(x - touchRect.getWidth() / 2
					+ jPane.getWidth() / 2, y + jPane.getHeight());
			break;
		}
		default:
			break;

		}
	}

	/**
	 * Current overlay alpha. It rises while the guide shows and falls while the player moves.
	 */
	int lockFade = 10;

	public NewBieGuide() {

		// Registration lets the back-to-title callbacks below wipe the guide.
		PublicData.addBackTitleListener(this);

		setFocus(false);
		// setInfo and the paint methods use these parts without null checks, so they must exist
		// from construction.
		textDoc = new BGText();
		rectPane = new RectPane();
		jPane = new JPane();
		touchRect = new TouchRect();
	}

	private boolean isTouchInTouchRect(MotionEvent me) {
		return Utils.checkPointInRect((int) me.getX(), (int) me.getY(), touchRect.getX(), touchRect.getY(),
				touchRect.getWidth(), touchRect.getHeight());
	}
	
	/**
	 * Returning true consumes the event. Outside the lock or outside the city, the touch passes
	 * through.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent me) {

		// While locked in the city, touches are consumed unless they hit the touch rect
		if (lock && GameHandler.instance.isCity()) {
			if (lock) {

				// Touches outside the target are swallowed and reset isTouched, so only a press
				// inside the target can count toward unlocking.
				if (!isTouchInTouchRect(me)) {
					isTouched = false;
					return true;
				}

				// Action 2 inside the target is recentred onto the target and consumed.
				if (me.getAction() == 2) {
					if (isTouchInTouchRect(me)) {
						Tools.setOnTouchPointCenter(me, touchRect.getX(), touchRect.getY(),
								touchRect.getWidth(), touchRect.getHeight());
					}
					return true;
				}

				if (isTouchInTouchRect(me)) {
					switch (me.getAction()) {
					// Action 0 inside the target is recentred and passed through (false), and it
					// arms isTouched.
					case 0:
						isTouched = false;
						if (isTouchInTouchRect(me)) {
							Tools.setOnTouchPointCenter(me, touchRect.getX(), touchRect.getY(),
									touchRect.getWidth(),
									touchRect.getHeight());
							isTouched = true;
							return false;
						}
						break;
					// Action 1 unlocks only after an armed press. It clears the commentary, closes
					// the lock and lets the event through. Other actions end at return true.
					case 1:
						if (isTouched && isTouchInTouchRect(me)) {
							Tools.setOnTouchPointCenter(me, touchRect.getX(), touchRect.getY(),
									touchRect.getWidth(),
									touchRect.getHeight());
							clearCommentary();
							closeLock();
							return false;
						}

						break;
					default:
						break;
					}
				}

			}
			return true;
		}
		return false;
	}

	/**
	 * Reads an int id, two bytes and a UTF string in that order. The values are applied only when
	 * the id is positive and the text is non-empty; otherwise the previous commentary stays.
	 */
	public void setCommentary(MessageInputStream mis) {
		int bjResID = mis.readInt();
		byte sayDir = mis.readByte();
		byte pDir = mis.readByte();
		String decs = mis.readUTF();
		if (bjResID > 0 && decs != null && decs.length() > 0) {
			setCommentary(bjResID, sayDir, pDir, decs);
		}
	}

	public void setCommentary(int bjResID, int sayDir, int screenDir,
			String info) {
		this.screenDir = screenDir;
		this.bjResID = bjResID;
		this.robotInfo = info;
		commentary.setCommentary(info, sayDir, bjResID);
	}

	/**
	 * An id of -1 with null text makes paintCommentary skip drawing.
	 */
	public void clearCommentary() {
		setCommentary(-1, -1, -1, null);
	}

	/**
	 * Offsets the commentary by the width of image bjResID. screenDir 1 puts it at the top left, 2
	 * at the top right, and 3 at the bottom left using the larger of image height and commentary
	 * height. 4 puts it on the right at y equal to that larger height. Any other value acts like
	 * 1. tempx and tempy are zero.
	 */
	private void paintCommentary(Graphics g, int frame) {
		if (bjResID > 0 && !CheckString.stringIsNull(robotInfo)) {
			int showx = ResManager3.getPngc(bjResID).getWidth();
			int showy = ResManager3.getPngc(bjResID).getHeight();
			int tempx = 0;
			int tempy = 0;
			switch (screenDir) {
			case 1:
				commentary.paintCommentary(g, showx + tempx, tempy, frame);
				break;
			case 2:
				commentary.paintCommentary(g, Knight.getWidth() - showx
						+ tempx - commentary.getWidth(), tempy, frame);
				break;
			case 3:
				int i = showy > commentary.getHeight() ? showy : commentary
						.getHeight();
				commentary.paintCommentary(g, showx + tempx, Knight.getHeight()
						- i - tempy, frame);
				break;
			case 4:
				i = showy > commentary.getHeight() ? showy : commentary
						.getHeight();
				commentary.paintCommentary(g, Knight.getWidth() - showx
						- commentary.getWidth() + tempx, i + tempy, frame);
				break;
			default:
				commentary.paintCommentary(g, showx + tempx, tempy, frame);
				break;
			}
		}
	}

	/**
	 * Fills the part bounds with 0xffff00 only while the static showbg is set.
	 */
	private void paintBg(Graphics g, int showx, int showy, int frame) {
		if (showbg) {
			GameHandler.paintColorEffect.paintRect(g, 0xffff00, showx,
					showy, width, height);
		}
	}

	/**
	 * Each paint adds 20 to lockFade until it reaches FADE_MAX: 10, 30, …, 150. The excluded area
	 * is the touch rect grown 2 px on every side.
	 */
	private void paintTangyLockScreen(Graphics g, int frame) {
		if (lock) {
			GameHandler.paintColorEffect.notPaintDesignatedArea(g,
					(lockFade < FADE_MAX ? (lockFade += 20) : 150),
					touchRect.getX() - 2, touchRect
							.getY() - 2, touchRect.getWidth() + 4,
					touchRect.getHeight() + 4, 0);
		}
	}

	/**
	 * Each paint subtracts 20 while lockFade is above 20, so from 150 it goes 130, …, 30, 10 and
	 * then holds at 10.
	 */
	private void paintDesalinationLockScreen(Graphics g, int frame) {
		if (lock) {
			GameHandler.paintColorEffect.notPaintDesignatedArea(g,
					(lockFade > 20 ? (lockFade -= 20) : 10),
					touchRect.getX() - 2, touchRect
							.getY() - 2, touchRect.getWidth() + 4,
					touchRect.getHeight() + 4, 0);
		}
	}

	private void paintGuide(Graphics g, int frame) {
		rectPane.paintComponent(g, rectPane.getX(), rectPane.getY(), frame);
		jPane.paintComponent(g, jPane.getX(), jPane.getY(), frame);
		textDoc.paint(g, frame);
	}

	private void paintTouchRect(Graphics g, int frame) {
		if (showTouchRect) {
			touchRect.paintComponent(g, touchRect.getX(), touchRect.getY(),
					frame);
		}
	}

	@Override
	public void paintComponent(Graphics g, int showx, int showy, int frame) {

		// Skips the paint while another window or a wait dialog shows, outside the city, or when
		// there is no guide text.
		if (GameHandler.getItemShowWindow.isVisible()) {
			return;
		}

		if (Knight.getScreen().checkLayerIDWindowShow(0)
				|| !GameHandler.instance.isCity()) {
			return;
		}

		if (CheckString.stringIsNull(info)) {
			return;
		}

		if (DialogWindow.isShowWaitDialog()) {
			return;
		}

		// While the player moves or pathfinds, only the fading overlay is drawn.
		if (GameHandler.playerSprite.isMove()
				|| GameHandler.findPath.isFind()) {
			paintDesalinationLockScreen(g, frame);
			return;
		}

		// Draw order: overlay, touch highlight, arrow and text, commentary, then the optional fill
		// on top.
		paintTangyLockScreen(g, frame);
		paintTouchRect(g, frame);
		paintGuide(g, frame);
		paintCommentary(g, frame);

		paintBg(g, showx, showy, frame);

	}

	@Override
	public void updateComponent(int frame) {
		if (CheckString.stringIsNull(info)) {
			return;
		}
		// Every 20 frames, temp steps to 5, -5, then 0. The pieces move 5 px in the arrow's
		// direction, return on the next step and rest for one step. The touch rect does not move,
		// so the tap target stays fixed.
		if (frame % 20 == 0) {

			temp = (temp == 0 ? 5 : (temp == 5 ? (-5) : 0));
			switch (dir) {
			case DIR_LEFT: {
				rectPane.setPosition(rectPane.getX() - temp, rectPane.getY());
				jPane.setPosition(jPane.getX() - temp, jPane.getY());
				textDoc.setPosition(textDoc.getX() - temp, textDoc.getY());
				break;
			}
			case DIR_RIGHT: {
				rectPane.setPosition(rectPane.getX() + temp, rectPane.getY());
				jPane.setPosition(jPane.getX() + temp, jPane.getY());
				textDoc.setPosition(textDoc.getX() + temp, textDoc.getY());
				break;
			}
			case DIR_LEFT_UP:
			case DIR_RIGHT_UP: {
				rectPane.setPosition(rectPane.getX(), rectPane.getY() - temp);
				jPane.setPosition(jPane.getX(), jPane.getY() - temp);
				textDoc.setPosition(textDoc.getX(), textDoc.getY() - temp);
				break;
			}
			case DIR_LEFT_DOWN:
			case DIR_RIGHT_DOWN: {
				rectPane.setPosition(rectPane.getX(), rectPane.getY() + temp);
				jPane.setPosition(jPane.getX(), jPane.getY() + temp);
				textDoc.setPosition(textDoc.getX(), textDoc.getY() + temp);
				break;
			}
			}
		}
	}

	/**
	 * A null info hides the guide in both paint and update.
	 */
	private void clear() {
		info = null;
		closeLock();
	}

	@Override
	public void onBackToLogin() {
		clear();
	}

	@Override
	public void onBackToSelectRole() {
		clear();
	}

	@Override
	public void onBackToSelectServer() {
		clear();
	}
}
