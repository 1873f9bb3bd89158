/*
 * Breaks a millisecond timestamp into year, month, day, hour, minute and second. It formats the
 * timestamp with SimpleDateFormat in the default time zone and parses the pieces back as integers,
 * and it gives weekday names and numbers from Calendar. Instances come only from the newInstance
 * factories; the static week helpers need none.
 */
package com.solnonia.tool;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
	private int year, month, day, hour, minutes, seconds;// 年月日时分秒
	/**
	 * Milliseconds in a day, hour, minute and second; a day is 86,400,000.
	 */
	private static final long day_ = 24 * 60 * 60 * 1000l;
	private static final long hour_ = 60 * 60 * 1000l;
	private static final long minutes_ = 60 * 1000l;
	private static final long seconds_ = 1000l;
	private StringBuilder sb;

	private DateUtils() {
	}

	/**
	 * 时间转换
	 */
	public static long dateForTime(String date) {
		return 0;
	}

	// 获取具体时间戳的年月日时分秒
	public static DateUtils newInstance(long time) {
		DateUtils md = new DateUtils();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The formatted text is split at the space into date and time; a time part "08:05:09"
		// parses to hour 8, minutes 5 and seconds 9, the month comes out 1-based and the hour in
		// 24-hour form.
		String[] result = simpleDateFormat.format(time).split(" ");
		String[] dday = result[0].split("-");
		md.year = Integer.parseInt(dday[0]);
		md.month = Integer.parseInt(dday[1]);
		md.day = Integer.parseInt(dday[2]);
		String[] nday = result[1].split(":");
		md.hour = Integer.parseInt(nday[0]);
		md.minutes = Integer.parseInt(nday[1]);
		md.seconds = Integer.parseInt(nday[2]);
		return md;
	}

	public static void ex(String date) {

	}

	public static DateUtils newInstance() {
		return newInstance(System.currentTimeMillis());
	}

	public int getDay() {
		return day;
	}

	public int getHour() {
		return hour;
	}

	public int getMinutes() {
		return minutes;
	}

	public int getMonth() {
		return month;
	}

	public int getSeconds() {
		return seconds;
	}

	public int getYear() {
		return year;
	}

	@Override
	public String toString() {
		// The builder is kept and cleared on each call, so one instance reuses its buffer.
		if (sb == null)
			sb = new StringBuilder();
		sb.setLength(0);
		sb.append("year:").append(year).append(" |month:").append(month).append(" |day:").append(day).append(" |hour:")
				.append(hour).append(" |minutes:").append(minutes).append(" |seconds:").append(seconds);
		return sb.toString();
	}

	private static String[] weekDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
	private static int[] weekIndexs = { 7, 1, 2, 3, 4, 5, 6 };

	public static String getWeekName(long time) {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date(time));
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes weekDays
		// from Sunday.
		int weekIndex = c.get(Calendar.DAY_OF_WEEK) - 1;
		return weekDays[weekIndex < 0 ? 0 : weekIndex];
	}

	public static int getWeekIndex(long time) {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date(time));
		int weekIndex = c.get(Calendar.DAY_OF_WEEK) - 1;
		// weekIndexs renumbers the days so Monday is 1 and Sunday is 7: a Wednesday gives
		// DAY_OF_WEEK 4, index 3 and result 3.
		return weekIndexs[weekIndex < 0 ? 0 : weekIndex];
	}

	public static void main(String[] args) {
		System.out.println(newInstance());
		System.out.println(getWeekName(System.currentTimeMillis()));
		System.out.println("" + getWeekIndex(System.currentTimeMillis()));

	}
}
