/*
 * A button 130 pixels wide, of button type 2 and in GeneralInfoWindow's shared button group, that
 * shows a general's name in the colour COLOR_TYPE maps from that general's colorType, and records
 * whether that general's info has been requested.
 */
package com.solnonia.general;

import com.solnonia.model.GeneralInfo;
import com.solnonia.net.message.LogicQueryInfoHandler;
import com.solnonia.tool.DefaultButton;

class GeneralButton extends DefaultButton
{
	final GeneralInfo generalInfo;
	/**
	 * 是否已请求武将信息
	 */
	boolean isRequestGeneralInfo;
	
	public GeneralButton(GeneralInfo lgc)
	{
		this.generalInfo = lgc;
		setButtonGroup(GeneralInfoWindow.BUTTON_GROUP);
		setButtonType((byte) 2);
		int color=LogicQueryInfoHandler.COLOR_TYPE.get(lgc.general.colorType);
		setText(lgc.general.name,0,color);
		setPngc(3704,2142);
		setSize(130, getHeight());
	}
	public void clearCache()
	{
		this.isRequestGeneralInfo = false;
	}
}
