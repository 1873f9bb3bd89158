/*
 * First-recharge window. init sizes the window to its background image, lays out two item
 * scrollers and a recharge button, centres the window, then sends message 8406 with a wait window
 * showing. The reply fills four ChargeMsg slots from the stream and turns them into item buttons:
 * the first two go in the left scroller and the last two in the right. Touching an item shows its
 * details. The recharge button opens the VIP recharge window and hides this one. close releases
 * the images and makes the map UI visible again.
 */
package com.solnonia.vip;

import com.solnonia.core.PublicData;
import com.solnonia.itempack.Item;
import com.solnonia.itempack.ItemButton;
import com.solnonia.itempack.ItemsPane;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.model.Role;
import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.Tools;
import com.solnonia.ui.SkinWindow;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.part.ButtonGroup;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

public class FirstRechargeWindow extends SkinWindow{
	
	private PartScroller scroller_items = new PartScroller();
	private PartScroller scroller_items_R = new PartScroller();
	private DefaultButton button_recharge = new DefaultButton();
	/**
	 * The four slots match the fixed read order in getFirstChargeMsg and the two-by-two split in
	 * the reply handler.
	 */
	private ChargeMsg[] chargeMsgList = new ChargeMsg[4];
	
	@Override
	public void init() {
		Pngc bg = ResManager3.getPngc(5508);
		setSize(bg.getWidth(), bg.getHeight());
		
		// The slots are recreated on every init, so values from an earlier opening are dropped.
		for(int i = 0; i < chargeMsgList.length; i++) {
			chargeMsgList[i] = new ChargeMsg();
		}
		scroller_items.setPosition(260, 230);
		scroller_items.setSize(150, 80);	
		scroller_items.setRowCol(1, Integer.MAX_VALUE, 0, 0);
		
		scroller_items_R.setPosition(430, 230);
		scroller_items_R.setSize(150, 80);
		scroller_items_R.setRowCol(1, Integer.MAX_VALUE, 0, 0);
		
		add(scroller_items);
		add(scroller_items_R);
		
		button_recharge.setPngc(5556, 5556);
		button_recharge.setPosition(593, 225);
		add(button_recharge);
		
		// When the screen is no larger than this window in both directions, the map UI is hidden;
		// close shows it again.
		if(Knight.getWidth() <= this.getWidth() && Knight.getHeight() <= this.getHeight()) {
			GameHandler.gameMapUi.setVisible(false);
		}
		setPositionCenter();
		
		// The request is sent only after layout, so the reply finds the scrollers already added.
		CM_SYNC_OPEN_FIRST_RECHARGE_FACE();
	}
	
	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		Pngc bg = ResManager3.getPngc(5508);
		bg.paint(g, showx, showy, 0);
	
	}
	
	/** 首充面板发送 */
	public void CM_SYNC_OPEN_FIRST_RECHARGE_FACE() {
		MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8406);
		NetHandler.instance.sendMessageToGameServer(mos);
		PublicData.waitWindow.showCenter();
	}
	/**首充面板接收*/
	public void SM_SYNC_OPEN_FIRST_RECHARGE_FACE(MessageInputStream mis){
		// Both scrollers are emptied before rebuilding, so repeated replies do not stack buttons.
		scroller_items.removeAll();
		scroller_items_R.removeAll();
		getFirstChargeMsg(mis);
		Role player = Role.getNowRole();
		
		ButtonGroup bg = new ButtonGroup();
		for(int i = 0; i < chargeMsgList.length; i++) {
			int templetID  = chargeMsgList[i].id;
			// The item is looked up by template id, then its icon, name and description are
			// overwritten with the slot's values.
			Item item  = player.itemManager.getItem(templetID);		
			item.resID = chargeMsgList[i].iconId;
			item.name = chargeMsgList[i].name;
			item.context = chargeMsgList[i].desc; 
			ItemButton ib = new ItemButton(item);
			ib.setButtonGroup(bg);
			ib.setButtonType((byte) 2);
			ib.isChargeBtn = true;
			ib.text = chargeMsgList[i].num;
			ib.id = i;
			// Slots 0 and 1 go left with border colour 0x990099; slots 2 and 3 go right with
			// 0xffa500.
			if(i < 2) {
				ib.id = i;
				ib.rectColor = 0x990099;
				scroller_items.add(ib);
			}else{
				ib.rectColor = 0xffa500;
				scroller_items_R.add(ib);
			}
		}		
	}
	
	/** 获得首充面板信息数据*/
	void getFirstChargeMsg(MessageInputStream mis){
		
		// Field order per slot: slot 0 has id, count, icon; slot 1 has amount, icon, name, desc;
		// slot 2 has id, count, icon, name, desc; slot 3 matches slot 1.
		chargeMsgList[0].id = mis.readInt();
		// Counts are shown with an "x" prefix, so 5 becomes "x5".
		chargeMsgList[0].num = "x"+String.valueOf(mis.readInt());
		chargeMsgList[0].iconId = mis.readInt();
		
		// Integer division, so 25000 is shown as "2".
		chargeMsgList[1].num = String.valueOf(mis.readInt()/10000);
		chargeMsgList[1].iconId = mis.readInt();
		chargeMsgList[1].name = mis.readUTF();
		chargeMsgList[1].desc = mis.readUTF();
		
		chargeMsgList[2].id = mis.readInt();
		chargeMsgList[2].num = "x"+String.valueOf(mis.readInt());
		chargeMsgList[2].iconId = mis.readInt();
		chargeMsgList[2].name = mis.readUTF();
		chargeMsgList[2].desc = mis.readUTF();
		
		chargeMsgList[3].num = String.valueOf(mis.readInt()/10000);
		chargeMsgList[3].iconId = mis.readInt();
		chargeMsgList[3].name = mis.readUTF();
		chargeMsgList[3].desc = mis.readUTF();

		for (ChargeMsg cmg : chargeMsgList) {
			String id = String.valueOf(cmg.id);
			String num = String.valueOf(cmg.num);
			String iconid = String.valueOf(cmg.iconId);
			String name = String.valueOf(cmg.name);
			String desc = String.valueOf(cmg.desc);
			String s = "id:  "+id+" num:  "+num+" iconid:  "+iconid+" name: "+name+" desc: "+desc;
			
		}
	} 
	
	/**格式化*/
	private String getItemsText(int i){
		return String.valueOf(i%10000)+ "万";
	}
	
	@Override
	public void onTouchUp(Component c, MotionEvent e) {
		// Every release puts the button back at y 225; onTouchDown had moved it up to 215 to show
		// a press.
		button_recharge.setPosition(593, 225);
		// The close area is checked first, so a touch there closes the window whatever component
		// it hit.
		if(Tools.inWindowCloseRect(e, this, 100)){
			show(false);
		}else if(button_recharge == c) {
			GameHandler.vipRechargeWindow.show(true);
			show(false);
		} else if(c instanceof ItemButton){
			ItemButton ib = ((ItemButton) c);
			Item item = ib.getItem();
			selectI(item);
		}
	}
	
	/**展示描述界面*/
	void selectI(Item item){
		// The item matching slot 0's id opens the full item info window; any other item shows its
		// server name and description in the text window.
		if(item.templetID!= chargeMsgList[0].id){
			PublicData.tiWindow.setDocText(item.context);
			PublicData.tiWindow.setTitle(item.name);
		}else{
			ItemsPane.lookItemInfoWindow.setItemInfo(Role.getNowRole().roleId, false, item.templetID, 0L);
		}
	}
	@Override
	public void onTouchDown(Component c, MotionEvent e) {
		if(button_recharge == c) {
			button_recharge.setPosition(593, 215);
		}
	}
	
	@Override
	public void close() {
		// Releases the background and button images loaded in init and paint.
		ResManager3.releasePngc(5508);
		ResManager3.releasePngc(5556);
		GameHandler.gameMapUi.setVisible(true);
	}
}
