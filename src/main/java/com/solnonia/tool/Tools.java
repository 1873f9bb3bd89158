package com.solnonia.tool;

import com.solnonia.model.Role;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.engine.util.Utils;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Platform;
import com.cyvolia.kvm.platform.Pngc;
import com.cyvolia.util.FontColor;
import com.cyvolia.util.FontXML;

/**
 * 游戏通用静态工具方法
 */
public final class Tools {

	/**
	 * 标题字默认的渐变色，自上而下由亮金到暗金
	 */
	private static final int[] COLOR_TITLE = { 0xf9d022, 0xefc020, 0xe3ab1c, 0xd79719, 0xce8817 };

	/**
	 * 标题字描边颜色
	 */
	private static final int COLOR_TITLE_BORDER = 0x000000;

	/**
	 * 窗口标题字号
	 */
	private static final int WINDOW_TITLE_SIZE = 28;

	/**
	 * Offset of the title from a window's top-left corner, the one most windows pass by hand.
	 */
	private static final int WINDOW_TITLE_X = 20, WINDOW_TITLE_Y = 22;

	/**
	 * 默认选择框图片（九宫格）
	 */
	private static final int SELECT_RECT_PNGC = 3617;

	/**
	 * How far an outside selection frame reaches past each edge of the rectangle.
	 */
	private static final int SELECT_RECT_OUTSIDE = 5;

	/**
	 * 1元人民币可兑换的金币数（VipRechargeWindow：￥1元=10金币）
	 */
	private static final int JMONEY_PER_CNY = 10;

	private static final long MINUTE_MS = 60 * 1000L;
	private static final long HOUR_MS = 60 * MINUTE_MS;
	private static final long DAY_MS = 24 * HOUR_MS;

	/**
	 * Time stamps below this (a date in 1973 as milliseconds) are taken to be in seconds.
	 */
	private static final long MIN_MILLIS_TIME = 100000000000L;

	private static final char[] CHINESE_DIGITS = { '零', '一', '二', '三', '四', '五', '六', '七', '八', '九' };
	private static final String[] CHINESE_UNITS = { "", "十", "百", "千" };
	private static final int[] UNIT_VALUES = { 1, 10, 100, 1000 };

	/**
	 * Holds static helpers only and is never instantiated.
	 */
	private Tools() {
	}

	/**
	 * Scales a per-frame step by max FPS over current FPS, so movement and fades keep their
	 * duration when the frame rate drops. Same formula as PartEffect.convertFpsSpeed.
	 */
	public static int convertFpsSpeed(int speed) {
		int fps = Platform.getCurrentFPS();
		if (fps < 1)
			fps = 1;
		return Platform.getMaxFPS() * speed / fps;
	}

	/**
	 * Steps now toward target by speed without overshooting.
	 */
	public static int followingXY(int now, int target, int speed) {
		return Utils.move(now, target, speed);
	}

	/**
	 * True if the rectangle overlaps the screen at all; edges are inclusive, so a 0x0 rectangle
	 * tests a single point.
	 */
	public static boolean inScreen(int x, int y, int w, int h) {
		return Utils.checkRectInRect(x, y, w, h, 0, 0, Platform.getWidth(), Platform.getHeight());
	}

	/**
	 * 是否有相同的位，即 (value & bits) != 0
	 */
	public static boolean existSameBit(int value, int bits) {
		return (value & bits) != 0;
	}

	/**
	 * True if the two arrays share at least one value. A null array shares nothing.
	 */
	public static boolean existSameValue(byte[] a, byte[] b) {
		if (a == null || b == null)
			return false;
		for (int i = 0; i < a.length; i++) {
			for (int j = 0; j < b.length; j++) {
				if (a[i] == b[j])
					return true;
			}
		}
		return false;
	}

	/**
	 * 依次用values替换模板中的#s（Prompt._escEs）。Extra values are ignored and placeholders
	 * left without a value stay as they are. Example: ("该#s需要#s级", "道具", "10") gives
	 * "该道具需要10级".
	 */
	public static String replaceESC(String template, Object... values) {
		if (template == null || values == null || values.length == 0)
			return template;
		final String esc = Prompt._escEs;
		StringBuilder sb = new StringBuilder(template.length() + 16);
		int from = 0;
		for (int i = 0; i < values.length; i++) {
			int index = template.indexOf(esc, from);
			if (index < 0)
				break;
			sb.append(template, from, index).append(values[i]);
			from = index + esc.length();
		}
		sb.append(template, from, template.length());
		return sb.toString();
	}

	// ------------------------------------------------------------------ 绘制

	/**
	 * Draws a window title in the title size and the default title colours.
	 */
	public static void drawWindowTitle(Graphics g, String title, int x, int y, int anchor) {
		drawTitleString(g, title, WINDOW_TITLE_SIZE, COLOR_TITLE, x, y, anchor);
	}

	/**
	 * Draws a window title at the usual place near the window's top-left corner.
	 */
	public static void drawWindowTitle(Graphics g, String title, Window window) {
		drawWindowTitle(g, title, window.getX() + WINDOW_TITLE_X, window.getY() + WINDOW_TITLE_Y, 0);
	}

	/**
	 * Draws title text in the default title colours.
	 */
	public static void drawTitleString(Graphics g, String text, int size, int x, int y, int anchor) {
		drawTitleString(g, text, size, COLOR_TITLE, x, y, anchor);
	}

	/**
	 * Draws outlined title text with a vertical gradient: the line is cut into colors.length
	 * horizontal bands from top to bottom, each drawn in its colour. The anchor works as in
	 * Graphics.drawString. The current alpha applies; the caller's font and colour are restored.
	 */
	public static void drawTitleString(Graphics g, String text, int size, int[] colors, int x, int y,
			int anchor) {
		if (text == null || text.length() == 0)
			return;
		if (colors == null || colors.length == 0)
			colors = COLOR_TITLE;
		final Font oldFont = g.getFont();
		final int oldColor = g.getColor();
		final Font font = Font.getSizeFont(size);
		g.setFont(font);

		// 描边
		g.setColor(COLOR_TITLE_BORDER);
		g.drawString(text, x - 1, y, anchor);
		g.drawString(text, x + 1, y, anchor);
		g.drawString(text, x, y - 1, anchor);
		g.drawString(text, x, y + 1, anchor);

		// Line box of the text, matching how DefaultGraphics places it for the anchor.
		final int h = font.getHeight();
		final int w = font.stringWidth(text);
		final int left = Utils.getAlignX(x, w, anchor);
		int top = y;
		if ((anchor & Graphics.VCENTER) != 0) {
			top -= h >> 1;
		} else if ((anchor & Graphics.BOTTOM) != 0) {
			top -= h;
		}
		final int count = colors.length;
		final int band = (h + count - 1) / count;
		for (int i = 0; i < count; i++) {
			int bandTop = top + band * i;
			// The last band runs to the bottom of the line.
			int bandHeight = (i == count - 1) ? top + h - bandTop : band;
			if (bandHeight <= 0)
				break;
			g.setClip(left - 1, bandTop, w + 2, bandHeight);
			g.setColor(colors[i]);
			g.drawString(text, x, y, anchor);
			g.clearClip();
		}

		g.setColor(oldColor);
		g.setFont(oldFont);
	}

	/**
	 * Draws the default selection frame (image 3617) over the rectangle.
	 * 
	 * @param outside true to draw the frame 5 px outside every edge, false to fit the rectangle
	 */
	public static void drawSelectRect(Graphics g, boolean outside, int x, int y, int w, int h) {
		drawSelectRect(g, outside, SELECT_RECT_PNGC, x, y, w, h);
	}

	/**
	 * Draws the selection image pngcId over the rectangle. An image of exactly that size, or one
	 * without nine-slice clips, is drawn at its own size centred on the rectangle; otherwise it is
	 * stretched with fill3x3.
	 * 
	 * @param outside true to draw the frame 5 px outside every edge, false to fit the rectangle
	 */
	public static void drawSelectRect(Graphics g, boolean outside, int pngcId, int x, int y, int w,
			int h) {
		Pngc p = ResManager3.getPngc(pngcId);
		if (p == null)
			return;
		if (outside) {
			x -= SELECT_RECT_OUTSIDE;
			y -= SELECT_RECT_OUTSIDE;
			w += SELECT_RECT_OUTSIDE * 2;
			h += SELECT_RECT_OUTSIDE * 2;
		}
		// fill3x3 reads clip 0's width and clip 1's height, so it needs at least two clips.
		if ((p.getWidth() == w && p.getHeight() == h) || p.getClipCount() < 2) {
			p.paint(g, x + (w - p.getWidth()) / 2, y + (h - p.getHeight()) / 2, 0);
		} else {
			p.fill3x3(g, x, y, w, h);
		}
	}

	// ------------------------------------------------------------------ 部件

	/**
	 * Shows "label" in the attribute colour followed by "value" in the value colour.
	 */
	public static void setAttributeValue(PartDoc doc, String label, String value) {
		setAttributeValue(doc, label, FontColor.UI_属性类型, value, FontColor.UI_值颜色);
	}

	public static void setAttributeValue(PartDoc doc, String label, int value) {
		setAttributeValue(doc, label, String.valueOf(value));
	}

	public static void setAttributeValue(PartDoc doc, String label, long value) {
		setAttributeValue(doc, label, String.valueOf(value));
	}

	/**
	 * Shows label in labelColor followed by value in valueColor on one line.
	 */
	public static void setAttributeValue(PartDoc doc, String label, int labelColor, String value,
			int valueColor) {
		doc.setTextDoc(FontXML.FontXML(label, labelColor) + FontXML.FontXML(value, valueColor));
	}

	/**
	 * Like setAttributeValue, with the value on the line below the label.
	 */
	public static void setAttributeValueBR(PartDoc doc, String label, String value) {
		doc.setTextDoc(FontXML.FontXML(label, FontColor.UI_属性类型) + FontXML.newLine()
				+ FontXML.FontXML(value, FontColor.UI_值颜色));
	}

	/**
	 * Sets the size to the bounding box of the children, measured from the component's own
	 * origin. Unlike Component.resize it can shrink, and it does not resize the children.
	 */
	public static void resetMaxSize(Component c) {
		int w = 0, h = 0;
		for (int i = 0; i < c.getComponentCount(); i++) {
			Component sub = c.getComponent(i);
			w = Math.max(w, sub.getX() + sub.getWidth());
			h = Math.max(h, sub.getY() + sub.getHeight());
		}
		c.setSize(w, h);
	}

	/**
	 * Like resetMaxSize, but only the height changes.
	 */
	public static void resetMaxHeight(Component c) {
		int h = 0;
		for (int i = 0; i < c.getComponentCount(); i++) {
			Component sub = c.getComponent(i);
			h = Math.max(h, sub.getY() + sub.getHeight());
		}
		c.setSize(c.getWidth(), h);
	}

	// ------------------------------------------------------------------ 触屏

	/**
	 * True on a release inside the closeSize square at the window's top-right corner, edges
	 * excluded, like Window.isTouchCloseButtonRect with a chosen size. The point is in the
	 * window's parent coordinates, as a window's own touch events are.
	 */
	public static boolean inWindowCloseRect(MotionEvent e, Window window, int closeSize) {
		if (e.getAction() != 1)
			return false;
		final int right = window.getX() + window.getWidth();
		final int top = window.getY();
		final int ex = e.getX();
		final int ey = e.getY();
		return ex > right - closeSize && ex < right && ey > top && ey < top + closeSize;
	}

	/**
	 * True on a release outside the window. Only the release counts, so the whole touch is taken
	 * by the window before it closes and nothing underneath gets a stray release.
	 */
	public static boolean touchOutofWindow(MotionEvent e, Window window) {
		return e.getAction() == 1 && !Utils.isClickWindow(window, e.getX(), e.getY());
	}

	/**
	 * 将触点移到矩形中心
	 */
	public static void setOnTouchPointCenter(MotionEvent e, int x, int y, int w, int h) {
		e.setLocation(x + w / 2, y + h / 2);
	}

	// ------------------------------------------------------------------ 文本

	/**
	 * How long ago then was, as "N天", "N小时" or "N分钟" (at least 1 minute); callers prefix
	 * "离线". Both are milliseconds, but a value too small for a millisecond time stamp is taken as
	 * seconds, since DevelopRole documents endTime in seconds.
	 */
	public static String transformTimeString(long now, long then) {
		long span = toMillis(now) - toMillis(then);
		if (span >= DAY_MS)
			return span / DAY_MS + "天";
		if (span >= HOUR_MS)
			return span / HOUR_MS + "小时";
		long minutes = span / MINUTE_MS;
		return (minutes < 1 ? 1 : minutes) + "分钟";
	}

	private static long toMillis(long time) {
		return (time > 0 && time < MIN_MILLIS_TIME) ? time * 1000 : time;
	}

	/**
	 * 阿拉伯数字转中文数字，例如 1 → "一"，12 → "十二"，10086 → "一万零八十六"。
	 */
	public static String convertChineseNum(long num) {
		if (num == 0)
			return "零";
		if (num < 0) {
			// -Long.MIN_VALUE overflows, so that one value is left in digits.
			return num == Long.MIN_VALUE ? String.valueOf(num) : "负" + convertChineseNum(-num);
		}
		StringBuilder sb = new StringBuilder(16);
		appendChineseNum(sb, num);
		// 十到十九开头读作"十"而不是"一十"
		if (sb.length() > 1 && sb.charAt(0) == '一' && sb.charAt(1) == '十') {
			sb.deleteCharAt(0);
		}
		return sb.toString();
	}

	/**
	 * num is positive. Splits at 亿 and 万, adding 零 when the lower part does not fill its top
	 * digit, e.g. 10086 = 1万 + 零 + 86.
	 */
	private static void appendChineseNum(StringBuilder sb, long num) {
		if (num >= 100000000L) {
			appendChineseNum(sb, num / 100000000L);
			sb.append('亿');
			appendLowPart(sb, num % 100000000L, 10000000L);
		} else if (num >= 10000L) {
			appendChineseNum(sb, num / 10000L);
			sb.append('万');
			appendLowPart(sb, num % 10000L, 1000L);
		} else {
			appendFourDigits(sb, (int) num);
		}
	}

	private static void appendLowPart(StringBuilder sb, long low, long topUnit) {
		if (low > 0) {
			if (low < topUnit)
				sb.append('零');
			appendChineseNum(sb, low);
		}
	}

	/**
	 * 1 to 9999, with one 零 for each run of inner zeros, e.g. 1010 → "一千零一十".
	 */
	private static void appendFourDigits(StringBuilder sb, int num) {
		boolean zero = false;
		boolean started = false;
		for (int unit = 3; unit >= 0; unit--) {
			int digit = num / UNIT_VALUES[unit] % 10;
			if (digit == 0) {
				zero = started;
			} else {
				if (zero)
					sb.append('零');
				sb.append(CHINESE_DIGITS[digit]).append(CHINESE_UNITS[unit]);
				zero = false;
				started = true;
			}
		}
	}

	// ------------------------------------------------------------------ 货币

	/**
	 * Yuan needed to buy jMoney gold at ￥1 = 10 gold, rounded up; 0 or less gives 0.
	 */
	public static long convertCNY(int jMoney) {
		if (jMoney <= 0)
			return 0;
		return ((long) jMoney + JMONEY_PER_CNY - 1) / JMONEY_PER_CNY;
	}

	/**
	 * True if the current role can pay price in gold, counting gift coupons too when
	 * useGiftCoupons is true. Shows nothing; the caller reports a shortfall.
	 */
	public static boolean buyJMoneyCheck(int price, boolean useGiftCoupons) {
		Role role = Role.getNowRole();
		if (role == null)
			return false;
		long money = role.j_money;
		if (useGiftCoupons)
			money += role.giftCoupons;
		return money >= price;
	}
}
