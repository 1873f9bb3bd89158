/*
 * Window that lists players from a relation reply, one InvitePlayer row each. Tapping a row's name
 * opens the role menu, its private button opens chat, and its invite button sends
 * CM_SYNC_REQUEST_ROLE unless the adventure window already has an invite out. init builds the
 * layout only once, but it recenters and requests a fresh list on every call; the reply arrives in
 * SM_Reation_Message_RelationGetOpSexList.
 */
package com.solnonia.love;

import com.solnonia.InfoDialog;
import com.solnonia.message.GameHandler;
import com.solnonia.net.message.LogicRelationMessageHandler;
import com.solnonia.net.message.LoversMessageHandler;
import com.solnonia.ui.SkinWindow;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

class FriendList extends SkinWindow{
	
	private PartScroller scroller_friendlist=new PartScroller();
	private PartText text_firend=new PartText("好友列表");
	private boolean isInit;

	@Override
	public void close() {
	}
	
	@Override
	public void init() {
		if(!isInit){
		setSize(450, 400);
		
		text_firend.setPosition((width-text_firend.getWidth())/2, 10);
		add(text_firend);
		
		PartText name=new PartText("名字");
		name.setPosition(55, text_firend.getHeight()+25);
		add(name);
		
		PartText level=new PartText("等级");
		level.setPosition(193, name.getY());
		add(level);
		
		PartText operator=new PartText("操作");
		operator.setPosition(335, name.getY());
		add(operator);
		
		operator.fontColor=0xFFAF2F;
		level.fontColor=0xFFAF2F;
		name.fontColor=0xFFAF2F;
		
		// The list starts 20 pixels below the top of the header row (the title's y of 10 plus 10)
		// and fills the rest of the window, leaving a 10-pixel margin.
		scroller_friendlist.setPosition(10, text_firend.getY()+name.getY()+10);
		scroller_friendlist.setSize(width-20, height-scroller_friendlist.getY()-10);
		
		add(scroller_friendlist);
		
		isInit=true;
		}
		setPositionCenter();
		
		LogicRelationMessageHandler.CM_Reation_Message_RelationGetOpSexList();
		
	}
	
	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		super.paintComponent(g, showx, showy, frame);
		Pngc png=ResManager3.getPngc(2443);
		png.paint(g, (width-png.getWidth())/2+showx, showy+40, 0);
	}
	
	/**
	 * Result 0 means success, and the new rows then replace the old list; any other result leaves
	 * the list unchanged. Fields must be read in stream order: name, id, sex, level.
	 */
	void SM_Reation_Message_RelationGetOpSexList(MessageInputStream mis){
		byte result=mis.readByte();
		if(result==0){
			short count=mis.readShort();
			scroller_friendlist.removeAll();
			for(int i=0;i<count;i++){
				LovePlayer lp=new LovePlayer();
				lp.roleName=mis.readUTF();lp.roleID=mis.readLong();
				lp.sex=mis.readByte();lp.roleLevel=mis.readInt();
				// Name and level are centered on x 60 and 200; the chat and invite buttons start
				// at x 250 and 350.
				InvitePlayer ip=new InvitePlayer(lp, 60, 200, 250, 350);
				scroller_friendlist.add(ip);
			}
			scroller_friendlist.setScrollType(1);
			scroller_friendlist.setRowCol(Integer.MAX_VALUE, 1, 0,25);
		}
	}

	
	/**
	 * Buttons are matched by identity against the tapped row's fields, so only taps on those three
	 * buttons do anything.
	 */
	@Override
	public void onTouchUp(Component c, MotionEvent e) {
		Component parent=c.getParent();
		if(parent instanceof InvitePlayer){
			InvitePlayer ip=(InvitePlayer)parent;
			if(ip.button_player==c){
				GameHandler.roleInfoMenu.show(ip.lovePlayer.roleID,ip.lovePlayer.roleName);
			}else if(ip.button_private==c){
				GameHandler.chatWindow.show(ip.lovePlayer.roleID,ip.lovePlayer.roleName);
			}else if(ip.button_invite==c){
				if(GameHandler.loveAdventureWindow.isInvite==false)
					LoversMessageHandler.CM_SYNC_REQUEST_ROLE(ip.lovePlayer.roleID);
				else
					InfoDialog.addInfoShowCenter("已经邀请对方了，请耐心等待对方的回复！");
			}
		}
	}
}
