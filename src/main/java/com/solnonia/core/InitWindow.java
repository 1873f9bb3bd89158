/*
 * Full-screen loading window on the largest layer ID. Each paint blacks out the screen, draws a
 * 500 px progress bar with percentage text, then advances the shown value by 2 until it reaches
 * ResManager3.initValue.
 */
package com.solnonia.core;

import com.solnonia.tool.ColorChannelsEffect;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;

public class InitWindow extends Window
{

	private ColorChannelsEffect colorChannelsEffect;

	public InitWindow()
	{
		changeLayerID(Integer.MAX_VALUE);
		setTopFocus(false);
		topScreenFocus = true;
		fullScreenShow = true;
		backCloseBool = false;
	}

	@Override
	public void init()
	{
	}

	int value = 0;//初始进度
	int loadHeight = 10;//进度条高度
	int loadWidth = 500;//进度条长度

	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame)
	{
		g.setColor(0);
		g.fillRect(0.0F, 0.0F, Knight.getWidth(), Knight.getHeight());

		//显示进度条
		g.setAlpha(150);
		g.setColor(0xffffff);
		// Each percent is 5 px of bar; e.g. value 40 gives per = 200 and a 197 px fill, inset 2 px
		// inside the outline.
		float mm = loadWidth / 100.0f;
		float per = value * mm;
		g.fillRect(Knight.getCenterX() - loadWidth / 2 + 2, Knight.getHeight() - 98,
				(int) per - 3, loadHeight - 3);
		g.setColor(0xffffff);
		g.drawRect(Knight.getCenterX() - loadWidth / 2, Knight.getHeight() - 100,
				loadWidth, loadHeight);
		//显示加载百分比
		int value2 = (int) (value / 100.0f * 100.0f);
		g.drawString("加载中..." + value2 + "%", Knight.getCenterX(), Knight.getHeight() - 100
				- g.getFont().getHeight(), 1);
		if (value < ResManager3.initValue)
		{
			value += 2;

		}
		g.setAlpha(255);

	}
}
