/*
 * Keeps one reusable Animation for a visual effect and the id currently playing. setEffect
 * switches the effect, update advances it each frame and drops the id to -1 once the animation
 * reports it is over, and both draw overloads paint only while the id is positive. isOver is true
 * whenever the id is not positive.
 */
package com.solnonia.sprite.effect;

import com.solnonia.message.GameHandler;
import com.cyvolia.kvm.engine.ani.Animation;
import com.cyvolia.kvm.engine.scene.Sprite;
import com.cyvolia.kvm.platform.Graphics;

public class EffectAnimation {
	private int effectAniID = -1;
	private Animation effectAnimation = null;
	/**
	 * 设置特效动画
	 */
	public void setEffect(int effectsAniID) {
		// Passing the id already playing does nothing, so a running effect is not restarted.
		if(effectAniID != effectsAniID) {
			this.effectAniID = effectsAniID;
			// An id of zero or below means no effect, and the existing Animation is kept for later
			// reuse.
			if (effectAniID > 0) {
				if (effectAnimation == null) {
					effectAnimation = new Animation(effectAniID);
				} else {
					effectAnimation.setAni(effectAniID);
				}
			}
		}
	}
	 public void draw(Graphics g, Sprite sprite) {
		 if(sprite != null && effectAniID > 0) {
			 int offx = GameHandler.scene.getOffx();
			 int offy = GameHandler.scene.getOffy();
			 // Scene offsets are subtracted to turn the sprite's world position into a screen
			 // position.
			 effectAnimation.draw(g, sprite.getX() - offx, sprite.getY() - offy);
	    }
	 }
	 
	 public void draw(Graphics g, int showx,int showy) {
		 if(effectAniID > 0) {
			 // The draw point sits half the maximum width to the right of showx and the full
			 // maximum height below showy.
			 effectAnimation.draw(g, effectAnimation.getMaxWidth() / 2 + showx, effectAnimation.getMaxHeight() + showy);
	    }
	 }
	 
	 public void update() {
		 if(effectAniID > 0) {
			 effectAnimation.update();
			 if(effectAnimation.isOver) {
				 effectAniID = -1;
			 }
		 
		 }
	 }
	 /**
	  * 特效动作是否播放完毕
	  */
	 public boolean isOver() {
		  return effectAniID <= 0;  
	 }

}
