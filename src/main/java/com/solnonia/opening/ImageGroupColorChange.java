/*
 * Plays a queue of images in a window, one at a time, each fading in or out by a fixed alpha step
 * on every paint. show queues the images and opens the window. paintComponent draws only the head
 * of the queue, drops it once its fade has ended, and hides the window when the queue is empty.
 */
package com.solnonia.opening;

import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

import java.util.LinkedList;

public class ImageGroupColorChange extends Window {
	LinkedList<IImage> reses  = new LinkedList<ImageGroupColorChange.IImage>();
	
	/**
	 * Appends to any images still queued from an earlier call instead of replacing them. The
	 * window takes the size of the queue head, and x and y both at or below zero mean centre it.
	 */
	public void show(int[] reses,boolean forward,int x,int y){
		if(reses == null || reses.length <1) return;
		int len = reses.length;
		for (int i = 0; i < len; i++) {
			int startAlpha = forward ? 5 : 250;
			this.reses.add(new IImage(startAlpha, reses[i], forward));
		}
		IImage image = this.reses.peek();
		setSize(image.width,image.height);
		if(x <= 0 && y <=0){
			setPositionCenter();
		}else{
			this.setPosition(x, y);
		}
		show(true);
	}

	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		if(reses.isEmpty()){
			show(false);
		}else{
			IImage iImage =reses.peek();
			// A finished image is removed without being drawn, so the next one starts on the
			// following frame.
			if(iImage.over){
				reses.poll();
			}else{
				iImage.paint(g, showx, showy);
			}
		}
	}

	@Override
	public void init() {
		backCloseBool = false;
		this.setFocus(false);
		this.setTopFocus(false);
	}
	
	class IImage {
		boolean over;
		int speed = 5;
		int alpha;
		int resId;
		boolean forward;
		int width;
		int height;
		

		IImage(int alpha, int resId, boolean forward) {
			super();
			this.alpha = alpha;
			this.resId = resId;
			this.forward = forward;
			Pngc p = ResManager3.getPngc(resId);
			width = p.getWidth();
			height = p.getHeight();
		}

		void paint(Graphics g, int showx, int showy){
			Pngc p = ResManager3.getPngc(resId);
			if(p != null){
				int oldAlpha = g.getAlpha();
				if (forward) {
					// From 5 the alpha climbs by 5 on each paint. The paint that finds 240 pins it
					// at 255 and marks the image over without drawing it.
					if(alpha > 235) {
						alpha = 255;
						over = true;
						return;
					}else{
						alpha+=speed;
						g.setAlpha(alpha);
					}
				}else {
					// With speed 5 the threshold is 10. From 250 the alpha falls to 5 while still
					// drawing, and the next paint marks the image over.
					if(alpha < 2*speed){
						alpha = 5;
						over = true;
						return;
					}else {
						alpha-=speed;
						g.setAlpha(alpha);
					}
				}
				p.paint(g, showx, showy, 0);
				// Restores the caller's alpha so later drawing in the same frame is not faded.
				g.setAlpha(oldAlpha);
			}
		}
		
	}
	
}
