/*
 * Fades a grid of animations in or out. show lays out reses in col columns, reuses cached
 * IAnimation cells, and gives each cell the same mode. In the ONE modes, cells go one at a time
 * through the shared index. For ONE_ENTER, only the first cell is drawn at the start, and each
 * finishing cell appends the next. For ONE_EXIT, all cells are drawn, only the cell at index
 * advances, and it removes itself when done. ALL modes fade every cell together. updateComponent
 * advances cells each frame and hides the window once every drawn cell has finished exiting.
 */
package com.solnonia.opening;

import com.solnonia.tool.CheckString;
import com.solnonia.tool.Tools;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.ani.Animation;
import com.cyvolia.kvm.platform.Graphics;

import java.util.ArrayList;
import java.util.List;

public class AnimationGroupColorChange extends Window{
	
	public static final byte SHOW_TYPE_ONE_ENTER=0;
	public static final byte SHOW_TYPE_ONE_EXIT=1;
	/**
	 * A cell enters STOP after its one-at-a-time step, so update leaves it at its final alpha.
	 */
	private static final byte SHOW_TYPE_STOP=2;
	public static final byte SHOW_TYPE_ALL_ENTER=3;
	public static final byte SHOW_TYPE_ALL_EXIT=4;
	
	/**
	 * Cells in reses order, kept across show calls so they can be reused.
	 */
	private List<IAnimation> cacheIAnimations=new ArrayList<IAnimation>();
	/**显示过程集合*/
	private List<IAnimation> drawIAnimations=new ArrayList<IAnimation>();
	/**动画执行偏移量(从索引0开始)*/
	private int index;
	/**显示效果的速度*/
	private int speed;
	
	class IAnimation{
		int x,y;
		int alpha;
		byte showType;
		Animation animation;
		
		/**显示过渡效果结束*/
		boolean showEnterOver;
		/**退出过渡效果结束*/
		boolean showExitOver;
		
		IAnimation(int resId){
			animation=new Animation(resId);
		}
		
		void setPosition(int x,int y){
			this.x=x;
			this.y=y;
		}
		
		void paint(Graphics g){
			if(animation != null){
				final int a=g.getAlpha();
				g.setAlpha(alpha);
				animation.update();
				// Advances the animation on each paint, draws it at the cell's bottom-centre
				// point, and restores the previous alpha afterwards.
				animation.draw(g, x+animation.getMaxWidth()/2, y+animation.getMaxHeight());
				g.setAlpha(a);
			}
		}
		
		void update(){
			switch(showType){
			case SHOW_TYPE_ONE_ENTER:
				// Alpha climbs from 5 by speed and clamps to 255 once above 235. At speed 20 it
				// reaches 245 after 12 updates, and the 13th finishes. The size check stops the
				// last cell from fetching a cell past the end.
				if(alpha > 235){
					alpha=255;
					showEnterOver=true;
					index++;
					if(drawIAnimations.size() < cacheIAnimations.size()){
						drawIAnimations.add(cacheIAnimations.get(index));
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
				// Ends below twice speed. At speed 20 from 250, alpha is 30 after 11 updates,
				// which is below 40, so the 12th finishes. The cell then removes itself from
				// drawing and steps index back.
				if(alpha < speed<<1){
					alpha=5;
					showExitOver=true;
					drawIAnimations.remove(cacheIAnimations.get(index));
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
	
	/**
	 * Counts only drawn cells; an empty list gives true.
	 */
	public boolean enterOver(){
		for(int i=0;i<drawIAnimations.size();i++){
			final IAnimation ia=drawIAnimations.get(i);
			if(!ia.showEnterOver){
				return false;
			}
		}
		return true;
	}
	
	public boolean exitOver(){
		for(int i=0;i<drawIAnimations.size();i++){
			final IAnimation ia=drawIAnimations.get(i);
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
	 * 显示动画组
	 * @param showType 显示过渡类型
	 * @param col 显示列数
	 * @param reses 动画资源[任意数量]
	 * @param x 显示坐标x[左上角]
	 * @param y 显示坐标y[左上角]
	 * @param speed 显示过渡速度
	 * */
	public boolean show(byte showType,int col,int[] reses,int x,int y,int speed){
		if(reses == null){
			return false;
		}
		final int size=reses.length;
		if(size < 1){
			return false;
		}
		
		drawIAnimations.clear();
		CheckString.listRemoveOutofSize(cacheIAnimations, size);
		
		if(showType == SHOW_TYPE_ONE_ENTER){
			index=0;
		}else if(showType == SHOW_TYPE_ONE_EXIT){
			// Starts from the last cell, so cells fade out in reverse order.
			index=size-1;;
		}

		for(int i=0;i<size;i++){
			final int ani=reses[i];
			final IAnimation ia;
			// A reused cell is given the animation for reses[i].
			if(i < cacheIAnimations.size()){
				ia=cacheIAnimations.get(i);
				ia.animation=new Animation(ani);
			}else{
				ia=new IAnimation(ani);
				cacheIAnimations.add(ia);
			}
			ia.showEnterOver=false;
			ia.showExitOver=false;
			
			ia.showType=showType;
			// Enter modes start at alpha 5 and exit modes at 250; any other type keeps the cell's
			// previous alpha.
			if(ia.showType == SHOW_TYPE_ONE_ENTER || ia.showType == SHOW_TYPE_ALL_ENTER){
				ia.alpha=5;
			}else if(ia.showType == SHOW_TYPE_ONE_EXIT || ia.showType == SHOW_TYPE_ALL_EXIT){
				ia.alpha=250;
			}
			
			// The column is i%col and the row is i/col, each scaled by that cell's animation size.
			// For example, with col 3, i=4 is column 1, row 1.
			ia.setPosition(i%col*ia.animation.getMaxWidth()+x,i/col*ia.animation.getMaxHeight()+y);
		}
		
		if(showType == SHOW_TYPE_ONE_ENTER){
			drawIAnimations.add(cacheIAnimations.get(index));
		}else{
			CheckString.copyList(cacheIAnimations, drawIAnimations);
		}
		
		this.speed=speed;
		// Hiding a visible window before showing it again restarts the display.
		if(this.visible){
			show(false);
		}
		show(true);
		return visible;
	}

	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		// Paints from last to first, so lower-indexed cells end up on top; off-screen cells are
		// neither painted nor updated.
		for(int i=drawIAnimations.size()-1;i>=0;i--){
			final IAnimation ia=drawIAnimations.get(i);
			if(Tools.inScreen(ia.x, ia.y, ia.animation.getMaxWidth(), ia.animation.getMaxHeight())){
				ia.paint(g);	
			}
		}
	}
	
	@Override
	protected void updateComponent(int frame) {
		for(int i=drawIAnimations.size()-1;i>=0;i--){
			final IAnimation ia=drawIAnimations.get(i);
			if(Tools.inScreen(ia.x, ia.y, ia.animation.getMaxWidth(), ia.animation.getMaxHeight())){
				// In ONE_EXIT only the cell at index advances, so the cells fade out one after
				// another.
				if(ia.showType == SHOW_TYPE_ONE_EXIT){
					if(i == index){
						ia.update();
					}
				}else{
					ia.update();
				}
			}
		}
		
		if(exitOver()){
			show(false);
		}
	}

}
