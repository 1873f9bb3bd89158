/*
 * Shows a ranking window for activities, with one tab per ranking kind and a scrolling list of
 * rank rows for the selected tab. Data arrives in two steps from the game server. A request with
 * code 1881 returns the title and tab definitions, which are read into PTopListPane objects.
 * Requests with code 1882 plus a tab's type byte return that tab's rows. A pane keeps its rows
 * once loaded and flags them with inData; close() clears that flag so that a tab tap after
 * reopening asks the server for fresh rows.
 */
package com.solnonia.story;

import com.solnonia.DialogWindow;
import com.solnonia.KnightGameLogic;
import com.solnonia.core.PublicData;
import com.solnonia.csdn.ranking.NumberPngc;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.PartBSDoc;
import com.solnonia.tool.TabButton;
import com.solnonia.tool.Tools;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

public class PublicTopWin extends Window {

	/**
	 * Window heading, replaced by the server-sent title in SM_SEND_ACTIVITY_INIT_DATA.
	 */
	String title = null;

	PartScroller scroller = null;

	PartBSDoc pd = null;
	
	TabButton tab = null;

	/**
	 * Horizontal strip (scroll type 0, no bar) that holds each pane's tab button.
	 */
	PartScroller tabScroller = null;
	
	/**
	 * One pane per tab, in server order; a tab button's touch id is its index in this array.
	 */
	PTopListPane[] listPanes = null;
	
	/**
	 * Pane whose rows are in scroller and whose tab is drawn selected; its titles string labels
	 * the value column and its help text feeds the help link.
	 */
	PTopListPane selectPTopListPane = null;
	
	PartButton closeButton;
	
	public PublicTopWin() {
		setSize(800, 480);
		setPositionCenter();
		if (closeButton == null) {
			closeButton = new PartButton();
			closeButton.setSize(80, 80);
			// Pins the 80x80 button to the top-right corner: x = 800 - 80 = 720.
			closeButton.setPosition(width - closeButton.getWidth(), 0);
			add(closeButton);
		}
		title = "活动排行榜";
		scroller = new PartScroller();
		scroller.setPosition(35, 125);
		// Leaves 35 px margins at each side and room for the header row above and the help link
		// below: 730 x 280 on the 800 x 480 window.
		scroller.setSize(width - 70, height - 200);
		add(scroller);
		tabScroller = new PartScroller();
		tabScroller.setSize(500, 65);
		tabScroller.setPosition(210, 15);
		tabScroller.setScrollType(0);
		tabScroller.setShowScrollBar(false);
		add(tabScroller);
	}
	
	
	@Override
	public void close() {
		// Keeps each pane's rows but marks them stale, so the next tap on its tab in onTouchUp
		// requests them again from the server.
		if(listPanes!=null){
			for (int i=0; i<listPanes.length; i++) {
				listPanes[i].inData = false;
			}
		}
	}
	
	public void SM_SHOW_ACTIVITY_TOPWIN() {
		// Before any tab definitions exist, only the init request is sent;
		// SM_SEND_ACTIVITY_INIT_DATA shows the window once the answer arrives.
		if(listPanes==null||listPanes.length==0){
			MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(1881);
			NetHandler.instance.sendMessageToGameServer(mos);
			PublicData.waitWindow.showCenter();	
		}else{
			// With tabs already known, the first tab's rows are requested again and the window is
			// shown at once; the reply selects that pane.
			MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(1882);
			mos.writeByte(listPanes[0].type);	//first pane!
			NetHandler.instance.sendMessageToGameServer(mos);
			PublicData.waitWindow.showCenter();
			showCenter();
		};
	}
	
	
	public void SM_SEND_ACTIVITY_INIT_DATA(MessageInputStream mis) {
		title = mis.readUTF();
		// The tab count is a signed byte; that many tab records follow, in the order
		// PTopListPane.inTitles reads them.
		byte size = mis.readByte();
		listPanes = new PTopListPane[size];
		for (int i=0; i<size; i++) {
			listPanes[i] = new PTopListPane();
			listPanes[i].inTitles(mis, i);
			tabScroller.add(listPanes[i].buttonName);
		}
		// One row with up to 32767 columns lays the tab buttons out side by side.
		tabScroller.setRowCol(1, 32767, 20, 10);
		tabScroller.setScrollType(0);
		// The first pane has no rows yet, so setSelectPTopListPane sends its 1882 request.
		if (size > 0) {
			setSelectPTopListPane(listPanes[0]);
		}
		if (isVisible()==false) {
			showCenter();
		}
		DialogWindow.closeAllDialog();
	}

	public void SM_SEND_ACTIVITY_TOP_DATA(MessageInputStream mis) {
		// Rows are routed by the type byte, not by tab index, and listPanes must already be filled
		// by SM_SEND_ACTIVITY_INIT_DATA; a type matching no pane leaves its rows unread.
		int type = mis.readByte();
		for (int i=0; i<listPanes.length; i++) {
			PTopListPane pTopListPane= listPanes[i];
			if(pTopListPane.type==type){
				pTopListPane.inContents(mis);
				setSelectPTopListPane(pTopListPane);
				break;
			}
		}
		DialogWindow.closeAllDialog();
	}
	
	@Override
	public void onTouchUp(Component c, MotionEvent e) {
		if (c == closeButton) {
			this.show(false);
			return;
		}
		if (c instanceof DefaultButton) {
			DefaultButton db = (DefaultButton) c;
			// Rank rows set touch id -1 in their constructor, so only tab buttons get past this
			// check.
			if (db.getTouchId()==-1) {
				return;
			}
			int index = db.getTouchId();
			db.setSelect(true);
			PTopListPane stlp = listPanes[index];
			// Unloaded or stale panes are fetched, and the server reply then selects the pane, so
			// the display switches only when the data arrives.
			if(!stlp.inData){
				MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(1882);
				mos.writeByte(stlp.type);
				NetHandler.instance.sendMessageToGameServer(mos);
				PublicData.waitWindow.showCenter();
			}else{
				setSelectPTopListPane(stlp);
			}
		}else if(e.getX()>=getX()+getWidth()-120&&e.getY()>=getY()+getHeight()-55){
			if(selectPTopListPane!=null&&selectPTopListPane.help!=null&&selectPTopListPane.help.length()>0){
				PublicData.tiWindow.setDocText(selectPTopListPane.help);
				PublicData.tiWindow.showCenter();
			}
		}
	}
	
	/**
	 * Needs a non-null pane; rows are added to scroller again on each switch and their selection
	 * is cleared.
	 */
	void setSelectPTopListPane(PTopListPane lp){
		if(selectPTopListPane!=null){
			selectPTopListPane.buttonName.setSelect(false);
		}
		selectPTopListPane = lp;
		selectPTopListPane.buttonName.setSelect(true);
		scroller.removeAll();
		// Loaded rows take priority over the inData flag, so stale rows left after close() still
		// show here until a tab tap refreshes them.
		if(lp.lists!=null){
			for (int i=0; i<lp.lists.length; i++) {
				scroller.add(lp.lists[i]);
				lp.lists[i].setSelect(false);
			}
			// Up to 32767 rows in one column, scrolled vertically.
			scroller.setRowCol(32767, 1);
			scroller.setScrollType(1);
		}else if(!lp.inData){
			MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(1882);
			mos.writeByte(lp.type);
			NetHandler.instance.sendMessageToGameServer(mos);
			PublicData.waitWindow.showCenter();
		}
	}
	
	
	
	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		super.paintComponent(g, showx, showy, frame);
		Pngc p = ResManager3.getPngc(4334);
		if (p != null) {
			p.paint(g, showx, showy, 0);
		}
		if (title != null) {
			Tools.drawWindowTitle(g, title, showx + 10, showy + 17, 0);
		}
		Pngc pngc = ResManager.getInstance().getPngc(2875);
		if (pngc != null) {
			pngc.paint(g, showx + (width - pngc.getWidth()) / 2, showy + 80, 0);
		}
		// An empty scroller means the selected pane has no rows, so the placeholder text is drawn
		// at the window centre instead of the column headers.
		if (scroller.getComponentCount() < 1) {
			KnightGameLogic.drawBString(g, "暂无数据", showx + width / 2, showy
					+ height / 2, 1, 0, -1);
		}else{
			g.setColor(0xffaa2f);
			// Label x positions 40, 110, 230 and 520 match the rank number at 15 and the name,
			// value and item centres used in RankEntryButton.setValue.
			g.drawString("排名", showx + 40, showy + 90, 0);
			g.drawString("玩家名称", showx + 110, showy + 90, 0);
			if(selectPTopListPane!=null)
				g.drawString(selectPTopListPane.titles, showx + 230, showy + 90, 0);
			g.drawString("获得奖励", showx + 520, showy + 90, 0);
			// The help link and its underline sit at the same width-120, height-55 corner that
			// onTouchUp tests for taps.
			g.drawString("帮助说明", width + showx - 120, height + showy - 55, 0);
			g.drawLine(width + showx - 123, height + showy - 55 + g.getFont().getHeight(), width + showx - 43, height + showy - 55 + g.getFont().getHeight());
			Pngc pg = ResManager3.getPngc(1850);
			if (pg != null) {
				// The same separator image is drawn above and below the scroller, 5 px outside it.
				pg.paint(g, showx+(width - pg.getWidth()) / 2, scroller.getY()+showy-5, 0);
				pg.paint(g, showx+(width - pg.getWidth()) / 2, scroller.getY()+showy+scroller.getHeight()+5,0);
			}
		}
	}

	/**
	 * Paints the header image at its own origin and the empty-list text while the outer scroller
	 * has no rows.
	 */
	class EmptyDataPart extends Part {

		@Override
		protected void paintComponent(Graphics g, int showx, int showy, int frame) {
			Pngc pngc = ResManager.getInstance().getPngc(2875);
			if (pngc != null) {
				pngc.paint(g, showx, showy, 0);
			}
			if (PublicTopWin.this.scroller.getComponentCount() < 1) {
				KnightGameLogic.drawBString(g, "暂无数据", showx + width / 2, showy
						+ height / 2, 1, 0, -1);
			}		
		}
		
	}
	
	
	
	class RankEntryButton extends DefaultButton{
		long roleID;
		String roleName;
		NumberPngc indexPngc = null;
		PartDoc nameDoc = null;
		PartDoc valueDoc = null;
		PartDoc itemsDoc = null;
		/**
		 * Rows alternate: even indices in inContents get a background image, odd ones none.
		 */
		public RankEntryButton(boolean hasBg) {
			if(hasBg)
				setPngc(2590, 3617);
			else
				setPngc(-1, 3617);
			indexPngc = new NumberPngc();
			indexPngc.setPngc(3932);
			// Sizes the number part to one tenth of the image width.
			indexPngc.setSize(indexPngc.getWidth()/10, indexPngc.getHeight());
			add(indexPngc);
			nameDoc = new PartBSDoc();
			valueDoc = new PartBSDoc();
			itemsDoc = new PartBSDoc();
			add(nameDoc);
			add(valueDoc);
			add(itemsDoc);
			// Touch id -1 makes the window's onTouchUp ignore row taps; those are handled in
			// onTouchEvent instead.
			touchId = -1;
		}
		public void inMessage(MessageInputStream mis) {
			// Each row reads a rank short and a role id long. Role id -1 marks an empty slot
			// followed by one placeholder string, and any other id is followed by name, value and
			// items strings. Reading exactly this layout keeps the shared stream aligned for the
			// next row.
			int topi = mis.readShort();	//topi
			long rid = mis.readLong();	//roleid
			if(rid==-1){	//empty!
				setValue(topi, rid, mis.readUTF());
			}else{
				setValue(topi, rid, mis.readUTF(), mis.readUTF(), mis.readUTF());//name, value, items
			}
		}
		
		public void setValue(int index, long roleid, String noinfo){
			roleID = roleid;
			indexPngc.setNumber(index);
			indexPngc.setPosition(15, (height-indexPngc.getHeight())/2);
			nameDoc.setTextOrDoc(noinfo);
					// The placeholder is centred on the screen centre x rather than on the name
					// column.
					nameDoc.setPosition(Knight.getCenterX()-nameDoc.getWidth()/2, (height-nameDoc.getMaxHeight())/2);
		}
		
		@Override
		protected void paintChildren(Graphics g, int showx, int showy, int frame) {
			super.paintChildren(g, showx, showy, frame);
			g.setColor(0xffffff);
			// Draws a white underline under whatever text nameDoc holds, after the children so
			// that it lies on top.
			g.drawLine(nameDoc.getX()+showx, nameDoc.getY()+showy+nameDoc.getHeight(), nameDoc.getWidth()+showx+nameDoc.getX(), nameDoc.getY()+showy+nameDoc.getHeight());
		}
		
		public void setValue(int index, long roleid, String name, String value, String item){
			roleID = roleid;
			roleName = name;
			indexPngc.setNumber(index);
			indexPngc.setPosition(15, (height-indexPngc.getHeight())/2);
			nameDoc.setTextOrDoc(name);
			// Name, value and items are centred on x 110, 230 and 520, under the header labels;
			// for example, a 60 px wide name starts at 110 - 30 = 80.
			nameDoc.setPosition(110-nameDoc.getWidth()/2, (height-nameDoc.getMaxHeight())/2);
			valueDoc.setTextOrDoc(value);
			valueDoc.setPosition(230-valueDoc.getWidth()/2, (height-valueDoc.getHeight())/2);
			itemsDoc.setTextOrDoc(item, 400);
			itemsDoc.setPosition(520-itemsDoc.getWidth()/2, (height-itemsDoc.getHeight())/2);
			valueDoc.setVisible(true);
			itemsDoc.setVisible(true);
		}
		
	@Override
		public boolean onTouchEvent(MotionEvent e) {
			boolean tr = super.onTouchEvent(e);
			// A touch with action 1 on the left half of the screen opens the role menu, but only
			// for real players, since empty slots keep id -1.
			if(e.getAction()==1&&e.getX()<Knight.getCenterX()&&roleID!=-1){
				GameHandler.roleInfoMenu.show(roleID, roleName);
			}
			return tr;
		}
	}
	
	/**
	 * Per-tab state: the tab button, the type byte used in 1882 requests and replies, the
	 * value-column title, the help text and the loaded rows.
	 */
	class PTopListPane{
		
		DefaultButton buttonName;
		byte type = 0;
		RankEntryButton[] lists = null;
		String titles = null;
		String help = null;
		boolean inData = false;
		
		/**
		 * Reads one tab record in stream order: type, button label, value-column title and help
		 * text; index becomes the button's touch id.
		 */
		public void inTitles(MessageInputStream mis, int index){
			type = mis.readByte();
			buttonName = new DefaultButton(mis.readUTF());
			buttonName.setPngc(3584, 2824);
			buttonName.setTouchId(index);
			titles = mis.readUTF();
			help = mis.readUTF();
		}
		
		public void inContents(MessageInputStream mis){
			// The row count is a signed byte; each row is sized 20 px narrower than scroller, and
			// the pane is flagged as loaded only after all rows are read.
			lists = new RankEntryButton[mis.readByte()];
			for (int i=0; i<lists.length; i++) {
				if(lists[i]==null)
					lists[i] = new RankEntryButton(i%2==0);
				lists[i].inMessage(mis);
				lists[i].setSize(scroller.getWidth()-20, lists[i].getHeight());
			}
			inData = true;
		}
		
	}
	
}
