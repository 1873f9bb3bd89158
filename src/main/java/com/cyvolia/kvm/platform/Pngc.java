/*
 * Holds one decoded Android bitmap and a clip table that splits it into sub-rectangles, either a
 * uniform grid or explicit per-clip rectangles. It draws whole images, single clips, nine-slice
 * fills and digit strips through Graphics. A header read (readHead or readHead_New, then
 * readClipData) sets the size and clips, and pixels come later from loadBis or loadDis. An atomic
 * state moves 0 initial, 1 loading, 2 loaded, and release recycles only from state 2 and never
 * while locked. useCount and nowUseTime, stamped from Platform.startUpdateTime, let a cache judge
 * idleness and timeouts.
 */
package com.cyvolia.kvm.platform;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cyvolia.io.ByteInputStream;
import com.cyvolia.io.ByteOutputStream;

import java.io.DataInputStream;
import java.util.concurrent.atomic.AtomicInteger;

public class Pngc {

	public Bitmap img = null;
	/**
	 * Grid clips use four shorts indexed by CLIP_ROW, CLIP_COL, CLIP_WIDTH and CLIP_HEIGHT.
	 * Explicit clips use one group of four shorts per clip, read by paintClip as x, y, width,
	 * height. It stays null when an explicit table declares zero clips.
	 */
	private short[] datas = null;
	int imgWidth = 0;
	int imgHeight = 0;
	public int keyID;

	public int resVer = 0;

	public boolean lock = false;

	public static byte PNGC_GET_TYPE_CORE = 10;
	public static byte PNGC_GET_TYPE_SD = 11;
	public static byte PNGC_GET_TYPE_ASSETS_PACK = 0;
	public static byte PNGC_GET_TYPE_DOWN_PACK = 1;
	public static byte PNGC_GET_TYPE_DOWN_ONE = 2;

	// 获取类型
	public byte getType = 0;

	public static final int LOAD_OK = 0;
	public static final int LOAD_ERROR = -1;
	public static final int LOAD_ERROR_OUT = -2;
	private static final byte CLIP_TYPE_SELF = 0;
	private static final byte CLIP_TYPE_WH = -1;

	private static final byte CLIP_ROW = 0;
	private static final byte CLIP_COL = 1;
	private static final byte CLIP_WIDTH = 2;
	private static final byte CLIP_HEIGHT = 3;

	public static final byte FLAG_NOOE = 0;
	public static final byte FLAG_V = -1;
	public static final byte FLAG_H = -2;

	// 0 = initial, 1 = loading, 2 = loaded
	private AtomicInteger imgDataType = new AtomicInteger();

	int useCount = 0;
	long nowUseTime = 0;

	public void setLock() {
		this.lock = true;
	}

	public void unLock() {
		this.lock = false;
	}

	/**
	 * Succeeds only from state 0, so a single caller claims the load; returns false if the image
	 * is already loading or loaded.
	 */
	public boolean setToLoad() {
		return this.imgDataType.compareAndSet(0, 1);
	}

	public boolean setToOver() {
		return this.imgDataType.compareAndSet(1, 2);
	}

	/**
	 * True only while loading (state 1), not once loaded.
	 */
	public boolean isLoad() {
		return this.imgDataType.get() == 1;
	}

	public void setToInit() {
		this.imgDataType.set(0);
	}

	public void addUseCount() {
		useCount++;
		nowUseTime = Platform.startUpdateTime;
	}

	/**
	 * Idle time is measured in Platform.startUpdateTime units since the last addUseCount; last use
	 * 1000, now 4000, defaultTime 3000 gives true.
	 */
	public boolean isCacheTimeOut(long defaultTime) {
		return Platform.startUpdateTime - nowUseTime >= defaultTime;
	}

	public boolean isCanRemove() {
		return useCount == 0;
	}

	public void clearUseCount() {
		useCount = 0;
	}

	public boolean release() {
		// The use count is cleared even when the bitmap cannot be released.
		clearUseCount();
		if (this.img != null) {
			if (lock) {
				System.err.println("yyyyyyyyyyyyyyyyyy锁定资源，不能释放：" + keyID);
			} else if (imgDataType.compareAndSet(2, 0)) {
				// The size is cached before recycling so getMenoy can still report the footprint
				// after img becomes null.
				this.memorySize = img.getRowBytes() * img.getHeight();
				if (!this.img.isRecycled()) {
					this.img.recycle();
				}
				this.img = null;
				System.err.println("--------------------成功释放图片资源：" + keyID);
				return true;
			} else {
				System.err.println("yyyyyyyyyyyyyyyyyy资源状态有误，不能释放："
						+ keyID + ", " + imgDataType.get());
			}
		} else {
			System.err.println("yyyyyyyyyyyyyyyyyy资源已经是空的：" + keyID);
		}
		return false;
	}

	public Bitmap getBase() {
		return this.img;
	}

	public int getID() {
		return this.keyID;
	}

	private int memorySize;

	/**
	 * With a bitmap it returns rowBytes times height. Otherwise it returns the cached value, or
	 * estimates 4 bytes per pixel when nothing is cached, so 100x50 gives 20000.
	 */
	public int getMenoy() {
		if (this.img != null) {
			this.memorySize = img.getRowBytes() * img.getHeight();
			return memorySize;
		} else {
			if (this.memorySize <= 0) {
				this.memorySize = imgWidth * imgHeight << 2;
			}
			return this.memorySize;
		}
	}

	public int getImageWidth() {
		return this.imgWidth;
	}

	public int getImageHeight() {
		return this.imgHeight;
	}

	public int getClipw(int index) {
		// Grid cells all share one size, so index is ignored. For explicit clips the width sits at
		// index*4+2, so index 3 reads datas[14].
		if (clipType == CLIP_TYPE_SELF) {
			if (this.datas == null) {
				return 0;
			}
			return this.datas[index * 4 + CLIP_WIDTH];
		} else {
			return this.datas[CLIP_WIDTH];
		}
	}

	public int getCliph(int index) {
		if (clipType == CLIP_TYPE_SELF) {
			if (this.datas == null) {
				return 0;
			}
			return this.datas[index * 4 + CLIP_HEIGHT];
		} else {
			return this.datas[CLIP_HEIGHT];
		}
	}

	public int getClipr() {
		if (clipType == CLIP_TYPE_WH && this.datas != null) {
			return this.datas[CLIP_ROW];
		} else {
			return 0;
		}
	}

	public int getClipc() {
		if (clipType == CLIP_TYPE_WH && this.datas != null) {
			return this.datas[CLIP_COL];
		} else {
			return 0;
		}
	}

	public int getClipCount() {
		if (this.datas == null) {
			return 0;
		}
		if (clipType == CLIP_TYPE_WH) {
			return this.datas[CLIP_COL] * this.datas[CLIP_ROW];
		} else {
			// Each explicit clip takes four shorts, so the count is the length divided by 4.
			return this.datas.length >> 2;
		}
	}

	public int getWidth() {
		return this.imgWidth;
	}

	public int getHeight() {
		return this.imgHeight;
	}

	/**
	 * With FLAG_NOOE it trims the source rectangle against the left and top edges and against
	 * Platform width and height, returning early when nothing stays visible. Flipped draws skip
	 * the trimming. Example: x=-10, src_x=0, src_width=30 becomes src_x=10, src_width=20, x=0.
	 */
	public void draw(Graphics g, int src_x, int src_y, int src_width,
			int src_height, int flag, int x, int y) {
		if (this.img != null) {
			if (flag == FLAG_NOOE) {
				if (x < 0) {
					final int w = src_x + src_width;
					src_x -= x;
					if (src_x >= w) {
						return;
					} else {
						src_width += x;
						x = 0;
					}
				}
				if (y < 0) {
					final int h = src_y + src_height;
					src_y -= y;
					if (src_y >= h) {
						return;
					} else {
						src_height += y;
						y = 0;
					}
				}
				if (x + src_width > Platform.getWidth()) {
					src_width = Platform.getWidth() - x;
					if (src_width <= 0) {
						return;
					}
				}
				if (y + src_height > Platform.getHeight()) {
					src_height = Platform.getHeight() - y;
					if (src_height <= 0) {
						return;
					}
				}
			}
			// FLAG_H maps to 2 and FLAG_V to 1 for drawImageClipFlip; any other flag draws
			// unflipped.
			int newflag = 0;
			if (flag == FLAG_H) {
				newflag = 2;
			} else if (flag == FLAG_V) {
				newflag = 1;
			}
			g.drawImageClipFlip(this.img, x, y, src_x, src_y, src_width,
					src_height, newflag, 1.0f, 0);

		}

	}

	public void paint(Graphics g, int x, int y, int flag) {
		draw(g, 0, 0, getWidth(), getHeight(), flag, x, y);
	}

	public void paint(Graphics g, int x, int y, float zoomx, float zoomy,
			int flag, int anchor) {
		if (this.img != null) {
			// Anchor offsets use the scaled size, and anchor 0 treats x,y as the top-left corner.
			if (anchor != 0) {
				int width = getWidth();
				int height = getHeight();
				if (zoomx != 1.0f) {
					width = (int) (width * zoomx);
				}
				if (zoomy != 1.0f) {
					height = (int) (height * zoomy);
				}
				// anchor bits: 1 = horizontal center, 8 = right, 2 = vertical center, 0x20 = bottom
				if ((anchor & Graphics.HCENTER) != 0) {
					x -= width >> 1;
				} else if ((anchor & Graphics.RIGHT) != 0) {
					x -= width;
				}
				if ((anchor & Graphics.VCENTER) != 0) {
					y -= height >> 1;
				} else if ((anchor & Graphics.BOTTOM) != 0) {
					y -= height;
				}
			}
			g.drawImage(img, x, y, zoomx, zoomy);
		}
	}

	public void paintClip(Graphics g, int x, int y, int clipIndex, int flag) {
		if (this.img != null) {
			if (clipType == CLIP_TYPE_WH) {
				// Grid indices run row by row; with 4 columns of 16x16 cells, index 6 gives cx=32
				// and cy=16.
				int cx = (clipIndex % datas[CLIP_COL]) * datas[CLIP_WIDTH];
				int cy = (clipIndex / datas[CLIP_COL]) * datas[CLIP_HEIGHT];
				if (flag == FLAG_NOOE) {
					g.drawImageClip(img, x, y, cx, cy, datas[CLIP_WIDTH],
							datas[CLIP_HEIGHT]);
				} else {
					draw(g, cx, cy, datas[CLIP_WIDTH], datas[CLIP_HEIGHT],
							flag, x, y);
				}
			} else {
				// Multiplying by 4 gives the offset of this clip's x, y, width, height group.
				clipIndex = clipIndex << 2;
				if (flag == FLAG_NOOE) {
					g.drawImageClip(img, x, y, datas[clipIndex],
							datas[clipIndex + 1], datas[clipIndex + 2],
							datas[clipIndex + 3]);
				} else {
					draw(g, datas[clipIndex], datas[clipIndex + 1],
							datas[clipIndex + 2], datas[clipIndex + 3], flag,
							x, y);
				}
			}
		}
	}

	public void fill3x3(Graphics g, int x, int y, int width, int height) {
		// The first clip's width and the second clip's height are passed as the corner sizes.
		g.fill3x3(this.img, x, y, width, height, getClipw(0), getCliph(1));
	}

	public void fill3x3(Graphics g, int x, int y, int width, int height,
			int clipw, int cliph) {
		g.fill3x3(this.img, x, y, width, height, clipw, cliph);
	}

	public void fill3x3CColor(Graphics g, int x, int y, int width, int height,
			int centerColor) {
		g.fill3x3Color(this.img, x, y, width, height, getClipw(0),
				getCliph(1), centerColor);
	}

	/**
	 * The strip holds one glyph per slot of numWidth, with digit d at source x d*numWidth. Slot 11
	 * is drawn as the sign for negative values and slot 10 otherwise. Digits are drawn right to
	 * left from the rightmost slot. With no bitmap, x is returned unchanged.
	 */
	public int drawNumber(Graphics g, int x, int y, int number, int align,
			int returnLeftOrRight, int fuhaoType) {
		if (this.img != null) {
			boolean negative;
			if (number < 0) {
				negative = true;
			} else {
				negative = false;// 正数
			}
			// The value is handled as negative so Integer.MIN_VALUE needs no negation, which would
			// overflow; 0 stays 0.
			if (!negative) {
				number = -number;// 转为负数
			}
			final int numWidth = datas[CLIP_WIDTH];
			final int numHeight = datas[CLIP_HEIGHT];

			// The sign glyph is drawn when fuhaoType is 1 and the value is negative, or always
			// when fuhaoType is 2.
			boolean fuhao = (fuhaoType == 1 && negative) || fuhaoType == 2;

			int length = sizeOfInt(number);

			if (fuhao) {
				length += 1;
			}

			int showw = length * numWidth;

			int showx = x;

			// showx is the x of the rightmost glyph. Left alignment gives x+showw-numWidth, right
			// gives x-numWidth, and center gives x-numWidth+showw/2. For 3 digits of width 10 at
			// x=0 left-aligned, showx=20.
			if ((align & Graphics.HCENTER) != 0) {
				showx = (showx - numWidth) + (showw / 2);
			} else if ((align & Graphics.RIGHT) != 0) {
				showx = showx - numWidth;
			} else {
				showx = (showx - numWidth) + showw;
			}

			// Each pass peels off the lowest digit; -305 draws 5, then 0, and the loop ends at -3,
			// which the next call draws.
			while (number <= -10) {
				int vk = -(number % 10);
				number = number / 10;
				g.drawRegion(img, vk * numWidth, 0, numWidth, numHeight, 0,
						showx, y, 0);
				showx = showx - numWidth;
			}

			g.drawRegion(img, -number * numWidth, 0, numWidth, numHeight, 0,
					showx, y, 0);

			if (fuhao) {
				showx = showx - numWidth;
				g.drawRegion(img, negative ? numWidth * 11 : numWidth * 10, 0,
						numWidth, numHeight, 0, showx, y, 0);
			}

			// After drawing, showx is the left edge of the leftmost glyph.
			if (returnLeftOrRight == 0) {
				x = showx;
			} else {
				x = showx + showw;
			}

		}
		return x;
	}

	/**
	 * Alignment 0 starts at x and returns x+showw. Any other alignment ends at x and returns x
	 * unchanged. It returns 0 when there is no bitmap.
	 */
	public int drawNumber_s(Graphics g, int x, int y, int value, int align,
			boolean showFuHao) {
		if (this.img == null) {
			return 0;
		}
		final int numWidth = this.datas[CLIP_WIDTH];
		final int numHeight = this.datas[CLIP_HEIGHT];

		boolean negative;
		if (value < 0) {
			negative = true;
		} else {
			negative = false;// 正数
		}
		if (!negative) {
			value = -value;// 转为负数
		}

		int length = sizeOfInt(value);

		if (showFuHao) {
			length += 1;
		}

		final int showw = length * numWidth;

		int showx;
		if (align == 0) {
			showx = x + showw - numWidth;
		} else {
			showx = x - numWidth;
		}

		while (value <= -10) {
			int vk = -(value % 10);
			value = value / 10;
			g.drawRegion(img, vk * numWidth, 0, numWidth, numHeight, 0, showx,
					y, 0);
			showx = showx - numWidth;
		}

		g.drawRegion(img, -value * numWidth, 0, numWidth, numHeight, 0, showx,
				y, 0);

		if (showFuHao) {
			showx = showx - numWidth;
			g.drawRegion(img, negative ? numWidth * 11 : numWidth * 10, 0,
					numWidth, numHeight, 0, showx, y, 0);
		}

		if (align == 0) {
			x = x + showw;
		}
		return x;
	}

	/**
	 * Counts decimal digits by comparing in the negative range, so -305 gives 3 and
	 * Integer.MIN_VALUE gives 10.
	 */
	private static int sizeOfInt(int x) {
		if (x > 0) {
			x = -x;
		}
		if (x >= -9) {
			return 1;
		}
		if (x >= -99) {
			return 2;
		}
		if (x >= -999) {
			return 3;
		}
		if (x >= -9999) {
			return 4;
		}
		if (x >= -99999) {
			return 5;
		}
		if (x >= -999999) {
			return 6;
		}
		if (x >= -9999999) {
			return 7;
		}
		if (x >= -99999999) {
			return 8;
		}
		if (x >= -999999999) {
			return 9;
		}
		return 10;
	}

	/**
	 * Integer division drops leftover pixels; a 100x40 image with 32x16 cells gives 3 columns and
	 * 2 rows. Needs imgWidth and imgHeight set first and nonzero clip sizes.
	 */
	public void clipBySize(int clipw, int cliph) {
		this.datas = new short[4];
		this.datas[CLIP_COL] = (short) (imgWidth / clipw);
		this.datas[CLIP_ROW] = (short) (imgHeight / cliph);
		this.datas[CLIP_WIDTH] = (short) clipw;
		this.datas[CLIP_HEIGHT] = (short) cliph;
	}

	public void clipByRowCol(int clipRow, int clipCol) {
		this.datas = new short[4];
		this.datas[CLIP_COL] = (short) clipCol;
		this.datas[CLIP_ROW] = (short) clipRow;
		// The cell size is the image size divided by the counts, with any remainder dropped.
		this.datas[CLIP_WIDTH] = (short) (imgWidth / clipCol);
		this.datas[CLIP_HEIGHT] = (short) (imgHeight / clipRow);
	}

	public int packID, packIndex;

	/**
	 * Reads the width short and height short, then the clip data; readHead reads a packID short
	 * and a packIndex int before these, so the byte order must match the writer.
	 */
	public void readHead_New(ByteInputStream bis) {
		imgWidth = bis.readShort();
		imgHeight = bis.readShort();

		readClipData(bis);
	}

	public void readHead(ByteInputStream bis) {
		this.packID = bis.readShort();
		this.packIndex = bis.readInt();
		imgWidth = bis.readShort();
		imgHeight = bis.readShort();

		readClipData(bis);
	}

	private byte clipType;

	public void readClipData(ByteInputStream bis) {

		// Type -1 reads a width short and a height short and builds a grid. Type 0 reads a count
		// byte and then four shorts per clip. Any other type reads nothing more.
		clipType = bis.readByte();
		switch (this.clipType) {
		case CLIP_TYPE_WH:
			short clipw = bis.readShort();
			short cliph = bis.readShort();
			clipBySize(clipw, cliph);
			break;
		case CLIP_TYPE_SELF:
			// The count byte is signed, and only a positive count replaces datas; a count of 2
			// reads 8 shorts.
			int datasSize = bis.readByte();
			if (datasSize > 0) {
				datasSize *= 4;
				this.datas = new short[datasSize];
				for (int i = 0; i < datasSize; i++) {
					this.datas[i] = bis.readShort();
				}
			}
			break;
		}
	}

	/**
	 * The previous bitmap is recycled first. Returns true only when decoding yields a bitmap,
	 * since readImageData catches its own errors and returns null.
	 */
	public boolean loadBis(ByteInputStream bis) {
		try {
			if (this.img != null && !this.img.isRecycled()) {
				this.img.recycle();
				img = null;
			}
			Bitmap bitmap = readImageData(bis);
			this.img = bitmap;
			if (this.img != null) {
				return true;
			}
		} catch (Throwable t) {
			System.err.println("xxxxxxxx---------------xxxxxxxxxx载入图片有误："
					+ keyID);
			t.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns LOAD_ERROR_OUT for OutOfMemoryError, and LOAD_ERROR for other throwables or a null
	 * decode.
	 */
	public int loadDis(DataInputStream dis) {
		try {
			if (this.img != null && !this.img.isRecycled()) {
				this.img.recycle();
				img = null;
			}
			// skip the size prefix
			dis.readInt();
			Bitmap bitmap = BitmapFactory.decodeStream(dis, null,
					BitmapOptions.INSTANCE);
			this.img = bitmap;
			if (this.img != null) {
				return LOAD_OK;
			}
		} catch (Throwable t) {
			System.err.println("xxxxxxxx---------------xxxxxxxxxx载入图片有误："
					+ keyID);
			t.printStackTrace();
			if (t instanceof OutOfMemoryError) {
				return LOAD_ERROR_OUT;
			}
		}
		return LOAD_ERROR;
	}

	public Bitmap readImageData(ByteInputStream bis) {
		Bitmap bitmap = null;
		try {
			// The data is an int byte count followed by that many encoded image bytes.
			int size = bis.readInt();
			byte[] bs = new byte[size];
			bis.readBytes(bs);
			bitmap = BitmapFactory.decodeByteArray(bs, 0, bs.length,
					BitmapOptions.INSTANCE);
		} catch (final Throwable t) {
			t.printStackTrace();
			Debug.print("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx Pngc openPngc : img is null  "
					+ keyID);
		}
		return bitmap;
	}

	public byte[] getPngcImgData() {
		return null;
	}

	/**
	 * Writes the image length and bytes, a zero byte, then the clip type. Grid clips add width and
	 * height shorts, and explicit clips add a count byte and all shorts, matching what
	 * readClipData reads.
	 */
	public void out(ByteOutputStream bos) {
		final byte[] d = getPngcImgData();
		bos.writeInt(d.length);
		bos.writeBytes(d);
		bos.writeByte(0);

		bos.writeByte(this.clipType);
		if (this.clipType == CLIP_TYPE_SELF) {
			bos.writeByte(this.datas.length >> 2);
			for (int i = 0; i < this.datas.length; i++) {
				bos.writeShort(this.datas[i]);
			}
		} else {
			bos.writeShort(this.datas[CLIP_WIDTH]);
			bos.writeShort(this.datas[CLIP_HEIGHT]);
		}
	}

}
