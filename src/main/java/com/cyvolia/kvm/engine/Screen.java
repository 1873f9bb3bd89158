/*
 * Keeps windows in layers ordered by layer ID, and paints, updates and routes input to them.
 * Layers are created on demand when a window is shown and are sorted on the next update. Within a
 * layer, the last window in the list is on top. Painting starts at the highest full-screen layer
 * and, inside a layer, at the topmost full-screen or full-layer window, skipping everything
 * beneath. Mouse callbacks wrap input into runnables that Knight later runs on the update thread.
 * Each event is offered from the top layer down until a window consumes it.
 */
package com.cyvolia.kvm.engine;

import com.cyvolia.kvm.engine.util.ReadPreferenceIntMap;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Platform;

import java.util.ArrayList;

/**
 * 窗口层管理，负责窗口的绘制、更新与触控事件分发。
 * 
 * 
 */
public final class Screen {

	/**
	 * Ascending by layerID once sorted, so higher IDs paint later and receive input first.
	 */
	ArrayList<ScreenLayer> layers = new ArrayList<ScreenLayer>();

	/**
	 * The same layers keyed by ID; entries are added to and removed from both collections
	 * together.
	 */
	ReadPreferenceIntMap<ScreenLayer> layerMaps = new ReadPreferenceIntMap<ScreenLayer>();

	/**
	 * Set when a layer is appended, so updateScreen sorts before its next pass.
	 */
	boolean sortLayerBool = false;

	/**
	 * Guards sorting and window-list changes. Paint, update and input passes read the lists
	 * without it, catching exceptions from get and stopping that pass.
	 */
	private final Object lock = new Object();

	/**
	 * Creates layer 0 up front, so windows with ID 0 join it without triggering a sort.
	 */
	Screen() {
		ScreenLayer defaultLayers = new ScreenLayer();
		layers.add(defaultLayers);
		layerMaps.put(0, defaultLayers);
	}

	/**
	 * Returns false once after each paint and then true until the next paint: paintScreen clears
	 * the flag, and the first call here sets it again.
	 */
	public boolean isBlackScreen() {
		if (!blackScreen) {
			blackScreen = true;
			return false;
		}
		return blackScreen;
	}

	/**
	 * Only clears each window's flag through setVisible_, so the windows stay in the layer and
	 * neither hibeWindow nor close runs.
	 */
	public void hibeWindowLayer(int layerID) {
		ScreenLayer slayer = layerMaps.get(layerID);
		if (slayer != null) {
			for (int i = 0; i < slayer.windows.size(); i++) {
				slayer.windows.get(i).setVisible_(false);
			}
		}
	}

	/**
	 * Hidden layers are skipped by painting, updating and touch dispatch, while their windows keep
	 * their own visible flags.
	 */
	public void hibeAllWindowLayer() {
		for (int i = 0; i < layers.size(); i++) {
			ScreenLayer slayer = layers.get(i);
			slayer.setVisible(false);
		}
	}

	public boolean checkLayerIDWindowShow(int layerID) {
		ScreenLayer slayer = layerMaps.get(layerID);
		if (slayer != null) {
			for (int i = 0; i < slayer.windows.size(); i++) {
				try {
					Window w = slayer.windows.get(i);
					if (w.isVisible()) {
						return true;
					}
				} catch (Exception e) {
				}
			}
		}
		return false;
	}

	/**
	 * Removes every layer, including layer 0; showWindow recreates layers as needed.
	 */
	public void disposeAll() {
		for (int i = 0; i < layers.size(); i++) {
			ScreenLayer slayer = layers.get(i);
			dispose(slayer);
		}
		layers.clear();
		layerMaps.clear();
	}

	public void dispose(int layerID) {
		ScreenLayer slayer = layerMaps.remove(layerID);
		if (slayer != null) {
			layers.remove(slayer);
			dispose(slayer);
		}
	}

	/**
	 * Windows are hidden and released but left in the layer's list.
	 */
	private void dispose(ScreenLayer layer) {
		for (int i = 0; i < layer.windows.size(); i++) {
			Window w = layer.windows.get(i);
			w.setVisible_(false);
			w.release();
		}
		layer.fullScreenShow = false;
	}

	/**
	 * Insertion sort by ascending layerID. For example, IDs [0, 5, 2] become [0, 2, 5]: 2 is
	 * lifted out and 5 shifts one place right.
	 */
	private void sortLayer() {
		synchronized (lock) {
			for (int i = 1; i < layers.size(); i++) {
				ScreenLayer ms1 = layers.get(i);
				int j;
				for (j = i; j > 0
						&& layers.get(j - 1).layerID > ms1.layerID; j--) {
					ScreenLayer ms2 = layers.get(j - 1);
					layers.set(j, ms2);
				}
				layers.set(j, ms1);
			}
		}
	}

	/**
	 * A new layer is appended unsorted and flagged for sorting. In an existing layer the window
	 * goes on top, unless it is already listed, so repeated shows add no duplicate.
	 */
	void showWindow(Window w) {
		int layerz = w.getLayerID();
		synchronized (lock) {
			ScreenLayer slayer = layerMaps.get(layerz);
			if (slayer == null) {
				slayer = new ScreenLayer();
				slayer.layerID = layerz;
				layers.add(slayer);
				layerMaps.put(layerz, slayer);
				sortLayerBool = true;
				slayer.windows.add(w);
			} else {
				int index = slayer.windows.indexOf(w);
				if(index == -1){
					slayer.windows.add(w);
				}
			}
		}
	}

	void hibeWindow(Window w) {
		synchronized (lock) {
			int layerz = w.getLayerID();
			ScreenLayer slayer = layerMaps.get(layerz);
			if (slayer != null) {
				slayer.windows.remove(w);
			}
		}
	}

	public boolean isHaveWindowShow(int layerid) {
		ScreenLayer slayer = layerMaps.get(layerid);
		if (slayer == null) {
			return false;
		}
		for (int i = 0; i < slayer.windows.size(); i++) {
			Window w = slayer.windows.get(i);
			if (w.isVisible()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Clears to black first, so areas no window covers stay black.
	 */
	void paintScreen(Graphics g) {

		g.setColor(0x000000);
		g.fillRect(0.0F, 0.0F, Knight.getWidth(), Knight.getHeight());
		blackScreen = false;
		// 倒叙绘画
		int index = 0;
		// Scans from the top layer down for a full-screen layer. index stays 0 if none is found,
		// so every visible layer is painted.
		for (int i = layers.size() - 1; i >= 0; --i) {
			ScreenLayer slayer = null;
			try {
				slayer = layers.get(i);
			} catch (Exception e1) {
				break;
			}
			if (slayer.fullScreenShow) {
				index = i;
				break;
			}
		}

		for (int i = index; i < layers.size(); ++i) {
			ScreenLayer slayer = null;
			try {
				slayer = layers.get(i);
			} catch (Exception e1) {
				return;
			}
			if (slayer.isVisible()) {
				paintLayer(g, slayer);
			}
		}
	}

	/**
	 * The same cut-off within a layer. With windows [a, b, c] where b is full-layer, only b and c
	 * are painted.
	 */
	private void paintLayer(Graphics g, ScreenLayer slayer) {
		int frame = Knight.getNowFrame();

		ArrayList<Window> ws = slayer.windows;

		int index = 0;
		for (int j = ws.size() - 1; j >= 0; --j) {
			Window w = null;
			try {
				w = ws.get(j);
			} catch (Exception e1) {
				break;
			}
			if (w.fullScreenShow || w.fullLayerShow) {
				index = j;
				break;
			}
		}

		for (int j = index; j < ws.size(); ++j) {
			Window w = null;
			try {
				w = ws.get(j);
			} catch (Exception e1) {
				return;
			}
			if (w.isVisible()) {
				w.paint(g, frame);
			}
		}
	}

	void updateScreen() {
		int frame = Knight.getNowFrame();

		if (sortLayerBool) {
			sortLayer();
			sortLayerBool = false;
		}

		// Updates run top-down, the reverse of paint order.
		for (int i = layers.size() - 1; i >= 0; i--) {
			ScreenLayer slayer = null;
			try {
				slayer = layers.get(i);
			} catch (Exception e1) {
				break;
			}
			if (slayer.isVisible()) {
				// 执行窗口更新
				ArrayList<Window> ws = slayer.windows;

				int zindex = 0;
				for (int j = ws.size() - 1; j >= 0; --j) {
					Window w = null;
					try {
						w = ws.get(j);
					} catch (Exception e1) {
						break;
					}
					if (w.fullScreenShow || w.fullLayerShow) {
						zindex = j;
						break;
					}
				}

				// Recomputed on each update. When a visible full-screen window updates, the whole
				// pass returns, so no lower window or layer updates that frame.
				slayer.fullScreenShow = false;
				for (int j = ws.size() - 1; j >= zindex; --j) {
					Window w = null;
					try {
						w = ws.get(j);
					} catch (Exception e) {
						break;
					}
					if (w.isVisible()) {
						w.update(frame);
						// Counts down once per update of a visible window; while it is above zero,
						// EDT drops touches that reach this window.
						if (w.touchTime > 0) {
							w.touchTime--;
						}
						if (w.fullScreenShow) {
							slayer.fullScreenShow = true;
							return;
						}
					}
				}
			}
		}

	}

	/**
	 * Returns true when back is consumed: by the app, by the platform while loading, or by closing
	 * the top window of the highest non-empty layer. If that window has backCloseBool false, the
	 * result is false and lower layers are not checked.
	 */
	boolean onKeyUp(int keyCode) {

		if (((com.cyvolia.kvm.engine.AppLogic) Platform.getApp()).isBackKey()) {
			return true;
		} else if (Knight.isShowLoadingView()) {
			Platform.getApp().onAppPlatformKeyBack();
			return true;
		} else {
			for (int i = layers.size() - 1; i >= 0; i--) {
				ScreenLayer layer = null;
				try {
					layer = layers.get(i);
				} catch (Exception e) {
					continue;
				}
				int j = layer.windows.size() - 1;
				if (j >= 0) {
					Window window = null;
					try {
						window = layer.windows.get(j);
					} catch (Exception e) {
						return false;
					}

					if (window.backCloseBool) {
						final Window w = window;
						// The close is queued, so it runs in the update loop rather than inside
						// the key callback.
						Knight.queueEvent(new Runnable() {
							public void run() {
								w.show(false);
							}
						});
						return true;
					}

					return false;
				}
			}
		}
		return false;
	}

	private boolean blackScreen = false;

	private int mousex = 0;

	private int mousey = 0;

	public int getMouseX() {
		return mousex;
	}

	public int getMouseY() {
		return mousey;
	}

	void onMouseDown(int x, int y) {
		MotionEvent me = new MotionEvent();
		// Action codes: 0 is set here for down, 1 in onMouseUp and 2 in onMouseMove.
		me.action = 0;
		me.x = x;
		me.y = y;
		mousex = x;
		mousey = y;
		Knight.queueTouchEvent(new EDT(me));
		downMouseX = x;
		downMouseY = y;
	}

	void onMouseUp(int x, int y) {
		move = false;

		MotionEvent me = new MotionEvent();
		me.action = 1;
		me.x = x;
		me.y = y;
		Knight.queueTouchEvent(new EDT(me));
	}

	long moveTime = 0;
	int downMouseX = 0;
	int downMouseY = 0;
	boolean move = false;

	void onMouseMove(int x, int y) {

		this.mousex = x;
		this.mousey = y;

		if (!move) {
			move = true;
		}

		// 阀值
		int c = Platform.getCurrentFPS();
		if (c < 1) {
			c = 1;
		}
		// Throttles moves to about one per frame. At 60 fps the gap is 1010000000 / 60 = 16833333
		// ns, about 16.8 ms. Moves arriving sooner are dropped, and the clamp above avoids
		// division by zero.
		int time = 1010000000 / c;
		long moveTime_ = System.nanoTime();
		if (moveTime_ - moveTime > time) {
			moveTime = moveTime_;
		} else {
			return;
		}

		MotionEvent me = new MotionEvent();
		me.action = 2;
		me.x = x;
		me.y = y;
		Knight.queueTouchEvent(new EDT(me));

	}

	private class EDT implements Runnable {
		MotionEvent me = null;

		public EDT(MotionEvent me) {
			this.me = me;
		}

		public int getAction() {
			return me.getAction();
		}
		public void run() {
			for (int i = layers.size() - 1; i >= 0; i--) {
				ScreenLayer slayer = null;
				try {
					slayer = layers.get(i);
				} catch (Exception e1) {
					e1.printStackTrace();
					break;
				}
				// Only visible, focused layers and windows are offered the event. A window with
				// topScreenFocus ends dispatch whether or not it handles the event.
				if (slayer.visible && slayer.focus) {
					for (int j = slayer.windows.size() - 1; j >= 0; j--) {
						Window w = null;
						try {
							w = slayer.windows.get(j);
						} catch (Exception e1) {
							e1.printStackTrace();
							break;
						}
						if (w.isVisible() && w.isFocus()) {
							if (w.touchTime > 0) {
								return;
							}
							if (w.topScreenFocus) {
								w.handlerTouchEvent(me);
								return;
							} else {
								if (w.handlerTouchEvent(me)) {
									return;
								}
							}
						}
					}
				}
			}
		}
	}

	private class ScreenLayer {
		int layerID = 0;
		ArrayList<Window> windows = new ArrayList<Window>(5);
		boolean fullScreenShow = false;
		private boolean visible = true;
		private boolean focus = true;
		Window focusWindow = null;

		public boolean isVisible() {
			return visible;
		}

		public void setVisible(boolean visible) {
			this.visible = visible;
		}
	}
}
