/*
 * Builds a one-pixel-wide line as an array of points whose alpha steps by one per pixel, then
 * paints them relative to a screen offset. A caller configures the shared instance with set or one
 * of its shortcuts, which replaces the previous points, and then calls paint. The flag picks the
 * axis, and the style picks where the alpha starts and which way it runs.
 */
package com.solnonia;

import com.cyvolia.kvm.platform.Graphics;

public class ColorChangeLine {
	public static final int FLAG_V=0x01;//垂直线
	public static final int FLAG_H=0x02;//水平线	
	public static final int STYLE_CENTER_TO_HEAD_AND_END_CHANGE_SHALLOW=1;//从中心向两边由深到浅渐变
	public static final int STYLE_CENTER_TO_HEAD_AND_END_CHANGE_DEEP=2;//从中心向两边由浅到深渐变
	public static final int STYLE_LEFT_TO_RIGHT_CHANGE_SHALLOW=3;//由左到右 深到浅
	public static final int STYLE_LEFT_TO_RIGHT_CHANGE_DEEP=4;//由左到右 浅到深

	/**
	 * Shared instance. There is one points array, so each set call overwrites the line configured
	 * by the last one.
	 */
	public static final  ColorChangeLine instance=new ColorChangeLine();
	
	private Point[] points;
	
	private ColorChangeLine(){

	}

	
	/**
	 * Horizontal line fading from 0xff at its centre toward both ends.
	 */
	public void setHLine(int size,int x,int y,int color){
		
		set(size, FLAG_H, STYLE_CENTER_TO_HEAD_AND_END_CHANGE_SHALLOW, x, y, color, 0xff);
		
	}

	public void setVLine(int size,int x,int y,int color){
		
		set(size, FLAG_V, STYLE_CENTER_TO_HEAD_AND_END_CHANGE_SHALLOW, x, y, color, 0xff);//颜色渲染
		
	}
	
	/**
	 * Same as setHLine with the colour fixed at 0xffff00.
	 */
	public  void setDefaultH(int size,int x,int y){
		
		set(size, FLAG_H, STYLE_CENTER_TO_HEAD_AND_END_CHANGE_SHALLOW, x, y, 0xffff00, 0xff);
		
	}
	
	public  void setDefaultV(int size,int x,int y){
		
		set(size, FLAG_V, STYLE_CENTER_TO_HEAD_AND_END_CHANGE_SHALLOW, x, y, 0xffff00, 0xff);
		
	}
	
	/**
	 * size must be at least 1, because the centre styles always write index size/2. An unknown
	 * flag or style leaves every slot null, so paint draws nothing.
	 */
	public  void set(int size,int flag,int style,int x,int y,int color,int alpha){
		points=new Point[size];
		switch (flag) {
		case FLAG_V:
			switch (style) {
			case STYLE_CENTER_TO_HEAD_AND_END_CHANGE_SHALLOW://2边渲染效果--从中心开始向两边
			{
				// Example with size 5: the right loop fills indices 2..4 at offsets 2..4 with
				// alpha 255, 254, 253. The left loop then fills 2..0 with the same alphas,
				// overwriting the centre point with an identical one.
				int alpha2=alpha,dy=size/2,rdy,ldy;
				for (int i = rdy=dy; i < size; i++,rdy++) {
					points[i]=new Point(x, y+rdy, color, alpha--);
				
					
				}
				for (int i = ldy=dy; i >=0; i--,ldy--) {
					points[i]=new Point(x, y+ldy, color, alpha2--);
					
				}
				break;
			}
			case STYLE_CENTER_TO_HEAD_AND_END_CHANGE_DEEP://2边渲染效果--从中心开始向两边
			{
				int alpha2=alpha;
				int dy=size/2,rdy,ldy;
				for (int i=rdy=dy; i < size; i++,rdy++) {
					points[i]=new Point(x, y+rdy, color, alpha++);
				
					
				}
				for (int i =ldy=dy; i >=0; i--,ldy--) {
					points[i]=new Point(x, y+ldy, color, alpha2++);
					
				}
				break;
			}
			case STYLE_LEFT_TO_RIGHT_CHANGE_SHALLOW://由左到右 深到浅
			{
				// x and y are parameters, so incrementing them moves each point one pixel along
				// without a separate offset.
				for (int i = 0; i < size; i++) {
					points[i]=new Point(x, y++, color, alpha--);
				}
				break;
			}
			case STYLE_LEFT_TO_RIGHT_CHANGE_DEEP:
			{
				for (int i = 0; i < size; i++) {
					points[i]=new Point(x, y++, color, alpha++);
				}
				break;
			}

			default:
				break;
			}
			break;
		case FLAG_H:
			
			switch (style) {
			case STYLE_CENTER_TO_HEAD_AND_END_CHANGE_SHALLOW://2边渲染效果--从中心开始向两边
			{
				int alpha2=alpha,dx=size/2,rdx,ldx;
				for (int i = rdx=dx; i < size; i++,rdx++) {
					points[i]=new Point(x+rdx, y, color, alpha--);
				
					
				}
				for (int i = ldx=dx; i >=0; i--,ldx--) {
					points[i]=new Point(x+ldx, y, color, alpha2--);
					
				}
				break;
			}
			case STYLE_CENTER_TO_HEAD_AND_END_CHANGE_DEEP://2边渲染效果--从中心开始向两边
			{
				int alpha2=alpha,dx=size/2,rdx,ldx;
				for (int i = rdx=dx; i < size; i++,rdx++) {
					points[i]=new Point(x+rdx, y, color, alpha++);
				
					
				}
				for (int i = ldx=dx; i >=0; i--,ldx--) {
					points[i]=new Point(x+ldx, y, color, alpha2++);
					
				}
				break;
			}
			case STYLE_LEFT_TO_RIGHT_CHANGE_SHALLOW://由左到右 深到浅
			{
				for (int i = 0; i < size; i++) {
					points[i]=new Point(x++, y, color, alpha--);
				}
				break;
			}
			case STYLE_LEFT_TO_RIGHT_CHANGE_DEEP:
			{
				for (int i = 0; i < size; i++) {
					points[i]=new Point(x++, y, color, alpha++);
				}
				break;
			}

			default:
				break;
			}
			break;

		default:
			break;
		}

	}
	public void paint(Graphics g,int showx,int showy){
		// Skips a line that was never set, and skips null slots left by an unmatched flag or
		// style.
		if (points!=null) {
			for (int i = 0; i < points.length; i++) {
				if (points[i]!=null) {
					points[i].paint(g, showx, showy);
				}
			}
		}
	}
	
}
