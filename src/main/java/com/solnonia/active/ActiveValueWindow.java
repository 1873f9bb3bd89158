/*
 * Paints a fixed 790 by 460 panel: a stretched background starting 25 pixels down, a centred title
 * image at the top and a close icon near the top right; close releases the images by id.
 */
package com.solnonia.active;

import com.solnonia.ui.SkinWindow;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

public class ActiveValueWindow extends SkinWindow{
	private volatile boolean isInit;


	@Override
	public void init() {
		// Sizing happens only on the first init.
		if(!isInit){
			setSize(790, 460);
			isInit=true;
		}
	}

	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		//背景
		Pngc bg=ResManager3.getPngc(5396);
		if(bg!=null){
			bg.fill3x3(g, showx, showy+25, width, height-25);
		}
		//标题
		Pngc active =ResManager3.getPngc(3075);
		if(active!=null){
			active.paint(g, (width-active.getWidth())/2+showx, showy, 0);
		}
		//关闭按钮
		Pngc close =ResManager3.getPngc(3467);
		if(close!=null){
			close.paint(g, width+showx-40, showy+30,0);
		}
	}

	@Override
	public void close() {
		ResManager3.releasePngc(5396);
		ResManager3.releasePngc(3075);
		ResManager3.releasePngc(4661);
		ResManager3.releasePngc(3467);
	}

}
