/*
 * A waiting overlay for a character being kicked offline. It paints a colour effect over the full
 * screen, then one image centred vertically with its right edge at the screen's centre x.
 */
package com.solnonia.ui;

import com.solnonia.message.GameHandler;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

/**
 * 将角色--踢下线等待框
 */
 
public class PlayerWaitTiWindow extends Window {

	@Override
	protected void paintComponent(Graphics g, int show_x, int show_y, int frame) {
		GameHandler.paintColorEffect.paintRoundDesignatedArea(g,
				125, 0, 0, Knight.getWidth(),
				Knight.getHeight(), 0);
		
		Pngc p=ResManager3.getPngc(4638);
		p.paint(g, Knight.getCenterX()-p.getWidth(),
				Knight.getCenterY()-p.getHeight()/2 , 0);
	}

}
