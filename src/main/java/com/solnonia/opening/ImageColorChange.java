package com.solnonia.opening;

import com.solnonia.message.GameHandler;
import com.solnonia.tool.Tools;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;

/**
 * 单图片淡入淡出处理
 * */
public class ImageColorChange extends Window{
	
	public static final byte SHOW_TYPE_ENTER=0;
	public static final byte SHOW_TYPE_EXIT=1;
	
	/**图片资源及绘制坐标*/
	int pngcID,showx,showy;
	int alpha;
	/**需要绘制的次数*/
	int count;
	/**true-进入结束后自动转入退出状态,并按次数重复 false-退出结束后直接关闭*/
	boolean overClose;
	
	/**
	 * -显示过渡效果状态---
	 * */
	byte showType;
	/**显示过渡效果的速度*/
	int speed;
	/**显示过渡效果结束*/
	boolean showEnterOver;
	/**退出过渡效果结束*/
	boolean showExitOver;
	
	public boolean showEnterOver(){
		return showEnterOver;
	}
	
	public boolean showExitOver(){
		return showExitOver;
	}
	
	public int count(){
		return count;
	}

	@Override
	public void init() {
		backCloseBool=false;
		setFocus(false);
		setTopFocus(false);
	}
	/**显示图片
	 * @param showType 显示过渡类型
	 * @param x 显示的坐标x
	 * @param y 显示的坐标y
	 * @param pngcID 图片资源 [为0 或小于0,将自动绘制一个矩形区域,区域大小为屏幕宽高]
	 * @param count 绘制次数
	 * @param overClose true-进入结束后自动转入退出状态,并按次数重复 false-退出结束后直接关闭
	 * @param speed 显示过渡速度
	 * */
	public boolean show(byte showType,int x,int y,int pngcID,int count,boolean overClose,int speed){
		// A count below 1 rejects the call and leaves visibility unchanged.
		if(count < 1){
			return false;
		}
		
		this.showType=showType;
		if(this.showType == SHOW_TYPE_ENTER){
			alpha=5;
		}else if(this.showType == SHOW_TYPE_EXIT){
			alpha=255;
		}
		showx=x;
		showy=y;
		
		this.pngcID=pngcID;
		// A non-positive id paints a full-screen black rectangle, so the position is forced to the
		// screen origin.
		if(this.pngcID <= 0){
			showy=0;
			showx=0;
		}
		
		
		this.count=count;
		this.overClose=overClose;
		this.speed=speed;
		showEnterOver=false;
		showExitOver=false;
		// Hiding first makes show(true) restart a window that is already visible.
		if(this.visible){
			show(false);
		}
		show(true);
		return visible;
	}
	/**显示图片
	 * @param showType 显示过渡类型
	 * @param x 显示的坐标x
	 * @param y 显示的坐标y
	 * @param pngcID 图片资源 [为0 或小于0,将自动绘制一个矩形区域,区域大小为屏幕宽高]
	 * @param overClose true-进入结束后自动转入退出状态 false-退出结束后直接关闭
	 * @param speed 显示过渡速度
	 * */
	public boolean show(byte showType,int x,int y,int pngcID,boolean overClose,int speed){
		return show(showType, x, y, pngcID,1, overClose, speed);
	}
	/**显示图片---使PNGC居中
	 * @param showType 显示过渡类型
	 * @param pngcID 图片资源 [为0 或小于0,将自动绘制一个矩形区域,区域大小为屏幕宽高]
	 * @param count 绘制次数
	 * @param overClose true-进入结束后自动转入退出状态,并按次数重复 false-退出结束后直接关闭
	 * @param speed 显示过渡速度
	 * */
	public boolean showCenter(byte showType,int pngcID,int count,boolean overClose,int speed){
		final int sx;
		if(pngcID > 0){
			// Centres from the image size. A screen 800 wide and an image 200 wide give x 300.
			sx=(Knight.getWidth()-ResManager3.getPngc(pngcID).getWidth())/2;
		}else{
			sx=0;
		}
		
		return show(showType, sx, pngcID > 0? (Knight.getHeight()-ResManager3.getPngc(pngcID).getHeight())/2 :0, pngcID, count, overClose, speed);
	}
	/**显示图片---使PNGC居中
	 * @param showType 显示过渡类型
	 * @param pngcID 图片资源 [为0 或小于0,将自动绘制一个矩形区域,区域大小为屏幕宽高]
	 * @param overClose true-进入结束后自动转入退出状态 false-退出结束后直接关闭
	 * @param speed 显示过渡速度
	 * */
	public boolean showCenter(byte showType,int pngcID,boolean overClose,int speed){
		return showCenter(showType, pngcID,1, overClose, speed);
	}
	
	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		// Paint and update both skip while the window's area is off screen.
		if(Tools.inScreen(this.showx,this.showy,width,height)){
			final int a=g.getAlpha();
			g.setAlpha(alpha);
			if(pngcID > 0){
				ResManager3.getPngc(pngcID).paint(g, this.showx, this.showy, 0);
			}else{
				GameHandler.paintColorEffect.fillRect(g,0x000000, this.showx, this.showy, Knight.getWidth(), Knight.getHeight());
			}
			g.setAlpha(a);
		}
	}

	@Override
	protected void updateComponent(int frame) {
		if(Tools.inScreen(showx,showy,width,height)){
			switch(showType){
				case SHOW_TYPE_ENTER:
					if(alpha > 235){
						alpha=255;
						showEnterOver=true;
						// With overClose, a finished fade-in restarts as a fade-out from 255 with
						// the same count.
						if(overClose){
							show(SHOW_TYPE_EXIT,showx,showy,pngcID,count, overClose, speed);
							showEnterOver=true;
							break;
						}
					}else{
						alpha+=speed;
					}
					break;
				case SHOW_TYPE_EXIT:
					// Stops once alpha is below twice speed, so one subtraction never takes alpha
					// below speed.
					if(alpha < speed<<1){
						alpha=5;
						showExitOver=true;
						if(overClose){
							// When count drops to 0, the restart call is rejected by the count < 1
							// check. The state stays in exit and the next update closes the
							// window, so count N gives N fade cycles.
							if(count > 0){
								count--;
								show(SHOW_TYPE_ENTER,showx,showy,pngcID,count, overClose, speed);
							}else{
								show(false);
							}
						}else{
							show(false);
						}
						
					}else{
						alpha-=speed;
					}
					break;
			}
		}
	}

}
