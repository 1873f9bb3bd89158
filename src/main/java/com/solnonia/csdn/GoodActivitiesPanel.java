/*
 * Shows the good-activities panel: a scrolling list of entries on the left and, on the right, a
 * detail area for the selected entry. CM_ENTRYS sends a request and shows a wait dialog. SM_ENTRYS
 * reads the reply, lays out the panel against its parent, rebuilds the list, selects the first
 * entry and closes the dialog. Selecting an entry fills the detail scroller with its info texts
 * and its optional jump button. Pressing that button hides the activity window and jumps to the
 * entry's function.
 */
package com.solnonia.csdn;

import com.solnonia.DialogWindow;
import com.solnonia.KnightGameLogic;
import com.solnonia.PublicShowWindow;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.PartBSDoc;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.part.ButtonGroup;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

public class GoodActivitiesPanel extends Part {

	/**
	 * Set true once a reply has been processed. ActivityWindow clears it on close so the next
	 * visit requests again.
	 */
	boolean requestEntrys;

	Entry selectEntry;

	PartScroller entryScroller = new PartScroller();
	ButtonGroup bg = new ButtonGroup();
	Part panel = new Part();
	PartScroller entryDataScroller = new PartScroller();

	public GoodActivitiesPanel() {
		add(entryScroller);
		add(panel);
	}

	/**
	 * Returns true only when a different entry becomes selected. A press on the selected entry's
	 * jump button hides the window and jumps, but returns false.
	 */
	boolean onTouchUp(Component c, MotionEvent e) {
		boolean changed = false;
		if (c instanceof Entry) {
			if (selectEntry != c) {
				selectEntry = (Entry) c;
				setSelectEntryData(selectEntry);
				changed = true;
			}
		} else if (selectEntry != null
				&& (c == selectEntry.button)) {
			GameHandler.activityWindow.show(false);
			PublicShowWindow.jumpWindowForFunctionID(selectEntry.functionId);
		}
		return changed;
	}

	void setSelectEntryData(Entry e) {
		if (e != null) {
			panel.removeAll();
			entryDataScroller.removeAll();
			// Each info string becomes its own text block, wrapped to the detail scroller's width
			// minus 5.
			for(int i=0;i<e.infos.length;i++){
				String info=e.infos[i];
				PartBSDoc infodDoc=new PartBSDoc();
				infodDoc.setTextOrDoc(info, entryDataScroller.getWidth()-5);
				entryDataScroller.add(infodDoc);
			}
			if (e.button != null) {
				panel.add(e.button);
				// The jump button is centred horizontally at the panel's bottom edge. The
				// scroller, 70 px shorter than the panel, leaves room for it.
				e.button.setPosition((panel.getWidth() - e.button.getWidth())/2, panel.getHeight() - e.button.getHeight());
			}
			panel.add(entryDataScroller);
			entryDataScroller.setScrollType(1);
			entryDataScroller.setRowCol(Integer.MAX_VALUE, 1,0,5);
			// Highlights the matching button in the group. This relies on entries being added to
			// the scroller and to the group in the same order.
			int index = entryScroller.indexOf(e);
			if(index!=-1){
				bg.get(index).setSelect(true);
			}
		}
	}

	/**
	 * The entry list takes a quarter of the parent's width. For a 773x375 parent: the list is
	 * 193x350 at (15,15), the panel is 193*3-30 = 549 by 360 at (208,15), and the detail scroller
	 * is 519x290 at (15,5) inside the panel.
	 */
	void setReference(Component reference) {
		if(reference!=null){
			entryScroller.setSize(reference.getWidth() / 4, reference.getHeight() - 25);
			entryScroller.setPosition(15, 15);
			entryScroller.setScrollType(1);
			entryScroller.setRowCol(Integer.MAX_VALUE, 1,0,10);
			
			panel.setSize(reference.getWidth() / 4 * 3 - 30, reference.getHeight()-15);
			panel.setPosition(entryScroller.getWidth() + 15, 15);
			
			entryDataScroller.setSize(panel.getWidth()-30, panel.getHeight()-70);
			entryDataScroller.setPosition(15, 5);
		}
	}

	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		Pngc pngc=ResManager3.getPngc(2443);
		if (pngc != null) {
			pngc.paint(g, (width - pngc.getWidth()) / 2 + showx+100, height + showy-58,
					0);
		}
		if(entryScroller.getComponentCount()<1){
			// Shown while no entries are loaded, for example before the first reply.
			KnightGameLogic.drawBString(g,"暂无数据",showx+width/2,showy+height/2, 3, 0, 0xFFFFFFff);
		}
	}

	void CM_ENTRYS() {
		MessageOutputStream mos = LogicServerMessHandler
				.createLogicMessage(12006);
		NetHandler.instance.sendMessageToGameServer(mos);
		DialogWindow.showWaitDialog();
	}

	void SM_ENTRYS(MessageInputStream mis) {
		setReference(getParent());
		entryScroller.removeAll();
		bg.removeAll();

		short functionId;

		// Records repeat until a short of -1. A positive ID is followed by a button name; ID 178
		// uses fixed images instead of that name. An ID of zero or below (other than -1) has no
		// name and no jump button. Every record then has the entry text and four info strings.
		while ((functionId = mis.readShort()) != -1) {
			DefaultButton db = null;
			if (functionId > 0) {
				db = new DefaultButton();
				String name = mis.readUTF();
				if (functionId == 178) {
					db.setPngc(5063, 2166);
				} else {
					db.createButton7(name);
				}
			}
			String text = mis.readUTF();
			Entry e = new Entry(text, functionId);
			e.infos=new String[4];
			// Replaces the Entry's default button, so entries with a non-positive ID have a null
			// button and no jump.
			e.button = db;
			e.setSize(entryScroller.getWidth()-10,e.getHeight());
			entryScroller.add(e);
			e.setButtonGroup(bg);
			e.infos[0]=mis.readUTF();
			e.infos[1]=mis.readUTF();
			e.infos[2]=mis.readUTF();
			e.infos[3]=mis.readUTF();
		}
		if (entryScroller.getComponentCount() > 0) {
			selectEntry = (Entry) entryScroller.getComponent(0);
			setSelectEntryData(selectEntry);
		}
		DialogWindow.closeWaitDialog();
		// Set after the dialog closes, so a reply also marks entries as loaded even if no request
		// was outstanding.
		requestEntrys = true;
	}

	/**
	 * A list button that holds one activity's four info texts, its optional jump button, and the
	 * function ID that button opens.
	 */
	class Entry extends DefaultButton {

		String[] infos;
		
		DefaultButton button = new DefaultButton();

		// 玩家功能Id
		final short functionId;

		/**
		 * @param text 活动名称
		 */
		Entry(String text, short functionId) {
			super(text);
			this.functionId = functionId;
			setPngc(2593, 3268);
		}
	}
}
