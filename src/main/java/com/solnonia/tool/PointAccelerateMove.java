/*
 * Moves a point from a start to an end position over repeated update calls, clamping each axis at
 * the end. start records both positions and copies them into oldx and oldy, so the per-step speed
 * comes from the original distance even as the current position changes. update(int) derives its
 * speed from distance divided by time; update(int,int) adds the square root of that value to a
 * base speed.
 */
package com.solnonia.tool;

/**
 * 用于加速返回的坐标
 */
public class PointAccelerateMove
{
	Point startPoint;

	Point endPoint;

	boolean isEnter;

	public PointAccelerateMove()
	{
		startPoint = new Point();
		endPoint = new Point();
	}

	/**
	 * Note the argument order: both x values come first, then both y values.
	 */
	public void start(boolean isEnter, int x1, int x2, int y1, int y2)
	{
		this.isEnter = isEnter;
		startPoint.setPosition(x1, y1);
		endPoint.setPosition(x2, y2);
	}

	public void update(int startSpeed, int time)
	{
		if (startPoint.x != endPoint.x || startPoint.y != endPoint.y)
		{
			if (time == 0)
			{
				startPoint.x = endPoint.x;
				startPoint.y = endPoint.y;
			}
			else
			{
				if (!xOver())
				{
					int sx = Math.abs(startPoint.oldx - endPoint.oldx);
					// sx / time is integer division done before the square root. For example, a
					// distance of 100, time 10 and startSpeed 2 give sqrt(10) ≈ 3.16 and a speed
					// of (int) 5.16 = 5 before conversion.
					double ax = (sx / time);
					ax = Math.sqrt(ax);
					int speedx = Tools.convertFpsSpeed((int) (startSpeed + ax));
					if (startPoint.x < endPoint.x)
					{
						startPoint.x += speedx;
						if (startPoint.x >= endPoint.x)
						{
							startPoint.x = endPoint.x;
						}
					}
					else if (startPoint.x > endPoint.x)
					{
						startPoint.x -= speedx;
						if (startPoint.x <= endPoint.x)
						{
							startPoint.x = endPoint.x;
						}
					}
				}
				if (!yOver())
				{
					int sy = Math.abs(startPoint.oldy - endPoint.oldy);
					double ay = (sy / time);
					ay = Math.sqrt(ay);
					int speedy = Tools.convertFpsSpeed((int) (startSpeed + ay));
					if (startPoint.y < endPoint.y)
					{
						startPoint.y += speedy;
						if (startPoint.y >= endPoint.y)
						{
							startPoint.y = endPoint.y;
						}
					}
					else if (startPoint.y > endPoint.y)
					{
						startPoint.y -= speedy;
						if (startPoint.y <= endPoint.y)
						{
							startPoint.y = endPoint.y;
						}
					}
				}
			}
		}
	}

	public boolean update(int time)
	{
		if (startPoint.x == endPoint.x && startPoint.y == endPoint.y)
		{
			return false;
		}
		// A time of 0 snaps straight to the end and reports that no step was taken.
		if (time == 0)
		{
			startPoint.x = endPoint.x;
			startPoint.y = endPoint.y;
			return false;
		}
		else
		{
			if (!xOver())
			{
				int speedx = Math.abs(startPoint.oldx - endPoint.oldx);
				speedx /= time;
				speedx = Tools.convertFpsSpeed(speedx);

				// The speed is the original distance divided by time, converted, then raised to at
				// least 1 so that each call moves the point. For example, 100 px over a time of 30
				// gives 3 before conversion.
				if (speedx < 1)
				{
					speedx = 1;
				}
				if (startPoint.x < endPoint.x)
				{
					startPoint.x += speedx;
					if (startPoint.x >= endPoint.x)
					{
						startPoint.x = endPoint.x;
					}
				}
				else if (startPoint.x > endPoint.x)
				{
					startPoint.x -= speedx;
					if (startPoint.x <= endPoint.x)
					{
						startPoint.x = endPoint.x;
					}
				}
			}
			if (!yOver())
			{
				int speedy = Math.abs(startPoint.oldy - endPoint.oldy);
				speedy /= time;
				speedy = Tools.convertFpsSpeed(speedy);

				if (speedy < 1)
				{
					speedy = 1;
				}

				if (startPoint.y < endPoint.y)
				{
					startPoint.y += speedy;
					if (startPoint.y >= endPoint.y)
					{
						startPoint.y = endPoint.y;
					}
				}
				else if (startPoint.y > endPoint.y)
				{
					startPoint.y -= speedy;
					if (startPoint.y <= endPoint.y)
					{
						startPoint.y = endPoint.y;
					}
				}

			}
			// Returns true after a step even when that step reached the end; isOver reports
			// arrival.
			return true;
		}
	}

	public int getX()
	{
		return startPoint.x;
	}

	public int getY()
	{
		return startPoint.y;
	}

	public boolean isOver()
	{
		return startPoint.x == endPoint.x && startPoint.y == endPoint.y;
	}

	public boolean xOver()
	{
		return startPoint.x == endPoint.x;
	}

	public boolean yOver()
	{
		return startPoint.y == endPoint.y;
	}

	public boolean isEnter()
	{
		return isEnter;
	}

	class Point
	{
		int x;
		int y;
		/**
		 * These hold the position as given to setPosition; update reads only these to compute the
		 * speed.
		 */
		int oldx;
		int oldy;

		void setPosition(int x, int y)
		{
			this.x = x;
			this.y = y;
			this.oldx = x;
			this.oldy = y;
		}
	}
}
