/*
 * Works like AnimationGroupColorChange, but each cell is a ResManager3 image with a background
 * light layer. Paint reveals that layer by growing the clip height, and draws the image only after
 * the reveal ends. Enter modes reset the reveal; exit modes keep it. Cells are spaced on a fixed
 * grid rather than by image size. Alpha advances in update independently of the reveal, so a fast
 * speed can make the image appear nearly opaque.
 */
package com.solnonia.opening;

import com.solnonia.message.GameHandler;
import com.solnonia.tool.CheckString;
import com.solnonia.tool.Tools;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

import java.util.ArrayList;
import java.util.List;

public class ImageGroup extends Window{

	public static final byte SHOW_TYPE_ALL_ENTER=3;
	public static final byte SHOW_TYPE_ALL_EXIT=4;
	public static final byte SHOW_TYPE_ONE_ENTER=0;
	public static final byte SHOW_TYPE_ONE_EXIT=1;
	public static final byte SHOW_TYPE_STOP=2;
	
	private List<IImage> cacheImages=new ArrayList<IImage>();
	/**显示过程集合*/
	private List<IImage> drawImages=new ArrayList<IImage>();
	/**动画执行偏移量(从索引0开始)*/
	private int index;
	/**显示效果的速度*/
	private int speed;
	
	class IImage{
		/**
		 * Fixed at construction; these sizes set the grid spacing and the light layer's clip.
		 */
		int w=Knight.getWidth()/5;
		int h=465;
		int x,y;
		int alpha;
		int cliph;
		/**true-光芒层结束*/
		boolean lightover;
		byte showType;
		int resId;
		int bgRes;
		
		/**显示过渡效果结束*/
		boolean showEnterOver;
		/**退出过渡效果结束*/
		boolean showExitOver;

		
		IImage(int resId,int bgRes){
			this.resId=resId;
			this.bgRes=bgRes;
		}
		
		void setPosition(int x,int y){
			this.x=x;
			this.y=y;
		}
		
		/**背景光芒层,裁剪高度逐帧增加直至完全显示*/
		boolean paintBglight(Graphics g){
			final Pngc p=ResManager3.getPngc(bgRes);
			// The reveal advances in paint, 10 px per call. From 0, cliph passes 465 after 47
			// paints and the 48th sets lightover. An enter show() resets cliph and
			// lightover on reused cells.
			g.setClip(x, y, w, cliph);
			if(cliph > h){
				cliph=h;
				lightover=true;
			}else{
				cliph+=10;
			}
			// Draws the whole background at the cell corner, so the clip alone limits the visible
			// part; clearClip follows.
			p.paint(g, x, y, 0);
			g.clearClip();
			return true;
		}
		
		void paint(Graphics g){
			paintBglight(g);
			// The image is centred in the cell width with its top at y, then the old alpha is
			// restored.
			if(lightover){
				final Pngc p=ResManager3.getPngc(resId);
				final int a=g.getAlpha();
				g.setAlpha(alpha);
				p.paint(g, x+(w-p.getWidth())/2, y,0);
				g.setAlpha(a);
				// Draws a 0x00FF00 rectangle the size of the image at the cell corner.
				GameHandler.paintColorEffect.paintRect(g, 0x00FF00, x, y, p.getWidth(),p.getHeight());
			}
		}
		
		void update(){
			switch(showType){
			case SHOW_TYPE_ONE_ENTER:
				if(alpha > 235){
					alpha=255;
					showEnterOver=true;
					index++;
					if(drawImages.size() < cacheImages.size()){
						drawImages.add(cacheImages.get(index));
					}
					showType=SHOW_TYPE_STOP;
				}else{
					alpha+=speed;
				}
				break;
			case SHOW_TYPE_ALL_ENTER:
				if(alpha > 235){
					alpha=255;
					showEnterOver=true;
				}else{
					alpha+=speed;
				}
				break;
			case SHOW_TYPE_ONE_EXIT:
				// Same ending rule as the entry case, below twice speed; the cell at index removes
				// itself and steps index back.
				if(alpha < speed<<1){
					alpha=5;
					showExitOver=true;
					drawImages.remove(cacheImages.get(index));
					index--;
					showType=SHOW_TYPE_STOP;
				}else{
					alpha-=speed;
				}
				break;
			case SHOW_TYPE_ALL_EXIT:
				if(alpha < speed<<1){
					alpha=5;
					showExitOver=true;
				}else{
					alpha-=speed;
				}
				break;
			}
		}
	}
	
	public boolean enterOver(){
		for(int i=0;i<drawImages.size();i++){
			final IImage ia=drawImages.get(i);
			if(!ia.showEnterOver){
				return false;
			}
		}
		return true;
	}
	
	public boolean exitOver(){
		for(int i=0;i<drawImages.size();i++){
			final IImage ia=drawImages.get(i);
			if(!ia.showExitOver){
				return false;
			}
		}
		return true;
	}

	@Override
	public void init() {
		backCloseBool=false;
		setFocus(false);
		setTopFocus(false);
	}
	/**
	 * 显示图片组
	 * @param showType 显示过渡类型
	 * @param col 显示列数
	 * @param reses 图片资源[任意数量]
	 * @param bgs 背景图片资源 
	 * @param x 显示坐标x[左上角]
	 * @param y 显示坐标y[左上角]
	 * @param speed 显示过渡速度
	 * */
	public boolean show(byte showType,int col,int[] reses,int[] bgs,int x,int y,int speed){
		if(reses == null){
			return false;
		}
		final int size=reses.length;
		if(size < 1){
			return false;
		}
		
		drawImages.clear();
		CheckString.listRemoveOutofSize(cacheImages, size);
		
		if(showType == SHOW_TYPE_ONE_ENTER){
			index=0;
		}else if(showType == SHOW_TYPE_ONE_EXIT){
			index=size-1;;
		}

		for(int i=0;i<size;i++){
			final int ani=reses[i];
			// bgs is read in step with reses, so it needs at least reses.length entries.
			final int bg=bgs[i];
			final IImage ia;
			// A reused cell takes the image and background requested now.
			if(i < cacheImages.size()){
				ia=cacheImages.get(i);
				ia.resId=ani;
				ia.bgRes=bg;
			}else{
				ia=new IImage(ani,bg);
				cacheImages.add(ia);
			}
			ia.showEnterOver=false;
			ia.showExitOver=false;
			
			ia.showType=showType;
			if(ia.showType == SHOW_TYPE_ONE_ENTER || ia.showType == SHOW_TYPE_ALL_ENTER){
				ia.alpha=5;
				ia.cliph=0;
				ia.lightover=false;
			}else if(ia.showType == SHOW_TYPE_ONE_EXIT || ia.showType == SHOW_TYPE_ALL_EXIT){
				ia.alpha=250;
			}
			
			// For example, with col 5, i=7 gives sx = x + 2*w and sy = y + 465.
			int sx=x+i%col*ia.w;
			int sy=y+i/col*ia.h;
			
			ia.setPosition(sx,sy);
		}
		
		if(showType == SHOW_TYPE_ONE_ENTER){
			drawImages.add(cacheImages.get(index));
		}else{
			CheckString.copyList(cacheImages, drawImages);
		}
		
		this.speed=speed;
		if(this.visible){
			show(false);
		}
		show(true);
		return visible;
	}

	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		for(int i=drawImages.size()-1;i>=0;i--){
			final IImage ia=drawImages.get(i);
			// Checked with zero width and height, so only the cell corner is passed to
			// Tools.inScreen.
			if(Tools.inScreen(ia.x, ia.y, 0, 0)){
				ia.paint(g);	
			}
		}
	}
	
	@Override
	protected void updateComponent(int frame) {
		for(int i=drawImages.size()-1;i>=0;i--){
			final IImage ia=drawImages.get(i);
			if(Tools.inScreen(ia.x, ia.y, 0,0)){
				if(ia.showType == SHOW_TYPE_ONE_EXIT){
					if(i == index){
						ia.update();
					}
				}else{
					ia.update();
				}
			}
		}
		
		// Hides the window once every drawn cell has finished exiting, which also happens when
		// nothing is drawn.
		if(exitOver()){
			show(false);
		}
	}
	
	
}
