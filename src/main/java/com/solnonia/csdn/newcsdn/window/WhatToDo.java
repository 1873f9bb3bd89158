/*
 * Shows a two-level shortcut menu. Category buttons (Entry) fill the left scroller, and selecting
 * one fills the right scroller with that category's Entry_Entry rows. Touching a row or its button
 * asks PublicShowWindow to open the function window for the row's functionID. On success the
 * enclosing window is hidden. Otherwise the row's noOpenInfo message is shown. setInParent must
 * run before rows are added, because row widths come from rightScroller's size.
 */
package com.solnonia.csdn.newcsdn.window;

import com.solnonia.InfoDialog;
import com.solnonia.PublicShowWindow;
import com.solnonia.message.GameHandler;
import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.PartBSDoc;
import com.cyvolia.kvm.engine.part.Button;
import com.cyvolia.kvm.engine.part.ButtonGroup;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;
import com.cyvolia.util.FontXML;

import java.util.ArrayList;

public class WhatToDo extends Part {
	Entry entry;
	Entry_Entry entry_Entry;
	PartScroller leftScroller = new PartScroller();
	PartScroller rightScroller = new PartScroller();
	ButtonGroup leftGroup = new ButtonGroup();
	ButtonGroup rightGroup = new ButtonGroup();
	WhatToDo()
	{
		leftScroller.setShowScrollBar(false);
	}
	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		int color =0xe9b626;
		GameHandler.paintColorEffect.paintRoundRect(g, color, leftScroller.getX()+showx-5, leftScroller.getY()+showy-5, leftScroller.getWidth()+5, leftScroller.getHeight()+5);
		GameHandler.paintColorEffect.paintRoundRect(g, color, rightScroller.getX()+showx-2, rightScroller.getY()+showy-5, rightScroller.getWidth()+10, rightScroller.getHeight() + 5);
	}

	/**
	 * Re-touching the current category returns false without rebuilding. Rows and their child
	 * buttons always trigger the jump.
	 */
	boolean onTouchUp(Component c,MotionEvent e)
	{
		boolean is = false;
		if(c instanceof Entry)
		{
			if(entry != c)
			{
				entry = (Entry)c;
				rightScrollerAddButton(entry);
				is = true;
			}
		}else if(c instanceof Entry_Entry )
		{
			entry_Entry = (Entry_Entry)c;
			execJump(entry_Entry);
			is = true;
		}else if(c.getParent() instanceof Entry_Entry)
		{
			entry_Entry = (Entry_Entry)c.getParent();
			execJump(entry_Entry);
			is = true;
		}
		return is;
	}
	private void execJump(Entry_Entry ee)
	{
		// A false return means the function window was not opened, so the row's own message is
		// shown and the menu stays open.
		if(!PublicShowWindow.jumpWindowForFunctionID(ee.functionID))
			InfoDialog.addInfoShowCenter(ee.noOpenInfo);
		else
			GameHandler.newCsdn.show(false);
	}


	void releaseLeft()
	{
		leftScroller.removeAll();
		leftGroup.removeAll();
	}

	/**
	 * Callers clear with releaseLeft, add the categories, then call setLeftScrollerLayout so the
	 * layout covers all of them.
	 */
	void leftScrollerAddButton(Entry e)
	{
		leftScroller.add(e);
		e.setButtonGroup(leftGroup);
	}
	void setLeftScrollerLayout()
	{
		leftScroller.setScrollType(1);
		leftScroller.setRowCol(Integer.MAX_VALUE, 1, 10, 10);
	}

	void releaseRight()
	{
		rightScroller.removeAll();
		rightGroup.removeAll();
	}
	void setRightScrollerLayout()
	{
		rightScroller.setScrollType(1);
		rightScroller.setRowCol(Integer.MAX_VALUE, 1);
	}
	void rightScrollerAddButton(Entry e)
	{
		// Rows are owned by their Entry and reused. Clearing first detaches the previous
		// category's rows before this category's rows are sized and added again.
		releaseRight();
		for(int i = 0 ; i < e.buttons.size() ; i++)
		{
			Entry_Entry data = e.buttons.get(i);
			// Row height follows the icon image plus 10. The text wraps at half the row width plus
			// 20. The button is right-aligned 15 pixels in: with a 565-wide row and a 100-wide
			// button, it sits at x=450.
			data.setSize(rightScroller.getWidth(), ResManager3.getPngc(data.icon).getHeight()+10);
			String text = FontXML.FontXML(data.title, 0xFFAA2F) + FontXML.newLine()
			+ FontXML.FontXML(data.info, -1);
			data.infoDoc.setTextOrDoc(text, data.getWidth()/2+20);
			data.button.setPosition(data.getWidth()-data.button.getWidth()-15, (data.getHeight()-data.button.getHeight())/2);
			rightScroller.add(data);
			data.setButtonGroup(rightGroup);
		}
		setRightScrollerLayout();
	}
	void setInParent(Component parent)
	{
		if(parent.indexOf(this) == -1)
		{
			parent.add(this);
			setSize(parent.getWidth(), parent.getHeight());
			setPosition(0, 0);
			add(leftScroller);
			add(rightScroller);
			// For an 800x480 parent, the left scroller is 180x460 at x=20 and the right one is
			// 565x460 at x=220.
			leftScroller.setSize(width/4-20, height-20);
			rightScroller.setSize(width/4*3-35, height-20);
			leftScroller.setPosition(20, 10);
			rightScroller.setPosition(width/4+20, 10);
		}
	}
	static class Entry extends DefaultButton
	{
		ArrayList<Entry_Entry> buttons = new ArrayList<Entry_Entry>();
		Entry(String text)
		{
			super(text);
			setPngc(2593, 3268);
			// Every category button has a fixed width of 165, whatever its text length.
			setSize(165, height);
		}
	}
	static class Entry_Entry extends Button
	{
		final short functionID;
		final DefaultButton button = new DefaultButton();
		final PartDoc infoDoc;
		final int icon;
		final String title;
		final String info;
		final String noOpenInfo;
		Entry_Entry(String name,short functionID,int icon,String title,String info,String noOpenInfo)
		{
			this.button.createButton7(name);
			this.button.setSize(100, this.button.getHeight());
			this.functionID = functionID;
			// An icon id of 0 or less falls back to resource 2954.
			this.icon = icon <= 0 ? 2954 : icon;
			this.infoDoc = new PartBSDoc();
			this.title = title;
			this.info = info;
			this.noOpenInfo = noOpenInfo;
			add(this.button);
		}
		@Override
		protected void paintComponent(Graphics g,int showx,int showy,int frame)
		{
			if(isDrawSelect())
				ResManager3.getPngc(3617).fill3x3(g, showx, showy-5, width+5, height+10);
			Pngc bg = ResManager3.getPngc(2104);
			// The background image sits 10 pixels in from the left. The icon is centered on it,
			// and the text starts 20 pixels past the icon's width.
			bg.paint(g, showx+10, ((height-bg.getHeight())/2+showy), 0);
			Pngc iconp = ResManager3.getPngc(icon);
			iconp.paint(g, (showx+10+(bg.getWidth()-iconp.getWidth())/2), (height-iconp.getHeight())/2+showy, 0);
			infoDoc.paint_(g,showx+10+20+iconp.getWidth(), (height-infoDoc.getMaxHeight())/2+showy, frame);
			Pngc l = ResManager3.getPngc(2443);
			l.paint(g, (width-l.getWidth())/2+showx, height+showy, 0);
		}
	}

}
