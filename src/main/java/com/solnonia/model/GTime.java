package com.solnonia.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Countdown timer measured against a shared clock that moves only when checkGTimeListener runs, so
 * the remaining time changes between ticks, not between calls.
 */
public class GTime {

	private boolean updateTime = true;
	/* 计时时间的单位 */
	private static final int Micro = 1000000;
	private static final int Milli = 1000;
	private static final int Nano = 1000000000;

	protected int milliSecond;
	protected int startMilliSecond;

	private long startNanoTime;
	/**
	 * Advanced by checkGTimeListener; if it is still 0, start() first sets it from the system
	 * clock before recording it as the base.
	 */
	private static long nanoTime;

	private StringBuilder timeSb = new StringBuilder();

	private GTimeListener gTimeListener;
	private static int newCount = 0;
	/**
	 * Holds only the timers that have a listener, keyed by ID; an entry leaves when its listener
	 * fires or is removed.
	 */
	protected final static HashMap<Integer, GTime> timeTask = new HashMap<Integer, GTime>();

	protected boolean showHour;

	protected boolean showMinute;

	private final int ID;

	public GTime(boolean showHour, boolean showMinute) {
		setShowGTime(showHour, showMinute);
		ID = nextGTimeID();
	}

	/**
	 * 默认显示时、分、秒
	 */
	public GTime() {
		this(true, true);
	}

	/**
	 * Synchronized so two timers built on different threads never get the same ID.
	 */
	private static synchronized int nextGTimeID() {
		return newCount++;
	}

	public int getID() {
		return ID;
	}

	/**
	 * 
	 * 设置显示类型 时 、分、秒 分、秒 只有 秒
	 * 
	 * 根据传入参数
	 * 
	 * showHour控制显示时分秒
	 * 
	 * showMinute控制显示分秒
	 * 
	 * 如果true 表示显示
	 * 
	 * 如果同时为true表示显示时 分 秒
	 * 
	 * 当showHour位false showMinute为true表示显示分秒
	 * 
	 * 当showMinute伪false只显示秒
	 * 
	 * @param showHour
	 * @param showMinute
	 */
	private void setShowGTime(boolean showHour, boolean showMinute) {
		this.showHour = showHour;
		// Showing hours forces minutes on, so hours are never shown without minutes.
		this.showMinute = showHour | showMinute;
	}

	/**
	 * 倒计时是否显示小时 如果true 表示显示小时 否则不显示
	 * 
	 * @return
	 */
	public boolean isShowHour() {
		return showHour;
	}

	/**
	 * 倒计时是否显示分钟 如果true 表示显示 否则不显示
	 * 
	 * @return
	 */
	public boolean isShowMinute() {
		return showMinute;
	}

	/**
	 * 使用新的倒计时（秒）
	 * 
	 * @param timeSecond
	 *            要倒计时的时间（秒）
	 */
	public void change(int timeSecond) {
		change(timeSecond, null);
	}

	/**
	 * 使用新的倒计时 （秒），并且设置倒计时的监听器
	 * 
	 * @param timeSecond
	 *            要倒计时的时间（秒）
	 * @param gtl
	 *            倒计时结束后的监听器
	 */
	public void change(int timeSecond, GTimeListener gtl) {
		change(timeSecond * 1000L, gtl);
	}

	/**
	 * 使用新的倒计时(毫秒)
	 * 
	 * @param timeMillisSecond
	 */
	public void change(long timeMillisSecond) {
		change(timeMillisSecond, null);
	}

	/**
	 * 使用新的倒计时(毫秒)以及监听器
	 * 
	 * @param timeSecond
	 *            要倒计时的时间（毫秒）
	 * @param gtl
	 */
	public void change(long timeSecond, GTimeListener gtl) {
		// The time is set before start() records the base tick, and the listener is attached last.
		setTime(timeSecond);
		start();
		setGTimeListener(gtl);
	}

	/**
	 * 设置倒计时的的时间
	 * 
	 * @param second
	 *            倒计时时间秒
	 */
	public void setTime(int second) {
		setTime(second * 1000L);
	}

	/**
	 * 设置倒计时的的时间，负数按0处理
	 * 
	 * @param timeMillisSecond
	 *            倒计时时间毫秒
	 */
	public void setTime(long timeMillisSecond) {
		// Values above Integer.MAX_VALUE milliseconds do not fit the int fields and wrap on the
		// cast.
		this.startMilliSecond = milliSecond = (int) (timeMillisSecond < 0 ? 0
				: timeMillisSecond);
	}

	/**
	 * 获得毫秒位时间（0-999）
	 * 
	 * @return
	 */
	public int getTimeMilliSecond() {
		return toMilliSecond() % Milli;
	}

	/**
	 * 获得秒位时间（0-59）
	 * 
	 * @return
	 */
	public int getTimeSecond() {
		return toSecond() % 60;
	}

	/**
	 * 获得分位时间（0-59）
	 * 
	 * @return
	 */
	public int getTimeMinute() {
		return toMinute() % 60;
	}

	/**
	 * 获得小时位时间（0-?）
	 * 
	 * @return
	 */
	public int getTimeHour() {
		return toHour();
	}

	/***
	 * 获得剩余的毫秒数
	 * 
	 * @return
	 */
	public int toMilliSecond() {
		currentSecond();
		return milliSecond;
	}

	/***
	 * 获得剩余的秒数
	 * 
	 * @return
	 */
	public int toSecond() {
		return toMilliSecond() / Milli;
	}

	/***
	 * 获得剩余的分数
	 * 
	 * @return
	 */
	public int toMinute() {
		return toSecond() / 60;
	}

	/***
	 * 获得剩余的时数
	 * 
	 * @return
	 */
	public int toHour() {
		return toSecond() / 3600;
	}

	/**
	 * 开始倒计时
	 */
	public void start() {
		if (nanoTime == 0)
			nanoTime = System.nanoTime();
		this.startNanoTime = nanoTime;
		updateTime = true;
	}

	/**
	 * 设置倒计时的监听器
	 * 
	 * @param listener
	 */
	public void setGTimeListener(GTimeListener listener) {
		if (listener != null) {
			gTimeListener = listener;
			// A second call replaces this timer's entry rather than adding another.
			timeTask.put(ID, this);
		} else {
			removeGTimeListener();
		}
	}

	/**
	 * 获取倒计时的监听器
	 * 
	 * @return
	 */
	public GTimeListener getGTimeListener() {
		return gTimeListener;
	}

	/**
	 * 删除正在倒计时的监听器
	 * 
	 * @return
	 */
	public GTimeListener removeGTimeListener() {
		if (gTimeListener != null) {
			GTimeListener g = gTimeListener;
			gTimeListener = null;
			timeTask.remove(ID);
			return g;
		}
		return null;
	}

	/**
	 * 暂停倒计时
	 */
	public void pause() {
		currentSecond();
		startMilliSecond = milliSecond;
		updateTime = false;
	}

	/**
	 * 清除时间
	 */
	public void clear() {
		milliSecond = 0;
		startMilliSecond = 0;
		updateTime = false;
		setGTimeListener(null);
	}

	/**
	 * 获得现在的时间
	 */
	protected void currentSecond() {
		// Paused or finished timers keep their stored value; reaching zero also stops updating.
		if (updateTime && milliSecond > 0) {
			long nowTime = nanoTime;
			// 纳秒换算为毫秒
			int elapsedMillis = (int) ((nowTime - startNanoTime) / Micro);
			milliSecond = startMilliSecond - elapsedMillis;
			if (milliSecond <= 0) {
				milliSecond = 0;
				updateTime = false;
			}
		}
	}

	/**
	 * Pads to two digits: 7 becomes "07", zero or negative becomes "00", and 100 or more prints in
	 * full.
	 */
	private void doubleIntStr(int k) {
		if (k > 0) {
			if (k > 9)
				timeSb.append(k);
			else
			{
				timeSb.append('0');
				timeSb.append(k);
			}
		}
		else {
			timeSb.append('0');
			timeSb.append('0');
		}
	}

	public String getTimeStr() {
		return toString();
	}

	/**
	 * 获得时间字符串
	 */
	@Override
	public String toString() {
		currentSecond();
		String s = "";
		if (milliSecond > 0) {
			// Adding 500 rounds to the nearest second: 1,499 ms shows 1 and 1,500 ms shows 2.
			// Example: 3,725 s shows "01:02:05".
			int toSecond = (milliSecond + 500) / Milli;
			timeSb.setLength(0);
			if (showHour) {
				int i = 0;
				i = toSecond / 3600;
				doubleIntStr(i);
				timeSb.append(':');
				i = toSecond / 60 % 60;
				doubleIntStr(i);
				timeSb.append(':');
				i = toSecond % 60;
				doubleIntStr(i);
				s = timeSb.toString();
			} else if (showMinute) {
				int i = 0;
				i = toSecond / 60;
				doubleIntStr(i);
				timeSb.append(':');
				i = toSecond % 60;
				doubleIntStr(i);
				s = timeSb.toString();
			} else
				s = timeSb.append(toSecond).toString();
		} else
			s = showHour ? "00:00:00" : (showMinute ? "00:00" : "0");
		return s;
	}

	/**
	 * 检查倒计时是否结束 结束返回true
	 * 
	 * @return
	 */
	public boolean checkTimeIsZero() {
		currentSecond();
		return milliSecond <= 0;
	}

	/**
	 * Meant to be called regularly, since it alone advances the shared clock. Each listener fires
	 * once, after it has been cleared and removed from the task map.
	 */
	public static void checkGTimeListener() {
		nanoTime = System.nanoTime();
		if (timeTask.size() > 0) {
			Iterator<GTime> gTimes = new ArrayList<GTime>(timeTask.values()).iterator();
			while (gTimes.hasNext()) {
				GTime gt = gTimes.next();
				if (gt.gTimeListener != null) {
					if (gt.checkTimeIsZero()) {
						GTimeListener listener = gt.gTimeListener;
						gt.gTimeListener = null;
						timeTask.remove(gt.ID);
						listener.timeUp(gt);
					}
				}
			}
		}

	}
}
