/*
 * Shows a waiting panel with an animation and text, and restarts a GTime countdown of
 * defTimeSecond on each show or showText. When the countdown reaches zero, it opens a timeout
 * prompt in its own TiWindow with itself as the listener. The first button restarts the countdown,
 * and the second hides the panel and returns to the login window.
 */
package com.solnonia.core;

import com.solnonia.KnightGameLogic;
import com.solnonia.model.GTime;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.ani.Animation;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;

public class WaitWindow extends Window  implements TiButtonChick{
	public static final String _text ="正在努力加载…";
	static final  int defTimeSecond = 120;
	Animation animation=null;
	int value =0;
	String text =_text;
	int textWidth=0;
	GTime timer = new GTime();
	public boolean showbg =true;
	TiWindow tiWindow = new TiWindow();
	public WaitWindow(){
		
		backCloseBool = false;
		changeLayerID(KnightGameLogic.LAYER_ID_DIALOG);
		setSize(300, 100);
		setPosition(Knight.getCenterX() - width/2, Knight.getCenterY() - height/2);
	}
	
	@Override
	public void show(boolean show) {
		// The animation is created on the first show, and paintComponent draws it without a null
		// check, so show must run before painting.
		if(animation==null){
			animation = new Animation(112);
		}
		super.show(show);
		tiWindow.show(false);
		value=0;
		timer.change(defTimeSecond);
		ResManager3.initValue = 100;
	}
	
	@Override
	public void close() {
		super.close();
		text =_text;
	}
	
	public void showText(String text){
		super.setVisible(true);
		this.text = text;
		value =0;
		timer.change(defTimeSecond);
		textWidth = Font.getSizeFont(16).stringWidth(text);
	}

	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		if(showbg){
			g.setAlpha(180);
			g.setColor(0);
			g.fillRoundRect(showx, showy, width, height, 10, 10);
			g.setAlpha(255);
		}
		animation.draw(g, Knight.getCenterX(), Knight.getCenterY() -g.getFont().getHeight()/2 - animation.getMaxHeight()/2+10);
		animation.update();
		g.setColor(0xffffff);
		g.setFont(Font.getSizeFont(16));
		
		g.drawString(text,Knight.getCenterX()-  50, Knight.getCenterY() + g.getFont().getHeight()/2+10, 0);
	}
	@Override
	protected void updateComponent(int frame) {
		// The visibility check stops the prompt from being rebuilt every frame while the timer
		// stays at zero.
		if(timer.checkTimeIsZero()&& !tiWindow.isVisible()){
			tiWindow.setDocTextButton2("网络超时，可能网络已经中断", "继续等待", "重新登录",this);
		}
	}
	@Override
	public boolean chick(TiWindow window, int buttonIndex) {
		
		if(buttonIndex ==0){
			timer.change(defTimeSecond);
		}else if(buttonIndex ==1){
			this.show(false);
			PublicData.backToLoginWindow();
			
		}
		
		// Returning true closes the prompt for either button.
		return true;
	}
}
