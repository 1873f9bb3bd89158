/*
 * Moves an integer point toward a target by one step per move() call: reSet places the point, and
 * moveTo sets the target, the speed and a flag. Each step passes the speed through
 * Tools.convertFpsSpeed and scales the shorter axis so that both axes advance in proportion.
 */
package com.solnonia.tool;

/**
 * 将当前坐标按给定速度逐帧移向目标坐标，速度经Tools.convertFpsSpeed转换。
 * 
 */
public final class Mover
{
	private int nowx;

	private int nowy;

	private int targetx;

	private int targety;

	private int speed;

	private boolean setout;

	public Mover(int nowx, int nowy)
	{
		reSet(nowx, nowy);
	}

	public Mover()
	{
		this(0, 0);
	}

	public void reSet(int nowx, int nowy)
	{
		this.nowx = nowx;
		this.nowy = nowy;
	}

	public void moveTo(int targetx, int targety, int speed, boolean setout)
	{
		this.targetx = targetx;
		this.targety = targety;
		this.speed = speed;
		this.setout = setout;
	}

	public boolean move()
	{
		if (over()) return false;
		int moveSpeed = Tools.convertFpsSpeed(speed);
		int speedx = moveSpeed;
		int speedy = moveSpeed;
		int absx = Math.abs(targetx - nowx);
		int absy = Math.abs(targety - nowy);
		// Only the shorter axis is scaled, by its share of the longer distance. For example, a
		// step of 10 with dx 40 and dy 20 gives speedy 10*20/40 = 5, and the integer division
		// truncates.
		if (absx > absy)
		{
			speedy = speedy * absy;
			speedy /= (absx == 0 ? 1 : absx);
		}
		else
		{
			speedx = speedx * absx;
			speedx /= (absy == 0 ? 1 : absy);
		}

		nowx = Tools.followingXY(nowx, targetx, speedx);
		nowy = Tools.followingXY(nowy, targety, speedy);
		return true;
	}

	public boolean over()
	{
		return nowx == targetx && nowy == targety;
	}

	public int nowX()
	{
		return nowx;
	}

	public int nowY()
	{
		return nowy;
	}

	public int targetX()
	{
		return targetx;
	}

	public int targetY()
	{
		return targety;
	}

	public int speed()
	{
		return speed;
	}

	public boolean setout()
	{
		return setout;
	}
}
