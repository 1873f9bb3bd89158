/*
 * Shows a game role's profile in two outer tabs: a base tab with camp, career, rank attributes,
 * popularity and titles, and a battle tab with the role's generals, their equipment slots, their
 * stats and the backpack equipment and item panes. Each panel is filled by a request/reply pair: a
 * CM_ method sends through LogicQueryInfoHandler or LogicRoleInfoHandler, and the matching SM_
 * method reads the MessageInputStream in a fixed field order and redraws. viewRole is the live
 * current-player Role or the shared static tempRole holding only another role's id.
 * isRequest_SM_Role_QueryAttribute, isRequestGeneralList and each general's isRequestGeneralInfo
 * suppress repeat requests until clearCache resets them. show must set viewRole before selecting a
 * tab, because tab selection starts requests for viewRole.roleId.
 */
package com.solnonia.general;

import com.solnonia.DialogWindow;
import com.solnonia.InfoDialog;
import com.solnonia.PublicShowWindow;
import com.solnonia.core.PublicData;
import com.solnonia.function.newfunction.HandFunction;
import com.solnonia.itempack.Item;
import com.solnonia.itempack.ItemButton;
import com.solnonia.itempack.ItemsPane;
import com.solnonia.message.GameHandler;
import com.solnonia.model.GTime;
import com.solnonia.model.General;
import com.solnonia.model.GeneralInfo;
import com.solnonia.model.RankAttribute;
import com.solnonia.model.Role;
import com.solnonia.net.message.LogicItemMessageHandler;
import com.solnonia.net.message.LogicQueryInfoHandler;
import com.solnonia.net.message.LogicRoleInfoHandler;
import com.solnonia.tool.ColorChannelsEffect;
import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.ExpBar;
import com.solnonia.tool.ShowPngcNameButton;
import com.solnonia.tool.TabButton;
import com.solnonia.tool.Tools;
import com.solnonia.tool.topui.TopUi;
import com.solnonia.ui.GetNumberWindow;
import com.solnonia.ui.Popularity;
import com.solnonia.ui.ShowInfoWindow;
import com.solnonia.ui.SkinWindow;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.event.TouchAdapter;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.part.Button;
import com.cyvolia.kvm.engine.part.ButtonGroup;
import com.cyvolia.kvm.engine.part.Cell;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartAni;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartPngc;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.part.PartTab;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.engine.part.PartWindow;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.engine.util.ReadPreferenceIntMap;
import com.cyvolia.kvm.engine.util.Utils;
import com.cyvolia.kvm.platform.Debug;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;
import com.cyvolia.util.FontXML;

import java.util.ArrayList;
import java.util.List;

public class GeneralInfoWindow extends Window implements Popularity.GiveListener{

	
	/**
	 * Slot indices into equipButtons; flushEquipList puts item types 1 to 4 into the slot with the
	 * same number and types 5, 6 and 7 into slot 0, the weapon slot.
	 */
	private static final int equipWeapon = 0,equipHelmet = 1,equipArmor = 2,equipBelt = 3,equipShoes = 4;
	/**
	 * Action codes for EquipItemTouchListener; each of the four shared listener instances below is
	 * built with one code and dispatches on it in its onTouchUp.
	 */
	private final static int touchType_Uninstall_Equip = 1,touchType_Install_Equip = 0,touchType_UseItem = 2,touchType_UseNumItem = 3;
	/**
	 * Wrap width for the skill description text; the PartDoc holding it is sized 30 pixels wider
	 * so wrapped lines fit.
	 */
	private static final int skillDocWidth = 300;
	
	/**
	 * Static, so every instance of this window shares it; clearGeneralInfoTab empties it whenever
	 * the general list is rebuilt.
	 */
	final static ButtonGroup BUTTON_GROUP = new ButtonGroup();
	
	/**
	 * Indexed by the camp byte from the attribute reply; index 0 means no camp, and a camp value
	 * outside 0 to 2 throws ArrayIndexOutOfBoundsException in flushPlayerInfo.
	 */
	public static final String campName[] = {"无","圣殿阵营","条顿阵营"};//角色阵营
	/**
	 * Static holder used as viewRole when another player's role is shown; setViewRoleID overwrites
	 * only its roleId, and close clears it.
	 */
	private static final Role tempRole = new Role();

	private Cell cell_generalBaseInfo,
				 cell_generalBattleInfo;
	// 基本信息界面
	private PartButton cellButton_flowers,
						cellButton_eggs,
						cellButton_upRank,
						cellButton_chartSoul;
	// 战斗信息界面
	private PartPngc pngc_mainWeapon;
	private PartScroller list_generalInfoList;
	private Item selectItem,
				 //正在装备的物品
				 nowEquiping,
				 //当前选中的装备
				 select_Equip;
	// 装备栏的引用
	private final EquipButton[] equipButtons = new EquipButton[5];
	private final BattleCompanionMenu battleCompanionMenu = new BattleCompanionMenu();
	private AttributePart part_attvalue;
	private final HighRankName window_HighRankName = new HighRankName();
	private HighRankName.RankName select_highRankName;
	private GeneralButton selectGeneralInfo;// 当前选择武将。
	private final PartDoc skillInfoDoc;

	public boolean isUpRank,isChartSoul;

	/**
	 * Overlays that pulse over the rank-up and soul buttons; UpdatePngc draws them only while the
	 * viewed role is the current player.
	 */
	private final UpdatePngc pngc_upRank,pngc_chartSoul;
	
	private PartAni ani_generalAni; // 武将动画

	/**
	 * Set when an attribute reply succeeds; while true, CM_Role_QueryAttribute sends nothing, so
	 * returning to the base tab reuses the shown data until clearCache resets the flag.
	 */
	boolean isRequest_SM_Role_QueryAttribute;
	/**
	 * True means the next CM_SYNC_GENERAL_NAME asks the server; false means the list already built
	 * is reused and its first entry reselected.
	 */
	private boolean isRequestGeneralList;

	/**
	 * Starts as tempRole so touch handlers and paint code can read roleId before any show call
	 * sets the real role.
	 */
	private Role viewRole = tempRole;

	/**
	 * Field initializers run before this body, so partTab already exists here; only the parts
	 * needed before init are created, and all other layout waits for the first init.
	 */
	public GeneralInfoWindow() {
		skillInfoDoc = new PartDoc();
		list_generalInfoList = new PartScroller();
		pngc_upRank = new UpdatePngc();
		pngc_chartSoul = new UpdatePngc();
		list_generalInfoList.setPosition(6, 90);
		list_generalInfoList.setSize(130, 360);
		partTab.setButtonOffsetXY(215, 10);
	}

	public static final int TAB_BASE_INFO = 0;
	public static final int TAB_BATTLE_INFO = 1;
	public static final int TAB_BATTLE_EQUIP_INFO = 2;
	public static final int TAB_BATTLE_ITEM_INFO = 3;
	private TabButton baseInfoButton = new TabButton("基本信息"),
					  fightInfoButton = new TabButton("战斗信息");
	private final PartTab partTab = new PartTab((byte) 1);
	private final PartTab fightInfoTab = new PartTab((byte) 1);
	
	/**
	 * Inner tabs of the battle panel in fixed order: 0 attributes, 1 equipment, 2 items;
	 * setSelectTab relies on these positions.
	 */
	private PartTab.Tab[] fightInfoTabButton = new PartTab.Tab[3];

	private PartButton button_close = new PartButton();

	private ShowInfoWindow window_unstallGeneral = new ShowInfoWindow();
	private DefaultButton cellButton_unstallAllEquip = new DefaultButton(),
						cellButton_unstallGeneral = new DefaultButton();
	private ShowPngcNameButton cellButton_highRankName = new ShowPngcNameButton();

	private ExpBar baseInfoExpBar = new ExpBar(),
				   battleInfoExpBar = new ExpBar();
	/**
	 * Guards the one-time layout in init; only the first call builds the cells and parts.
	 */
	private volatile boolean isfirst = true;
	
	public final DefaultButton attributeInfo = new DefaultButton("属性"),
				               equipInfo = new DefaultButton("装备"),
				               itemInfo = new DefaultButton("道具");
	
	/**
	 * Hosts for the backpack ItemsPane obtained from itemBackPackWindow; the pane is reparented
	 * here on tab touch and both hosts are emptied on close.
	 */
	public final Component equipComponent = new Part(),
						   itemComponent = new Part();
	
	/**
	 * Label arrays built by initAttributeName, each entry an attribute name followed by a
	 * full-width colon.
	 */
	String[] attStr;
	
	String[] attributeStr;
	
    String[] rateStr;

    private ShowPngcNameButton cellButton_battleFriend = new ShowPngcNameButton();
    
	/**
	 * Uses the non-short-circuit | so all three null checks run; if any array is missing, all
	 * three are rebuilt. Keys are listed in display order, not numeric order (rateStr starts with
	 * key 12, then 11), and attStr gets a sixth, empty label.
	 */
	void initAttributeName() {
		if (attStr == null | attributeStr == null | rateStr == null) {
			ReadPreferenceIntMap<String> att = LogicQueryInfoHandler.ATTRIBUTE_NAME;
			String str = "：";
			attStr = new String[] {
					att.get(1) + str,
					att.get(2) + str,
					att.get(4) + str,
					att.get(6) + str,
					att.get(3) + str,
					""
					};
			attributeStr = new String[] {
					att.get(7) + str,
					att.get(8) + str,
					att.get(9) + str,
					att.get(10) + str,
					};
			rateStr = new String[] {
					att.get(12) + str,
					att.get(11) + str,
					att.get(16) + str,
					att.get(15) + str,
					att.get(13) + str,
					att.get(14) + str,
					att.get(25) + str,
					att.get(24) + str,
            };
		}
	}

	/**
	 * The first call loads cell 35 as the base tab and cell 34 as the battle tab, finds parts by
	 * ID and adds overlays, tabs, exp bars and the close button. Every call then runs clearCache,
	 * hides the game map when the window covers the whole screen, and centres the window.
	 */
	@Override
	public void init() {
		if (isfirst) {
			isfirst = false;
			initAttributeName();
			cell_generalBaseInfo = ResManager.getInstance().getCell(35);
			cell_generalBaseInfo.setPosition(0, 0);
			cellButton_flowers = ((PartButton) cell_generalBaseInfo
					.findByID(220));
			cellButton_eggs = ((PartButton) cell_generalBaseInfo.findByID(221));
			cellButton_battleFriend.setPngc(-1, 5104);
			cellButton_battleFriend.setButtonNamePngc(-1, 0, 4667, 0);
			cellButton_battleFriend.setPosition(574, 358);
			cell_generalBaseInfo.add(cellButton_battleFriend);

			cellButton_upRank = ((PartButton) cell_generalBaseInfo
					.findByID(26));
			// The overlay copies the button's default image and position so its pulsing effect
			// lies exactly on top of the button.
			pngc_upRank.setPngc(cellButton_upRank.defaultPngcID);
			pngc_upRank.setPosition(cellButton_upRank.getX(), cellButton_upRank.getY());
			cell_generalBaseInfo.add(pngc_upRank);
			
			
			cellButton_chartSoul = ((PartButton) cell_generalBaseInfo
					.findByID(27));
			pngc_chartSoul.setVisible(false);
			pngc_chartSoul.setPngc(cellButton_chartSoul.defaultPngcID);
			pngc_chartSoul.setPosition(cellButton_chartSoul.getX(), cellButton_chartSoul.getY());
			cell_generalBaseInfo.add(pngc_chartSoul);
			
			
			cellButton_highRankName.setPngc(2965, 5124);
			cellButton_highRankName.setButtonNamePngc(5134, 0, 5134, 0);
			cellButton_highRankName.setPosition(125, 243);
			cell_generalBaseInfo.add(cellButton_highRankName);

			// 基本信息界面
			PartTab.Tab tab = new PartTab.Tab(baseInfoButton, cell_generalBaseInfo);
			partTab.addTab(tab);
			cell_generalBattleInfo = ResManager.getInstance().getCell(34);
			pngc_mainWeapon = ((PartPngc) cell_generalBattleInfo.findByID(9));
			// 一键卸装按钮
			cellButton_unstallAllEquip.setPngc(2593, 3268);
			cellButton_unstallAllEquip.setText("一键卸装");
			cellButton_unstallAllEquip.setSize(105, cellButton_unstallAllEquip.getHeight());
			cellButton_unstallAllEquip.setPosition(385, 255);
			cell_generalBattleInfo.add(cellButton_unstallAllEquip);
			//解雇武将
			cellButton_unstallGeneral.setPngc(2593, 3268);
			// The width is set twice and the later 105 wins. Both this button and the unequip-all
			// button sit at (385, 255); flushEquipList shows at most one of them at a time.
			cellButton_unstallGeneral.setSize(85, cellButton_unstallGeneral.getHeight());
			cellButton_unstallGeneral.setText("解雇");
			cellButton_unstallGeneral.setSize(105, cellButton_unstallGeneral.getHeight());
			cellButton_unstallGeneral.setPosition(385, 255);
			cell_generalBattleInfo.add(cellButton_unstallGeneral);
			// 武将动画
			ani_generalAni = ((PartAni) cell_generalBattleInfo
					.findByID(200));

			//战斗信息
			fightInfoTab.setButtonOffsetXY(512, 80);
			fightInfoTab.setLimitSize(10);
			cell_generalBattleInfo.add(fightInfoTab);

			cell_generalBattleInfo.setPosition(0, 0);
			// 武将技能描述
			skillInfoDoc.setPosition(158, 418);
			skillInfoDoc.setSize(skillDocWidth + 30, 100);
			cell_generalBattleInfo.add(skillInfoDoc);
			
			PartTab.Tab fightTab = new PartTab.Tab(fightInfoButton,
					cell_generalBattleInfo);
			partTab.addTab(fightTab);
			// partTab is added only after both outer tabs exist, so it is fully populated when it
			// joins the window.
			add(partTab);
			
			// 武将列表。
			cell_generalBattleInfo.add(list_generalInfoList);
			//属性界面
			PartWindow cell = new PartWindow();
			cell.setWindow(4661);
			cell.setPosition(503, 117);
			cell.setSize(285, 343);
			
			part_attvalue = new AttributePart(Font.getDefaultFont(), 140, 33);
			part_attvalue.setPosition(5, 10);
			cell.add(part_attvalue);
			
			//装备和道具
			equipComponent.setPosition(cell.getX(), cell.getY());
			equipComponent.setSize(cell.getWidth(), cell.getHeight());
			
			itemComponent.setPosition(cell.getX(), cell.getY());
			itemComponent.setSize(cell.getWidth(), cell.getHeight());
			
			attributeInfo.setSize(82,attributeInfo.getHeight());
			equipInfo.setSize(82,equipInfo.getHeight());
			itemInfo.setSize(82,itemInfo.getHeight());
			
			// The array order here sets the inner tab indices used by setSelectTab and
			// resumeBackPackStatus.
			fightInfoTabButton[0] = new PartTab.Tab(attributeInfo, cell);
			fightInfoTabButton[1] = new PartTab.Tab(equipInfo, equipComponent);
			fightInfoTabButton[2] = new PartTab.Tab(itemInfo, itemComponent);
			
			for (int i = 0; i < fightInfoTabButton.length; i++) {
				fightInfoTab.addTab(fightInfoTabButton[i]);
			}
			// 装备按钮
			equipButtons[1] = new EquipButton((PartButton) cell_generalBattleInfo.findByID(13));
			equipButtons[2] = new EquipButton((PartButton) cell_generalBattleInfo.findByID(14));
			equipButtons[3] = new EquipButton((PartButton) cell_generalBattleInfo.findByID(11));
			equipButtons[4] = new EquipButton((PartButton) cell_generalBattleInfo.findByID(12));
			equipButtons[0] = new EquipButton((PartButton) cell_generalBattleInfo.findByID(10));
			
			// 经验条，
			baseInfoExpBar.setPngc(1930);
			PartWindow baseInfoWindow = (PartWindow) cell_generalBaseInfo.findByID(116);
			baseInfoExpBar.setPosition(baseInfoWindow.getX(),baseInfoWindow.getY());
			baseInfoExpBar.setSize(baseInfoWindow.getWidth(), baseInfoWindow.getHeight());
			baseInfoWindow.setVisible(false);
			cell_generalBaseInfo.add(baseInfoExpBar);

			battleInfoExpBar.setPngc(1930);
			PartWindow battleInfoWindow = (PartWindow) cell_generalBattleInfo.findByID(100);
			battleInfoExpBar.setPosition(battleInfoWindow.getX(),battleInfoWindow.getY());
			battleInfoExpBar.setSize(battleInfoWindow.getWidth(), battleInfoWindow.getHeight());
			battleInfoWindow.setVisible(false);
			cell_generalBattleInfo.add(battleInfoExpBar);

			// The window takes the base cell's size; the close button is an 80 by 80 hit area at
			// the top-right corner.
			this.setSize(cell_generalBaseInfo.getWidth(),
					cell_generalBaseInfo.getHeight());
			button_close.setSize(80, 80);
			button_close.setPosition(getWidth() - button_close.getWidth(), 0);
			add(button_close);
		}

		clearCache();
		// The map is hidden only when the window is at least as wide and as tall as the screen;
		// clearCache and close make it visible again.
		if (Knight.getWidth() <= getWidth()) {
			if (Knight.getHeight() <= getHeight()) {
				// 窗口不小于屏幕，
				GameHandler.gameMapUi.setVisible(false);// 此时要把地图隐藏了。
			}
		}
		setPositionCenter();
	}

	/**
	 * TAB_BASE_INFO requests attributes and resets the inner tab to index 0, reusing the
	 * constant's value 0 as that index. TAB_BATTLE_INFO changes only the inner tab to attributes
	 * and leaves the outer tab as it is. The equipment and item cases switch the outer tab to
	 * battle and the inner tab to the matching pane, passing true to both.
	 */
	public void setSelectTab(int tabType) {

		switch (tabType) {
		case TAB_BASE_INFO:
			CM_Role_QueryAttribute(viewRole.roleId);
			partTab.setSelectTab(TAB_BASE_INFO);
			fightInfoTab.setSelectTab(TAB_BASE_INFO);
			break;
		case TAB_BATTLE_INFO:
			fightInfoTab.setSelectTab(fightInfoTabButton[0]);
			break;
		case TAB_BATTLE_EQUIP_INFO:
			partTab.setSelectTab(TAB_BATTLE_INFO,true);
			fightInfoTab.setSelectTab(fightInfoTabButton[1],true);
			break;
		case TAB_BATTLE_ITEM_INFO:
			partTab.setSelectTab(TAB_BATTLE_INFO,true);
			fightInfoTab.setSelectTab(fightInfoTabButton[2],true);
			break;
		default:
			break;
		}
	}

	/**
	 * Reselects the current inner tab, with the true flag, only when the window is visible and the
	 * battle tab is the outer selection; otherwise nothing happens.
	 */
	public void resumeBackPackStatus() {
		if (isVisible()) {
			Component tabSelect = partTab.getSelectTab().button;
			if (fightInfoButton.equals(tabSelect)) {
				fightInfoTab.setSelectTab(fightInfoTab.getSelectTabIndex(),true);
			}
		}
	}

	/**
	 * Valid only while a general is selected; selectGeneralInfo is null after clearCache and until
	 * the general list reply selects one, and this call then throws NullPointerException.
	 */
	public GeneralInfo getSelectGeneral() {
		return selectGeneralInfo.generalInfo;
	}

	public void addEquipComponent(Component c) {
		equipComponent.add(c);

	}
	public void addItemComponent(Component c) {
		itemComponent.add(c);

	}



	public void removeEquipComponent(Component c) {
		equipComponent.remove(c);
		
	}

	public void removeItemComponent(Component c) {
		itemComponent.remove(c);
		
	}

	public Component getEquipComponent() {
		return equipComponent;
	}
	public Component getItemComponent() {
		return itemComponent;
	}

	public void show(long roleID) {
		show(roleID, TAB_BASE_INFO);
	}

	/**
	 * The window is shown first; only if it became visible is viewRole set, and that must precede
	 * setSelectTab because the tab selection sends requests for viewRole.roleId.
	 */
	public void show(long roleID, int tabType) {
		super.show(true); // 这行要优先执行，有些get请求不是在这一帧执行
		if (isVisible()) {
			setViewRoleID(roleID);
			setSelectTab(tabType);
		}
	}

	/**
	 * Showing with true always opens the current player's base tab; the two-argument show calls
	 * super.show directly, so this override does not recurse.
	 */
	@Override
	public void show(boolean b) {
		if (b) {
			show(Role.getNowRole().roleId, TAB_BASE_INFO);
		} else {
			super.show(b);
		}
	}

	/**
	 * Clears the backpack type filter, empties both hosted panes, releases two images and both
	 * cells' resources, wipes tempRole and the cached item info, then resets the per-view state
	 * through clearCache before showing the map again.
	 */
	@Override
	public void close() {
		flushBackPackEquip(null);
		itemComponent.removeAll();
		equipComponent.removeAll();
		ResManager.getInstance().releasePngcQ(2074);
		ResManager.getInstance().releasePngcQ(4553);
		cell_generalBaseInfo.releaseRes();
		cell_generalBattleInfo.releaseRes();
		tempRole.clear();
		LogicItemMessageHandler.mInstance.clearItemInfo();
		clearCache();
		GameHandler.gameMapUi.setVisible(true);
	}

	private void clearGeneralInfoTab() {
		BUTTON_GROUP.removeAll();
		list_generalInfoList.removeAll();
		list_generalInfoList.releaseRes();
	}

	/**
	 * Resets everything tied to one viewed role. Both request flags go back to "ask the server",
	 * the general list and equipment slots are emptied, the selection is dropped, and the battle
	 * texts and animation are blanked. The equipment and item tabs stay hidden until setViewRoleID
	 * shows them for the player's own role.
	 */
	private void clearCache() {
		cellButton_unstallGeneral.setVisible(false);
		battleCompanionMenu.clearBattleCompanion();
		isRequestGeneralList = true;
		isRequest_SM_Role_QueryAttribute = false;
		clearGeneralInfoTab();
		equipInfo.setVisible(false);
		itemInfo.setVisible(false);
		for (int i = 0; i < equipButtons.length; i++) {
			Button pb = equipButtons[i];
			pb.setVisible(true);
			pb.userDate = null;
		}
		selectGeneralInfo = null;
		select_Equip = null;
		flushGeneralInfoDate(null);
		flushEquipList(null);
		GameHandler.gameMapUi.setVisible(true);
	}

	/**
	 * Passing true forces a fresh request by clearing the cached-reply flag first.
	 */
	void CM_Role_QueryAttribute(long roleID, boolean isSo) {
		if (isSo) {
			isRequest_SM_Role_QueryAttribute = false;
		}
		CM_Role_QueryAttribute(roleID);
	}

	/**
	 * Skipped when a reply is already held; otherwise it sends the query and blanks the base texts
	 * until SM_Role_QueryAttribute fills them.
	 */
	public void CM_Role_QueryAttribute(long roleID) {
		if (!isRequest_SM_Role_QueryAttribute) {
			LogicQueryInfoHandler.mInstance.CM_Role_QueryAttribute(roleID);
			flushPlayerInfo(null);
		}
	}

	/**
	 * Result 0 is success and the fields follow in a fixed order that must match the server; the
	 * cache flag is set before parsing. Any other result carries only an error string, which is
	 * shown centred.
	 */
	public void SM_Role_QueryAttribute(MessageInputStream mis) {

		byte result = mis.readByte();
		if (result == 0) {
			isRequest_SM_Role_QueryAttribute = true;
			viewRole.roleName = mis.readUTF();

			viewRole.camp = mis.readByte();
			viewRole.type = mis.readByte();
			viewRole.level = mis.readShort();
			viewRole.exp = mis.readInt();
			viewRole.maxExp = mis.readInt();
			viewRole.groupName = mis.readUTF();
			viewRole.rankLevel = mis.readByte();
			viewRole.rankValue = mis.readInt();
			viewRole.fightingPower = mis.readInt();
			viewRole.highValue = mis.readInt();
			viewRole.flowers = mis.readInt();
			viewRole.eggs = mis.readInt();
			flushPlayerInfo(viewRole);
			
			
		} else {
			String error = mis.readUTF();
			InfoDialog.addInfoShowCenter(error);
		}
	}
	
	/**
	 * Rank row for the shown role, replaced on each flushPlayerInfo with a non-null role.
	 */
	private RankAttribute rankAttribute = RankAttribute.Null;
	
	/**
	 * With a role, texts 200 to 206 are filled in sequence through id++, 207 to 215 come from the
	 * current rank row, 216 is the rank value, 217 the next rank's reputation cap and 218 the
	 * fighting power. The rates are stored in tenths of a percent: a damageRate of 125 shows as
	 * "12.5%". With null, all twenty texts 200 to 219 are blanked.
	 */
	private void flushPlayerInfo(Role viewRole) {
		if (viewRole != null) {
			// The current rank's attributes come from getRankAttribute(rankLevel). The next
			// rank's reputation cap uses rankLevel + 1.
			rankAttribute = RankAttribute.getRankAttribute(viewRole.rankLevel);
			Cell cell = cell_generalBaseInfo;
			int id = 200;
			((PartText) cell.findByID(id++)).setText(// 阵营
			campName[viewRole.camp]);
			((PartText) cell.findByID(id++)).setText(// 职业
			LogicQueryInfoHandler.CAREER_NAME.get(viewRole.type));
			((PartText) cell.findByID(id++)).setText(// 角色等级
					viewRole.level + "");
			((PartText) cell.findByID(id++)).setText(// 帮派名
					viewRole.groupName + "");
			((PartText) cell.findByID(id++)).setText(// 人气
					viewRole.highValue + "");
			((PartText) cell.findByID(id++)).setText(viewRole.flowers + "");// 鲜花
			((PartText) cell.findByID(id++)).setText(// 鸡蛋
					viewRole.eggs + "");
			if (rankAttribute != null) {
				((PartText) cell.findByID(207)).setText(// 每日钱币
				rankAttribute.everyDayMoney + "");
				((PartText) cell.findByID(208)).setText(
				rankAttribute.everyDayChartSoul + "");
				PartText campText = ((PartText) cell.findByID(209));
				campText.fontColor = LogicQueryInfoHandler.COLOR_TYPE.get(rankAttribute.colorType);
				campText.setText(// 等级名字
						rankAttribute.name);
				
				((PartText) cell.findByID(210)).setText((int) rankAttribute.strength
						+ "");
				((PartText) cell.findByID(211)).setText((int) rankAttribute.intellect
						+ "");
				((PartText) cell.findByID(212)).setText((int) rankAttribute.agility
						+ "");
				((PartText) cell.findByID(213)).setText((int) rankAttribute.hp + "");
				((PartText) cell.findByID(214)).setText(rankAttribute.damageRate / 10f + "%");
				((PartText) cell.findByID(215)).setText(rankAttribute.damageReduceRate / 10f + "%");
			}
			((PartText) cell.findByID(216)).setText("" + viewRole.rankValue);
			RankAttribute nextRankAttribute = RankAttribute.getRankAttribute(viewRole.rankLevel + 1);
			// When getRankAttribute(rankLevel + 1) has no row, as for a role at the highest rank,
			// the cap is shown as 0.
			if (nextRankAttribute != null) {
				((PartText) cell.findByID(217)).setText(nextRankAttribute.maxRepute + "");
			}else {
				((PartText) cell.findByID(217)).setText("0");
			}
			PartText expText = ((PartText) cell.findByID(218));
			expText.setText(viewRole.fightingPower + "");
			expText = ((PartText) cell.findByID(219));
			baseInfoExpBar.setPercentage(viewRole.exp,viewRole.maxExp);
		} else {
			Cell cell = cell_generalBaseInfo;
			for (int i = 200; i <= 219; i++) {
				((PartText) cell.findByID(i)).setText("");
			}
		}

	}

	/**
	 * Popularity callback; the new counts are applied only if this window is still showing the
	 * role that received the gift.
	 */
	@Override
	public void GiveSucceeded(long roleId, int flowers, int eggs, int HighValue) {
		if (viewRole.roleId == roleId) {
			viewRole.flowers = flowers;
			viewRole.eggs = eggs;
			viewRole.highValue = HighValue;
			flushPlayerInfo(viewRole);
		}
	}

	@Override
	public void GiveFailed(long roleId) {

	}
	
	/**
	 * The flag is forced off while function 214 is closed. When on, the rank-upgrade window's
	 * effect is also armed. Both this method and setChartSoulEffect drive the same top-bar UI 140,
	 * so whichever runs last decides its animation.
	 */
	public void setUpRankLevelEffect(boolean b) {
		if (!HandFunction.INSTANCE.functionIsOpen((short) 214)) {
			b = false;
		}
		if (b) {
			GameHandler.updataRankWindow.setUpdataRankEffect();
		}
		pngc_upRank.setVisible(b);
		TopUi topUi = HandFunction.INSTANCE.getUi((short) 140);
		if (topUi != null) {
			topUi.setShowAnimation(b);
		}
	}
	/**
	 * Same gating as setUpRankLevelEffect but for function 213; showing the overlay also sets its
	 * pulse speed back to 15.
	 */
	public void setChartSoulEffect(boolean b) {
		if (!HandFunction.INSTANCE.functionIsOpen((short) 213)) {
			b = false;
		}
		if (b) {
			pngc_chartSoul.setEffectSpeed(15);
			pngc_chartSoul.setVisible(true);
		}else {
			pngc_chartSoul.setVisible(false);
		}
		TopUi topUi = HandFunction.INSTANCE.getUi((short) 140);
		if (topUi != null) {
			topUi.setShowAnimation(b);
		}
	}

	/**
	 * Image overlay that fades in and out: ColorChannelsEffect yields the alpha for each frame,
	 * and the previous alpha is restored so later parts draw unaffected. It draws nothing while
	 * another role is viewed.
	 */
	class UpdatePngc extends PartPngc{

		private ColorChannelsEffect cce = new ColorChannelsEffect();
		
		int speed = 15;
		
		UpdatePngc() {
			this.setFocus(false);
			this.setVisible(false);
		}
		
		@Override
		public void paintComponent(Graphics g, int showx, int showy, int frame) {
			if (viewRole.roleId == Role.getNowRole().roleId) {
				int alpha = g.getAlpha();
				g.setAlpha(cce.getEffect(speed));
				super.paintComponent(g, showx, showy, frame);
				g.setAlpha(alpha);
			}
		}

		void setEffectSpeed(int speed) {
			this.speed = speed;
		}
		
	}
	/**
	 * Besides the close button, touches are routed by the selected outer tab. isPlayer splits
	 * actions on one's own role (rank-up, soul, titles, unequip, fire) from actions on others
	 * (flowers and eggs). Buttons on the battle tab are then matched by class for general and item
	 * selection. Finally a touch on either outer tab button starts that tab's request, which the
	 * cache flags may skip.
	 */
	@Override
	public void onTouchUp(Component component, MotionEvent event) {
		if (button_close.equals(component)) {
			show(false);
		}else{
			Role playerRole = Role.getNowRole();
			boolean isPlayer = playerRole.roleId == viewRole.roleId;

			Component tabSelect = partTab.getSelectTab().button;
			if (baseInfoButton.equals(tabSelect)) {
				// Available for any viewed role; the companion list is fetched for viewRole, and
				// battleCompanionMenu is shown at once and fills when the reply arrives.
				if (cellButton_battleFriend == component) {
					CM_SYNC_FIGHTING_GENERAL_LIST(viewRole.roleId);
					battleCompanionMenu.show(true);
				}else if(isPlayer && cellButton_upRank == component){
					//打开升阶界面
					PublicShowWindow.jumpWindowForFunctionID((short) 214);
				}else if (isPlayer && cellButton_chartSoul == component) {
					PublicShowWindow.jumpWindowForFunctionID((short) 213);
				}
				else if (!isPlayer && cellButton_flowers == component) {
					Popularity.getPopularity.give(viewRole.roleId, true, this);
				} else  if (!isPlayer && cellButton_eggs == component) {
					Popularity.getPopularity.give(viewRole.roleId, false, this);
				} else if(isPlayer && cellButton_highRankName == component){
					// Places the title window to the right of the title button, in screen
					// coordinates built from this window's position.
					window_HighRankName.setPosition(getX()+cellButton_highRankName.getX()+cellButton_highRankName.getWidth(), getY()+70);
					window_HighRankName.show(true);
				}
			} else if (fightInfoButton.equals(tabSelect)) {
				if (isPlayer && cellButton_unstallAllEquip == component) {
					CM_SYNC_UNINSTALL_EQUIP(0, true);
				} else if (isPlayer && cellButton_unstallGeneral == component) {
					// Opens a yes/no confirmation with this window as listener; its left button
					// comes back into this method and reaches the CM_SYNC_FIRE_GENERAL branch
					// below.
					if (selectGeneralInfo != null) {
						window_unstallGeneral.setLeftButton("是", this);
						window_unstallGeneral.setRightButton("否", this);
						window_unstallGeneral.setInfo("解雇武将", selectGeneralInfo.generalInfo.general.jginfo,false,false);
					}
				}else if (window_unstallGeneral.getLeftButton()==component) {
					CM_SYNC_FIRE_GENERAL();
				}else if (equipInfo == component) {
					// 10001 asks the backpack window for its equipment pane and 10002 for its item
					// pane. The pane is detached from its old parent, laid out for this host, and
					// for equipment filtered by the selected general.
					ItemsPane ip = GameHandler.itemBackPackWindow.handlerClick(10001);
					if (ip != null) {
						ip.clearParent();
						equipComponent.add(ip);
						flushBackPack(ip);
						flushBackPackEquip(selectGeneralInfo);
					}
				}else if (itemInfo == component) {
					ItemsPane ip = GameHandler.itemBackPackWindow.handlerClick(10002);
					if (ip != null) {
						ip.clearParent();
						itemComponent.add(ip);
						flushBackPack(ip);
					}
				} else {
					// An occupied slot opens the item info window; for one's own role it adds an
					// unequip button wired to uninstallEquipListener, which acts on the
					// select_Equip set here.
					for (int i = 0; i < equipButtons.length; i++) {
						Button pb = equipButtons[i];
						if (pb == component && component.userDate != null) {
							Item equip = (Item) component.userDate;
							select_Equip = equip;
							if (isPlayer) {
								ItemsPane.lookItemInfoWindow.setItemInfo(viewRole.roleId, true, equip.getInPackTempletID(), equip.itemID, "卸载",uninstallEquipListener);
							}else {
								ItemsPane.lookItemInfoWindow.setItemInfo(viewRole.roleId, true, equip.getInPackTempletID(), equip.itemID);
							}
						}
					}
				}
				// Exact class comparison, so only direct GeneralButton or ItemButton instances
				// match; this runs after the battle-tab branch for the same touch.
				Class clazz = component.getClass();
				if (clazz == GeneralButton.class) {
					GeneralButton gb = (GeneralButton) component;
					selectGeneralInfo = gb;
					flushBackPackEquip(gb);
					CM_SYNC_OPEN_GENERAL_FACE();
				}else if (clazz == ItemButton.class) {
					ItemButton ib = (ItemButton) component;
					Item item = ib.getItem();
					if (item != null) {
						Component infoTab = fightInfoTab.getSelectTab().button;
						//当前处于装备界面
						if (infoTab ==  equipInfo) {
							if (isPlayer) {
								requestContrastEquip(item);
							}else {
								ItemsPane.lookItemInfoWindow.setItemInfo(getViewRoleID(), true, item.getInPackTempletID(), item.itemID);
							}
						}else if(infoTab == itemInfo){
							
							// Items with functionId 219 or 222 open their top window without use
							// permission.
							boolean allowUse = item.functionId != 219 
									&& item.functionId != 222;
							GameHandler.itemBackPackWindow.openItemTopWindow(item, allowUse, this);
						}
						// Remembered for the install and use listeners, which act on selectItem
						// when their buttons are touched.
						selectItem = item;
					}
				}
			} //战斗信息
			if (component.equals(baseInfoButton)) {
				//打开基本信息请求
				CM_Role_QueryAttribute(viewRole.roleId);
			} else if (component.equals(fightInfoButton)) {
				//请求武将列表
				CM_SYNC_GENERAL_NAME(viewRole.roleId);
			}
		}
	}

	/**
	 * The filter level is the larger of the general's current level and its General record level:
	 * 30 and 25 give 30. A null button turns the filter off.
	 */
	private void flushBackPackEquip(GeneralButton gb) {
		if (gb != null) {
			int level = Math.max(gb.generalInfo.level, gb.generalInfo.general.level);
			GameHandler.itemBackPackWindow.setItemType(true,10001,level,gb.generalInfo.general.weaponType);
		}else {
			GameHandler.itemBackPackWindow.setItemType(false,0,0,0);
		}
	}
	
	/**
	 * Main generals are never sent; the request carries the current player's role id and the
	 * general's id.
	 */
	private void CM_SYNC_FIRE_GENERAL() {
		if (selectGeneralInfo!=null) {
			if (!selectGeneralInfo.generalInfo.general.isMainGeneral) {
				LogicQueryInfoHandler.mInstance.CM_SYNC_FIRE_GENERAL(Role.getNowRole().roleId, selectGeneralInfo.generalInfo.general.generalsID);
			}
		}else {
			InfoDialog.addInfoShowCenter("请选择一个武将！");
		}
	}
	/**
	 * Ignores the reply, unread, while hidden. After a successful removal the general at the same
	 * index is selected, or the one before when the last was removed: with four generals, removing
	 * index 3 selects 2, while removing index 1 selects the entry that moved into index 1.
	 */
	public void SM_SYNC_FIRE_GENERAL(MessageInputStream mis) {
		if (isVisible()) {
			boolean result = mis.readBoolean();
			if (result) {
				if (selectGeneralInfo != null) {
					int removeIndex = list_generalInfoList.indexOf(selectGeneralInfo);
					int lastIndex	= list_generalInfoList.getComponentCount()-1;
					list_generalInfoList.remove(removeIndex);
					if (removeIndex == lastIndex) {
						flushGeneralList(removeIndex-1);
					}else {
						flushGeneralList(removeIndex);
					}
				}
				InfoDialog.addInfoShowCenter("解雇武将成功！");
			}else {
				String message = mis.readUTF();
				InfoDialog.addInfoShowCenter(message);
			}
		}
		
	}

	/**
	 * 请求比对
	 */
	private void requestContrastEquip(Item item) {
		// When a worn item has the same type, a comparison window offers both equip and unequip;
		// otherwise a single info window offers equip. contrastEquip also points select_Equip at
		// the worn piece, which the unequip listener uses.
		Item installedEquip = contrastEquip(item);
		if (installedEquip != null) {

			ItemsPane.lookTwoItemContrastInfoWindow.addContrastInfoWindow(
					getViewRoleID(), true, item.getInPackTempletID(),
					item.itemID, "装备",
					installEquipListener,
					installedEquip.itemID, "卸载",
					uninstallEquipListener);
		} else {
			ItemsPane.lookItemInfoWindow.setItemInfo(getViewRoleID(),
					true, item.getInPackTempletID(), item.itemID,
					"装备", installEquipListener);
		}
	}

	/**
	 * Lays the pane out inside the 285 by 343 host with three items per row and no limit on rows.
	 */
	private void flushBackPack(ItemsPane ip) {
		ip.setScrollType(1);
		ip.setPosition(18, 10);
		ip.setSize(270, 325);
		ip.setRowCol(Integer.MAX_VALUE, 3, 10, 10);
	}

	/**
	 * Each GeneralButton caches its own data through isRequestGeneralInfo. The first time, the
	 * request is sent and the battle panel blanked until the reply arrives; afterwards the stored
	 * data is redrawn with no request.
	 */
	public void CM_SYNC_OPEN_GENERAL_FACE() {
		if (selectGeneralInfo != null) {
			GeneralInfo gif = selectGeneralInfo.generalInfo;
			if (!selectGeneralInfo.isRequestGeneralInfo) {
				LogicQueryInfoHandler.mInstance.CM_SYNC_OPEN_GENERAL_FACE(
						gif.general.roleID, gif.general.isMainGeneral, gif.general.generalsID);
				flushGeneralInfoDate(null);
				flushEquipList(null);
			} else {
				// 已经请求过了，直接刷新界面。
				flushGeneralInfoDate(gif);
				flushEquipList(selectGeneralInfo);
			}
		}
	}

	
	/**
	 * The reply is applied to whichever general is selected when it arrives, and it is skipped,
	 * unread, when none is. Equipment, then attributes, then the animation id are read in that
	 * order before the general is marked as loaded.
	 */
	public void SM_SYNC_OPEN_GENERAL_FACE(MessageInputStream mis){

		if (selectGeneralInfo != null) {
			boolean result = mis.readBoolean();
			if (result) {
				common_SM_SYNC_GENERAL_EQUIPS(mis);
				common_SM_PUSH_GENERAL_ATTRIBUTES(selectGeneralInfo.generalInfo, mis);
				selectGeneralInfo.generalInfo.aniID = mis.readInt();
				selectGeneralInfo.isRequestGeneralInfo = true;
				flushGeneralInfoDate(selectGeneralInfo.generalInfo);
				flushEquipList(selectGeneralInfo);
			}else {
				String message = mis.readUTF();
				InfoDialog.addInfoShowCenter(message);
			}
		}
	}

	/**
	 * Asks for only the selected general's equipment, using viewRole so another player's general
	 * can be queried.
	 */
	public void CM_SYNC_GENERAL_EQUIPS() {
		if (selectGeneralInfo != null) {
			GeneralInfo gi = selectGeneralInfo.generalInfo;
			LogicQueryInfoHandler.mInstance.CM_SYNC_GENERAL_EQUIPS(viewRole.roleId,gi.general.isMainGeneral, gi.general.generalsID);
		}
	}

	public void SM_SYNC_GENERAL_EQUIPS(MessageInputStream mis) {
		if (selectGeneralInfo != null) {
			boolean result = mis.readBoolean();
			if (result) {
				common_SM_SYNC_GENERAL_EQUIPS(mis);
				flushEquipList(selectGeneralInfo);
			}else {
				String message = mis.readUTF();
				InfoDialog.addInfoShowCenter(message);
			}
		}
	}

	/**
	 * Replaces the selected general's equipment list: a count byte and one pack template id shared
	 * by all entries, then per item its id, type, resource id and use type. Items are resolved
	 * through viewRole's item manager.
	 */
	private void common_SM_SYNC_GENERAL_EQUIPS(MessageInputStream mis ) {

		ArrayList<Item> equipList = selectGeneralInfo.generalInfo.equipList;
		equipList.clear();
		byte count = mis.readByte();
		int packTempletID = mis.readInt();
		for (int i = 0; i < count; i++) {
			long itemID = mis.readLong();
			Item item = viewRole.itemManager.getItem(itemID, true,
					packTempletID);
			item.type = mis.readByte();
			item.resID = mis.readInt();
			item.useType = mis.readByte();
			equipList.add(item);
		}
	}

	/**
	 * Refused when the item level exceeds the player's level. The count is 1 when only one is held
	 * or use-type bit 2 is set, otherwise the value last entered in GetNumberWindow.in. Item types
	 * 22 to 33 map to dedicated requests; every other type goes to a general when use-type bit 8
	 * is set and otherwise to the plain item use request.
	 */
	public void requestUseItem(Item item) {
		if (item != null) {
			byte itype = item.type;
			Role player = Role.getNowRole();
			boolean playerLevel = item.level <= player.level;
			if (playerLevel) {
				int count = 1;
				if (item.sameNum == 1 ||Tools.existSameBit(item.useType,(byte) 2)) {
					// 数量为1，或者不可叠加。
				} else {
					count = GetNumberWindow.in.intValue();
				}
				switch (itype) {
				case 22:{
					//银币卡
					LogicQueryInfoHandler.mInstance.CM_SYNC_USE_MONEY_CARD(player.roleId, item.itemID,count);
				}break;
				case 24:
				case 25:
				case 26:
				{
					//礼包卡
					LogicQueryInfoHandler.mInstance.CM_SYNC_OPEN_TREASURE_BOX(player.roleId, item.itemID, count);
				}break;
				
				case 27:{
					//VIP卡
					LogicQueryInfoHandler.mInstance.CM_SYNC_USE_VIP_CARD(player.roleId, item.itemID);
				}break;
				case 28:
				case 30:{
					//双倍经验卡,护身符
					LogicQueryInfoHandler.mInstance.CM_SYNC_USE_OTHER_ITEM(player.roleId, item.itemID);
				}break;
				case 32:{
					//宝石盒
					LogicQueryInfoHandler.mInstance.CM_SYNC_OPEN_STONE_BOX(item.itemID, count);
				}break;
				case 33:{
					//新年礼包
					LogicQueryInfoHandler.mInstance.CM_SYNC_OPEN_NEW_YEAR_GIFT(item.itemID);
				}
				break;
				default:
					// General items need a selected general. Type 21 is refused on the main
					// general, and also when the general's level has reached the player's and its
					// exp bar is full.
					if (Tools.existSameBit(item.useType,(byte) 8)) {
						//如果是给武将使用的物品。
						
						if (selectGeneralInfo != null) {
							GeneralInfo g = selectGeneralInfo.generalInfo;
							switch (itype) {
							case 21:
								if(selectGeneralInfo.generalInfo.level >= player.level && selectGeneralInfo.generalInfo.nowExp >= selectGeneralInfo.generalInfo.maxExp){
									InfoDialog.addInfoShowCenter("副将等级不能超过主将，不能再使用经验卡。");
								}else{
									if (!g.general.isMainGeneral) {
										LogicQueryInfoHandler.mInstance.CM_SYNC_USE_EXP_CARD(
												g.general.roleID,g.general.isMainGeneral, g.general.generalsID,
												item.itemID,count);
									}else{
										InfoDialog.addInfoShowCenter("不能用到主将身上！");
									}
								}
								break;
								default:
									{
										LogicQueryInfoHandler.mInstance.CM_SYNC_USE_GENERAL_ITEM(g.general.isMainGeneral, g.general.generalsID,
												item.itemID,count);
									}
									break;
							}
						}else{
							InfoDialog.addInfoShowCenter("请选择一个武将！");
						}
					}else{
						//其他道具。
						LogicItemMessageHandler.mInstance.CM_SYNC_USE_ITEM(item.itemID, count);
					}
					break;
				}
			} else {
				  	// Each #s placeholder is filled in turn: item word, required level, action
				  	// word.
				  	InfoDialog.addInfoShowCenter(Tools.replaceESC("该#s需要#s级才能#s！","道具",String.valueOf(item.level),"使用"));
			}
		}
	}
	
	/**
	 * Dispatches on the message id. Each success path reads its own fields first and then lets
	 * SM_PUSH_ITEM_STATE read the item-state tail, except 8040, where the item state comes before
	 * the VIP time; these orders must match the server.
	 */
	public void receiveUseItem(MessageInputStream mis) {
		Role player = PublicData.selectRole;
		int msgType = mis.getID();
		switch (msgType) {
		case 8038:{
			boolean result = mis.readBoolean();
			if (result) {
				int amount = mis.readInt();
				InfoDialog.addInfoShowCenter("增加了"+amount+"银币！");
				LogicQueryInfoHandler.mInstance.SM_PUSH_ITEM_STATE(mis);
			}else {
				String message = mis.readUTF();
				InfoDialog.addInfoShowCenter(message);
			}
		}
		break;
		case 8040:{
			boolean result = mis.readBoolean();
			if(result)
			{
				LogicQueryInfoHandler.mInstance.SM_PUSH_ITEM_STATE(mis);
				long vip_time=mis.readLong();
				GameHandler.gameMapUi.roleVip.time_Vip.change(vip_time);
			}else{
				String message = mis.readUTF();
				InfoDialog.addInfoShowCenter(message);
			}
		}break;
		case 8044:{
			boolean result = mis.readBoolean();
			if (result) {
				byte type = mis.readByte();
				int itemvalue = mis.readInt();
				// Type 28 stores the returned value as the player's exp multiplier, and type 30
				// marks the player as holding the protective item.
				if (type == 28) {
					player.expDouble = (short)itemvalue;
				}else if (type == 30) {
					player.isHasArmor = true;
				}
				InfoDialog.addInfoShowCenter("使用道具成功！");
				LogicQueryInfoHandler.mInstance.SM_PUSH_ITEM_STATE(mis);
			}else {
				String message = mis.readUTF();
				InfoDialog.addInfoShowCenter(message);
			}
		}
		break;
		case 8032:
			// The exp-card reply is read only while a general is selected; the general id in it is
			// read and discarded, and the new level and exp go to the selected general.
			if (selectGeneralInfo != null) {
				boolean result = mis.readBoolean();
				if (result) {
					mis.readInt();//武将id
					short nowLevel = mis.readShort();
					int nowExp = mis.readInt();
					LogicQueryInfoHandler.mInstance.SM_PUSH_ITEM_STATE(mis);
					selectGeneralInfo.generalInfo.level = nowLevel;
					selectGeneralInfo.generalInfo.nowExp = nowExp;
					flushGeneralInfoDate(selectGeneralInfo.generalInfo);
				}else {
					String message = mis.readUTF();
					InfoDialog.addInfoShowCenter(message);
				}
			}
			break;
		case 8037:
		case 8046:
		case 8047:{
			boolean result = mis.readBoolean();
			if (result) {
				LogicQueryInfoHandler.mInstance.SM_PUSH_ITEM_STATE(mis);
				InfoDialog.addInfoShowCenter("使用道具成功！");
			}else {
				String message = mis.readUTF();
				InfoDialog.addInfoShowCenter(message);
			}
		}break;
		default:
			break;
		}
	}
	
	/**
	 * Types of 5 and above are career-bound weapons: type 5 needs career 3, type 6 career 2 and
	 * type 7 career 1, while lower types fit any career. For type 6 on career 2 the whole
	 * condition is false and the level check follows, which needs item level no higher than the
	 * general's.
	 */
	private void CM_SYNC_INSTALL_EQUIP(Item item) {
		if (selectGeneralInfo != null) {
			// 武将装备。
			byte type = item.type;
			int career = selectGeneralInfo.generalInfo.career;
			if (type >= 5 && (type != 5 || career != 3) && (type != 6 || career != 2) && (type != 7 || career != 1)) {
				InfoDialog.addInfoShowCenter("装备职业不符合要求！");
			} else if (item.level <= selectGeneralInfo.generalInfo.level) {
				General g = selectGeneralInfo.generalInfo.general;
				LogicQueryInfoHandler.mInstance.CM_SYNC_INSTALL_EQUIP(
						g.roleID, g.isMainGeneral,
						g.generalsID, false, item.itemID);
				nowEquiping = item;
			} else {
				InfoDialog.addInfoShowCenter("武将等级不够！");
			}
		}
	}
	/**
	 * The changed items are moved first, then the slots are redrawn with true so the cached info
	 * of each worn item is dropped and reloaded.
	 */
	public void SM_SYNC_INSTALL_EQUIP(MessageInputStream mis) {
		boolean result = mis.readBoolean();
		if (result) {
			getEquipItemAttribute(mis);
			if (selectGeneralInfo != null) {
				flushEquipList(selectGeneralInfo,true);
				nowEquiping = null;
			}
		}else {
			String message = mis.readUTF();
			InfoDialog.addInfoShowCenter(message);
		}
	}
	
	/**
	 * bool true means unequip everything, with id 0 from the one-touch button; single removal
	 * passes false and the chosen item's id.
	 */
	private void CM_SYNC_UNINSTALL_EQUIP(long equipEquipID,boolean bool) {
		if (selectGeneralInfo != null) {
			if (bool) {
				//一键卸装时，身上没有装备就不请求
				boolean isReturn = selectGeneralInfo.generalInfo.equipList.isEmpty();
				if (isReturn) {
					return;
				}
			}
			GeneralInfo gi = selectGeneralInfo.generalInfo;
			LogicQueryInfoHandler.mInstance.CM_SYNC_UNINSTALL_EQUIP(viewRole.roleId,gi.general.isMainGeneral,
					gi.general.generalsID, bool, equipEquipID);
		}
	}
	
	

	public void SM_SYNC_UNINSTALL_EQUIP(MessageInputStream mis) {
		boolean result = mis.readBoolean();
		if (result) {
			getEquipItemAttribute(mis);
			if (selectGeneralInfo != null) {
				flushEquipList(selectGeneralInfo, true/*删除装备的道具属性描述缓存*/);
			}
		}else {
			String message = mis.readUTF();
			InfoDialog.addInfoShowCenter(message);
		}
	}

	//返回 角色头衔列表数据
	public void SM_Role_Designation_GetListData(MessageInputStream mis) {
		// Forwards the title list reply to the title window, which owns its parsing.
		window_HighRankName.SM_Role_Designation_GetListData(mis);
	}
	/**
	 * A null title sends -1, the hide request; the choice is kept so the reply handler knows which
	 * title the server accepted.
	 */
	private void CM_Role_Designation_SelectDesign(HighRankName.RankName rn){
		if (rn != null) {
			LogicRoleInfoHandler.CM_Role_Designation_SelectDesign(rn.id);
		}else {
			LogicRoleInfoHandler.CM_Role_Designation_SelectDesign(-1);
		}
		select_highRankName = rn;
	}

	/**
	 * Success needs result 0 and the select flag; the stored choice then sets the role's shown
	 * title resource, with -1 when hiding.
	 */
	public void SM_Role_Designation_SelectDesign(MessageInputStream mis) {
		byte result = mis.readByte();
		if (result == 0) {
			boolean isSelect = mis.readBoolean();
			if (isSelect) {
				if (select_highRankName == null) {
					PublicData.selectRole.beautifulRankName = -1;
					InfoDialog.addInfoShowCenter("隐藏华丽称号成功！");
				}else {
					PublicData.selectRole.beautifulRankName = select_highRankName.resID;
					InfoDialog.addInfoShowCenter("切换华丽称号成功！");
				}
			}
		}else {
			String message = mis.readUTF();
			InfoDialog.addInfoShowCenter(message);
		}
	}
	public void SM_Role_Designation_UpdatingSelectResId(MessageInputStream mis) {
		// A positive id also announces the title and clears the title window's refresh timer, so
		// the next open fetches the list again.
		int resID = mis.readInt();
		Role.getNowRole().beautifulRankName = resID;
		if (resID > 0) {
			InfoDialog.addInfoShowCenter(FontXML.FontXML("获得华丽称号：")+FontXML.PngXML(resID));
			window_HighRankName.time_getHighRankName.clear();
		}
	}

	/**
	 * Every slot is first emptied and hidden, then each worn item is placed by type. The main
	 * weapon placeholder image follows the career. With equipment, only unequip-all is offered;
	 * with none, only firing, and only for non-main generals. Both are hidden for other roles, and
	 * isRemoveInfo drops each worn item's cached info.
	 */
	private void flushEquipList(GeneralButton gb,boolean isRemoveInfo) {

		Role playerRole = Role.getNowRole();
		boolean isPlayer = playerRole.roleId == viewRole.roleId;

		if (gb != null) {
			for (int i = 0; i < equipButtons.length; i++) {
				PartButton pb = equipButtons[i];
				pb.userDate = null;
				pb.setBgPngc(-1);
				pb.setButton(-1,PartButton.SHOW_TYPE_SIMPLE_GRAPH);
				pb.setVisible(false);
			}
			if (1 == gb.generalInfo.career) {
				pngc_mainWeapon.setPngc(3732);
			} else if (2 == gb.generalInfo.career) {
				pngc_mainWeapon.setPngc(5394);
			} else if (3 == gb.generalInfo.career) {
				pngc_mainWeapon.setPngc(1908);
			}
			if (gb.generalInfo.equipList.size() > 0) {
				cellButton_unstallAllEquip.setVisible(true);
				cellButton_unstallGeneral.setVisible(false);
				for (int i = 0; i < gb.generalInfo.equipList.size(); i++) {
					Item equip = gb.generalInfo.equipList.get(i);
					if (equip != null) {
						if (isRemoveInfo) {
							LogicItemMessageHandler.mInstance.removeItemInfo(equip.itemID);
						}
						switch (equip.type) {
						case 1:
						{
							PartButton pb = equipButtons[1];
							pb.userDate = equip;
							pb.setButton(equip.resID,pb.showType);
							pb.setVisible(true);
						break;
						}
						case 2:
						{
							PartButton pb = equipButtons[2];
							pb.userDate = equip;
							pb.setButton(equip.resID,pb.showType);
							pb.setVisible(true);
						break;
						}
						case 3:
						{
							PartButton pb = equipButtons[3];
							pb.userDate = equip;
							pb.setButton(equip.resID,pb.showType);
							pb.setVisible(true);
						break;
						}
						case 4:
						{
							PartButton pb = equipButtons[4];
							pb.userDate = equip;
							pb.setButton(equip.resID,pb.showType);
							pb.setVisible(true);
						break;
						}
						case 5:
						case 6:
						case 7:
						{
							PartButton pb = equipButtons[0];
							pb.userDate = equip;
							pb.setButton(equip.resID,pb.showType);
							pb.setVisible(true);
						break;
						}
						default:
							break;
						}
					}
				}
			}else{
				cellButton_unstallAllEquip.setVisible(false);
				if (!gb.generalInfo.general.isMainGeneral) {
					cellButton_unstallGeneral.setVisible(true);
				}else {
					cellButton_unstallGeneral.setVisible(false);
				}
			}
			if (!isPlayer) {
				cellButton_unstallAllEquip.setVisible(false);
				cellButton_unstallGeneral.setVisible(false);
			}
		} else {
			cellButton_unstallAllEquip.setVisible(false);
			cellButton_unstallGeneral.setVisible(false);
			for (int i = 0; i < equipButtons.length; i++) {
				PartButton pb = equipButtons[i];
				pb.userDate = null;
				pb.setBgPngc(-1);
				pb.setButton(-1,PartButton.SHOW_TYPE_SIMPLE_GRAPH);
				pb.setVisible(false);
			}
		}
	}

	private void flushEquipList(GeneralButton gb) {
		flushEquipList(gb,false);
	}

	/**
	 * With the list already built, the first general is reselected locally and its data is redrawn
	 * from its cache.
	 */
	public void CM_SYNC_GENERAL_NAME(long roleID) {
		if (isRequestGeneralList) {
			LogicQueryInfoHandler.mInstance.CM_SYNC_GENERAL_NAME(roleID);
		} else {
			flushGeneralList(0);
		}
	}

	/**
	 * Builds the list from the static General.generalList, reading its first General.count
	 * entries, rather than from a stream. It runs only while visible, clearing the cache flag,
	 * closing open dialogs and selecting the first general.
	 */
	public void SM_SYNC_GENERAL_NAME() {
		if (isVisible()) {
			isRequestGeneralList = false;
			clearGeneralInfoTab();
			viewRole.generalInfos.clear();
			List<General> list = General.generalList;
			for (int i = 0; i < General.count; i++) {
				General general = list.get(i);
				GeneralButton generalButton = new GeneralButton(new GeneralInfo(general));
				list_generalInfoList.add(generalButton);
			}
			DialogWindow.closeAllDialog();
			flushGeneralList(0);
		}
	}

	/**
	 * Does nothing on an empty list; generalIndex must name an existing entry. Layout is reapplied
	 * as one column, then the chosen general becomes the selection, sets the backpack filter and
	 * has its data requested or redrawn.
	 */
	private void flushGeneralList(int generalIndex) {
		if (list_generalInfoList.getComponentCount() > 0) {
			list_generalInfoList.setScrollType(1);
			list_generalInfoList.setRowCol(Integer.MAX_VALUE, 1, 0, 12);
			GeneralButton gb = (GeneralButton) list_generalInfoList.getComponent(generalIndex);
			gb.setSelect(true);
			selectGeneralInfo = gb;
			flushBackPackEquip(gb);//刷新背包中得装备
			CM_SYNC_OPEN_GENERAL_FACE();
		}
	}

	/**查询出战队友**/
	public void CM_SYNC_FIGHTING_GENERAL_LIST(long roleID) {
		// The menu's isRequest flag caches one reply; before a new request the old rows are
		// removed and the panel shrinks to its base size.
		if (!battleCompanionMenu.isRequest) {
			battleCompanionMenu.clearBattleCompanion();
			LogicQueryInfoHandler.mInstance.CM_SYNC_FIGHTING_GENERAL_LIST(roleID);
		}
	}

	/**
	 * Each row is name, colour, head image id and fighting power, in that order; the cache flag is
	 * set only on success.
	 */
	public void SM_SYNC_FIGHTING_GENERAL_LIST(MessageInputStream mis) {
		boolean result = mis.readBoolean();
		if (result) {
			byte length = mis.readByte();
			for (int i = 0; i < length; i++) {
				String name = mis.readUTF();
				int color = mis.readInt();
				int resID = mis.readInt();
				int fightPower = mis.readInt();
				battleCompanionMenu.addBattleCompanion(name, color, fightPower, resID);
			}
			battleCompanionMenu.isRequest = true;
		}else {
			String message = mis.readUTF();
			InfoDialog.addInfoShowCenter(message);
		}
	}
	
	/** 属性描述改变通知*/
	public void SM_PUSH_CHANGE_ATTRIBUTES_DESCRIBE(MessageInputStream mis) {
		// While visible, the text is placed near the general animation; otherwise it appears 40
		// pixels left of and 120 pixels above the player sprite on screen.
		String result = mis.readUTF();
		if (isVisible()) {
			InfoDialog.addInfoShow(result,getX()+ani_generalAni.getX()-20, getY()+ani_generalAni.getY()+30);
		}else {
			int px = GameHandler.playerSprite.getScreenX()-40;
			int py = GameHandler.playerSprite.getScreenY()-120;
			InfoDialog.addInfoShow(result,px, py);
		}
	}
	/**解析 交换装备
	 */
	private void _SM_PUSH_SWAP_EQUIPMENTS(MessageInputStream mis) {
		// A block with an equipment count of 0 has no further fields. Otherwise the general's
		// name, id and type are followed by each item and a closing info string, and the block is
		// queued for a SwapEquipWindow.
		byte equipCount = mis.readByte();
		if (equipCount != 0) {
			String generalName = mis.readUTF();
			long generalID = mis.readLong();
			byte generalType = mis.readByte();
			SwapEquipGeneral seg = new SwapEquipGeneral();
			seg.name = generalName;
			seg.generalID = generalID;
			seg.type = generalType;
			for (int i = 0; i < equipCount; i++) {
				int inPackTemplet = mis.readInt();
				String name = mis.readUTF();
				long itemID = mis.readLong();
				byte colorType = mis.readByte();
				byte priority = mis.readByte();
				int resID = mis.readInt();
				Item item = Role.getNowRole().itemManager.getItem(itemID, true, inPackTemplet);
				item.name = name;
				item.colorType = colorType;
				item.priority = priority;
				item.resID = resID;
				seg.list_swapEquip.add(item);
			}
			String info = mis.readUTF();
			seg.info = info;
			list_swapEquipGeneral.add(seg);
		}
		
	}
	/**交换装备
	 */
	public void SM_PUSH_SWAP_EQUIPMENTS(MessageInputStream mis) {
		// The window is closed first, then one leading block is read, followed by a byte count of
		// further blocks. A window opens for the head of the queue; each window opens the next
		// after its confirm.
		show(false);//先关闭
		_SM_PUSH_SWAP_EQUIPMENTS(mis);
		byte generalCount = mis.readByte();
		for (int j = 0; j < generalCount; j++) {
			_SM_PUSH_SWAP_EQUIPMENTS(mis);
		}
		if (list_swapEquipGeneral.size() > 0) {
			new SwapEquipWindow();
		}
	}
	
	
	/**
	 * 如果选中装备的类型与身上的装备一致，返回对应的装备。
	 */
	public Item contrastEquip(Item equip) {
		// Returns the first slot item whose type equals the given item's, and sets select_Equip to
		// it as a side effect; returns null when either side is null or no type matches.
		for (int i = 0; i < equipButtons.length; i++) {
			Item userDate = (Item)equipButtons[i].userDate;
			if (userDate!=null && equip != null && userDate.type == equip.type) {
				select_Equip = userDate;
				return userDate;
			}
		}
		return null;
	}

	public void setSelectItem(Item selectItem) {
		this.selectItem = selectItem;
	}

	/**
	 * For one's own role the live Role is used and the equipment and item tabs shown. For another
	 * role tempRole gets the new id, and its other fields keep earlier values until a reply
	 * overwrites them.
	 */
	private void setViewRoleID(long viewRoleID) {
		boolean isShow = Role.getNowRole().roleId == viewRoleID;
		equipInfo.setVisible(isShow);
		itemInfo.setVisible(isShow);
		if (isShow) {
			viewRole = Role.getNowRole();
		}else {
			viewRole = tempRole;
			viewRole.roleId = viewRoleID;
		}
	}

	public long getViewRoleID() {
		return viewRole.roleId;
	}

	/**
	 * Fixed read order for a general's stats; attribute takes one int and rates one short per
	 * array slot, so both array lengths must match what the server sends.
	 */
	void common_SM_PUSH_GENERAL_ATTRIBUTES(GeneralInfo gif, MessageInputStream mis) {
		gif.nowExp = mis.readInt();
		gif.maxExp = mis.readInt();
		gif.level = mis.readShort();
		gif.career = mis.readByte();
		gif.position = mis.readByte();
		gif.battlePower = mis.readInt();
		gif.skillName = mis.readUTF();
		gif.skillInfo = mis.readUTF();
		gif.power = mis.readInt();
		gif.brain = mis.readInt();
		gif.hp = mis.readInt();
		gif.speed = mis.readInt();
		gif.agile = mis.readInt();
		gif.innateName = mis.readUTF();
		for (int i = 0; i < gif.attribute.length; i++) {
			gif.attribute[i] = mis.readInt();
		}
		for (int i = 0; i < gif.rates.length; i++) {
			gif.rates[i] = mis.readShort();
		}
	}

	public void SM_PUSH_GENERAL_ATTRIBUTES(MessageInputStream mis) {
		if (selectGeneralInfo != null) {
			GeneralInfo gif = selectGeneralInfo.generalInfo;
			common_SM_PUSH_GENERAL_ATTRIBUTES(gif, mis);
			flushGeneralInfoDate(gif);
		}
	}

	/** 解析装备变动后的物品属性，并更新武将装备和背包 */
	private void getEquipItemAttribute(MessageInputStream mis) {
		// Each entry is read in full before being applied. Template 10006 marks an item going onto
		// the general: it leaves the player's bag and replaces the worn piece of the same type.
		// Any other template sends the item back to the bag, taken from the worn list by type or
		// looked up by id. The backpack is redrawn at the end.
		Role playerRole = Role.getNowRole();
		int count = mis.readInt();
		for (int j = 0; j < count; j++) {
			int inPackTempletID = mis.readInt();
			String name = mis.readUTF();
			byte type = mis.readByte();
			int templetID = mis.readInt();
			long itemID = mis.readLong();
			short sameNum = mis.readShort();
			short level = mis.readShort();
			byte priority = mis.readByte();
			boolean canSell = mis.readBoolean();
			int sellingPrice = mis.readInt();
			byte color = mis.readByte();
			short strongLevel = mis.readShort();
			int resID = mis.readInt();
			byte useType = mis.readByte();
			short functionId = (short) mis.readInt();
			if (10006 == inPackTempletID) {
				// 穿到武将身上的装备
				Item item = playerRole.itemManager.removeItem(itemID);
				if (selectGeneralInfo != null) {
					ArrayList<Item> equipList = selectGeneralInfo.generalInfo.equipList;
					for (int i = 0; i < equipList.size(); i++) {
						Item getItem = equipList.get(i);
						if (getItem.type == type) {
							equipList.remove(i);
							break;
						}
					}
					equipList.add(item);
				}
				item.name = name;
				item.type = type;
				item.templetID = templetID;
				item.sameNum = sameNum;
				item.level = level;
				item.priority = priority;
				item.canSell = canSell;
				item.sellingPrice = sellingPrice;
				item.colorType = color;
				item.strongLevel = strongLevel;
				item.resID = resID;
				item.useType = useType;
				item.functionId = functionId;
			} else {
				// 卸回背包的装备
				Item item = null;
				if (selectGeneralInfo != null) {
					ArrayList<Item> equipList = selectGeneralInfo.generalInfo.equipList;
					for (int i = 0; i < equipList.size(); i++) {
						Item getItem = equipList.get(i);
						if (getItem.type == type) {
							item = equipList.remove(i);
							break;
						}
					}
				}
				if (item == null) {
					item = playerRole.itemManager.getItem(itemID, true, inPackTempletID);
				}
				item.name = name;
				item.type = type;
				item.sameNum = sameNum;
				item.level = level;
				item.priority = priority;
				item.canSell = canSell;
				item.sellingPrice = sellingPrice;
				item.colorType = color;
				item.strongLevel = strongLevel;
				item.resID = resID;
				item.useType = useType;
				item.functionId = functionId;
				playerRole.itemManager.addItem(inPackTempletID, item);
			}
		}
		GameHandler.itemBackPackWindow.resetBackPack();
	}

	/**
	 * Texts 64 to 68 in cell 34 receive level, career, position, battle power and skill name; the
	 * skill text is wrapped at skillDocWidth in green at size 12. A null general blanks 64 to 69,
	 * clears the animation and empties the skill text.
	 */
	private void flushGeneralInfoDate(GeneralInfo gif) {
		part_attvalue.setGeneralInfo(gif);
		if (gif != null) {
			Cell cell = ResManager.getInstance().getCell(34);
			int id = 64;
			((PartText) cell.findByID(id++)).setText(gif.level + "");// 等级
			((PartText) cell.findByID(id++)).setText(LogicQueryInfoHandler.CAREER_NAME.get(gif.career));// 职业
			((PartText) cell.findByID(id++)).setText(LogicQueryInfoHandler.POSITION_NAME.get(gif.position));// 位置
			PartText battlePower = ((PartText) cell.findByID(id++));
			battlePower.setText(gif.battlePower + "");
			battlePower.fontColor = 0xFFAA2F;
			((PartText) cell.findByID(id++)).setText(gif.skillName);// 技能名
			PartText expText = ((PartText) cell.findByID(id++));
			battleInfoExpBar.setPercentage(gif.nowExp, gif.maxExp);
			skillInfoDoc.setTextDoc(skillDocWidth, FontXML.FontXML(12, gif.skillInfo, 0xFF009900));
			ani_generalAni.setAni(gif.aniID);
			ani_generalAni.setFocus(false);
		} else {
			ani_generalAni.setAni(-1);
			Cell cell = ResManager.getInstance().getCell(34);
			for (int i = 64; i <= 69; i++) {
				((PartText) cell.findByID(i)).setText("");
			}
			skillInfoDoc.removeAll();
		}
	}

	/**
	 * Queue of generals with pending equipment swaps; SwapEquipWindow shows the head and its close
	 * removes that entry.
	 */
	private ArrayList<SwapEquipGeneral> list_swapEquipGeneral = new ArrayList<SwapEquipGeneral>(8);
	/**
	 * Public shared listeners handed to item info windows and the number picker; each carries one
	 * action code.
	 */
	public final TouchAdapter
						 uninstallEquipListener = new EquipItemTouchListener(touchType_Uninstall_Equip),
						 installEquipListener = new EquipItemTouchListener(touchType_Install_Equip),
						 useItemListener = new EquipItemTouchListener(touchType_UseItem),
						 useNumItemListener = new EquipItemTouchListener(touchType_UseNumItem);

	/**
	 * Runs the action chosen when the listener was built, acting on the window's current
	 * selectItem or select_Equip.
	 */
	private class EquipItemTouchListener extends TouchAdapter{
		
		private final int type;
		
		public EquipItemTouchListener(int t) {
			type = t;
		}

		@Override
		public void onTouchUp(Component c, MotionEvent e) {
			switch (type) {
			case touchType_Install_Equip:
				CM_SYNC_INSTALL_EQUIP(selectItem);
				break;
			case touchType_Uninstall_Equip:
				if (select_Equip != null) {
					Item equip = select_Equip;
					CM_SYNC_UNINSTALL_EQUIP(equip.itemID, false);
				}
				break;
			case touchType_UseItem:
				requestUseItem(selectItem);
				break;
			case touchType_UseNumItem:{
				// Single or non-stackable items are used at once. Otherwise a number picker from 1
				// to sameNum opens with useItemListener as its callback, and requestUseItem then
				// reads the picked value.
				if (selectItem.sameNum == 1 || Tools.existSameBit(selectItem.useType,(byte) 2)) {
					useItemListener.onTouchUp(c, e);
				}else {
					GetNumberWindow.in.show(1, selectItem.sameNum, useItemListener);
				}
				
			}break;
			default:
				break;
			}
		}
	}

	/**
	 * 在布置界面添加装备窗口
	 */
	private final class SwapEquipWindow extends SkinWindow{

		/**
		 * Shows one queued swap: items in a grid of three columns, item 4 going to column 1, row
		 * 1. The info text sits 20 pixels to the right, the shorter of the two is centred
		 * vertically, and the width is at least 400 plus 40 of padding.
		 */
		private PartText title = new PartText();
		private Part equips = new Part();
		private DefaultButton button_equipment = new DefaultButton();
		private ButtonGroup buttonGroup = new ButtonGroup();
		private PartDoc doc = new PartDoc();
		private Part infoPart = new Part();
		private final SwapEquipGeneral seg;
		public SwapEquipWindow() {
			super(false);
			// Takes the head of the queue at construction, so the queue must be non-empty when a
			// window is created.
			seg = list_swapEquipGeneral.get(0);
			show(true);
		}

		@Override
		public void init() {
			button_equipment.setPngc(2593, 3268);
			button_equipment.setText("立刻穿上");
			button_equipment.setSize(185, button_equipment.getHeight());
			add(title);
			add(button_equipment);
			add(infoPart);
			
			title.setText(seg.name +"的新装备");
			equips.removeAll();
			buttonGroup.removeAll();
			for (int i  = 0 ; i < seg.list_swapEquip.size(); i++) {
				Item item = seg.list_swapEquip.get(i);
				ItemButton itemButton = new ItemButton();
				itemButton.setButtonGroup(buttonGroup);
				itemButton.setItem(item);
				itemButton.setPosition((itemButton.getWidth()+15)*(i%3), (itemButton.getHeight()+15)*(i/3));
				equips.add(itemButton);
			}
			Tools.resetMaxSize(equips);
			doc.setTextOrDoc(seg.info, Integer.MAX_VALUE);
			infoPart.add(equips);
			infoPart.add(doc);
			equips.setPosition(0, 0);
			doc.setPosition(equips.getX()+equips.getWidth()+20, 0);
			Tools.resetMaxSize(infoPart);
			if (equips.getHeight() < doc.getHeight()) {
				equips.setPosition(equips.getX(), (infoPart.getHeight()-equips.getHeight())/2);
			}else {
				doc.setPosition(doc.getX(), (infoPart.getHeight()-doc.getHeight())/2);
			}
			// The width is set to 440 first so title, items and button can be centred before
			// resetMaxSize fits the window to its content.
			setSize(440, height);
			title.setPosition((width-title.getWidth())/2, 8);
			infoPart.setPosition((width - infoPart.getWidth())/2, title.getY()+title.getHeight()+18);
			button_equipment.setPosition(width/2-button_equipment.getWidth()/2, infoPart.getY()+infoPart.getHeight()+25);
			Tools.resetMaxSize(this);
			if (width < 400) {
				width = 400;
			}
			setSize(width+40, height+20);
			setPositionCenter();
		}

		@Override
		protected void paintComponent(Graphics g, int showx, int showy,int frame) {
			super.paintComponent(g, showx, showy, frame);
			Pngc line = ResManager3.getPngc(2443);
			if (line != null) {
				int centerx = showx + (width - line.getWidth()) / 2;
				line.paint(g, centerx, infoPart.getY()+showy-10, frame);
				line.paint(g, centerx, infoPart.getY()+showy+infoPart.getHeight()+8, frame);
			}
		}

		@Override
		public void close() {
			// Removing this entry is what advances the queue, so the next window created shows the
			// following general.
			list_swapEquipGeneral.remove(seg);
			removeAll();
			equips.removeAll();
			LogicItemMessageHandler.mInstance.clearItemInfo();
		}

		@Override
		public void onTouchUp(Component component, MotionEvent event) {
			if (button_equipment == component) {
				long roleID = Role.getNowRole().roleId;
				// Asks to put on all suggested items for that general at once: flag true and item
				// id 0.
				LogicQueryInfoHandler.mInstance.CM_SYNC_INSTALL_EQUIP(roleID, seg.isMainGeneral(), seg.generalID, true, 0);
				show(false);
				if (list_swapEquipGeneral.size() > 0) {
					//还有待交换装备的武将
					new SwapEquipWindow();
				}
			}else {
				Class clazz = component.getClass();
				if (clazz == ItemButton.class) {
					ItemButton ib = (ItemButton)component;
					Item item = ib.getItem();
					if (item != null) {
						ItemsPane.lookItemInfoWindow.setItemInfo(Role.getNowRole().roleId,true,item.getInPackTempletID(),item.itemID);
					}
				}
			}
		}
	}
	
	private final class SwapEquipGeneral{
		long generalID;
		ArrayList<Item> list_swapEquip = new ArrayList<Item>(5);
		String name,info;
		/**武将类型，等于1说明是主将。 */
		byte type;
		/**
		 * Type 1 marks the main general, which the swap install request needs.
		 */
		public final boolean isMainGeneral(){
			return type == 1;
		}
	}

	/**
	 * 华丽称号界面
	 */
	private class HighRankName extends SkinWindow {
		/**
		 * The layout is built once. Each open selects the title button and fetches the list only
		 * when time_getHighRankName has run out; a successful reply sets it to 10.
		 */
		private static final int WIDTH = 350;

		private PartText title = new PartText();
		private PartScroller rankPart = new PartScroller();
		private DefaultButton button_cancle = new DefaultButton("隐藏称号");
		private GTime time = new GTime();
		private GTime time_getHighRankName = new GTime();
		
		private PartDoc doc_info = new PartDoc();
		private String info = "";
		
		private boolean isInit;

		@Override
		public void init() {
			if (!isInit) {
				setSize(WIDTH, 0);
				title.setText("华丽称号", 18);
				add(title);
				
				rankPart.setSize(300, 250);
				rankPart.setPosition((width - rankPart.getWidth())/2-10, title.getY()+title.getHeight()+20);
				add(rankPart);
				
				button_cancle.setPosition((width - button_cancle.getWidth())/2, rankPart.getY()+rankPart.getHeight()+15);
				add(button_cancle);
				
				Tools.resetMaxHeight(this);
				setSize(width, height + 15);
				title.setPosition(getWidth()/2 - title.getWidth()/2, 6);
				isInit = true;
			}
			cellButton_highRankName.setSelect(true);
			if (time_getHighRankName.checkTimeIsZero()) {
				LogicRoleInfoHandler.CM_Role_Designation_GetListData();
			}
		}
		
		/*
		 * 返回 角色头衔列表数据
		 */
		void SM_Role_Designation_GetListData(MessageInputStream mis) {
			// Entries repeat as id, resource id and info until an id of -1 ends them, and the
			// first entry is flagged. With no entries, an extra message string follows and is
			// shown in a taller scroller with no hide button.
			byte result = mis.readByte();
			if (result == 0) {
				time_getHighRankName.change(10);
				rankPart.removeAll();
				int count = 0;
				while (true) {
					int id = mis.readInt();
					if (id == -1) {
						break;
					}else {
						int resID = mis.readInt();
						String info = mis.readUTF();
						rankPart.add(new RankName(count == 0, id, resID, info));
						count++;
					}
				}
				boolean isHas = count > 0;
				button_cancle.setVisible(isHas);
				if (isHas) {
					cellButton_highRankName.setSelect(true);
					rankPart.setSize(330, 250);
				}else{
					info = mis.readUTF();
					doc_info.setTextDoc(rankPart.getWidth(), info);
					rankPart.add(doc_info);
					rankPart.setSize(330, 290);
				}
				rankPart.setScrollType(1);
				rankPart.setRowCol(Integer.MAX_VALUE, 1, 0, 20);
			}else {
				String message = mis.readUTF();
				InfoDialog.addInfoShowCenter(message);
			}
		}

		@Override
		public void onTouchUp(Component c, MotionEvent e) {
			super.onTouchUp(c, e);
			// time throttles choices: after any select request it is set to 1, and further touches
			// are ignored until it reaches zero. A title's button is recognised by its parent
			// being a RankName whose own button is the touched part.
			if (time.checkTimeIsZero()) {
				if (button_cancle == c) {
					CM_Role_Designation_SelectDesign(null);
					time.change(1);
				}else {
					Component p = c.getParent();
					if (p instanceof HighRankName.RankName) {
						RankName rn = (HighRankName.RankName)p;
						if (rn.button == c) {
							CM_Role_Designation_SelectDesign(rn);
							time.change(1);
						}
					}
				}
			}
		}

		@Override
		protected void paintComponent(Graphics g, int showx, int showy,int frame) {
			Pngc pngc = ResManager3.getPngc(2888);
			if (pngc != null) {
				pngc.fill3x3(g, showx, showy, getWidth(), getHeight());
			}
			Pngc line = ResManager3.getPngc(3066);
			if (line != null) {
				line.paint(g, (width-line.getWidth())/2+showx, title.getY()+showy+title.getHeight()+3, 0);
			}
		}

		@Override
		public void close() {
			// Releases the title images of all entries when the window closes.
			cellButton_highRankName.setSelect(false);
			for (int i = 0;i < rankPart.getComponentCount();i++) {
				Component c = rankPart.getComponent(i);
				if (c instanceof RankName) {
					RankName rn = (RankName)c;
					ResManager3.releasePngc(rn.resID);
				}
			}
		}
		
		
		/**
		 * One title entry: its image on top, yellow-tinted info below, and a use button at the
		 * top-right, 7 pixels down.
		 */
		class RankName extends Part{
			PartPngc pngc = new PartPngc();
			PartDoc text = new PartDoc();
			DefaultButton button = new DefaultButton();
			boolean isFirst;
			final int id;
			final int resID;
			final String info;
			public RankName(boolean isFirst,int id,int resID,String info) {
				this.isFirst = isFirst;
				this.id = id;
				this.resID = resID;
				this.info = FontXML.FontXML(info, 0xFFE014);
				pngc.setPngc(resID);
				add(pngc);
				text.setTextOrDoc(this.info, 330);
				add(text);
				button.setText("使用");
				setSize(330, getHeight());
				
				// The factor 0 makes the image x always 0, so it sits at the left edge.
				pngc.setPosition((width-pngc.getWidth()) * 0/2 , 0);
				text.setPosition(0, pngc.getY()+pngc.getHeight()+5);
				button.setPosition(getWidth() - button.getWidth(), 7);
				add(button);
				Tools.resetMaxHeight(this);
			}
			@Override
			protected void paintComponent(Graphics g, int showx, int showy,int frame) {
				super.paintComponent(g, showx, showy, frame);
				Pngc ornament = ResManager3.getPngc(2161);
				if (ornament != null) {
					ornament.paint(g, (width-ornament.getWidth())/2+showx, showy-10, 0);
				}
			}

			@Override
			public void releaseRes() {
				super.releaseRes();
				ResManager3.releasePngc(resID);
			}
		}
	}
	
	/**
	 * 出战队伍
	 */
	private class BattleCompanionMenu extends SkinWindow{

		/**
		 * Companion panel anchored so its close button lies over cellButton_battleFriend. Its
		 * height is 110 plus one row height per companion: three rows of height h give 3h + 110.
		 */
		private boolean isRequest;
		private List<BattleCompanion> battleCompanions = new ArrayList<BattleCompanion>();
		private PartText title = new PartText();
		private PartButton closeButton = new PartButton();
		private PartPngc partPngc = new PartPngc();
		
		private final int WIDTH,HEIGHT;

		public BattleCompanionMenu() {
			WIDTH = 270;
			HEIGHT = 110;
			title.setText("出战队友",18);
			setSize(WIDTH, HEIGHT);
			title.setPosition(getWidth()/2 - title.getWidth()/2, 6);
			closeButton.add(partPngc);
			add(title);
			add(closeButton);
		}

		@Override
		public void init() {
			closeButton.setButton(5104, PartButton.SHOW_TYPE_SIMPLE_GRAPH);
			partPngc.setPngc(4667);
			partPngc.setPngClipIndex(0);
			partPngc.setFocus(false);
			partPngc.setPosition(closeButton.getWidth() - partPngc.getWidth() >> 1,
								 closeButton.getHeight() - partPngc.getHeight() >> 1);
			setTopFocus(true);
		}

		/**
		 * Recomputes the anchor each frame and moves there; background and rows are drawn only
		 * once the panel is already at that spot, so after a move they appear from the next frame.
		 * The background stops 10 pixels above the button area.
		 */
		@Override
		public void paintComponent(Graphics g, int x, int y, int frame) {
			int ix = GeneralInfoWindow.this.getX() + cellButton_battleFriend.getX() - closeButton.getX();
			int iy = GeneralInfoWindow.this.getY() + cellButton_battleFriend.getY() - closeButton.getY();
			if (this.x == ix && this.y == iy) {
				Pngc pngc = ResManager3.getPngc(2888);
				if (pngc != null) {
					pngc.fill3x3(g, x, y, getWidth(), getHeight() - cellButton_battleFriend.getHeight() - 10);
				}
				for (int i = 0; i < battleCompanions.size(); i++) {
					BattleCompanion battleCompanion = battleCompanions.get(i);
					int rowX = x + 10;
					int rowY = title.getY() + y + title.getHeight() + battleCompanion.getHeight() * i; 
					battleCompanion.paint_(g, rowX, rowY, frame);
				}
			} 
			// Subtraction binds tighter than >>, so this is (width minus button width) / 2: 270
			// minus 80 gives 95.
			closeButton.setPosition(getWidth() - closeButton.getWidth() >> 1,
									getHeight() - cellButton_battleFriend.getHeight());
			setPosition(ix, iy);
		}

		public void addBattleCompanion(String name,int color,int fightPower,int pngcid){
			BattleCompanion bc = new BattleCompanion(name, color, fightPower, pngcid);
			battleCompanions.add(bc);
			setSize(getWidth(), battleCompanions.size()*bc.getHeight()+HEIGHT);
			closeButton.setPosition(getWidth() - closeButton.getWidth() >> 1,
					getHeight() - cellButton_battleFriend.getHeight());
		}

		public void clearBattleCompanion(){
			setSize(WIDTH,HEIGHT);
			closeButton.setPosition(getWidth() - closeButton.getWidth() >> 1,
					getHeight() - cellButton_battleFriend.getHeight());
			battleCompanions.clear();
			isRequest = false;
		}

		@Override
		public void onTouchUp(Component component, MotionEvent event) {
			if(closeButton.equals(component)){
				show(false);
			}else{
				// Row hits are only logged.
				int mouseX = (int)event.getX();
				int mouseY = (int)event.getY();
				for (int i = 0; i < battleCompanions.size(); i++) {
					BattleCompanion battleCompanion = battleCompanions.get(i);
					if (Utils.checkPointInRect(mouseX,mouseY, battleCompanion.getX(), battleCompanion.getY(),
							battleCompanion.getWidth(), battleCompanion.getHeight())) {
						Debug.print("battleCompanion="+battleCompanion.name.getText());
					}
				}
			}

		}

		@Override
		public void close() {
		}

		/**
		 * Companion row: head image, coloured name, green power text, and a rounded backdrop
		 * starting 6 pixels right of the image. Its width is the menu's width minus 25, read at
		 * construction.
		 */
		private class BattleCompanion extends Part{
			private final PartText name = new PartText(),
								   fightPower = new PartText();
			private final PartPngc headPngc = new PartPngc();
			private int offsetX;
			public BattleCompanion(String name,int color,int fightPower,int pngcid){
				headPngc.setPngc(pngcid);
				offsetX = headPngc.getWidth() + 6;
				this.name.setText(name);
				this.name.fontColor = color;
				this.name.setPosition(offsetX+8,10);
				this.fightPower.setText("战力：" + fightPower);
				this.fightPower.fontColor = 0xFF009900;
				this.fightPower.setPosition(this.name.getX(),this.name.getY()+this.name.getHeight()+2);
				add(headPngc);
				add(this.name);
				add(this.fightPower);
				int contentWidth = BattleCompanionMenu.this.getWidth() - 25;
				setSize(contentWidth, headPngc.getHeight());
			}

			@Override
			public void paintComponent(Graphics g, int x, int y, int frame) {
				g.setColor(0x3E2F23);
				g.fillRoundRect(offsetX+x, y+7, width-offsetX, height-10, 7, 7);
			}
		}
	}
	
}
