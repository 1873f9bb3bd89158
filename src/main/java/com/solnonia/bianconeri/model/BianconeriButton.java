/*
 * Builds one row of the guild list and, for a guild's leaders, keeps that guild's pending
 * applicants as rows of their own. Server data is written straight into the public fields.
 * paintComponent draws ranking, name, level, leader and member count across the row.
 * addLicationDoc adds an apply control only while the player belongs to no guild. Tapping that
 * control either shows a message or sends a join request and records the row in the list pane,
 * keyed by bianconeriId. initAppButtonList keeps appButtonList matched one-to-one with appList, so
 * appList must be filled before it is called.
 */
package com.solnonia.bianconeri.model;

import com.solnonia.InfoDialog;
import com.solnonia.bianconeri.BianconeriListPane;
import com.solnonia.message.GameHandler;
import com.solnonia.model.DevelopRole;
import com.solnonia.net.message.LogicBianconeriHandler;
import com.solnonia.tool.PluralOrSingularButton;
import com.cyvolia.kvm.engine.event.TouchAdapter;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;
import com.cyvolia.util.FontXML;

import java.util.ArrayList;
import java.util.HashMap;

public class BianconeriButton extends PluralOrSingularButton {
	
	public long bianconeriId = 0;
	
	public int ranking = 0;
	public String bianconeriName = "";
	public short bianconeriLevel = 0;
	public String colonelName = "";
	public short memberNum = 0;
	public short maxMemberNum = 0;
	public long maxExp = 0;
	public long nowExp = 0;
	
	public short expAdd = 0;
	public short moneyAdd = 0;
	
	public short allPeoples = 0;
	public short nowPeoples = 0;
	public String info = "";
	
	/**
	 * Initial capacity 3 only; the list can still grow past it.
	 */
	public ArrayList<String> viceColonelNames = new ArrayList<String> (3);
	
	public ArrayList<PartDoc> logbookList = new ArrayList<PartDoc> ();
	
	/**
	 * Holds the data behind appButtonList; initAppButtonList keeps both lists the same length.
	 */
	public ArrayList<DevelopRole> appList = new ArrayList<DevelopRole> ();
	public ArrayList<AppPeopleButton> appButtonList = new ArrayList<AppPeopleButton> ();
	
	/**
	 * Chooses which label addLicationDoc shows. The tap handler reads it but never sets it.
	 */
	boolean isApp = false;
	
	PartDoc applicationDoc = null;
	
	public byte application = 0;
	
	public BianconeriButton(boolean isPlural) {
		super(isPlural);
		
		applicationDoc = new PartDoc();
		applicationDoc.addTouchListener(listenerApplicationDoc);
	}
	
	/**
	 * Resizes appButtonList to match appList. Buttons already in the list get setRole with the
	 * role now at their index, and appended buttons get setRole as they are made.
	 */
	public void initAppButtonList(){
		int size = appList.size();
		int sz = appButtonList.size();
		for(int i = 0; i < sz && i < size; i++){
			appButtonList.get(i).setRole(appList.get(i));
		}
		
		// New buttons alternate their plural flag, starting from true whatever sz is. With sz = 2
		// and size = 5, indices 2, 3 and 4 get true, false, true.
		if(sz < size){
			boolean isPlural = false;
			for(int i = sz; i < size; i++){
				if(!isPlural){
					isPlural = true;
				} else {
					isPlural = false;
				}
				
				AppPeopleButton button = new AppPeopleButton(isPlural);
				button.setPngc(3496, 3352);
				button.setRole(appList.get(i));
				
				appButtonList.add(button);
			}
		}
		else if(sz > size){
			// Removes from the end backwards so each remaining index stays valid. With sz = 5 and
			// size = 2, indices 4, 3 and 2 are removed.
			for(int i = sz - 1; i >= size; i--){
				appButtonList.remove(i);
			}
		}
	}
	
	public void setIsApp(boolean isApp){
		this.isApp = isApp;
	}
	
	public boolean isApp(){
		return isApp;
	}
	
	public void addLicationDoc(){
		// Removing first keeps repeated calls from adding the doc twice, and it leaves the doc off
		// the row once the player has a guild.
		remove(applicationDoc);
		
		if(!GameHandler.isHaveBianconeri ){
			
			Pngc pngc = ResManager3.getPngc(pluralPngcId, true);
			// Centres the label vertically in the row image, at x = 650 with width 100.
			int sy = (pngc.getHeight() - Font.getDefaultFont().getHeight())/2;
			applicationDoc.setPosition(650, sy);
			add(applicationDoc);
			
			if(isApp){
				applicationDoc.setTextOrDoc(Font.getDefaultFont(), FontXML.FontXML("已申请", "ff0000"), 100);
			} else {
				applicationDoc.setTextOrDoc(Font.getDefaultFont(), FontXML.FontXML("申请", "00ff00"), 100);
			}
		}
	}
	
	@Override
	public void paintComponent(Graphics g, int showx, int showy, int frame) {
		
		// Clips the background 2 px in from each side, then clears the clip so the text columns
		// are not cut.
		g.setClip(showx + 2, showy, width - 4, height);
		
		super.paintComponent(g, showx, showy, frame);
		
		g.clearClip();
		
		// Columns start at showx + 40, 125, 275, 375 and 505. The vertical centring is the same as
		// in the other row buttons.
		int sx = showx + 40;
		int sy = showy;
		Pngc pngc = ResManager.getInstance().getPngc(pluralPngcId);
		if(pngc != null){
			sy = showy + (pngc.getHeight() - g.getFont().getHeight())/2;
		}
		
		g.setColor(16777215);
		g.drawString("" + ranking, sx, sy, 0);
		
		sx += 85;
		g.drawString(bianconeriName, sx, sy, 0);
		sx += 150;  
		g.drawString("" + bianconeriLevel, sx, sy, 0);
		sx += 100;
		g.drawString(colonelName, sx, sy, 0);
		sx += 130;
		g.drawString(memberNum + " / " + maxMemberNum, sx, sy, 0);
		
	}
	
	/**
	 * An instance field rather than static, but it still reads the row through c.getParent(), so
	 * it depends on applicationDoc being a direct child.
	 */
	private final TouchAdapter listenerApplicationDoc = new TouchAdapter() {
		
		@Override
		public void onTouchUp(Component c, MotionEvent e) {
			
			BianconeriListPane bianconeriListPane = GameHandler.bianconeriMainWindow.getBianconeriListPane();
			BianconeriButton bb = (BianconeriButton)(c.getParent());
			bianconeriListPane.saveAppedBiancineri = bb;
			
			HashMap<Long, BianconeriButton> hashmap = GameHandler.bianconeriMainWindow.getBianconeriListPane().saveAppedBiancineriList;
			
			// isApp is not changed here, so a second tap before isApp is updated sends another
			// request and overwrites the same map entry.
			if(bb.isApp){
				InfoDialog.addInfoShowCenter("你已经申请过了");
			} else {
				
				LogicBianconeriHandler.mInsatnce.CM_Group_ApplyToJoin(bb.bianconeriId);
				hashmap.put(bb.bianconeriId, bb);
			}
			
		};
	};
}
