/*
 * Runs a four-tab window for soul cards: purification (the balance tab), the card pack, commander
 * potential breakthrough and commander growth breakthrough. Each tab is an inner panel that
 * changeState swaps in, and entering a tab sends one or more CM_ requests. The matching SM_
 * handler reads the reply stream, refills the shared lists soulTemp, lieutenantList or stuffTemp,
 * and pushes results into the panel now showing. The static colorType quality filter is set by
 * buttons built from server data and is applied to the visible panel through filtrate. Most
 * requests open a wait dialog that the matching reply handler closes.
 */
package com.solnonia.zsd;

import com.solnonia.DialogWindow;
import com.solnonia.InfoDialog;
import com.solnonia.itempack.ItemsPane;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.model.Role;
import com.solnonia.net.message.LogicQueryInfoHandler;
import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.PageMarkPart;
import com.solnonia.tool.TabButton;
import com.solnonia.ui.OKDialog;
import com.cyvolia.io.ByteInputStream;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.event.TouchAdapter;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.part.ButtonGroup;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartAni;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartEffect;
import com.cyvolia.kvm.engine.part.PartPageView;
import com.cyvolia.kvm.engine.part.PartPngc;
import com.cyvolia.kvm.engine.part.PartScorePanel;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;
import com.cyvolia.util.FontXML;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ShrineSoulWindow extends Window {

	/**
	 * Labels for the four tab buttons. Index i labels buttons_TabButton[i], and HeadButtonTouch
	 * maps those buttons in the same order to SOUL_BALANCE, SOUL_PACK, SOUL_BREAK and SOUL_GROW.
	 */
	private static final String[] headButtonTexts = { "战魂天平", "战魂背包", "潜能突破",
			"成长突破" };
	/**
	 * The purification material now chosen, shared statically. CM_SHRINE_COMPOSE_CHECK stores the
	 * requested item id here, and an accepted SM_SHRINE_COMPOSE_CHECK replaces it with the
	 * stuffTemp entry of that id. Its composeRatio then feeds every success-rate string.
	 */
	private static Material material = new Material((byte) 2);
	/**
	 * Shared by every quality filter button, so selecting one filter deselects the others.
	 */
	static final ButtonGroup BUTTON_GROUP = new ButtonGroup();
	/**
	 * Panel codes held in state and switched on by changeState and filtrate.
	 */
	public static final byte SOUL_BALANCE = 0;
	public static final byte SOUL_PACK = 1;
	public static final byte SOUL_LIEUTENAN = 2;
	public static final byte SOUL_BREAK = 3;
	public static final byte SOUL_GROW = 4;
	/**
	 * Quality filter applied by filtrate. ALL_TYPE (-1) means no filtering. It is set by the
	 * filter buttons and by CM_SHRINE_COMPOSE_SELECT, reset by init, and sent to the server for
	 * automatic absorbing.
	 */
	public static byte colorType;
	public static boolean lieActiveState;
	public static final byte MAINCARD = 0;
	public static final byte VICECARD = 1;
	/**
	 * Tells SM_SHRINE_ITEM_GETBASE and CM_SHRINE_COMPOSE_SELECT which balance slot a pack reply is
	 * for. banlanceListener sets it just before requesting the pack.
	 */
	public static byte currentCard = MAINCARD;
	public static int lieTempId;

	private PartButton closeButton;

	private int generalID;
	private boolean isFromMain = false;

	/**
	 * Becomes true on the first show call, which also requests the filter buttons. init() builds
	 * its controls only while this is still false.
	 */
	private boolean init = false;
	/**
	 * Starts at -1, so the first changeState always passes its inequality check and the leaving
	 * switch falls to default.
	 */
	private byte state = -1;

	private final TabButton[] buttons_TabButton = new TabButton[4];
	ButtonGroup menusBg = null;
	HeadButtonTouch headButtonTouch = null;
	private SoulBalance soulBalance = null;
	private SoulPart soulPart = null;
	private LieutenantBreak lieutenantBreak = null;
	private GrowUpBreak growUpBreak = null;
	/**
	 * The last filter type given to filtrate. It is reset to -1 by init and by
	 * SM_SHRINE_GENERAL_GETBASE.
	 */
	private byte lieState = -1;
	/**
	 * Commanders from the last list reply, sorted by ComparatorLie. scoreLie pages index into this
	 * list as page - 1, so its order must match the pages that addLieutenant built. tempList holds
	 * the quality-filtered subset for the growth tab.
	 */
	List<Lieutenant> lieutenantList = new ArrayList<Lieutenant>();
	List<Lieutenant> tempList = new ArrayList<Lieutenant>();
	/**
	 * soulTemp holds every card of the last pack reply. packList is the filtered subset handed to
	 * the pack and break panels; both lists are reused between replies.
	 */
	List<SoulPack> soulTemp = new ArrayList<SoulPack>();
	List<SoulPack> packList = new ArrayList<SoulPack>();
	/**
	 * True once the server has accepted a purification material. It decides whether the purify
	 * button asks for confirmation first.
	 */
	boolean isStuffSelect = false;
	MaterialSelect mSoul = null;
	ArrayList<Material> stuffTemp = new ArrayList<Material>();

	private PartScroller list_soulButtonList = new PartScroller();
	ArrayList<SoulButton> arraySoulBtn = new ArrayList<SoulButton>();
	static final byte ALL_TYPE = -1;

	/**
	 * The card touched last, kept statically so useBreakItem3 can send it after the item info
	 * window confirms.
	 */
	private static SoulPack soul = null;
	/**
	 * The card that purification would produce, from the last 13035 reply. It is copied into the
	 * product slot when vice cards are applied.
	 */
	private SoulPack ownS = null;
	/**
	 * Tab that init opens next. The four-argument show sets it, and it goes back to 0 once the
	 * window is initialised or the filter buttons arrive.
	 */
	private byte jState = 0;

	/**
	 * Bound to the absorb button of the item info window in the break tab. It wraps the single
	 * touched card in a one-item list and sends it as a manual absorb for the commander on the
	 * current break page.
	 */
	private final TouchAdapter useBreakItem3 = new TouchAdapter() {
		public void onTouchUp(Component c, MotionEvent e) {
			List<SoulPack> list = new ArrayList<SoulPack>();
			list.add(soul);
			CM_SYNC_ADD_GENERAL_SOUL_VALUE(lieutenantBreak.potential_GeneralId,
					false, list);
			list.clear();
		}
	};

	public void init() {

		// Sizes and centres the 800x480 window. The block below builds the close button, the
		// one-column filter scroller and the four tabs, with the first tab selected. It runs only
		// while init is false, and jumpState later reads menusBg, which only this block creates.
		setSize(800, 480);
		setPositionCenter();
		System.out.println("init: " + init);
		if (!init) {

			if (closeButton == null) {
				closeButton = new PartButton();
				closeButton.setSize(80, 80);
				closeButton.setPosition(width - closeButton.getWidth(), 0);
				add(closeButton);
			}

			list_soulButtonList.setPosition(62, 139);
			list_soulButtonList.setSize(132, 305);
			list_soulButtonList.setScrollType(1);
			list_soulButtonList.setRowCol(Integer.MAX_VALUE, 1, 102, 14);
			add(list_soulButtonList);

			// Tab buttons along the top
			headButtonTouch = new HeadButtonTouch();
			this.menusBg = new ButtonGroup();
			for (int i = 0; i < buttons_TabButton.length; i++) {
				TabButton temp = new TabButton(headButtonTexts[i]);
				buttons_TabButton[i] = temp;
				// Tabs run left to right from x = 235, each step being the tab width plus 30. With
				// a width of 100, tab index 2 sits at 235 + 2 * 130 = 495.
				buttons_TabButton[i].setPosition(
						(buttons_TabButton[i].getWidth() + 30) * i + 235, 45);
				temp.addTouchListener(headButtonTouch);
				temp.setButtonGroup(menusBg);
				add(temp);
				if (i == 0) {
					temp.setSelect(true);
				}
			}
		}
		// These steps run on every call. They open tab jState, clear the balance rate text, re-add
		// the filter buttons with the first one selected, and reset the filter to all with batch
		// material selection cleared.
		jumpState(jState);
		if (soulBalance == null) {
			soulBalance = new SoulBalance();
		}
		soulBalance.info = "";
		flushSoulBtnList(arraySoulBtn);
		colorType = ALL_TYPE;
		isStuffSelect = false;
		lieState = -1;
	}

	void filtrate(byte type) {
		// Applies a quality filter to the active tab. In the pack and break tabs, ALL_TYPE hands
		// soulTemp over unchanged; any other type copies matching cards into packList. For
		// example, qualities [1,2,2,3] with type 2 give two cards. In the growth tab, lieutenants
		// are filtered by qualityType into tempList the same way. Other tabs only record lieState.
		lieState = type;
		if (state == SOUL_PACK || state == SOUL_BREAK) {
			// packList is cleared first, so an empty soulTemp still reaches the panel as an empty
			// list and clears its pages.
			if (!packList.isEmpty()) {
				packList.clear();
			}
			if (!soulTemp.isEmpty()) {
				if (type == ALL_TYPE) {
					if (state == SOUL_PACK) {
						soulPart.addSoulPack(soulTemp);
						return;
					} else if (state == SOUL_BREAK) {
						lieutenantBreak.addSoulPack(soulTemp);
					}
					return;
				}
				for (int i = 0; i < soulTemp.size(); i++) {
					if (soulTemp.get(i).getQuality() == type) {
						packList.add(soulTemp.get(i));
					}
				}
			}
			if (state == SOUL_PACK) {
				soulPart.addSoulPack(packList);
			} else if (state == SOUL_BREAK) {
				lieutenantBreak.addSoulPack(packList);
			}
		} else if (state == SOUL_GROW) {
			if (type == ALL_TYPE) {
				growUpBreak.addLieutenant(lieutenantList);
			} else {
				if (!tempList.isEmpty()) {
					tempList.clear();
				}
				if (!lieutenantList.isEmpty() && growUpBreak != null) {
					for (int i = 0; i < lieutenantList.size(); i++) {
						if (lieutenantList.get(i).qualityType == type) {
							tempList.add(lieutenantList.get(i));
						}
					}
				}
				growUpBreak.addLieutenant(tempList);
			}
		}
	}

	public void close() {
		// Releases, by id, the images painted by this window and its panels.
		ResManager3.releasePngc(4740);
		ResManager3.releasePngc(3066);
		ResManager3.releasePngc(2977);
		ResManager3.releasePngc(3775);
		ResManager3.releasePngc(2621);
		ResManager3.releasePngc(4252);
		ResManager3.releasePngc(2118);
		ResManager3.releasePngc(5552);
		ResManager3.releasePngc(1852);
		ResManager3.releasePngc(2058);
		ResManager3.releasePngc(4146);
		ResManager3.releasePngc(5321);
	}

	public void show(boolean show) {
		// The first showing requests the filter buttons. Every showing requests purification help
		// with flag 0, whose reply also reloads the rule text. Hiding resets the slots through
		// clearAndInit.
		super.show(show);
		if (!init) {
			init = true;
			CM_SHRINE_BUTTON_INFO();
		}
		if (show) {
			CM_SHRINE_COMPOSE_HELP((byte) 0);
		} else {
			clearAndInit();
		}
	}

	public void clearAndInit() {
		// Restores each built panel to its opening look. The main slot is highlighted as the next
		// to fill while the vice and material slots are not, the product slot shows its
		// placeholder image, and the shared material ratio goes to 0. Break batch mode is switched
		// off and the growth cache is emptied.
		if (soulBalance != null) {
			soulBalance.currentSoul.clear();
			soulBalance.currentSoul.setIsEffect(true);
			soulBalance.currentSoul.tSelect = true;
			soulBalance.needSoul.clear();
			soulBalance.needSoul.setIsEffect(false);
			soulBalance.needSoul.tSelect = false;
			soulBalance.produceSoul.clear();
			soulBalance.produceSoul.setItemResID(4430);
			soulBalance.materialSoul.clear();
			soulBalance.materialSoul.setIsEffect(false);
			soulBalance.materialSoul.tSelect = false;
			material.composeRatio = 0;
		}
		if (lieutenantBreak != null) {
			lieutenantBreak.isMoreSelect = false;
			lieutenantBreak.button1.setText("批量选择");
			lieutenantBreak.button1.setCanChange(false);
			lieutenantBreak.isEfeect = false;
			lieutenantBreak.selectCount = 0;
		}
		if (growUpBreak != null) {
			growUpBreak.growMap.clear();
		}
	}

	public void show(boolean show, byte vState, boolean vIsFromMain, int id) {
		// Records which tab to open and whether the window was opened from the main screen. Only
		// the very first showing keeps vState and sends both start-up requests; later showings
		// reset jState to 0.
		jState = vState;
		isFromMain = vIsFromMain;
		super.show(show);
		generalID = id;
		if (!init) {
			init = true;
			CM_SHRINE_BUTTON_INFO();
			CM_SHRINE_COMPOSE_HELP((byte) 0);
		} else {
			jState = 0;
		}
	}

	public void onTouchUp(Component c, MotionEvent e) {
		// The close button hides the window. A touched card opens its info in the pack tab, and in
		// the growth tab too when it has an item id above 0. In the break tab, batch mode toggles
		// the card's selection and adjusts selectCount. The batch button stays enabled while
		// selectCount is above 0, and deselecting the last card turns the box highlight back on.
		// Outside batch mode the card opens info with an absorb button.
		if (c == closeButton) {
			show(false);
		}
		if (c instanceof SoulPack) {
			if (state == SOUL_PACK) {
				soul = (SoulPack) c;
				openItemWindow(soul);
			} else if (state == SOUL_BREAK) {
				soul = (SoulPack) c;
				if (lieutenantBreak.isMoreSelect) {
					if (soul.tSelect) {
						soul.tSelect = false;
						lieutenantBreak.selectCount--;
						if (lieutenantBreak.selectCount == 0) {
							lieutenantBreak.button1.setCanChange(false);
							lieutenantBreak.isEfeect = true;
						}
					} else {
						soul.tSelect = true;
						lieutenantBreak.selectCount++;
						lieutenantBreak.button1.setCanChange(true);
						lieutenantBreak.isEfeect = false;
					}
				} else {
					openItemWindow(soul);
				}
			} else if (state == SOUL_GROW) {
				soul = (SoulPack) c;
				if (soul.getItemID() > 0) {
					openItemWindow(soul);
				}
			}
		}
	}

	private void openItemWindow(SoulPack s) {
		// Every tab uses the same item info window; only the button label and listener differ. In
		// the break tab, confirming runs useBreakItem3, which absorbs the card.
		if (state == SOUL_BALANCE) {
			ItemsPane.lookItemInfoWindow.setItemInfo(Role.getNowRole().roleId,
					false, s.getItemID(), 0L, "确定", null);
		}
		if (state == SOUL_PACK || state == SOUL_GROW) {
			ItemsPane.lookItemInfoWindow.setItemInfo(Role.getNowRole().roleId,
					false, s.getItemID(), 0L, "确定", null);
		} else if (state == SOUL_BREAK) {
			ItemsPane.lookItemInfoWindow.setItemInfo(Role.getNowRole().roleId,
					false, s.getItemID(), 0L, "吸魂", useBreakItem3);
		}
	}

	public void paintComponent(Graphics g, int showx, int showy, int frame) {
		// Paints the window background after the base paint, and skips it while the image is not
		// yet loaded.
		super.paintComponent(g, showx, showy, frame);
		Pngc bg = ResManager3.getPngc(4740);
		if (bg != null) {
			bg.paint(g, showx, showy, frame);
		}
	}

	boolean backBool = false;
	boolean isCover = false;
	boolean isBatteleShow = true;

	protected void updateComponent(int frame) {
		// Checked every frame. backBool dims the window while the item info window is open over
		// the break tab. isCover is cleared once the battle show is hidden, and only once per
		// opening, because isBatteleShow is set again only when breakListener opens it.
		if (ItemsPane.lookItemInfoWindow.isVisible()) {
			if (state == SOUL_BREAK) {
				backBool = true;
			}
		} else {
			backBool = false;
		}
		if (battleShow != null && !battleShow.isVisible() && isBatteleShow) {
			isCover = false;
			isBatteleShow = false;
		}
	}

	protected void paintChildren(Graphics g, int showx, int showy, int frame) {
		// Children are painted first, then black at alpha 140 of 255 is drawn over the whole
		// window while backBool or isCover holds. Alpha goes back to 255 so later drawing is
		// unaffected.
		super.paintChildren(g, showx, showy, frame);
		if (backBool || isCover) {
			g.setAlpha(140);
			g.setColor(0x000000);
			g.fillRect(showx, showy, width, height);
			g.setAlpha(255);
		}
	}

	public void jumpState(byte vState) {
		System.out.println("state");
		// Marks the tab for vState as selected in menusBg, then swaps the panel.
		menusBg.get(vState).setSelect(true);
		changeState(vState);
	}

	void changeState(byte state) {
		// Runs when the target differs from the current tab, or always when isFromMain is set. The
		// old panel is removed first: break goes back to page 1 and growth clears its cache.
		// lieutenantList is emptied, then the new panel is built lazily, added and asked for data.
		// Balance asks for help with flag 0 only the first time, so its rule text loads once.
		if (this.state != state || isFromMain) {
			switch (this.state) {
			case SOUL_BALANCE:
				remove(soulBalance);
				break;
			case SOUL_PACK:
				remove(soulPart);
				break;
			case SOUL_BREAK:
				// setNowPage(1) runs only when the panel has pages, that is when getNowPage is
				// above 0.
				if (lieutenantBreak.scoreLie.getNowPage() > 0) {
					lieutenantBreak.scoreLie.setNowPage(1);
				}
				remove(lieutenantBreak);
				break;
			case SOUL_GROW:
				growUpBreak.growMap.clear();
				remove(growUpBreak);
				break;
			default:
				break;
			}
			if (!lieutenantList.isEmpty()) {
				lieutenantList.clear();
			}
			this.state = state;
			switch (state) {
			case SOUL_BALANCE:
				if (soulBalance == null) {
					soulBalance = new SoulBalance();
					CM_SHRINE_COMPOSE_HELP((byte) 0);
				} else {
					CM_SHRINE_COMPOSE_HELP((byte) 1);
				}
				add(soulBalance);
				break;
			case SOUL_PACK:
				if (soulPart == null) {
					soulPart = new SoulPart();
				}
				add(soulPart);
				CM_SHRINE_ITEM_GETBASE();
				break;
			case SOUL_BREAK:
				if (lieutenantBreak == null) {
					lieutenantBreak = new LieutenantBreak();
				}
				CM_SHRINE_ITEM_GETBASE();
				CM_SYNC_GET_POTENTIAL_GENERAL_LIST();
				add(lieutenantBreak);
				break;
			case SOUL_GROW:
				if (growUpBreak == null) {
					growUpBreak = new GrowUpBreak();
				}
				CM_SYNC_GET_POTENTIAL_GENERAL_LIST();
				add(growUpBreak);
				break;
			default:
				break;
			}
		}
	}

	void updateSoulBalance(Material m) {
		// Fills the material slot with the chosen material at count 1, with the maximum the server
		// gave. The rate adds the material ratio once to the base rate: ratio 5 and rate 40 give
		// 45%.
		if (soulBalance != null) {
			soulBalance.materialSoul.setItemResID(m.itemResID);
			soulBalance.materialSoul.setItemID(m.itemID);
			soulBalance.materialSoul.setCount(1);
			soulBalance.materialSoul.setMaxCount(m.maxCount);
			soulBalance.materialSoul.setIsEffect(false);
			soulBalance.materialSoul.tSelect = false;
			soulBalance.info = "净化总成功率："
					+ (m.composeRatio + soulBalance.rate) + "%";
		}
	}

	void updateAllSoul() {
		// Empties soulTemp and the pack panel, but only when the pack panel exists.
		if (!soulTemp.isEmpty()) {
			if (soulPart != null) {
				soulTemp.clear();
				soulPart.addSoulPack(soulTemp);
			}
		}
	}

	// Soul Pack Get
	void CM_SHRINE_ITEM_GETBASE() {
		// Requests the whole soul card pack (13010). What the reply is used for depends on the tab
		// open when it arrives.
		System.out.println("****13010********CM******");
		DialogWindow.showWaitDialog();
		MessageOutputStream mos = LogicServerMessHandler
				.createLogicMessage(13010);
		NetHandler.instance.sendMessageToGameServer(mos);
	}

	void SM_SHRINE_ITEM_GETBASE(ByteInputStream bis) {
		// Reads an int count, then six fields per card in the order shown. The cards are sorted by
		// ComparatorSoul. The pack and break tabs just refilter; the balance tab narrows the list
		// for the slot being chosen and opens the picker popup.
		System.out.println("****13010*********SM*****");
		int itemCount = bis.readInt();
		if (!soulTemp.isEmpty()) {
			soulTemp.clear();
		}
		for (int i = 0; i < itemCount; i++) {
			SoulPack sp = new SoulPack();
			// 物品id
			int itemId = bis.readInt();
			sp.setItemID(itemId);
			// 是否进化
			boolean isEvolve = bis.readBoolean();
			sp.setIsEvolve(isEvolve);
			// 品质
			int qualityType = bis.readInt();
			sp.setQuality(qualityType);
			// Database ID
			sp.setDatabaseId(bis.readInt());
			// 个数
			int count = bis.readInt();
			sp.setCount(count);
			// 图片id
			int itemResId = bis.readInt();
			sp.setItemResID(itemResId);
			soulTemp.add(sp);
		}
		ComparatorSoul comparator = new ComparatorSoul();
		Collections.sort(soulTemp, comparator);

		if (state == SOUL_PACK) {
			filtrate(colorType);
		} else if (state == SOUL_BALANCE) {

			// With an empty pack the balance tab shows a message and returns early, so it must
			// close the wait dialog itself.
			if (soulTemp.isEmpty()) {
				InfoDialog.addInfoShowCenter("当前背包没有魂卡");
				DialogWindow.closeWaitDialog();
				return;
			}
			if (shrinePopup == null) {
				shrinePopup = new ShrinePopupWindow(arraySoulBtn);
			}
			isCover = true;
			// Main-card choices keep only evolved cards. Vice choices keep only qualities that are
			// keys of needTypeCount from the last 13035 reply, and drop the card already chosen as
			// main. The index steps back after a removal, so the element shifted into that index
			// is checked too: removing index 2 of 5 moves the old index 3 to 2.
			if (currentCard == MAINCARD) {
				for (int j = 0; j < soulTemp.size(); j++) {
					if (!soulTemp.get(j).getIsEvolve()) {
						soulTemp.remove(j);
						j--;
					}
				}
			} else if (currentCard == VICECARD) {
				shrinePopup.setSoulCard(VICECARD, soulBalance.needTypeCount);
				for (int k = 0; k < soulTemp.size(); k++) {
					if (!soulBalance.needTypeCount.containsKey(soulTemp.get(k)
							.getQuality())
							|| soulBalance.currentSoul.getItemID() == soulTemp
									.get(k).getItemID()) {
						soulTemp.remove(k);
						k--;
					}
				}
			}
			// The popup gets the narrowed list and the current filter so the matching filter is
			// preselected.
			shrinePopup.getSoulList(soulTemp);
			shrinePopup.addSoulPack(soulTemp);
			shrinePopup.btnSelect(colorType);
			shrinePopup.show(true);
		} else if (state == SOUL_BREAK) {
			filtrate(colorType);
		}
		DialogWindow.closeWaitDialog();
	}

	// List of commanders get
	void CM_SHRINE_GENERAL_GETBASE() {
		// Requests the commander list (13020), read by SM_SHRINE_GENERAL_GETBASE.
		System.out.println("****13020******CM  *******");
		DialogWindow.showWaitDialog();
		MessageOutputStream mos = LogicServerMessHandler
				.createLogicMessage(13020);
		NetHandler.instance.sendMessageToGameServer(mos);
	}

	void SM_SHRINE_GENERAL_GETBASE(ByteInputStream bis) {
		// For each commander, reads an int id, a boolean state and a presence flag. Name, figure,
		// quality and info follow in the stream only when the flag is true, and only those
		// commanders are kept. The list is sorted, then refiltered with the current filter.
		System.out.println("****13020******SM  *******");
		// Number of commanders, each followed by its attribute information
		int lieutenantCount = bis.readInt();
		if (!lieutenantList.isEmpty()) {
			lieutenantList.clear();
		}
		lieState = -1;
		for (int i = 0; i < lieutenantCount; i++) {
			Lieutenant tempLie = new Lieutenant();
			// Commander ID
			tempLie.lieutenantId = bis.readInt();
			tempLie.lieutenantState = bis.readBoolean();
			boolean infoJudge = bis.readBoolean();
			if (infoJudge) {
				// Name
				tempLie.generalName = bis.readUTF();
				// Figure ID
				tempLie.lieutenantAniId = bis.readInt();
				tempLie.qualityType = bis.readInt();
				// Information
				tempLie.lieutenantInfo = bis.readUTF();
				lieutenantList.add(tempLie);
			}
		}
		if (!lieutenantList.isEmpty()) {
			ComparatorLie comparator = new ComparatorLie();
			Collections.sort(lieutenantList, comparator);
		}
		filtrate(colorType);
		DialogWindow.closeWaitDialog();
	}

	// Commander Fire
	void CM_SHRINE_GENERAL_FIRE(int id, byte type) {
		// Sends a commander id and fire type (13021). The reply shows a success message only for
		// fire types 1 and 0 when the server reports success.
		System.out.println("****13021********CM  ******");
		DialogWindow.showWaitDialog();
		MessageOutputStream mos = LogicServerMessHandler
				.createLogicMessage(13021);
		// Commander ID
		mos.writeInt(id);
		// Fire Type
		mos.writeByte(type);
		NetHandler.instance.sendMessageToGameServer(mos);
	}

	void SM_SHRINE_GENERAL_FIRE(ByteInputStream bis) {
		System.out.println("****13021********SM  ******");
		byte fireType = bis.readByte();
		boolean isSuccess = bis.readBoolean();
		if (fireType == 1 && isSuccess) {
			InfoDialog.addInfoShowCenter("解雇成功");
		} else if (fireType == 0 && isSuccess) {
			System.out.print("驱散状态");
			InfoDialog.addInfoShowCenter("驱散成功");
		}
		DialogWindow.closeWaitDialog();
	}

	// Recruitment and reinstatement of officers
	void CM_SHRINE_GENERAL_RECRUIT(int id, byte type) {
		// Sends an id and type (13022). The reply's type and result are read only to consume them
		// before the wait dialog closes.
		System.out.println("****13022********CM  ******");
		DialogWindow.showWaitDialog();
		MessageOutputStream mos = LogicServerMessHandler
				.createLogicMessage(13022);
		// Id
		mos.writeInt(id);
		mos.writeByte(type);
		NetHandler.instance.sendMessageToGameServer(mos);
	}

	void SM_SHRINE_GENERAL_RECRUIT(ByteInputStream bis) {
		System.out.println("****13022********SM  ******");
		bis.readByte();
		bis.readBoolean();
		DialogWindow.closeWaitDialog();
	}

	// Get purification material
	void CM_SHRINE_COMPOSE_GETSTUFF() {
		// Requests the purification materials (13030). The reply opens the material picker.
		System.out.println("****13030********CM  ******");
		DialogWindow.showWaitDialog();
		MessageOutputStream mos = LogicServerMessHandler
				.createLogicMessage(13030);
		NetHandler.instance.sendMessageToGameServer(mos);
	}

	void SM_SHRINE_COMPOSE_GETSTUFF(ByteInputStream bis) {
		// Reads a byte count, then per material: id, stack count, success ratio, name, image id
		// and two server strings. The stack count doubles as maxCount, the limit for the add
		// button. The picker shows the two server lines plus two green lines with stack count and
		// rate.
		System.out.println("****13030********SM  ******");
		byte stuffCount = bis.readByte();
		if (!stuffTemp.isEmpty()) {
			stuffTemp.clear();
		}
		for (int i = 0; i < stuffCount; i++) {
			Material m = new Material((byte) 2);
			int tempId = bis.readInt();
			m.setItemID(tempId);
			m.composeCount = bis.readInt();
			// Success rate
			m.composeRatio = bis.readInt();
			m.maxCount = m.composeCount;
			String tempName = bis.readUTF();
			m.setItemName(tempName);
			int tempResId = bis.readInt();
			m.setItemResID(tempResId);
			String s1 = bis.readUTF();
			String s2 = bis.readUTF();
			String s3 = FontXML.FontXML("叠加数:" + m.composeCount, "32b83b");
			String s4 = FontXML.FontXML("成功率:" + m.composeRatio + "%", "32b83b");
			m.setString(new String[] { s1, s2, s3, s4 });
			stuffTemp.add(m);
		}
		soulBalance.stuffSelect(stuffTemp);
		DialogWindow.closeWaitDialog();
	}

	void CM_SHRINE_COMPOSE_CHECK(int itemId) {
		// Stores the id in material so the reply can find the matching stuffTemp entry. With no
		// free and no remaining uses, the picker is closed and the material slot reset right after
		// sending; the slot is highlighted again if a main card is set.
		System.out.println("****13031********CM  ******");
		material.itemID = itemId;
		DialogWindow.showWaitDialog();
		MessageOutputStream mos = LogicServerMessHandler
				.createLogicMessage(13031);
		mos.writeInt(itemId);
		NetHandler.instance.sendMessageToGameServer(mos);
		if (soulBalance.free == 0 && soulBalance.residue == 0) {
			mSoul.show(false);
			soulBalance.materialSoul.clear();
			if (soulBalance.currentSoul.getItemID() > 0) {
				soulBalance.materialSoul.setIsEffect(true);
				soulBalance.materialSoul.tSelect = true;
			}
			isStuffSelect = false;
		}
	}

	void SM_SHRINE_COMPOSE_CHECK(ByteInputStream bis) {
		// A rejection shows the server's text. On acceptance isStuffSelect is set, material
		// becomes the stuffTemp entry with the requested id, the slot and rate text update, and
		// the picker closes.
		System.out.println("****13031********SM  ******");
		boolean isUse = bis.readBoolean();
		if (!isUse) {
			String err = bis.readUTF();
			InfoDialog.addInfoShowCenter(err);
		} else {
			isStuffSelect = true;
			if (!stuffTemp.isEmpty()) {
				for (int i = 0; i < stuffTemp.size(); i++) {
					if (material.itemID == stuffTemp.get(i).itemID) {
						material = stuffTemp.get(i);
						updateSoulBalance(material);
					}
				}
			}
			mSoul.show(false);
		}
		DialogWindow.closeWaitDialog();
	}

	// Number of purification operations
	void CM_SHRINE_COMPOSE_HANDLE(int itemId, int number, int selectId,
			List<SoulPack> list) {
		// Sends the material id and count, the main card id, then a byte count of vice cards
		// followed by each item id.
		System.out.println("****13032********CM  ******");
		DialogWindow.showWaitDialog();
		MessageOutputStream mos = LogicServerMessHandler
				.createLogicMessage(13032);
		// materialSoul Select Material ID
		mos.writeInt(itemId);
		// materialSoul The number of materials
		mos.writeInt(number);
		// MainCard ID currentSoul
		mos.writeInt(selectId);
		// List of the vice card IDs
		int count = list.size();
		mos.writeByte(count);
		for (int i = 0; i < count; i++) {
			mos.writeInt(list.get(i).getItemID());
		}
		NetHandler.instance.sendMessageToGameServer(mos);
	}

	void SM_SHRINE_COMPOSE_HANDLE(ByteInputStream bis) {
		// Four shorts refresh the counters before the result. On success the server text is shown
		// with the main and product slots, then main, vice and product go back to their start
		// state. The material slot is left unchanged. Failure shows the error text.
		System.out.println("****13032********SM  ******");
		soulBalance.vipCount = bis.readShort();
		soulBalance.todayCount = bis.readShort();
		soulBalance.residue = bis.readShort();
		soulBalance.free = bis.readShort();
		boolean isSuccess = bis.readBoolean();
		if (isSuccess) {
			String text = bis.readUTF();
			if (soulTiWindow != null && soulBalance != null) {
				soulTiWindow.setSoulH(90);
				soulTiWindow.setDocText(text);
				soulTiWindow.setTitle();
				soulTiWindow.setItemShow(soulBalance.currentSoul,
						soulBalance.produceSoul);
				soulTiWindow.show(true);
			}
			soulBalance.currentSoul.clear();
			soulBalance.currentSoul.setIsEffect(true);
			soulBalance.currentSoul.tSelect = true;
			soulBalance.needSoul.clear();
			soulBalance.needSoul.setDrawWord(true, "请选择副卡");
			soulBalance.produceSoul.clear();
			soulBalance.produceSoul.setItemResID(4430);
			soulBalance.info = "";
		} else {
			String err = bis.readUTF();
			InfoDialog.addInfoShowCenter(err);
		}
		DialogWindow.closeWaitDialog();
	}

	void CM_SHRINE_COMPOSE_HELP(byte b) {
		// Requests purification help and counters (13033). Flag 0 also asks for the rule text.
		System.out.println("****13033********CM  ******");
		DialogWindow.showWaitDialog();
		System.out.println("战魂天平帮助**********");
		MessageOutputStream mos = LogicServerMessHandler
				.createLogicMessage(13033);
		mos.writeByte(b);
		NetHandler.instance.sendMessageToGameServer(mos);
	}

	void SM_SHRINE_COMPOSE_HELP(ByteInputStream bis) {
		// The reply echoes the flag, and rule text plus scroller layout follow only for 0. The
		// four counters are always read after it.
		System.out.println("****13033********SM  ******");
		byte b = bis.readByte();
		if (b == 0) {
			String text = bis.readUTF();
			soulBalance.rule.setTextOrDoc(text, 475);

			soulBalance.ruleScorller.setScrollType(1);
			soulBalance.ruleScorller.setRowCol(1, 1);
			soulBalance.ruleScorller.setSize(482, 99);
		}
		soulBalance.vipCount = bis.readShort();
		soulBalance.todayCount = bis.readShort();
		soulBalance.residue = bis.readShort();
		soulBalance.free = bis.readShort();
		DialogWindow.closeWaitDialog();
	}

	void SM_SHRINE_INFO_PROMPT(byte type) {
		// For prompt type 2, materials are fetched only while free or remaining purifications are
		// left.
		if (type == 2) {
			if (soulBalance.residue != 0 || soulBalance.free != 0) {
				CM_SHRINE_COMPOSE_GETSTUFF();
			}
		}
	}

	// Select soul card

	void CM_SHRINE_COMPOSE_SELECT(SoulPack s, List<SoulPack> list, byte type) {

		// Applies the popup choice. The filter button of the given type is selected and colorType
		// updated. For a new main card the slot is filled, vice and product are reset, and the
		// empty vice slot is highlighted; control then falls through to send 13035 for the vice
		// requirements. For vice cards the list is stored and the slot updated, then the method
		// returns without a request.
		if (soulBalance != null) {
			isCover = false;
			for (int i = 0; i < arraySoulBtn.size(); i++) {
				if (type == arraySoulBtn.get(i).getColorType()) {
					arraySoulBtn.get(i).setSelect(true);
					colorType = type;
				}
			}
			if (currentCard == MAINCARD && s != null) {
				if (soulBalance.currentSoul.getItemID() != s.getItemID()) {
					soulBalance.currentSoul.setItemID(s.getItemID());
					soulBalance.currentSoul.setItemResID(s.getItemResID());
					soulBalance.currentSoul.setQuality(s.getQuality());
					soulBalance.currentSoul.setIsDrawFrame(true);
					soulBalance.currentSoul.setIsEffect(false);
					soulBalance.currentSoul.tSelect = false;
					soulBalance.needSoul.clear();
					soulBalance.needSoul.setDrawWord(true, "请选择副卡");
					soulBalance.produceSoul.clear();
					soulBalance.produceSoul.setItemResID(4430);
				}
				if (soulBalance.currentSoul.getItemID() > 0
						&& soulBalance.needSoul.getItemResID() <= 0) {
					soulBalance.needSoul.setIsEffect(true);
					soulBalance.needSoul.tSelect = true;
				}
			} else if (currentCard == VICECARD && list != null) {
				if (!soulBalance.selectSoulList.isEmpty()) {
					soulBalance.selectSoulList.clear();
				}
				soulBalance.selectSoulList.addAll(list);
				// One vice card shows its own image; several show the placeholder image with the
				// prompt hidden.
				if (list.size() == 1) {
					soulBalance.needSoul.setItemResID(list.get(0)
							.getItemResID());
				} else {
					soulBalance.needSoul.setItemResID(4430);
					soulBalance.needSoul.setDrawWord(false, null);
				}
				// Requires s's quality to be a key of needTypeCount. The vice list built in
				// SM_SHRINE_ITEM_GETBASE keeps only cards with such qualities.
				soulBalance.needSoul.setCount(soulBalance.needTypeCount.get(s
						.getQuality()));
				soulBalance.needSoul.setQuality(s.getQuality());
				soulBalance.needSoul.setIsDrawFrame(true);
				soulBalance.needSoul.setIsEffect(false);
				soulBalance.needSoul.tSelect = false;
				if (soulBalance.needSoul.getItemID() > 0
						&& soulBalance.materialSoul.getItemID() <= 0) {
					soulBalance.materialSoul.setIsEffect(true);
					soulBalance.materialSoul.tSelect = true;
				}
				if (ownS != null) {
					soulBalance.produceSoul.setItemResID(ownS.getItemResID());
					soulBalance.produceSoul.setItemID(ownS.getItemID());
					soulBalance.produceSoul.setCount(ownS.getCount());
					soulBalance.produceSoul.setQuality(ownS.getQuality());
					soulBalance.produceSoul.setIsDrawFrame(true);
				}
				return;
			}
		}
		System.out.println("****13035********CM  ******");
		DialogWindow.showWaitDialog();
		MessageOutputStream mos = LogicServerMessHandler
				.createLogicMessage(13035);
		// Main card ID
		mos.writeInt(soulBalance.currentSoul.getItemID());
		NetHandler.instance.sendMessageToGameServer(mos);
	}

	void SM_SHRINE_COMPOSE_SELECT(ByteInputStream bis) {
		// On success, needTypeCount is rebuilt from a byte count of (quality, needed count) short
		// pairs, and the base rate is read. The rate text is ratio x material count + base, so 5 x
		// 3 + 40 gives 55%. Each possible product then overwrites ownS, so the last one read is
		// kept. Failure resets the main slot.
		System.out.println("****13035********SM  ******");
		boolean isSuccess = bis.readBoolean();
		if (isSuccess) {
			int useCount = bis.readByte();
			if (!soulBalance.needTypeCount.isEmpty()) {
				soulBalance.needTypeCount.clear();
			}
			for (int i = 0; i < useCount; i++) {
				int type = bis.readShort();
				// Number required
				int needCount = bis.readShort();
				soulBalance.needTypeCount.put(type, needCount);
			}
			soulBalance.rate = bis.readShort();
			soulBalance.info = "净化总成功率："
					+ (material.composeRatio
							* soulBalance.materialSoul.getCount() + soulBalance.rate)
					+ "%";
			// Number of new cards that may be generated
			int count = bis.readInt();
			ownS = null;
			for (int j = 0; j < count; j++) {
				int ownId = bis.readInt();
				int ownResId = bis.readInt();
				int ownCount = bis.readInt();
				int ownQualityType = bis.readInt();
				System.err.println(" 13035   qualityType  " + ownQualityType);
				if (soulBalance != null) {
					if (ownS == null) {
						ownS = new SoulPack();
					}
					ownS.setItemID(ownId);
					ownS.setItemResID(ownResId);
					ownS.setCount(ownCount);
					ownS.setQuality(ownQualityType);
				}
			}
		} else {
			String err = bis.readUTF();
			InfoDialog.addInfoShowCenter(err);
			soulBalance.currentSoul.clear();
			soulBalance.currentSoul.setIsEffect(true);
			soulBalance.currentSoul.tSelect = true;
			soulBalance.needSoul.setIsEffect(false);
			soulBalance.needSoul.tSelect = false;
			soulBalance.info = "";
		}
		DialogWindow.closeWaitDialog();
	}

	private void flushSoulBtnList(ArrayList<SoulButton> arrayList) {
		// Refills the scroller and selects its first button, the "all" button added first by
		// SM_SHRINE_BUTTON_INFO. An empty list leaves the scroller untouched.
		if (!arrayList.isEmpty()) {
			list_soulButtonList.removeAll();
			for (int i = 0; i < arrayList.size(); i++) {
				list_soulButtonList.add(arrayList.get(i));
			}
			((SoulButton) list_soulButtonList.getComponent(0)).setSelect(true);
		}
	}

	void CM_SHRINE_BUTTON_INFO() {
		// Requests the filter button list (13034), without a wait dialog.
		System.out.println("****13034********CM  ******");
		MessageOutputStream mos = LogicServerMessHandler
				.createLogicMessage(13034);
		NetHandler.instance.sendMessageToGameServer(mos);
	}

	void SM_SHRINE_BUTTON_INFO(ByteInputStream bis) {
		// An "all" button with ALL_TYPE always comes first, then one button per entry from a UTF
		// name and a byte quality type. Every button shares BUTTON_GROUP and defListener.
		System.out.println("****13034********SM  ******");
		int count = bis.readInt();
		if (!arraySoulBtn.isEmpty()) {
			arraySoulBtn.clear();
		}
		SoulButton defaultBtn = new SoulButton("全部", ALL_TYPE);
		defaultBtn.setButtonGroup(BUTTON_GROUP);
		defaultBtn.addTouchListener(defListener);
		arraySoulBtn.add(defaultBtn);
		for (int i = 0; i < count; i++) {
			String btnName = bis.readUTF();
			byte type = bis.readByte();
			SoulButton btn = new SoulButton(btnName, type);
			btn.setButtonGroup(BUTTON_GROUP);
			btn.addTouchListener(defListener);
			arraySoulBtn.add(btn);
		}
		flushSoulBtnList(arraySoulBtn);

		jState = 0;
	}

	private final TouchAdapter defListener = new TouchAdapter() {

		// Finds the touched filter button and acts only if the filter really changes. In the break
		// tab, batch mode is ended first because its selections would refer to cards that get
		// hidden. Then it refilters.
		public void onTouchUp(Component c, MotionEvent e) {
			int index = list_soulButtonList.indexOf(c);
			SoulButton sb = (SoulButton) list_soulButtonList
					.getComponent(index);
			if (colorType != sb.getColorType()) {
				colorType = sb.getColorType();
				if (state == SOUL_BREAK) {
					lieutenantBreak.selectCount = 0;
					lieutenantBreak.button1.setCanChange(false);
					lieutenantBreak.button1.setText("批量选择");
					lieutenantBreak.isEfeect = false;
					lieutenantBreak.isMoreSelect = false;
				}
				filtrate(colorType);
			}
		}
	};

	private PotentialBreak potenial = null;
	private BattleShow battleShow = null;
	ShrineTiWindow tiWindow = new ShrineTiWindow();

	void dealGenaralPage(int id) {
		// Turns a commander head id into a 1-based page, index i giving page i + 1. If several
		// commanders match, the last one wins.
		if (lieutenantBreak != null && !lieutenantList.isEmpty()) {
			for (int i = 0; i < lieutenantList.size(); i++) {
				if (id == lieutenantList.get(i).generalHeadId) {
					lieutenantBreak.scoreLie.setNowPage(i + 1);
				}
			}
		}
	}

	void CM_SYNC_GET_POTENTIAL_GENERAL_LIST() {
		// Requests the commanders for the breakthrough and growth tabs (3500).
		System.out.println("****3500********CM  ******");
		DialogWindow.showWaitDialog();
		MessageOutputStream mos = LogicServerMessHandler
				.createLogicMessage(3500);
		NetHandler.instance.sendMessageToGameServer(mos);
	}

	void SM_SYNC_GET_POTENTIAL_GENERAL_LIST(ByteInputStream bis) {
		// Each entry's long id is narrowed to int. The break tab builds one page per commander.
		// The growth tab inserts the player's own role at index 0 after sorting, marked with type
		// 1, so it is listed first. With a quality filter, the role is kept only if its
		// qualityType, 0 by default, matches.
		System.out.println("****3500********SM  ******");
		int size = bis.readInt();
		if (!lieutenantList.isEmpty()) {
			lieutenantList.clear();
		}
		for (int i = 0; i < size; i++) {
			Lieutenant lie = new Lieutenant();
			lie.lieutenantId = (int) bis.readLong();
			lie.generalName = bis.readUTF();
			lie.generalLevel = bis.readInt();
			lie.generalHeadId = bis.readInt();
			lie.lieutenantAniId = bis.readInt();
			lie.generalFightingPower = bis.readInt();
			lie.canBreakPotential = bis.readBoolean();
			lie.qualityType = bis.readByte();
			lieutenantList.add(lie);
		}
		if (!lieutenantList.isEmpty()) {
			ComparatorLie comparator = new ComparatorLie();
			Collections.sort(lieutenantList, comparator);
		}
		if (state == SOUL_BREAK) {
			lieutenantBreak.addLieutenant(lieutenantList);
		} else if (state == SOUL_GROW) {
			// The player's own role is listed first
			Lieutenant role = new Lieutenant();
			role.lieutenantId = (int) Role.getNowRole().roleId;
			role.lieutenantAniId = Role.getNowRole().showStyleId;
			role.generalName = Role.getNowRole().roleName;
			role.type = 1;
			lieutenantList.add(0, role);
			filtrate(colorType);
		}
		DialogWindow.closeWaitDialog();
	}

	void CM_SYNC_ADD_GENERAL_SOUL_VALUE(long generalId, boolean isAutoGet,
			List<SoulPack> list) {
		// Absorbs cards into a commander (3501). Automatic mode sends only colorType for the
		// server to choose cards; manual mode sends an int count and each card's database id.
		System.out.println("****3501********CM  ******");
		DialogWindow.showWaitDialog();
		MessageOutputStream mos = LogicServerMessHandler
				.createLogicMessage(3501);
		mos.writeLong(generalId);
		mos.writeBoolean(isAutoGet);
		if (isAutoGet) {
			mos.writeByte(colorType);
		} else {
			mos.writeInt(list.size());
			for (int i = 0; i < list.size(); i++) {
				mos.writeInt(list.get(i).getDatabaseId());
			}
		}
		NetHandler.instance.sendMessageToGameServer(mos);
	}

	void SM_SYNC_ADD_GENERAL_SOUL_VALUE(ByteInputStream bis) {
		System.out.println("****3501********SM  ******");
		// If breakthrough became possible, marks the commander on the current page (index page -
		// 1) and enables button2. Batch mode is always reset, then the pack and the level bar of
		// the same commander are requested again. The break panel must already exist.
		boolean canBreakPotential = bis.readBoolean();
		int page = lieutenantBreak.scoreLie.getNowPage();
		if (canBreakPotential) {
			lieutenantList.get(page - 1).canBreakPotential = canBreakPotential;
			lieutenantBreak.button2.setCanChange(true);
			lieutenantBreak.button2.setCanTouch(true);
		}
		lieutenantBreak.selectCount = 0;
		lieutenantBreak.button1.setCanChange(false);
		lieutenantBreak.isEfeect = false;
		lieutenantBreak.button1.setText("批量选择");
		lieutenantBreak.isMoreSelect = false;
		DialogWindow.closeWaitDialog();
		CM_SHRINE_ITEM_GETBASE();
		CM_SYNC_POTENTIAL_BREAK_LEVEL_INFO(false,
				lieutenantBreak.potential_GeneralId);
	}

	void CM_SYNC_OPEN_BREAK_POTENTIAL_FACE(long generalId) {
		// Requests the potential breakthrough dialog for a commander (3502).
		System.out.println("****3502********CM  ******");
		DialogWindow.showWaitDialog();
		MessageOutputStream mos = LogicServerMessHandler
				.createLogicMessage(3502);
		mos.writeLong(generalId);
		NetHandler.instance.sendMessageToGameServer(mos);
	}

	void SM_SYNC_OPEN_BREAK_POTENTIAL_FACE(ByteInputStream bis) {
		// Fills a lazily created PotentialBreak with id, name, level, animation and points. Points
		// go to both the static canUsePoint and initPoint. Each attribute reads type, text, level
		// and a canBreak flag. When canBreak is true, an int count of (level, points, tip, blocked
		// tip) entries follows before the blocked tip; otherwise only the blocked tip follows. The
		// cell list is cleared first, and the dialog opens under the dim cover.
		System.out.println("****3502********SM  ******");
		if (potenial == null) {
			potenial = new PotentialBreak();
		}
		if (!potenial.attributeCells.isEmpty()) {
			potenial.attributeCells.clear();
		}
		potenial.generalId = bis.readLong();
		String generalName = bis.readUTF();
		potenial.generalName.setTextDoc(generalName);
		int generalLevel = bis.readInt();
		potenial.updateGeneralLevel(generalLevel);
		int battleEffectId = bis.readInt();
		potenial.generalAni.setAni(battleEffectId);
		int canUsePoint = bis.readInt();
		PotentialBreak.canUsePoint = canUsePoint;
		potenial.initPoint = canUsePoint;
		potenial.allocationValue.setText("" + canUsePoint);
		int attSize = bis.readInt();
		for (int i = 0; i < attSize; i++) {
			byte type = bis.readByte();
			String attDes = bis.readUTF();
			int curLevel = bis.readInt();
			AttributeCell ac = new AttributeCell(attDes, curLevel, type);
			boolean canBreak = bis.readBoolean();
			if (canBreak) {
				int canBreakLevelSize = bis.readInt();
				for (int k = 0; k < canBreakLevelSize; k++) {
					int canLevel = bis.readInt();
					int needPoint = bis.readInt();
					String tipDes = bis.readUTF();
					String notBreakTip = bis.readUTF();
					UpLevel up = new UpLevel(canLevel, needPoint, tipDes,
							notBreakTip);
					ac.levelList.add(up);
				}
				String cannotBreakTip = bis.readUTF();
				ac.setCannotBreakTip(cannotBreakTip);
			} else {
				String cannotBreakTip = bis.readUTF();
				ac.setCannotBreakTip(cannotBreakTip);
			}
			potenial.attributeCells.add(ac);
		}
		potenial.addAttributeCell(potenial.attributeCells);
		DialogWindow.closeWaitDialog();
		isCover = true;
		potenial.show(true);
	}

	void CM_SYNC_CONFIRM_BREAK_POTENTIAL(long generalId, int attSize,
			List<AttributeCell> attributeCells) {
		// Sends the type and addLevel of the first attSize cells. attSize must not exceed the list
		// size.
		System.out.println("****3503********CM  ******");
		DialogWindow.showWaitDialog();
		MessageOutputStream mos = LogicServerMessHandler
				.createLogicMessage(3503);
		mos.writeLong(generalId);
		mos.writeInt(attSize);
		for (int i = 0; i < attSize; i++) {
			mos.writeByte(attributeCells.get(i).type);
			mos.writeInt(attributeCells.get(i).addLevel);
		}
		NetHandler.instance.sendMessageToGameServer(mos);
	}

	void SM_SYNC_CONFIRM_BREAK_POTENTIAL(ByteInputStream bis) {
		// false means no further breakthrough is possible, so button2 is disabled and the current
		// page's commander is flagged. The dialog closes and the success message shows in either
		// case.
		System.out.println("****3503********SM  ******");
		boolean canBreak = bis.readBoolean();
		if (!canBreak) {
			lieutenantBreak.button2.setCanChange(false);
			lieutenantBreak.button2.setCanTouch(false);
			lieutenantBreak.isMoreSelect = false;
			int page = lieutenantBreak.scoreLie.getNowPage();
			lieutenantList.get(page - 1).canBreakPotential = false;
		}
		potenial.show(false);
		isCover = false;
		InfoDialog.addInfoShowCenter("潜能突破成功");
		DialogWindow.closeWaitDialog();
	}

	public void flushGeneralInfoDescribe(GeneralInfoDescribe gd,
			GeneralInfoValue gv) {
		// A null value clears the description instead of filling it.
		if (gv == null) {
			gd.clearInfo();
		} else {
			gd.setInfoDescribe(gv);
		}
	}

	public void CM_SYNC_EMPLOY_GENERAL_DESCRIBE(int generalId) {
		// Delegates the description query to the shared query handler with the player's role id.
		System.err.println("武将信息 描述");
		LogicQueryInfoHandler.mInstance.CM_SYNC_EMPLOY_GENERAL_DESCRIBE(
				Role.getNowRole().roleId, generalId);
	}

	void CM_SYNC_GET_POTENTIAL_BREAK_HELP_INFO() {
		// Requests breakthrough help text (7720), shown by its reply in tiWindow.
		DialogWindow.showWaitDialog();
		System.out.println("CM--Break_Level--7720");
		MessageOutputStream mos = LogicServerMessHandler
				.createLogicMessage(7720);
		NetHandler.instance.sendMessageToGameServer(mos);
	}

	void SM_SYNC_GET_POTENTIAL_BREAK_HELP_INFO(ByteInputStream bis) {
		System.out.println("SM--Break_Level--7720");
		String helpText = bis.readUTF();
		if (tiWindow != null) {
			tiWindow.setPartScroller(helpText);
			tiWindow.setTitle("温馨提示");
			tiWindow.show(true);
		}
		DialogWindow.closeWaitDialog();
	}

	void CM_SYNC_POTENTIAL_BREAK_LEVEL_INFO(boolean isMainGeneral,
			long generalId) {
		// Requests level and point text (7721). The commander id is sent only for commanders other
		// than the player's role. No wait dialog is shown, since this runs on every page change
		// and after each absorb.
		System.out.println("CM--Break_Level--7721");
		MessageOutputStream mos = LogicServerMessHandler
				.createLogicMessage(7721);
		mos.writeBoolean(isMainGeneral);
		if (!isMainGeneral) {
			mos.writeLong(generalId);
		}
		NetHandler.instance.sendMessageToGameServer(mos);
	}

	void SM_SYNC_POTENTIAL_BREAK_LEVEL_INFO(ByteInputStream bis) {
		System.out.println("SM--Break_Level--7721");
		// The point text's first digit starts the current value, and the slash ends it. For "abc
		// 30/120", start is 4, so num1 = 30, num2 = 120 and progress = 0.25. A digit must precede
		// the slash, and the text after it must be a plain integer.
		String curLevelDesc = bis.readUTF();
		String curPointDesc = bis.readUTF();
		// The point description holds "current/total" after some leading text
		int index = curPointDesc.indexOf("/");
		int start = 0;
		for (int i = 0; i < curPointDesc.length(); i++) {
			if (Character.isDigit(curPointDesc.charAt(i))) {
				start = i;
				break;
			}
		}
		int num1 = Integer.parseInt(curPointDesc.substring(start, index));
		int num2 = Integer.parseInt(curPointDesc.substring(index + 1,
				curPointDesc.length()));
		if (lieutenantBreak != null) {
			lieutenantBreak.curLevelDesc = curLevelDesc;
			lieutenantBreak.curPointDesc = curPointDesc;
			lieutenantBreak.soulBar.setProgress((float) num1 / num2);
		}
	}

	void CM_SYNC_OPEN_GROW_BREAK_FACE(boolean isMainGeneral, long generalId) {
		// Requests growth breakthrough details (13050), with the id sent only for other
		// commanders.
		System.out.println("****13050********CM  ******:" + generalId);
		MessageOutputStream mos = LogicServerMessHandler
				.createLogicMessage(13050);
		mos.writeBoolean(isMainGeneral);
		if (!isMainGeneral) {
			mos.writeLong(generalId);
		}
		NetHandler.instance.sendMessageToGameServer(mos);
	}

	void SM_SYNC_OPEN_GROW_BREAK_FACE(ByteInputStream bis) {
		// Replies are cached in growMap under growGeneralKey, and an entry is created on the first
		// reply. The figure animation changes only when the returned id differs from the entry's
		// curXXId. needBreakDesc and breakXXId are in the stream only when hasSwitchXXId is true.
		// The panel then redraws from the entry.
		System.out.println("****13050********SM  ******");
		GrowUpDate growUpdate = growUpBreak.growMap
				.get(growUpBreak.growGeneralKey);
		if (growUpdate == null) {
			growUpdate = new GrowUpDate();
			growUpBreak.growMap.put(growUpBreak.growGeneralKey, growUpdate);
		}
		growUpdate.curBreakDesc = bis.readUTF();
		int curXXId = bis.readInt();
		if (growUpdate.curXXId != curXXId) {
			growUpBreak.grGeneralAni.setAni(curXXId);
		}
		growUpdate.hasSwitchXXId = bis.readBoolean();
		if (growUpdate.hasSwitchXXId) {
			growUpdate.needBreakDesc = bis.readUTF();
			growUpdate.breakXXId = bis.readInt();
		}
		growUpdate.needCardIconId = bis.readInt();
		growUpdate.needCardTmpId = bis.readInt();
		System.out.println("****13050********SM  ******卡片ID"
				+ growUpdate.needCardTmpId);
		growUpdate.needCountDesc = bis.readUTF();
		growUpdate.growStrengthDesc = bis.readUTF();
		growUpdate.growIntellectDesc = bis.readUTF();
		growUpdate.growAgilityDesc = bis.readUTF();
		growUpdate.growHpDesc = bis.readUTF();
		growUpdate.curSkillName = bis.readUTF();
		growUpdate.curSkillDesc = bis.readUTF();
		growUpdate.breakSkillName = bis.readUTF();
		growUpdate.breakSkillDesc = bis.readUTF();
		growUpdate.tunshiDesc = bis.readUTF();
		growUpBreak.flushGrowUpDate(growUpBreak.growGeneralKey);
	}

	void CM_SYNC_GENERAL_GROW_BREAK(boolean isMainGeneral, long generalId) {
		// Performs a growth breakthrough (13051), read by SM_SYNC_GENERAL_GROW_BREAK.
		System.out.println("****13051********CM  ******");
		DialogWindow.showWaitDialog();
		MessageOutputStream mos = LogicServerMessHandler
				.createLogicMessage(13051);
		mos.writeBoolean(isMainGeneral);
		if (!isMainGeneral) {
			mos.writeLong(generalId);
		}
		NetHandler.instance.sendMessageToGameServer(mos);
	}

	void SM_SYNC_GENERAL_GROW_BREAK(ByteInputStream bis) {
		System.out.println("****13051********SM  ******");
		// After success the details are requested again. The player's role is recognised by role
		// id together with type 1, matching the entry inserted by
		// SM_SYNC_GET_POTENTIAL_GENERAL_LIST.
		boolean isSuccess = bis.readBoolean();
		if (isSuccess && growUpBreak != null) {
			if (growUpBreak.growGeneralKey.id == Role.getNowRole().roleId
					&& growUpBreak.growGeneralKey.type == 1) {
				CM_SYNC_OPEN_GROW_BREAK_FACE(true, growUpBreak.growGeneralKey.id);
			} else {
				CM_SYNC_OPEN_GROW_BREAK_FACE(false,
						growUpBreak.growGeneralKey.id);
			}
		}
		DialogWindow.closeWaitDialog();
	}

	void CM_SYNC_GENERAL_GROW_HELP_INFO() {
		// Requests growth help text (13052), shown by its reply in tiWindow.
		DialogWindow.showWaitDialog();
		MessageOutputStream mos = LogicServerMessHandler
				.createLogicMessage(13052);
		NetHandler.instance.sendMessageToGameServer(mos);
	}

	void SM_SYNC_GENERAL_GROW_HELP_INFO(ByteInputStream bis) {
		String helpText = bis.readUTF();
		if (tiWindow != null) {
			tiWindow.setPartScroller(helpText);
			tiWindow.setTitle("温馨提示");
			tiWindow.show(true);
		}
		DialogWindow.closeWaitDialog();
	}

	/** Potential breakthrough panel **/
	class LieutenantBreak extends Part {
		/**
		 * The breakthrough panel: pack pages on the left with nine cards each, one commander per
		 * page on the right, batch and breakthrough buttons, and level and soul bars. Each
		 * scoreLie page change sets potential_GeneralId, the commander used for absorbing, level
		 * info and breakthrough.
		 */
		int potential_GeneralId;
		PartScorePanel scorePack = null;
		PartScorePanel scoreLie = null;
		PartScorePanel scoreInfo = null;
		GButton button1 = null;
		GButton button2 = null;
		PartPngc arrow = null;
		PartAni generalAni = null;
		/**
		 * Counts finished idle animation cycles for updateComponent.
		 */
		private int fps;
		boolean isMoreSelect;
		byte selectCount = 0;
		PageMarkPart pageMarkPart;
		PageMarkPart pageMarkPart1;
		String curLevelDesc = "";
		String curPointDesc = "";
		/**
		 * When true, paintComponent draws a highlight frame around the pack box.
		 */
		boolean isEfeect = false;

		public LieutenantBreak() {
			setSize(548, 350);
			setPosition(225, 106);

			pageMarkPart = new PageMarkPart();
			pageMarkPart.setType((byte) 2);
			add(pageMarkPart);
			scorePack = new PartScorePanel((byte) 2);
			scorePack.setSize(240, 240);
			scorePack.setPosition(32, 28);
			add(scorePack);

			pageMarkPart1 = new PageMarkPart();
			pageMarkPart1.setType((byte) 2);
			add(pageMarkPart1);
			scoreLie = new PartScorePanel((byte) 2);
			scoreLie.setSize(225, 268);
			scoreLie.setPosition(310, 15);
			add(scoreLie);
			scoreLie.addChangePageListener(new PartPageView.ChangePageListener() {

				@Override
				public void ChangePageListener(PartPageView ppv) {
					int page = ppv.getNowPage();
					if (!lieutenantList.isEmpty()) {
						Lieutenant lie = lieutenantList.get(page - 1);
						potential_GeneralId = lie.lieutenantId;
						CM_SYNC_POTENTIAL_BREAK_LEVEL_INFO(false,
								potential_GeneralId);
						if (lie.canBreakPotential) {
							button2.setCanChange(true);
							button2.setCanTouch(true);
						} else {
							button2.setCanChange(false);
							button2.setCanTouch(false);
						}
						selectCount = 0;
						button1.setCanChange(false);
						isEfeect = false;
					}
					for (int i = 0; i < soulTemp.size(); i++) {
						if (soulTemp.get(i).tSelect) {
							soulTemp.get(i).tSelect = false;
						}
					}
					selectCount = 0;
					button1.setCanChange(false);
					button1.setText("批量选择");
					isEfeect = false;
					isMoreSelect = false;
					if (page >= 1) {
						Part p = (Part) ppv.getNowPageComponent();
						generalAni = (PartAni) p.getComponent(0);
					}
				}
			});
			// Batch button
			button1 = new GButton("批量选择");
			// The button text is the mode. With the batch-select label it enters batch mode if the
			// pack has cards; with the batch-absorb label it sends every selected card. Resets
			// elsewhere therefore also set the text back.
			button1.setPosition(144, 281);
			add(button1);
			button1.addTouchListener(new TouchAdapter() {

				public void onTouchUp(Component c, MotionEvent e) {
					if (button1.getText().equals("批量选择")) {
						if (soulTemp.isEmpty()) {
							InfoDialog.addInfoShowCenter("当前战魂背包没有魂卡，请通过祈福获得魂卡！");
						} else {
							button1.setText("批量吸魂");
							isMoreSelect = true;
							isEfeect = true;
						}
					} else if (button1.getText().equals("批量吸魂")) {
						List<SoulPack> list = new ArrayList<SoulPack>();
						for (int i = 0; i < soulTemp.size(); i++) {
							if (soulTemp.get(i).tSelect) {
								list.add(soulTemp.get(i));
							}
						}
						if (list.isEmpty()) {
							InfoDialog.addInfoShowCenter("请选择魂卡");
						} else {
							CM_SYNC_ADD_GENERAL_SOUL_VALUE(
									potential_GeneralId, false, list);
						}
						list.clear();
					}
				}
			});
			// Opens the breakthrough dialog for the commander on the current page.
			button2 = new GButton("潜能突破");
			button2.setFontSize(18);
			button2.setPosition(342, 281);
			add(button2);
			button2.addTouchListener(new TouchAdapter() {
				@Override
				public void onTouchUp(Component c, MotionEvent e) {
					if (button2.getText().equals("潜能突破")) {
						CM_SYNC_OPEN_BREAK_POTENTIAL_FACE(potential_GeneralId);
					}
				}
			});
			arrow = new PartPngc();
			arrow.setPngc(4146);
			arrow.setPosition(290, 124);
			add(arrow);

			levelBar = new BarPart();
			levelBar.setPngcId(5557, 5552);
			levelBar.setProgress(1.0f);
			levelBar.setVisible(false);
			levelBar.setPosition(348, 32);
			add(levelBar);

			soulBar = new BarPart();
			soulBar.setPngcId(5550, 5513);
			soulBar.setVisible(false);
			soulBar.setPosition(348, 55);
			add(soulBar);

			// Created once. It shares breakListener with the commander figure buttons and is told
			// apart by identity.
			if (helpButton == null) {
				helpButton = new DefaultButton();
				helpButton.setPosition(25, 286);
				helpButton.setPngc(3006, 3006);
				helpButton.addTouchListener(breakListener);
				add(helpButton);
			}
		}

		protected void paintComponent(Graphics g, int showx, int showy,
				int frame) {
			Pngc arrows1 = ResManager3.getPngc(3775);
			arrows1.paint(g, showx + 401, showy - 3, frame);
			Pngc arrows2 = ResManager3.getPngc(2621);
			arrows2.paint(g, showx + 401, showy + 250, frame);
			// Levels and potential bar background
			Pngc bg = ResManager3.getPngc(4252);
			bg.paint(g, showx + 348, showy + 35, frame);
			// Background Box
			Pngc box = ResManager3.getPngc(2118);
			box.fill3x3(g, showx + 21, showy + 21, 283, 254, 20, 20);
			if (isEfeect) {
				Pngc p = ResManager3.getPngc(5321);
				p.fill3x3(g, showx + 19, showy + 19, 286, 257, 20, 20);
			}
		}

		protected void paintChildren(Graphics g, int showx, int showy,
				int frame) {
			// Level and point texts beside the bars are drawn only while at least one commander is
			// shown.
			super.paintChildren(g, showx, showy, frame);
			if (isHasGeneral) {
				g.setFont(Font.getSizeFont(14));
				g.setColor(-1);
				for (int i = 0; i < 4; i++) {
					g.drawString(curLevelDesc, showx + 390, showy + 32, 0);
					g.drawString(curPointDesc, showx + 378, showy + 54, 0);
				}
			}
		}

		protected void updateComponent(int frame) {
			// Each time the current animation ends, fps rises. Counts 1, 2 and 4 to 6 play state
			// 0, 3 plays state 3, and 7 plays state 4 and resets to 0, so the pattern repeats
			// every seven endings.
			if (generalAni != null && generalAni.getAnimation().isOver) {
				fps++;
				if (fps == 3) {
					generalAni.setState(3);
				} else if (fps == 7) {
					generalAni.setState(4);
					fps = 0;
				} else {
					generalAni.setState(0);
				}

			}
		}

		private final TouchAdapter breakListener = new TouchAdapter() {

			public void onTouchUp(Component c, MotionEvent e) {
				// In the break tab, a touched PartButton, such as a commander figure, opens the
				// battle show under the dim cover with the commander list. The help button
				// requests help text.
				if (ShrineSoulWindow.this.state == SOUL_BREAK) {
					if (c instanceof PartButton) {
						if (battleShow == null) {
							battleShow = new BattleShow();
						}
						isCover = true;
						battleShow.show(true);
						isBatteleShow = true;
						battleShow.addBattleCell(lieutenantList);
					}
				}
				if (c == helpButton) {
					CM_SYNC_GET_POTENTIAL_BREAK_HELP_INFO();
				}
			}
		};

		public void addSoulPack(List<SoulPack> list) {
			// Rebuilds the pack pages, placing nine cards per page in a 3x3 grid and clearing
			// their selection. With 20 cards, page = 19 / 9 + 1 = 3, filled 9, 9 and 2. The inner
			// loop consumes the whole list in one outer pass, with k counting pages. The page
			// marker is centred on the 254-high box: a marker of height 20 with 3 pages gives y =
			// 28 + 194 / 2 = 125.
			scorePack.removeAll();
			remove(pageMarkPart);
			if (!list.isEmpty()) {
				int page = (list.size() - 1) / 9 + 1;
				int k = 0;
				while (k < page) {
					int j = 0;
					while (j < list.size()) {
						Part park = new PartEffect();
						park.setSize(240, 240);
						for (int i = 0; i < 9 && j < list.size(); i++, j++) {
							SoulPack s = list.get(j);
							s.setPosition(i % 3 * s.getWidth(), i / 3
									* s.getHeight());
							s.tSelect = false;
							park.add(s);
						}
						scorePack.add(park);
						k++;
					}
				}
				if (scorePack.getNowPage() > 0) {
					scorePack.setNowPage(1);
				}
				scorePack.setIsClip(true);
				pageMarkPart.create(scorePack);
				pageMarkPart.setPosition(275, 28
						+ (254 - pageMarkPart.getHeight() * page) / 2);
				add(pageMarkPart);
			}
		}

		private BarPart levelBar;
		private BarPart soulBar;
		private DefaultButton helpButton;
		private boolean isHasGeneral = false;

		public void addLieutenant(List<Lieutenant> list) {
			// Builds one page per commander, with the animation at index 0 and a touch button over
			// the figure. An empty list hides the bars and texts and disables button2. The marker
			// is centred by list size because each commander has one page.
			System.err.println(" fujiang tupo");
			scoreLie.removeAll();
			remove(pageMarkPart1);
			levelBar.setVisible(true);
			soulBar.setVisible(true);
			isHasGeneral = true;
			if (list.isEmpty()) {
				isHasGeneral = false;
				levelBar.setVisible(false);
				soulBar.setVisible(false);
				button2.setCanChange(false);
				button2.setCanTouch(false);
			} else {
				for (int k = 0; k < list.size(); k++) {
					Part park = new PartEffect();
					park.setSize(225, 245);
					Lieutenant lie = list.get(k);
					PartAni lieutenantPartAni = new PartAni();
					lieutenantPartAni.setPosition(134, 206);
					lieutenantPartAni.setAni(lie.lieutenantAniId);
					PartButton generalPart = new PartButton();
					generalPart.setSize(164, 185);
					generalPart.setPosition(50, 35);
					generalPart.addTouchListener(breakListener);
					park.add(lieutenantPartAni);
					park.add(generalPart);
					scoreLie.add(park);
				}
				if (scoreLie.getNowPage() > 0) {
					scoreLie.setNowPage(1);
				}
				scoreLie.setIsClip(true);
				pageMarkPart1.create(scoreLie, 10);
				pageMarkPart1.setPosition(527, 28
						+ (254 - pageMarkPart1.getHeight() * list.size()) / 2);
				add(pageMarkPart1);
			}
		}
	}

	private class HeadButtonTouch extends TouchAdapter {
		/**
		 * Maps the tab buttons by index to the four panel states.
		 */
		public void onTouchUp(Component c, MotionEvent e) {
			if (buttons_TabButton[0] == c) {
				changeState(SOUL_BALANCE);
			} else if (buttons_TabButton[1] == c) {
				changeState(SOUL_PACK);
			} else if (buttons_TabButton[2] == c) {
				changeState(SOUL_BREAK);
			} else if (buttons_TabButton[3] == c) {
				changeState(SOUL_GROW);
			}
		}
	}

	/**
	 * The card picker for the balance tab, created on its first pack reply with the filter
	 * buttons. soulTiWindow shows purification results.
	 */
	private ShrinePopupWindow shrinePopup = null;
	private ShrineTiWindow soulTiWindow = new ShrineTiWindow();

	/**
	 * The purification panel has four slots: main card, vice cards, product preview and material.
	 * The highlighted slot (setIsEffect with tSelect) is the next to fill. Touching main or vice
	 * requests the pack with currentCard set, material requests the material list, and add and sub
	 * change the material count.
	 */
	class SoulBalance extends Component {

		DefaultButton addButton = null;
		DefaultButton subButton = null;
		DefaultButton purificationB_2 = null;
		SoulPack currentSoul = null;
		SoulPack needSoul = null;
		SoulPack produceSoul = null;
		SoulPack materialSoul = null;
		private PartDoc rule = new PartDoc();
		/** Rate text prompts * */
		String info = "";
		/**
		 * Counters from the 13032 and 13033 replies. todayCount and vipCount are drawn as
		 * "today/limit" and free as remaining uses. residue and free together gate material
		 * requests.
		 */
		short vipCount = 0;
		short todayCount = 0;
		OKDialog okDialog = new OKDialog();
		short residue = 0;
		short free = 0;
		private short rate;
		/**
		 * Maps a quality to the number of vice cards needed, as filled by
		 * SM_SHRINE_COMPOSE_SELECT.
		 */
		HashMap<Integer, Integer> needTypeCount = new HashMap<Integer, Integer>();
		List<SoulPack> selectSoulList = new ArrayList<SoulPack>();
		boolean isClick = false;
		PartScroller ruleScorller;
		/**
		 * Yes sends purification with the current slots; no and cancel do nothing.
		 */
		private OKDialog.OKDialogListener okDialogListenter = new OKDialog.OKDialogListener() {

			public void onClickYes(OKDialog dialog) {
				CM_SHRINE_COMPOSE_HANDLE(materialSoul.getItemID(),
						materialSoul.getCount(), currentSoul.getItemID(),
						selectSoulList);
			}

			public void onClickNo(OKDialog dialog) {
			}

			public void onClickCancle(OKDialog dialog) {
			}
		};

		public SoulBalance() {
			setSize(548, 350);
			setPosition(225, 106);

			if (addButton == null) {
				addButton = new DefaultButton();
				addButton.setPosition(507, 194);
				addButton.setPngc(3797, 3797);
				addButton.addTouchListener(banlanceListener);
				add(addButton);
			}
			if (subButton == null) {
				subButton = new DefaultButton();
				subButton.setPosition(375, 194);
				subButton.setPngc(3015, 3015);
				subButton.addTouchListener(banlanceListener);
				add(subButton);
			}
			purificationB_2 = new DefaultButton();
			purificationB_2.setFontSize(18);
			purificationB_2.setText("战魂净化", 0, 0xffffff, 0);
			purificationB_2.setPngc(5406, 2461);
			purificationB_2.setPosition(368, 277);
			add(purificationB_2);
			purificationB_2.addTouchListener(new TouchAdapter() {

				// Needs a main card with an item id, and a vice slot with an image; the slot shows
				// an image even for several cards. With a material chosen it asks for
				// confirmation, naming the count and material, otherwise it sends straight away.
				public void onTouchUp(Component c, MotionEvent e) {
					if (currentSoul.getItemID() > 0) {
						if (needSoul.getItemResID() > 0) {
							if (isStuffSelect) {
								initOKShowInfoWindow(FontXML.FontXML("即将消耗",
										"26a7c6")
										+ FontXML.FontXML(
												"" + materialSoul.getCount(),
												"ff0000")
										+ FontXML.FontXML("个", "26a7c6")
										+ FontXML.FontXML(material.itemName,
												"ff0000")
										+ FontXML.FontXML("进行净化，是否继续？",
												"26a7c6"));
							} else {
								CM_SHRINE_COMPOSE_HANDLE(
										materialSoul.getItemID(),
										materialSoul.getCount(),
										currentSoul.getItemID(), selectSoulList);
							}
						} else {
							InfoDialog.addInfoShowCenter("请选择副卡！");
						}
					} else {
						InfoDialog.addInfoShowCenter("请选择主卡！");
					}
				}
			});
			// Only the main slot starts highlighted, so the player fills main first. The vice,
			// product and material slots are highlighted only after the earlier step.
			if (currentSoul == null) {
				currentSoul = new SoulPack();
				currentSoul.setPosition(13, 163);
				currentSoul.clear();
				currentSoul.setDrawWord(true, "请选择主卡");
				currentSoul.tSelect = true;
				currentSoul.setIsEffect(true);
				// Clearing the listeners first leaves banlanceListener as the slot's only touch
				// handler. The product slot keeps any listeners it already had.
				currentSoul.clearTouchListeners();
				currentSoul.addTouchListener(banlanceListener);
				add(currentSoul);
			}
			if (needSoul == null) {
				needSoul = new SoulPack();
				needSoul.setPosition(123, 163);
				needSoul.clear();
				needSoul.setDrawWord(true, "请选择副卡");
				needSoul.clearTouchListeners();
				needSoul.addTouchListener(banlanceListener);
				add(needSoul);
			}
			if (produceSoul == null) {
				produceSoul = new SoulPack();
				produceSoul.setPosition(275, 163);
				produceSoul.clear();
				produceSoul.setItemResID(4430);
				produceSoul.addTouchListener(banlanceListener);
				add(produceSoul);
			}
			if (materialSoul == null) {
				materialSoul = new SoulPack();
				materialSoul.setPosition(415, 163);
				materialSoul.clear();
				materialSoul.setDrawWord(true, "附加成功率");
				materialSoul.clearTouchListeners();
				materialSoul.addTouchListener(banlanceListener);
				add(materialSoul);
			}

			if (ruleScorller == null) {
				ruleScorller = new PartScroller();
				ruleScorller.setSize(482, 99);
				ruleScorller.setScrollType(1);
				ruleScorller.setRowCol(1, 1);
				ruleScorller.setPosition(33, 46);
				ruleScorller.add(rule);
				add(ruleScorller);
			}
		}

		private void initOKShowInfoWindow(String info) {
			okDialog.show("温馨提示", info, okDialogListenter);
		}

		private final TouchAdapter banlanceListener = new TouchAdapter() {

			// Add raises the material count up to maxCount: with max 3 and count 3 it shows the
			// limit instead. Sub lowers it while it stays above 0; at count 1 it clears the
			// material and isStuffSelect. The rate text is recomputed from ratio x count + base
			// each time.
			public void onTouchUp(Component c, MotionEvent e) {
				if (c == currentSoul) {
					currentCard = MAINCARD;
					CM_SHRINE_ITEM_GETBASE();
				} else if (c == materialSoul) {
					if (currentSoul.getItemID() > 0) {
						CM_SHRINE_COMPOSE_GETSTUFF();
					} else {
						InfoDialog.addInfoShowCenter("请先选择主卡");
					}
				} else if (c == addButton) {
					int count = materialSoul.getCount();
					if (count + 1 <= materialSoul.getMaxCount()
							&& materialSoul.getItemID() > 0) {
						materialSoul.setCount(++count);
						info = "净化总成功率："
								+ (material.composeRatio * materialSoul
										.getCount() + rate) + "%";
					} else if (materialSoul.getItemID() > 0) {
						InfoDialog.addInfoShowCenter("所选净化材料数量最大为："
								+ materialSoul.getMaxCount());
					}
				} else if (c == subButton) {
					int count = materialSoul.getCount();
					if (count - 1 > 0 && materialSoul.getItemID() > 0) {
						materialSoul.setCount(--count);
						info = "净化总成功率："
								+ (material.composeRatio * materialSoul
										.getCount() + rate) + "%";
					} else {
						materialSoul.clear();
						isStuffSelect = false;
						if (currentSoul.getItemID() > 0) {
							info = "净化总成功率："
									+ (material.composeRatio * materialSoul
											.getCount() + rate) + "%";
						}
					}
				} else if (c == needSoul) {
					// Vice cards can be chosen only after a main card has an image.
					if (currentSoul.getItemResID() > 0) {
						currentCard = VICECARD;
						CM_SHRINE_ITEM_GETBASE();
					} else {
						InfoDialog.addInfoShowCenter("请先选择主卡");
					}
				} else if (c == produceSoul) {
					if (produceSoul.getItemID() > 0) {
						ItemsPane.lookItemInfoWindow.setItemInfo(Role
								.getNowRole().roleId, false, produceSoul
								.getItemID(), 0L);
					}

				}
			}
		};

		protected void paintComponent(Graphics g, int showx, int showy,
				int frame) {
			Pngc p = ResManager3.getPngc(1852);
			if (p != null) {
				p.fill3x3(g, showx + 20, showy + 10, 508, 150, 40, 40);
			}
			Pngc p1 = ResManager3.getPngc(2058);
			if (p1 != null) {
				p1.paint(g, showx + 89, showy + 187, frame);
			}
			Pngc p2 = ResManager3.getPngc(4146);
			if (p2 != null) {
				p2.paint(g, showx + 190, showy + 170, frame);
			}
			Pngc line = ResManager3.getPngc(3066);
			line.paint(g, showx + 376, showy + 243, frame);
			line.paint(g, showx + 376, showy + 265, frame);
			/** 包括净化法则，描述 */
			g.setColor(0xb0925f);
			g.setFont(Font.getSizeFont(20));
			g.drawString("净化法则", showx + 234, showy + 17, 0);
			g.setFont(Font.getDefaultFont());
			g.drawString("主战魂", showx + 26, showy + 112 + 130, 0);
			g.drawString("副战魂", showx + 136, showy + 112 + 130, 0);
			g.drawString("新战魂", showx + 287, showy + 112 + 130, 0);
			g.drawString("剩余次数:", showx + 214, showy + 295, 0);
			g.drawString("今日净化次数:", showx + 15, showy + 295, 0);
			g.setColor(0x0fff00);
			g.drawString((int) todayCount + "/" + (int) vipCount + "次", showx + 136,
					showy + 295, 0);
			g.drawString((int) free + "次", showx + 297, showy + 295, 0);
			g.drawString(info, showx + 362, showy + 242, 0);
		}

		protected void updateComponent(int frame) {

		}

		/**
		 * Creates the picker once with its prompt, and shows it even when the list is empty.
		 */
		void stuffSelect(ArrayList<Material> list) {
			if (mSoul == null) {
				mSoul = new MaterialSelect();
				mSoul.setPrompt("请选择净化所需材料", "（每次净化将会使用该材料，直至消耗殆尽）");
			}
			mSoul.show(true);
			if (list.isEmpty()) {
				System.out.println("list is Empty");
			} else {
				mSoul.addMaterial(list);
			}
		}
	}

	/**
	 * Orders cards by quality ascending, then item id ascending, then count descending. Two stacks
	 * of the same quality and item with counts 5 and 2 sort as 5, 2.
	 */
	public class ComparatorSoul implements Comparator {

		public int compare(Object o1, Object o2) {

			SoulPack s1 = (SoulPack) o1;

			SoulPack s2 = (SoulPack) o2;

			int flag1 = s1.getQuality() < s2.getQuality() ? -1 : s1
					.getQuality() == s2.getQuality() ? 0 : 1;

			int flag2 = s1.getItemID() < s2.getItemID() ? -1 : s1.getItemID() == s2.getItemID() ? 0
					: 1;
			// Larger stacks come first
			int flag3 = s1.getCount() < s2.getCount() ? 1
					: s1.getCount() == s2.getCount() ? 0 : -1;
			return flag1 == 0 ? (flag2 == 0 ? flag3 : flag2) : flag1;

		}
	}
	/**
	 * The pack panel shows 5 x 4 = 20 cards per page.
	 */
	class SoulPart extends Component {
		DefaultButton collectButton = null;
		int OnePageCol = 5, OnePageRow = 4;
		int OnePageMax = OnePageCol * OnePageRow;
		PartScorePanel typePart = null;
		PageMarkPart pageMarkPart;

		public SoulPart() {
			setSize(548, 350);
			setPosition(225, 106);

			pageMarkPart = new PageMarkPart();
			pageMarkPart.setType((byte) 2);
			add(pageMarkPart);
			typePart = new PartScorePanel((byte) 2);
			typePart.setSize(430, 323);
			typePart.setPosition(46, 17);
			add(typePart);
		}

		protected void paintComponent(Graphics g, int showx, int showy,
				int frame) {
			Pngc line = ResManager3.getPngc(2977);
			line.paint(g, (width - line.getWidth()) / 2 + showx, showy + 8,
					frame);
			line.paint(g, (width - line.getWidth()) / 2 + showx, showy + 340,
					frame);
		}

		protected void updateComponent(int frame) {
		}

		/**
		 * 45 cards give 44 / 20 + 1 = 3 pages, holding 20, 20 and 5. Each cell sits at column x
		 * (width + 6) and row x height - 2, and the page marker is centred on the panel height.
		 */
		public void addSoulPack(List<SoulPack> list) {
			typePart.removeAll();
			remove(pageMarkPart);
			if (!list.isEmpty()) {
				int page = (list.size() - 1) / OnePageMax + 1;
				int k = 0;
				while (k < page) {
					int j = 0;
					while (j < list.size()) {
						Part park = new PartEffect();
						park.setSize(OnePageCol * 86, OnePageRow * 80);
						for (int i = 0; i < OnePageMax && j < list.size(); i++, j++) {
							SoulPack s = list.get(j);
							s.setPosition(i % OnePageCol
									* (s.getWidth() + 6), i / OnePageCol
									* s.getHeight() - 2);
							park.add(s);
						}
						typePart.add(park);
						k++;
					}
				}
				if (typePart.getNowPage() > 0) {
					typePart.setNowPage(1);
				}
				typePart.setIsClip(true);
				pageMarkPart.create(typePart, 10);
				pageMarkPart.setPosition(509,
						(height - pageMarkPart.getHeight() * page) / 2);
				add(pageMarkPart);
			}
		}
	}

	/** Battle Soul Order Data **/
	class Lieutenant {

		/**
		 * One commander record, filled by the 13020 or 3500 replies. type 1 marks the player's own
		 * role in the growth list.
		 */
		int lieutenantId;

		int type = 0;

		boolean lieutenantState;

		String generalName;

		int qualityType;

		int lieutenantAniId;

		String lieutenantInfo;

		boolean canBreakPotential;

		int generalLevel;

		int generalFightingPower;

		int generalHeadId;

		public Lieutenant() {
		}
	}

	/**
	 * Orders commanders by qualityType ascending, then by id ascending.
	 */
	public class ComparatorLie implements Comparator {

		public int compare(Object o1, Object o2) {

			Lieutenant lie1 = (Lieutenant) o1;
			Lieutenant lie2 = (Lieutenant) o2;

			int flag1 = lie1.qualityType < lie2.qualityType ? -1 : lie1.qualityType == lie2.qualityType ? 0
					: 1;
			int flag2 = lie1.lieutenantId < lie2.lieutenantId ? -1 : lie1.lieutenantId == lie2.lieutenantId ? 0
					: 1;

			return flag1 == 0 ? flag2 : flag1;

		}
	}

}
