/*
 * Shows one touchable icon for a system function, with an optional guide bubble and an attention
 * animation. Both the guide and the animation are pushed up to the parent function's icon through
 * HandFunction's function and UI lookups. setFunction copies the icon and priority from the
 * function and then resets the size through init. A press selects the icon, and a release on the
 * same icon opens that function's window and clears its animation and guide. compareTo lets icons
 * be sorted by priority.
 */
package com.solnonia.tool.topui;

import com.solnonia.PublicShowWindow;
import com.solnonia.core.PublicData;
import com.solnonia.function.newfunction.HandFunction;
import com.solnonia.function.newfunction.SystemFunction;
import com.solnonia.message.GameHandler;
import com.solnonia.tool.CheckString;
import com.solnonia.tool.Tools;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.ani.Animation;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.engine.util.Utils;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

import java.util.ArrayList;

public class TopUi implements Comparable<TopUi>{
	/**
	 * Default width and height that init gives every icon.
	 */
	public static final int WH = 75;
	protected final short 		uiFunctionID;
	protected String			guideInfo;
	protected int 				x;
	protected int				y;
	protected int				width;
	protected int  				height;
	protected boolean			selected ;
	protected boolean			visible = true;
	protected boolean			showbg;
	
	protected SystemFunction	function;
	protected int				pngcId;
	protected int				priority;
	
	protected boolean			showAnimation;
	protected Animation			animation;
	protected int 				animation_id = 46;
	
	public TopUi(short uiFunctionID){
		this.uiFunctionID = uiFunctionID;
	}
	public TopUi(){
		this((short) -32768);
	}
	/**
	 * A null function is ignored, so the previous function, icon and priority stay. init runs last
	 * and resets the size to WH by WH.
	 */
	public void setFunction(SystemFunction function){
		if(function!=null){
			this.function = function;
			this.setPngc(function.getUiIcon());
			this.setPriority(function.getUiPriority());
			this.init();
		}
	}
	
	public SystemFunction getFunction(){
		return function;
	}
	public String getGuideInfo() {
		return guideInfo;
	}
	/**
	 * The same text is set on each ancestor in turn through recursion, so a guide on a nested icon
	 * also shows on its parent entry. Passing null clears the whole chain.
	 */
	public void setGuideInfo(String guideInfo) {
		this.guideInfo = guideInfo;
		SystemFunction fun = HandFunction.INSTANCE.getFunction(uiFunctionID);
		if(fun!=null){
			SystemFunction parentFun = fun.getParent();
			if(parentFun!=null){
				TopUi parentUi = HandFunction.INSTANCE.getUi(parentFun.functionId);
				parentUi.setGuideInfo(guideInfo);
			}
		}
		
		
		
	}
	public boolean hasGuide(){
		// Both null and an empty string count as no guide.
		return guideInfo!=null&&guideInfo.length()>0;
	}
	public int getPriority() {
		return priority;
	}
	public void setPriority(int priority) {
		this.priority = priority;
	}
	public void setShowBg(boolean showbg){
		this.showbg = showbg;
	}
	
	public short getFunctionID(){
		return uiFunctionID;
	}
	
	public void init(){
		this.setSize(WH, WH);
	}
	public Animation getAnimation(){
		
		return animation;
	}
	public void setSize(int w,int h){
		this.width = w;
		this.height= h;
	}
	
	
	public void setPosition(int x , int y){
		this.x = x;
		this.y = y;
	}
	
	public void setVisible(boolean v){ 
		this.visible = v;
	}
	
	public boolean isVisible(){
		return this.visible;
	}
	/**
	 * Returns true only for action 0 inside the rect, or for action 1 inside the rect after an
	 * earlier action 0 selected this icon. Every other case returns false.
	 */
	public boolean onTouchEvent(MotionEvent e) {
		boolean callFather = true;
		// A hidden icon, or a touch outside it, drops the selection, so a release cannot fire
		// after the finger has left.
		if(isVisible() && isTouchInThisRect(e)){
			switch(e.getAction()){
			case	0:
				setSelected(false);
				if(isTouchInThisRect(e)){
					this.touchDown(this, e);
					setSelected(true);
				}else{
					callFather = false;
				}
				break;
				
			case	2:
				callFather = false;
				break;
				
			case 1:
				// Requiring the selection means a press that began elsewhere and slid onto the
				// icon does not trigger it.
				if(isSelected()){
					if(isTouchInThisRect(e)){
						this.touchUp(this, e);
						setSelected(false);
						// Clearing the animation and guide here also clears them on the parents
						// through the recursive setters.
						setShowAnimation(false);
						setGuideInfo(null);
						
					}else{
						callFather = false;
					}
				}else{
					callFather = false;
				}
				break;
				default:
					callFather = false;
				break;
			}
		}else{
			setSelected(false);
			callFather = false;
		}
		return callFather;
	}
	public boolean isTouchInThisRect(MotionEvent e){
		boolean flag = false;
		flag = Utils.checkPointInRect((int)e.getX(), (int)e.getY(), getX(), getY(), getWidth(), getHeight());
		return flag;
	}
	
	public int getX(){
		return this.x;
	}
	public int getY(){
		return this.y;
	}
	public int getWidth(){
		return this.width;
	}
	public int getHeight(){
		return this.height;
	}
	
	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean select) {
		this.selected = select;
	}
	public void setPngc(int pngcId){
		this.pngcId = pngcId;
	}

	public int getPngcId() {
		return this.pngcId;
	}
	/**
	 * Empty hook for subclasses.
	 */
	public void touchDown(TopUi ui,MotionEvent e) {
	}
	
	/**
	 * By default a release opens the window for this icon's function id. Subclasses may override
	 * this.
	 */
	public void touchUp(TopUi ui,MotionEvent e){
		PublicShowWindow.jumpWindowForFunctionID(uiFunctionID);
	}
	public boolean isShowAnimation(){
		return showAnimation;
	}
	/**
	 * The Animation is created on the first switch-on and kept when switched off. Turning on
	 * switches on every ancestor. Turning off keeps the parent on while any sibling still
	 * animates, and otherwise switches the parent off recursively. For example, with children A
	 * and B both on, turning A off leaves the parent on, and turning B off then clears it.
	 */
	public void setShowAnimation(boolean showAnimation){
		this.showAnimation = showAnimation;
		if(this.showAnimation && animation == null){
			animation = new Animation(animation_id);
		}
		
		SystemFunction fun = HandFunction.INSTANCE.getFunction(uiFunctionID);
		if(fun!=null){
			SystemFunction parentFun = fun.getParent();
			if(parentFun!=null){
				if(!this.showAnimation){
					ArrayList<SystemFunction> children = parentFun.childrenList;
					// The list includes this icon, whose flag is already false at this point.
					for(int i = 0;i < children.size(); i++){
						SystemFunction child = children.get(i);
						if(HandFunction.INSTANCE.getUi(child.functionId).isShowAnimation()){
							HandFunction.INSTANCE.getUi(parentFun.functionId).setShowAnimation(true);
							return ;
						}
					}
					HandFunction.INSTANCE.getUi(parentFun.functionId).setShowAnimation(showAnimation);
				}else{
					TopUi parentUi = HandFunction.INSTANCE.getUi(parentFun.functionId);
					if(parentUi!=null)
					{
						parentUi.setShowAnimation(true);
					}
				}
			}
		}
	}
	
	
	/**
	 * Draws the icon first, then the animation over it, then subclass extras. Hidden or off-screen
	 * icons are skipped.
	 */
	public final void paint(Graphics g ,int frame){
		if(visible&&Tools.inScreen(x, y, width, height)){
			paintPngc(g, frame);
			paintAnimation(g ,frame);
			paintOther(g ,frame);
			paintBg(g ,frame);
		}
	}
	
	public void paintChar(Graphics g ,int showx,int showy,int frame){
		getX();
		getY();
		// Only screens 800 wide or narrower take the passed coordinates. Wider screens keep the
		// position set earlier.
		if(Knight.getWidth()<=800){
			setPosition(showx, showy);
		}
		if(visible&&Tools.inScreen(x, y, width, height)){
			paintPngc(g, frame);
			paintAnimation(g ,frame);
			paintOther(g ,frame);
			paintBg(g ,frame);
		}
	}
	
	
	public void paintGuideInfo(Graphics g ,int frame){
		if(!CheckString.stringIsNull(guideInfo)){
			SystemFunction f = HandFunction.INSTANCE.getFunction(uiFunctionID);
			int area = f.getUiArea();
			int dir = 0;
			int gx= 0;
			int gy = 0;
			// Area 1 anchors the bubble below the bottom-right corner, area 2 at the top-right,
			// and area 3 at the left middle. Any other area keeps dir 0 at (0,0).
			switch(area){
			case	1:
				dir = 4;
				gx = x+width-13;
				gy = y+height;
				break;
				
			case	2:
				dir = 5;
				gx = x+width-15;
				gy = y;
				break;
				
			case	3:
				dir = 1;
				gx = x+22;
				gy = y+height/2;
				break;
				
			}
			GameHandler.gameMapUi.paintGuide(g, frame, guideInfo, dir, gx, gy);
		}
	}
	protected void paintOther(Graphics g ,int frame){}
	
	protected  void paintPngc(Graphics g,int  frame){
		Pngc pngc = ResManager.getInstance().getPngc(pngcId);
		if(pngc!=null){
			// Centred horizontally and bottom-aligned. For example, width 75 and height 75 with a
			// 50x40 image draw at x+12, y+35.
			pngc.paint(g, x+(width-pngc.getWidth())/2, y+height-pngc.getHeight(), 0);
		}
	}
	private final void paintBg(Graphics g,int frame){
		if(showbg){
			
		}
	}
	
	protected void paintAnimation(Graphics g ,int frame){
		if(showAnimation&&animation!=null){
			// The animation neither advances nor draws while the item, mission or wait window, or
			// screen window 0, is showing. It is drawn centred on the icon.
			if(!GameHandler.getItemShowWindow.isVisible()&&
					!GameHandler.missionWindow.isVisible()&&
					!PublicData.waitWindow.isVisible()){
				if(!Knight.getScreen().isHaveWindowShow(0)){
					animation.update();
					animation.draw(g, x+(width-animation.getMaxWidth())/2, y+(height-animation.getMaxHeight())/2);	
				}
			}
			
		}
	}
	
	
	public void update(int frame){
		
	}

	@Override
	public int compareTo(TopUi o) {
		// Ascending by priority. Equal priorities compare as 0.
		return this.priority>o.priority?1:(this.priority<o.priority?-1:0);
	}
}
