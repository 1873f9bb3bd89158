/*
 * Plays an animation in a top-layer window that never takes focus, sized to the animation's
 * largest frame. Each show and showCenter variant ends in the five-argument show. That method
 * accepts only a positive id and a count of at least 1, restarts the window and returns whether it
 * became visible. updateComponent then replays or hides the window as each run finishes.
 */
package com.solnonia;

import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.ani.Animation;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.platform.Graphics;

/**
 * 在顶层显示一个动画
 *
 */
public class TopAnimationWindow extends Window
{


	private  int aniId;
	private Animation animation;
	private int count;
	private boolean overClose;

	@Override
	public void init()
	{
		this.setTopFocus(false);
		this.setFocus(false);
		changeLayerID(9);
	}

	public boolean show(int aniID,int x,int y,int count,boolean overClose)
	{
		boolean result = false;
		if(aniID>0 && count>=1)
		{
			if(visible)
			{
				// Hiding first means a call on an already visible window restarts it.
				show(false);
			}
			setAnimation(aniID,count,overClose);
			setPosition(x, y);
			show(true);
			result = visible;

		}
		return result;
	}

	public boolean show(int aniID,int x,int y,boolean overClose)
	{
		return show(aniID,x,y,1,overClose);
	}

	public boolean show(int aniID,int x,int y,int count)
	{
		return show(aniID,x,y,count,true);
	}

	public boolean show(int aniID,int x,int y)
	{
		return show(aniID,x,y,1,true);
	}

	public boolean showCenter(int aniID,int count,boolean overClose)
	{
		boolean result = false;
		// The window is shown at 0,0 first so its size comes from the animation, and only then is
		// it centred.
		if(show(aniID,0,0,count,overClose))
		{

			setPositionCenter();
			result = true;

		}
		return result;
	}

	public boolean showCenter(int aniID,boolean overClose)
	{
		return showCenter(aniID,1,overClose);
	}

	public boolean showCenter(int aniID,int count)
	{
		return showCenter(aniID,count,true);
	}

	public boolean showCenter(int aniID)
	{
		return showCenter(aniID,1,true);
	}

	private void setAnimation(int aniId,int count,boolean overClose)
	{
		this.aniId = aniId;
		// One Animation is created and then reused, switched with setAni for later ids.
		if(this.animation==null)
		{
			animation = new Animation(aniId);
		}
		animation.setAni(aniId);
		this.setSize(animation.getMaxWidth(), animation.getMaxHeight());
		this.count = count;
		this.overClose = overClose;
	}

	@Override
	public void paintComponent(Graphics g, int showx, int showy, int frame)
	{
		if(animation!=null)
		{
			animation.draw(g, animation.getMaxWidth()/2+showx, animation.getMaxHeight()/2+showy);
		}
	}

	@Override
	public void updateComponent(int frame)
	{
		if(animation!=null)
		{
			animation.update();
			if(animation.isOver)
			{
				// Example: count 2 replays once with count 1. At the next finish count drops to 0
				// and show rejects it. A later finish seen with count 0 hides the window when
				// overClose is set.
				if(count>0)
				{
					count--;
					show(aniId,x,y,count,overClose);
				}
				else if(overClose)
				{
					show(false);
				}
			}
		}
	}

	@Override
	public void close()
	{
		ResManager.getInstance().releaseAniQ(aniId);
	}


}
