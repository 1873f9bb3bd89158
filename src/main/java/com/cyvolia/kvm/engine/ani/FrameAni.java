package com.cyvolia.kvm.engine.ani;

import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

/** 帧画面动画  单帧覆盖  */
public class FrameAni {

	Pngc pngc = null;
	int index = 0;
	int count = 0;

	public void setPngc(Pngc data) throws IllegalAccessException {
		int clipCount = data.getClipCount();
		// A pngc without clips is rejected before pngc is replaced.
		if (clipCount <= 0) {
			throw new IllegalAccessException("设置的pngc没有被切割，无法创建帧动画！");
		}
		pngc = data;
		index = 0;
		count = clipCount;
	}
	
	/** showx, showy 实际需要显示的中心坐标  */
	public void paint(Graphics g, int showx, int showy) {
		// Offsets by half the clip size so that showx, showy is the center.
		pngc.paintClip(g, showx - pngc.getClipw(index) / 2, showy - pngc.getCliph(index) / 2, index, 0);
	}
	
	/** 更新动画帧  */
	public void update() {
		index++;
		// Loops back to the first clip.
		if (index >= count) {
			index = 0;
		}
	}
}
