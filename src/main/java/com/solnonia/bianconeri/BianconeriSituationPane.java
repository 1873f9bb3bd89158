/*
 * Shows two ranked lists: a guild list in one scroller and an individual ranking in another. Each
 * list is requested from the game server by a CM_ method that also shows a wait dialog. The
 * matching SM_ handler reads entries from the MessageInputStream into reused button objects and
 * trims surplus buttons. It redraws the scroller if the main window is visible, then closes the
 * dialog. open redraws both lists from cached data and sends both requests only when
 * version.pass() allows it. init must run first, because it creates both scrollers.
 */
package com.solnonia.bianconeri;

import com.solnonia.DialogWindow;
import com.solnonia.bianconeri.model.GuildButton;
import com.solnonia.bianconeri.model.IndividualRankingButton;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.tool.CheckString;
import com.solnonia.version.GMVersion;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

import java.util.ArrayList;
import java.util.Iterator;

public class BianconeriSituationPane extends Part{
	PartScroller guildstrongholdScroller=null;
	PartScroller individualRankingScroller=null;
	
	/**
	 * These lists outlive each response; handlers update buttons by index instead of replacing
	 * them.
	 */
	ArrayList<GuildButton> guildButtons=new ArrayList<GuildButton>();
	ArrayList<IndividualRankingButton> individualRankingButtons=new ArrayList<IndividualRankingButton>();
	
	public void init(){
		Pngc pngc=ResManager3.getPngc(2028,true);
		setSize(pngc.getWidth(),pngc.getHeight());
		
		// The null checks let init run again without adding duplicate scrollers.
		if(guildstrongholdScroller==null){
			guildstrongholdScroller=new PartScroller();
			add(guildstrongholdScroller);
		}
		if(individualRankingScroller==null){
			individualRankingScroller=new PartScroller();
			add(individualRankingScroller);
		}
	}
	
	public void addGuildstrongholdInfo(){
		// guildstrongholdScroller stays null until init runs, so calling this earlier throws
		// NullPointerException.
		guildstrongholdScroller.removeAll();
		if(!CheckString.listIsNull(guildButtons)){
			GuildButton gb;
			boolean plural=false;
			for(Iterator<GuildButton>it=guildButtons.iterator();it.hasNext();){
				gb=it.next();
				gb.setPngc(4571, 3151);
				guildstrongholdScroller.add(gb);
				// The alternation gives the first button true, the second false, and so on.
				if(!plural){
					plural=true;
				}else{
					plural=false;
				}
				gb.isPlural(plural);
			}
			// The guild list spans x 10 to 460, left of the ranking scroller at x 480, so the two
			// do not overlap.
			guildstrongholdScroller.setPosition(10,80);
			guildstrongholdScroller.setSize(450,265);
			guildstrongholdScroller.setScrollType(1);
			guildstrongholdScroller.setRowCol(100, 1);
		}
	}
	
	public void addIndividualRankingInfo(){
		individualRankingScroller.removeAll();
		if(!CheckString.listIsNull(individualRankingButtons)){
			IndividualRankingButton gb;
			boolean plural=false;
			for(Iterator<IndividualRankingButton>it=individualRankingButtons.iterator();it.hasNext();){
				gb=it.next();
				if(!plural){
					plural=true;
				}else{
					plural=false;
				}
				gb.setPngc(3720, 5002);
				individualRankingScroller.add(gb);
				gb.isPlural(plural);
			}
			individualRankingScroller.setPosition(480,45);
			individualRankingScroller.setSize(270,290);
			
			individualRankingScroller.setScrollType(1);
			individualRankingScroller.setRowCol(100, 1);
		}
	}
	
	@Override
	public void paintComponent(Graphics g,int showx,int showy,int frame){
		Pngc pngc=ResManager.getInstance().getPngc(2028);
		if(pngc!=null){
			pngc.paint(g,showx,showy,0);
		}
	}
	GMVersion version=new GMVersion();
	public void CM_Group_Guild(){
		// The wait dialog shown here is closed by SM_Group_Guild when the response is handled.
		NetHandler.instance.sendMessageToGameServer(LogicServerMessHandler.createLogicMessage(2819));
		DialogWindow.showWaitDialog();
	}
	
	public void SM_Group_Guild(MessageInputStream mis){
		// Each record holds an int ranking, a UTF name, a UTF guild name and an int value, and
		// must be read in exactly this order to stay aligned with the stream.
		int size=mis.readByte();
		int i=0;int ranking;String bName;String guildNmae;int guildValue;
		GuildButton gb;
		for(;i<size;i++){
			ranking=mis.readInt();
			bName=mis.readUTF();
			guildNmae=mis.readUTF();
			guildValue=mis.readInt();
			// An existing button at the same index is reused; a new one is created only when this
			// response is longer than the last.
			if (i < guildButtons.size()) {
				gb = guildButtons.get(i);
			} else {
				gb = new GuildButton(false);
				guildButtons.add(gb);
			}
			gb.ranking=ranking;
			gb.bName=bName;
			gb.guildNmae=guildNmae;
			gb.guildValue=guildValue;
		}
		if(guildButtons.size()>size){
			// Removes from the end down to index size: with 5 buttons and size 3, indices 4 and 3
			// are removed.
			for(i = guildButtons.size();--i>=size;){
				guildButtons.remove(i);
			}
		}
		// The data is updated even while hidden; open later redraws from these cached buttons.
		if(GameHandler.bianconeriMainWindow.isVisible()){
			addGuildstrongholdInfo();
		}
		DialogWindow.closeWaitDialog();
	}
	
	public void CM_GROUP_INDIVIDUAL_RANK(){
		NetHandler.instance.sendMessageToGameServer(LogicServerMessHandler.createLogicMessage(2820));
		DialogWindow.showWaitDialog();
	}
	
	public void SM_GROUP_INDIVIDUAL_RANK(MessageInputStream mis){
		int size=mis.readByte();
		int i=0;int ranking;String memberName;String score;
		IndividualRankingButton irb;
		for(;i<size;i++){
			ranking=mis.readInt();
			memberName=mis.readUTF();
			// Unlike the guild value, the score arrives as a UTF string.
			score=mis.readUTF();
			if (i < individualRankingButtons.size()) {
				irb = individualRankingButtons.get(i);
			} else {
				irb = new IndividualRankingButton(false);
				individualRankingButtons.add(irb);
			}
			irb.ranking=ranking;
			irb.memberName=memberName;
			irb.score=score;
		}
		if(individualRankingButtons.size()>size){
			for(i = individualRankingButtons.size();--i>=size;){
				individualRankingButtons.remove(i);
			}
		}
		if(GameHandler.bianconeriMainWindow.isVisible()){
			addIndividualRankingInfo();
		}
		DialogWindow.closeWaitDialog();
	}
	
	public boolean open(){
		// Both lists are redrawn at once from cached data; the result is false, with no request
		// sent, when version.pass() rejects.
		boolean sent=true;
		addGuildstrongholdInfo();
		addIndividualRankingInfo();
		if(version.pass()){
			CM_Group_Guild();
			CM_GROUP_INDIVIDUAL_RANK();
		}else{
			sent=false;
		}
		
		return sent;
	}
}
