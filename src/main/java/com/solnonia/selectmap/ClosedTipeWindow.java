/*
 * Small dialog offering three hang-up choices: minimize, offline, and cancel, plus a close button.
 * init builds the buttons and centers the window, and onTouchUp dispatches on whichever component
 * was tapped. Minimize stops path-finding and hides the hang-up and copy-level windows, then
 * records isSmall for other code to read through isSmall(). The offline and cancel choices do not
 * act directly. They open a confirmation in hangUpWindow, tagged EXIT_GAME or CANCEL_HANG, and
 * hide this dialog.
 */
package com.solnonia.selectmap;

import com.solnonia.message.GameHandler;
import com.solnonia.tool.DefaultButton;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

public class ClosedTipeWindow extends Window {
	private int state;

	/**
	 * These indices match the order of the labels in text, so closedTipeButton[MINI_WINDOW] is the
	 * minimize button.
	 */
	public static final int MINI_WINDOW = 0;
	public static final int CENCEL_WINDOW = 1;
	public static final int CLOSE_WINDOW = 2;

	/**
	 * 普通按钮的文字
	 */
	private String[] text = { "最小化挂机", "离线挂机", "取消挂机" };
	/**
	 * 关闭的按钮
	 */
	private PartButton closeButton = null;
	/**
	 * 普通按钮
	 */
	private DefaultButton[] closedTipeButton = new DefaultButton[text.length];
	/**
	 * 地图点点击最小化的时候
	 */
	private boolean isSmall = false;
	/** 挂机提示 */
	private PartText tipe;

	public ClosedTipeWindow() {
		closeButton = new PartButton();
		// Setting this in the constructor makes init's defaultPngcID != -1 check pass, so the
		// close button gets placed.
		closeButton.defaultPngcID = 3467;
		tipe = new PartText();
	}

	@Override
	public void init() {
		topScreenFocus = true;
		setSize(300, 200);
		for (int i = 0; i < text.length; i++) {
			closedTipeButton[i] = new DefaultButton(text[i]);
			closedTipeButton[i].setSize(180, closedTipeButton[i].getHeight());
			// Buttons are centered horizontally and stacked with a 20-pixel gap from y=30. With a
			// 40-pixel button height, their tops land at 30, 90 and 150.
			closedTipeButton[i].setPosition((this.getWidth() - closedTipeButton[i]
					.getWidth()) / 2,
					(closedTipeButton[i].getHeight() + 20) * i + 30);
			add(closedTipeButton[i]);
		}

		// 将关闭按钮放在右上角
		if (closeButton.defaultPngcID != -1) {
			closeButton
					.setButton(
							3467,
							PartButton.SHOW_TYPE_SIMPLE_GRAPH);
			// The close button sits 10 pixels in from the top-right corner.
			closeButton.setPosition(width - closeButton.getWidth() - 10, 10);
			add(closeButton);
		}
		setPositionCenter();
	}

	@Override
	public void close() {
		super.close();
		// close restores the close button's image ID, and show re-applies its graphic, so the
		// button looks the same each time the dialog reopens.
		closeButton.defaultPngcID = 3467;
	}

	@Override
	public void show(boolean flag) {
		super.show(flag);
		closeButton.setButton(3467,
				PartButton.SHOW_TYPE_SIMPLE_GRAPH);
	}

	@Override
	public void onTouchUp(Component c, MotionEvent e) {
		if (closeButton == c) {
			show(false);
		} else if (c == closedTipeButton[MINI_WINDOW]) {
			// 最小化
			GameHandler.findPath.closeFind();
			// The window is hidden without being cancelled, and jumpMap is set to state 3 before
			// this dialog hides, then to -1.
			GameHandler.copyLevelWindow.hangUpWindow.show(false);
			GameHandler.copyLevelWindow.show(false);
			GameHandler.gameMapUi.jumpMap.setState((byte) 3);
			show(false);
			GameHandler.gameMapUi.jumpMap.setState((byte) -1);
			isSmall = true;

		} else if (c == closedTipeButton[CENCEL_WINDOW]) {
			// 离线挂机
			GameHandler.copyLevelWindow.hangUpWindow.initShowInfoWindow(
					"是否退出游戏，开启离线挂机？", HangUpWindow.EXIT_GAME);
			// Actual exit or cancel happens only if the user confirms in hangUpWindow.
			show(false);
		} else if (c == closedTipeButton[CLOSE_WINDOW]) {
			GameHandler.copyLevelWindow.hangUpWindow
					.initShowInfoWindow("确定取消挂机?",
							HangUpWindow.CANCEL_HANG);
			show(false);
		}
	}

	public boolean isSmall() {
		return isSmall;
	}

	public void setisSmall(boolean isSmall) {
		this.isSmall = isSmall;
	}

	@Override
	public void onTouchMoveEnter(Component c, MotionEvent e) {
		super.onTouchMoveEnter(c, e);
	}

	@Override
	protected void paintComponent(Graphics g, int x, int y, int frame) {
		// The background is stretched as a 3x3 image over the full window size. Nothing is drawn
		// while that resource is not loaded.
		Pngc bg = ResManager.getInstance().getPngc(
				5396);
		if (bg != null) {
			bg.fill3x3(g, x, y, getWidth(), getHeight());
		}
	}
}
