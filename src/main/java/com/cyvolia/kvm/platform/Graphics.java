/*
 * Declares the drawing operations the game renders with: colour, alpha and font state, text,
 * shapes, bitmaps with transform, scale or rotation, stretched panel fills, clipping, translation
 * and a flag value. GameView binds a DefaultGraphics to each locked surface canvas, or to the
 * offscreen buffer canvas in zoom mode, and hands it to AppView.onPaint every frame. Placement
 * uses the anchor flags and reorientation the TRANS_ codes declared here.
 */
package com.cyvolia.kvm.platform;

import android.graphics.Bitmap;

/**
 * The eight TRANS_ codes use each value from 0 to 7 exactly once, so a transform argument is a
 * single code, not a bit combination; the anchor constants below are separate single-bit flags.
 */
public interface Graphics{
	
	
	/**
	 * 无图像翻转
	 */
	public static final int TRANS_NONE = 0;

	/**
	 * 图像旋转90度
	 */
	public static final int TRANS_ROT90 = 5;

	/**
	 * 图像旋转180度
	 */
	public static final int TRANS_ROT180 = 3;

	/**
	 * 图像旋转270度
	 */
	public static final int TRANS_ROT270 = 6;
	/**
	 * 图像水平翻转
	 */
	public static final int TRANS_MIRROR = 2;

	/**
	 * 图像水平翻转并旋转90度
	 */
	public static final int TRANS_MIRROR_ROT90 = 7;

	/**
	 * 图像水平翻转并且旋转180度
	 */
	public static final int TRANS_MIRROR_ROT180 =1;

	/**
	 * 图像水平翻转并且旋转270度
	 */
	public static final int TRANS_MIRROR_ROT270 =4;
	

	/**
	 * 水平对齐位 设置对象对指定物件的居中位置
	 */
	public static final int HCENTER = 1;

	/**
	 * 垂直对齐位 设置对象于字符串的垂直方向居中
	 */
	public static final int VCENTER = 2;

	/**
	 * 绘制的时候使用锚点对象最左部的所在的位置为基准
	 */
	public static final int LEFT = 4;
	/**
	 * Right-edge anchor, paired with LEFT and HCENTER. Each anchor is its own power of two, so a
	 * horizontal and a vertical flag combine with OR: TOP|LEFT = 20, BOTTOM|RIGHT = 40,
	 * HCENTER|VCENTER = 3.
	 */
	public static final int RIGHT = 8;
	/**
	 * 绘制的时候使用锚点对象底部为基准
	 */
	public static final int BOTTOM = 32;

	/**
	 * 绘制的时候使用锚点对象顶部为基准
	 */
	public static final int TOP = 16;

	
	/**
	 * 设置绘制颜色
	 */
	public void setColor(int RGB);
	
	/**
	 * 获取绘画制颜色
	 */
	public int getColor();

	/**
	 * 获取绘制字体
	 */
	public Font getFont();

	/**
	 * 设置绘图透明度
	 */
	public void setAlpha(int a);
	
	/**
	 * 获取绘图透明度
	 * @return public int
	 */
	public int getAlpha();

	/**
	 * 设置绘画字体
	 */
	public void setFont(Font font);

	/**
	 * 绘制字符串
	 */
	public void drawString(String text, int x, int y, int anchor);

	/**
	 * 绘制字库
	 */
	public void drawChars(char[] text, int offset, int lenght);

	/**
	 * 绘制字库
	 */
	public void drawSubChars(char[] text, int offset, int lenght, int x, int y);

	/**
	 * 绘制字库
	 */
	public void drawChar(char ch, int x, int y);

	/**
	 * 绘制矩形框
	 */
	public void drawRect(float x, float y, int width, int height);

	/**
	 * 绘制圆角矩形
	 */
	public void drawRoundRect(float x, float y, int width, int height, int arcWidth, int arcHeight);

	/**
	 * 填充一个圆角矩形
	 */
	public void fillRoundRect(float x, float y, int width, int height, int arcWidth, int arcHeight);

	/**
	 * 绘制弧形
	 */
	public void drawArc(float x, float y, int width, int height, int startAngle, int arcAngle);

	/**
	 * 填充一个弧形 fillArc
	 */
	public void fillArc(float x, float y, int width, int height, int startAngle, int arcAngle);

	/**
	 * 绘制一个三角形 drawTriangle
	 */
	public void drawTriangle(float x, float y, int x2, int y2, int x3, int y3);

	/**
	 * 填充一个三角形 fillTriangle
	 */
	public void fillTriangle(float x, float y, int x2, int y2, int x3, int y3);

	/**
	 * 绘制一条 线
	 */
	public void drawLine(int x1, int y1, int x2, int y2);

	/**
	 * 填充颜色
	 */
	public void fillRect(float x, float y, int width, int height);

	/**
	 * 绘制图片
	 */
	public void drawImage(Bitmap image, int x, int y, int anchor);
	
	/**
	 * 绘制图片
	 */
	public void drawImage(Bitmap image, float x, float y, int transform ,float degree, int anchor);

	/**
	 * 绘制图片
	 */
	public void drawImage(Bitmap image, int x, int y);

	/**
	 * 绘制图片
	 */
	public void drawImage(Bitmap image, int x, int y,float scaleW,float scaleH);

	/**
	 * 绘制图片
	 */
	public void drawRegion(Bitmap src, int xSrc, int ySrc,int width, int height, int transform, float xDest, float yDest,int anchor);

	/**
	 * 绘制图片
	 */
	public void drawImageClip(Bitmap image, float dstX, float dstY, int srcX, int srcY, int srcW, int srcH);

	/**
	 * Overload of drawImageClip that adds an anchor argument, alongside the other anchored methods
	 * such as drawString and drawRegion.
	 */
	public void drawImageClip(Bitmap image, float centerX, float centerY,int srcX, int srcY,int w, int h, int anchor);
	/**
	 * 绘制图片
	 */
    public void drawImageClipFlip(Bitmap image, float centerX, float centerY,int srcX, int srcY,int w, int h, int srcFlip, float angle,int anchor);
	
	/**
	 * 设置裁切区域
	 */
	public void setClip(int x, int y, int width, int height);

	/**
	 * 清除裁切区
	 */
	public void clearClip();

	/**
	 * 获取裁切区域X坐標
	 */
	public int getClipX();

	/**
	 * 获取裁切区域Y坐標
	 */
	public int getClipY();

	/**
	 * 获取裁切区域寬度
	 * @return int
	 */
	public int getClipWidth();

	/**
	 * 获取裁切区域高度
	 */
	public int getClipHeight();

	/**
	 * 获取当前X轴偏移位置
	 */
	public int getTranslateX();

	/**
	 * 获取前Y轴偏移位置
	 */
	public int getTranslateY();

	/**
	 * 填充满屏幕
	 */
	public void fill3x3(Bitmap src, int centerX, int centerY, int w, int h,
			int cornerW, int cornerH);

	/**
	 * 填充满屏幕
	 */
	public void fill3x3(Bitmap src, int x, int y, int w, int h,
			int cornerW, int cornerH, int offX, int offY, int srcW, int srcH);

	/**
	 * 填充满屏幕
	 */
	public void fill3x3Color(Bitmap src, int centerX, int centerY, int w,int h, int color,int cornerW, int cornerH);

	/**
	 * 填充X轴
	 */
	public void fillw(Bitmap src, int centerX, int centerY, int w, int h,
			int cornerW, int srcW, int srcH);

	/**
	 * 填充X轴和Y轴
	 */
	public void fillwh(Bitmap src, int centerX, int centerY, int w, int h,
			int cornerW, int cornerH, int srcW, int srcH);

	/**
	 * 填充Y轴
	 */
	public void fillh(Bitmap src, int centerX, int centerY, int w, int h,
			int cornerH, int srcW, int srcH);
	
	/**
	 * 设置当前偏移虚拟坐标系
	 */
	public void translate(int x, int y);
	
	
	/**
	 * 设置当前参数
	 */
	public void setFlag(int flag);
	
	/**
	 * 获取当前参数
	 */
	public int getFlag();
}
