/*
 * Message dialog with a title, wrapped body text and up to two buttons. Static helpers drive one
 * shared instance and forward wait-dialog calls to PublicData.waitWindow. A dialog is filled by
 * clearing it with removeAll, adding title and text, attaching buttons with setButton and calling
 * show(true). init derives size and positions from that content. paintComponent draws the
 * background, divider and optional wait animation and runs a frame countdown, while onTouchEvent
 * decides when a touch closes the dialog.
 */
package com.solnonia;

import com.solnonia.core.PublicData;
import com.solnonia.tool.DefaultButton;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.ani.Animation;
import com.cyvolia.kvm.engine.event.TouchListener;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

public class DialogWindow extends Window{
	/**
	 * Shared instance reused by every static showDialog call, so a new call replaces whatever
	 * message it was showing.
	 */
	private static DialogWindow infoDialogWindow=new DialogWindow();

	private static String tiInfo="温馨提示";	
	//标题
	private PartText pt=null;
	private PartDoc doc=null;
	//左按钮
	protected DefaultButton leftButton=null;
	protected TouchListener leftTouch=null;
	//右按钮
	protected DefaultButton rightButton=null;
	protected TouchListener rightTouch=null;
	protected Animation animation=null;
	protected int heightJG=10;
	int loadingStep=0;
	/**
	 * Countdown that paintComponent lowers only on frame 0; the dialog hides itself when it
	 * reaches 0.
	 */
	int waitTime=0;
	/**
	 * When true, touches are ignored, and the animation is drawn while no left listener is set.
	 */
	boolean waitBool=false;
	
	/**
	 * The buttons get distinct IDs 100 and 200, and the window is placed on the dialog layer.
	 */
	public DialogWindow(){
		showWindowSkin=true;
		pt=new PartText();
		doc=new PartDoc();
		leftButton=new DefaultButton();
		leftButton.setID(100);
		rightButton=new DefaultButton();
		rightButton.setID(200);
		setSize(300, 100);
		changeLayerID(KnightGameLogic.LAYER_ID_DIALOG);
		topScreenFocus=true;
		backCloseBool=false;
	}
	@Override
	public void paintComponent(Graphics g,  int showx, int showy,
			int frame) {
		Pngc p=ResManager3.getPngc(2888);
		if(p!=null)
			p.fill3x3(g,showx, showy, width, height);
		
		
		// The divider is drawn 5 pixels above the bottom of the title plus one spacing unit,
		// centred horizontally.
		int lH=pt.getY()+showy+pt.getHeight()+this.heightJG;
		Pngc line=ResManager3.getPngc(3066);//横线
		if(line!=null)
			line.paint(g, (getWidth()-line.getWidth())/2+showx, lH-5 ,0); 
		
		//显示等待的动画
		if(waitBool&&leftTouch==null){
			if(animation==null)
				animation=new Animation(112);
			animation.update();
			animation.draw(g, Knight.getCenterX(), this.getHeight()+showy-animation.getMaxHeight()+5);
		}
		if(waitTime>0&&frame==0){
			waitTime--;
			if(waitTime==0)
				show(false);
		}
		
	}

	@Override
	public void removeAll(){
		// Listeners are detached before the fields are cleared, so a reused button does not keep
		// firing an old callback.
		super.removeAll();
		if(leftTouch!=null)
			leftButton.removeTouchListener(leftTouch);
		if(rightTouch!=null)
			rightButton.removeTouchListener(rightTouch);
		leftTouch=null;
		rightTouch=null;
		waitTime=0;
		waitBool=false;
		visible=false;
	}
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Always consumes the touch. While waiting, nothing closes the dialog. With no listeners,
		// an action of 1 closes it. Otherwise super handles the touch, and the dialog closes once
		// a selected component is reported.
		if(!waitBool){
			if(leftTouch==null&&rightTouch==null){
				if(e.getAction()==1)
					show(false);
			}else{
				if(super.onTouchEvent(e)){
					Component c=super.getSelectComponent();
					if(c!=null)
						show(false);
				}
			}
		}
		return true;
	}
	
	/**
	 * Uses the fixed default title, wraps the body at half the screen width and clears the wait
	 * flag.
	 */
	void setText(String text){
		pt.setText(tiInfo);
		add(pt);
		doc.setTextOrDoc(Font.getDefaultFont(), text, Knight.getWidth()/2);
		doc.setSize(doc.getMaxWidth(),doc.getMaxHeight());
		add(doc);
		waitBool=false;
	}
	
	/**
	 * top becomes the wait flag, which blocks touches and enables the animation.
	 */
	void setTitleAndText(String title,String text,boolean top){
		pt.setText(title);
		add(pt);
		doc.setTextOrDoc(Font.getDefaultFont(), text, Knight.getWidth()/2);
		doc.setSize(doc.getMaxWidth(),doc.getMaxHeight());
		add(doc);
		waitBool=top;
	}
	
	
	public void tShowDialog(String text,String leftButtonName,TouchListener leftButtonTouch)
	{
		// Clears the dialog only when it is already visible; the static showDialog variants always
		// clear first.
		if(isVisible())
			removeAll();
		setText(text);	
		setButton(leftButtonName, leftButtonTouch,null,null);
		show(true);
	}
	public void tShowDialog(String text,String leftButtonName,TouchListener leftTouch,String rightButtonName,TouchListener rightTouch)
	{
		if(isVisible())
			removeAll();
		setText(text);
		setButton(leftButtonName, leftTouch, rightButtonName, rightTouch);
		show(true);
	}

	
	/**
	 * The left button is always added, even with a null listener; the right one is added only when
	 * a name is given. The old listener is removed before the new one is attached, so callbacks do
	 * not pile up.
	 */
	void setButton(String leftButtonName,TouchListener leftButtonTouch,String rightButtonName,TouchListener rightButtonTouch)
	{
		leftButton.setText(leftButtonName);
		if(leftTouch!=null)
			leftButton.removeTouchListener(leftTouch);
		leftTouch=leftButtonTouch;
		if(leftTouch!=null)
			leftButton.addTouchListener(leftTouch);
		add(leftButton);
		if(rightButtonName!=null)
		{
			rightButton.setText(rightButtonName);
			if(rightTouch!=null)
				rightButton.removeTouchListener(rightTouch);
			rightTouch=rightButtonTouch;
			if(rightTouch!=null)
				rightButton.addTouchListener(rightTouch);
			add(rightButton);
		}
		
	}
	
	@Override
	public void init()
	{
		// Width starts at 300 and grows to fit the body plus margins. The waiting layout reserves
		// 30 pixels for the animation.
		int maxw=300,maxh=0;
		if(waitBool){
			maxw=Math.max(doc.getWidth()+heightJG*2, maxw);
			maxh=Math.max(heightJG+pt.getHeight()+heightJG+doc.getHeight()+heightJG+30+heightJG, maxh);//等待动画
		}else{
			maxw=Math.max(doc.getWidth()+heightJG*2, maxw);
			maxh=Math.max(heightJG+pt.getHeight()+heightJG*2+doc.getHeight()+heightJG, maxh);//提示
		}
		
		// Example with no wait, heightJG 10, a title 20 high, a 100x60 body and one 80x30 button:
		// width stays 300, and height is 10+20+20+60+10 = 120, plus 30+20 = 170. The body sits at
		// y 50 and the button at x 110, y 130. With no button the height would be 120 plus 10.
		if(leftTouch!=null)
		{
			if(rightTouch!=null){
				maxw=Math.max(leftButton.getWidth()+heightJG*3+rightButton.getWidth(), maxw);
			}else{
				maxw=Math.max(leftButton.getWidth()+heightJG*2, maxw);
			}
			maxh+=leftButton.getHeight()+heightJG*2;
		}
		if(leftTouch!=null)
			setSize(maxw, maxh);
		else
			setSize(maxw, maxh+10);//加多点位置
		pt.setPosition((getWidth()-pt.getWidth())/2,heightJG);
		doc.setPosition((getWidth()-doc.getWidth())/2+0,heightJG*3+pt.getHeight());
		
		if(leftTouch!=null)
		{
			if(rightTouch!=null)
			{//2按钮
				// Two buttons are centred as a group, with one spacing unit between them.
				int w=leftButton.getWidth()+heightJG+rightButton.getWidth();
				leftButton.setPosition((getWidth()-w)/2,doc.getY()+doc.getHeight()+heightJG*2);
				rightButton.setPosition(leftButton.getX()+leftButton.getWidth()+heightJG,doc.getY()+doc.getHeight()+heightJG*2);
			}else
				leftButton.setPosition(maxw/2-leftButton.getWidth()/2,doc.getY()+doc.getHeight()+heightJG*2);
		}
		setPositionCenter();
	}
	
	
	//使用控件
	public static void showDialog(String text){
		infoDialogWindow.removeAll();
		infoDialogWindow.setTitleAndText(tiInfo, text, false);
		infoDialogWindow.show(true);
	}
	public static void showDialog(String title,String text){
		infoDialogWindow.removeAll();
		infoDialogWindow.setTitleAndText(title, text, false);
		infoDialogWindow.show(true);
	}
	public static void showDialog(String text,String leftButtonName,TouchListener leftButtonTouch)
	{
		infoDialogWindow.removeAll();
		infoDialogWindow.setTitleAndText(tiInfo, text, false);
		infoDialogWindow.setButton(leftButtonName, leftButtonTouch,null,null);
		infoDialogWindow.show(true);
	}
	public static void showDialog(String title,String text,String leftButtonName,TouchListener leftButtonTouch)
	{
		infoDialogWindow.removeAll();
		infoDialogWindow.setTitleAndText(title, text, false);
		infoDialogWindow.setButton(leftButtonName, leftButtonTouch,null,null);
		infoDialogWindow.show(true);
	}
	
	public static void showDialog(String title,String text,String leftButtonName,TouchListener leftButtonTouch,String rightButtonName,TouchListener rightButtonTouch)
	{
		infoDialogWindow.removeAll();
		infoDialogWindow.setTitleAndText(title, text, false);	
		infoDialogWindow.setButton(leftButtonName, leftButtonTouch, rightButtonName, rightButtonTouch);
		infoDialogWindow.show(true);
	}
	//显示等待对话框
	public static boolean isShowWaitDialog(){
		// Wait dialogs are a separate window in PublicData, independent of the shared message
		// dialog.
		return PublicData.waitWindow.isVisible();
	}
	public static void showWaitDialog(){
		PublicData.waitWindow.show(true);
	}
	public static void showWaitDialog(int time){
		PublicData.waitWindow.show(true);
	}
	public static void showWaitDialog(String text){
		PublicData.waitWindow.showText(text);
	}
	public static void showWaitDialog(String title,String text,int time){
		PublicData.waitWindow.showText(text);
	}

	//关闭对话框
	public static void closeDialog(){
		// Hides the shared message dialog only if it is showing; the wait window is left alone.
		if(infoDialogWindow!=null&&infoDialogWindow.isVisible())
			infoDialogWindow.show(false);
	}
	public static void closeWaitDialog(){
		PublicData.waitWindow.show(false);
	}
	
	public static void closeAllDialog(){
		closeWaitDialog();
		closeDialog();
	}

}
