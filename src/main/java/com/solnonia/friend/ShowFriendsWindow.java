/*
 * Lets the player pick a mail recipient from the friend list or the blacklist held by the friend
 * list pane. addFriendsInMailPane rebuilds a scrolling column of name buttons from that pane's
 * current list. Touching a name closes the window and sets it as the mail target. getFriends
 * clears the pane's cached version for the chosen type and reopens the pane.
 */
package com.solnonia.friend;

import com.solnonia.InfoDialog;
import com.solnonia.mail.MailMessageHandler;
import com.solnonia.message.GameHandler;
import com.solnonia.tool.CheckString;
import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.PartBSDoc;
import com.solnonia.ui.SkinWindow;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.event.TouchAdapter;
import com.cyvolia.kvm.engine.event.TouchListener;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;
import com.cyvolia.util.FontXML;

import java.util.ArrayList;

public class ShowFriendsWindow extends SkinWindow {
	private PartScroller scroller = new PartScroller();
	private PartBSDoc titleDoc = new PartBSDoc();
	private final int row = 10;
	/**
	 * Limits the empty-list notice to the first time it occurs; later empty calls show nothing and
	 * open no window.
	 */
	boolean isFirst = true;
	
	public ShowFriendsWindow() {
	}
	
	public void getFriends(byte showType) {
		
		if (showType == 1) {
			// Type 1 clears the friend version, and every other type clears the blacklist version.
			GameHandler.friendMainWindow.friendListPane.fVersion.clear();
			GameHandler.friendMainWindow.friendListPane.open(showType, false);
		} else {
			GameHandler.friendMainWindow.friendListPane.bVersion.clear();
			GameHandler.friendMainWindow.friendListPane.open(showType, false);
		}
	}
	
	private TouchAdapter listenerClosed = new TouchAdapter(){
		@Override
		public void onTouchUp(Component c, MotionEvent e) {
			show(false);
		} 
	};
	
	public void addFriendsInMailPane(byte type) {
		
		ArrayList<RelationButton> arrays = GameHandler.friendMainWindow.friendListPane.getList(type);
		if (CheckString.listIsNull(arrays)) {
			if (isFirst) {
				InfoDialog.addInfoShowCenter("您还没有好友");
				isFirst = false;
			}
		} else {
			
			removeAll();
			scroller.removeAll();
			
			// Each row is a third of the screen wide and as tall as the first relation button. The
			// scroller shows 10 rows, and the window adds two more row heights for the title and
			// margins.
			int w = Knight.getWidth() / 3;
			int h = arrays.get(0).getHeight();
			
			for (RelationButton rb : arrays) {
				NameText pt = new NameText();
				pt.setFocus(true);
				pt.addTouchListener(L_ADAPTER);
				pt.level = "Lv " + rb.getFriendRole().level;
				pt.name = rb.getFriendRole().roleName;
				pt.setText(pt.name + pt.level);
				
				pt.setSize(w, h);
				scroller.add(pt);
			}
			String s = null;
			// Type 1 titles the list as friends, and every other type titles it as the blacklist.
			if (type == 1) {
				s = "好友列表";
			} else {
				s = "黑名单列表";
			}
			titleDoc.setTextOrDoc(FontXML.FontXML(s, 0xFFF700));
			
			scroller.setSize(w, h * row);
			setSize(w + 20, scroller.getHeight() + h * 2);
			
			scroller.setScrollType(1);
			scroller.setRowCol(1000, 1);
			scroller.setPosition(10, titleDoc.getMaxHeight() + 30);
			// Centering reads the width set just above, so setSize has to come first.
			titleDoc.setPosition((getWidth() - titleDoc.getMaxWidth()) / 2, 5);

			add(titleDoc);
			add(scroller);
			
			showCenter();
		}
		
	}
	
	private final TouchListener L_ADAPTER = new TouchAdapter() {
		@Override
		public void onTouchUp(Component c, MotionEvent e) {
			show(false);
			// Only NameText rows use this listener, so the cast holds.
			NameText pt = (NameText)c;
			MailMessageHandler.getMailWindow().setSendTargetName(pt.name);
		}
		
	};
	
	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		super.paintComponent(g, showx, showy, frame);

		Pngc line = ResManager.getInstance().getPngc(3802);
		if (line != null) {
			int tx = (width - line.getWidth()) / 2;
			// The separator image sits one font line plus 5 pixels below the window top, under the
			// title.
			int fh = g.getFont().getHeight() + 5;
			line.paint(g, showx + tx, showy + fh, 0);
		}
	}
	
	private static class NameText extends DefaultButton {
		String level;
		String name;
		
		@Override
		public void paintComponent(Graphics g, int showx, int showy, int frame) {
			g.setColor(0xFFFFFF);
			g.drawString(text, (width - g.getFont().stringWidth(text)) / 2 + showx, (height - g.getFont().getHeight()) / 2 + showy, 0);
			
			Pngc line = ResManager.getInstance().getPngc(3066);
			if (line != null) {
				int tx = (width - line.getWidth()) / 2;
				line.paint(g, showx + tx, showy, 0);
			}
			if (isDrawSelect()) {
				Pngc p = ResManager.getInstance().getPngc(3617);
				if (p != null) {
					p.fill3x3(g, showx, showy, width, height);
				}
			}
		}
	}
}
