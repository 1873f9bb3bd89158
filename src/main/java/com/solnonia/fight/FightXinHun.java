/*
 * Tracks a gauge value read from a message, draws that gauge with a jittering offset, and animates
 * pooled sprites that fly from where add placed them toward the screen centre and top. Sprites
 * move between two lists: add takes one from cacheXinHun or creates it, and init resets each
 * active sprite and returns it to the cache. Each call to isOver advances every active sprite by
 * one step. Nothing is drawn unless the last message carried a positive gained value.
 */
package com.solnonia.fight;

import com.solnonia.tool.ColorChannelsEffect;
import com.solnonia.tool.Tools;
import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Platform;
import com.cyvolia.kvm.platform.Pngc;

import java.util.ArrayList;
import java.util.List;

public class FightXinHun {
	static final int XinResID[] = { 4971, 4584, 3798, 3254 };
	
	List<XinHunObj> cacheXinHun = new ArrayList<XinHunObj>();
	List<XinHunObj> xinHunSprite = new ArrayList<XinHunObj>();
	int xingMax = 0;
	int xingValue =0;	//怒气值
	int xingTempValue = 0; //获得怒气值
	int xinHunTime = 0;//怒气条抖动
	boolean xinHunUp = false;
	
	private static final ColorChannelsEffect effect = new ColorChannelsEffect();
	
	/**
	 * A -1 marker ends the read early and leaves the previous current and maximum values in place.
	 */
	void inMessage(ByteInputStream bis) {
		xingTempValue = bis.readInt();
		if(xingTempValue==-1)
			return;
		xingValue = bis.readInt();
		xingMax = bis.readInt();
	}
	boolean isHaveXinHun(){
		return xingTempValue>0;
	}
	void release(){
		xingTempValue = 0;
		for (int i = 0; i < XinResID.length; i++) {
			ResManager3.releasePngc(XinResID[i]);
		}
	}

	void moveInit() {
		
	}
	
	void init() {
		for (int i = 0; i < xinHunSprite.size(); i++) {
			XinHunObj xho = xinHunSprite.get(i);
			xho.moveXinType=0;
			cacheXinHun.add(xho);
		}
		xinHunSprite.clear();
	}

	class XinHunObj {
		int x;
		int y;
		byte moveXinType=0;
		int xSpeed = 0;
		float fx = 0;
		float ySpeed = 0;
		float fy = 0;

		int xinIndex;
		int state;

		void paint(Graphics g) {
			Pngc p = ResManager3.getPngc(XinResID[xinIndex]);
			p.paint(g, x - p.getWidth() / 2, y - p.getHeight(), 0);
			xinIndex += Tools.convertFpsSpeed(3);
			if (xinIndex >= XinResID.length)
				xinIndex = 0;
		}

		boolean isMoveXin() {
			boolean z = false;
			if(moveXinType==0){
				moveXinType=1;
				// The step count is the larger distance divided by 10, at least 1. Example: x =
				// centre+200 and y = 287 gives s = 200 and a divisor of 20. Both speeds then
				// become 10 plus the frame offset, because the integer division happens before the
				// float assignment.
				int s = Math.max(y-87, x-Knight.getCenterX());
				ySpeed = (y - 87) / (s/10==0?1:s/10)+Platform.getFpsPian();
				xSpeed = (x - Knight.getCenterX()) / (s/10==0?1:s/10)+Platform.getFpsPian();
				fx = x;
				fy = y;
			}else if(moveXinType==1){
				
				fx -= xSpeed;
				x = (int) fx;
				fy -= ySpeed;
				y = (int) fy;
				
				// The sprite counts as arrived once it reaches or passes either the centre column
				// or y = 80, even if the other axis has not yet arrived.
				if(x<=Knight.getCenterX()||y<=80){
					moveXinType=2;
				}			
			}
			
			if(moveXinType==2){
				z = true;
			}
			
			return z;
		}
	}


	boolean isOver() {
		boolean over = true;
		// The loop does not stop at the first moving sprite, so every sprite advances on each
		// call.
		for (int i = 0; i < xinHunSprite.size(); i++) {
			XinHunObj xho = xinHunSprite.get(i);
			if (!xho.isMoveXin())
				over = false;
		}
		
		return over;
	}
	
	public void addXinHun(){
		// Raising the maximum to match an overflowing value keeps the fill ratio at or below full
		// and sends paintXinHun into its full-gauge branch.
		xingValue += xingTempValue;
		if(xingMax <= xingValue)
			xingMax = xingValue;
	}
	
	public void add(int x, int y) {
		XinHunObj xho;
		if (cacheXinHun.size() > 0) {
			xho = cacheXinHun.remove(cacheXinHun.size() - 1);
		} else
			xho = new XinHunObj();
		xho.x = x;
		xho.y = y;
		xinHunSprite.add(xho);
	}



	public void paint(Graphics g) {
		if(xingTempValue>0){
			paintXinHun(g);
			
			for (int i = 0; i < xinHunSprite.size(); i++) {
				XinHunObj xho = xinHunSprite.get(i);
				xho.paint(g);
			}
		}
	}
	
	void paintXinHun(Graphics g){
		int xinX = Knight.getWidth() / 2 - 36;
		
		if(xingValue<xingMax){
			Pngc xhpng = ResManager3.getPngc(2379);
			// Integer arithmetic gives the filled height in pixels out of 50. Example: value 30
			// and maximum 60 give 25, so the bottom 25 rows of the image are drawn with their top
			// at y 69.
			float ch = xingValue * 50 / xingMax;
			g.drawImageClip(xhpng.getBase(),xinX + 14,94-(int) ch +xinHunTime,0,50-(int) ch,50,(int) ch);
			Pngc xbg = ResManager3.getPngc(4474);
			xbg.paint(g, xinX , 5 + xinHunTime, 0);
		}else{
			Pngc xhpng = ResManager3.getPngc(2379);
			xhpng.paint(g, xinX+14, 44 + xinHunTime, 0);
			Pngc xbg = ResManager3.getPngc(4474);
			xbg.paint(g, xinX , 5 + xinHunTime, 0);
			
			int backup=g.getAlpha();
			g.setAlpha(effect.getEffect(10));
			
			Pngc flash = ResManager3.getPngc(2871);
			flash.paint(g, xinX - 11 , 18 + xinHunTime, 0);
			
			g.setAlpha(backup);
		}
		// Every third frame the offset moves one step and reverses past the limits: it climbs
		// 0,1,2,3, then falls to -3, so it swings between -3 and 3.
		if (Platform.getNowFrame() % 3 == 0) {
			if (xinHunUp) {
				xinHunTime--;
				if (xinHunTime < -2)
					xinHunUp = false;
			} else {
				xinHunTime++;
				if (xinHunTime > 2)
					xinHunUp = true;
			}
		}		
	}

}
