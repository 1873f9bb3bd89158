/*
 * A row in the members list with info text, an action TextButton, and optional sum and value
 * columns. Touching the row or its button stores the row as membersScrollPane.selectmMemberPart
 * and calls sendDstr. A non-empty dstr sends message 8304 with eventID and dstr and shows a wait
 * dialog; otherwise handlerEvent jumps to eventID's window or shows a message chosen by the button
 * label. updateEventButton must run before painting and handlerEvent, because both use db.
 */
package com.solnonia.csdn.strategy;

import com.solnonia.DialogWindow;
import com.solnonia.InfoDialog;
import com.solnonia.PublicShowWindow;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.tool.PartBSDoc;
import com.solnonia.tool.TextButton;
import com.cyvolia.kvm.engine.event.TouchAdapter;
import com.cyvolia.kvm.engine.event.TouchListener;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.part.Button;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

public class MemberPart extends Button{
	
	TextButton db;
	int eventID;
	int priority;
	int modelID;
	boolean hasEvent;
	int sum;
	String dstr;
	boolean limitSum;
	String evpValue;
	String info;
	PartBSDoc infoBSDoc;
	boolean drawPngc;
	
	public MemberPart() {
		// listAdapter is a field initializer, and those run before this body, so it is already
		// non-null here.
		addTouchListener(listAdapter);
	}

	/**
	 * Attached to db, so the parent cast yields this row; listAdapter handles touches on the row
	 * itself.
	 */
	private final TouchListener touchListener = new TouchAdapter() {
		@Override
		public void onTouchUp(Component c, MotionEvent e) {
			GameHandler.newCsdn.dsp.membersScrollPane.selectmMemberPart = (MemberPart) c.getParent();
			sendDstr();
		}
	};
	
	private final TouchListener listAdapter = new TouchAdapter() {
		@Override
		public void onTouchUp(Component c, MotionEvent e) {
			GameHandler.newCsdn.dsp.membersScrollPane.selectmMemberPart = (MemberPart) c;
			sendDstr();
		}
	};
	
	@Override
	public void paintComponent(Graphics g, int showx, int showy, int frame) {
		if(drawPngc){
			Pngc p = ResManager.getInstance().getPngc(2590);
			if(p != null)
				p.paint(g, (width-p.getWidth())/2+showx, showy, 0);
		}
		g.setColor(0xcaac6c);
		int ty = (height-g.getFont().getHeight())/2;
		// sum is shown only when limitSum is set and sum is positive. evpValue is parsed as a
		// double and shown only when greater than zero.
		if(limitSum && sum>0){
			g.drawString(""+sum, showx+310, showy+ty, 0);
		}
		if(Double.valueOf(evpValue)>0){
			g.drawString(""+evpValue, showx+550, showy+ty, 0);
		}
		if(isDrawSelect()){
			Pngc p = ResManager.getInstance().getPngc(3617);
				if(p != null)
					p.fill3x3(g, showx, showy, width-10, height);
		}
		// Repositions db every frame with a 25 px right margin, replacing the 15 px set in
		// updateEventButton.
		db.setPosition(width - db.getWidth() - 25, (height-db.getHeight())/2);
	}

	void setInfo(String info){
		// Created lazily, so repeated calls reuse one doc; it is vertically centred on the current
		// height.
		if(infoBSDoc == null){
			infoBSDoc = new PartBSDoc();
			infoBSDoc.setFocus(false);
			add(infoBSDoc);
		}
		this.info = info;
		infoBSDoc.setTextOrDoc(this.info);
		infoBSDoc.setPosition(20, (height-infoBSDoc.getMaxHeight())/2);
	}
	
	void updateEventButton(String name){
		if(db == null){
			db = new TextButton();
			db.addTouchListener(touchListener);
			add(db);
		}
		db.setName(name);
		db.setPosition(width - db.getWidth() - 15, (height-db.getHeight())/2);
	}
	
	public void sendDstr(){
		if(dstr != null && dstr.length()>0){
			MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8304);
			mos.writeInt(eventID);
			mos.writeUTF(dstr);
			NetHandler.instance.sendMessageToGameServer(mos);
			DialogWindow.showWaitDialog();
		}else{
			handlerEvent();
		}
	}
	
	public void handlerEvent(){
		if(hasEvent){
			// Event 170 also switches the friend window to menu 1 before the jump; every event
			// then hides the newCsdn window.
			if(eventID == 170)
				GameHandler.friendMainWindow.setMenu((byte)1);
			PublicShowWindow.jumpWindowForFunctionID((short)eventID);
			GameHandler.newCsdn.show(false);
		}else{
			// With no event, the message depends on the button label: one for the completed label,
			// one for the not-open label, and a default for anything else.
			if(db.getName().equals("已完成"))
				InfoDialog.addInfoShowCenter("今日任务已完成");
			else if(db.getName().equals("未开启"))
				InfoDialog.addInfoShowCenter("还未开启");
			else
				InfoDialog.addInfoShowCenter("请选择操作对象");
		}
	}
}
