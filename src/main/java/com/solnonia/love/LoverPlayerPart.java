/*
 * Lays out one player's info block. setLoverPlayer stores a PlayerInfo and writes name with level,
 * status, popularity and wooer count as text rows 30 pixels apart at x 90, then puts the head
 * button on the left. LoveAdventureWindow's touch handler reads loverPlayer and button_head to
 * open the role info menu.
 */
package com.solnonia.love;

import com.solnonia.core.PublicData;
import com.solnonia.tool.ShowPngcNameButton;
import com.solnonia.tool.Tools;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.util.FontXML;

/**
 * 情侣角色信息块
 */
class LoverPlayerPart extends Part {

	PlayerInfo loverPlayer;
	
	/** 头像 */
	final ShowPngcNameButton button_head = new ShowPngcNameButton();
	
	/** 名字 */
	final PartDoc text_playerName = new PartDoc();
	
	/** 状态 */
	final PartDoc text_status = new PartDoc();
	
	/** 人气 */
	final PartDoc text_popularity = new PartDoc();
	
	/** 追求者数量 */
	final PartDoc text_wooerCount = new PartDoc();
	
	void setLoverPlayer(PlayerInfo loverPlayer) {
		this.loverPlayer = loverPlayer;
		setSize(380, 145);
		
		text_playerName.setPosition(90, 0);
		text_playerName.setTextOrDoc(loverPlayer.name + "  Lv " + loverPlayer.level);
		add(text_playerName);
		
		text_status.setPosition(90, 30);
		text_status.setTextOrDoc(FontXML.FontXML("状态：") + 
				FontXML.FontXML(String.valueOf(loverPlayer.status), LoveAdventureWindow.color_green));
		add(text_status);
		
		// Intimacy appears beside the status only for a role other than the selected one, and only
		// when it is above 0. Unlike the final fields, it is a new part on each call.
		if(loverPlayer.roleID != PublicData.selectRole.roleId) {
			if(loverPlayer.intimacy > 0) {
				PartDoc text_intimacy = new PartDoc();
				text_intimacy.setPosition(text_status.getX() + 110, text_status.getY());
				text_intimacy.setTextDoc(FontXML.FontXML("亲密度：") + 
					FontXML.FontXML(String.valueOf(loverPlayer.intimacy), LoveAdventureWindow.color_green));
				add(text_intimacy);
			}
		}
		
		text_popularity.setPosition(90, 60);
		text_popularity.setTextOrDoc(FontXML.FontXML("人气：") + 
				FontXML.FontXML(String.valueOf(loverPlayer.popularity), LoveAdventureWindow.color_green));
		add(text_popularity);
		
		text_wooerCount.setPosition(90, 90);
		text_wooerCount.setTextOrDoc(FontXML.FontXML("追求者：") + 
			FontXML.FontXML(String.valueOf(loverPlayer.wooerCount), LoveAdventureWindow.color_green));
		add(text_wooerCount);
		
		// Height is recomputed from the children before the head is placed, because the head's y
		// is centered on it: a height of 120 and a head of 80 give y 20.
		Tools.resetMaxHeight(this);
		
		button_head.setPngc(2104, 2104);
		button_head.setButtonNamePngc(loverPlayer.resID, loverPlayer.resID);
		button_head.setPosition(0, (height - button_head.getHeight()) / 2);
		add(button_head);
	}
	
}
