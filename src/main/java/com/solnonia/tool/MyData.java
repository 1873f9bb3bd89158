/*
 * Splits a millisecond timestamp into calendar fields by formatting it with SimpleDateFormat in
 * the default time zone and parsing the pieces back as ints. Static helpers map a timestamp to a
 * Chinese weekday name or to a day number in which Monday is 1.
 */
package com.solnonia.tool;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MyData
{
	private static String[] weekDays =
	{ "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	/**
	 * This table is indexed by Calendar.DAY_OF_WEEK - 1, so Sunday (index 0) maps to 7 and Monday
	 * (index 1) maps to 1.
	 */
	private static int[] weekIndexs =
	{ 7, 1, 2, 3, 4, 5, 6 };

	private int day;

	private int hour;

	private int minutes;

	private int month;

	/**
	 * toString creates this buffer on its first call, then clears and reuses it on every later
	 * call.
	 */
	private StringBuilder sb;

	private int seconds;

	private int year;

	private MyData()
	{
		super();
	}

	public static MyData newInstance(long time)
	{
		final MyData md = new MyData();
		final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The single space and the '-' and ':' separators in the pattern are what the splits below
		// depend on: result[0] holds the date part and result[1] the time part.
		final String[] result = simpleDateFormat.format(time).split(" ");

		final String[] dday = result[0].split("-");
		md.year = Integer.parseInt(dday[0]);
		md.month = Integer.parseInt(dday[1]);
		md.day = Integer.parseInt(dday[2]);

		final String[] nday = result[1].split(":");
		md.hour = Integer.parseInt(nday[0]);
		md.minutes = Integer.parseInt(nday[1]);
		md.seconds = Integer.parseInt(nday[2]);
		return md;
	}

	public static MyData newInstance()
	{
		return newInstance(System.currentTimeMillis());
	}

	public int getDay()
	{
		return day;
	}

	public int getHour()
	{
		return hour;
	}

	public int getMinutes()
	{
		return minutes;
	}

	public int getMonth()
	{
		return month;
	}

	public int getSeconds()
	{
		return seconds;
	}

	public int getYear()
	{
		return year;
	}

	@Override
	public String toString()
	{
		if (sb == null)
		{
			sb = new StringBuilder();
		}
		sb.setLength(0);
		sb.append("year:").append(year).append(" |month:").append(month)
				.append(" |day:").append(day).append(" |hour:").append(hour)
				.append(" |minutes:").append(minutes).append(" |seconds:").append(seconds);
		return sb.toString();
	}

	public static String getWeekName(final long time)
	{
		final Calendar c = Calendar.getInstance();
		c.setTime(new Date(time));
		int weekIndex = c.get(Calendar.DAY_OF_WEEK) - 1;
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so the index is 0 to 6. The clamp to 0 matters
		// only if a value below 1 appeared.
		return weekDays[weekIndex < 0 ? 0 : weekIndex];
	}

	public static int getWeekIndex(final long time)
	{
		final Calendar c = Calendar.getInstance();
		c.setTime(new Date(time));
		int weekIndex = c.get(Calendar.DAY_OF_WEEK) - 1;
		return weekIndexs[weekIndex < 0 ? 0 : weekIndex];
	}

	public static void main(final String[] args)
	{
		System.out.println(newInstance());
		System.out.println(getWeekName(System.currentTimeMillis()));
		System.out.println(getWeekIndex(System.currentTimeMillis()) + "");
	}

}
