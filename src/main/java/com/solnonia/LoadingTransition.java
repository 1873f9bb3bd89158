/*
 * Loading screen shared through the static instance: setTiInfo raises it through Knight and picks
 * one of three background images plus a random tip from the list filled by inTiInfoMessage. Each
 * paint call draws the background, a progress bar that grows 2 percent per frame up to 100, the
 * status text, the tip and an animation. When a new message arrives while the screen is running,
 * the bar is drawn full once, and at the end of that paint the text is swapped and the bar
 * restarts from zero.
 */
package com.solnonia;

import android.graphics.Bitmap;

import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.LoadingView;
import com.cyvolia.kvm.engine.ani.Animation;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.engine.util.Utils;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Platform;
import com.cyvolia.kvm.platform.Pngc;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏过渡程序
 */
public class LoadingTransition implements LoadingView {
	public static final LoadingTransition instance = new LoadingTransition();

	private String text = "请稍后...";

	private boolean runing = false;

	private int loadValue = 0;

	/** 提示信息 */
	private List<String> tiInfos = new ArrayList<String>();

	Animation animation = null;

	String showLoadingImg ="";
	
	/**
	 * Reads a short count and then that many UTF strings, appending them to any tips already held.
	 */
	public void inTiInfoMessage(ByteInputStream bis){
		int ksi = bis.readShort();
		for (int i = 0; i < ksi; i++) {
			tiInfos.add(bis.readUTF());
		} 
	}

	@Override
	public String toString() {
		return "LoadingTransition";
	}

	public LoadingTransition() {
	}

	public void setTiInfo() {
		if(!Knight.isShowLoadingView()){
			loadValue = 0;
			text = "正在努力加载…";
			runing = true;
			if(animation == null){
				animation = new Animation(112);
			}
			handlerLoadingTip();
			Knight.showLoadingView();
		}
	}

	@Override
	public void showInit() {
		loadValue = 0;
		text = "正在努力加载…";
	}
	
	private Bitmap loadImg = null;
	
	private String loadingTip = null;
	void handlerLoadingTip(){ 
			if(tiInfos.size()>0){
			try {
				// If this throws, the previous tip stays in place.
				loadingTip = "小提示："+tiInfos.get(Utils.rand(tiInfos.size()));
			} catch (Exception e) { }
			}
			int showLoadingImg1 = Utils.rand(3);
			if(showLoadingImg1==0){
				showLoadingImg = "loading1.jpg";
			} else if(showLoadingImg1==1){
				showLoadingImg = "loading2.jpg";
			} else{
				showLoadingImg = "loading3.jpg";
			}
	}

	/**
	 * 设置当前需要处理的信息
	 */
	public void setTiInfo(String tiInfo) {
		setTiInfo(tiInfo, 30);
	}

	/**
	 * 设置当前需要处理的信息
	 */
	public void setTiInfo(String tiInfo, int time) {
		// While running, the new text is deferred to paint: the bar shows full once, then paint
		// switches the text and resets the bar to zero.
		if (runing) {
			newText = tiInfo;
			loadValue = 100;
			updateText = true;
		} else {
			text = tiInfo;
			runing = true;
			loadValue = 0;
		}
		if(!Knight.isShowLoadingView()){
			if(animation == null){
				animation = new Animation(112);
			}
			handlerLoadingTip();
			Knight.showLoadingView(time);
		}
	}

	public void closeLoading() {
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		return true;
	}

	@Override
	public boolean paint(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0.0F, 0.0F, Knight.getWidth(), Knight.getHeight()); 
		// The asset bitmap is looked up every frame; when it is null only the black fill is drawn,
		// though a pending text swap still applies.
		loadImg = Platform.getAssetsBitmap(showLoadingImg);
		if (null != loadImg) {
			int sx = Knight.getCenterX() - loadImg.getWidth() / 2;
			int sy =  Knight.getCenterY() - loadImg.getHeight() / 2;
			g.drawImage(loadImg, sx, sy);
			Pngc lop = ResManager3.getPngc(3378); 
			// Bar width is loadValue percent of the strip image, so a 300-wide strip at loadValue
			// 50 is clipped to 150.
			float dw = (lop.getImageWidth() * loadValue / 100);  
			g.setClip(sx +180, sy+375, (int) dw, lop.getHeight());
			lop.paint(g, sx+180, sy+375, 0);
			g.clearClip();
			loadValue += 2;
			if (loadValue > 100) {
				loadValue = 100;
			}  
			Font f = g.getFont();
			g.setFont(Font.getDefaultFont());
			if (text != null && text.length() > 0) {
				g.setColor(0X00000000);
				KnightGameLogic.drawBString(g, text, Knight.getCenterX(), sy+375+30, 3,
						0X00000000, 0X00FFFFFF);
			}
			if (loadingTip != null && loadingTip.length() > 0) {
				g.setColor(0X00000000);
				KnightGameLogic.drawBString(g, loadingTip, Knight.getCenterX(), sy+375+53, 3,
						0X00000000, 0X00FFFFFF);
			}
			g.setFont(f);
			if(animation != null){
				animation.draw(g, Knight.getCenterX(), sy+460);
				animation.update();
			}
		}
		if (updateText) {
			text = newText;
			loadValue = 0;
			updateText = false;
		}
		return true;
	}

	private String newText = null;

	private boolean updateText = false;

	@Override
	public void showExit() {
		loadImg = null;
	}
}
