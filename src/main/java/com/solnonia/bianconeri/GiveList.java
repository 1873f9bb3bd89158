/*
 * A prize-list window with a centred title, a vertical scroller for entries and a count line. Its
 * layout is built once and re-centred on each init, and setCountDoc re-centres the count line
 * horizontally after its text changes.
 */
package com.solnonia.bianconeri;

import com.solnonia.ui.SkinWindow;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.part.PartText;

/**获奖列表**/
class GiveList extends SkinWindow {

	private PartText text_title = new PartText("获奖列表");
	
	PartScroller part_docs = new PartScroller();
	
	
	private PartDoc doc_count = new PartDoc();
	
	private boolean isInit;
	
	public GiveList() {
		
	}
	
	@Override
	public void close() {
		
	}

	@Override
	public void init() {
		if (!isInit) {
			setSize(450, 300);			
			text_title.setPosition((width - text_title.getWidth()) / 2, 10);
			add(text_title);

			part_docs.setSize(width - 50, height - 90);
			part_docs.setPosition((width - part_docs.getWidth()) / 2, 75);
			part_docs.setScrollType(1);
			part_docs.setRowCol(Integer.MAX_VALUE, 1, 0, 10);
			add(part_docs);
			
			
			doc_count.setPosition(45, 40);
			add(doc_count);
			
			isInit = true;
		}
		setPositionCenter();
	}
	
	void setCountDoc(String str) {
		doc_count.setTextOrDoc(str);
		// The width is known only after the text is set, so the line is centred after
		// setTextOrDoc.
		doc_count.setPosition((width - doc_count.getWidth()) / 2, 40);
	}
}
