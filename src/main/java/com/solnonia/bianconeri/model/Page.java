/*
 * Holds the guild buttons for one list page and decides whether opening it should ask the server
 * for that page. open reads the pane's current page index. It marks that page selected when the
 * button list holds entries, and sends a page query with the index and the current version only
 * when version.pass() allows it. It returns true only when a query was sent. clearWait resets the
 * version, which controls whether the next open can query again.
 */
package com.solnonia.bianconeri.model;

import com.solnonia.bianconeri.BianconeriListPane;
import com.solnonia.message.GameHandler;
import com.solnonia.net.message.LogicBianconeriHandler;
import com.solnonia.tool.CheckString;
import com.solnonia.version.GMVersion;

import java.util.ArrayList;

public class Page {
	
	private static final byte MAX_SIZE = 7;
	
	public ArrayList<BianconeriButton> bianconeriButtonList = new ArrayList<BianconeriButton> (7);
	
	public GMVersion version = new GMVersion();
	
	public Page() {
		
	}
	
	public void clearWait(){
		version.clear();
	}
	
	public boolean open(){
		
		boolean isSatisfy = false;
		
		// The index is narrowed to short, as the page query takes it.
		short pageIndex = (short)(GameHandler.bianconeriMainWindow.getBianconeriListPane().nowPageIndex) ;
		BianconeriListPane pagePane = GameHandler.bianconeriMainWindow.getBianconeriListPane();
		
		if(!CheckString.listIsNull(bianconeriButtonList)){
			// Selection happens whether or not a query follows, so a cached page is shown right
			// away.
			pagePane.setNowSelectPage(pageIndex);
		}
		
		if(version.pass()){
			isSatisfy = true;
			LogicBianconeriHandler.mInsatnce.CM_Group_PageQueryCorps(
					pageIndex, version.getVersion());
		} 
		
		return isSatisfy;
	}
	
}
