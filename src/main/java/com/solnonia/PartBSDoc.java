/*
 * PartDoc whose text parts are PartTextBS in colour 0x00FFE014 at size 22; its plain-text setter
 * lays the text out in a size-22 font with unlimited width.
 */
package com.solnonia;

import com.solnonia.tool.PartTextBS;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.platform.Font;

/**
 * 字有阴影实现
 *
 */
class PartBSDoc extends PartDoc{

	@Override
	public PartText getPartText() {
		PartTextBS p = new PartTextBS();
		p.fontColor = 0x00FFE014;
		p.setFontSize(22);
		return p;
	}

	@Override
	public void setTextDoc(String text) {
		setTextDoc(Font.getSizeFont(22),text, Integer.MAX_VALUE,0);
	}
	

}
