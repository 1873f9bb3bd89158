/*
 * Static engine hub that wires an AppLogic into the platform loop and owns the screen, a loading
 * overlay and three event queues. start must run first: it builds the Screen, starts the syn
 * thread and registers callbacks that draw either the loading overlay or the screen. Each update
 * takes at most one message, one touch and one queued event and runs them on the update thread.
 * While the overlay shows, messages go to the syn thread instead, and touches and queued events
 * wait. The overlay hides once logic asks, no syn task is queued and its countdown reaches zero.
 */
package com.cyvolia.kvm.engine;

import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.AppView;
import com.cyvolia.kvm.platform.Debug;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Platform;

import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class Knight {

	/**
	 * 获取内存使用情况
	 * 
	 * @return 使用情况
	 */
	public static String memory() {
		// Reports free and total heap in KB, then used = total - free. For example, total 8192 KB
		// and free 2048 KB gives "2048k/8192k[used: 6144k]".
		long totalMemory = Runtime.getRuntime().totalMemory();
		long freeMemory = Runtime.getRuntime().freeMemory();
		return (freeMemory / 1024) + "k/" + (totalMemory / 1024)
				+ "k[used: " + ((totalMemory - freeMemory) / 1024) + "k]";
	}

	private static AppLogic applogic = null;

	// 窗口管理
	static Screen screen = null;
	/**
	 * Last frame number passed by the platform to either paint or update; windows read it through
	 * getNowFrame.
	 */
	private static int nowframe = 0;

	private static KLoadingView kloadingView = null;

	// 事件序列
	private static final LinkedList<Runnable> queueEvents = new LinkedList<Runnable>();
	private static final LinkedList<Runnable> touchEvents = new LinkedList<Runnable>();
	private static final LinkedList<Runnable> messageEvents = new LinkedList<Runnable>();

	/**
	 * Gates both the queueing and the draining of touch events.
	 */
	private static boolean touchEventBool = true;

	/**
	 * Single background worker for syn events and, while loading, for message events; started in
	 * start.
	 */
	private static BlockingThread synThread = new BlockingThread("syn thread");

	public static Screen getScreen() {
		return screen;
	}

	public static int getNowFrame() {
		return nowframe;
	}

	/**
	 * Everything here depends on this call: screen, kloadingView and the platform callbacks are
	 * created here, and the queue and loading-view methods dereference kloadingView.
	 */
	public static void start(final AppLogic app, LoadingView loadingView) {

		applogic = app;

		screen = new Screen();

		synThread.start();

		kloadingView = new KLoadingView(loadingView);

		// Mouse input reaches the screen only while the overlay is hidden. Key-up is forwarded in
		// every case, so Screen can handle back during loading.
		Platform.start(app, new AppView() {

			@Override
			public void onPaint(Graphics g, int frame) {
				nowframe = frame;
				if (kloadingView.isShow()) {
					kloadingView.paint(g);
				} else {
					screen.paintScreen(g);
				}
			}

			/**
			 * 引擎更新事件
			 */
			@Override
			public void onUpdate(int frame) {
				// Order matters: resources update first, then one round of events, then window
				// updates, which are skipped while loading.
				nowframe = frame;
				// 管理器更新
				ResManager3.resManagerUpdate();
				// 事件更新
				updateEvents();
				// 界面更新
				if (!kloadingView.isShow()) {
					screen.updateScreen();
				}
			}

			@Override
			public void onMouseMove(int x, int y) {
				if (!kloadingView.isShow()) {
					screen.onMouseMove(x, y);
				}
			}

			@Override
			public void onMouseDown(int x, int y) {
				if (!kloadingView.isShow()) {
					screen.onMouseDown(x, y);
				}
			}

			@Override
			public void onMouseUp(int x, int y) {
				if (!kloadingView.isShow()) {
					screen.onMouseUp(x, y);
				}
			}

			// Key presses are ignored; only releases are handled.
			@Override
			public void onKeyDown(int keyCode) {
			}

			@Override
			public boolean onKeyUp(int keyCode) {
				return screen.onKeyUp(keyCode);
			}
		});

	}

	public static AppLogic getLogic() {
		return applogic;
	}

	public static int getWidth() {
		return Platform.getWidth();
	}

	public static int getHeight() {
		return Platform.getHeight();
	}

	public static int getCenterX() {
		return Platform.getCenterX();
	}

	public static int getCenterY() {
		return Platform.getCenterY();
	}

	public static void setDebug() {
		Platform.DEBUG = true;
	}

	/**
	 * 添加触控事件
	 * 
	 * @param event
	 */
	static void queueTouchEvent(Runnable event) {
		// Events offered while touchEventBool is false are dropped, not deferred.
		synchronized (touchEvents) {
			if (touchEventBool) {
				touchEvents.offer(event);
			}
		}
	}

	/**
	 * 添加信息事件
	 * 
	 * @param event
	 */
	public static void queueMessageEvent(Runnable event) {
		synchronized (messageEvents) {
			messageEvents.offer(event);
		}
	}

	/**
	 * 执行同步事件
	 * 
	 * @param event
	 */
	public static void queueSynEvent(Runnable event) {
		// On the syn thread the event runs inline, ahead of any tasks already queued. From any
		// other thread it is queued behind them.
		if (synThread.isThis()) {
			Debug.print("异步并行事件，直接执行! " + event);
			event.run();
		} else {
			synThread.addTask(event);
		}
	}

	public static void queueNextSynEvent(Runnable event) {
		// The overlay is shown before queueing, so the update loop routes messages to the syn
		// thread while this task is pending.
		showLoadingView();
		synThread.addTask(event);
	}

	public static void queueNextSynEvent(Runnable event, int waitTime) {
		showLoadingView(waitTime);
		synThread.addTask(event);
	}

	/**
	 * 添加序列事件
	 * 
	 * @param run
	 */
	public static void queueEvent(Runnable run) {
		synchronized (queueEvents) {
			queueEvents.offer(run);
		}
	}

	public static void showLoadingView() {
		// 100 is the number of qualifying updates fTime counts down after hiding has been
		// requested.
		kloadingView.show(100);
	}

	public static void showLoadingView(int waitTime) {
		kloadingView.show(waitTime);
	}

	public static void hibeLoadingView() {
		// Only marks the overlay as ready to hide. updateEvents hides it later, once no syn task
		// is queued and the countdown has run out.
		kloadingView.logichibe();
	}

	public static boolean isShowLoadingView() {
		return kloadingView.isShow();
	}

	private static void updateEvents() {
		if (kloadingView.isShow()) {
			Runnable msgEvent = null;
			synchronized (messageEvents) {
				msgEvent = messageEvents.poll();
			}
			if (msgEvent != null) {
				synThread.addTask(msgEvent);
			}

			// fTime decrements only on updates where both conditions hold. With time 100, the
			// 100th such update returns true and hides the overlay.
			if (kloadingView.hibeBool.get() && synThread.isEmpty()) {
				if (kloadingView.fTime()) {
					kloadingView.enginehibe();
				}
			}
		} else {
			// 接收信息
			Runnable msgEvent = null;
			synchronized (messageEvents) {
				msgEvent = messageEvents.poll();
			}
			if (msgEvent != null) {
				// Outside loading, messages run directly on the update thread, one per update.
				msgEvent.run();
			}

			// 触控事件
			Runnable touchE = null;
			synchronized (touchEvents) {
				if (touchEventBool) {
					touchE = touchEvents.poll();
				}
			}
			if (touchE != null) {
				touchE.run();
			}

			// 执行序列
			Runnable trun = null;
			synchronized (queueEvents) {
				trun = queueEvents.poll();
			}
			if (trun != null) {
				trun.run();
			}
		}
	}

	/**
	 * 清空消息列表
	 */
	public static void clearMessageEvent() {
		synchronized (messageEvents) {
			messageEvents.clear();
		}
	}

	/**
	 * Overlay state shared between the update thread and callers on other threads. showBool means
	 * displayed, hibeBool means hiding was requested, and time is the remaining countdown.
	 */
	private static class KLoadingView {
		private AtomicBoolean showBool = new AtomicBoolean(false);
		private AtomicBoolean hibeBool = new AtomicBoolean(true);
		private LoadingView view = null;
		private int time = 100;
		public KLoadingView(LoadingView view) {
			this.view = view;
		}
		public void show(int waitTime) {
			// compareAndSet leaves flags that are already set unchanged, but showInit still runs
			// and the countdown is reset on every call.
			showBool.compareAndSet(false, true);
			hibeBool.compareAndSet(true, false);
			time = waitTime;
			if (view != null) {
				view.showInit();
			}
		}

		public void logichibe() {
			hibeBool.set(true);
		}
		public void enginehibe() {
			showBool.set(false);
			hibeBool.set(true);
			time = 0;
			if (view != null) {
				view.showExit();
			}
		}

		public boolean isShow() {
			return showBool.get();
		}
		/**
		 * Decrements first, then reports true at zero or below; a waitTime of 0 or less hides on
		 * the first check.
		 */
		public boolean fTime() {
			time--;
			if (time <= 0) {
				return true;
			}
			return false;
		}

		public void paint(Graphics g) {
			if (view != null) {
				// A false return from the custom view falls back to the same black screen and
				// centred white text used when no view is set.
				if (!view.paint(g)) {
					g.setColor(0x000000);
					g.fillRect(0.0F, 0.0F, Knight.getWidth(), Knight.getHeight());
					g.setColor(0xFFFFFF);
					g.drawString("正在努力加载中", Knight.getCenterX(),
							Knight.getCenterY(), 3);
				}
			} else {
				g.setColor(0x000000);
				g.fillRect(0.0F, 0.0F, Knight.getWidth(), Knight.getHeight());
				g.setColor(0xFFFFFF);
				g.drawString("正在努力加载中", Knight.getCenterX(), Knight
						.getCenterY(), 3);
			}
		}
	}
}
