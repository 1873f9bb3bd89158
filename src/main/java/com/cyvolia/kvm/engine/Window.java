/*
 * Top-level component that joins the screen's layers when shown and leaves them when hidden.
 * setVisible drives the lifecycle: showing calls init and adds the window to its layer, while
 * hiding removes it and calls close, which removes all child components. The window listens to
 * touch and data events of every component in its tree and re-registers as onAdd and onRemove
 * report changes. Windows start hidden, with top focus and back-key closing enabled.
 */
package com.cyvolia.kvm.engine;

import com.cyvolia.kvm.engine.event.DataListener;
import com.cyvolia.kvm.engine.event.TouchListener;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Platform;

/**
 * 窗口
 * 
 */
public class Window extends com.cyvolia.kvm.engine.part.Component implements TouchListener, DataListener {

	protected boolean showWindowSkin = false;

	protected boolean fullScreenShow = false;

	protected boolean fullLayerShow = false;

	public static final int CHECK_TOUCH_TIME = 10;

	public Window() {
		// With top focus on by default, the window ends dispatch of every touch that reaches it,
		// even unhandled ones.
		topScreenFocus = true;
		visible = false;
		addWindowTouchListener(this);
	}

	protected boolean backCloseBool = true;

	protected boolean topScreenFocus = false;

	protected boolean topScreenUpdateNextWindow = false;

	public void setTopFocus(boolean topfocus) {
		topScreenFocus = topfocus;
	}

	private int layerID = 0;

	/**
	 * showWindow reads the ID only when showing, so changing it while shown does not move the
	 * window.
	 */
	public void changeLayerID(int layerID) {
		if (this.layerID != layerID) {
			this.layerID = layerID;
		}
	}

	/**
	 * Hit-tests a 50 by 50 top-right corner on touch-up only. For example, with x 100, width 300
	 * and y 40, a hit needs 350 < mouseX < 400 and 40 < mouseY < 90, with edges excluded.
	 */
	public boolean isTouchCloseButtonRect(MotionEvent me) {
		if (me.getAction() == 1) {
			final int rightx = x + width;
			final int mouseX = (int) me.getX();
			final int mouseY = (int) me.getY();
			if (mouseX > rightx - 50 && mouseX < rightx && mouseY > y
					&& mouseY < y + 50) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	public int getLayerID() {
		return layerID;
	}

	/**
	 * Update ticks during which touches reaching this window are dropped; Screen decrements it.
	 */
	int touchTime = 0;

	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		// Only an exact 800 by 480 window on a larger display calls paint800x400, passing its own
		// position and size.
		if (width == 800 && height == 480) {
			if (Knight.getWidth() > 800 || Knight.getHeight() > 480) {
				((AppLogic) Platform.getApp()).paint800x400(g, showx, showy,
						width, height);
			}
		}
	}

	@Override
	protected void updateComponent(int frame) {
	}

	public void showCenter() {
		// Integer division centres the window; for example, a 1280-wide screen and an 800-wide
		// window give x = 240.
		setPosition((Knight.getWidth() - width) / 2,
				(Knight.getHeight() - height) / 2);
		show(true);
	}

	public void setPositionCenter() {
		setPosition((Knight.getWidth() - width) / 2,
				(Knight.getHeight() - height) / 2);
	}

	/**
	 * Flips the flag only, without init, close or layer changes; Screen uses it.
	 */
	void setVisible_(boolean visible) {
		this.visible = visible;
	}

	/**
	 * Only ever sets the flag; nothing here clears it.
	 */
	protected void setToFullScreen() {
		if (this.width >= Knight.getWidth()
				&& this.height >= Knight.getHeight()) {
			fullScreenShow = true;
		}
	}

	@Override
	public void setVisible(boolean visible) {
		if (this.visible != visible) {

			// init runs before the window joins its layer, and close runs after it has left and
			// been marked hidden. Calls that do not change visibility do nothing.
			setToFullScreen();
			// 更新重叠层
			if (visible) {
				init();
				Knight.getScreen().showWindow(this);
				this.visible = true;
			} else {
				Knight.getScreen().hibeWindow(this);
				this.visible = false;
				close();
			}
		}
	}


	public void show(boolean show) {
		this.setVisible(show);
	}


	public void release() {
	}

	/**
	 * 窗口显示时调用
	 */
	public void init() {
	}

	/**
	 * 窗口关闭时调用，移除所有子组件
	 */
	public void close() {
		this.removeAll();
	}

	/**
	 * Recurses through the whole subtree, so nested components also report to this window.
	 */
	public void addWindowTouchListener(Component c) {

		c.addTouchListener(this);

		c.addDataListener(this);

		for (int i = 0; i < c.getComponentCount(); i++) {
			Component sub = c.getComponent(i);
			addWindowTouchListener(sub);
		}
	}

	public void removeWindowTouchListener(Component c) {

		c.removeTouchListener(this);

		c.removeDataListener(this);
		for (int i = 0; i < c.getComponentCount(); i++) {
			Component sub = c.getComponent(i);
			removeWindowTouchListener(sub);
		}
	}

	@Override
	public void onTouchDown(Component c, MotionEvent e) {
	}

	@Override
	public void onTouchUp(Component c, MotionEvent e) {
	}

	@Override
	public void onTouchMove(Component c, MotionEvent e) {
	}

	@Override
	public void onTouchMoveExit(Component c, MotionEvent e) {
	}

	@Override
	public void onTouchMoveEnter(Component c, MotionEvent e) {
	}

	@Override
	public void onTouchOneClick(Component c, MotionEvent e) {
	}

	@Override
	public void onTouchTowClick(Component c, MotionEvent e) {
	}

	/**
	 * Keeps listener registration in step with the tree as components are added or removed.
	 */
	@Override
	public void onAdd(Component c) {
		addWindowTouchListener(c);
	}

	@Override
	public void onRemove(Component c) {
		removeWindowTouchListener(c);
	}

}
