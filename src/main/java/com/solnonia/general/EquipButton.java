/*
 * Equipment slot button that takes the place of a layout component and marks upgradeable items
 * with an icon.
 */
package com.solnonia.general;

import com.solnonia.itempack.Item;
import com.solnonia.tool.Tools;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

/**  
 * <p>Title 装备格子</p>   
 * <p>Description 武将装备面板使用</p>		*/
class EquipButton extends PartButton
{
	/**
	 * 构造函数
	 * @param nativeRes 格子位置所在的组件
	 */
	public EquipButton(Component nativeRes)
	{
		//添加装备格子
		setPosition(nativeRes.getX(), nativeRes.getY());
		// Joining the placeholder's parent keeps the copied coordinates in the space the
		// placeholder used.
		nativeRes.getParent().add(this);
	}
	
	@Override
	public void paintComponent(Graphics g, int showx, int showy, int frame)
	{
		super.paintComponent(g, showx, showy, frame);
		if(userDate!=null)
		{
			// userDate must hold an Item here; the icon shows when Tools.existSameBit finds bit 32
			// in useType, drawn 5 pixels in from the bottom-right corner.
			Item equip = ((Item)userDate);
			//如果有升级标致
			if(Tools.existSameBit(equip.useType, (byte) 32))
			{
				Pngc up = ResManager3.getPngc(2880);
				if(up!=null)
					up.paint(g, showx+width-up.getWidth()-5,showy+height-up.getHeight()-5, 0);
			}
		}
	}
}
