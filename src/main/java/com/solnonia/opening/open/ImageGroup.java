/*
 * Shows a group of character images side by side, each revealed by a background light that unrolls
 * downward before the character fades in. The show type picks whether all characters fade in or
 * out together or one after another. show rebuilds the entries, sorts them by priority into cache
 * and fills drawList. updateComponent advances the fades, and paintComponent draws drawList from
 * last to first. index points into cache at the entry being faded in the one-by-one modes, and
 * close stops all drawing once every drawn entry has faded out.
 */
package com.solnonia.opening.open;

import com.solnonia.KnightGameLogic;
import com.solnonia.tool.CheckString;
import com.solnonia.tool.Tools;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.ani.Animation;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

class ImageGroup {
	static final byte SHOW_TYPE_ONE_ENTER = 0;
	static final byte SHOW_TYPE_ONE_EXIT = 1;
	static final byte SHOW_TYPE_STOP = 2;
	static final byte SHOW_TYPE_ALL_ENTER = 3;
	static final byte SHOW_TYPE_ALL_EXIT = 4;
	
	
	List<IImage> cache = new ArrayList<ImageGroup.IImage>();
	List<IImage> drawList = new ArrayList<ImageGroup.IImage>();
	HashMap<String, IImage> map = new HashMap<String, ImageGroup.IImage>();
	int index;
	int speed;
	boolean close;
	
	
	/**
	 * Marks every drawn entry as finished so enterOver() returns true at once.
	 */
	void setEnterOver(){
		for (int i = 0; i < drawList.size(); i++) {
			drawList.get(i).showEnterOver = true;
		}
	}
	void setExitOver(){
		for (int i = 0; i < drawList.size(); i++) {
			drawList.get(i).showExitOver = true;
		}
	}
	/**
	 * 是否所有英雄都进入
	 */
	boolean enterOver(){
		// An empty drawList counts as all entered.
		boolean result = false;
		for (int i = 0; i < drawList.size(); i++) {
			IImage ia = drawList.get(i);
			if(!ia.showEnterOver) return result;
		}
		result = true;
		return result;
	}
	/**是否所有英雄都已退出
	 */
	boolean exitOver(){
		// An empty drawList counts as all exited, which is what lets updateComponent set close
		// after a one-by-one exit has removed every entry.
		boolean result = false;
		for (int i = 0; i < drawList.size(); i++) {
			IImage ia = drawList.get(i);
			if(!ia.showExitOver) return result;
		}
		result = true;
		return result;
	}
	
	/**
	 * 显示英雄组
	 * @param showType		显示类型，参见{@link #SHOW_TYPE_ALL_ENTER}, {@link #SHOW_TYPE_ALL_EXIT}, {@link #SHOW_TYPE_ONE_ENTER}, {@link #SHOW_TYPE_ONE_EXIT}
	 * @param col			列数
	 * @param reses			角色动画图片Id
	 * @param bgs			角色背景光动画图片Id
	 * @param names			角色名字
	 * @param pris			层级关系
	 * @param x				起始绘制点x
	 * @param y				起始绘制点y
	 * @param speed			显示速度
	 */
	boolean show(byte showType,int col,int[] reses,int[] bgs,String[] names,int[] pris,int x,int y,int speed){
		// All arrays are read by the same index up to reses.length, so each must be at least that
		// long. Entries are keyed in map by name, so a repeated name keeps only the last entry.
		close = false;
		cache.clear();
		map.clear();
		drawList.clear();
		int size = reses.length;
		CheckString.listRemoveOutofSize(cache, size);
		if(showType==SHOW_TYPE_ONE_ENTER){
			index=0;
		}else if(showType==SHOW_TYPE_ONE_EXIT){
			index=size-1;
		}
		for (int i = 0; i < size; i++) {
			int ani = reses[i];
			int bg = bgs[i];
			int pri = pris[i];
			String name = names[i];
			IImage ia;
			if(i<cache.size()){
				ia = cache.get(i);
			}else {
				ia = new IImage(ani,bg,name);
				cache.add(ia);
				map.put(name, ia);
			}
			ia.showEnterOver=false;
			ia.showExitOver = false;
			ia.showType = showType;
			ia.pri = pri;
			// Entering starts nearly transparent, exiting nearly opaque.
			if(ia.showType==SHOW_TYPE_ONE_ENTER||ia.showType==SHOW_TYPE_ALL_ENTER){
				ia.alpha=5;
			}else if(ia.showType==SHOW_TYPE_ONE_EXIT||ia.showType==SHOW_TYPE_ALL_EXIT){
				ia.alpha=250;
			}
			int sx = x+i%col*ia.w;
			int sy = y+i/col*ia.h;
			ia.setPosition(sx, sy);
		}
		// Sorts by ascending pri. Since paintComponent walks drawList backwards, lower-pri entries
		// are painted last and appear on top.
		Collections.sort(cache);
		// One-by-one entry starts with only the lowest-pri entry. Each entry appends the next as
		// it finishes.
		if(showType==SHOW_TYPE_ONE_ENTER){
			drawList.add(cache.get(index));
		}else{
			CheckString.copyList(cache, drawList);
		}
		this.speed = speed;
		return true;
	}
	void paintComponent(Graphics g, int showx, int showy, int frame){
		if(!close){
			for (int i = drawList.size()-1; i >=0; i--) {
				IImage ia = drawList.get(i);
				if(Tools.inScreen(ia.x, ia.y, 0, 0)) ia.paint(g,frame);
			}
		}
	}
	void updateComponent(int frame){
		if(!close){
			for (int i = drawList.size()-1; i >=0; i--) {
				IImage ia = drawList.get(i);
				if(Tools.inScreen(ia.x, ia.y, 0, 0)) {
					// In one-by-one exit only the entry at index fades. index starts at the last
					// position, and the rest wait until it is removed.
					if(ia.showType==SHOW_TYPE_ONE_EXIT){
						if(i==index) ia.update();
					}else{
						ia.update();
					}
				}
			}
			if(exitOver()) close = true;
		}
	}
	class IImage implements Comparable<IImage>{
		/**
		 * Each cell is a fifth of the screen wide and 465 tall.
		 */
		int x,y,w=Knight.getWidth()/5,h=465;
		int resId;
		int bgRes;
		int alpha;
		int cliph;
		int pri;
		byte showType;
		/**是否自动调整高度，方便人物闪动*/
		boolean lookTempy;
		int tempy;
		String name;
		/**背景是否展开*/
		boolean lightover;
		Animation yyAnimation;
		boolean showEnterOver;
		boolean showExitOver;
		/**是否显示待机影*/
		boolean showYing;
		IImage(int resId2, int bgRes2,String name) {
			super();
			this.resId = resId2;
			this.bgRes = bgRes2;
			this.name = name;
			lookTempy = true;
			setYing(false);
		}
		
		void setPosition(int x, int y){
			this.x = x;
			this.y = y;
		}



		/**
		 * Clips to a rectangle that grows by speed*5 (converted for the frame rate) per paint, so
		 * the light appears to unroll downward. When it passes h it is capped and lightover is
		 * set. This only happens when bgRes is positive.
		 */
		boolean paintBglight(Graphics g){
			if(bgRes>0){
				Pngc p = ResManager3.getPngc(bgRes);
				g.setClip(x, y, w, cliph);
				if(cliph>h){
					cliph=h;
					lightover = true;
				}else{
					cliph+=Tools.convertFpsSpeed(speed*5);
				}
				p.paint(g, x+(w-p.getWidth())/2, y, 0);
				g.clearClip();
			}
			return true;
		}
		void paint(Graphics g, int frame){
			{
				paintBglight(g);
				// The character, name and shadow are drawn only after the light has fully opened.
				if(lightover){
					Pngc p = ResManager3.getPngc(resId);
					int a = g.getAlpha();
					g.setAlpha(alpha);
					// Every tenth frame the offset cycles 0, -4, 4, 0, making the character bob.
					if(frame%10==0&&lookTempy) tempy = tempy==0?-4:(tempy==-4?4:0);
					// Centres the image vertically on y plus half the screen height, then raises
					// it by the current font height.
					int sy = y+Knight.getHeight()/2-p.getHeight()+p.getHeight()/2;
					int ty = g.getFont().getHeight();
					p.paint(g, x+(w-p.getWidth())/2, sy-ty+tempy, 0);
					if(name!=null&&name.length()>0) 
						KnightGameLogic.drawBString(g, 30, name, x+w/2, 30, 17, 0, -1);
					g.setAlpha(a);
					g.setFont(Font.getDefaultFont());
					if(showYing){
						// The shadow image is drawn below the character on every paint, and the
						// one-shot animation is dropped after its last frame.
						Pngc yy = ResManager3.getPngc(5208);
						yy.paint(g, x+w/2-yy.getWidth()/2, sy+p.getHeight()/5*4, 0);
						if(yyAnimation!=null){
							yyAnimation.update();
							yyAnimation.draw(g, x+(yyAnimation.getMaxWidth()-p.getWidth())/2,y+yyAnimation.getMaxHeight()+p.getHeight());
							if(yyAnimation.isOver) yyAnimation = null;
						}
					}
				}
			}
		}
		
		/**创建待机影动画
		 */
		void setYing(boolean showYing) {
			this.showYing = showYing;
			if(showYing&&yyAnimation==null){
				yyAnimation = new Animation(65);
			}
		}
		/**
		 * Reaching the end of a fade switches the entry to SHOW_TYPE_STOP so it is not advanced
		 * again. In one-by-one entry, finishing also appends the next cache entry to drawList. In
		 * one-by-one exit, finishing removes this entry from drawList and steps index back.
		 */
		void update(){
			switch (showType) {
			case SHOW_TYPE_ONE_ENTER:
				{
					if(alpha>235) {
						alpha=255;
						showEnterOver = true;
						index++;
						if(drawList.size()<cache.size())
							drawList.add(cache.get(index));
						showType=SHOW_TYPE_STOP;
					}else{
						alpha+=Tools.convertFpsSpeed(speed);
					}
				}
				break;
			case SHOW_TYPE_ONE_EXIT:
				{
					if(alpha<Tools.convertFpsSpeed(speed*2)) {
						alpha=5;
						showExitOver = true;
						drawList.remove(cache.get(index));
						index--;
						showType=SHOW_TYPE_STOP;
					}else{
						alpha-=Tools.convertFpsSpeed(speed);
					}
				}
				break;
			case SHOW_TYPE_ALL_ENTER:
				{
					if(alpha>235) {
						alpha=255;
						showEnterOver = true;
						
					}else{
						alpha+=Tools.convertFpsSpeed(speed);
					}
				}
				break;
			case SHOW_TYPE_ALL_EXIT:
				{
					
					if(alpha<Tools.convertFpsSpeed(speed*2)) {
						alpha=5;
						showExitOver = true;
					}else{
						alpha-=Tools.convertFpsSpeed(speed);
					}
				}
				break;
			default:
				break;
			}
		}
		/**
		 * Orders by pri only. Equal priorities keep their input order because Collections.sort is
		 * stable.
		 */
		@Override
		public int compareTo(IImage o) {
			return this.pri > o.pri ? 1 : (this.pri < o.pri ? -1 : 0);
		}
		
	}

}
