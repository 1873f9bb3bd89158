/*
 * A mutable rectangle stored as origin plus width and height, with copy helpers and an overlap
 * test that hands its work to Utils.checkRectInRect.
 */
package com.solnonia.general;

import com.cyvolia.kvm.engine.util.Utils;

class RectXYWH
{
	public int X,Y,W,H;
	
	public RectXYWH()
	{
		
	}
	
	public RectXYWH(int x,int y,int w,int h)
	{
		set(x, y, w, h);
	}
	
	public RectXYWH(RectXYWH rect)
	{
		set(rect);
	}
	
	public void set(final int x,final int y,final int w,final int h)
	{
		this.X=x;
		this.Y=y;
		this.W=w;
		this.H=h;
	}
	
	public void set(final RectXYWH rect)
	{
		set(rect.X, rect.Y, rect.W, rect.H);
	}
	
	public RectXYWH setPos(int x,int y)
	{
		this.X=x;
		this.Y=y;
		return this;
	}
	
	/**
	 * Edges come from origin plus size: X 10 with W 30 gives right() 40.
	 */
	public int right()
	{
		return this.X+this.W;
	}
	
	public int bottom()
	{
		return this.Y+this.H;
	}
	/**
	 * Builds the new rectangle through the copy constructor rather than Object.clone.
	 */
	@Override
	public RectXYWH clone()
	{
		return new RectXYWH(this);
	}
	@Override
	public String toString()
	{
		return getClass().getSimpleName()+"("+this.X+","+this.Y+","+this.W+","+this.H+")";
	}

	public boolean intersection(int x,int y,int w,int h)
	{
		return intersection(this.X, this.Y, this.W, this.H, x, y, w, h);
	}
	/**
	 * A point is tested as a zero-size rectangle at (x, y), so the result rests on how
	 * checkRectInRect handles zero sizes.
	 */
	public boolean intersection(int x,int y)
	{
		return intersection(this.X, this.Y, this.W, this.H, x, y, 0, 0);
	}
	public static boolean intersection(int x1,int y1,int w1,int h1,int x2,int y2,int w2,int h2)
	{
		return Utils.checkRectInRect(x1, y1, w1, h1, x2, y2, w2, h2);
	}
}
