/*
 * One page of the VIP recharge pager, built from one VIP record. The constructor places a
 * right-hand scroller holding the level's description text. When the record has a gift, it also
 * adds a claim button and a left-hand scroller with the gift text, both laid out by
 * setVipGiveGift. paintComponent draws the level number between image clips above each column.
 */
package com.solnonia.vip;

import com.solnonia.tool.GuideButton;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;

class VIPInfo extends Part {

	final VIP vip;
	final GuideButton button_vipGiveGift;
	private PartDoc doc_firstDoc;
	private PartScroller scroller_firstDoc;

	private PartDoc doc_newDoc=new PartDoc();
	private PartScroller scroller_newDoc=new PartScroller();
	final static int left_bg_width=280;
	final static int right_bg_width=290;
	final static int bg_height=240;

	public  VIPInfo(VIP vip){
		this.vip=vip;
		// button_vipGiveGift stays null when there is no gift, so setVipGiveGift must only be
		// called for records that have one.
		if(vip.gift!=null){
			button_vipGiveGift=new GuideButton(true);
			add(button_vipGiveGift);
			setVipGiveGift(this.vip.gift.status);
		}else{
			button_vipGiveGift=null;
		}
		
		
		scroller_newDoc.setPosition(360, 30);
		scroller_newDoc.setSize(270,200);
		scroller_newDoc.setScrollType(1);
		scroller_newDoc.add(doc_newDoc);
		add(scroller_newDoc);
		doc_newDoc.setSize(scroller_newDoc.getWidth(), scroller_newDoc.getHeight());
		
		
		setNewDoc(this.vip.vipInfo);
	}

	
	/**
	 * Stores the status and updates the button: 1 shows it as claimed, 0 shows it as claimable
	 * with a guide hint, and -1 hides it. The left scroller is created on the first call and only
	 * resized afterwards, so this can be called again after a claim.
	 */
	void setVipGiveGift(byte status){
		vip.gift.status=status;
		if(vip.gift.status==1){
			button_vipGiveGift.setVisible(true);
			button_vipGiveGift.setText("已领取");
		}else if(vip.gift.status==0){
			button_vipGiveGift.setVisible(true);
			button_vipGiveGift.setText("立刻领取");
			button_vipGiveGift.setGuide(2, "点击领取VIP"+vip.level+"礼包");
		}else if(vip.gift.status==-1){
			button_vipGiveGift.setVisible(false);
		}
		
		int height=0;
		// When the button is hidden, its height is added back so the gift text scroller extends
		// into the space the button would take.
		if(!button_vipGiveGift.isVisible()){
			height=button_vipGiveGift.getHeight();
		}
		button_vipGiveGift.setPosition((left_bg_width-button_vipGiveGift.getWidth())/2, bg_height-button_vipGiveGift.getHeight()-8);
		if(scroller_firstDoc==null){
			doc_firstDoc=new PartDoc();
			scroller_firstDoc=new PartScroller();
			scroller_firstDoc.add(doc_firstDoc);
			add(scroller_firstDoc);
		}
		scroller_firstDoc.setPosition(5, 30);
		scroller_firstDoc.setSize(260,button_vipGiveGift.getY()+height-scroller_firstDoc.getY()-10);
		scroller_firstDoc.setScrollType(1);
		doc_firstDoc.setSize(scroller_firstDoc.getWidth(), scroller_firstDoc.getHeight());
		
		setFirstDoc(vip.gift.giftInfo);
	
	}

	
	private void setFirstDoc(String str){
		doc_firstDoc.setTextOrDoc(str, scroller_firstDoc.getWidth());
	}

	private void setNewDoc(String str){
		doc_newDoc.setTextOrDoc(str, scroller_newDoc.getWidth());	
	}

	@Override
	public void paintComponent(Graphics g, int showx, int showy, int frame) {		
		int bgx=showx+left_bg_width+10+70;
		Pngc vipType = ResManager3.getPngc(2269);
		Pngc num = ResManager3.getPngc(3856);
		int leftbgx=0;
		int rightbgx=0;
		if(vipType!=null){
			int vipRitgthX=vipType.getWidth()+2;
			leftbgx=showx-20+140;
			// The value drawNumber returns, minus the start x, is used as the drawn number's width
			// to place the clips on either side of it.
			int numHx = num.drawNumber(g, leftbgx, showy + 3, vip.level, 1, 0, 0)-leftbgx;
			vipType.paintClip(g, leftbgx+6-numHx, showy, 0, 0);
			vipType.paintClip(g, leftbgx-vipRitgthX+numHx, showy, 2, 0);
			
			rightbgx=bgx-20+145;
			numHx = num.drawNumber(g, rightbgx, showy + 3, vip.level, 1, 0, 0)-rightbgx;
			vipType.paintClip(g, rightbgx+6-numHx, showy, 1, 0);
			vipType.paintClip(g, rightbgx-vipRitgthX+numHx, showy, 2, 0);
		}
	}
}
