/*
 * Implements Graphics on an Android Canvas with one shared Paint: shapes, anchored text, clipped
 * and transformed bitmaps, tiling, and stretchable 3x3 frames built from image corners and edges.
 * The Paint stays in STROKE style between calls, and filling methods switch it to FILL and back. A
 * canvas must come from the Canvas or Bitmap constructor, or from setCanvas, before any drawing or
 * clip query, because the no-argument constructor leaves it null. Clipping uses the canvas save
 * stack, and the tiling and 3x3 helpers all end in drawImageClip.
 */
package com.cyvolia.kvm.platform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

public class DefaultGraphics implements Graphics {

	/**
	 * Anchor bits, combined with |. LEFT and TOP add no offset. drawString, the anchored drawImage
	 * and drawImageClipFlip let HCENTER win over RIGHT and VCENTER win over BOTTOM, while anchored
	 * drawImageClip applies every bit that is set.
	 */
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;

	/**
	 * Transform codes read by the switch in drawImageClipFlip; a value not listed there draws with
	 * no rotation or mirror.
	 */
	public static final int TRANS_NONE = 0;
	public static final int TRANS_ROT90 = 5;
	public static final int TRANS_ROT180 = 3;
	public static final int TRANS_ROT270 = 6;
	public static final int TRANS_MIRROR = 2;
	public static final int TRANS_MIRROR_ROT180 = 1;
	public static final int TRANS_MIRROR_ROT90 = 7;
	public static final int TRANS_MIRROR_ROT270 = 4;

	public DefaultGraphics() {
		// Anti-aliased 1-pixel stroke paint with the default font; no canvas is attached yet.
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1.0F);
		setFont(Font.getDefaultFont());
	}

	Canvas canvas;
	Paint paint;
	Paint.FontMetrics paintFontMetrics;
	Font font = null;
	int flag = 0;

	/**
	 * Filled from the canvas clip bounds in setCanvas and overwritten by setClip; clearClip leaves
	 * it as it is, so the getClip methods report the last rectangle set.
	 */
	Rect clipRect = null;

	@Override
	public void setFlag(int flag) {
		this.flag = flag;
	}

	@Override
	public int getFlag() {
		return this.flag;
	}

	@Override
	public void setColor(int color) {
		// A color whose alpha byte is zero takes the paint's current alpha, so with alpha 128 the
		// color 0x00FF0000 becomes 0x80FF0000. A color with a nonzero alpha byte is used as given.
		paint.setColor(((0xFF000000 & color) == 0) ? (color | (getAlpha() << 24)) : color);
	}

	@Override
	public int getColor() {
		return paint.getColor();
	}

	@Override
	public void setAlpha(int alpha) {
		// Clamped to 0..255, so 300 becomes 255 and -5 becomes 0.
		if (alpha < 0)
			alpha = 0;
		else if (alpha > 255)
			alpha = 255;
		paint.setAlpha(alpha);
	}

	@Override
	public int getAlpha() {
		return paint.getAlpha();
	}

	public void clearAlpha() {
		// Alpha is reset to opaque only when the canvas reports itself opaque; otherwise it is
		// left unchanged.
		if (canvas.isOpaque())
			paint.setAlpha(255);
	}

	@Override
	public Font getFont() {
		return font;
	}

	@Override
	public void setFont(Font font) {
		// A null font is ignored and the previous one stays; otherwise the typeface, the size and
		// the cached font metrics are updated to match.
		if (font != null) {
			this.font = font;
			paint.setTypeface(this.font.getTypeface());
			paint.setTextSize(this.font.getFontSize());
			paintFontMetrics = paint.getFontMetrics();
		}
	}

	/**
	 * Scratch rectangle rewritten by both round-rect methods.
	 */
	RectF drawRect = new RectF();

	@Override
	public void fillArc(float x, float y, int width, int height, int startAngle, int sweepAngle) {

	}

	@Override
	public void drawArc(float x, float y, int width, int height, int startAngle, int sweepAngle) {

	}

	@Override
	public void fillRect(float x, float y, int width, int height) {
		// FILL is set only for this draw and STROKE is restored afterwards, so later outline calls
		// are unaffected.
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + width, y + height, paint);
		paint.setStyle(Paint.Style.STROKE);
	}

	@Override
	public void drawRect(float x, float y, int width, int height) {
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	@Override
	public void fillRoundRect(float x, float y, int width, int height, int arcWidth, int arcHeight) {
		paint.setStyle(Paint.Style.FILL);
		drawRect.set(x, y, width + x, height + y);
		canvas.drawRoundRect(drawRect, arcWidth, arcHeight, paint);
		paint.setStyle(Paint.Style.STROKE);
	}

	@Override
	public void drawRoundRect(float x, float y, int width, int height, int arcWidth, int arcHeight) {
		drawRect.set(x, y, width + x, height + y);
		canvas.drawRoundRect(drawRect, arcWidth, arcHeight, paint);
	}

	@Override
	public void fillTriangle(float xTemp1, float yTemp1, int xTemp2, int yTemp2, int xTemp3, int yTemp3) {

	}

	@Override
	public void drawTriangle(float xTemp1, float yTemp1, int xTemp2, int yTemp2, int xTemp3, int yTemp3) {

	}

	@Override
	public void drawLine(int x1, int y1, int x2, int y2) {
		paint.setStyle(Paint.Style.FILL);
		canvas.drawLine(x1, y1, x2, y2, paint);
		paint.setStyle(Paint.Style.STROKE);
	}

	@Override
	public void fillw(Bitmap image, int x, int y, int width, int imgx, int imgy, int imgw, int imgh) {
		if (image != null) {
			// Draws full tiles plus a remainder. Width 100 with imgw 30 gives three tiles at x,
			// x+30 and x+60, then a 10-pixel slice at x+90 cut from the left of the source. An
			// imgw of zero throws ArithmeticException.
			int c = width / imgw;
			int buw = width - c * imgw;
			int tshowx = 0;
			for (int i = 0; i < c; i++) {
				drawImageClip(image, x + tshowx, y, imgx, imgy, imgw, imgh);
				tshowx += imgw;
			}
			if (buw > 0) {
				drawImageClip(image, x + tshowx, y, imgx, imgy, buw, imgh);
			}
		}
	}

	@Override
	public void fillh(Bitmap image, int x, int y, int height, int imgx, int imgy, int imgw, int imgh) {
		if (image != null) {
			// Vertical counterpart of fillw: full tiles imgh high, then the top buh rows of the
			// source for the leftover.
			int c = height / imgh;
			int buh = height - c * imgh;
			int tshowy = 0;
			for (int i = 0; i < c; i++) {
				drawImageClip(image, x, y + tshowy, imgx, imgy, imgw, imgh);
				tshowy += imgh;
			}
			if (buh > 0) {
				drawImageClip(image, x, y + tshowy, imgx, imgy, imgw, buh);
			}
		}
	}

	@Override
	public void fillwh(Bitmap image, int x, int y, int width, int height, int imgx, int imgy,
			int imgw, int imgh) {
		if (image != null) {
			// Each full row ends with a width remainder, then a short bottom row of height buh is
			// drawn, then the corner piece. After the bottom loop, tshowx equals c*imgw, which is
			// the corner's x offset.
			int c = width / imgw;
			int buw = width - c * imgw;
			int tshowx = 0;
			int r = height / imgh;
			int buh = height - r * imgh;
			int tshowy = 0;
			for (int i = 0; i < r; i++) {
				tshowx = 0;
				for (int j = 0; j < c; j++) {
					drawImageClip(image, x + tshowx, y + tshowy, imgx, imgy, imgw, imgh);
					tshowx += imgw;
				}
				if (buw > 0) {
					drawImageClip(image, x + tshowx, y + tshowy, imgx, imgy, buw, imgh);
				}
				tshowy += imgh;
			}
			if (buh > 0) {
				tshowx = 0;
				for (int j = 0; j < c; j++) {
					drawImageClip(image, x + tshowx, y + tshowy, imgx, imgy, imgw, buh);
					tshowx += imgw;
				}
			}
			if (buw > 0 && buh > 0) {
				drawImageClip(image, x + tshowx, y + tshowy, imgx, imgy, buw, buh);
			}
		}
	}

	@Override
	public void fill3x3(Bitmap image, int x, int y, int width, int height, int imgw, int imgh) {
		if (image != null) {
			// Uses the whole image as the 3x3 source.
			fill3x3(image, x, y, width, height, imgw, imgh, 0, 0, image.getWidth(), image.getHeight());
		}
	}

	@Override
	public void fill3x3(Bitmap image, int x, int y, int width, int height, int imgw, int imgh, int clipX, int clipY, int clipw, int cliph) {
		if (image != null) {
			// The middle span is what remains after both corners, clamped at 0; width 100 with
			// imgw 16 gives cw 68, and the right corners start at x+84.
			int cw = width - (imgw << 1);
			if (cw < 0)
				cw = 0;
			int ch = height - (imgh << 1);
			if (ch < 0)
				ch = 0;
			// Corners come from the four corners of the source clip. Edges and center are tiled
			// from the source's middle strips, which are clipw-2*imgw wide and cliph-2*imgh high.
			drawImageClip(image, x, y, clipX, clipY, imgw, imgh);
			drawImageClip(image, x + imgw + cw, y, clipX + clipw - imgw, clipY, imgw, imgh);
			drawImageClip(image, x, y + imgh + ch, clipX, clipY + cliph - imgh, imgw, imgh);
			drawImageClip(image, x + imgw + cw, y + imgh + ch, clipX + clipw - imgw, clipY + cliph - imgh, imgw, imgh);
			if (cw > 0) {
				fillw(image, x + imgw, y, cw, clipX + imgw, clipY, clipw - (imgw << 1), imgh);
				fillw(image, x + imgw, y + imgh + ch, cw, clipX + imgw, clipY + cliph - imgh, clipw - (imgw << 1), imgh);
			}
			if (ch > 0) {
				fillh(image, x, y + imgh, ch, clipX, clipY + imgh, imgw, cliph - (imgh << 1));
				fillh(image, x + imgw + cw, y + imgh, ch, clipX + clipw - imgw, clipY + imgh, imgw, cliph - (imgh << 1));
			}
			if (cw > 0 && ch > 0)
				fillwh(image, x + imgw, y + imgh, cw, ch, clipX + imgw, clipY + imgh, clipw - (imgw << 1), cliph - (imgh << 1));
		}
	}

	@Override
	public void fill3x3Color(Bitmap image, int x, int y, int width, int height, int imgw, int imgh, int color) {
		if (image != null) {
			// Same layout as fill3x3 over the whole image, except the center is a solid color
			// rectangle instead of tiled pixels.
			int cw = width - (imgw << 1);
			if (cw < 0)
				cw = 0;
			int ch = height - (imgh << 1);
			if (ch < 0)
				ch = 0;
			drawImageClip(image, x, y, 0, 0, imgw, imgh);
			drawImageClip(image, x + imgw + cw, y, image.getWidth() - imgw, 0, imgw, imgh);
			drawImageClip(image, x, y + imgh + ch, 0, image.getHeight() - imgh, imgw, imgh);
			drawImageClip(image, x + imgw + cw, y + imgh + ch, image.getWidth() - imgw, image.getHeight() - imgh, imgw, imgh);
			if (cw > 0) {
				fillw(image, x + imgw, y, cw, imgw, 0, image.getWidth() - (imgw << 1), imgh);
				fillw(image, x + imgw, y + imgh + ch, cw, imgw, image.getHeight() - imgh, image.getWidth() - (imgw << 1), imgh);
			}
			if (ch > 0) {
				fillh(image, x, y + imgh, ch, 0, imgh, imgw, image.getHeight() - (imgh << 1));
				fillh(image, x + imgw + cw, y + imgh, ch, image.getWidth() - imgw, imgh, imgw, image.getHeight() - (imgh << 1));
			}
			if (cw > 0 || ch > 0) {
				// The previous color is saved and restored so the fill color does not leak into
				// later draws.
				int c = getColor();
				setColor(color);
				fillRect(x + imgw, y + imgh, cw, ch);
				setColor(c);
			}
		}
	}

	private int transX = 0;
	private int transY = 0;

	@Override
	public void translate(int x, int y) {
		// Offsets accumulate: calling translate(10,0) twice makes getTranslateX return 20.
		transX += x;
		transY += y;
		canvas.translate(x, y);
	}

	@Override
	public int getTranslateX() {
		return transX;
	}

	@Override
	public int getTranslateY() {
		return transY;
	}

	@Override
	public int getClipX() {
		return clipRect.left;
	}

	@Override
	public int getClipY() {
		return clipRect.top;
	}

	@Override
	public int getClipWidth() {
		return (clipRect.right - clipRect.left);
	}

	@Override
	public int getClipHeight() {
		return (clipRect.bottom - clipRect.top);
	}

	@Override
	public void setClip(int x, int y, int width, int height) {
		// The canvas state is saved before intersecting, so clips only narrow. Each setClip needs
		// a clearClip to restore the earlier clip, and nested calls intersect.
		canvas.save();
		int right = x + width;
		int bottom = y + height;
		clipRect.set(x, y, right, bottom);
		canvas.clipRect(clipRect, Region.Op.INTERSECT);
	}

	@Override
	public void clearClip() {
		canvas.restore();
	}
	
	@Override
	public void drawString(String str, int x, int y, int align) {
		// Positions the baseline from the anchor. y first moves up by h/5, then down by h for a
		// top anchor (the default), by h/2 for VCENTER, or not at all for BOTTOM. For example, h
		// 20 and y 100 with a top anchor draws at baseline 116.
		int h = font.getHeight();
		int w = font.stringWidth(str);
		paint.setStyle(Paint.Style.FILL);
		boolean hcenter = (align & HCENTER) != 0;
		boolean vcenter = (align & VCENTER) != 0;
		y -= h / 5;
		if (hcenter) {
			x -= w >> 1;
		} else if ((align & RIGHT) != 0) {
			x -= w;
		}
		if (vcenter) {
			y += h >> 1;
		} else if ((align & BOTTOM) == 0) {
			y += h;
		}
		canvas.drawText(str, x, y, paint);
		paint.setStyle(Paint.Style.STROKE);
	}

	@Override
	public void drawChar(char ch, int x, int y) {

	}

	@Override
	public void drawChars(char[] data, int x, int y) {

	}

	@Override
	public void drawSubChars(char[] data, int x, int y, int startIndex, int endIndex) {

	}

	@Override
	public void drawImage(Bitmap image, int x, int y) {
		if (image != null) {
			canvas.drawBitmap(image, x, y, paint);
		}
	}

	@Override
	public void drawImage(Bitmap image, int x, int y, float zoomX, float zoomY) {
		if (image != null) {
			// Scaling happens about the current origin, so x and y are scaled too; zoom 2 at
			// (10,10) places the image at (20,20). The restore undoes the scale.
			canvas.save();
			canvas.scale(zoomX, zoomY);
			canvas.drawBitmap(image, x, y, paint);
			canvas.scale(1.0F, 1.0F);
			canvas.restore();
		}
	}

	@Override
	public void drawImage(Bitmap image, int x, int y, int align) {
		if (image != null) {
			// HCENTER and VCENTER shift by half the bitmap size; with LEFT or TOP the point stays
			// the top-left corner.
			if ((align & HCENTER) != 0) {
				x -= image.getWidth() >> 1;
			} else if ((align & RIGHT) != 0) {
				x -= image.getWidth();
			}
			if ((align & VCENTER) != 0) {
				y -= image.getHeight() >> 1;
			} else if ((align & BOTTOM) != 0) {
				y -= image.getHeight();
			}
			canvas.drawBitmap(image, x, y, paint);
		}
	}

	@Override
	public void drawImage(Bitmap image, float x, float y, int transform, float zoom, int align) {
		if (image != null) {
			drawImageClipFlip(image, x, y, 0, 0,image.getWidth(), image.getHeight(), transform, zoom, align);
		}
	}

	@Override
	public void drawImageClip(Bitmap image, float x, float y, int clipX, int clipY, int clipWidth, int clipHeight) {
		if (image != null) {
			srcRect.left = clipX;
			srcRect.top = clipY;
			srcRect.right = clipWidth + clipX;
			srcRect.bottom = clipHeight + clipY;
			targetRect.left = (int) x;
			targetRect.top = (int) y;
			targetRect.right = (int) (clipWidth + x);
			targetRect.bottom = (int) (clipHeight + y);
			canvas.drawBitmap(image, srcRect, targetRect, paint);
		}
	}

	@Override
	public void drawImageClip(Bitmap image, float x, float y, int clipX, int clipY, int clipWidth, int clipHeight, int align) {
		if (image != null) {
			// With an anchor, the region is placed by clipping the canvas to the destination and
			// drawing the whole bitmap shifted by -clipX and -clipY; save and restore keep that
			// clip local.
			if (align == 0) {
				drawImageClip(image, x, y, clipX, clipY, clipWidth, clipHeight);
			} else {
				if ((align & HCENTER) != 0) {
					x -= (clipWidth >> 1);
				}
				if ((align & VCENTER) != 0) {
					y -= (clipHeight >> 1);
				}
				if ((align & RIGHT) != 0) {
					x -= clipWidth;
				}
				if ((align & BOTTOM) != 0) {
					y -= clipHeight;
				}
				canvas.save();
				canvas.clipRect(x, y, clipWidth + x, clipHeight + y);
				canvas.drawBitmap(image, x - clipX, y - clipY, paint);
				canvas.restore();
			}
		}
	}

	@Override
	public void drawImageClipFlip(Bitmap image, float x, float y, int clipX, int clipY, int clipWidth, int clipHeight, int transform, float zoom, int align) {
		if (image != null) {
			// The plain anchored path is used only when there is neither a transform nor a zoom.
			if (transform == TRANS_NONE && zoom == 1.0f) {
				drawImageClip(image, x, y, clipX, clipY, clipWidth, clipHeight, align);
			} else {
				// zoom scales the region size used for anchoring and clipping, and the drawn bitmap.
				clipWidth = (int) (clipWidth * zoom);
				clipHeight = (int) (clipHeight * zoom);
				if ((align & HCENTER) != 0) {
					x -= (clipWidth >> 1);
				} else if ((align & RIGHT) != 0) {
					x -= clipWidth;
				}
				if ((align & VCENTER) != 0) {
					y -= (clipHeight >> 1);
				} else if ((align & BOTTOM) != 0) {
					y -= clipHeight;
				}
				canvas.save();
				int x_ = 0;
				int y_ = 0;
				// Each case rotates or mirrors about the anchor point, then x_ and y_ move the
				// region's origin so the result still covers the anchored box. For example,
				// TRANS_ROT180 with a 32x16 region at (100,50) draws over (68,34)-(100,50) in
				// rotated space, which is (100,50)-(132,66) on screen.
				switch (transform) {
				case TRANS_MIRROR_ROT180:
					canvas.scale(-1, 1, x, y);
					canvas.rotate(180, x, y);
					y_ = clipHeight;
					break;
				case TRANS_MIRROR:
					canvas.scale(-1, 1, x, y);
					x_ = clipWidth;
					break;
				case TRANS_ROT180:
					canvas.rotate(180, x, y);
					y_ = clipHeight;
					x_ = clipWidth;
					break;
				case TRANS_MIRROR_ROT270:
					canvas.scale(-1, 1, x, y);
					canvas.rotate(90, x, y);
					break;
				case TRANS_ROT90:
					canvas.rotate(90, x, y);
					y_ = clipHeight;
					break;
				case TRANS_ROT270:
					canvas.rotate(270, x, y);
					x_ = clipWidth;
					break;
				case TRANS_MIRROR_ROT90:
					canvas.scale(-1, 1, x, y);
					canvas.rotate(270, x, y);
					x_ = clipWidth;
					y_ = clipHeight;
					break;
				}
				canvas.clipRect(x - x_, y - y_, x - x_ + clipWidth, y - y_ + clipHeight);
				// Scaling about the region's top-left keeps that corner fixed while the source
				// region grows to the zoomed clip size; zoom 2 turns a 16x16 region into 32x32.
				canvas.scale(zoom, zoom, x - x_, y - y_);
				canvas.drawBitmap(image, x - x_ - clipX, y - y_ - clipY, paint);
				canvas.restore();
			}
		}
	}
	
	@Override
	public void drawRegion(Bitmap image, int clipX, int clipY, int clipWidth, int clipHeight, int transform, float x, float y, int align) {
		// Same as drawImageClipFlip with zoom 1, but it takes the source region before the
		// destination point.
		drawImageClipFlip( image, x, y, clipX, clipY, clipWidth, clipHeight, transform, 1.0f, align);
	}

	// ----------------------------------------------------------------------------
	// 图形画布
	// ----------------------------------------------------------------------------

	private final Rect srcRect = new Rect();
	/**
	 * Scratch source and destination rectangles reused by drawImageClip.
	 */
	private final Rect targetRect = new Rect();

	public DefaultGraphics( Canvas canvas ) {
		this();
		setCanvas( canvas );
	}

	public DefaultGraphics( Bitmap bitmap ) {
		this();
		// Draws go into the given bitmap; its canvas is clipped to the bitmap's bounds before
		// setCanvas reads the clip.
		Canvas c = new Canvas( bitmap );
		c.clipRect( 0, 0, bitmap.getWidth(), bitmap.getHeight() );
		c.save( Canvas.CLIP_SAVE_FLAG );
		setCanvas( c );
	}

	public void setCanvas( Canvas canvas ) {
		// The draw filter turns on anti-aliasing and bitmap filtering for every paint drawn
		// through this canvas and clears no flags; the clip bounds read here seed clipRect.
		PaintFlagsDrawFilter pfdf = new PaintFlagsDrawFilter( 0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG );
		this.canvas = canvas;
		this.canvas.setDrawFilter( pfdf );
		clipRect = this.canvas.getClipBounds();
	}
}
