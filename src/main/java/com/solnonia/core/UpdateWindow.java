/*
 * Shows a centered translucent panel with an animation that advances on each paint and a status
 * line below it. The tick counter restarts on each show or showText, and the window hides itself
 * after 2400 update ticks.
 */
package com.solnonia.core;

import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.ani.Animation;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.solnonia.KnightGameLogic;

public class UpdateWindow extends Window {
	int maxKB;
	int nowKB;
	int secoundKB;
	Animation animation=null;
	int value =0;
	String text ="正在下载更新…";
	int textWidth=Font.getSizeFont(16).stringWidth(text);
	int tickCount = 0;
	public UpdateWindow(){
		backCloseBool = false;
		changeLayerID(KnightGameLogic.LAYER_ID_DIALOG);
		animation = new Animation(112);
		setSize(300, 200);
		setPosition(Knight.getCenterX() - width/2, Knight.getCenterY() - height/2);
	}
	@Override
	public void show(boolean show) {
		super.show(show);
		value=0;
		tickCount =0;
		ResManager3.initValue = 100;
	}
	
	public void showText(String text){
		// Uses setVisible rather than show, so the counters are reset here by hand and
		// ResManager3.initValue is not touched; textWidth is recomputed to keep the text centered.
		super.setVisible(true);
		this.text = text;
		value =0;
		tickCount =0;
		textWidth = Font.getSizeFont(16).stringWidth(text);
	}

	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		g.setAlpha(180);
		g.setColor(0);
		g.fillRoundRect(showx, showy, width, height, 10, 10);
		g.setAlpha(255);
		animation.draw(g, Knight.getCenterX(), Knight.getCenterY() -g.getFont().getHeight()/2 - animation.getMaxHeight()/2+10);
		animation.update();
		g.setColor(0xffffff);
		g.setFont(Font.getSizeFont(16));
		
		g.drawString(text,Knight.getCenterX()-  textWidth/2, Knight.getCenterY() + g.getFont().getHeight()/2+10, 0);
	}
	@Override
	protected void updateComponent(int frame) {
		tickCount ++;
		// hide automatically after this many update ticks
		if(tickCount> 2400){
			
			show(false);
		}
	}
}
