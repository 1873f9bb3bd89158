/*
 * Plays the unlock presentation for one game function: a dialogue first, then a tip window, or
 * only the tip window. Because this object listens to its dialogue, closing the dialogue calls
 * closed(), which opens the tip window. The tip window is sized to its background image, dims the
 * whole screen behind it, and hides on a tap that no child handles. For function 702 it then jumps
 * to that function's window.
 */
package com.solnonia.function.newfunction;

import com.solnonia.PublicShowWindow;
import com.solnonia.message.GameHandler;
import com.solnonia.talk.DialogueWindow;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

/*
 * 进入系统界面说明
 */
public class OpenSystem implements DialogueWindow.DialogueWindowStatusListener {
	private TipeWindow tipeWindow = new TipeWindow();
	public DialogueWindow dialogueWindow;
	public final short functionID;

	public OpenSystem(short functionID) {
		this.functionID = functionID;
		dialogueWindow = new DialogueWindow();
		// Registering here is what chains the dialogue to the tip window, since closed() below
		// calls tipeWindow.show().
		dialogueWindow.addListener(this);
	}

	@Override
	public boolean booleanNextStep() {
		// Returning true lets the dialogue always advance to its next step.
		return true;
	}

	@Override
	public void closed() {
		tipeWindow.show();
	}

	@Override
	public void substitutionSuccess() {

	}

	@Override
	public void speakerTurnPage() {

	}

	/**
	 * Must be called before the dialogue closes or before showTips(), or the tip window uses stale
	 * IDs.
	 */
	void setTipeWindow(short functionID, int bgResID) {
		tipeWindow.set(functionID, bgResID);
	}
	
	void showTips(){
		tipeWindow.show();
	}

	class TipeWindow extends Window {
		short functionID;
		int bgResID;

		public TipeWindow() {
			backCloseBool = true;
		}

		void set(short functionID, int bgResID) {
			this.functionID = functionID;
			this.bgResID = bgResID;
		}
		
		/**
		 * Set on a down event that no child handled and checked on the up event, so the window
		 * hides only when both halves of a tap miss every child.
		 */
		boolean isNotTouchMe=false;
		@Override
		protected boolean handlerActionDown(MotionEvent e) {
			boolean rebool = super.handlerActionDown(e);
			if(!rebool){
				isNotTouchMe=true;
			}else{
				isNotTouchMe=false;
			}
			return rebool;
		}
		@Override
		protected boolean handlerActionUp(MotionEvent e) {
			boolean rebool=super.handlerActionUp(e);
			if(isNotTouchMe&&!rebool){
				isNotTouchMe=false;
				show(false);
			}
			return rebool;
		}
		
		/**
		 * With bgResID 0 or below no window is shown and handFnuction runs at once. Otherwise the
		 * window takes the image's size when it loads, starts top animation 31 and centres itself.
		 */
		void show() {
			Pngc pngc;
			if (bgResID <= 0) {
				handFnuction();
			} else {
				pngc = ResManager3.getPngc(bgResID);
				if (pngc != null) {
					setSize(pngc.getWidth(), pngc.getHeight());
				}
				GameHandler.topAnimationWindow.showCenter(31);
				super.showCenter();
			}
		}

		@Override
		protected void paintComponent(Graphics g, int showx, int showy, int frame) {

			// Nothing is painted, not even the dim layer, while the item show window is visible.
			if (GameHandler.getItemShowWindow.isVisible()) {
				return;
			}
			// The previous alpha is restored so the 150-alpha black overlay does not change later
			// drawing.
			int alpha = g.getAlpha();
			g.setColor(0x000000);
			g.setAlpha(150);
			g.fillRect(0.0F, 0.0F, Knight.getWidth(), Knight.getHeight());
			g.setAlpha(alpha);
			if (bgResID <= 0) {
				return;
			}
			Pngc pngc = ResManager3.getPngc(bgResID);
			if (pngc == null)
				return;

			pngc.paint(g, showx, showy, 0);
		}

		@Override
		public void onTouchUp(Component c, MotionEvent e) {
			// Hides first, then runs the function, so a jump to function 702 happens after the tip
			// is gone.
			show(false);
			handFnuction();
		}

		private void handFnuction() {
			if (functionID == 702) {
				PublicShowWindow.jumpWindowForFunctionID(functionID);
			}
		}

	}

}
