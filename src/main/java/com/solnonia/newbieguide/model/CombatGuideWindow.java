/*
 * Singleton window that slides a two-image hint back and forth horizontally on the game layer.
 * paintComponent runs a per-frame state machine: the right and left states advance
 * PointAccelerateMove and swap direction when a move finishes, and the hidden state counts frames
 * and restarts the right sweep after REST_TIME frames if the player is not near the scene's right
 * edge. setPaintState restarts the move on each showing state and counts those calls in sum,
 * forcing the hidden state once the count passes five.
 */
package com.solnonia.newbieguide.model;

import com.solnonia.KnightGameLogic;
import com.solnonia.message.GameHandler;
import com.solnonia.tool.PointAccelerateMove;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

/**
 * 战斗引导WINDOW
 */
public class CombatGuideWindow extends Window {

	/**
	 * 向右的指引状态
	 */
	public static final int PAINT_STATE_画向右 = 1;
	/**
	 * 向左的指引状态
	 */
	public static final int PAINT_STATE_画向左 = 2;
	/**
	 * 不画的指引状态
	 */
	public static final int PAINT_STATE_不画 = 3;

	/**
	 * Frames the hint stays hidden before the next show attempt; restTime counts up to it.
	 */
	private final int REST_TIME = 40;
	private int restTime;
	private  int paintState;

	private final PointAccelerateMove pmtnp = new PointAccelerateMove();
	/**
	 * Number of showing-state calls since the last forced hide.
	 */
	private int sum;

	public static final CombatGuideWindow instance = new CombatGuideWindow();

	private CombatGuideWindow() {
		backCloseBool = false;
	}
	
	public void setPaintState(int paintState) {
		this.paintState = paintState;
		// Sweep runs at one third of the screen height, from two thirds of the screen width out to
		// that plus a third of this window's width. For example, on 960x540 with width 200,
		// showy=180, sx=640 and ex=706.
		int showy=Knight.getHeight()/3;
		int sx=Knight.getWidth()/3*2;
		int ex=sx+width/3;
		switch(paintState){
		case PAINT_STATE_不画:
			show(false);
			break;
			
		case PAINT_STATE_画向右:
			pmtnp.start(true, sx, ex,showy,showy);
			if(!visible){
				show(true);
			}
			break;
			
		case PAINT_STATE_画向左:
			pmtnp.start(true, ex, sx,showy,showy);
			if(!visible){
				show(true);
			}
			break;
		}
		if(paintState!=PAINT_STATE_不画){
			sum++;
			//如果画出来了，5次向后，不管是否引导了，都用安全状态结束，
			//避免出现永远不可用的情况。
			if(sum>5) {
				setPaintState(PAINT_STATE_不画);
				sum=0;
			}
		}
		
	}

	@Override
	public void init() {
		setFocus(false);
		setTopFocus(false);
		changeLayerID(KnightGameLogic.LAYER_ID_GAME);
		final Pngc p0 = ResManager3.getPngc(2884, true);
		final Pngc p1 = ResManager3.getPngc(2476, true);
		// Window is as wide as both images side by side and as tall as the taller one.
		int h = p0.getHeight() > p1.getHeight() ? p0.getHeight() : p1.getHeight();
		setSize(p0.getWidth() + p1.getWidth(), h);
	}

	private void paint(Graphics g, int showx, int showy) {
		final Pngc p0 = ResManager3.getPngc(2884, true);
		final Pngc p1 = ResManager3.getPngc(2476, true);
		p0.paint(g, showx, showy, 0);
		// The second image is shifted by half the height difference to centre it on the first;
		// with heights 20 and 30 it is drawn 5 px higher.
		p1.paint(g, showx + p0.getWidth(), showy- (p1.getHeight() - p0.getHeight())/ 2, 0);
	}
	
	@Override
	public void paintComponent(Graphics g, int showx, int showy, int frame) {
		// In the city the window is hidden but paintState is kept. Outside the city, a visible
		// story window forces the hidden state.
		if(GameHandler.instance.isCity()) {
			show(false);
		}
		if(!GameHandler.instance.isCity()
				&& GameHandler.storyWindow.isVisible()){
			setPaintState(PAINT_STATE_不画);
		}
		switch(paintState){
			case PAINT_STATE_画向右:
				pmtnp.update(1, 4);
				// When a sweep ends, the direction flips and the move restarts, and nothing is
				// drawn this frame because the break leaves the switch.
				if(pmtnp.isOver()){
					setPaintState(PAINT_STATE_画向左);
					break;
				}
				this.setPosition(pmtnp.getX(), pmtnp.getY());
				paint(g, showx, showy);
			break;
			
			case PAINT_STATE_画向左:
				pmtnp.update(1, 4);
				if(pmtnp.isOver()){
					setPaintState(PAINT_STATE_画向右);
					break;
				}
				this.setPosition(pmtnp.getX(), pmtnp.getY());
				paint(g, showx, showy);
			break;
			
			case PAINT_STATE_不画:
				restTime++;
				if(restTime>=REST_TIME){
					restTime=0;
					// Re-arming happens only while the player is left of the scene width minus
					// half the screen width; otherwise restTime starts counting again.
					if(GameHandler.playerSprite.getX()<GameHandler.scene.getWidth()-Knight.getWidth()/2){
						setPaintState(PAINT_STATE_画向右);
					}
				}
			break;
		}
	}

	
	
}
