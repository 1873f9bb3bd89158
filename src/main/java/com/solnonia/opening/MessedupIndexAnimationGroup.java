/*
 * Lays out a grid of animations and reveals them one at a time, in an order given as a list of
 * indices, each fading in; it can then fade them out one at a time in a second order. show and
 * showHidden only set up the order and the state. paintComponent runs a small state machine each
 * frame: state -1 picks the next animation, 0 fades it in, 1 holds the full grid, 2 picks the next
 * one to remove, and 3 fades it out. drawAnimations holds the animations that are fully shown and
 * are drawn on every frame.
 */
package com.solnonia.opening;

import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.ani.Animation;
import com.cyvolia.kvm.platform.Graphics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessedupIndexAnimationGroup extends Window{
	
	List<IAnimation> allAnimations = new ArrayList<MessedupIndexAnimationGroup.IAnimation>();
	List<IAnimation> drawAnimations = new ArrayList<MessedupIndexAnimationGroup.IAnimation>();
	HashMap<Integer,IAnimation> map = new HashMap<Integer, MessedupIndexAnimationGroup.IAnimation>();
	
	@Override
	public void init() {
		backCloseBool = false;
		this.setFocus(false);
		this.setTopFocus(false);
	}
	
	/**
	 * Both arrays must have the same length, and every entry of rand must be a valid index into
	 * reses, or an exception is thrown before any state changes.
	 */
	public void show(int showx,int showy,int col,int[] reses,int[] rand){
		if(reses == null || rand == null) throw new NullPointerException();
		int res = reses.length;
		int ran = rand.length;
		if(res != ran) throw new IndexOutOfBoundsException();
		for (int i = 0; i < ran; i++) {
			int j = rand[i];
			if(j > (res-1) || j< 0) throw new IndexOutOfBoundsException();
		}
		// An open window is hidden before its contents are rebuilt.
		if(visible) show(false);
		allAnimations.clear();
		map.clear();
		drawAnimations.clear();
		index = 0;
		// Reuses the stored order array when its length already matches.
		if(this.rand==null || this.rand.length != rand.length) this.rand = new int[rand.length];
		System.arraycopy(rand, 0, this.rand, 0,this.rand.length);
		for (int i = 0; i < res; i++) {
			IAnimation ia = new IAnimation(reses[i]);
			allAnimations.add(ia);
			// Grid cell by row-major index: with col 3, i = 4 lands in column 1, row 1, offset by
			// one of this animation's max width and one of its max height.
			ia.setPosition(showx+i%col*ia.animation.getMaxWidth(), showy+i/col*ia.animation.getMaxHeight());
		}
		for (int i = 0; i < ran; i++) {
			int j = rand[i];
			// map lets the state machine pull animations in rand order, removing each as it is
			// used.
			map.put(j, allAnimations.get(j));
		}
		state = -1;//显示
		show(true);
	}
	
	IAnimation iAnimation;
	int[] rand;
	int index,state;
	/**
	 * Ignored unless the window is visible and every animation has finished showing. The new order
	 * must have one valid index per animation.
	 */
	public void showHidden(int[] rand){
		if(!visible) return;
		if(!showOver()) return;
		int len = rand.length;
		int c = allAnimations.size();
		if(len != c) throw new IndexOutOfBoundsException();
		for (int i = 0; i < c; i++) {
			int j = rand[i];
			if(j > (c-1) || j< 0) throw new IndexOutOfBoundsException();
		}
		map.clear();
		index = 0;
		for (int i = 0; i < len; i++) {
			int j = rand[i];
			map.put(j, allAnimations.get(j));
		}
		System.arraycopy(rand, 0, this.rand, 0,this.rand.length);
		// State 2 starts the one-by-one fade-out from the first entry of the new order.
		state = 2;
	}
	
	class IAnimation{
		private static final int HIDDEN = 1;
		private static final int NO_CHANGE = 0;
		private static final int SHOW = -1;
		private static final int speed = 5;
		Animation animation;
		int showx,showy;
		void setPosition(int showx,int showy){
			this.showx = showx;
			this.showy = showy;
		}
		IAnimation(int res){
			animation = new Animation(res);
		}
		boolean showover,hiddenover;
		/**
		 * Also waits for the animation's own frames to end, unlike the showover field that state 0
		 * reads.
		 */
		boolean showover(){
			return animation.isOver && showover;
		}
		boolean hiddenover(){
			return animation.isOver && hiddenover;
		}
		int alpha,showType;
		/**
		 * SHOW fades in from the current alpha (0 for a new animation) by 5 per frame, HIDDEN
		 * fades out to 5, and NO_CHANGE leaves the graphics alpha untouched. The animation is
		 * anchored at the horizontal centre and bottom edge of its cell.
		 */
		void paint(Graphics g,int show){
			if(animation == null) return;
			if(show == SHOW){
				if(alpha > 235) {
					alpha = 255;
					showover = true;
				}else{
					alpha+=speed;
				}
				g.setAlpha(alpha);
			}else if(show == HIDDEN){
				if(alpha < 10) {
					alpha = 5;
					hiddenover = true;
				}else{
					alpha-=speed;
				}
				g.setAlpha(alpha);
			}
			animation.update();
			animation.draw(g, showx+animation.getMaxWidth()/2, showy+animation.getMaxHeight());
			// Resets to opaque so the next animation drawn this frame is not faded.
			g.setAlpha(255);
		}
	}
	
	/**
	 * True only when every index in the order has been moved into drawAnimations and each has
	 * finished both its fade and its frames.
	 */
	public boolean showOver(){
		boolean result = false;
		int len = rand.length;
		int size = drawAnimations.size();
		if(size==len){
			for (int i = 0; i < size; i++) {
				IAnimation ia = drawAnimations.get(i);
				if(!ia.showover()) return result;
			}
			result = true;
		}
		return result;
	}

	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		switch (state) {
		case -1://显示动画中
		{
			int i=0;
			for (i = 0; i < drawAnimations.size(); i++) {
				drawAnimations.get(i).paint(g,0);
			}
			// Once every index has been used, the grid is complete and state 1 just redraws it.
			if(index > rand.length-1) {
				state = 1;//显示完毕
			}
			else{
				iAnimation = map.remove(rand[index]);
				index ++;
			state=0;//开始显示
		}
		}
		break;
		case 0://显示中
		{
			int i = 0;
			for (i = 0; i < drawAnimations.size(); i++) {
				drawAnimations.get(i).paint(g,0);
			}
			if(iAnimation!=null){
				// State 0 reads the field, not showover(), so the next animation can start as soon
				// as this fade ends.
				if(iAnimation.showover){
					drawAnimations.add(iAnimation);
					state =-1;//显示完毕
				}else{
					iAnimation.paint(g,-1);
				}
			}
		}
		break;
		case 1://显示完毕
		{
			for (int i = 0; i < drawAnimations.size(); i++) {
				drawAnimations.get(i).paint(g,0);
			}
		} 
		break;
		case 2://消失中
		{
			for (int i = 0; i < drawAnimations.size(); i++) {
				drawAnimations.get(i).paint(g,0);
			}
			if(index > allAnimations.size()-1){
				show(false);//消失完毕
			}else{
				iAnimation = map.remove(rand[index]);
				// The chosen animation leaves the always-drawn list so that only state 3 paints
				// it, with its fade-out.
				drawAnimations.remove(iAnimation);
				index ++;
				state=3;//开始消失
			}
		}
		break;
		case 3://开始消失
		{
			for (int i = 0; i < drawAnimations.size(); i++) {
				drawAnimations.get(i).paint(g,0);
			}
			if(iAnimation != null){
				if(iAnimation.hiddenover) {
					state=2;//消失完毕
				}else{
					iAnimation.paint(g,1);
				}
			}
		}
		break;

		default:
			break;
		}
	}
}
