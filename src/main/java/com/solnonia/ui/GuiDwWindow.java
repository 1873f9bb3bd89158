/*
 * A guide bubble that shows a text box with an optional title and a pointer graphic facing one of
 * six directions. setInfo lays out the text, sizes the box to the wider of title and text plus 40,
 * and places the box and pointer around an anchor point. paintComponent draws the box, text and
 * pointer relative to the paint origin. updateComponent moves the part every 20 frames so it bobs
 * along the pointer's direction. setPosition keeps the anchor fields in step with the part
 * position, which is why the setText overloads can reuse them.
 */
package com.solnonia.ui;

import com.solnonia.newbieguide.model.JPane;
import com.solnonia.newbieguide.model.RectPane;
import com.solnonia.newbieguide.model.TouchRect;
import com.solnonia.tool.PartBSDoc;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;

/**
 * ui提示文本窗口
 */
public class GuiDwWindow extends Part {

	/**
	 * With the big-map type the given direction is kept; with the small-map type changeDir may
	 * replace it.
	 */
	public final static int ENTER_TYPE_BIG_MAP=1;//大地图上显示
	public final static int ENTER_TYPE_SMALL_MAP=2;//小地图正常显示
	
	public static final int DIR_LEFT = 0;
	public static final int DIR_RIGHT = 1;
	public static final int DIR_LEFT_UP=2;
	public static final int DIR_LEFT_DOWN=3;
	public static final int DIR_RIGHT_UP=4;
	public static final int DIR_RIGHT_DOWN=5;
	
	/**
	 * 提示受友矩形框
	 */
	RectPane rectPane=null;
	/**
	 * 指引所图
	 */
	JPane jPane=null;
	/**
	 * 提示文本
	 */
	PartBSDoc textDoc=null;
	PartBSDoc titleDoc=null;
	/**
	 * 指引可触摸平面
	 */
	TouchRect touchRect=null;
	
	int dir=DIR_LEFT;
	public static final byte NEW_lINE = 0;//换行

	/**
	 * These copies of the position, kept by setPosition, serve as the anchor for the setText
	 * overloads.
	 */
	private int x = 0;
	
	private int y = 0;
	
	int clipx;
	int clipy;
	int clipwidth;
	int clipheight;
	
	private boolean isClip=false;
	
	private boolean isUpdate=false;
	int type=0;
	boolean isNewLine=false;
	public GuiDwWindow() {
		textDoc=new PartBSDoc();
		titleDoc=new PartBSDoc();
		rectPane=new RectPane();
		jPane=new JPane();
		touchRect=new TouchRect();
		setFocus(false);
		isUpdate=true;
	}
	
	@Override
	public void setPosition(int x, int y) {
		super.setPosition(x, y);
		this.x=x;
		this.y=y;
	}

	public void setText(String str){
		setInfo(dir, x, y, str, null, ENTER_TYPE_SMALL_MAP);
		
	}
	
	public void setText(int dir,String str,String title,int type){
		setInfo(dir, x, y, str, title, type);
	}
	
	public void setText(int dir,String str,int type){
		setInfo(dir, x, y, str, null, type);
	}
	
	public void setNewLine(boolean isNewLine){
		this.isNewLine=isNewLine;
	}
	/**
	 * The current bob offset, cycling 0, 5, -5 and back to 0.
	 */
	int temp=0;
	
	int changeDir(int dir){
		// Once the anchor is right of the screen centre, the direction is forced to
		// DIR_RIGHT_DOWN; otherwise the given one is kept.
		if(x>Knight.getCenterX()){
			return DIR_RIGHT_DOWN;
		}
		return dir;
	}
	/**
	 * 设置文本指引
	 * 
	 * @param dir
	 *            指引方向
	 * @param x
	 *            指引位置x
	 * @param y
	 *            指引位置y
	 * @param text
	 *            显示的文本
	 * @param title
	 *            标题，可为null
	 * @param type
	 *            显示类型
	 */
	public void setInfo(int dir,int x,int y,String text,String title,int type) {
		this.type=type;
		if(type==ENTER_TYPE_BIG_MAP){
			this.dir=dir;
		}else if(type==ENTER_TYPE_SMALL_MAP){
			this.dir=changeDir(dir);
		}
		if (title != null) {
			// Created lazily because clrear sets titleDoc to null.
			if(titleDoc==null){
				titleDoc=new PartBSDoc();
			}
			titleDoc.setTextOrDoc(Font.getDefaultFont(), title, Integer.MAX_VALUE);
		}
		if(text!=null){
			
			textDoc.setTextOrDoc(Font.getDefaultFont(), text, Integer.MAX_VALUE);
			int rectPaneWidth=0;
			// After a title has been set, titleDoc stays non-null until clrear, so its width still
			// counts even when this call passes a null title.
			if(title!=null||titleDoc!=null){
				if(titleDoc.getWidth()>textDoc.getWidth()){
					rectPaneWidth=titleDoc.getWidth();
				}else{
					rectPaneWidth=textDoc.getWidth();
				}
				
			}else{
				rectPaneWidth=textDoc.getWidth();
			}
			// Adds 20 pixels of padding on each side; the height counts only the text, not the
			// title.
			rectPane.setSize(rectPaneWidth+40, textDoc.getHeight()+40);
			jPane.setDir(this.dir);
			
			// Shifts the local anchor parameters, not the fields: left and right pointers are
			// centred vertically, down-pointing ones move up by the pointer height, and
			// right-pointing ones move left by the pointer width.
			if(this.dir==DIR_LEFT||this.dir==DIR_RIGHT){
				y=y-jPane.getHeight()/2;
			}else if(this.dir==DIR_RIGHT_DOWN||this.dir==DIR_LEFT_DOWN){
				y=y-jPane.getHeight();
				
			}
			if(this.dir==DIR_RIGHT||this.dir==DIR_RIGHT_UP||this.dir==DIR_RIGHT_DOWN){
				x=x-jPane.getWidth();
			}
			
			// The text is always placed 20 pixels inside the box's top-left corner. Only the two
			// DOWN cases position jPane itself.
			switch (jPane.getDir()) {
			case DIR_LEFT:
				rectPane.setPosition(x + jPane.getWidth(),y-(rectPane.getHeight()-jPane.getHeight())/2);
				textDoc.setPosition(rectPane.getX()+20,rectPane.getY()+20);
				break;
			case DIR_RIGHT:
				rectPane.setPosition(x - rectPane.getWidth(),y-(rectPane.getHeight()-jPane.getHeight())/2);
				textDoc.setPosition(rectPane.getX()+20,rectPane.getY()+20);
				break;
			case DIR_LEFT_UP:
				rectPane.setPosition(x-20, y+jPane.getHeight());
				textDoc.setPosition(rectPane.getX()+20,rectPane.getY()+20);
				break;
			case DIR_LEFT_DOWN:
				jPane.setPosition(x, y);
				rectPane.setPosition(x-20, y-rectPane.getHeight());
				textDoc.setPosition(rectPane.getX()+20,rectPane.getY()+20);
				break;
			case DIR_RIGHT_UP:
				rectPane.setPosition(x-(rectPane.getWidth()-jPane.getWidth()), jPane.getHeight()+y);
				textDoc.setPosition(rectPane.getX()+20,rectPane.getY()+20);
				break;
			case DIR_RIGHT_DOWN:
				rectPane.setPosition(x-(rectPane.getWidth()-jPane.getWidth()), y-rectPane.getHeight());
				textDoc.setPosition(rectPane.getX()+20,rectPane.getY()+20);
				jPane.setPosition(rectPane.getWidth()-20, y);
				break;
			default:
				break;
			}
		}
	}
	
	
	@Override
	public void paintComponent(Graphics g, int show_x, int show_y, int index) {
		if(isClip){
			g.setClip(clipx, clipy, clipwidth, clipheight);
		}
		int show=show_x+20;
		// For every direction except LEFT_DOWN, the origin moves left by (box width - 150). For
		// example, a box width of 190 gives show = show_x - 20, and the box is drawn at show_x -
		// 40.
		if(dir!=DIR_LEFT_DOWN)show-=(rectPane.getWidth()-150);
		rectPane.paintComponent(g, show-20, show_y, index);
		// When a title is present, the text drops to +27 so it sits below the title at +5;
		// otherwise the text is drawn at +20.
		if(titleDoc!=null){
			titleDoc.paint_(g, show, show_y+5, index);
			textDoc.paint_(g, show, show_y+27, index);
		}else{
			textDoc.paint_(g, show, show_y+20, index);
		}
		
		if(dir!=DIR_LEFT_DOWN)show=show+rectPane.getWidth()/2+20;
		
		
		
		// The pointer is drawn one pixel below the box. Except for LEFT_DOWN, its x is first moved
		// to half the box width plus 20 right of the text origin.
		jPane.paintComponent(g, show, show_y+rectPane.getHeight()+1, index);
		if(isClip){
			g.clearClip();
		}
	}

	@Override
	public void updateComponent(int frame) {
		int step=5;
		if (isUpdate && frame % 20 == 0) {
			
			// 每20帧在 step、-step、0 之间循环摆动
			temp=(temp==0)?step:((temp==step)?-step:0);
			switch (dir) {
			case DIR_LEFT:
				update(getX() - temp, getY());
				break;
			case DIR_LEFT_DOWN:
				update(getX(),getY()+temp);
				break;
			case DIR_LEFT_UP:
				update(getX(),getY()-temp);
				break;
			case DIR_RIGHT_DOWN:
				update(getX(),getY()+temp);
				break;
			case DIR_RIGHT:
				update(getX() + temp, getY());
				break;
			case DIR_RIGHT_UP:
				update(getX(),getY()-temp);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Goes through setPosition so the anchor fields follow the bobbing.
	 */
	public void update(int x, int y) {
		setPosition(x, y);
	}
	
	
	/**
	 * 设置剪切范围
	 * @param clip_x
	 * @param clip_y
	 * @param clip_width
	 * @param clip_height
	 */
	public void setClip(int clip_x,int clip_y,int clip_width,int clip_height){
		 // These bounds are stored only; paintComponent applies them only while
		 // setClipVisible(true) is in effect.
		 clipx=clip_x;
		 clipy=clip_y;
		 clipwidth=clip_width;
		 clipheight=clip_height;
	}
	
	/**
	 * 是否允许剪切
	 * @param isClipVisible
	 */
	public void setClipVisible(boolean isClipVisible){
		this.isClip=isClipVisible;
	}
	
	
	@Override
	public void add(Component c) {
		// Reverses the usual direction: it adds this part into c rather than adding c into this
		// part.
		c.add(this);
	}
	
	public void setIsUpdate(boolean isUpdate){
		this.isUpdate=isUpdate;
	}
	
	@Override
	public int getHeight() {
		// The reported size is the text box alone, without the pointer.
		return rectPane.getHeight();
		
	}
	
	@Override
	public int getWidth() {
		return rectPane.getWidth();
		
	}
	
	public void clrear(){
		// Drops the title so the next setInfo sizes the box from the text alone. The anchor x is
		// reset only for the big-map type.
		if(titleDoc!=null){
			titleDoc.removeAll();
			titleDoc=null;
		}
		if(type==ENTER_TYPE_BIG_MAP){
			x=0;
		}
	}
}
