/*
 * Builds the scrolling member list from memberButtonList, which is filled elsewhere.
 * addBianconeriMember sorts the list with the shared comparator and gives each button an
 * alternating plural flag. It then registers each button in a ButtonGroup and in the main window's
 * scroller, and attaches that scroller to this pane. requestMembers rebuilds from the current data
 * first, then asks the server for a fresh member list only when version.pass() allows it. init
 * sizes the pane to background image 2606, which paintComponent draws.
 */
package com.solnonia.bianconeri;

import com.solnonia.bianconeri.model.BianconeriMemberButton;
import com.solnonia.message.GameHandler;
import com.solnonia.net.message.LogicBianconeriHandler;
import com.solnonia.tool.CheckString;
import com.solnonia.version.GMVersion;
import com.cyvolia.kvm.engine.part.ButtonGroup;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class BianconeriMemberListPane extends Part{
	private static final Comp memberComparator=new Comp();
	/**
	 * addBianconeriMember sorts this list in place, so its order changes on every rebuild.
	 */
	public ArrayList<BianconeriMemberButton> memberButtonList=new ArrayList<BianconeriMemberButton>(15);
	public BianconeriMemberButton selectMember=null;
	ButtonGroup memberBg=null;
	
	public GMVersion version=new GMVersion();
	public void init(){
		Pngc pngc=ResManager3.getPngc(2606,true);
		setSize(pngc.getWidth(),pngc.getHeight());
	}
	public void clearAllMembers(){
		// After this, addBianconeriMember finds the list empty and does not re-attach the
		// scroller, so the pane shows nothing until the list is refilled.
		removeAll();
		memberButtonList.clear();
	}
	public void addBianconeriMember(){
		removeAll();
		// The scroller belongs to the main window rather than this pane, so it is emptied and
		// re-attached on each rebuild.
		GameHandler.bianconeriMainWindow.scroller.removeAll();
		if(memberBg==null){
			memberBg=new ButtonGroup();
		}
		// The group is created once and reused; emptying it first keeps buttons from an earlier
		// list from staying grouped.
		memberBg.removeAll();
		if(!CheckString.listIsNull(memberButtonList)){
			Collections.sort(memberButtonList,memberComparator);
			int size=memberButtonList.size();
			// The flag flips before each use: index 0 gets true, index 1 false, index 2 true, so
			// even indices are true.
			boolean plural=false;
			for(int i=0;i<size;i++){
				if(!plural){
					plural=true;
				}else{
					plural=false;
				}
				BianconeriMemberButton bp=memberButtonList.get(i);bp.isPlural(plural);
				memberBg.add(bp);
				GameHandler.bianconeriMainWindow.scroller.add(bp);
			}
			add(GameHandler.bianconeriMainWindow.scroller);
			// A width of width-10 at x 5 leaves a 5-pixel margin on each side.
			GameHandler.bianconeriMainWindow.scroller.setSize(width-10,260);
			GameHandler.bianconeriMainWindow.scroller.setPosition(5,50);
			GameHandler.bianconeriMainWindow.scroller.setScrollType(1);
			GameHandler.bianconeriMainWindow.scroller.setRowCol(100, 1);
		}
	}
	@Override
	public void paintComponent(Graphics g,int showx,int showy,int frame){
		// Uses the ResManager instance cache rather than ResManager3 as in init; when it returns
		// null, nothing is drawn.
		Pngc pngc=ResManager.getInstance().getPngc(2606);
		if(pngc!=null){
			pngc.paint(g,showx,showy,0);
		}
	}
	public static Comp getComp(){
		return memberComparator;
	}
	public void clearWait(){
		version.clear();
	}
	/**
	 * The list is redrawn from local data even when no request goes out; the result is false when
	 * version.pass() rejects.
	 */
	public boolean requestMembers(){
		boolean sent=true;
		addBianconeriMember();
		if(version.pass()){
			LogicBianconeriHandler.mInsatnce.CM_Group_GetGroupMemberList(version.getVersion());
		}else{
			sent=false;
		}
		return sent;
	}
	// Orders members by position, total contribution, current contribution and level, all descending
	private static class Comp implements Comparator<BianconeriMemberButton>{

		@Override
		public int compare(BianconeriMemberButton o1, BianconeriMemberButton o2) {
			// Ties on all four keys return 0, so Collections.sort, which is stable, keeps those
			// members in their earlier relative order.
			int result=0;
			BianconeriMemberButton member1=o1;
			BianconeriMemberButton member2=o2;
			int p1=member1.getMemberRole().memberPosition;
			int p2=member2.getMemberRole().memberPosition;
			if(p1>p2){
				return -1;
			}else{
				if(p1<p2){
					return 1;
				}
			}
			// Reached only when positions are equal; for example, totals 500 and 300 return -1,
			// putting the 500 member first.
			int bution1=member1.getMemberRole().allContribution;
			int bution2=member2.getMemberRole().allContribution;
			if(bution1>bution2){
				return -1;
			}else{
				if(bution1<bution2){
					return 1;
				}
			}
			int thisbution1=member1.getMemberRole().thisContribution;
			int thisbution2=member2.getMemberRole().thisContribution;
			if(thisbution1>thisbution2){
				return -1;
			}else{
				if(thisbution1<thisbution2){
					return 1;
				}
			}
			int level1=member1.getMemberRole().level;
			int level2=member2.getMemberRole().level;
			if(level1>level2){
				return -1;
			}else{
				if(level1<level2){
					return 1;
				}
			}
			return result;
		}
		
	}
}
