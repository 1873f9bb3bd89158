/*
 * Runs a shop window that can act as one of five store types, each picked by a numeric type.
 * show(int) first checks that the type's game function is open. setStoreType then shows the right
 * currency bars, tabs and panels, points select_store at the panel to fill, and sends the matching
 * request. The server's SM_ replies parse the stream into Commodity or SecretCommodity arrays, and
 * addStoreCommodity splits them into pages of six inside select_store. storeType also gates the
 * secret-shop counters in paint and the timed re-request in timeUp. The inner Buy dialog handles
 * choosing a quantity and sends the purchase request.
 */
package com.solnonia.store;

import com.solnonia.InfoDialog;
import com.solnonia.core.TiWindow;
import com.solnonia.function.newfunction.HandFunction;
import com.solnonia.itempack.ItemsPane;
import com.solnonia.message.GameHandler;
import com.solnonia.model.GTime;
import com.solnonia.model.GTimeListener;
import com.solnonia.model.Role;
import com.solnonia.net.message.LogicQueryInfoHandler;
import com.solnonia.net.message.LogicStoreInfoHandler;
import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.PageMarkPart;
import com.solnonia.tool.TabButton;
import com.solnonia.tool.Tools;
import com.solnonia.ui.SkinWindow;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartEditText;
import com.cyvolia.kvm.engine.part.PartEffect;
import com.cyvolia.kvm.engine.part.PartPngc;
import com.cyvolia.kvm.engine.part.PartTab;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.KEditText;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;
import com.cyvolia.util.FontXML;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Implements GTimeListener so that timeUp can re-request the secret shop when the refresh
 * countdown in time_nextBuyTime ends.
 */
public class StoreWindow extends Window implements GTimeListener {

	/**
	 * Shared colour for every money label in this window and in the Buy dialog.
	 */
	final static int COLOR_MONEY = 0xE4EB12;
	/**
	 * Each page is a 2 by 3 grid, so OnePageMax is 6. addStoreCommodity puts the item at index i
	 * of a page in column i % 3 and row i / 3.
	 */
	final static private int OnePageRow = 2;
	final static private int OnePageCol = 3;
	final static private int OnePageMax = OnePageRow*OnePageCol;
	private final PartButton button_close = new PartButton();
	/**
	 * Guards the one-time layout in init, so that later calls only reset state.
	 */
	private boolean isFirst = true;
	/**
	 * Three tab buttons for stone levels 1 to 3. A tab's index plus one is sent as the level.
	 */
	private TabButton[] buttons_normalStore = new TabButton[3];
	private PartTab tab_normalTab = new PartTab((byte) 1);
	private PartTab tab_buyMoneyTypefilterTab = new PartTab();
	/**
	 * The single untabbed panel, used by store types 505, 501 and 233.
	 */
	private StoreScorePanel spanel_stones = new StoreScorePanel();
	
	/**
	 * The panel that reply handlers fill. setStoreType and tab clicks set it before sending a
	 * request, because the SM_ handlers write into whatever it points at when the reply arrives.
	 */
	private StoreScorePanel select_store = spanel_stones;
	private Part money_soul = new Part();
	private Part money_normal = new Part();
	//灵魂货币
	private PartText blueSoul = new PartText(String.valueOf(0)), purpleSoul = new PartText(String.valueOf(0)),
			goldSoul = new PartText(String.valueOf(0));
	private PartText y_money = new PartText(String.valueOf(0));
	private PartText j_money = new PartText(), pvpSoure_money = new PartText(), 
	giftCoupons = new PartText();

	/**
	 * One Buy dialog shared by every item. SM_SYNC_BUY_MERCHANDISE reads its nowCount and
	 * commodity to word the success message.
	 */
	private Buy window_Buy = new Buy();
	private PartText text_vip = new PartText();
	private PageMarkPart pageMarkPart = new PageMarkPart();
	// 活动界面
	private PartDoc doc_activity = new PartDoc();
	private TiWindow window_commodityInfo = new TiWindow();
	/**
	 * Counts down to the next secret-shop refresh. paintComponent shows it only while it is not
	 * zero.
	 */
	private GTime time_nextBuyTime = new GTime(true, true);
	/**
	 * -1 means no valid store is selected. setStoreType stores the type only after a branch
	 * matches.
	 */
	private int storeType = -1;
	private String text_storeName = "商店";
	/**
	 * Filled only from the secret-shop reply. Paint shows "hasBuyTimes/perDayBuyTime" when
	 * perDayBuyTime is zero or more.
	 */
	private int perDayBuyTime, hasBuyTimes;

	/**
	 * The first call builds every part. Every call then recentres the window, clears the activity
	 * text and marks all panels as not loaded, so the next tab click or setStoreType fetches fresh
	 * data.
	 */
	public void init() {
		if (isFirst) {
			// The window takes the size of background 3045. If the image is not there yet, the
			// default size is kept.
			Pngc bg = ResManager.getInstance().getPngc(3045, true);
			if (bg != null) {
				setSize(bg.getWidth(), bg.getHeight());
			}

			button_close.setSize(80, 80);
			// Puts the close button in the top-right corner.
			button_close.setPosition(getWidth() - button_close.getWidth(), 0);
			add(button_close);

			money_soul.setSize(425, 40);
			// Three soul-currency icons, clip frames 0 to 2, placed 150 px apart. The value labels
			// below sit 30 px to the right of each icon (30, 180, 330).
			for (int i = 0; i < 3; i++) {
				PartPngc pngc = new PartPngc();
				pngc.setPngc(5016);
				pngc.setPngClipIndex(i);
				pngc.setPosition(i * 150, 0);
				money_soul.add(pngc);
			}
			blueSoul.setPosition(30, 5);
			blueSoul.fontColor = LogicQueryInfoHandler.COLOR_TYPE.get(1);
			money_soul.add(blueSoul);
			purpleSoul.setPosition(180, 5);
			purpleSoul.fontColor = LogicQueryInfoHandler.COLOR_TYPE.get(2);
			money_soul.add(purpleSoul);
			goldSoul.setPosition(330, 5);
			goldSoul.fontColor = LogicQueryInfoHandler.COLOR_TYPE.get(3);
			money_soul.add(goldSoul);
			add(money_soul);

			// Each label is placed at componentCount * 165 before it is added. That gives x = 0,
			// 165, 330, 495, and the bar width becomes 4 * 165 = 660.
			int offsetWidth = 165;
			j_money.setText(LogicQueryInfoHandler.MONEY_NAME.get(3)+":0");
			j_money.fontColor = COLOR_MONEY;
			money_normal.add(j_money);
			giftCoupons.setText(LogicQueryInfoHandler.MONEY_NAME.get(2)+":0");
			giftCoupons.fontColor = COLOR_MONEY;
			giftCoupons.setPosition(money_normal.getComponentCount()*offsetWidth, 0);
			money_normal.add(giftCoupons);
			y_money.setText(LogicQueryInfoHandler.MONEY_NAME.get(1)+":0");
			y_money.fontColor = COLOR_MONEY;
			y_money.setPosition(money_normal.getComponentCount()*offsetWidth, 0);
			money_normal.add(y_money);
			pvpSoure_money.setText(LogicQueryInfoHandler.MONEY_NAME.get(7)+":0");
			pvpSoure_money.fontColor = COLOR_MONEY;
			pvpSoure_money.setPosition(money_normal.getComponentCount()*offsetWidth, 0);
			money_normal.add(pvpSoure_money);
			// Sizes the bar from its label count so that setStoreType can centre it with (width -
			// 660) / 2.
			money_normal.setSize(money_normal.getComponentCount()*offsetWidth, 36);
			add(money_normal);

			tab_normalTab.setButtonOffsetXY(185, 16);
			tab_normalTab.setLimitSize(10);

			spanel_stones.setPosition(17, 130);
			spanel_stones.setSize(766, 300);
			spanel_stones.setIsClip(true);
			add(spanel_stones);
			
			add(doc_activity);

			pageMarkPart.setPosition(400, 438);
			add(pageMarkPart);
			text_vip.setText("");
			text_vip.fontColor = 0x009900;
			// Centres the label from its width while the text is empty.
			text_vip.setPosition((width - text_vip.getWidth()) / 2, 432);
			add(text_vip);

			// Tab labels use the Chinese numeral for 1 to 3. Each tab owns its own StoreScorePanel
			// with the same bounds as spanel_stones, so every level keeps its own loaded pages.
			for (int i = 0; i < buttons_normalStore.length; i++) {
				buttons_normalStore[i] = new TabButton(Tools.convertChineseNum(i + 1) + "级宝石");
				StoreScorePanel typePart = new StoreScorePanel();
				typePart.setPosition(17, 130);
				typePart.setSize(766, 300);
				typePart.setIsClip(true);
				tab_normalTab.addTab(buttons_normalStore[i], typePart);
			}
			add(tab_normalTab);

			// Two filter tabs built with money types 3 and 2. The gold-coin reply fills tab 0 with
			// all items and tab 1 with only the items that match that button's moneyTypes.
			MoneyTypeFilterButton[] buttons_buyMoneyTypefilter = { new MoneyTypeFilterButton(
					LogicQueryInfoHandler.MONEY_NAME.get(3)+"商店", (byte) 3), new MoneyTypeFilterButton(LogicQueryInfoHandler.MONEY_NAME.get(2)+"商店", (byte) 2) };
			for (int i = 0; i < buttons_buyMoneyTypefilter.length; i++) {
				MoneyTypeFilterButton mtb = buttons_buyMoneyTypefilter[i];
				// Lays the buttons out left to right from x 185, each one its own width plus a 15
				// px gap from the one before.
				mtb.setPosition(185 + i * (mtb.getWidth() + 15), 16);
				StoreScorePanel typePart = new StoreScorePanel();
				typePart.setPosition(17, 130);
				typePart.setSize(766, 300);
				typePart.setIsClip(true);
				tab_buyMoneyTypefilterTab.addTab(mtb, typePart);
			}
			add(tab_buyMoneyTypefilterTab);
			isFirst = false;
		}

		// Hide the map UI only when the window covers the whole screen
		if (Knight.getWidth() > getWidth() || Knight.getHeight() > getHeight()) {
		} else {
			GameHandler.gameMapUi.setVisible(false);
		}

		// Clears any activity text from an earlier visit. A later SM_PUSH_TIME_LIMIT_DESCRIBE may
		// set it again.
		setPositionCenter();
		setActivityDoc(null);
		// Resets the loaded flag on every level panel so that selecting it requests data again.
		for (int i = 0; i < tab_normalTab.getComponentCount(); i++) {
			StoreScorePanel ssp = (StoreScorePanel) tab_normalTab.getTab(i).component;
			ssp.isRequest = false;
		}
		for (int i = 0; i < tab_buyMoneyTypefilterTab.getComponentCount(); i++) {
			StoreScorePanel ssp = (StoreScorePanel) tab_buyMoneyTypefilterTab.getTab(i).component;
			ssp.isRequest = false;
		}
		// spanel_stones is not inside a tab, so it is reset on its own.
		spanel_stones.isRequest = false;
	}

	/**
	 * With null it empties the document. Otherwise it sets the text and centres it in a 78 px band
	 * at the top. paintComponent moves it to y -345 on every paint, keeping only the horizontal
	 * centring.
	 */
	private void setActivityDoc(String text) {
		if(text != null){
			doc_activity.setTextOrDoc(text);
			doc_activity.setPosition((getWidth()-doc_activity.getWidth())/2, (78-doc_activity.getHeight())/2);
		}else{
			doc_activity.removeAll();
		}
	}

	/**
	 * Reads the soul balances from the current role. It expects Role.getNowRole() to return a
	 * role.
	 */
	private void flushSoulMoney() {
		Role playerRole = Role.getNowRole();
		blueSoul.setText(String.valueOf(playerRole.blueSoulMoney));
		purpleSoul.setText(String.valueOf(playerRole.purpleSoulMoney));
		goldSoul.setText(String.valueOf(playerRole.goldSoulMoney));
	}

	/**
	 * Builds each label as the money name for types 3, 2, 1 and 7, then ":" and the role's balance
	 * of that type.
	 */
	private void flushMoney() {
		Role playerRole = Role.getNowRole();
		j_money.setText(LogicQueryInfoHandler.MONEY_NAME.get(3)+":" + playerRole.getRoleMoney((byte)3));
		giftCoupons.setText(LogicQueryInfoHandler.MONEY_NAME.get(2)+":" + playerRole.getRoleMoney((byte)2));
		y_money.setText(LogicQueryInfoHandler.MONEY_NAME.get(1)+":" + playerRole.getRoleMoney((byte)1));
		pvpSoure_money.setText(LogicQueryInfoHandler.MONEY_NAME.get(7)+":" + playerRole.getRoleMoney((byte)7));
	}

	/**
	 * Draws the title. For store type 233 it also draws the refresh countdown on the right and
	 * today's purchase count on the left, at y 432, where text_vip would be. That label is hidden
	 * in this mode.
	 */
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		super.paintComponent(g, showx, showy, frame);
		doc_activity.setPosition((getWidth() - doc_activity.getWidth()) / 2, -345);
		Pngc bg = ResManager.getInstance().getPngc(3045);
		if (bg != null) {
			bg.paint(g, showx, showy, frame);
		}
		Tools.drawWindowTitle(g, text_storeName, showx + 20, showy + 22, 0);
		if(storeType == 233){
			g.setColor(0xffe014);
			g.setFont(Font.getDefaultFont());
			if (!time_nextBuyTime.checkTimeIsZero())
				g.drawString("刷新时间:" + time_nextBuyTime.toString(), showx + 590, showy + 432, 0);
			if(perDayBuyTime>=0)
				g.drawString("今日购买次数:"+hasBuyTimes+"/"+perDayBuyTime, showx+50, showy + 432, 0);
		}
	}

	protected void updateComponent(int frame) {
		// Both bars are refreshed from the role whether or not they are visible. The SM_ handlers
		// change the role balances directly.
		flushMoney();
		flushSoulMoney();
	}

	/**
	 * The window can only be hidden this way. Asking to show it without a store type just shows a
	 * message.
	 */
	public void show(boolean show) {
		if(!show){
			super.show(false);
		}else{
			InfoDialog.addInfoShowCenter("请指定窗口功能类型！");
		}
	}

	/**
	 * Types 501, 503, 504, 505 and 233 are each checked against the function id with the same
	 * number. Any other type passes this gate, but setStoreType rejects it, so the window is
	 * opened and then hidden again with a "not found" message.
	 */
	public void show(int storeType) {
		if ((storeType == 501 && !HandFunction.INSTANCE.functionIsOpen((short) 501)) ||
				(storeType == 503 && !HandFunction.INSTANCE.functionIsOpen((short) 503)) ||
				(storeType == 505 && !HandFunction.INSTANCE.functionIsOpen((short) 505)) ||
				(storeType == 504 && !HandFunction.INSTANCE.functionIsOpen((short) 504)) ||
				(storeType == 233 && !HandFunction.INSTANCE.functionIsOpen((short) 233))) {
			InfoDialog.addInfoShowCenter("请升级或做任务开启系统！");
		} else {
			super.show(true);
			// setStoreType only runs if the base show actually made the window visible.
			if (isVisible() && !setStoreType(storeType)) {
				InfoDialog.addInfoShowCenter("找不到所指定的商店类型:" + storeType);
				super.show(false);
			}
		}
	}

	/**
	 * Each branch sets the title, shows or hides each currency bar, tab set and panel, sets
	 * select_store, and only then sends its request. An unknown type sets storeType to -1 and
	 * returns false. A known type stores storeType and returns true.
	 */
	private boolean setStoreType(int storeType) {
		boolean ok = false;
		if (storeType == 503) {
			text_storeName = "宝石商店";
			money_normal.setVisible(true);
			money_normal.setPosition((width-money_normal.getWidth())/2, 95);
			money_soul.setVisible(false);
			tab_normalTab.setVisible(true);
			tab_buyMoneyTypefilterTab.setVisible(false);
			spanel_stones.setVisible(false);
			text_vip.setVisible(true);
			doc_activity.setVisible(false);
			// Always opens on the first tab, so the first request is for stone level 0 + 1 = 1.
			tab_normalTab.setSelectTab(0);
			select_store = (StoreScorePanel) tab_normalTab.getSelectTab().component;
			int selectlevel = tab_normalTab.getSelectTabIndex() + 1;
			CM_SYNC_OPNE_STONE_SHOP_FACE(selectlevel);
		} else if (storeType == 505) {
			text_storeName = "酒魂商店";
			money_normal.setVisible(false);
			money_soul.setVisible(true);
			money_soul.setPosition((width-money_soul.getWidth())/2, 90);
			tab_normalTab.setVisible(false);
			tab_buyMoneyTypefilterTab.setVisible(false);
			spanel_stones.setVisible(true);
			text_vip.setVisible(false);
			doc_activity.setVisible(false);
			select_store = spanel_stones;
			CM_SYNC_OPNE_EXCHANGE_SHOP_FACE();
		} else if (storeType == 501) {
			text_storeName = "装备商店";
			money_normal.setVisible(true);
			money_normal.setPosition((width-money_normal.getWidth())/2, 95);
			money_soul.setVisible(false);
			tab_normalTab.setVisible(false);
			tab_buyMoneyTypefilterTab.setVisible(false);
			spanel_stones.setVisible(true);
			text_vip.setVisible(false);
			doc_activity.setVisible(false);
			select_store = spanel_stones;
			CM_SYNC_OPNE_EQUIP_SHOP_FACE();
		} else if (storeType == 504) {
			text_storeName = "道具商店";
			money_normal.setVisible(true);
			money_normal.setPosition((width-money_normal.getWidth())/2, 95);
			money_soul.setVisible(false);
			tab_normalTab.setVisible(false);
			tab_buyMoneyTypefilterTab.setVisible(true);
			spanel_stones.setVisible(false);
			text_vip.setVisible(false);
			doc_activity.setVisible(true);
			tab_buyMoneyTypefilterTab.setSelectTab(0);
			select_store = (StoreScorePanel) tab_buyMoneyTypefilterTab.getSelectTab().component;
			CM_SYNC_OPEN_GOLD_COIN_SHOP_FACE();
		} else if(storeType == 233){
			text_storeName = "神秘商店";
			money_normal.setVisible(true);
			// The secret shop shows both bars, the normal one at y 80 and the soul one below it at
			// y 102.
			money_normal.setPosition((width-money_normal.getWidth())/2, 80);
			money_soul.setVisible(true);
			money_soul.setPosition((width-money_soul.getWidth())/2, 102);
			tab_normalTab.setVisible(false);
			tab_buyMoneyTypefilterTab.setVisible(false);
			spanel_stones.setVisible(true);
			text_vip.setVisible(false);
			doc_activity.setVisible(false);
			select_store = spanel_stones;
			LogicStoreInfoHandler.instance.CM_SYNC_OPEN_SECRET_SHOP();
		} else {
			this.storeType = -1;
			return ok;
		}
		this.storeType = storeType;
		return true;
	}

	// 请求金币商店数据
	private void CM_SYNC_OPEN_GOLD_COIN_SHOP_FACE() {
		LogicStoreInfoHandler.instance.CM_SYNC_OPEN_GOLD_COIN_SHOP_FACE();
	}

	/**
	 * A true flag is followed by the commodity list. A false flag is followed by an error text.
	 * Both filter panels are filled from this one reply, so both get marked as loaded and a later
	 * tab click only rebuilds the page marks.
	 */
	public void SM_SYNC_OPEN_GOLD_COIN_SHOP_FACE(MessageInputStream mis) {
		boolean result = mis.readBoolean();
		if (result) {
			Commodity[] commoditys = getCommoditys(mis);
			StoreScorePanel allPanel = (StoreScorePanel) tab_buyMoneyTypefilterTab.getTab(0).component;
			addStoreCommodity(allPanel, commoditys);
			MoneyTypeFilterButton mtb = (MoneyTypeFilterButton) tab_buyMoneyTypefilterTab.getTab(1).button;
			ArrayList<Commodity> filterComm = new ArrayList<Commodity>();
			// Keeps a commodity for tab 1 when Tools.existSameValue finds one of its money types
			// in the button's moneyTypes. Order is kept from the already sorted list.
			for (int i = 0; i < commoditys.length; i++) {
				Commodity commodity = commoditys[i];
				if (Tools.existSameValue(commodity.moneyType, mtb.moneyTypes)) {
					filterComm.add(commodity);
				}
			}
			Commodity[] filteredCommoditys = new Commodity[filterComm.size()];
			filterComm.toArray(filteredCommoditys);
			StoreScorePanel filterPanel = (StoreScorePanel) tab_buyMoneyTypefilterTab.getTab(1).component;
			addStoreCommodity(filterPanel, filteredCommoditys);
			// Selects the all-items tab after both panels are filled.
			tab_buyMoneyTypefilterTab.setSelectTab(0, true);
		} else {
			String message = mis.readUTF();
			InfoDialog.addInfoShowCenter(message);
		}
	}

	public void SM_PUSH_OPNE_STONE_SHOP_FACE(MessageInputStream mis) {

	}

	// 请求宝石商店数据
	private void CM_SYNC_OPNE_STONE_SHOP_FACE(int stonelevel) {
		LogicStoreInfoHandler.instance.CM_SYNC_OPNE_STONE_SHOP_FACE(Role.getNowRole().roleId, stonelevel);
	}
	
	/**
	 * Fills whichever level panel select_store pointed at when the request was sent.
	 */
	public void SM_SYNC_OPNE_STONE_SHOP_FACE(MessageInputStream mis) {
		boolean result = mis.readBoolean();
		if (result) {
			Commodity[] commoditys = getCommoditys(mis);
			addStoreCommodity(select_store, commoditys);
		} else {
			String message = mis.readUTF();
			InfoDialog.addInfoShowCenter(message);
		}
	}

	// 请求装备商店数据
	public void CM_SYNC_OPNE_EQUIP_SHOP_FACE() {
		LogicStoreInfoHandler.instance.CM_SYNC_OPNE_EQUIP_SHOP_FACE(Role.getNowRole().roleId);
	}

	/**
	 * The payload is a level count, then for each level an int level and its commodity list. The
	 * groups are sorted by level and joined into one array sized to the total count. For example,
	 * levels 20 (2 items) and 10 (3 items) give 5 items, with the three level-10 items first.
	 */
	public void SM_SYNC_OPNE_EQUIP_SHOP_FACE(MessageInputStream mis) {
		boolean result = mis.readBoolean();
		if (result) {
			int levelCount = mis.readInt();
			CommodityVector[] cvs = new CommodityVector[levelCount];
			int maxEquipCount = 0;
			for (int i = 0; i < levelCount; i++) {
				int level = mis.readInt();
				Commodity[] commoditys = getCommoditys(mis);
				cvs[i] = new CommodityVector(level, commoditys);
				maxEquipCount += commoditys.length;
			}
			// Arrays.sort on objects is stable, so groups with equal levels keep the order they
			// arrived in.
			Arrays.sort(cvs);
			Commodity[] commoditys = new Commodity[maxEquipCount];
			for (int i = 0, indexOf = 0; i < cvs.length; i++) {
				CommodityVector cv = cvs[i];
				System.arraycopy(cv.commoditys, 0, commoditys, indexOf, cv.commoditys.length);
				indexOf += cv.commoditys.length;
			}
			addStoreCommodity(select_store, commoditys);
		} else {
			String message = mis.readUTF();
			InfoDialog.addInfoShowCenter(message);
		}
	}

	/**
	 * Reads a line count and then that many UTF lines. It joins them with FontXML.newLine between
	 * lines, with no break before the first. A count of zero or less clears the activity text.
	 */
	public void SM_PUSH_TIME_LIMIT_DESCRIBE(MessageInputStream mis) {
		int length = mis.readInt();
		if (length > 0) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < length; i++) {
				String line = mis.readUTF();
				if (i > 0)
					FontXML.newLine(sb);
				FontXML.FontXML(sb, line);
			}
			setActivityDoc(sb.toString());
		} else {
			setActivityDoc(null);
		}
	}
	
	/**
	 * Fields must be read in this exact order. First come the currency pairs (type byte, long
	 * amount) written into the role. Then comes the merchandise list. The daily limit, bought
	 * count and refresh time come after the list.
	 */
	public void SM_SYNC_OPEN_SECRET_SHOP(MessageInputStream mis){
		Role player = Role.getNowRole();
		byte curTypeLength = mis.readByte();
		for(byte i = 0; i < curTypeLength; i ++){
			byte curType = mis.readByte();
			long amount = mis.readLong();
			player.setRoleMoney(curType, amount);
		}
		int merSize = mis.readInt();
		SecretCommodity[] secretCommoditys = new SecretCommodity[merSize];
		for(int i = 0; i < merSize; i ++){
			SecretCommodity sc = new SecretCommodity();
			secretCommoditys[i] = sc;
			sc.merTmpId = mis.readInt();
			sc.merName = mis.readUTF();
			sc.iconId = mis.readInt();
			sc.perBuyCount = mis.readInt();
			sc.leftCount = mis.readInt();
			// Fixed prices are stored as one currency type with one amount each. Unfixed prices
			// are a list of currency types that share the single unfixedPrice read below.
			byte fixedSize = mis.readByte();
			sc.fixedSizeMoneys = new Moneys[fixedSize];
			for(int j = 0; j < fixedSize; j ++){
				Moneys ms = sc.fixedSizeMoneys[j] = new Moneys();
				ms.fixedType = mis.readByte();
				ms.fixedAmount = mis.readLong();
			}
			byte unfixedSize = mis.readByte();
			sc.unfixedSizeMoneys = new byte[unfixedSize];
			for(int k = 0; k < unfixedSize; k ++){
				sc.unfixedSizeMoneys[k] = mis.readByte();
			}
			sc.unfixedPrice = mis.readLong();
			sc.itemTmpId = mis.readInt();
			sc.describe = mis.readUTF();
			sc.colorType = mis.readByte();
			sc.priority = mis.readByte();
			// The needed materials list is filled only when its count is positive.
			byte needMaterialSize = mis.readByte();
			if(needMaterialSize>0){
				sc.needItemMoneys = new ItemMoney[needMaterialSize];
				for(int j = 0; j < needMaterialSize; j ++){
					ItemMoney im = sc.needItemMoneys[j] = new ItemMoney();
					im.materialName = mis.readUTF();
					im.materialCount = mis.readInt();
				}
			}
		}
		// Sorts by SecretCommodity's own ordering before building pages.
		Arrays.sort(secretCommoditys);
		addStoreCommodity(select_store, secretCommoditys);
		perDayBuyTime = mis.readInt();
		hasBuyTimes = mis.readInt();
		long refreshNeedTime = mis.readLong();
		secretFreshTime(refreshNeedTime);
	}
	
	/**
	 * Only a positive time is started with this window as its listener, so timeUp is hooked up
	 * only when there is a countdown. Zero or less is passed on without a listener.
	 */
	private void secretFreshTime(long refreshNeedTime){
		if (refreshNeedTime > 0) {
			time_nextBuyTime.change(refreshNeedTime,this);
		} else {
			time_nextBuyTime.change(refreshNeedTime);
		}
	}
	
	public void SM_PUSH_REFRESH_LEFT_TIME(MessageInputStream mis){
		long leftTime = mis.readLong();
		secretFreshTime(leftTime);
	}
	
	/**
	 * The reply body is not read. The whole secret shop is requested again so that counts and
	 * balances refresh.
	 */
	public void SM_SYNC_BUY_SECRET_MERCHANDISE(MessageInputStream mis){
		LogicStoreInfoHandler.instance.CM_SYNC_OPEN_SECRET_SHOP();
	}

	/**
	 * Fires when the countdown ends. It re-requests only while the secret shop is still the active
	 * store.
	 */
	public void timeUp(GTime gt) {
		if(storeType == 233)
			LogicStoreInfoHandler.instance.CM_SYNC_OPEN_SECRET_SHOP();
	}
	
	/**
	 * Reads an int count, then one fixed-layout record per item: ids, name, colour, old and
	 * current price, priority, icon, a byte count of money types with those types, and the buy
	 * cap. The array is sorted by Commodity's natural order. A count of 0 gives an empty array,
	 * which makes no pages.
	 */
	Commodity[] getCommoditys(MessageInputStream mis) {
		int count = mis.readInt();
		Commodity[] commoditys = new Commodity[count];
		for (int i = 0; i < count; i++) {
			Commodity c = new Commodity();
			commoditys[i] = c;
			c.templetID = mis.readInt();
			c.itemTempletID = mis.readInt();
			c.name = mis.readUTF();
			c.colorType = mis.readByte();
			c.price = mis.readLong();
			c.nowPrice = mis.readLong();
			c.priority = mis.readByte();
			c.resID = mis.readInt();
			byte moneyTypeCount = mis.readByte();
			c.moneyType = new byte[moneyTypeCount];
			for (int j = 0; j < c.moneyType.length; j++) {
				c.moneyType[j] = mis.readByte();
			}
			c.buyMaxCount = mis.readInt();
		}
		Arrays.sort(commoditys);
		return commoditys;
	}

	public void SM_PUSH_OPNE_EXCHANGE_SHOP_FACE(MessageInputStream mis) {

	}

	// 请求酒魂商店数据
	private void CM_SYNC_OPNE_EXCHANGE_SHOP_FACE() {
		LogicStoreInfoHandler.instance.CM_SYNC_OPNE_EXCHANGE_SHOP_FACE(Role.getNowRole().roleId);
	}

	/**
	 * The three soul balances come before the list and are written straight into the role.
	 * updateComponent then shows them.
	 */
	public void SM_SYNC_OPNE_EXCHANGE_SHOP_FACE(MessageInputStream mis) {
		boolean result = mis.readBoolean();
		if (result) {
			Role player = Role.getNowRole();
			player.blueSoulMoney = mis.readLong();
			player.purpleSoulMoney = mis.readLong();
			player.goldSoulMoney = mis.readLong();
			addStoreCommodity(select_store, getCommoditys(mis));
		} else {
			String message = mis.readUTF();
			InfoDialog.addInfoShowCenter(message);
		}
	}

	private void CM_SYNC_BUY_MERCHANDISE(int templetID, int buyCount) {
		LogicStoreInfoHandler.instance.CM_SYNC_BUY_MERCHANDISE(Role.getNowRole().roleId, templetID, buyCount);
	}

	/**
	 * The success text uses the Buy dialog's current count and commodity name. The rest of the
	 * stream is passed on to SM_PUSH_ITEM_STATE.
	 */
	public void SM_SYNC_BUY_MERCHANDISE(MessageInputStream mis) {
		boolean result = mis.readBoolean();
		if (result) {
			InfoDialog.addInfoShowCenter("购买了" + window_Buy.nowCount + "个" + window_Buy.commodity.name);
			LogicQueryInfoHandler.mInstance.SM_PUSH_ITEM_STATE(mis);
		} else {
			String message = mis.readUTF();
			InfoDialog.addInfoShowCenter(message);
		}
	}

	/**
	 * Replaces the panel's contents with pages of up to six parts. For example, 8 items give one
	 * full page and a second page holding items 7 and 8 in slots 0 and 1. Each part type is picked
	 * from the runtime class of the element.
	 */
	private void addStoreCommodity(StoreScorePanel store, Object[] commoditys) {
		store.removeAll();
		for (int j = 0; j < commoditys.length;) {
			Part park = new PartEffect();
			park.setSize(690, 280);
			for (int i = 0; i < OnePageMax && j < commoditys.length; i++, j++) {
				Part cp = null;
				Object obj = commoditys[j];
				if(obj instanceof Commodity)
					cp = new CommodityPart((Commodity) obj);
				else if(obj instanceof SecretCommodity)
					cp = new SecretCommodityPart((SecretCommodity) obj);
				// Slot i = 4 falls in column 1 and row 1, so it sits at x = width + 6 and y =
				// height + 7 of a part.
				cp.setPosition(i % OnePageCol * (cp.getWidth() + 6), i / OnePageCol * (cp.getHeight() + 7));
				park.add(cp);
			}
			store.add(park);
		}
		// A panel that was already showing a page is set back to page 1.
		if (store.getNowPage() > 0)
			store.setNowPage(1);
		// Marks the panel as loaded so that clicking its tab again does not send a new request.
		store.isRequest = true;

		// Rebuilds the page marks for this panel and centres them horizontally, keeping their y.
		pageMarkPart.create(store);
		pageMarkPart.setPosition((width - pageMarkPart.getWidth()) / 2, pageMarkPart.getY());
	}

	/**
	 * Touches are told apart by the touched component's parent. Commodity and secret parts get buy
	 * and info buttons. Tab buttons switch select_store and either load the panel or just rebuild
	 * its page marks.
	 */
	public void onTouchUp(Component c, MotionEvent e) {
		if (button_close.equals(c)) {
			show(false);
		} else {
			Component parent = c.getParent();
			if (parent instanceof CommodityPart) {
				CommodityPart cp = (CommodityPart) parent;
				Commodity com = cp.commodity;
				if (cp.buyButton == c) {
					window_Buy.buy(com);
				} else if (cp.itemButton == c) {
					ItemsPane.lookItemInfoWindow.setItemInfo(Role.getNowRole().roleId, false, com.itemTempletID, 0);
				}
			} else if (parent instanceof SecretCommodityPart) {
				SecretCommodityPart cp = (SecretCommodityPart)parent;
				SecretCommodity com = cp.commodity;
				if (cp.buyButton == c) {
					window_Buy.buy(com);
				} else if (cp.itemButton == c) {
					// An itemTmpId of -1 means there is no item template, so the describe text is
					// shown in the info window instead.
					if(com.itemTmpId == -1){
						window_commodityInfo.setDocText(com.describe);
					} else {
						ItemsPane.lookItemInfoWindow.setItemInfo(Role.getNowRole().roleId, false, com.itemTmpId, 0);
					}
				}
			} else if (parent instanceof PartTab.Tab) {
				PartTab.Tab tab = (PartTab.Tab) parent;
				// Only tabs whose content is exactly StoreScorePanel switch the store.
				if (tab.button == c && tab.component.getClass() == StoreScorePanel.class) {
					select_store = (StoreScorePanel) tab.component;
					if (!select_store.isRequest) {
						// Only store types 503 and 504 show tabs. For stones the level is the
						// selected tab index plus one. For gold coins one request fills both
						// filter tabs.
						if (storeType == 503) {
							int selectlevel = tab_normalTab.getSelectTabIndex() + 1;
							CM_SYNC_OPNE_STONE_SHOP_FACE(selectlevel);
						} else if (storeType == 504) {
							CM_SYNC_OPEN_GOLD_COIN_SHOP_FACE();
						}
					} else {
						pageMarkPart.create(select_store);
						pageMarkPart.setPosition((width - pageMarkPart.getWidth()) / 2, pageMarkPart.getY());
					}
				}
			}
		}
	}

	/**
	 * Prefixes count * price to the first money name and adds the other names after "/". For
	 * example, types {3,2}, price 50 and count 2 give "100" + name(3) + "/" + name(2). No types
	 * gives an empty string.
	 */
	static String getMoneyName(byte[] moneyType, long price, int count) {
		String s;
		if (moneyType.length > 0) {
			s = count*price + LogicQueryInfoHandler.MONEY_NAME.get(moneyType[0]);
			for (int i = 1; i < moneyType.length; i++) {
				byte mt = moneyType[i];
				s += "/" + LogicQueryInfoHandler.MONEY_NAME.get(mt);
			}
		} else {
			s = "";
		}
		return s;
	}

	/**
	 * Same layout using the commodity's original price. With no money types it returns just the
	 * number.
	 */
	static String getCommodityMoneyName(Commodity c, int count) {
		String s;
		if (c.moneyType.length > 0) {
			s = c.price*count + LogicQueryInfoHandler.MONEY_NAME.get(c.moneyType[0]);
			for (int i = 1; i < c.moneyType.length; i++) {
				byte mt = c.moneyType[i];
				s += "/" + LogicQueryInfoHandler.MONEY_NAME.get(mt);
			}
		} else {
			s = String.valueOf(c.price*count);
		}
		return s;
	}

	/**
	 * Same as getCommodityMoneyName but uses the current price. The Buy dialog uses this one for
	 * types 1 to 3.
	 */
	static String getCommodityNowMoneyName(Commodity c, int count) {
		String s;
		if (c.moneyType.length > 0) {
			s = c.nowPrice*count + LogicQueryInfoHandler.MONEY_NAME.get(c.moneyType[0]);
			for (int i = 1; i < c.moneyType.length; i++) {
				byte mt = c.moneyType[i];
				s += "/" + LogicQueryInfoHandler.MONEY_NAME.get(mt);
			}
		} else {
			s = String.valueOf(c.nowPrice*count);
		}
		return s;
	}

	/**
	 * Empties the active panel and every level panel, releases three cached images, and shows the
	 * map UI again.
	 */
	public void close() {
		select_store.removeAll();
		for (int i = 0; i < tab_normalTab.getComponentCount(); i++) {
			PartTab.Tab tab = tab_normalTab.getTab(i);
			tab.component.removeAll();
		}
		ResManager.getInstance().releasePngc(3045);
		ResManager.getInstance().releasePngc(4389);
		ResManager.getInstance().releasePngc(2689);
		GameHandler.gameMapUi.setVisible(true);
	}

	/**
	 * A purchase dialog. After a buy call exactly one of commodity and secretCommodity is set, and
	 * objCommodity points at that same object for flushMoney and getMaxCount.
	 */
	private class Buy extends SkinWindow implements KEditText {

		private final PartButton button_close = new PartButton();
		private Commodity commodity;
		private SecretCommodity secretCommodity;
		private Object objCommodity;
		/**
		 * The quantity shown in edit_number. buy(..., count) and notityInputValue keep it between
		 * 1 and 99. The add button caps it at the item's own limit.
		 */
		private int nowCount;
		private final PartText text_itemName = new PartText();
		private final Part text_itemSoulMoney = new Part();
		private final Part part_priceMoneys = new Part();
		private final PartPngc pngc_soul = new PartPngc();
		private final PartText text_soulMoney = new PartText("0"), text_itemMoney = new PartText("金币：0");

		private final PartButton button_itemIcon = new PartButton();
		private final PartButton button_add = new PartButton();
		private final PartButton button_minus = new PartButton();
		private final PartButton button_max = new PartButton();
		private final PartEditText edit_number = new PartEditText();
		private final DefaultButton button_ok = new DefaultButton();

		private boolean isFirst = true;

		/**
		 * The first call lays out the parts. Every call recentres the dialog and resets the
		 * quantity to 1.
		 */
		public void init() {
			if (isFirst) {
				Pngc bg = ResManager.getInstance().getPngc(2689, true);
				if (bg != null) {
					setSize(bg.getWidth(), bg.getHeight());
				}

				button_close.setSize(50, 50);
				button_close.setPosition(getWidth() - button_close.getWidth(), 0);
				add(button_close);

				button_itemIcon.setPosition(75, 54);
				
				text_itemName.setPosition(170, 50);

				part_priceMoneys.setPosition(text_itemName.getX(), 74);
				add(part_priceMoneys);
				
				// text_itemMoney and text_itemSoulMoney share one position. buy(Commodity) shows
				// only one of them, based on the first money type.
				text_itemMoney.setPosition(text_itemName.getX(), 90);
				text_itemMoney.fontColor = COLOR_MONEY;
				
				text_itemSoulMoney.setPosition(text_itemName.getX(), 90);
				text_itemSoulMoney.setSize(180, 40);
				pngc_soul.setPngc(5016);
				pngc_soul.setPngClipIndex(0);
				PartText pt = new PartText("消耗：");
				// oy centres the "消耗：" text and the amount vertically against the soul icon.
				int oy = (pngc_soul.getHeight()-pt.getHeight())/2;
				pt.setPosition(0, oy);
				pt.fontColor = COLOR_MONEY;
				text_itemSoulMoney.add(pt);
				pngc_soul.setPosition(pt.getWidth() + 5, 0);
				text_itemSoulMoney.add(pngc_soul);
				text_soulMoney.fontColor = COLOR_MONEY;
				text_soulMoney.setPosition(pngc_soul.getWidth() + pngc_soul.getX() + 5, oy);
				text_itemSoulMoney.add(text_soulMoney);

				edit_number.setPosition(120, 168);
				edit_number.setSize(90, 27);
				edit_number.setShowBiao(true);
				edit_number.editType = 1;
				// Registers this dialog so that typed values arrive in notityInputValue.
				edit_number.addKEditTexts(this);

				button_minus.setPosition(60, 165);
				button_minus.setSize(45, 60);
				button_add.setPosition(215, 165);
				button_add.setSize(45, 55);
				button_max.setPosition(275, 155);
				button_max.setSize(90, 65);

				button_ok.setText("购买");
				button_ok.setPngc(2593, 3268);
				button_ok.setSize(120, button_ok.getHeight());
				// Centres the buy button horizontally, 14 px above the bottom edge.
				button_ok.setPosition((width - button_ok.getWidth()) / 2, height - button_ok.getHeight() - 14);

				add(button_itemIcon);
				add(text_itemName);
				add(text_itemSoulMoney);
				add(text_itemMoney);
				add(edit_number);
				add(button_add);
				add(button_minus);
				add(button_max);
				add(button_ok);

				isFirst = false;
			}
			setPositionCenter();
			nowCount = 1;
			edit_number.setValue("" + nowCount);
		}

		protected void paintComponent(Graphics g, int showx, int showy, int frame) {
			Pngc bg = ResManager.getInstance().getPngc(2689);
			if (bg != null) {
				bg.paint(g, showx, showy, 0);
			}
		}

		/**
		 * Buys straight away without showing the dialog. The count is clamped, so 0 becomes 1 and
		 * 150 becomes 99.
		 */
		public void buy(Commodity c, int count) {
			commodity = c;
			secretCommodity = null;
			objCommodity = c;
			nowCount = count;
			if (nowCount < 1) {
				nowCount = 1;
			} else if (nowCount > 99) {
				nowCount = 99;
			}
			CM_SYNC_BUY_MERCHANDISE(commodity.templetID, nowCount);
		}
		
		/**
		 * Same as above, for a secret item, using its merchandise template id.
		 */
		public void buy(SecretCommodity c, int count) {
			commodity = null;
			secretCommodity = c;
			objCommodity = c;
			nowCount = count;
			if (nowCount < 1) {
				nowCount = 1;
			} else if (nowCount > 99) {
				nowCount = 99;
			}
			LogicStoreInfoHandler.instance.CM_SYNC_BUY_SECRET_MERCHANDISE(c.merTmpId, nowCount);
		}
		
		/**
		 * Opens the dialog for a secret item. Its price is shown as a list in part_priceMoneys,
		 * filled by flushMoney.
		 */
		public void buy(SecretCommodity c){
			show(true);
			commodity = null;
			secretCommodity = c;
			objCommodity = c;
			button_itemIcon.setButton(c.iconId, PartButton.SHOW_TYPE_SIMPLE_GRAPH);
			text_itemName.setText(c.merName);
			text_itemMoney.setVisible(false);
			text_itemSoulMoney.setVisible(false);
			part_priceMoneys.setVisible(true);
			flushMoney(c);
		}

		/**
		 * Opens the dialog for a normal item, choosing the layout from moneyType[0], so at least
		 * one money type is needed. Types 1 to 3 show formatted text with the current total.
		 */
		public void buy(Commodity c) {
			show(true);
			commodity = c;
			secretCommodity = null;
			objCommodity = c;
			button_itemIcon.setButton(c.resID, PartButton.SHOW_TYPE_SIMPLE_GRAPH);
			text_itemName.setText(c.name);
			part_priceMoneys.setVisible(false);
			byte moneyType = c.moneyType[0];
			switch (moneyType) {
			case 1:
			case 2:
			case 3:
				text_itemSoulMoney.setVisible(false);
				text_itemMoney.setVisible(true);
				text_itemMoney.setText(getCommodityNowMoneyName(c, nowCount));
				break;
			// Types 4 to 6 fall through. Each case sets its clip frame (0, 1 or 2) only when it
			// matches the first type, so a type-4 item keeps frame 0. The label shows the unit
			// price, not multiplied by nowCount.
			case 4:
				pngc_soul.setPngClipIndex(0);
			case 5:
				if (c.moneyType[0] == 5)
					pngc_soul.setPngClipIndex(1);
			case 6:
				if (c.moneyType[0] == 6)
					pngc_soul.setPngClipIndex(2);
				text_itemMoney.setVisible(false);
				text_itemSoulMoney.setVisible(true);
				text_soulMoney.setText("X " + c.nowPrice);
				break;
			}
		}

		public void onTouchUp(Component c, MotionEvent e) {
			if (button_close.equals(c)) {
				show(false);
			} else if (button_add == c) {
				// The cap is buyMaxCount for normal items and perBuyCount for secret items. It is
				// 99 only when neither is set.
				int buyMax = 99;
				if(commodity != null)
					buyMax = commodity.buyMaxCount;
				else if(secretCommodity != null)
					buyMax = secretCommodity.perBuyCount;
				if (nowCount < buyMax) {
					edit_number.setValue("" + (++nowCount));
					flushMoney(objCommodity);
				}
			} else if (button_minus == c) {
				if (nowCount > 1) {
					edit_number.setValue("" + (--nowCount));
					flushMoney(objCommodity);
				}
			} else if (button_max == c) {
				// Jumps to the most the player's balances allow, as worked out by getMaxCount.
				nowCount = getMaxCount(objCommodity);
				edit_number.setValue("" + nowCount);
				flushMoney(objCommodity);
			} else if (button_ok == c) {
				// Reads the edited text again, so a typed value counts even without the add and
				// minus buttons. The dialog closes after sending or after showing the error.
				nowCount = Integer.valueOf(edit_number.getValue());
				if (nowCount > 0) {
					if(commodity != null)
						CM_SYNC_BUY_MERCHANDISE(commodity.templetID, nowCount);
					else if(secretCommodity != null)
						LogicStoreInfoHandler.instance.CM_SYNC_BUY_SECRET_MERCHANDISE(secretCommodity.merTmpId, nowCount);
				} else {
					InfoDialog.addInfoShowCenter("输入的数目有误！");
				}
				show(false);
			} else if (button_itemIcon == c) {
				if(commodity != null)
					ItemsPane.lookItemInfoWindow.setItemInfo(Role.getNowRole().roleId, false, commodity.itemTempletID, 0);
				else if(secretCommodity != null){
					if(secretCommodity.itemTmpId == -1)
						window_commodityInfo.setDocText(secretCommodity.describe);
					else
						ItemsPane.lookItemInfoWindow.setItemInfo(Role.getNowRole().roleId, false, secretCommodity.itemTmpId, 0);
				}
			}
		}

		/**
		 * A secret item lists its materials when it has any, otherwise its currencies. For a
		 * normal item with types 4 to 6 the label is "X " + nowCount * nowPrice, so 3 * 20 gives
		 * "X 60".
		 */
		private void flushMoney(Object obj) {
			if (obj instanceof SecretCommodity) {
				SecretCommodity c = (SecretCommodity)obj;
				if(c.needItemMoneys.length>0)
					addItemMoneyforPricePart(part_priceMoneys, false, c.needItemMoneys, nowCount);
				else
					addMoneyforPricePart(part_priceMoneys, false, c.fixedSizeMoneys, c.unfixedSizeMoneys, c.unfixedPrice, nowCount);
			} else if (obj instanceof Commodity) {
				Commodity c = (Commodity)obj;
				byte moneyType = c.moneyType[0];
				switch (moneyType) {
				case 1:
				case 2:
				case 3:
					text_itemMoney.setText(getCommodityNowMoneyName(c, nowCount));
					break;
				case 4:
				case 5:
				case 6:
					text_soulMoney.setText("X " + (nowCount * c.nowPrice));
					break;
				}
			}
		}

		/**
		 * For a secret item, the unfixed balances are pooled and divided by unfixedPrice (skipped
		 * when that is 0). That is added to the smallest of perBuyCount and each fixed balance /
		 * fixedAmount, and the result is capped at perBuyCount. For example, 300 + 200 at 100
		 * gives 5, and a fixed balance of 90 at 30 gives 3, so 8 when the cap is 10.
		 */
		private int getMaxCount(Object obj) {
			Role player = Role.getNowRole();
			int i = 1;
			if(obj instanceof SecretCommodity){
				SecretCommodity c = (SecretCommodity) obj;
				int maxCount = 0;
				long maxunfixedMoney = 0;
				int j = 0;
				for (;j < c.unfixedSizeMoneys.length;j ++) {
					maxunfixedMoney += player.getRoleMoney(c.unfixedSizeMoneys[j]);
				}
				if(c.unfixedPrice != 0)
					maxCount += (int) (maxunfixedMoney/c.unfixedPrice);
				int buyCount = c.perBuyCount;
				for(j = 0; j < c.fixedSizeMoneys.length; j ++){
					Moneys ms = c.fixedSizeMoneys[j];
					buyCount = Math.min(buyCount, (int) (player.getRoleMoney(ms.fixedType)/ms.fixedAmount));
				}
				i = maxCount + buyCount;
				if (i < 0) {
					i = 1;
				} else if (i > c.perBuyCount) {
					i = c.perBuyCount;
				}
			} else if(obj instanceof Commodity){
				Commodity c = (Commodity) obj;
				// Money types 2 and 3 are pooled once when either is listed. Each other listed
				// type adds its own balance / nowPrice. For example, types {1,3}, gift 40 + j 60
				// at 25 gives 4, plus y_money 100 / 25 = 4, so 8.
				i = 0;
				boolean isGiftGole = Tools.existSameValue(c.moneyType, checkMoneyType);
				if (isGiftGole) {
					i += (int)((player.giftCoupons+player.j_money)/commodity.nowPrice);
				}
				for (int j = 0; j < c.moneyType.length; j++) {
					byte moneyType = c.moneyType[j];
					switch (moneyType) {
					case 1:
						i += (int)(player.y_money / commodity.nowPrice);
						break;
					case 2:
						if (!isGiftGole) {
							i += (int)(player.giftCoupons / commodity.nowPrice);
						}
						break;
					case 3:
						if (!isGiftGole) {
							i += (int)(player.j_money / commodity.nowPrice);
						}
						break;
					}
				}
				// A first type of 4, 5 or 6 replaces the sum with that soul balance / nowPrice.
				switch (c.moneyType[0]) {
				case 4:
					i = (int)(player.blueSoulMoney / commodity.nowPrice);
					break;
				case 5:
					i = (int)(player.purpleSoulMoney / commodity.nowPrice);
					break;
				case 6:
					i = (int)(player.goldSoulMoney / commodity.nowPrice);
					break;
				}
				// A negative result becomes 1, and anything over buyMaxCount is capped to it.
				if (i < 0) {
					i = 1;
				} else if (i > c.buyMaxCount) {
					i = c.buyMaxCount;
				}
			}
			return i;
		}
		
		/**
		 * The money types whose balances getMaxCount pools together.
		 */
		final byte[] checkMoneyType = new byte[] { 3, 2 };
		
		public void close() {

		}

		/**
		 * Returns a fixed "1" whatever nowCount is.
		 */
		public String getValue() {
			return "1";
		}

		/**
		 * Parses the typed text and clamps it to 1 to 99, so "250" becomes 99. Text that is not a
		 * number resets to 1. The price display is then refreshed.
		 */
		public void notityInputValue(String string) {
			try {
				nowCount = Integer.valueOf(string);
				if (nowCount < 1) {
					nowCount = 1;
				} else if (nowCount > 99) {
					nowCount = 99;
				}
				edit_number.setValue("" + nowCount);
			} catch (NumberFormatException e) {
				nowCount = 1;
				edit_number.setValue("1");
			}
			flushMoney(objCommodity);
		}
	}
	
	/**
	 * Pairs a level with its commodities so that equipment groups can be sorted in ascending level
	 * order. Comparing instead of subtracting avoids int overflow for levels far apart.
	 */
	static class CommodityVector implements Comparable<CommodityVector> {

		final int level;
		final Commodity[] commoditys;

		public CommodityVector(int level, Commodity[] commoditys) {
			this.level = level;
			this.commoditys = commoditys;
		}

		public int compareTo(CommodityVector o) {
			return level < o.level ? -1 : (level > o.level ? 1 : 0);
		}
	}
	/**
	 * Clears the part and adds one document per material, stacked by height. Each shows the
	 * material name and " X " + materialCount * nowCount. isSubCenter centres each line within the
	 * part's width.
	 */
	static void addItemMoneyforPricePart(Part part_priceMoneys, boolean isSubCenter, ItemMoney[] ims, int nowCount){
		part_priceMoneys.removeAll();
		int hy = 0;
		for(int i = 0; i < ims.length; i ++){
			ItemMoney im = ims[i];
			PartDoc pricedoc = new PartDoc();
			pricedoc.setTextDoc(FontXML.FontXML(im.materialName)+FontXML.FontXML(" X "+im.materialCount*nowCount, 16769044));
			pricedoc.setPosition(isSubCenter?(part_priceMoneys.getWidth() - pricedoc.getWidth())/2:0, hy);
			hy += pricedoc.getHeight();
			part_priceMoneys.add(pricedoc);
		}
	}
	/**
	 * Adds one line per fixed currency showing fixedAmount * count, then one line for all unfixed
	 * currencies. The total count * unfixedPrice is passed to getMoneyName with count 1 so it is
	 * not multiplied twice. For example, price 50, count 3 and types {1,2} give "150" + name(1) +
	 * "/" + name(2).
	 */
	static void addMoneyforPricePart(Part pricePart, boolean isSubCenter, Moneys[] fixedSizeMoneys,
			byte[] unfixedSizeMoneys, long unfixedPrice, int count) {
		pricePart.removeAll();
		int hy = 0;
		if(fixedSizeMoneys != null){
			for (int i = 0; i < fixedSizeMoneys.length; i++) {
				Moneys ms = fixedSizeMoneys[i];
				PartText priceUse = new PartText(ms.fixedAmount * count + LogicQueryInfoHandler.MONEY_NAME.get(ms.fixedType));
				priceUse.fontColor = 15002386;
				priceUse.setPosition(isSubCenter?(pricePart.getWidth()-priceUse.getWidth())/2:0, hy);
				hy += priceUse.getHeight();
				pricePart.add(priceUse);
			}
		}
		if (unfixedSizeMoneys != null && unfixedSizeMoneys.length > 0) {
			PartText priceUse = new PartText(getMoneyName(unfixedSizeMoneys, count*unfixedPrice, 1));
			priceUse.fontColor = 15002386;
			priceUse.setPosition(isSubCenter?(pricePart.getWidth()-priceUse.getWidth())/2:0, hy);
			pricePart.add(priceUse);
		}
	}
}
