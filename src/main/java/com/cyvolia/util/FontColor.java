/*
 * Holds colour constants in two forms: int RGB values and bare lowercase hex strings. It also
 * holds prebuilt opening font tags that splice a hex string into a font tag's fcolor attribute.
 * The hex strings suit FontXML's String-colour overloads, while the int values go through
 * Integer.toHexString in its int overloads. The private constructor keeps it a pure constant
 * holder.
 */
package com.cyvolia.util;

/** 字体颜色 */
public final class FontColor {
	public static final int DEFAULT_FONT_COLOR = 0xcaac6c;//默认文本颜色

	/**
	 * Leading zero digits vanish when an int colour is formatted: Integer.toHexString(0x00aeef)
	 * gives "aeef", four digits rather than six.
	 */
	public static final int UI_角色名字 = 0x00aeef;
	
	public static final int SELECT_FONT_COLOR = 0xfff600;//选中的文本颜色

	public static final int UI_描述文字 = 0xffe014;
	
	public static final int UI_不可使用 = 0x6D7270;
	
	public static final int UI_值颜色 = 0x00be08;
	
	public static final int UI_属性类型 = 0xffaa2f;
	
	/**
	 * With the top byte set this int is -1, and Integer.toHexString turns it into "ffffffff",
	 * eight digits unlike the six-digit values around it.
	 */
	public static final int UI_默认文字颜色 = 0xffffffff;//白色
	
	public static final int UI_面板边框颜色 = 0xe9b626;
	
	//----------------------- UI ---------------------------//
	public final static String COLOR_WHITE = "ffffff";//白色 	0xffffff
	public final static String COLOR_GRAY = "6d7270";//灰色 	0x6d7270
	public final static String COLOR_BLUE = "26a7c6";//蓝色 	0x26a7c6
	public final static String COLOR_PURPLE = "8021b3";//紫色 	0x8021b3
	/**
	 * Integer.toHexString is not a constant expression, so this field is set at class
	 * initialisation and read at run time. The literal strings beside it are compile-time
	 * constants copied into calling classes, so changing one of those needs its callers
	 * recompiled.
	 */
	public final static String COLOR_GOLD = Integer.toHexString(0xffe014);//金色 	0xffe014
	public final static String COLOR_GREEN = "32b83b";//绿色 	0x32b83b
	public final static String COLOR_ORANGE = "f5ed0c";//橙色 	0xf5ed0c
	public final static String COLOR_PINK = "f561db";//粉色 	0xf561db
	public final static String COLOR_ROSE_GOLD = "f4c56b";//玫瑰金 0xf4c56b
	
	//----------------------  基础颜色 --------------------------//
	public final static String RED = "ff0000";//红色 	0xff0000
	public final static String GREEN = "00ff00";//绿色 	0x00ff00
	public final static String BLACK = "000000";//黑色 	0x000000
	public final static String BLUE = "0000ff";//蓝色 	0x0000ff
	public final static String YELLOW = "ffff00";//黄色 	0xffff00
	public final static String CYAN = "00ffff";// 	0x00ffff
	public final static String VIOLET = "ff00ff";// 	0xff00ff
	public final static String WHITE = "ffffff";// 	0xffffff
	
	
	//----------------------  频道颜色 --------------------------//
	public final static String CHANNEL_Camps = "ffffff";
	/**
	 * Like CHANNEL_Camps above, every channel colour is currently the same white hex string.
	 */
	public final static String CHANNEL_Corps = "ffffff";
	public final static String CHANNEL_Privately = "ffffff";
	public final static String CHANNEL_World = "ffffff";
	public final static String CHANNEL_BigSpeaker = "ffffff";
	public final static String CHANNEL_System = "ffffff";
	public final static String CHANNEL_districtChannel = "ffffff";
	
	//----------------------  频道颜色 --------------------------//
	public final static int CHANNEL_ROLE_NAME = 0xAEEF;
	
	//---------------------- 字体格式 ---------------------------//
	public static final String Font_WHITE = "<font fcolor=" + WHITE + ">";
	/**
	 * Each Font_ constant is only an opening tag, with no text and no closing tag; callers append
	 * text after it, e.g. Font_BLACK + "x" gives "<font fcolor=000000>x".
	 */
	public static final String Font_BLACK = "<font fcolor=" + BLACK + ">";
	public static final String Font_BLUE = "<font fcolor=" + BLUE + ">";
	public static final String Font_YELLOW = "<font fcolor=" + YELLOW + ">";
	public static final String Font_RED = "<font fcolor=" + RED + ">";
	public static final String Font_GREEN = "<font fcolor=" + GREEN + ">";
	public static final String Font_CYAN = "<font fcolor=" + CYAN + ">";
	public static final String Font_VIOLET = "<font fcolor=" + VIOLET + ">";
	
	/** 基础 */
	public static final String Font_COLOR_BLUE = "<font fcolor=" + COLOR_BLUE + ">";
	public static final String Font_COLOR_GRAY = "<font fcolor=" + COLOR_GRAY + ">";
	public static final String Font_COLOR_GREEN = "<font fcolor=" + COLOR_GREEN + ">";
	public static final String Font_COLOR_ORANGE = "<font fcolor=" + COLOR_ORANGE + ">";
	public static final String Font_COLOR_PINK = "<font fcolor=" + COLOR_PINK + ">";
	public static final String Font_COLOR_PURPLE = "<font fcolor=" + COLOR_PURPLE + ">";
	
	
	/** 任务列表字体颜色 */
	public static final String MISSION_COLOR_RED = "d50503";
	/**
	 * Mission colours are bare hex strings with no tag around them, in the form FontXML's
	 * String-colour overloads take.
	 */
	public static final String MISSION_COLOR_GRAY = "8d8787";
	public static final String MISSION_COLOR_GREEN = "00bf11";
	public static final String MISSION_COLOR_BLUE = "00aeef";
	public static final String MISSION_COLOR_YELLOW = "eae900";
	public static final String MISSION_COLOR_PINK = "e900db";
	
	/**
	 * Private constructor: only the static constants are used.
	 */
	private FontColor() {
		
	}
}
