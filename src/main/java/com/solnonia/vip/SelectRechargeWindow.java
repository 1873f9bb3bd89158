/*
 * Quick-recharge window. init builds the layout once, guarded by isInit, then on every opening
 * centres the window and sends the data request. The reply sets the title and refills the scroller
 * with one RechargeMoney per entry, followed by the single shared CustomMoney. Releasing a row's
 * button passes that row's money to ChannelLogic under the key "selectMoney". Both show overloads
 * seed the custom amount before showing.
 */
package com.solnonia.vip;

import com.solnonia.ChannelLogic;
import com.solnonia.net.message.LogicMoneyMessageHandler;
import com.solnonia.tool.Tools;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;

public class SelectRechargeWindow extends Window{
	
	private static final int roundRectInset = 11;

	static final int windowHeight = 388;
	static final int windowWidth = 657;
	
	
	private PartButton button_close = new PartButton();
	private PartText text_title = new PartText();
	private PartScroller part_PartScroller = new PartScroller();
	private final CustomMoney customMoney = new CustomMoney();
	
	/**
	 * Layout runs only once, because init runs at each opening; the centring and the request below
	 * run every time.
	 */
	private boolean isInit;
	@Override
	public void init() {
		if(!isInit) {
			setSize(windowWidth, windowHeight);
			
			button_close.setButton(4744, PartButton.SHOW_TYPE_SIMPLE_GRAPH);
			button_close.setPosition(width-button_close.getWidth(), 0);
			add(button_close);
			
			part_PartScroller.setPosition(30, 55);
			// With the default size the scroller is 597 wide, which matches the row width, and 388
			// - 55 - 20 = 313 high.
			part_PartScroller.setSize(width-60, height-part_PartScroller.getY()-20);
			part_PartScroller.setScrollType(1);
			part_PartScroller.setRowCol(Integer.MAX_VALUE, 1, 0, 15);
			add(part_PartScroller);
			
			text_title.fontColor = 0xbe08;
			add(text_title);
			isInit = true;
		}
		setPositionCenter();
		LogicMoneyMessageHandler.CM_SYNC_OPEN_FAST_RECHARGE();
	}
	
	/** 快速充值接受消息 */
	public void SM_SYNC_OPEN_FAST_RECHARGE(MessageInputStream mis) {
		String info = mis.readUTF();
		setTitle(info);
		// The scroller is rebuilt on each reply; the same customMoney instance is added last every
		// time.
		part_PartScroller.removeAll();
		int size = mis.readInt();
		for(int i=0; i<size; i++) {
			RechargeMoney rm = new RechargeMoney();
			rm.money = mis.readLong();
			rm.info = mis.readUTF();
			part_PartScroller.add(rm);
		}
		part_PartScroller.add(customMoney);
	}
	
	private void setTitle(String text) {
		text_title.setText(text);
		// The title is centred after its text is set, because its width depends on that text.
		text_title.setPosition((width-text_title.getWidth())/2, 18);
	}
	
	protected void paintComponent(Graphics g,int showx,int showy,int frame){
		ResManager3.getPngc(1852).fill3x3(g, showx, showy, width, height);
		g.setColor(0xffe014);
		// An inset of 11 on each side gives a 635 by 366 outline at the default size.
		g.drawRoundRect(showx+roundRectInset, showy+roundRectInset, width-roundRectInset*2, height-roundRectInset*2, 30,30);
	}
	

	public void show(int j_money){
		// The amount is converted by Tools.convertCNY, then clamped to 1..2000000 by setDefMoney.
		customMoney.setDefMoney(Tools.convertCNY(j_money));
		super.show(true);
	}
	
	public void show(boolean show){
		// Every call, hiding included, resets the custom amount to 100.
		customMoney.setDefMoney(100);	
		super.show(show);
	}

	public void onTouchUp(Component c,MotionEvent e){
		if(button_close == c) {
			show(false);
		} else {
			// Recharge buttons are children of their rows, so the parent's type tells which kind
			// of row was touched.
			Component parent = c.getParent();
			if(parent instanceof RechargeMoney) {
				RechargeMoney rm = (RechargeMoney) parent;
				if(rm.button_recharge == c) {
					ChannelLogic.INSTANCE.notifyPayment("selectMoney", rm.money);
				}
			} else if(parent instanceof CustomMoney) {
				CustomMoney cm = (CustomMoney) parent;
				if(cm.button_recharge == c) {
					ChannelLogic.INSTANCE.notifyPayment("selectMoney", cm.money);
				}
			}
		}
	}
	
	public void close(){
		// Emptying the scroller here leaves the next reply to rebuild it.
		part_PartScroller.removeAll();
		ResManager3.releasePngc(1852);
	}
	
}
