/*
 * Pairs an ImageCommentary bubble with a robot image from ResManager3. setCommentary stores the
 * text, direction and resource ID, and paintCommentary draws the bubble and then places the robot
 * beside it according to the stored direction.
 */
package com.solnonia.commentary;

import com.solnonia.tool.CheckString;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

public class Commentary
{

	public static final int SCREEN_DIR_LEFT_UP = 1;
	public static final int SCREEN_DIR_RIGHT_UP = 2;
	public static final int SCREEN_DIR_LEFT_DOWN = 3;
	public static final int SCREEN_DIR_RIGHT_DOWN = 4;

	private ImageCommentary cluesImage = new ImageCommentary();

	private int dir;

	private int robotResID;

	public int getWidth()
	{
		return cluesImage.getWidth();
	}

	public int getHeight()
	{
		return cluesImage.getHeight();
	}

	public Commentary()
	{
	}

	public Commentary setCommentary(String commentary, int dir, int robotResID)
	{

		// Returns null and changes nothing when the text is one CheckString treats as null or the
		// resource ID is zero or less; otherwise it returns this for chaining.
		if (CheckString.stringIsNull(commentary) || robotResID <= 0)
		{
			return null;
		}

		cluesImage.setClues(commentary, dir);

		this.dir = dir;

		this.robotResID = robotResID;

		return this;
	}

	public void paintCommentary(Graphics g, int showx, int showy, int frame)
	{

		cluesImage.paint(g, showx, showy, frame);

		if (robotResID > 0)
		{
			Pngc p = ResManager3.getPngc(robotResID);

			if (p != null)
			{
				// Right-up puts the robot at the bubble's bottom-right corner, using its 180 px
				// width and text height; left-up and every other value put it left of showx, level
				// with showy.
				switch (dir)
				{
				case Commentary.SCREEN_DIR_LEFT_UP:
					p.paint(g, showx - p.getWidth(), showy, frame);
					break;
				case Commentary.SCREEN_DIR_RIGHT_UP:
					p.paint(g, cluesImage.getWidth() + showx, cluesImage.getHeight() + showy, frame);
					break;
				default:
					p.paint(g, showx - p.getWidth(), showy, frame);
					break;
				}
			}
		}
	}
}
