/*
 * A potential screen that lets the player pick a general from a grid, see its attributes and
 * potential rows, trigger one of four stimulation tiers, reset potential, raise one attribute, or
 * transfer potential from one general to another. init builds the layout once, then on every
 * opening it clears the display and asks the server for the general list.
 * SM_SYNC_OPEN_GENERAL_FIGHTING_FACE fills the grid and selects the first general, which leads to
 * CM_Potential_GetInfo. Each SM_ reply writes into whatever select_BGeneralButton (or
 * select_UpPotential) points to when it arrives, then redraws through flushGeneralInfoDate.
 * onTouchUp handles every tap, and part_transfer's visibility switches it between normal mode and
 * transfer mode.
 */
package com.solnonia.general;

import com.solnonia.InfoDialog;
import com.solnonia.core.TiButtonChick;
import com.solnonia.core.TiWindow;
import com.solnonia.function.newfunction.HandFunction;
import com.solnonia.message.GameHandler;
import com.solnonia.model.GeneralInfo;
import com.solnonia.model.RankAttribute;
import com.solnonia.model.Role;
import com.solnonia.net.message.LogicQueryInfoHandler;
import com.solnonia.net.message.RoleRelatedMessageHandler;
import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.PartRadioButton;
import com.solnonia.tool.ShowPngcNameButton;
import com.solnonia.tool.Tools;
import com.solnonia.ui.OKDialog;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.part.ButtonGroup;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.engine.part.PartWindow;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;
import com.cyvolia.util.FontXML;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * 武将潜能
 */
public class GeneralPotential extends Window {
	private final static String str_potentialInfo = "套装和宝石加成潜能属性";
	private final static String str_potentialValue = "潜能值：";
	private final static String str_y_moneyTime = "银币次数：";
	/**
	 * Guards the one-time layout in init, so later openings only reset contents and send the
	 * request again.
	 */
	private boolean isInit;

	/**
	 * Remaining silver count from the info and stimulation replies; it is held once for the
	 * window, not per general button.
	 */
	private int leftTimes;

	public GeneralPotential() {
	}

	/**
	 * Both radios go into one ButtonGroup in init, and button_itemTransfer's state becomes the
	 * isUseItem flag of the transfer request.
	 */
	private PartRadioButton button_itemTransfer, button_y_moneyTransfer;
	private PartButton button_close = new PartButton();
	private PartDoc doc_y_moneyTime = new PartDoc(), doc_potentialValue = new PartDoc();
	private PartDoc texts_NameLevel = new PartDoc();
	/**
	 * Shows the selected general's GeneralInfo and is hidden while the transfer panel is up.
	 */
	private AttributePart part_attPart;
	/**
	 * Every server reply is applied to this button; it stays null until the general grid is first
	 * filled.
	 */
	private BGeneralButton select_BGeneralButton;
	/**
	 * part_general holds one BGeneralButton per general plus empty padding buttons, and
	 * scroller_potential holds one PotentialButton row per UpPotential.
	 */
	private PartScroller part_general = new PartScroller(), scroller_potential = new PartScroller();
	// 潜能类型
	private final static int potentialType_Index_普通激发 = 0, potentialType_Index_中级激发 = 1,
					potentialType_Index_高级激发 = 2, potentialType_Index_玄级激发 = 3;
	/**
	 * Maps a tier button index to the type code sent to the server, so index 0 sends 1 and index 2
	 * sends 3.
	 */
	private final static int[] buttonType_potentialType = new int[] { 1, 2, 3, 4 };
	private final static int[] selectTimes = new int[] { 1, 5, 10, 20 };
	private final static String[] buttonNames_potentialType = new String[] { "普通激发", "中级激发", "高级激发", "玄级激发" };
	private DefaultButton[] buttons_potentialType = new DefaultButton[4];
	/**
	 * Each tier button owns the confirmation dialog at the same index.
	 */
	private OKDialog[] dialog_OKDialog = new OKDialog[buttons_potentialType.length];
	private DefaultButton button_reset = new DefaultButton("重置"), button_move = new DefaultButton("传承");
	private TiWindow dialog_reset = new TiWindow(), dialog_addPotential = new TiWindow();
	public GeneralXuanWin generalXuanWin = null;
	public GeneralAttWin generalAttWin = null;
	private PartDoc doc_info = new PartDoc();
	private PartWindow part_transfer = new PartWindow();
	/**
	 * The old slot is the transfer source and the new slot is the target; each holds a
	 * BGeneralButton or null.
	 */
	private TransferGeneral button_oldGeneral = new TransferGeneral(), button_newGeneral = new TransferGeneral();
	private DefaultButton button_transferCancel = new DefaultButton(), button_transfer = new DefaultButton();

	/**
	 * Opening is refused with a centered message unless HandFunction reports function 147 open,
	 * while hiding always goes through.
	 */
	public void show(boolean show) {
		if (show && !HandFunction.INSTANCE.functionIsOpen((short) 147)) {
			InfoDialog.addInfoShowCenter("您还未开启潜能系统,请升级或者做任务!");
		} else {
			super.show(show);
		}
	}

	@Override
	public void init() {
		if (!isInit) {
			GameHandler.generalInfoWindow.initAttributeName();
			// The window takes the size of background image 4334, which close releases again.
			Pngc bg = ResManager3.getPngc(4334, true);
			setSize(bg.getWidth(), bg.getHeight());

			// The four tier buttons form a row at y 20; with a button 100 wide, x comes out as
			// 135, 245, 355 and 465.
			for (int i = 0; i < buttons_potentialType.length; i++) {
				dialog_OKDialog[i] = new OKDialog();
				DefaultButton db = buttons_potentialType[i] = new DefaultButton();
				db.setPngc(4523, 5104);
				db.setText(buttonNames_potentialType[i], 0, 0xcaac6c, 0, 0xe60011);
				db.setPosition(135 + (db.getWidth() + 10) * i, 20);
				add(db);
			}
			// An 80 by 80 hotspot in the top-right corner with no image of its own.
			button_close.setSize(80, 80);
			button_close.setPosition(getWidth() - button_close.getWidth(), 0);
			add(button_close);
			part_general.setPosition(47, 123);
			part_general.setSize(170, 320);
			part_general.setScrollType(1);
			// The grid shape set here is read back through getRow and getCol when
			// SM_SYNC_OPEN_GENERAL_FIGHTING_FACE pads the grid.
			part_general.setRowCol(4, 2, 20, 11);
			add(part_general);
			scroller_potential.setPosition(570, 130);
			scroller_potential.setSize(200, 215);
			scroller_potential.setScrollType(1);
			// One column and effectively unlimited rows, so the potential list only grows
			// downward.
			scroller_potential.setRowCol(Integer.MAX_VALUE, 1, 0, 7);
			add(scroller_potential);
			button_move.setPosition(563, 400);
			add(button_move);
			button_reset.setPosition(670, 400);
			add(button_reset);
			doc_y_moneyTime.setPosition(583, 28);
			add(doc_y_moneyTime);
			part_attPart = new AttributePart(Font.getDefaultFont(), 150, 29);
			part_attPart.setPosition(245, 155);
			add(part_attPart);
			texts_NameLevel.setPosition(244, 94);
			add(texts_NameLevel);
			doc_potentialValue.setPosition(245, 120);
			add(doc_potentialValue);
			doc_info.setTextOrDoc(str_potentialInfo);
			doc_info.setPosition(561, 362);
			add(doc_info);
			// The transfer panel overlays the attribute and potential area and starts hidden.
			part_transfer.setWindow(4661);
			part_transfer.setSize(541, 365);
			part_transfer.setPosition(230, 88);
			part_transfer.setFocus(true);
			part_transfer.setVisible(false);
			add(part_transfer);
			// Animated marker between the two slots: clip index is (frame / 4) mod clip count, so
			// each clip lasts four frames; with 8 clips, frame 37 gives 9 mod 8 = 1. The image is
			// drawn centred on the part's position with the label above it.
			Part ee = new Part() {
				public void paintComponent(Graphics g, int showx, int showy, int frame) {
					Pngc effecg = ResManager3.getPngc(5051);
					if (effecg != null) {
						int row = 4, index = (frame / row) % effecg.getClipCount();
						int halfw = -effecg.getClipw(index) / 2, halfh = -effecg.getCliph(index) / 2;
						effecg.paintClip(g, showx + halfw, showy + halfh, index, 0);
						g.setColor(0xbe08);
						g.drawString("传承至", showx, showy + halfh - 5, 1);
					}
				}
			};
			// Placed at the panel's horizontal centre, midway between the slots set 130 to the
			// left and right of centre.
			ee.setPosition(part_transfer.getWidth() / 2, 65);
			part_transfer.add(ee);
			button_oldGeneral.setDBattleGeneral(null);
			button_oldGeneral.setPosition((part_transfer.getWidth() - button_oldGeneral.getWidth()) / 2
							- 130, 30);
			part_transfer.add(button_oldGeneral);
			button_newGeneral.setDBattleGeneral(null);
			button_newGeneral.setPosition((part_transfer.getWidth() - button_newGeneral.getWidth()) / 2
							+ 130, 30);
			part_transfer.add(button_newGeneral);
			ButtonGroup select = new ButtonGroup();
			button_y_moneyTransfer = new PartRadioButton("银币传承", 0x97e, 0, 0x97e, 1);
			button_y_moneyTransfer.setButtonType((byte) 2);
			button_y_moneyTransfer.setPosition(40, 155);
			select.add(button_y_moneyTransfer);
			part_transfer.add(button_y_moneyTransfer);
			button_itemTransfer = new PartRadioButton("符文传承", 0x97e, 0, 0x97e, 1);
			button_itemTransfer.setButtonType((byte) 2);
			button_itemTransfer.setPosition(300, 155);
			select.add(button_itemTransfer);
			part_transfer.add(button_itemTransfer);
			Part infobg = new Part() {
				public void paintComponent(Graphics g, int showx, int showy, int frame) {
					g.setColor(0x3a2c1f);
					g.fillRoundRect(showx, showy, width, height, 20, 20);
				}
			};
			infobg.setSize(part_transfer.getWidth() - 100, 100);
			infobg.setPosition((part_transfer.getWidth() - infobg.getWidth()) / 2, 190);
			// Each explanation line is centred in the rounded box and offset by its own height
			// times its row index, plus 10.
			int i = 0;
			PartText pt1 = new PartText("旧武将潜能属性将重置为潜能值并传承到新武将身上");
			pt1.setPosition((infobg.getWidth() - pt1.getWidth()) / 2, pt1.getHeight() * i + 10);
			infobg.add(pt1);
			i++;
			PartText pt11 = new PartText("但是由于魔法的损耗会降低传承强度");
			pt11.setPosition((infobg.getWidth() - pt11.getWidth()) / 2, pt11.getHeight() * 1 + 10);
			infobg.add(pt11);
			i++;
			PartText pt12 = new PartText("使用符文道具传承可将潜能值100%传承到新武将上");
			pt12.setPosition((infobg.getWidth() - pt12.getWidth()) / 2, pt12.getHeight() * 2 + 10);
			infobg.add(pt12);
			i++;
			button_transferCancel.setPngc(2593, 3268);
			button_transferCancel.setText("取消");
			button_transferCancel.setPosition(110, 305);
			part_transfer.add(button_transferCancel);
			button_transfer.setPngc(2593, 3268);
			button_transfer.setText("潜能传承");
			button_transfer.setPosition(320, 305);
			part_transfer.add(button_transfer);
			part_transfer.add(infobg);
			generalXuanWin = new GeneralXuanWin();
			generalAttWin = new GeneralAttWin();

			isInit = true;
		}
		// Everything below runs on every opening, not just the first.
		setPositionCenter();
		// The map UI is hidden only when the screen is no larger than this window in both
		// directions, and close shows it again.
		if (Knight.getWidth() <= getWidth() && Knight.getHeight() <= getHeight())
			GameHandler.gameMapUi.setVisible(false);

		// The display is reset before the server answers: counters read 0, the potential list and
		// slots are empty, silver transfer is selected, and the normal panels are shown.
		Tools.setAttributeValue(doc_y_moneyTime, str_y_moneyTime, 0);
		Tools.setAttributeValue(doc_potentialValue, str_potentialValue, 0);
		scroller_potential.removeAll();
		button_oldGeneral.setDBattleGeneral(null);
		button_newGeneral.setDBattleGeneral(null);
		button_y_moneyTransfer.setSelect(true);
		button_itemTransfer.setSelect(false);
		part_transfer.setVisible(false);
		part_attPart.setVisible(true);
		// The reply comes back in SM_SYNC_OPEN_GENERAL_FIGHTING_FACE.
		LogicQueryInfoHandler.mInstance.CM_SYNC_OPEN_GENERAL_FIGHTING_FACE(Role.getNowRole().roleId);
	}

	/**
	 * Storing the value on the selected button keeps the next flushGeneralInfoDate showing the
	 * same number.
	 */
	public void setPotentialValue(int value) {
		if (select_BGeneralButton != null)
			select_BGeneralButton.leftQlValue = value;
		Tools.setAttributeValue(doc_potentialValue, str_potentialValue, value);
	}

	/**
	 * The left frame is always drawn, but the middle and right frames only when the transfer
	 * panel, which covers that area, is hidden.
	 */
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		super.paintComponent(g, showx, showy, frame);
		ResManager3.getPngc(3045).paint(g, showx, showy, 0);
		Tools.drawWindowTitle(g, "潜能", showx + 20, showy + 15, 0);
		Pngc bg3 = ResManager3.getPngc(4661);
		bg3.fill3x3(g, showx + 30, showy + 105, 192, 348);
		if (!part_transfer.isVisible()) {
			bg3.fill3x3(g, showx + 230, showy + 148, 310, 305);
			bg3.fill3x3(g, showx + 551, showy + 105, 220, 348);
		}
	}

	/** 武将基本信息 */
	private void flushGeneralInfoDate(BGeneralButton bGeneralButton) {
		// A null button clears the attribute panel, name and potential list but leaves both
		// counter texts as they were. Callers pass either select_BGeneralButton or null, so
		// reading leftQlValue from select_BGeneralButton matches the argument.
		boolean isNull = (bGeneralButton == null);
		if (!isNull) {
			Tools.setAttributeValue(doc_y_moneyTime, str_y_moneyTime, leftTimes);
			Tools.setAttributeValue(doc_potentialValue, str_potentialValue,
							select_BGeneralButton.leftQlValue);
		}
		GeneralInfo gif = (isNull ? null : bGeneralButton.generalInfo);
		part_attPart.setGeneralInfo(gif);
		if (gif != null) {
			texts_NameLevel.setTextDoc(FontXML.FontXML(bGeneralButton.battleGeneral.name, 0xaeef)
							+ FontXML.FontXML(" Lv" + bGeneralButton.battleGeneral.level, 0xffaa2f));
		} else {
			texts_NameLevel.setTextDoc("");
		}
		{
			// The rows are rebuilt on each call. PotentialButton reads its UpPotential only when
			// built, so values changed in place show up after the next flush.
			scroller_potential.removeAll();
			UpPotential[] ups = (isNull ? null : bGeneralButton.upPotentials);
			if (ups != null) {
				for (int i = 0; i < ups.length; i++) {
					UpPotential up = ups[i];
					scroller_potential.add(new PotentialButton(up));
				}
			}
		}
	}

	/**
	 * On success the stream holds three formation sections and then the reserve list; on failure
	 * it holds only a message. In each formation slot the position index and exists flag are
	 * always present, but the general's fields follow only when the flag is true.
	 */
	public void SM_SYNC_OPEN_GENERAL_FIGHTING_FACE(MessageInputStream mis) {
		boolean result = mis.readBoolean();
		if (result) {
			ArrayList<BattleGeneral> list = new ArrayList<BattleGeneral>();
			int mayFightGeneralCount = 0;
			final int count;
			if (true) {// 玩家当前可以上阵的武将
				// The rank level is stored on the current role before its rank attribute is looked
				// up, and the two bytes after it are read and dropped to keep the stream aligned.
				byte rankLevel = mis.readByte();
				mis.readByte();
				mis.readByte();
				byte countFront = mis.readByte();
				Role player = Role.getNowRole();
				player.rankLevel = rankLevel;
				RankAttribute rankAttribute = RankAttribute.getRankAttribute(player.rankLevel);
				int playerLevel = player.level;
				byte playerColorType = 0;
				// The colour comes from the player's rank attribute, or is 5 when getRankAttribute
				// returns null.
				playerColorType = (rankAttribute != null) ? rankAttribute.colorType : 5;
				for (int i = 0; i < countFront; i++) {
					BattleGeneral battleGeneral = new BattleGeneral();
					byte positionIndex = mis.readByte();
					boolean isExist = mis.readBoolean();
					if (isExist) {
						mayFightGeneralCount++;
						battleGeneral.isExist = isExist;
						battleGeneral.positionIndex = positionIndex;
						battleGeneral.generalID = mis.readLong();
						battleGeneral.type = mis.readByte();
						battleGeneral.position = mis.readByte();
						int resID = mis.readInt();
						battleGeneral.setPngc(resID);
						// Type 1 carries no level or colour in the stream and takes the player's
						// level and rank colour instead; every other type reads both.
						if (battleGeneral.type != 1) {
							battleGeneral.level = mis.readInt();
							battleGeneral.colorType = mis.readByte();
						} else {
							battleGeneral.level = playerLevel;
							battleGeneral.colorType = playerColorType;
						}
						battleGeneral.name = mis.readUTF();
						list.add(battleGeneral);
					}
				}
				// One byte before each later section's count is read and dropped.
				mis.readByte();
				byte countMiddle = mis.readByte();
				for (int i = 0; i < countMiddle; i++) {
					BattleGeneral battleGeneral = new BattleGeneral();
					byte positionIndex = mis.readByte();
					boolean isExist = mis.readBoolean();
					if (isExist) {
						mayFightGeneralCount++;
						battleGeneral.isExist = isExist;
						battleGeneral.positionIndex = positionIndex;
						battleGeneral.generalID = mis.readLong();
						battleGeneral.type = mis.readByte();
						battleGeneral.position = mis.readByte();
						int resID = mis.readInt();
						battleGeneral.setPngc(resID);
						if (battleGeneral.type != 1) {
							battleGeneral.level = mis.readInt();
							battleGeneral.colorType = mis.readByte();
						} else {
							battleGeneral.level = playerLevel;
							battleGeneral.colorType = playerColorType;
						}
						battleGeneral.name = mis.readUTF();
						list.add(battleGeneral);
					}
				}
				mis.readByte();
				byte countBack = mis.readByte();
				for (int i = 0; i < countBack; i++) {
					BattleGeneral battleGeneral = new BattleGeneral();
					byte positionIndex = mis.readByte();
					boolean isExist = mis.readBoolean();
					if (isExist) {
						mayFightGeneralCount++;
						battleGeneral.isExist = isExist;
						battleGeneral.positionIndex = positionIndex;
						battleGeneral.generalID = mis.readLong();
						battleGeneral.type = mis.readByte();
						battleGeneral.position = mis.readByte();
						int resID = mis.readInt();
						battleGeneral.setPngc(resID);
						if (battleGeneral.type != 1) {
							battleGeneral.level = mis.readInt();
							battleGeneral.colorType = mis.readByte();
						} else {
							battleGeneral.level = playerLevel;
							battleGeneral.colorType = playerColorType;
						}
						battleGeneral.name = mis.readUTF();
						list.add(battleGeneral);
					}
				}
			}
			// Reserve generals always carry level and colour and are marked type 2.
			byte generalSize = mis.readByte();
			for (int i = 0; i < generalSize; i++) {
				BattleGeneral battleGeneral = new BattleGeneral();
				battleGeneral.generalID = mis.readLong();
				battleGeneral.position = mis.readByte();
				battleGeneral.type = 2;
				int resID = mis.readInt();
				battleGeneral.setPngc(resID);
				battleGeneral.level = mis.readInt();
				battleGeneral.colorType = mis.readByte();
				battleGeneral.name = mis.readUTF();
				list.add(battleGeneral);
			}
			count = mayFightGeneralCount + generalSize;
			// Order comes from BattleGeneral's own comparison, and the first general after sorting
			// becomes the default selection.
			Collections.sort(list);
			part_general.removeAll();
			// A fresh group per reply makes the rebuilt grid single-select.
			ButtonGroup group_general = new ButtonGroup();
			for (int i = 0; i < list.size(); i++) {
				BGeneralButton b = new BGeneralButton(list.get(i));
				b.setButtonGroup(group_general);
				part_general.add(b);
			}
			// With no generals nothing is selected or requested. Otherwise the grid is padded with
			// empty buttons: for a 2-column, 4-row grid, 3 generals get 5 blanks to fill 8 cells,
			// 9 generals get 9 mod 2 = 1 blank, and 10 get none.
			int gcount = part_general.getComponentCount();
			if (gcount > 0) {
				BGeneralButton bb = (BGeneralButton) part_general.getComponent(0);
				bb.setSelect(true);
				select_BGeneralButton = bb;
				int rc = part_general.getCol() * part_general.getRow();
				int max = (gcount < rc) ? rc - gcount : gcount % part_general.getCol();
				for (int i = 0; i < max; i++) {
					BGeneralButton b = new BGeneralButton(null);
					part_general.add(b);
				}
				CM_Potential_GetInfo();
			}
		} else {
			String str = mis.readUTF();
			InfoDialog.addInfoShowCenter(str);
		}
	}

	/** 基本信息获取 */
	private void CM_Potential_GetInfo() {
		// Data already cached on the button is shown at once; otherwise the panels are cleared and
		// the server is asked, with the reply going to SM_Potential_GetInfo. The cache lives on
		// the button objects, which are rebuilt on each grid reply.
		if (select_BGeneralButton != null) {
			if (select_BGeneralButton.upPotentials != null && select_BGeneralButton.generalInfo != null) {
				flushGeneralInfoDate(select_BGeneralButton);
			} else {
				flushGeneralInfoDate(null);
				RoleRelatedMessageHandler.getInstance().CM_Potential_GetInfo(
								select_BGeneralButton.battleGeneral.isMainGeneral(),
								select_BGeneralButton.battleGeneral.generalID);
			}
		} else {
			InfoDialog.addInfoShowCenter("请选择一个武将！");
		}
	}

	/**
	 * Read order is name, silver count, potential value, four tip strings in tier order, then the
	 * rows and attributes. If nothing is selected, the rest of the message is not read.
	 */
	public void SM_Potential_GetInfo(MessageInputStream mis) {
		boolean isSuccess = mis.readBoolean();
		if (isSuccess) {
			if (select_BGeneralButton != null) {
				select_BGeneralButton.battleGeneral.name = mis.readUTF();
				leftTimes = mis.readInt();
				select_BGeneralButton.leftQlValue = mis.readInt();
				select_BGeneralButton.tip[potentialType_Index_普通激发] = mis.readUTF();
				select_BGeneralButton.tip[potentialType_Index_中级激发] = mis.readUTF();
				select_BGeneralButton.tip[potentialType_Index_高级激发] = mis.readUTF();
				select_BGeneralButton.tip[potentialType_Index_玄级激发] = mis.readUTF();
				// 升级属性
				_SM_Potential_GetInfo(select_BGeneralButton, mis);
			}
			flushGeneralInfoDate(select_BGeneralButton);
		} else {
			String str = mis.readUTF();
			InfoDialog.addInfoShowCenter(str);
		}
	}

	/**
	 * The row array is allocated only on first use, and later replies overwrite its first size
	 * entries in place, creating any missing entry.
	 */
	private void _SM_Potential_GetInfo(BGeneralButton bgb, MessageInputStream mis) {
		final int size = mis.readInt();
		if (bgb.upPotentials == null)
			bgb.upPotentials = new UpPotential[size];
		UpPotential[] upPotentials = bgb.upPotentials;
		for (int i = 0; i < size; i++) {
			UpPotential upPotential = upPotentials[i];
			if (upPotential == null) {
				upPotential = new UpPotential();
				upPotentials[i] = upPotential;
			}
			upPotential.attributeType = mis.readByte();
			upPotential.level = mis.readInt();
			upPotential.addationValue = mis.readInt();
			upPotential.needQlValue = mis.readInt();
			upPotential.priority = mis.readByte();
		}
		// Sorting after reading means the next in-place refill writes by sorted position. The
		// reset cost follows as a long, and then a new GeneralInfo is filled by the shared
		// attribute parser.
		Arrays.sort(upPotentials);
		bgb.resetMoney = mis.readLong();
		bgb.upPotentials = upPotentials;
		// 基本属性
		bgb.generalInfo = new GeneralInfo(null);
		GameHandler.generalInfoWindow.common_SM_PUSH_GENERAL_ATTRIBUTES(bgb.generalInfo, mis);
	}

	/** 重置 */
	private void CM_Potential_Resetting() {
		// Reset needs loaded rows and attributes. A zero reset cost opens no dialog, and choosing
		// button 0 sends the request, with the return value closing the dialog.
		if (select_BGeneralButton != null && select_BGeneralButton.upPotentials != null
						&& select_BGeneralButton.generalInfo != null) {
			if (select_BGeneralButton.resetMoney != 0) {
				dialog_reset.setDocTextButton2(Tools.replaceESC("重置消耗#s，确定要重置当前武将的所有潜能？",
								select_BGeneralButton.resetMoney
												+ LogicQueryInfoHandler.MONEY_NAME.get(3)),
								"是", "否", new TiButtonChick() {
									public boolean chick(TiWindow window, int buttonIndex) {
										if (buttonIndex == 0) {// 重置
											RoleRelatedMessageHandler.getInstance()
															.CM_Potential_Resetting(
																			select_BGeneralButton.battleGeneral.isMainGeneral(),
																			select_BGeneralButton.battleGeneral.generalID);
										}
										return true; // 是否关闭窗口
									}
								});
			}
		} else {
			InfoDialog.addInfoShowCenter("请选择一个武将！");
		}
	}

	private UpPotential[] upAttCount(MessageInputStream mis) {
		final int size = mis.readInt();
		UpPotential[] upPotentials = new UpPotential[size];
		for (int i = 0; i < size; i++) {
			UpPotential upPotential = upPotentials[i];
			upPotential.attributeType = mis.readByte();
			upPotential.level = mis.readInt();
			upPotential.addationValue = mis.readInt();
			upPotential.needQlValue = mis.readInt();
		}
		Arrays.sort(upPotentials);
		return upPotentials;
	}

	/**
	 * A result byte of 0 means success and is followed by the potential value and the same block
	 * as the info reply; any other value carries a message.
	 */
	public void SM_Potential_Resetting(MessageInputStream mis) {
		byte result = mis.readByte();
		if (result == 0) {
			if (select_BGeneralButton != null) {
				select_BGeneralButton.leftQlValue = mis.readInt();
				_SM_Potential_GetInfo(select_BGeneralButton, mis);
			}
			flushGeneralInfoDate(select_BGeneralButton);
		} else {
			String str = mis.readUTF();
			InfoDialog.addInfoShowCenter(str);
		}
	}

	/** 激发潜能 */
	private void CM_UPGRATE_POTENTIAL_VALUE(final int index, final int count, String info) {
		// info overrides the tier's server tip, and the only caller passes count 1 and null. The
		// listener reads select_BGeneralButton when Yes is pressed, not when the dialog opens.
		if (select_BGeneralButton != null && select_BGeneralButton.upPotentials != null
						&& select_BGeneralButton.generalInfo != null) {
			final String s = (info != null) ? info : select_BGeneralButton.tip[index];
			dialog_OKDialog[index].show("温馨提示", s, new OKDialog.OKDialogListener() {
				public void onClickYes(OKDialog g) {
					RoleRelatedMessageHandler.getInstance().CM_UPGRATE_POTENTIAL_VALUE(
									select_BGeneralButton.battleGeneral.isMainGeneral(),
									select_BGeneralButton.battleGeneral.generalID,
									buttonType_potentialType[index], count);
				}

				public void onClickNo(OKDialog g) {
				}

				public void onClickCancle(OKDialog g) {
				}
			});
		} else {
			InfoDialog.addInfoShowCenter("请选择一个武将！");
		}
	}

	/**
	 * Only the silver count and potential value change here; rows and attributes stay as cached.
	 */
	public void SM_UPGRATE_POTENTIAL_VALUE(MessageInputStream mis) {
		boolean result = mis.readBoolean();
		if (result) {
			if (select_BGeneralButton != null) {
				leftTimes = mis.readInt();
				select_BGeneralButton.leftQlValue = mis.readInt();
			}
			flushGeneralInfoDate(select_BGeneralButton);
		} else {
			String str = mis.readUTF();
			InfoDialog.addInfoShowCenter(str);
		}
	}

	/** 添加属性 */
	private void CM_Potential_Update(UpPotential select_UpPotential) {
		// The row is remembered first, so SM_Potential_Update can write into it. A needQlValue of
		// -1 is treated as capped and shows a message instead of opening the add window.
		this.select_UpPotential = select_UpPotential;
		if (select_UpPotential != null) {
			if (select_BGeneralButton != null && select_BGeneralButton.generalInfo != null) {
				if (select_UpPotential.needQlValue != -1) {
					generalAttWin.showGeneralAttWin(select_BGeneralButton.battleGeneral.name,
									LogicQueryInfoHandler.ATTRIBUTE_NAME
													.get(select_UpPotential.attributeType),
									select_BGeneralButton.battleGeneral.isMainGeneral(),
									select_BGeneralButton.battleGeneral.generalID,
									select_UpPotential.attributeType);
				} else {
					InfoDialog.addInfoShowCenter("当前潜力发挥至极，无法继续提升！");
				}
			} else {
				InfoDialog.addInfoShowCenter("请选择一个武将！");
			}
		} else {
			InfoDialog.addInfoShowCenter(Tools.replaceESC("请选择一个#s！", "潜能"));
		}
	}

	/**
	 * The row targeted by the last add request, updated in place by SM_Potential_Update.
	 */
	private UpPotential select_UpPotential;

	/**
	 * Result byte 0 means success and carries reset cost, potential value, the row's new level,
	 * bonus and next cost, then a full attribute block. The flush rebuilds the rows, so the edited
	 * row shows its new text.
	 */
	public void SM_Potential_Update(MessageInputStream mis) {
		final byte result = mis.readByte();
		if (result == 0) {
			if (select_BGeneralButton != null && select_BGeneralButton.generalInfo != null
							&& select_UpPotential != null) {
				select_BGeneralButton.resetMoney = mis.readInt(); // 重置消耗
				select_BGeneralButton.leftQlValue = mis.readInt();
				select_UpPotential.level = mis.readInt();
				select_UpPotential.addationValue = mis.readInt();
				select_UpPotential.needQlValue = mis.readInt();
				GameHandler.generalInfoWindow.common_SM_PUSH_GENERAL_ATTRIBUTES(
								select_BGeneralButton.generalInfo, mis);
			}
			flushGeneralInfoDate(select_BGeneralButton); // 刷新
		} else {
			String str = mis.readUTF();
			InfoDialog.addInfoShowCenter(str);
		}
	}

	/** 潜能传承 */
	private void CM_SYNC_DEVOLVE_POTENTIAL() {
		// Both slots must hold a general before the request goes out, and the item radio chooses
		// between the two transfer kinds.
		BGeneralButton a = button_oldGeneral.getDBattleGeneral();
		BGeneralButton b = button_newGeneral.getDBattleGeneral();
		if (a == null || b == null || a.battleGeneral == null || b.battleGeneral == null) {
			InfoDialog.addInfoShowCenter("请选择一个武将！");
			return;
		} else {
			boolean isUseItem = button_itemTransfer.isSelect();
			RoleRelatedMessageHandler.getInstance().CM_SYNC_DEVOLVE_POTENTIAL(isUseItem,
							a.battleGeneral.isMainGeneral(), a.battleGeneral.generalID,
							b.battleGeneral.isMainGeneral(), b.battleGeneral.generalID);
		}
	}

	/**
	 * With either slot empty the reply is not read. On success the source gets its new value plus
	 * a full reload, while the target only gets its potential value.
	 */
	public void SM_SYNC_DEVOLVE_POTENTIAL(MessageInputStream mis) {
		BGeneralButton a = button_oldGeneral.getDBattleGeneral();
		BGeneralButton b = button_newGeneral.getDBattleGeneral();
		if (a == null || b == null) {
			return;
		} else {
			boolean result = mis.readBoolean();
			if (result) {
				a.leftQlValue = mis.readInt();
				_SM_Potential_GetInfo(a, mis);
				b.leftQlValue = mis.readInt();
			} else {
				String str = mis.readUTF();
				InfoDialog.addInfoShowCenter(str);
			}
		}
	}

	public void onTouchUp(Component c, MotionEvent e) {
		// While the transfer panel is open, close returns to normal view and reloads the selected
		// general instead of closing the window.
		if (button_close.equals(c)) {
			if (part_transfer.isVisible()) {
				CM_Potential_GetInfo();
				part_attPart.setVisible(true);
				scroller_potential.setVisible(true);
				part_transfer.setVisible(false);
			} else {
				show(false);
			}
		} else if (button_move == c) {
			// Entering transfer mode empties both slots, so the next general taps fill them
			// afresh.
			button_oldGeneral.setDBattleGeneral(null);
			button_newGeneral.setDBattleGeneral(null);
			part_attPart.setVisible(false);
			scroller_potential.setVisible(false);
			part_transfer.setVisible(true);
		} else if (button_reset == c) {
			CM_Potential_Resetting();
			return;
		} else if (button_transferCancel == c) {
			CM_Potential_GetInfo();
			part_attPart.setVisible(true);
			scroller_potential.setVisible(true);
			part_transfer.setVisible(false);
		} else if (button_transfer == c) {
			CM_SYNC_DEVOLVE_POTENTIAL();
		} else if (button_oldGeneral == c) {
			button_oldGeneral.setDBattleGeneral(null);
		} else if (button_newGeneral == c) {
			button_newGeneral.setDBattleGeneral(null);
		} else if (buttons_potentialType[potentialType_Index_玄级激发] == c) {
			if (select_BGeneralButton == null) {
				InfoDialog.addInfoShowCenter("请选择一个武将！");
			} else if (!part_transfer.isVisible()) {
				generalXuanWin.showGeneralXuanWin(select_BGeneralButton.battleGeneral.name,
								select_BGeneralButton.battleGeneral.isMainGeneral(),
								select_BGeneralButton.battleGeneral.generalID);
			} else {
				InfoDialog.addInfoShowCenter("正在武将传承中，无法激发潜能！");
			}
		} else {
			// The remaining tiers stimulate once when not in transfer mode. After the break, the
			// checks below still run but match nothing, since c is a DefaultButton.
			for (int i = 0; i < buttons_potentialType.length; i++) {
				if (buttons_potentialType[i] == c && i != potentialType_Index_玄级激发) {
					if (!part_transfer.isVisible()) {
						CM_UPGRATE_POTENTIAL_VALUE(i, 1, null);
						return;
					} else {
						InfoDialog.addInfoShowCenter("正在武将传承中，无法激发潜能！");
						break;
					}
				}
			}
			{ // 选择武将
				// The exact class is compared, so subclasses of BGeneralButton do not count. In
				// transfer mode the first tap fills the source unless that general is already the
				// target, and later taps replace the target unless they hit the source. Either way
				// the tapped general becomes selected.
				Class clazz = c.getClass();
				if (clazz == BGeneralButton.class) {
					BGeneralButton bgb = (BGeneralButton) c;
					select_BGeneralButton = bgb;
					if (part_transfer.isVisible()) {
						if (button_oldGeneral.getDBattleGeneral() == null) {
							if (button_newGeneral.getDBattleGeneral() != bgb)
								button_oldGeneral.setDBattleGeneral(bgb);
						} else {
							if (button_oldGeneral.getDBattleGeneral() != bgb)
								button_newGeneral.setDBattleGeneral(bgb);
						}
					} else {
						CM_Potential_GetInfo();
					}
				}
			}
			{// 升级属性
				// A row's up button is recognised through its parent, which carries the
				// UpPotential to raise.
				final Component parent = c.getParent();
				if (parent instanceof PotentialButton) {
					PotentialButton pb = (PotentialButton) parent;
					if (pb.button_up == c)
						CM_Potential_Update(pb.upPotential);
				}
			}
		}
	}

	/**
	 * One potential row: a text on the left and a raise button on the right, as wide as the list
	 * and as tall as the button.
	 */
	class PotentialButton extends Part {
		PartText text_attribute = new PartText();
		ShowPngcNameButton button_up = new ShowPngcNameButton();
		final UpPotential upPotential;

		public PotentialButton(UpPotential upPotential) {
			this.upPotential = upPotential;
			button_up.setPngc(2613, 5376);
			// The hotspot is enlarged to twice the image width and 15 pixels taller than the
			// image.
			button_up.setSize(button_up.getWidth() * 2, button_up.getHeight() + 15);
			setSize(scroller_potential.getWidth(), button_up.getHeight());
			button_up.setPosition(width - button_up.getWidth(), (height - button_up.getHeight()) / 2);
			add(button_up);
			add(text_attribute);
			setTextAttribute(upPotential);
		}

		/**
		 * The text is the attribute name, then the level, then a label, then the bonus, centred
		 * vertically in the row.
		 */
		final void setTextAttribute(UpPotential upPotential) {
			String name = LogicQueryInfoHandler.ATTRIBUTE_NAME.get(upPotential.attributeType);
			text_attribute.setText(name + upPotential.level + "级：" + upPotential.addationValue);
			text_attribute.setPosition(0, (height - text_attribute.getHeight()) / 2);
		}
	}

	/**
	 * Clearing the lists and slots drops every cached button, so the next opening reloads from the
	 * server; the background image is released and the map UI is shown again.
	 */
	public void close() {
		scroller_potential.removeAll();
		button_oldGeneral.setDBattleGeneral(null);
		button_newGeneral.setDBattleGeneral(null);
		part_general.removeAll();
		ResManager3.releasePngc(4334);
		GameHandler.gameMapUi.setVisible(true);
	}
}
