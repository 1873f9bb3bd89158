/*
 * Button that, after its normal painting, overlays clip selectIndex of image 2799 at its top-left
 * corner whenever isDrawSelect reports the select state, so buttons sharing that image differ only
 * by clip.
 */
package com.solnonia.general;

import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

/**  
 * <p>Title 带选中显示的按钮</p>   */
class ClipPngcButton extends PartButton
{
	/** 选中*/
	final int selectIndex;
	
	
	/**
	 * 构造函数
	 * @param selectIndex 选中时绘制的切片序号
	 */
	ClipPngcButton(int selectIndex)
	{
		this.selectIndex = selectIndex;
	}
	
	
	@Override
	public void paintComponent(Graphics g, int showx, int showy, int frame)
	{
		super.paintComponent(g, showx, showy, frame);
		if(isDrawSelect())
		{
			Pngc pngc = ResManager.getInstance().getPngc(2799);
			if(pngc!=null)
				pngc.paintClip(g, showx, showy, selectIndex, 0);
		}
	}
	
}
