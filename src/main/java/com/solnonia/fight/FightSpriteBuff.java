/*
 * Holds one buff icon frame index and draws that frame from a shared icon strip; set arms it, and
 * setOver stores -1 so paint draws nothing.
 */
package com.solnonia.fight;

import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

public class FightSpriteBuff {

	boolean over = false;
	
	int buffIconIndex;
	public void set(int buffIconIndex){
		this.buffIconIndex = buffIconIndex;
		over = false;
	}
	
	public void paint(Graphics g, int buffIconX, int buffIconY, int objHeadX, int objHeadY){
		if(buffIconIndex!=-1){
			Pngc icon = ResManager3.getPngc(2326);
			if(icon != null){
				try {
					// The stored index is one-based, so index 1 draws clip 0 of the strip.
					icon.paintClip(g, buffIconX, buffIconY, buffIconIndex - 1, 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public void setOver(){
		over = true;
		buffIconIndex = -1;
	}

}
