/*
 * Measures text for one font by wrapping an Android Paint set up with a Typeface and a text size,
 * and returns widths and heights as whole pixels. Fonts of normal style and default type are
 * cached per size in a static map, which both getSizeFont and setDefaultFont fill and read. A
 * separate static field holds the current default font, which starts at DEFAULT_SIZE. The
 * constructor picks the typeface first, applies it and the size to the paint, and then computes
 * the line height once from the font metrics.
 */
package com.cyvolia.kvm.platform;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Describes a font. This class defines font types and font sizes. Fonts of
 * the default type and normal style are created per size and cached; they can
 * be retrieved by calling the static method <code>getSizeFont(size)</code>.
 * 
 * <p>
 * The default font style is FONT_TYPE_DEFAULT | FONT_STYLE_NORMAL, the default
 * size, 18.
 * </p>
 */
public class Font {
	/**
	 * Passed to Paint.setTextSize, so it is a size in pixels.
	 */
	public static final int DEFAULT_SIZE = 18;

	public static final byte FONT_TYPE_DEFAULT = 0;
	public static final byte FONT_TYPE_DEFAULT_BOLD = 1;
	public static final byte FONT_TYPE_MONOSPACE = 2;
	public static final byte FONT_TYPE_SANS_SERIF = 4;
	public static final byte FONT_TYPE_SERIF = 8;

	/** The plain style constant. */
	public static final byte FONT_STYLE_NORMAL = 14;
	/** The bold style constant. */
	public static final byte FONT_STYLE_BOLD = 10;
	/** The italicized plain style constant. */
	public static final byte FONT_STYLE_ITALIC = 12;
	/** The bold italicized style constant. */
	public static final byte FONT_STYLE_BOLD_ITALIC = 11;

	/**
	 * Keyed by text size and never cleared, so each size requested through getSizeFont or
	 * setDefaultFont keeps a single instance for the life of the class.
	 */
	private static final HashMap<Integer, Font> sizeFonts = new HashMap<Integer, Font>(4);
	/**
	 * Not placed in sizeFonts, so a later getSizeFont(18) builds a second instance of the same
	 * size.
	 */
	private static Font font = new Font(FONT_STYLE_NORMAL, FONT_TYPE_DEFAULT,
			DEFAULT_SIZE);

	private Typeface typeface;
	private Paint paint = new Paint();
	private int size = 0;
	private Rect rect = new Rect();

	/**
	 * Reused by charWidth so that measuring one character needs no new array per call.
	 */
	private char[] charBuffer = new char[1];
	private int height;

	private Font(int style, int type, int size) {
		createTypeface(style, type);
		paint.setTypeface(typeface);
		paint.setTextSize(size);

		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		// Android reports ascent as a negative offset above the baseline, so descent minus ascent
		// is the full line height. It is rounded up: for example, ascent -16.7 and descent 4.4
		// give 21.1, which becomes 22.
		height = (int) (Math.ceil(fontMetrics.descent - fontMetrics.ascent));
		this.size = size;
	}

	public static Font getSizeFont(int size) {
		Font ret = sizeFonts.get(size);
		if (ret == null) {
			ret = new Font(FONT_STYLE_NORMAL, FONT_TYPE_DEFAULT, size);
			sizeFonts.put(size, ret);
		}
		return ret;
	}

	public static Font getDefaultFont() {
		return font;
	}

	public static void setDefaultFont(int size) {
		// The font is replaced only when the size changes. The null check covers a default font
		// that has not been set yet.
		if ((font == null) || (font.size != size)) {
			Font ret = sizeFonts.get(size);
			if (ret == null) {
				ret = new Font(FONT_STYLE_NORMAL, FONT_TYPE_DEFAULT, size);
				sizeFonts.put(size, ret);
			}
			font = ret;
		}
	}

	public int getHeight() {
		return height;
	}

	public int getAscent() {
		// Because ascent is negative, the result is zero or negative and is truncated toward zero,
		// so -16.7 becomes -16.
		return (int) (paint.getFontMetrics().ascent);
	}

	public int getFontSize() {
		return size;
	}

	public int getBaselinePosition() {
		// This is the same span as getHeight but truncated instead of rounded up, so 21.1 gives 21
		// here while getHeight gives 22.
		return (int) (paint.getFontMetrics().descent - paint.getFontMetrics().ascent);
	}

	public int charWidth(char ch) {
		charBuffer[0] = ch;
		// The float width is truncated, so any fractional pixel is dropped.
		return (int) paint.measureText(charBuffer, 0, 1);
	}

	public int charsWidth(char[] ch, int offset, int length) {
		return (int) paint.measureText(ch, offset, length);
	}

	public int stringWidth(String str) {
		return (int) paint.measureText(str);
	}

	public int substringWidth(String str, int offset, int len) {
		// This overload of Paint.measureText takes an end index rather than a length. With offset
		// 2 and len 3, it measures characters 2 through 4.
		return (int) paint.measureText(str, offset, offset + len);
	}

	/**
	 * Maps a style and type pair to a platform Typeface and stores it in the field. If either
	 * value matches no case, the field is left null.
	 */
	private void createTypeface(int style, int type) {
		Typeface typeface = null;
		switch (style) {
		case FONT_STYLE_NORMAL:
			switch (type) {
			case FONT_TYPE_DEFAULT:
				typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
				break;
			case FONT_TYPE_DEFAULT_BOLD:
				typeface = Typeface.create(Typeface.DEFAULT_BOLD, Typeface.NORMAL);
				break;
			case FONT_TYPE_MONOSPACE:
				typeface = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);
				break;
			case FONT_TYPE_SANS_SERIF:
				typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
				break;
			case FONT_TYPE_SERIF:
				typeface = Typeface.create(Typeface.SERIF, Typeface.NORMAL);
				break;
			}
			break;
		case FONT_STYLE_BOLD:
			switch (type) {
			case FONT_TYPE_DEFAULT:
				typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
				break;
			case FONT_TYPE_DEFAULT_BOLD:
				typeface = Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD);
				break;
			case FONT_TYPE_MONOSPACE:
				typeface = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD);
				break;
			case FONT_TYPE_SANS_SERIF:
				typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
				break;
			case FONT_TYPE_SERIF:
				typeface = Typeface.create(Typeface.SERIF, Typeface.BOLD);
				break;
			}
			break;
		case FONT_STYLE_ITALIC:
			switch (type) {
			case FONT_TYPE_DEFAULT:
				typeface = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);
				break;
			case FONT_TYPE_DEFAULT_BOLD:
				typeface = Typeface.create(Typeface.DEFAULT_BOLD, Typeface.ITALIC);
				break;
			case FONT_TYPE_MONOSPACE:
				typeface = Typeface.create(Typeface.MONOSPACE, Typeface.ITALIC);
				break;
			case FONT_TYPE_SANS_SERIF:
				typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.ITALIC);
				break;
			case FONT_TYPE_SERIF:
				typeface = Typeface.create(Typeface.SERIF, Typeface.ITALIC);
				break;
			}
			break;
		case FONT_STYLE_BOLD_ITALIC:
			switch (type) {
			case FONT_TYPE_DEFAULT:
				typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
				break;
			case FONT_TYPE_DEFAULT_BOLD:
				typeface = Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD_ITALIC);
				break;
			case FONT_TYPE_MONOSPACE:
				typeface = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD_ITALIC);
				break;
			case FONT_TYPE_SANS_SERIF:
				typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
				break;
			case FONT_TYPE_SERIF:
				typeface = Typeface.create(Typeface.SERIF, Typeface.BOLD_ITALIC);
				break;
			}
			break;
		}
		this.typeface = typeface;
	}

	/**
	 * Returns the typeface chosen at construction, shared with this font's paint.
	 */
	protected Typeface getTypeface() {
		return this.typeface;
	}

	/**
	 * Returns the live Paint, not a copy, so any change made through it affects every later
	 * measurement by this cached font.
	 */
	protected Paint getPaint() {
		return this.paint;
	}
}
