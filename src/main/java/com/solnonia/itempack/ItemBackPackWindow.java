/*
 * Shows the current role's item backpack as a window of tabs, one per pack the server lists, each
 * holding a grid of item buttons filled from the role's item manager. A server push builds the
 * tabs. On first selection a tab asks the server for its items and marks itself loaded, so later
 * views only rebuild the grid locally. A sell panel collects up to eight sellable items and sends
 * them in one request; on success those items are removed from the item manager. A use mode set
 * through setItemType narrows one pack to equipment and flags items the user cannot equip.
 */
package com.solnonia.itempack;

import com.solnonia.DialogWindow;
import com.solnonia.InfoDialog;
import com.solnonia.KnightGameLogic;
import com.solnonia.PublicShowWindow;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.model.Role;
import com.solnonia.net.message.LogicItemMessageHandler;
import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.LoadingWindow;
import com.solnonia.tool.Tools;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.event.TouchAdapter;
import com.cyvolia.kvm.engine.event.TouchListener;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.part.Button;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartTab;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

import java.util.Arrays;
import java.util.List;

public class ItemBackPackWindow extends Window{
	/**装备*/
	public static final int INDEX_EQUIP = 0;
	/**道具*/
	public static final int INDEX_ITEM = 1;
	/**宝石*/
	public static final int INDEX_STONES = 2;
	/**材料*/
	public static final int INDEX_MATERIAL = 3;
	private static final int USE_ITEM_DIRECT = 0; //直接使用道具  有确定按钮
	private static final int USE_ITEM_DIRECT_NUM = 1; //使用道具--有数量添加
	private static final int USE_ITEM_FOR_GENERAL = 2; //需要武将使用--有确定按钮
	private static final int USE_ITEM_FOR_GENERAL_NUM = 3;//需要武将使用--有数量添加
	private static final int USE_ITEM_FOR_HORSE = 4; //座驾
	/**
	 * Values returned by getUseMode; openItemTopWindow maps each to a use listener, and
	 * USE_ITEM_FOR_HORSE is never returned there.
	 */
	private static final int USE_ITEM_NONE = -1; //没有选项

	private Button button_close = new Button();

	private boolean isInit;

	private int selectIndex = 0;
	private PartTab tab_itemPart = new PartTab();
	private DefaultButton button_dilatation = new DefaultButton();	//扩容按钮
	private DefaultButton button_sell = new DefaultButton();		//出售按钮
	private SellPart part_SellPart = new SellPart();
	/**标签所用*/
	private PartTab.Tab<BackPack,ItemsPane> select_BackPack;
	/**
	 * This field and isUseType, level and itemType are written together by setItemType and read by
	 * resetBackPack and addForItemPanel to filter and flag items.
	 */
	private int inPackTempletID;
	private boolean isUseType;
	/**装备等级*/
	private short level;
	/**装备类型*/
	private byte itemType;
	/**包裹容量是否已同步*/
	private boolean is_SM_SYNC_ITEMPACK_LIST;
	/**
	 * 显示当前哪个标签的参数
	 */
	private int tabType=2;

	public void init() {
		// Layout and child components are added only once; the state resets below run on every
		// init.
		if(!isInit) {
			Pngc p = ResManager3.getPngc(5139, true);
			setSize(p.getWidth(), p.getHeight());
			button_close.setSize(80, 80);
			button_close.setPosition(getWidth()-button_close.getWidth(), 0);
			
			button_sell.setPngc(3704, 2142);
			button_sell.setButtonType((byte) 1);
			button_sell.setText("批量出售");
			button_sell.setPosition(445, 410);
			button_dilatation.setPngc(3704, 2142);
			button_dilatation.setText("扩容");
			button_dilatation.setPosition(320, 410);
			part_SellPart = new SellPart();
			part_SellPart.setPosition(562, 55);

			add(button_close);
			add(tab_itemPart);
			add(button_dilatation);
			add(button_sell);
			add(part_SellPart);
			isInit = true;
		}
		// Clears any use-mode filter left from an earlier opening before the grids are rebuilt.
		setItemType(false, 0, 0, 0);

		part_SellPart.setVisible(false);

		// The tab must be selected before getSelectTab, or select_BackPack would keep a stale tab.
		tab_itemPart.setSelectTab(selectIndex, true);
		select_BackPack = tab_itemPart.getSelectTab();
		for (int i = 0; i < tab_itemPart.getComponentCount(); i++) {
			PartTab.Tab<BackPack,ItemsPane> tab = tab_itemPart.getTab(i);
			flushBackPack(tab);
		}

		resetBackPack();
		// Sends the capacity request only until a successful reply has set
		// is_SM_SYNC_ITEMPACK_LIST.
		CM_SYNC_ITEMPACK_LIST();

		setPositionCenter();
	}

	/**
	 * Clamps the index to the tab range INDEX_EQUIP..INDEX_MATERIAL, so show(7) opens tab 3 and
	 * show(-1) opens tab 0.
	 */
	public void show(int showType) {
		this.selectIndex=showType;
		if(this.selectIndex<0){
			this.selectIndex=0;
		}else if(this.selectIndex>3){
			this.selectIndex=3;
		}
		show(true);
	}

	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		super.paintComponent(g, showx, showy, frame);
		Pngc p = ResManager3.getPngc(5139);
		if(p!=null) {
			p.paint(g, showx, showy, 0);
		}

		g.setFont(Font.getDefaultFont());

		Role player = Role.getNowRole();
		// Draws the used/total slot counts, which SM_SYNC_ITEMPACK_LIST keeps current.
		KnightGameLogic.drawBString(g, player.itemManager.backPackNowSize+"/"+player.itemManager.backPackSize, showx+208, showy+415, 0, 0, -1);

	}

	/**
	 * Rebuilds all tabs from the server list. The read order (byte count, then int templet ID, UTF
	 * name and byte priority for each pack) must match the message.
	 */
	public void SM_PUSH_ALL_ATTRIBUTE_NAME(MessageInputStream mis) {
		tab_itemPart.removeAll();
		byte backPackNum = mis.readByte();
		BackPack[] bps = new BackPack[backPackNum];
		int i;
		for(i=0; i<bps.length; i++) {
			BackPack bp = new BackPack();

			bps[i] = bp;
			bp.templetID = mis.readInt();
			bp.name = mis.readUTF();
			bp.priority = mis.readByte();
		}

		// Orders the packs by BackPack's natural ordering before they are placed as tabs.
		Arrays.sort(bps);
		for(i=0; i<bps.length; i++) {
			BackPack bp = bps[i];
			bp.setText(bp.name);
			bp.setSize(85, bp.getHeight());
			bp.setPngc(2593, 3268);
			// Stacks tab buttons vertically with a 25-pixel gap; with a button height of 40 the
			// tops fall at 65, 130, 195.
			bp.setPosition(8, (bp.getHeight()+25)*i+65);

			ItemsPane itemPane = new ItemsPane();
			itemPane.setScrollType(1);
			tab_itemPart.addTab(bp, itemPane);
		}
		resetBackPack();
	}

	//////////////////////////发送请求
	private void CM_SYNC_ITEMPACK_LIST() {
		if(!is_SM_SYNC_ITEMPACK_LIST) {
			LogicItemMessageHandler.mInstance.CM_SYNC_ITEMPACK_LIST(Role.getNowRole().roleId);
		}
	}

	public void SM_SYNC_ITEMPACK_LIST(MessageInputStream mis) {
		boolean result = mis.readBoolean();
		if(result) {
			Role player = Role.getNowRole();
			player.itemManager.backPackSize = mis.readInt();
			player.itemManager.backPackNowSize = mis.readInt();

			is_SM_SYNC_ITEMPACK_LIST = true;
		} else {
			String str = mis.readUTF();
			InfoDialog.addInfoShowCenter(str);
		}

	}

	/**请求开启物品栏*/
	private void CM_SYNC_OPEN_ITEMPACK() {
		// Sends nothing for a pack whose items were already loaded, so each pack is requested at
		// most once per load.
		if(select_BackPack != null && !select_BackPack.button.isRequest) {
			LogicItemMessageHandler.mInstance.CM_SYNC_OPEN_ITEMPACK(Role.getNowRole().roleId, select_BackPack.button.templetID);
			LoadingWindow.out.showWaitDialog("正在读取"+select_BackPack.button.name+"数据...");
		}
	}
	/**
	 * Closes the wait dialog shown by CM_SYNC_OPEN_ITEMPACK on both outcomes. The items are filed
	 * under whichever tab is selected when the reply arrives, so the selection must not change
	 * while a request is pending.
	 */
	public void SM_SYNC_OPEN_ITEMPACK(MessageInputStream mis) {
		boolean result = mis.readBoolean();
		if(result) {
			if(select_BackPack != null) {
				int itemNum = mis.readInt();
				for(int i=0; i<itemNum; i++) {
					// addItem reads one item's fields from the stream, which keeps the stream
					// aligned for the next item.
					Role.getNowRole().itemManager.addItem(select_BackPack.button.templetID, mis);
				}
				select_BackPack.button.isRequest = true;
				resetBackPack();
			}
		} else {
			String str = mis.readUTF();
			InfoDialog.addInfoShowCenter(str);
		}
		LoadingWindow.out.closeAllDialog();
	}

	/**请求出售物品*/
	private void CM_SYNC_SELL_ITEMS() {
		// Sell message 8033: role ID, a byte count, then each item's in-pack templet ID and item
		// ID.
		MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8033);
		mos.writeLong(Role.getNowRole().roleId);
		int size = part_SellPart.SellItemSize();
		mos.writeByte(size);
		for (int i = 0; i < size; i++) {
			SellItem si = part_SellPart.getSellItem(i);
			mos.writeInt(si.itemButton.getItem().getInPackTempletID());
			mos.writeLong(si.itemButton.getItem().itemID);
		}

		NetHandler.instance.sendMessageToGameServer(mos);
		DialogWindow.showWaitDialog();
	}

	/**
	 * Only the failure branch reads more data, a message string shown to the player.
	 */
	public void SM_SYNC_MODIFY_PACK_CAPACITY(MessageInputStream mis) {
		boolean result = mis.readBoolean();
		if(!result) {
			String str = mis.readUTF();
			InfoDialog.addInfoShowCenter(str);
		}

	}

	/**
	 * Sends the same sell message from caller-supplied arrays. size must not exceed the array
	 * lengths, and the count is written as a single byte.
	 */
	public void CM_SYNC_SELL_ITEMS(int size,int[] templetIDs,long[] itemIDs) {
		if (templetIDs.length != itemIDs.length) {
			throw new IllegalArgumentException("模板ID和物品ID长度不一样");
		}
		MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(8033);
		mos.writeLong(Role.getNowRole().roleId);
		mos.writeByte(size);
		for (int i = 0; i < size; i++) {
			int templetID = templetIDs[i];
			long itemID = itemIDs[i];
			mos.writeInt(templetID);
			mos.writeLong(itemID);
		}

		NetHandler.instance.sendMessageToGameServer(mos);
		DialogWindow.showWaitDialog();
	}

	/**
	 * On success removes the items still listed in the sell panel, not the IDs that were sent, so
	 * that list must stay unchanged until the reply arrives.
	 */
	public void SM_SYNC_SELL_ITEMS(MessageInputStream mis) {
		boolean result = mis.readBoolean();
		if (result) {
			int size=part_SellPart.SellItemSize();
			for (int i = 0; i < size; i++) {
				SellItem si = part_SellPart.getSellItem(i);
				Role.getNowRole().itemManager.removeItem(si.itemButton.getItem().itemID);

			}
			ItemsPane.lookItemInfoWindow.SM_SYNC_SELL_ITEMS();
			part_SellPart.removeAllSellItem();
			resetBackPack();
		} else {
			String str = mis.readUTF();
			InfoDialog.addInfoShowCenter(str);
		}
		DialogWindow.closeAllDialog();
	}

	/**
	 * Detaches the pane and adds the tab's button and pane again, then sets the grid geometry and
	 * refreshes all grids.
	 */
	private void flushBackPack(PartTab.Tab<BackPack,ItemsPane> tab) {
		tab.component.clearParent();
		tab.add(tab.button);
		tab.add(tab.component);
		tab.component.setPosition(115, 70);
		tab.component.setSize(430, 315);
		tab.component.setScrollType(1);
		tab.component.setRowCol(5, 5, 10, 10);
		resetBackPack();
	}

	/**
	 * Selects the tab whose pack templet ID matches, or keeps the previous selection if none does.
	 * It then loads that pack or redraws the grids and returns the tab's pane.
	 */
	public ItemsPane handlerClick(int backPackTempletID) {
		for(int i=0; i<tab_itemPart.getComponentCount(); i++) {
			PartTab.Tab<BackPack,ItemsPane> tab = (PartTab.Tab<BackPack,ItemsPane>)tab_itemPart.getComponent(i);
			BackPack bp = tab.button;
			if(bp.templetID == backPackTempletID ) {
				select_BackPack = tab;
				break;
			}
		}
		if(!select_BackPack.button.isRequest) {
			CM_SYNC_OPEN_ITEMPACK();
		} else {
			resetBackPack();
		}
		return select_BackPack.component;
	}

	/**
	 * Rebuilds every tab's grid. In use mode only the tab matching inPackTempletID gets the level-
	 * and type-filtered equipment list.
	 */
	public void resetBackPack() {
		for(int i=0; i<tab_itemPart.getComponentCount(); i++) {
			PartTab.Tab<BackPack,ItemsPane> tab = tab_itemPart.getTab(i);
			//人物使用道具标签切换到装备

			if(isUseType && tab.button.templetID == inPackTempletID ) {
				//人物装备
				List<Item> items = Role.getNowRole().itemManager.getEquipList(tab.button.templetID,level,itemType);
				addForItemPanel(items, tab.component);
			}else {
				List<Item> items = Role.getNowRole().itemManager.getItemList(tab.button.templetID);
				addForItemPanel(items, tab.component);
			}
		}
	}

	public void setItemInfo(Item item,String OKtext,TouchListener touchListener) {
		System.out.println("****item name ******"+item.name);
		ItemsPane.lookItemInfoWindow.setItemInfo(Role.getNowRole().roleId,true,item.getInPackTempletID(),item.itemID,OKtext, touchListener);
	}


	/**
	 * 设置使用模式，按装备等级和类型筛选可用物品
	 */
	public void setItemType(boolean isUse,int inPackTempletID, int level,int itemType) {
		this.inPackTempletID = inPackTempletID;
		this.isUseType = isUse;
		this.level = (short)level;
		this.itemType = (byte)itemType;
		resetBackPack();
	}

	/**
	 * Reuses existing buttons for the items, empties any surplus, pads or trims toward 24, then
	 * pads to a full row or column.
	 */
	private void addForItemPanel(List<Item> items, ItemsPane ip) {
		ip.removeAll();
		ip.paneItems = items;
		int i;
		for(i=0; i<items.size(); i++) {
			Item item = items.get(i);

			boolean isCannotUse = false;
			if(isUseType) {
				boolean isMain;
				// Item types 5 to 7 are the only ones whose type must equal the requested
				// itemType.
				if(item.type>=5 && item.type<=7) {
					isMain = true;
				}else {
					isMain = false;
				}
				//如果装备类型不一样或者，装备需求等级比使用者高
				if(item.type != itemType && isMain || level < item.level) {
					isCannotUse = true;
				}else {
					isCannotUse = false;
				}
			}

			if(i<ip.getComponentCount()) {
				ItemButton itemButton = (ItemButton) ip.getComponent(i);
				itemButton.setSelect(false);
				itemButton.setItem(item);
				itemButton.isCannotUse = isCannotUse;
			}else {
				ItemButton itemButton = new ItemButton(item);
				itemButton.isCannotUse = isCannotUse;
				ip.add(itemButton);
			}
		}
		
		for(i=items.size(); i<ip.getComponentCount(); i++) {
			ItemButton itemButton = (ItemButton) ip.getComponent(i);
			itemButton.setSelect(false);
			// Surplus buttons keep their place but lose their item, so a tab switch from 30 items
			// to 10 leaves 20 empty buttons before trimming.
			itemButton.setItem(null);
		}

		// The pane always holds at least 24 buttons. Above 24, the trailing empty buttons are
		// removed down to the larger of items.size() and 24, so 30 items in 35 buttons leaves 30.
		int value = 24 - ip.getComponentCount();
		if(value>=0) {
			for(i=0; i<value; i++) {
				ip.add(new ItemButton(null));
			}
		}else {
			for(i=ip.getComponentCount()-1; i>=Math.max(items.size(), 24); i--) {
				ip.remove(i);
			}
		}

		// 补齐空格使总数为整行/整列
		int maxCount = ip.getComponentCount();
		int temp = maxCount;
		byte limit = 0;
		// scrollType picks whether the count is rounded to a multiple of getRow() or of getCol().
		// If that value is 5, 27 buttons are padded to 30.
		if(ip.scrollType) {
			while(temp%ip.getRow() != 0) {
				temp ++;
				if(limit++ < 0) {
					break;
				}
			}
		}else {
			while(temp%ip.getCol() != 0) {
				temp ++;
				if(limit++ < 0) {
					break;
				}
			}
		}
		for(i=maxCount; i<temp; i++) {
			ip.add(new ItemButton(null));
		}
	}

	private Item breakItem;
	private Window breakCloseWindow;
	/**
	 * Hides the window passed to openItemTopWindow, then jumps to the window tied to the item's
	 * functionId.
	 */
	private final TouchAdapter useBreakItem = new TouchAdapter() {
		public void onTouchUp(Component c, MotionEvent e) {
			if(breakItem != null) {
				if(breakCloseWindow != null) {
					breakCloseWindow.show(false);
				}
				PublicShowWindow.jumpWindowForFunctionID(breakItem.functionId);
			}
		}
	};

	private int getUseMode(Item item) {
		int i = 0;
		// The mask keeps the bits for 1, 2 and 8 and drops 4. useType 13 masks to 9 and gives
		// USE_ITEM_FOR_GENERAL when sameNum is 1, otherwise USE_ITEM_FOR_GENERAL_NUM. Masked
		// values 0, 2 and 8 give USE_ITEM_NONE.
		switch(item.useType & 0xb) {
		case 1:
			if(item.sameNum == 1) {
				i = USE_ITEM_DIRECT;
			}else {
				i = USE_ITEM_DIRECT_NUM;
			}
			break;
		case 3:
			i = USE_ITEM_DIRECT;
			break;
		case 9: {
			if(item.sameNum == 1) {
				i = USE_ITEM_FOR_GENERAL;
			}else {
				i = USE_ITEM_FOR_GENERAL_NUM;
			}
		}break;
		case 10:
		case 11:
			i = USE_ITEM_FOR_GENERAL;
			break;
		default: {
			i = USE_ITEM_NONE;
		}break;
		}
		return i;
	}

	public void openItemTopWindow(Item item,boolean Break,Window close) {
		String btnName = "确定";
		//有的道具需要使用的时候要改按钮名字
		switch (item.getInPackTempletID()) {
		case 10001:
			btnName="装备";
			break;
		case 10002:
			btnName="使用";
			break;
		case 10003:
			btnName="镶嵌";
			break;
		case 10004:
			btnName="使用";
			break;

		default:
			break;
		}
		
		// When Break is set and the use type has bit 4, OK leads to useBreakItem instead of a use
		// listener. breakItem and breakCloseWindow hold the state it reads.
		if(Break && (Tools.existSameBit(item.useType, (byte) 4) ) ) {
			breakItem = item;
			breakCloseWindow = close;
			setItemInfo(item, btnName, useBreakItem);
		}else {
			int useMode = getUseMode(item);
			if(useMode == USE_ITEM_FOR_GENERAL) {
				setItemInfo(item, btnName, GameHandler.generalInfoWindow.useItemListener);
			}else if(useMode == USE_ITEM_FOR_GENERAL_NUM) {
				setItemInfo(item, btnName, GameHandler.generalInfoWindow.useNumItemListener);
			}else if(useMode == USE_ITEM_DIRECT_NUM) {
				setItemInfo(item,btnName, GameHandler.generalInfoWindow.useNumItemListener);
			}else if(useMode == USE_ITEM_DIRECT) {
				setItemInfo(item, btnName, GameHandler.generalInfoWindow.useItemListener);
			}else {
				setItemInfo(item, "确定", null);
			}
		}
	}

	public void onTouchUp(Component c, MotionEvent e) {
		if(button_close.equals(c)) {
			show(false);
		}else {
			if (button_dilatation==c) {
				LogicItemMessageHandler.mInstance.CM_SYNC_MODIFY_PACK_CAPACITY();
			}else if (button_sell==c) {
				part_SellPart.setVisible(!part_SellPart.isVisible());
				if(!part_SellPart.isVisible()){
					part_SellPart.removeAllSellItem();
				}
			}else if (part_SellPart.button_OK==c) {
				if (part_SellPart.SellItemSize()>0) {
					CM_SYNC_SELL_ITEMS();
				}
			}

			// Dispatch compares exact classes, so subclasses of BackPack, ItemButton or SellItem
			// do not match these branches.
			Class clazz = c.getClass();
			if(clazz == BackPack.class) {
				select_BackPack = tab_itemPart.getSelectTab();
				// Requests the newly selected pack (skipped if already loaded) and re-adds its
				// pane to the tab.
				CM_SYNC_OPEN_ITEMPACK();
				flushBackPack(select_BackPack);
			} else if (clazz == ItemButton.class) {
				ItemButton ib = (ItemButton)c;

				final Item item = ib.getItem();
				if (item!=null) {
					if (part_SellPart.isVisible()) {
						if (item.canSell) {
							if (!ib.isSell) {
								// Caps the sell panel at eight items; clicking an item already in
								// the panel removes it.
								if (part_SellPart.SellItemSize()<8) {
									part_SellPart.addSellItem(ib);
								}else {
									InfoDialog.addInfoShowCenter("一次最多只能出售8个！");
								}
							}else {
								part_SellPart.removeSellItem(ib);
							}

						}else {
							InfoDialog.addInfoShowCenter("此道具不能出售！");
						}

					}else {
						//查看道具信息
						GameHandler.generalInfoWindow.setSelectItem(item);
						//点击道具特殊处理
						openItemTopWindow(item, item.functionId==222?false:true, this);

					}
				}
			}else if (clazz==SellItem.class) {
				part_SellPart.removeSellItem((SellItem)c);
			}
		}
	}

	boolean isSellPart() {
		return part_SellPart!=null && part_SellPart.isVisible();
	}

	/**
	 * Besides clearing sell state, releases images 5139 and 2440 and has two other windows restore
	 * their backpack status.
	 */
	public void close() {
		LogicItemMessageHandler.mInstance.clearItemInfo();
		part_SellPart.removeAllSellItem();
		part_SellPart.setVisible(false);
		button_sell.setSelect(false);

		ResManager3.releasePngc(5139);
		ResManager3.releasePngc(2440);
		GameHandler.generalInfoWindow.resumeBackPackStatus();
		GameHandler.enchaseStonesWindow.resumeBackPackStatus();
	}

	/**
	 * Sell-panel entry for one item button; the constructor needs a button holding an item, since
	 * it sizes itself from the item's icon.
	 */
	static class SellItem extends Button {
		final ItemButton itemButton;

		public SellItem(ItemButton itemButton) {
			this.itemButton = itemButton;
			Pngc p = ResManager3.getPngc(itemButton.getItem().resID);
			// The extra 30 pixels below the icon hold the item name drawn in paintComponent.
			setSize(p.getWidth(), p.getHeight()+30);
		}

		public void paintComponent(Graphics g, int showx, int showy, int frame) {
			if(itemButton.getItem() != null) {
				Pngc p = ResManager3.getPngc(itemButton.getItem().resID);
				p.paint(g, (width-p.getWidth())/2+showx, showy, 0);

				KnightGameLogic.drawBString(g, itemButton.getItem().name, showx+width/2, showy+p.getHeight(), 1, 0, 0x00FF00);
				
				// When selected, draws a highlight frame over the entry using image 3617.
				if(super.isDrawSelect()) {
					Pngc k3 = ResManager3.getPngc(3617);
					g.fill3x3(k3.getBase(), showx-2, showy-5, width-5, height, 20, 20);
				}
			}
		}

	}
}
