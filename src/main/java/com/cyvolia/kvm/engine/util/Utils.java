/*
 * Static helpers for the engine: random numbers, anchor alignment, point and rectangle hit tests,
 * and mirroring of frame rectangles by a Pngc flag. They also step a value toward a target, wrap
 * text by pixel width, and parse strings leniently with a fallback value. The only shared state is
 * the Random, and rectangles are passed either as [x, y, width, height] arrays or as PositionSize
 * objects.
 */
package com.cyvolia.kvm.engine.util;

import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 工具类，提供一些通用的静态方法
 * 
 */
public final class Utils {

	static Random rand = new Random();
	
	/** 返回[0,seed)随机数 **/
	public static int rand(int seed) {
		// Masking clears the sign bit so the remainder is never negative; seed must be positive,
		// because zero makes the modulo throw ArithmeticException.
		return (rand.nextInt()&0x7fffffff) % seed;
	}

	/**
	 * Turns an anchored x into the left edge: with HCENTER, x 100 and width 30 give 85, and with
	 * RIGHT they give 70. HCENTER wins when both bits are set, and any other align returns nowx
	 * unchanged.
	 */
	public static int getAlignX(int nowx, int width, int align) {
		if ((align & Graphics.HCENTER) != 0) {
			nowx -= width >> 1;
		} else if ((align & Graphics.RIGHT) != 0) {
			nowx -= width;
		}
		return nowx;
	}
	
	public static boolean checkPointInPositionSize(int pointX, int pointY,
			PositionSize ps) {
		// Both edges are inclusive, so a 10x10 box at 0,0 contains the point 10,10 as well as 0,0.
		if (pointX >= ps.x && pointX <= ps.x + ps.width) {
			if (pointY >= ps.y && pointY <= ps.y + ps.height) {
				return true;
			}
		}
		return false;
	}

	public static boolean checkPointInRect(int pointX, int pointY, int rectX,
			int rectY, int rectW, int rectH) {
		if (pointX >= rectX && pointX <= rectX + rectW) {
			if (pointY >= rectY && pointY <= rectY + rectH) {
				return true;
			}
		}
		return false;
	}

	public static boolean checkRectInRect(int rx1, int ry1, int rw1, int rh1,
			int rx2, int ry2, int rw2, int rh2) {
		// Tests overlap on both axes with inclusive edges, so rectangles that only touch along a
		// side or at a corner still count as overlapping.
		if (rx1 + rw1 >= rx2 && rx1 <= rx2 + rw2) {
			if (ry1 + rh1 >= ry2 && ry1 <= ry2 + rh2) {
				return true;
			}
		}
		return false;
	}

	public static boolean checkRectInRect(int[] rect1, int[] rect2) {
		// Same test, with each array laid out as x, y, width, height.
		if (rect1[0] + rect1[2] >= rect2[0] && rect1[0] <= rect2[0] + rect2[2]) {
			if (rect1[1] + rect1[3] >= rect2[1]
					&& rect1[1] <= rect2[1] + rect2[3]) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Reads four values from cRect starting at cIndex (offset x, offset y, width, height) and
	 * writes the placed rectangle into rect. FLAG_H mirrors the offset about x: offset 5 with
	 * width 10 at x 100 gives a left edge of 100 - 5 - 10 = 85. FLAG_V does the same on y, and any
	 * other flag leaves rect untouched.
	 */
	public static void setRectToFlagRect(int rect[], int cRect[], int cIndex,
			int x, int y, int flag) {
		switch (flag) {
		case Pngc.FLAG_NOOE:
			rect[0] = x + cRect[cIndex];
			rect[1] = y + cRect[cIndex + 1];
			rect[2] = cRect[cIndex + 2];
			rect[3] = cRect[cIndex + 3];
			break;
		case Pngc.FLAG_H:
			rect[2] = cRect[cIndex + 2];
			rect[3] = cRect[cIndex + 3];
			rect[0] = x + (-cRect[cIndex] - rect[2]);
			rect[1] = y + cRect[cIndex + 1];
			break;
		case Pngc.FLAG_V:
			rect[2] = cRect[cIndex + 2];
			rect[3] = cRect[cIndex + 3];
			rect[0] = x + cRect[cIndex];
			rect[1] = y + (-cRect[cIndex + 1] - rect[3]);
			break;
		}
	}

	/**
	 * The PositionSize form of the mirroring above, taking the offset and size from srcRect.
	 */
	public static void setPSToFlagPS(PositionSize rect, PositionSize srcRect,
			int cIndex, int x, int y, int flag) {
		switch (flag) {
		case Pngc.FLAG_NOOE:
			rect.x = x + srcRect.x;
			rect.y = y + srcRect.y;
			rect.width = srcRect.width;
			rect.height = srcRect.height;
			break;
		case Pngc.FLAG_H:
			rect.width = srcRect.width;
			rect.height = srcRect.height;
			rect.x = x + (-srcRect.x - rect.width);
			rect.y = y + srcRect.y;
			break;
		case Pngc.FLAG_V:
			rect.width = srcRect.width;
			rect.height = srcRect.height;
			rect.x = x + srcRect.x;
			rect.y = y + (-srcRect.y - rect.height);
			break;
		}
	}

	/**
	 * Same as the int[] version, for frame data stored as shorts.
	 */
	public static void setRectToFlagRect(int rect[], short cRect[],
			int cIndex, int x, int y, int flag) {
		switch (flag) {
		case Pngc.FLAG_NOOE:
			rect[0] = x + cRect[cIndex];
			rect[1] = y + cRect[cIndex + 1];
			rect[2] = cRect[cIndex + 2];
			rect[3] = cRect[cIndex + 3];
			break;
		case Pngc.FLAG_H:
			rect[2] = cRect[cIndex + 2];
			rect[3] = cRect[cIndex + 3];
			rect[0] = x + (-cRect[cIndex] - rect[2]);
			rect[1] = y + cRect[cIndex + 1];
			break;
		case Pngc.FLAG_V:
			rect[2] = cRect[cIndex + 2];
			rect[3] = cRect[cIndex + 3];
			rect[0] = x + cRect[cIndex];
			rect[1] = y + (-cRect[cIndex + 1] - rect[3]);
			break;
		}
	}

	/**
	 * Takes one step of moveSpeed toward desPoint without passing it: 7 moved toward 10 by 5 gives
	 * 10, not 12.
	 */
	public static int move(int nowPoint, int desPoint, int moveSpeed) {
		if (nowPoint < desPoint) {
			nowPoint += moveSpeed;
			if (nowPoint > desPoint) {
				nowPoint = desPoint;
			}
		} else if (nowPoint > desPoint) {
			nowPoint -= moveSpeed;
			if (nowPoint < desPoint) {
				nowPoint = desPoint;
			}
		}
		return nowPoint;
	}

	/**
	 * Tests a point against the component's bounds, using the inclusive edges of checkPointInRect.
	 */
	public static boolean isClickWindow(Component window,
			int startX, int startY) {
		return Utils.checkPointInRect(startX, startY, window.getX(), window
				.getY(), window.getWidth(), window.getHeight());
	}

	/** 按宽度拆分文本，第一行使用allWidth，其余行使用nowWidth */
	public static List<String> split(String string, Font font, int nowWidth,
			int allWidth) {
		// The character that overflows a line starts the next line, and its width begins the new
		// running total; an empty string gives an empty list.
		List<String> list = new ArrayList<String>();
		String nowInfo;
		int templength = 0;
		int index = 0;
		int checkWidth = allWidth;
		for (int i = 0; i < string.length(); i++) {
			char cha = string.charAt(i);
			int charWidth = font.charWidth(cha);
			templength += charWidth;
			if (templength > checkWidth) {
				nowInfo = string.substring(index, i);
				templength = charWidth;
				checkWidth = nowWidth;
				index = i;
				list.add(nowInfo);
			}
		}
		// Whatever follows the last break is added as the final line.
		if (index < string.length()) {
			nowInfo = string.substring(index, string.length());
			list.add(nowInfo);
		}

		return list;
	}

	public static int stringToInt(String string, int defaultValue) {
		int reNum = defaultValue;
		// Null or blank input returns the default. The trim is used only for that check, so a
		// string with spaces around it fails to parse and also returns the default.
		if (string != null && string.trim().length() >= 1) {
			try {
				reNum = Integer.parseInt(string);
			} catch (Exception e) {
			}
		}
		return reNum;
	}

	public static long stringToLong(String string, long defaultValue) {
		long reNum = defaultValue;
		if (string != null && string.trim().length() >= 1) {
			try {
				reNum = Long.parseLong(string);
			} catch (Exception e) {
			}
		}
		return reNum;
	}
	
	public static String stringToString(String string, String defaultValue) {
		String reStr = defaultValue;
		if (string != null && string.trim().length() >= 1) {
			if(string!=null){
				reStr=string;
			}
		}
		return reStr;
	}
	
	public static int stringToInt16(String string, int defaultValue) {
		int reNum = defaultValue;
		if (string != null && string.trim().length() >= 1) {
			try {
				// Eight or more hex digits are parsed as a long and then cut to int, so "ffffffff"
				// gives -1 instead of failing; shorter strings use int parsing. A 0x prefix is not
				// accepted and gives the default.
				if(string.length()>7){
					reNum =(int)Long.parseLong(string, 16);
				}else{
					reNum =Integer.parseInt(string, 16);
				}
			} catch (Exception e) {
			}
		}
		return reNum;
	}

	public static boolean stringToBoolean(String string) {
		boolean reBoo = false;
		if (string != null && string.trim().length() >= 1) {
			try {
				// Only "true", in any letter case, gives true; every other value gives false.
				reBoo = Boolean.parseBoolean(string);
			} catch (Exception e) {
			}
		}
		return reBoo;
	}

	public static boolean stringToBoolean(String string, boolean defaultValue) {
		boolean reBoo = defaultValue;
		if (string != null && string.trim().length() >= 1) {
			// Any non-blank string other than "true" returns false, not the default; only null or
			// blank input keeps defaultValue.
			try {
				reBoo = Boolean.parseBoolean(string);
			} catch (Exception e) {
			}
		}
		return reBoo;
	}

	public static void main(String[] args) {

	}

	
}
