/*
 * Shows the chat icon at the bottom left, slid up and down by its own scroller, with the two most
 * recent chat lines drawn beside it. addchatInfo stores the newest line in the last of two slots.
 * update() moves the icon and updates each line's doc. BottomTaskManager calls enter and exit to
 * swap it with the task row.
 */
package com.solnonia.gameicon;

import com.solnonia.message.GameHandler;
import com.solnonia.tool.CheckString;
import com.solnonia.tool.PointAccelerateMove;
import com.solnonia.tool.topui.TopUi;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.util.FontXML;

import java.util.ArrayList;

public class ChatIcon extends TopUi {
	/**
	 * Pre-filled with two nulls in the constructor, so set() on the last index always has a slot.
	 */
	ArrayList<PartDoc> showDocTexts = new ArrayList<PartDoc>(2);
	private final PointAccelerateMove scroller;
	PartDoc insertDoc;

	public ChatIcon(short uiFunctionID) {
		super(uiFunctionID);
		pngcId = 1849;
		scroller = new PointAccelerateMove();
		for (int i = 0; i < 2; i++) {
			showDocTexts.add(null);
		}
	}


	protected void paintPngc(Graphics g , int frame){
		GameHandler.paintColorEffect.paintRoundDesignatedArea(g, 125, width - 40, y + 2, Knight.getWidth()/2-width-30,
	            height - 5, 0);
		super.paintPngc(g, frame);
		g.setClip(x, y-10, Knight.getWidth()/2-width, height + 20);
		int temp;
		for (int i = 0; i < showDocTexts.size(); i++) {
			PartDoc pd = showDocTexts.get(i);
			if (pd != null) {
				// Docs taller than one font line get 5 pixels of spacing and single lines get 10.
				// Slot i is drawn at y + temp + (maxHeight + temp) * i.
				if(pd.getMaxHeight()>Font.getDefaultFont().getHeight()){
					temp=5;
				}else{
					temp=10;
				}
				pd.paint_(g, width, y + temp + (pd.getMaxHeight() + temp) * i, frame);
			}
		}
		g.clearClip();
	}

	public void update(int frame) {
		if (visible&&scroller!=null) {
			scroller.update(10);
			setPosition(scroller.getX(), scroller.getY());
			updateDocText(frame);
		}
	}
	
	@Override
	public void init() {
		super.init();
		enter();
	}


	public void enter(){
		// x stays 0 while y moves from just below the screen (screen height plus icon height) to
		// screen height minus icon height.
		scroller.start(true, 0, 0, Knight.getHeight()+height, Knight.getHeight()-height);
	}
	public void exit(){
		scroller.start(false, 0, 0, Knight.getHeight()-height, Knight.getHeight()+height);
	}
	
	public boolean isEnter(){
		return scroller.isEnter();
	}
	public boolean isOver(){
		return scroller.isOver();
	}
	private void updateDocText(int frame) {
		for (int i = 0; i < showDocTexts.size(); i++) {
			if (showDocTexts.get(i) != null)
				showDocTexts.get(i).update(frame);
		}
	}

	public void addchatInfo(String info) {
		// Empty input is skipped, so the slots are left unchanged.
		if (CheckString.stringIsNull(info))
			return;
		insertDoc = new PartDoc();
		// Newlines become "; " so each message stays on one row.
		insertDoc.setTextDoc(info.replaceAll(FontXML.newLine(), "; "));
		CheckString.replaceList(showDocTexts, false);
		showDocTexts.set(showDocTexts.size()-1, insertDoc);
		insertDoc = null;
	}

}
