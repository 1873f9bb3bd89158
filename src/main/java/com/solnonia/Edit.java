/*
 * Text edit field that paints a colour-effect rectangle behind its content under a clip.
 */
package com.solnonia;

import com.solnonia.message.GameHandler;
import com.cyvolia.kvm.engine.part.PartEditText;
import com.cyvolia.kvm.platform.Graphics;

class Edit extends PartEditText{
	static final int MAX_COUNT=6;
	
	int maxSize;

	void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}

	@Override
	public void paintComponent(Graphics g, int showx, int showy, int footIndex) {
        // The clip is cleared afterwards so that later drawing is not confined to this field.
        g.setClip(showx, showy, width + 1, height + 1);//裁剪区域
        GameHandler.paintColorEffect.paintRect(g, 0x00FFFFFF,showx, showy, width, height);
        super.paintComponent(g, showx, showy, footIndex);
         g.clearClip();
	}

}
