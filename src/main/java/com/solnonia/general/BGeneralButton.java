/*
 * Button that paints the shared head background, then the given BattleGeneral on top and, when
 * selected, a frame around both.
 */
package com.solnonia.general;

import com.solnonia.model.GeneralInfo;
import com.cyvolia.kvm.engine.part.Button;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

/**  
 * <p>Title 武将按钮</p>   */
class BGeneralButton extends Button
{
	/** 武将*/
	final BattleGeneral battleGeneral;
	GeneralInfo generalInfo;
	int leftQlValue;
	long resetMoney;
	UpPotential[] upPotentials;
	
	
	
	/** 提示文字*/ 
	String[] tip = new String[4];
	
	
	
	/**
	 * 构造函数
	 * @param battleGeneral 显示的武将, 为null时不可获得焦点
	 */
	public BGeneralButton(BattleGeneral battleGeneral)
	{
		this.battleGeneral = battleGeneral;
		// Turning on isShowFighting lets the general paint its fighting badge; a button with no
		// general cannot take focus.
		if(battleGeneral!=null)
			battleGeneral.isShowFighting = true;
		else
			setFocus(false);
		// Sized from the same background image BattleGeneral.setPngc uses, so the general fills
		// the button exactly.
		Pngc headBG = ResManager3.getPngc(2979);
		setSize(headBG.getWidth(), headBG.getHeight());
		setButtonType((byte) 2);
		
	}
	
	
	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame)
	{
		Pngc headBG = ResManager3.getPngc(2979);
		headBG.paint(g, showx,showy, 0);
		if(battleGeneral!=null)
			battleGeneral.paintComponent(g, showx, showy, frame);
		//选中效果
		if(isSelect())
		{
			Pngc canDown = ResManager.getInstance().getPngc(0xE21);
			// The frame reaches 5 pixels past every edge of the button.
			canDown.fill3x3(g,showx-5, showy-5,width+10,height+10);
		}
	}
	
}
