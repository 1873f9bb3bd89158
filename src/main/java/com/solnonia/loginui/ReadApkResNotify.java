/*
 * Draws a full-screen black loading view with a centred message, and a cycling status string 50
 * pixels below it.
 */
package com.solnonia.loginui;

import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.platform.Graphics;

public class ReadApkResNotify extends ShowResLoadingNotify {

	@Override
	public void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0.0F, 0.0F, Knight.getWidth(), Knight.getHeight() );
		
		g.setColor(0xffffff);
		g.drawString("正在努力加载中", Knight.getCenterX(), Knight.getCenterY(), 3); 
		
		g.setColor(0xffffff);
		g.drawString(loadstr[index], Knight.getCenterX(),
				Knight.getCenterY() + 50, 3);
		
		time++;
		// The string advances every fifth paint and wraps back to the first entry.
		if(time % 5 == 0) {
			index++;
			time = 0;
			if(index >= loadstr.length) {
				index = 0;
			}
		}	
	}
}
