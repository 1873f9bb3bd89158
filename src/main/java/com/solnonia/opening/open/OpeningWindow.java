/*
 * Plays a full-screen opening sequence as a frame-driven step machine. Each paintComponent call
 * draws the step chosen by index, and once that step's fades, wipes or pauses finish it sets up
 * the next step's effects and calls next. The three helpers hold shared visual state: BlackScreen
 * fades a black overlay, BlackGround fades a screen-filling image, and PlotImage reveals or hides
 * a caption image by clipping or alpha, while one Wait counter times the pauses. onTouchUp uses
 * the same step table to jump straight to each step's end state, and a touch in the top-right
 * 100-by-100 corner hides the window. Hiding restores music and handler state; close releases the
 * sequence's resources and restores the map UI.
 */
package com.solnonia.opening.open;

import com.solnonia.KnightGameLogic;
import com.solnonia.message.GameHandler;
import com.solnonia.tool.ColorChannelsEffect;
import com.solnonia.tool.Tools;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.ani.Animation;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.engine.scene.Scene;
import com.cyvolia.kvm.engine.util.Utils;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Platform;
import com.cyvolia.kvm.platform.Pngc;

import java.util.ArrayList;

public class OpeningWindow extends Window{
	/**
	 * Current step, from 0 to size. paintComponent and onTouchUp both switch on it, and only next
	 * changes it.
	 */
	int index = 0;
	/**
	 * Last step: a call to next while index is at or past this value resets index to 0 and hides
	 * the window instead of advancing.
	 */
	int size = 20;
	ImageGroup imageGroup = new ImageGroup();
	/**
	 * reses, bgs, names and pri are parallel five-entry arrays handed together to imageGroup.show;
	 * the entry keyed "宙斯" is then read back from imageGroup.map.
	 */
	int[]reses = {5149,4261,5035,3337,2189};
	int[]bgs = {5381,3091,5306,3583,2435};
	String[]names = {"阿波罗","阿瑞斯","宙斯","赫拉","雅典娜"};
	int[]pri = {3,2,0,1,4};
	/**
	 * initRoles builds one Role per id here, so roles is sized to match.
	 */
	int[]rolePngcs = {3411,4325,1919,1873,3121,2659};
	ArrayList<Role> roles = new ArrayList<Role>(rolePngcs.length);
	BlackScreen blackScreen = new BlackScreen();
	BlackGround blackGround = new BlackGround();
	PlotImage plotImage = new PlotImage();
	/**
	 * Looked up by the key "宙斯" after imageGroup.show. It can be null, which paintlight and
	 * paintlightExit check before use.
	 */
	ImageGroup.IImage zhousi;
	Wait wait = new Wait();
	/**
	 * Set from Platform.getMaxFPS() in init and passed to Wait.wait as the pause length for most
	 * steps.
	 */
	static int defaultWiatTime;
	static final int speed = 10;
	Bao bao = new Bao();
	/**
	 * Set on the first frame after bao's animation ends, so zhousi is reassigned only once in
	 * paintlightExit.
	 */
	boolean reset;
	private ColorChannelsEffect cce = new ColorChannelsEffect();
	public OpeningWindow(){
		this.setSize(Knight.getWidth(), Knight.getHeight());
		this.setPositionCenter();
		backCloseBool = false;
	}
	@Override
	public void close() {
		GameHandler.gameMapUi.initAllTopUi();
		GameHandler.gameMapUi.setVisible(true);
		if(GameHandler.announcementWindow.isIsUpdateAnnouncennet())
			GameHandler.announcementWindow.setIsUpdateAnnouncennet(false);
		GameHandler.gameMapUi.jumpMap.setMapName(GameHandler.getMapName());
		ResManager.getInstance().releaseAniQ(207);
		ResManager.getInstance().releaseAniQ(159);
		ResManager.getInstance().releaseAniQ(65);
		ResManager.getInstance().releasePngc(2374);
		ResManager.getInstance().releasePngc(4663);
		ResManager.getInstance().releasePngc(4096);
		ResManager.getInstance().releasePngc(2760);
		ResManager.getInstance().releasePngc(2462);
		ResManager.getInstance().releasePngc(2257);
		ResManager.getInstance().releasePngc(3917);
		ResManager.getInstance().releasePngc(2259);
		ResManager.getInstance().releasePngc(4668);
		ResManager.getInstance().releasePngc(4257);
		ResManager.getInstance().releasePngc(4860);
		ResManager.getInstance().releasePngc(5381);
		ResManager.getInstance().releasePngc(3091);
		ResManager.getInstance().releasePngc(5306);
		ResManager.getInstance().releasePngc(3583);
		ResManager.getInstance().releasePngc(2435);
		ResManager.getInstance().releasePngc(3243);
		ResManager.getInstance().releasePngc(2882);
		ResManager.getInstance().releasePngc(3757);
		ResManager.getInstance().releasePngc(4171);
		ResManager.getInstance().releasePngc(2644);
		ResManager.getInstance().releasePngc(4796);
		ResManager.getInstance().releasePngc(3411);
		ResManager.getInstance().releasePngc(4325);
		ResManager.getInstance().releasePngc(1919);
		ResManager.getInstance().releasePngc(1873);
		ResManager.getInstance().releasePngc(3121);
		ResManager.getInstance().releasePngc(2659);
		ResManager.getInstance().releasePngc(5149);
		ResManager.getInstance().releasePngc(4261);
		ResManager.getInstance().releasePngc(3337);
		ResManager.getInstance().releasePngc(2189);
		ResManager.getInstance().releasePngc(5035);
		KnightGameLogic.playMusic(1);
	}

	@Override
	public void init() {
		this.blackScreen.setType(BlackScreen._黑屏);
		this.blackGround.setType(BlackGround._加深, 2374);
		this.plotImage.setType(PlotImage._从左到右, 2462);
		// Wait.wait(n) returns true n+1 times and then false once. With a max FPS of 60, a default
		// pause lasts 61 frames and ends on the 62nd.
		defaultWiatTime = Platform.getMaxFPS();
	}
	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		// The skip image is drawn first, then the black overlay on every frame at its current
		// alpha.
		this.paintJumpPass(g);
		this.blackScreen.paint(g);
		// Nothing in the sequence draws until the overlay fade ends. Any later call that restarts
		// the overlay, such as in step 8, pauses the whole switch again until it finishes.
		if(this.blackScreen.over){
			if(this.blackGround.show){
				this.blackGround.paint(g);
				if(!this.blackGround.over){//如果背景图切换,覆盖全部不进行后续操作
					return;
				}
			}
			// Each step follows the same pattern. It draws, and when its effect is over (and any
			// Wait has returned false) it configures the next step, calls next and returns, so the
			// new step starts on the next frame. A break instead falls through to the final
			// paintJumpPass, which keeps the skip image on top.
			switch (index) {
			case 0:
				// _维持现状 keeps the current background image and sets over true, so the background
				// check above stops blocking later steps.
				if(!wait.wait(defaultWiatTime)){
					this.blackGround.setType(BlackGround._维持现状, this.blackGround.pngcId);
					this.next(1);
					return;//不绘画进入下一张图
				}
				break;
			case 1:
				// paintSplashScreen returns true while its half-length wait runs; false ends the
				// step.
				if(!paintSplashScreen(g, frame)){
					this.next(1);
					return;//不绘画进入下一张图
				}
				break;
			case 2:
				plotImage.paint(g, (Knight.getWidth()-plotImage.w())/2, (Knight.getHeight()-plotImage.h())/2, frame);
				if(plotImage.over){
					if(!wait.wait(defaultWiatTime)){
						// Passing 0 keeps the same caption image and only changes the effect to a
						// fade-out.
						plotImage.setType(PlotImage._透明淡化, 0);
						this.next(1);
						return;//不绘画进入下一张图
					}
				}
				break;
			case 3:
				plotImage.paint(g, (Knight.getWidth()-plotImage.w())/2, (Knight.getHeight()-plotImage.h())/2, frame);
				if(plotImage.over){
					plotImage.setType(PlotImage._从左到右, 2257);
					imageGroup.show((byte)0, reses.length, reses, bgs, names, pri, 0, 0, Tools.convertFpsSpeed(speed));
					zhousi = imageGroup.map.get("宙斯");
					this.next(1);
					return;//不绘画进入下一张图
				}
				break;
			case 4:
				imageGroup.updateComponent(frame);//更新所有组件绘画坐标
				imageGroup.paintComponent(g, showx, showy, frame);

				if(imageGroup.enterOver()){//如果动画结束
					// Bottom-aligned caption: y is screen height minus caption height.
					plotImage.paint(g, (Knight.getWidth()-plotImage.w())/2,  (Knight.getHeight()-plotImage.h()), frame);
					if(plotImage.over){//如果文字图片结束
						if(!wait.wait(defaultWiatTime)){//等待
							plotImage.setType(PlotImage._透明淡化, 0);
							this.next(1);
							return;//不绘画进入下一张图
						}
					}
				}
				break;
			case 5:
				imageGroup.updateComponent(frame);
				imageGroup.paintComponent(g, showx, showy, frame);
				plotImage.paint(g, (Knight.getWidth()-plotImage.w())/2,  (Knight.getHeight()-plotImage.h()), frame);
				if(plotImage.over){
					next(1);
					return;
					}
				break;
			case 6:
				if(!paintSplashScreen(g, frame)){
					// Any id at or below -100 makes BlackGround hide, so the background block
					// above is skipped from the next frame on.
					this.blackGround.setType(BlackGround._加深, -1000);
					// Jumps from 6 straight to 8.
					this.next(2);
					return;//不绘画进入下一张图
				}
				break;
			case 7:
				plotImage.paint(g, (Knight.getWidth()-plotImage.w())/2, (Knight.getHeight()-plotImage.h())/2, frame);
				if(plotImage.over){
					if(!wait.wait(defaultWiatTime)){
						plotImage.setType(PlotImage._从下到上, 0);
						this.next(1);
						return;//不绘画进入下一张图
					}
				}
				break;
			case 8:
				plotImage.paint(g, (Knight.getWidth()-plotImage.w())/2, (Knight.getHeight()-plotImage.h())/2, frame);
				if(plotImage.over){
					// New caption 2259 wipes in top to bottom, the overlay fades out from alpha
					// 250, and background 4663 fades in from alpha 5.
					plotImage.setType(PlotImage._从上到下, 2259);
					blackScreen.setType(BlackScreen._淡化);
						this.blackGround.setType(BlackGround._加深, 4663);
					this.next(1);
					return;//不绘画进入下一张图
				}
				break;
			case 9:
				this.paintHeart(g, frame);//绘画心脏
				plotImage.paint(g, (Knight.getWidth()-plotImage.w())/2,  (Knight.getHeight()-plotImage.h()), frame);
				if(plotImage.over){//如果文字图片结束
					if(!wait.wait(defaultWiatTime)){//等待
						// A _维持现状 caption draws nothing and is already over, so step 10 only
						// waits. The background keeps its image and its last alpha.
						plotImage.setType(PlotImage._维持现状, 0);
						this.blackGround.setType(BlackGround._维持现状, 0);
						this.next(1);
						return;//不绘画进入下一张图
					}
				}
				break;
			case 10:
				this.paintgrayHeart(g, frame);
				plotImage.paint(g, (Knight.getWidth()-plotImage.w())/2,  (Knight.getHeight()-plotImage.h()), frame);
				// No over check here: the caption is in _维持现状, so it is already over.
				if(!wait.wait(defaultWiatTime)){//等待
					plotImage.setType(PlotImage._从下到上, 0);
					this.next(1);
					return;//不绘画进入下一张图
				}
				break;
			case 11:
				this.paintgrayHeart(g, frame);
				plotImage.paint(g, (Knight.getWidth()-plotImage.w())/2,  (Knight.getHeight()-plotImage.h()), frame);
				if(plotImage.over){
						this.next(2);
						return;//不绘画进入下一张图
				}
				break;
			case 12:
				paintlight(g, frame);
				for (int i = 0; i < roles.size(); i++) {
					roles.get(i).paintRole(g);
				}
				if(!wait.wait(Platform.getMaxFPS())){//等待
					this.blackGround.setType(BlackGround._维持现状, this.blackGround.pngcId);
					zhousi= imageGroup.map.get("宙斯");
					if(zhousi!=null){
						zhousi.lookTempy = false;
						zhousi.tempy = 0;
					}
					bao.init(159);
					this.next(1);
					return;//不绘画进入下一张图
				}
				break;
			case 13:
				// Runs for a single frame: it sets caption 4668 and restarts the fade-in of
				// background 4663 without drawing anything.
				plotImage.setType(PlotImage._从上到下, 4668);
				blackGround.setType(BlackGround._加深, 4663);
				this.next(1);
				return;//不绘画进入下一张图
			case 14:
				plotImage.paint(g, (Knight.getWidth()-plotImage.w())/2, (Knight.getHeight()-plotImage.h())/2, frame);
				if(plotImage.over){
					if(!wait.wait(defaultWiatTime)){
						plotImage.setType(PlotImage._从下到上, 0);
						this.next(1);
						return;//不绘画进入下一张图
					}
				}
				break;
			case 15:
				plotImage.paint(g, (Knight.getWidth()-plotImage.w())/2, (Knight.getHeight()-plotImage.h())/2, frame);
				if(plotImage.over){
						this.next(2);
						return;//不绘画进入下一张图
				}
				break;
			case 16:
			{
				Pngc p = ResManager3.getPngc(4171);
				int sx = ((Knight.getWidth() - p.getWidth()) / 2);
				int sy = 0;
				p.paint(g, sx, sy, 0);
				plotImage.paint(g, (Knight.getWidth()-plotImage.w())/2,  (Knight.getHeight()-plotImage.h())-20, frame);//文字出现
				if(plotImage.over){
					if(!wait.wait(defaultWiatTime)){//文字停留
						plotImage.setType(PlotImage._从下到上, 0);
						this.blackGround.setType(BlackGround._维持现状, 0);//背景不动
						this.next(1);
						return;//不绘画进入下一张图
					}
				}
				break;
			}
			case 17:
			{
				Pngc pp = ResManager3.getPngc(4171);
				int sx = ((Knight.getWidth() - pp.getWidth()) / 2);
				int sy = 0;
				pp.paint(g, sx, sy, 0);
				plotImage.paint(g, (Knight.getWidth()-plotImage.w())/2,  (Knight.getHeight()-plotImage.h())-20, frame);
				if(plotImage.over){
						plotImage.setType(PlotImage._从上到下, 4860);
						blackGround.setType(BlackGround._加深, 2760);
						this.next(1);
						return;//不绘画进入下一张图
				}
				break;
			}
			case 18:
				// This caption sits a quarter of the screen height from the top. Its wait reads
				// Platform.getMaxFPS() directly, the same source init uses.
				plotImage.paint(g, (Knight.getWidth()-plotImage.w())/2,  (Knight.getHeight()/4), frame);
				if(plotImage.over){
					if(!wait.wait(Platform.getMaxFPS())){
						this.blackGround.setType(BlackGround._维持现状, 0);
						plotImage.setType(PlotImage._从下到上, 0);
						this.next(1);
						return;//不绘画进入下一张图
					}
				}
				break;
			case 19:
				plotImage.paint(g, (Knight.getWidth()-plotImage.w())/2,  (Knight.getHeight()/4), frame);
				if(plotImage.over){
						// While the background fades out, the blocking check above returns early
						// each frame, so step 20 starts only after the fade completes.
						this.blackGround.setType(BlackGround._淡化, 0);
						this.next(1);
						return;//不绘画进入下一张图
				}
				break;
			case 20:
				// Index is 20 here, so next resets it to 0 and hides the window.
				this.next(1);
				break;
			default:
				break;
			}
			this.paintJumpPass(g);
		}
	}
	/**
	 * Draws image 3553 10 px from the top and 30 px in from the right edge, at an alpha taken from
	 * cce, then restores the previous alpha. BlackScreen and BlackGround also call it, so it stays
	 * above each layer.
	 */
	private void paintJumpPass(Graphics g) {
		int a = g.getAlpha();
		g.setAlpha(this.cce.getEffect(5));
		Pngc p = ResManager3.getPngc(3553);
		p.paint(g, x+width-p.getWidth()-30, 10, 0);
		g.setAlpha(a);
	}
	void initRoles(){
		// The grid cell size comes from the second role image, and all roles share that cell.
		int w = ResManager3.getPngc(rolePngcs[1]).getWidth();
		int h = ResManager3.getPngc(rolePngcs[1]).getHeight();
		for (int i = 0; i < rolePngcs.length; i++) {
			Role role = new Role(rolePngcs[i]);
			if(i==1){
				role.setTempxy(w*2, h/3);
			}else if(i==4){
				role.setTempxy(0, -h/3);
			}
			// Lays roles out three per row: column i%3, row i/3. For example, i=4 gives x = 10 + w
			// and y = height/3 + h, and its temp offset of -h/3 then raises it.
			role.setPosition(10+i%3*w + 0, ((Knight.getHeight()/3)+i/3*h));
			roles.add(role);
		}
	}
	class Role{
		/**
		 * tempx and tempy are added on top of x and y when drawing, shifting single roles (indices
		 * 1 and 4) away from the grid.
		 */
		int tempx,tempy,x,y;
		int pngcId;
		Animation animation;
		Role(int pngcId){
			this.pngcId = pngcId;
			this.animation = new Animation(207);
		}
		void setPosition(int x, int y){
			this.x = x;
			this.y = y;
		}
		void setTempxy(int tempx, int tempy){
			this.tempx = tempx;
			this.tempy = tempy;
		}
		void paintRole(Graphics g){
			if(this.animation!=null){
				this.animation.update();
				this.animation.draw(g, x+tempx+this.animation.getMaxWidth() / 4 - 10, y + tempy+this.animation.getMaxHeight() / 2 + 40);
				if(this.animation.isOver){
					// Clearing the animation switches the role permanently to drawing image 5208
					// and then its own image over it.
					this.animation = null;
				}
			}else{
				Pngc pp = ResManager3.getPngc(pngcId);
				ResManager3.getPngc(5208).paint(g, x-3+tempx, y + pp.getHeight() - 10 + tempy, 0);
				Pngc p = ResManager3.getPngc(pngcId);
				p.paint(g, x+tempx, y + tempy, 0);	
			}
		}
		
	}
	void paintlight(Graphics g, int frame){
		if(zhousi!=null){
			// The position is reset on every frame before the light is drawn; zhousi's own image
			// is drawn only once lightover is true.
			zhousi.setPosition(Knight.getWidth()-200, 0);
			zhousi.paintBglight(g);
			if(zhousi.lightover){
				zhousi.paint(g, frame);
			}
		}
	}
	void paintlightExit(Graphics g, int frame){
		if(zhousi!=null){
			Pngc p = ResManager3.getPngc(4796);
			// bao is drawn just below zhousi's current image, at zhousi.y plus that image's
			// height.
			zhousi.bgRes = -1;
			zhousi.paint(g, frame);
			if(!bao.paint(g, Knight.getWidth()-p.getWidth(), zhousi.y+ResManager3.getPngc(zhousi.resId).getHeight())){
				// bao.paint returns false once its animation has ended, and before init. The reset
				// flag makes the swap to image 2644 and the new position happen only once.
				if(!this.reset){
					zhousi.setYing(true);
					zhousi.resId = 2644;
					zhousi.setPosition(Knight.getWidth()-p.getWidth(), p.getHeight()/2);
					this.reset = true;
				}
			}
		}
	}
	void paintHeart(Graphics g, int frame){
		// Both heart images are centered horizontally and pinned to the top of the screen.
		Pngc p = ResManager3.getPngc(3757);
		int sx = ((Knight.getWidth() - p.getWidth()) / 2);
		int sy = 0;
		p.paint(g, sx, sy, 0);
		Pngc pp = ResManager3.getPngc(3243);
		// Every 10th frame tty cycles 0 → -2 → 2 → 0, so the overlay image bobs around y=90 with a
		// 30-frame period.
		if((frame % 10) == 0){
			tty = tty!=0?(tty==-2?2:0):-2;
		}
		pp.paint(g, sx + 120, tty+90, 0);
	}
	int tty = 0;
	int aa = 255;
	void painthuixin(Graphics g, int frame){
		// aa drops from 255 by the converted speed on each call, drawing the heart at that alpha.
		// Once it falls below 20 it is set to 5 and the heart is no longer drawn.
		if(aa<20){
			aa = 5;
		}else{
			aa-=Tools.convertFpsSpeed(speed);
			int a = g.getAlpha();
			g.setAlpha(aa);
			paintHeart(g, frame);
			g.setAlpha(a);
			
		}
	}
	void paintgrayHeart(Graphics g,int frame){
		// The heart from paintHeart is painted over image 2882 while it fades out.
		Pngc p = ResManager3.getPngc(2882);
		int sx = ((Knight.getWidth() - p.getWidth()) / 2);
		int sy = 0;
		p.paint(g, sx, sy, 0);
		painthuixin(g, frame);
	}
	/**
	 * Returns true during a wait of half the default length; at 60 FPS that is 31 frames. On every
	 * 20th frame in that window it shakes the scene and fills the window with white.
	 */
	boolean paintSplashScreen(Graphics g, int frame){
			boolean z = false;
			if(wait.wait(defaultWiatTime/2)){//等待
				if((frame%20)==0){//切换颜色
					Scene.setSceneTremor(2, 5, 3);
					GameHandler.paintColorEffect.fillRect(g, 0xffffff, 0, 0, this.width, this.height);
				}
				z = true;
			}
			return z;
	}

	@Override
	public void onTouchUp(Component c, MotionEvent e) {
		// The top-right 100-by-100 corner hides the window; the skip image is painted near it.
		if(!(Utils.checkPointInRect((int)e.getX(),(int)e.getY(), this.x+this.width-100,0,100,100))){
			if(this.blackScreen.over){
				if(!this.blackGround.show||this.blackGround.over){
					// Touches are ignored until the overlay and any shown background have finished
					// fading. The following setType calls reset over, while cases that do not call
					// setType leave it true.
					this.plotImage.over = true;
					switch (index) {
					case 0:
						this.blackGround.setType(BlackGround._维持现状, this.blackGround.pngcId);
						this.next(1);
						break;
					case 1:
						this.next(1);
						break;
					case 2://此时需要停留
						plotImage.setType(PlotImage._透明淡化, 0);
						this.next(1);
						break;
					case 3:
					{
						plotImage.setType(PlotImage._从左到右, 2257);
						imageGroup.show((byte)0, reses.length, reses, bgs, names, pri, 0, 0, Tools.convertFpsSpeed(speed));
						zhousi = imageGroup.map.get("宙斯");
						this.next(1);
						break;//不绘画进入下一张图
					}
					case 4:
						imageGroup.setEnterOver();//显示结束
						this.plotImage.setType(PlotImage._透明淡化, 0);
						this.next(1);
						break;
					case 5:
						this.next(1);
						break;
					case 6:
						this.blackGround.setType(BlackGround._加深, -1000);
						this.next(2);
						break;
					case 7:
						plotImage.setType(PlotImage._从下到上, 0);
						this.next(1);
						break;
					case 8:
						plotImage.setType(PlotImage._从上到下, 2259);
						this.blackScreen.setType(BlackScreen._淡化);
						this.blackGround.setType(BlackGround._加深, 4663);
						this.next(1);
						break;
					case 9:
						plotImage.setType(PlotImage._维持现状, 0);
						this.blackGround.setType(BlackGround._维持现状, 0);
						this.next(1);
						break;
					case 10:
						this.plotImage.setType(PlotImage._从下到上, 0);
						this.next(1);
						break;
					case 11:
						this.next(2);
						break;
					case 12:
					{
						this.blackGround.setType(BlackGround._维持现状, this.blackGround.pngcId);
						zhousi= imageGroup.map.get("宙斯");
						if(zhousi!=null){
									zhousi.resId = 2644;
							zhousi.lookTempy = false;
							zhousi.tempy = 0;
						}
						this.next(1);
						break;
					}
					case 13:
						this.plotImage.setType(PlotImage._从上到下, 4668);
						this.blackGround.setType(BlackGround._加深, 4663);
						this.next(1);
						break;
					case 14:
						this.plotImage.setType(PlotImage._从下到上, 0);
						this.next(1);
						break;
					case 15:
						this.next(2);
						break;
					case 16:
					{
						this.plotImage.setType(PlotImage._从下到上, 0);
						this.blackGround.setType(BlackGround._维持现状, 0);
						this.next(1);
						break;
					}
					case 17:
					{
						this.plotImage.setType(PlotImage._从上到下, 4860);
						this.blackGround.setType(BlackGround._加深, 2760);
						this.next(1);
						break;
					}
					case 18:
					{
						this.blackGround.setType(BlackGround._维持现状, 0);
						this.plotImage.setType(PlotImage._从下到上, 0);
						this.next(1);
						break;
					}
					case 19:
					{
						this.blackGround.setType(BlackGround._淡化, 0);
						this.next(1);
						break;
					}
					case 20:
					{
						this.next(1);
						break;
					}
					default:
						break;
					}
				}
			}
		}else{
			this.show(false);
		}
	}
	@Override
	public void show(boolean show) {
		super.show(show);
		if(!show){
			KnightGameLogic.playMusic(KnightGameLogic.oldMusicType);
			GameHandler.instance.setState(2);
		}
	}
	void next(int i){
		// The check runs before adding. From 19, next(1) gives 20; the next call at 20 resets to 0
		// and hides.
		if(this.index>=this.size){
			this.index = 0;
			this.show(false);
		}else{
			this.index+=i;
		}
	}
	/**
	 * Shows one caption image with a clip wipe or alpha fade. over tells paintComponent that the
	 * effect has finished.
	 */
	class PlotImage{
		static final int _维持现状 = 0;
		static final int _从左到右 = 1;
		static final int _从上到下 = 2;
		static final int _从右到左 = 3;
		static final int _从下到上 = 4;
		static final int _透明加强 = 5;
		static final int _透明淡化 = 6;
		int type;
		int alpha;
		int clipw,cliph;
		boolean over;
		int pngcId;
		int w(){
			return ResManager3.getPngc(this.pngcId).getWidth();
		}
		int h(){
			return ResManager3.getPngc(this.pngcId).getHeight();
		}
		public void setType(int type, int pngcId){
			this.type = type;
			// An id of 0 or below keeps the previous image, which lets callers change only the
			// effect on the same caption. over starts true only for _维持现状.
			this.pngcId = pngcId<=0?this.pngcId:pngcId;
			if(type!=_维持现状){
				over = false;
			}else{
				over = true;
			}
			switch (this.type) {
			case _维持现状:
				break;
			case _从左到右:
				this.clipw = 0;
				break;
			case _从上到下:
				this.cliph = 0;
				break;
			case _从右到左:
				this.clipw = this.w();
				break;
			case _从下到上:
				this.cliph = this.h();
				break;
			case _透明加强:
				this.alpha = 5;
				break;
			case _透明淡化:
				this.alpha = 250;
				break;
			default:
				break;
			}
		}
		void paint(Graphics g, int x, int y, int frame){
			int a = g.getAlpha();
			Pngc p = ResManager3.getPngc(this.pngcId);
			int showw = p.getWidth();
			int showh = p.getHeight();
			switch (this.type) {
			case _维持现状:
				break;
			case _从左到右:
				// The clip width grows every second frame and is checked before growing, so over
				// is set one frame after the width passes the image width.
				g.setClip(x, y+0, clipw, showh);
				if(this.clipw>showw){
					this.clipw = showw;
					over = true;
				}else{
					if((frame % 2)==0){
						this.clipw+= Tools.convertFpsSpeed(5);
					}
				}
				p.paint(g, x, y+0, 0);
				g.clearClip();
				break;
			case _从上到下:
				g.setClip(x, y+0, showw, cliph);
				// The height grows by only 1 px every other frame, so a 100 px caption takes about
				// 200 frames to finish.
				if(this.cliph>showh){
					this.cliph = showh;
					over = true;
				}else{
					if((frame % 2)==0)
					{
						this.cliph+= 1;
					}
				}
				p.paint(g, x, y+0, 0);
				g.clearClip();
				break;
			case _从右到左:
				g.setClip(x, y+0, clipw, showh);
				// These shrinking wipes step every frame and end once the clip drops below minus
				// one step; it is then clamped to 0.
				if(this.clipw < -Tools.convertFpsSpeed(5)){
					this.clipw = 0;
					over = true;
				}else{
					this.clipw-= Tools.convertFpsSpeed(5);
				}
				p.paint(g, x, y+0, 0);
				g.clearClip();
			break;
			case _从下到上:
				g.setClip(x, y+0, showw, cliph);
				if(this.cliph< -Tools.convertFpsSpeed(5)){
					this.cliph = 0;
					over = true;
				}else{
					this.cliph-= Tools.convertFpsSpeed(5);
				}
				p.paint(g, x, y+0, 0);
				g.clearClip();
			break;
			case _透明加强:
				// Alpha rises every second frame and is clamped to 255 once it passes 235.
				if(this.alpha>235){
					this.alpha = 255;
					over = true;
				}else{
					if((frame % 2)==0)
						this.alpha+= Tools.convertFpsSpeed(5);
				}
				g.setAlpha(this.alpha);
				p.paint(g, x, y+0, 0);
				break;
			case _透明淡化:
				// The fade ends when alpha drops below one step, leaving it at 5 rather than 0.
				if(this.alpha<Tools.convertFpsSpeed(5)){
					this.alpha = 5;
					over = true;
				}else{
					this.alpha-=Tools.convertFpsSpeed(5);
				}
				g.setAlpha(this.alpha);
				p.paint(g, x, y+0, 0);
				break;
			default:
				break;
			}
			g.setAlpha(a);
		}
	}
	class Bao{
		Animation animation;
		boolean over;
		void init(int resId){
			animation = new Animation(resId);
			over = false;
		}
		boolean paint(Graphics g, int x, int y){
			// Returns true while the animation is still playing. Once it finishes, the animation
			// is dropped, over is set, and this call and all later calls return false.
			boolean z = false;
			if(this.animation!=null){
				this.animation.update();
				this.animation.draw(g, this.animation.getMaxWidth()/2+x, this.animation.getMaxHeight()/2+y);
				if(this.animation.isOver){
					this.animation = null;
					this.over = true;
				}else{
					z=true;
				}
			}
			return z;
		}
	}
	class Wait{
		int waitTime;
		/**
		 * A frame count below 1 returns false at once. Otherwise the counter climbs and returns
		 * true until it exceeds frame, then resets to 0 and returns false, ready for the next
		 * pause.
		 */
		boolean wait(int frame){
			boolean z = false;
			if(frame>=1){
				// The reset happens here, so the next step's pause starts from 0 with no extra
				// call.
				if(this.waitTime>frame){
					this.waitTime = 0;
				}else{
					this.waitTime++;
					z = true;
				}
			}
			return z;
		}
		/**
		 * Draws the counter and the counter divided by max FPS, which uses integer division and
		 * shows whole seconds.
		 */
		void paintWaitTime(Graphics g){
			g.setColor(0x00ff00ff);
			g.drawString("等待帧数:"+this.waitTime, 0, 0, 0);
			g.drawString("帧数换算成秒:"+this.waitTime/Platform.getMaxFPS(), 0, 20, 0);
		}
	}
	class BlackGround{
		static final int _维持现状 = 0;
		static final int _加深 = 1;
		static final int _淡化 = 2;
		int type;
		int alpha;
		boolean over;
		int pngcId;
		boolean show;
		int w(){
			return ResManager3.getPngc(this.pngcId).getWidth();
		}
		int h(){
			return ResManager3.getPngc(this.pngcId).getHeight();
		}
		/**
		 * Ids at or below -100 hide the image, 0 keeps the current image, and any other value
		 * replaces it. Hidden backgrounds still take the new type and alpha.
		 */
		void setType(int type, int pngcId){
			this.type = type;
			if(pngcId<=-100){
				this.show = false;
			}else if(pngcId==0){
				int oldPngcId = this.pngcId;
				this.show = true;
			}else{
				this.pngcId = pngcId;
				this.show = true;
			}
			switch (this.type) {
			case _维持现状:
				this.over = true;
				break;
			case _加深:
				this.alpha = 5;
				this.over = false;
				break;
			case _淡化:
				this.alpha = 250;
				this.over = false;
				break;
			default:
				break;
			}
		}
		void paint(Graphics g){
			if(show){
				int a = g.getAlpha();
				switch (this.type) {
				case _维持现状:
					break;
				case _加深:
					if(this.alpha>235){
						this.alpha = 255;
						over = true;
					}else{
						this.alpha+=Tools.convertFpsSpeed(10);
					}
					break;
				case _淡化:
					// The fade-out ends below twice the step. If convertFpsSpeed(10) returns 10,
					// alpha goes 250, 240 … 20, 10, and then 5 with over set.
					if(this.alpha<Tools.convertFpsSpeed(10)*2){
						this.alpha = 5;
						over = true;
					}else{
						this.alpha-=Tools.convertFpsSpeed(10);
					}
					break;
				default:
					break;
				}
				g.setAlpha(this.alpha);
				Pngc p = ResManager3.getPngc(pngcId);
				// The zoom is the larger of the two axis ratios, so the image covers the whole
				// screen and is centered. For example, an 800x480 screen and a 400x400 image give
				// zoom 2, an 800x800 draw and y = -160.
				float aa = ((float)Knight.getWidth()/(float)p.getWidth());
				float bb = ((float)Knight.getHeight()/(float)p.getHeight());
				float zoom = Math.max(aa, bb);
				int dxc = ((Knight.getCenterX()-(int)(p.getWidth()*zoom/2)));
				int dyc = ((Knight.getCenterY()-(int)(p.getHeight()*zoom/2)));
				p.paint(g, dxc, dyc, zoom, zoom, 0, 0);
				g.setAlpha(a);
				paintJumpPass(g);
			}
		}
	}
	class BlackScreen{
		static final int _维持现状 = 0;
		static final int _黑屏 = 1;
		static final int _淡化 = 2;
		int type;
		int alpha;
		boolean over;
		/**
		 * Same alpha rules as BlackGround, but it fills a black rectangle over the whole screen
		 * instead of drawing an image.
		 */
		void setType(int type){
			this.type = type;
			switch (this.type) {
			case _维持现状:
				this.over = true;
				break;
			case _黑屏:
				this.alpha = 5;
				this.over = false;
				break;
			case _淡化:
				this.alpha = 250;
				this.over = false;
				break;
			default:
				break;
			}
		}
		void paint(Graphics g){
			int a = g.getAlpha();
			switch (this.type) {
			case _维持现状:
				break;
			case _黑屏:
				if(this.alpha>235){
					this.alpha = 255;
					over = true;
				}else{
					this.alpha+=Tools.convertFpsSpeed(10);
				}
				break;
			case _淡化:
				// Ends like BlackGround's fade-out: alpha is clamped to 5 once it falls below
				// twice the step.
				if(this.alpha<Tools.convertFpsSpeed(10)*2){
					this.alpha = 5;
					over = true;
				}else{
					this.alpha-=Tools.convertFpsSpeed(10);
				}
				break;
			default:
				break;
			}
			g.setAlpha(this.alpha);
			GameHandler.paintColorEffect.fillRect(g, 0x000000, 0, 0, Knight.getWidth(), Knight.getHeight());
			g.setAlpha(a);
			paintJumpPass(g);
		}
	}
}
