/*
 * Draws a single line of text with a two-colour offset edge, keeping its own position, font size
 * and colours. Sizes are measured with the same sized font used for drawing. setText or
 * setDefaultText must run first, since paint draws nothing while the text is null or empty.
 */
package com.solnonia.tool;

import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;

public class BGText{
	
	int x,y;
	
	public void setPosition(int x,int y){
		this.x = x;
		this.y = y;
	}
	
	public int getX(){
		return x;
	}
	
	public int getY(){
		return y;
	}
	
	/**
	 * Measured with the stored font size, so the value changes after setText; null text reports
	 * zero.
	 */
	public int getWidth(){
		return text==null?0:Font.getSizeFont(fontSize).stringWidth(text);
	}

	public int getHeight(){
		return text==null?0:Font.getSizeFont(fontSize).getHeight();
	}
	
	
	String text;
	int fontSize;
	int inBgColor,fontColor,outBgColor;
	
	public void setText(String text,int fontSize,int inBgColor,int fontColor,int outBgColor){
		this.text = text;
		this.fontSize = fontSize;
		this.inBgColor = inBgColor;
		this.fontColor = fontColor;
		this.outBgColor = outBgColor;
	}
	
	public void setDefaultText(String text){
		this.setText(text, 20, 0x900e0e, 0xffffff, 0x900e0e);
	}
	
	public void paint(Graphics g,int frame){
		if(!CheckString.stringIsNull(text)){
			g.setFont(Font.getSizeFont(fontSize));
			g.setColor(outBgColor);
			// Outer colour is drawn one pixel left and above, inner colour one pixel right and
			// below, then the main colour on top at x,y.
			g.drawString(text, x-1, y, 0);
			g.drawString(text, x, y-1, 0);
			g.setColor(inBgColor);
			g.drawString(text, x+1, y, 0);
			g.drawString(text, x, y+1, 0);
			g.setColor(fontColor);
			g.drawString(text, x, y, 0);
			// Font and colour are reset so later drawing on the same Graphics does not inherit
			// this text's settings.
			g.setFont(Font.getDefaultFont());
			g.setColor(0xffffff);
		}
	}
	
	public void paint(Graphics g,int x,int y,int frame){
		if(!CheckString.stringIsNull(text)){
			g.setFont(Font.getSizeFont(fontSize));
			g.setColor(outBgColor);
			g.drawString(text, x-1, y, 0);
			g.drawString(text, x, y-1, 0);
			g.setColor(inBgColor);
			g.drawString(text, x+1, y, 0);
			g.drawString(text, x, y+1, 0);
			g.setColor(fontColor);
			g.drawString(text, x, y, 0);
			g.setFont(Font.getDefaultFont());
			g.setColor(0xffffff);
		}
	}
	
}
