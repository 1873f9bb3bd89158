/*
 * One 740 by 40 player row with a name button, a level text, and chat and invite buttons. It holds
 * the player so that a tap handler can act on it.
 */
package com.solnonia.love;

import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;

class InvitePlayer extends Part{
	/**
	 * These buttons are compared by identity in FriendList.onTouchUp to tell which action was
	 * tapped.
	 */
	PartButton button_player=new PartButton();
	PartButton button_private=new PartButton();
	PartButton button_invite=new PartButton();
	final LovePlayer lovePlayer;

	/**
	 * x1 and x2 are the centers of the name button and the level text; x3 and x4 are the left
	 * edges of the two 80-pixel buttons, e.g. FriendList passes 60, 200, 250 and 350.
	 */
	InvitePlayer(LovePlayer lp,int x1,int x2,int x3,int x4){
		lovePlayer=lp;
		setSize(740, 40);
		PartText text_player=new PartText(lovePlayer.roleName);
		text_player.setFocus(true);
		text_player.lineColor=0xffffffff;
		button_player.setSize(160, height);
		button_player.setPosition(x1-button_player.getWidth()/2, 0);
		button_player.setText(text_player);
		add(button_player);

		PartText text_level=new PartText(""+lovePlayer.roleLevel);
		text_level.setFocus(true);
		text_level.setPosition(x2-text_level.getWidth()/2, (height-text_level.getHeight())/2);
		text_level.lineColor=0xffffffff;
		text_level.fontColor=0xffffffff;
		add(text_level);
		
		PartText text_private=new PartText("[私聊]");
		text_private.setFocus(true);
		text_private.fontColor=0x0001b311;
		button_private.setSize(80, height);
		button_private.setPosition(x3, 0);
		button_private.setText(text_private);
		add(button_private);

		PartText text_invite=new PartText("[邀请]");
		text_invite.setFocus(true);
		text_invite.fontColor=0x0001b311;
		button_invite.setSize(80, height);
		button_invite.setPosition(x4, 0);
		button_invite.setText(text_invite);
		add(button_invite);
	}


	/**
	 * Only sets the default font and a white color; nothing is drawn here.
	 */
	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		g.setFont(Font.getDefaultFont());
		g.setColor(0Xffffffff);

	}
}
