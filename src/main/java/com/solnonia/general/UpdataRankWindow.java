/*
 * Shows a rank-upgrade window: a scrolling list of named ranks, a left panel with the role's
 * current rank and a right panel with the selected rank. init builds the layout once and selects
 * the rank above the current one. updateComponent then calls updateRank every frame, which redraws
 * both panels only when nowRankAttribute no longer matches RoleRankAttribute. The upgrade button
 * sends a throttled request, SM_Role_UpdataRankAttribute applies the reply by moving
 * RoleRankAttribute up one level, and hiding the window after a success asks the general info
 * window to query attributes again.
 */
package com.solnonia.general;

import com.solnonia.InfoDialog;
import com.solnonia.function.newfunction.HandFunction;
import com.solnonia.message.GameHandler;
import com.solnonia.model.GTime;
import com.solnonia.model.RankAttribute;
import com.solnonia.model.Role;
import com.solnonia.net.message.LogicQueryInfoHandler;
import com.solnonia.tool.GuideButton;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.part.ButtonGroup;
import com.cyvolia.kvm.engine.part.Cell;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;

import java.util.List;

public class UpdataRankWindow extends Window {

	private static final int titleName_ch = 290;
	private static final int titleName_cw = 160;
	private static final int titleName_cx = 570;
	private static final int titleName_cy = 115;

	/**
	 * Guards the one-time layout work in init, so reopening the window reuses the same cell and
	 * list entries instead of adding them again.
	 */
	private boolean first = true;
	/**
	 * Rank the role holds now; compared by reference with nowRankAttribute to decide when the
	 * panels are redrawn.
	 */
	private RankAttribute RoleRankAttribute;
	/**
	 * Last rank drawn in the left panel; set to null at the end of init so the next updateRank
	 * always redraws.
	 */
	private RankAttribute nowRankAttribute = null;
	/**
	 * Rank shown in the right panel; its level minus the role's level decides the button label and
	 * what the upgrade button does.
	 */
	private RankAttribute selectRankAttribute = null;
	private RankAttribute nextRankAttribute;
	/**
	 * Set after a successful upgrade and consumed by show(false) to trigger one attribute
	 * re-query.
	 */
	private boolean isRequest_SM_Role_QueryAttribute;
	private Cell cell_updataRank;
	private int ListSubHeight;
	private PartButton button_close;
	private PartButton button_moveUp, button_moveDown; // 上移下移
	private PartScroller partList = new PartScroller();
	private PartScroller leftInfoList = new PartScroller();
	private PartScroller rightInfoList = new PartScroller();
	private GuideButton button_UpdataRank = new GuideButton("升级", true);
	/**
	 * Cooldown for upgrade requests; a request goes out only while it reads zero.
	 */
	private GTime upDateRankLevelTime = new GTime();

	public UpdataRankWindow() {
	}

	public void init() {
		super.init();

		if (first) {
			// Cell 17 supplies the background and the numbered text and button parts looked up by
			// findByID below.
			cell_updataRank = ResManager.getInstance().getCell(17);
			setSize(cell_updataRank.getWidth(), cell_updataRank.getHeight());

			partList.setFocus(true);
			partList.setPosition(540, 85);
			partList.setSize(190, 360);
			cell_updataRank.add(partList);

			button_close = (PartButton) cell_updataRank.findByID(11);
			button_moveUp = (PartButton) cell_updataRank.findByID(39);
			button_moveDown = (PartButton) cell_updataRank.findByID(40);
			// The cell's own button 80 is hidden and the GuideButton takes its place at the same
			// position, so the guide effect can be shown on it.
			PartButton _button_UpdataRank = (PartButton) cell_updataRank.findByID(80);
			_button_UpdataRank.setVisible(false);
			button_UpdataRank.setPosition(_button_UpdataRank.getX(), _button_UpdataRank.getY());
			cell_updataRank.add(button_UpdataRank);

			add(cell_updataRank);

			leftInfoList.setPosition(90, 304);
			leftInfoList.setSize(160, 95);
			add(leftInfoList);

			rightInfoList.setPosition(325, 304);
			rightInfoList.setSize(160, 95);
			add(rightInfoList);

			List<RankAttribute> rankListE = RankAttribute.rankAttributeList;
			// Index 0 is skipped and the loop stops at the first rank with an empty name, so only
			// the leading run of named ranks gets a list entry.
			for (int i = 1; i < rankListE.size(); i++) {
				RankAttribute ra = rankListE.get(i);
				if (ra.name.equals(""))
					break;
				RankList rankList = new RankList(ra, partList.getWidth() - 10);
				rankList.setFocus(true);
				if (rankList.getHeight() > ListSubHeight) ListSubHeight = rankList.getHeight();
				partList.add(rankList);
			}

			first = false;
		}
		isRequest_SM_Role_QueryAttribute = false;
		setPositionCenter();
		RoleRankAttribute = RankAttribute.getRankAttribute(Role.getNowRole().rankLevel);
		// If the role's rank is not found, nothing is selected here and the panels keep their
		// previous content.
		if (RoleRankAttribute != null) {
			// 如果是空 说明是满级
			nextRankAttribute = RankAttribute.getRankAttribute((byte) (RoleRankAttribute.rankLevel + 1));
			if (nextRankAttribute != null) {
				selectRankAttribute = nextRankAttribute;
			} else {
				// With no rank above, rank 1 is shown instead; e.g. a role at level 10 with no
				// level 11 gets rank 1, a difference of -9, so the label reads 查看爵位.
				selectRankAttribute = RankAttribute.getRankAttribute((byte) 1);
			}
			flushSelectRank(selectRankAttribute);
			for (int i = 0; i < partList.getComponentCount(); i++) {
				Component com = partList.getComponent(i);
				if (com instanceof RankList) {
					RankList rankList = (RankList) com;
					if (rankList.rankAttribute.rankLevel == selectRankAttribute.rankLevel) {
						// Scrolls the list so the matching entry sits at the top, then marks it
						// selected.
						partList.setTopxy(0, -com.getY());
						((PartButton) com).setSelect(true);
						break;
					}
				}
			}
		}
		partList.setScrollType(1);
		// One column with effectively unlimited rows, so entries stack vertically.
		partList.setRowCol(Short.MAX_VALUE, 1, 20, 20);

		nowRankAttribute = null;
		
	}

	void setUpdataRankEffect() {
		// Turns on the guide hint on the upgrade button; a successful upgrade reply turns the
		// effect off again.
		button_UpdataRank.setGuide(1, "点击升级爵位");
	}
	/**
	 * Rebuilds a stat panel from scratch: one line per stat above zero, labelled with
	 * ATTRIBUTE_NAME keys 1, 2, 3, 4, 19 and 18; e.g. strength 20 and hp 0 give only the strength
	 * line with +20.
	 */
	private void addRankInfo(PartScroller addList, RankAttribute rankAttribute) {
		addList.removeAll();
		if (rankAttribute.strength > 0) {
			PartText pt = new PartText();
			pt.setText(LogicQueryInfoHandler.ATTRIBUTE_NAME.get(1) + "+"
					+ (int) rankAttribute.strength);
			addList.add(pt);
		}
		if (rankAttribute.intellect > 0) {
			PartText pt = new PartText();
			pt.setText(LogicQueryInfoHandler.ATTRIBUTE_NAME.get(2) + "+"
					+ (int) rankAttribute.intellect);
			addList.add(pt);
		}
		if (rankAttribute.agility > 0) {
			PartText pt = new PartText();
			pt.setText(LogicQueryInfoHandler.ATTRIBUTE_NAME.get(3) + "+"
					+ (int) rankAttribute.agility);
			addList.add(pt);
		}
		if (rankAttribute.hp > 0) {
			PartText pt = new PartText();
			pt.setText(LogicQueryInfoHandler.ATTRIBUTE_NAME.get(4) + "+"
					+ (int) rankAttribute.hp);
			addList.add(pt);
		}
		if (rankAttribute.damageRate > 0) {
			PartText pt = new PartText();
			pt.setText(LogicQueryInfoHandler.ATTRIBUTE_NAME.get(19) + "+"
					+ (int)rankAttribute.damageRate);
			addList.add(pt);
		}
		if (rankAttribute.damageReduceRate > 0) {
			PartText pt = new PartText();
			pt.setText(LogicQueryInfoHandler.ATTRIBUTE_NAME.get(18) + "+"
					+ (int)rankAttribute.damageReduceRate);
			addList.add(pt);
		}
		addList.setScrollType(1);
		addList.setRowCol(Integer.MAX_VALUE, 1, 0, 0);
	}
	private static class RankList extends PartButton {

		/**
		 * Static, so every RankList entry in the window belongs to the same group.
		 */
		private static final ButtonGroup BUTTON_GROUP = new ButtonGroup();
		int fontcolor = 0;
		String name = null;
		final RankAttribute rankAttribute;

		public RankList(RankAttribute rankAttribute, int width) {
			super();
			this.rankAttribute = rankAttribute;
			setButtonType((byte) 2);
			setButton(3617, PartButton.SHOW_TYPE_WINDOW_SELECTED);
			setButtonGroup(BUTTON_GROUP);
			setSize(width, 50);

			// Colour and name are copied once here; assigning a new name to the rank object later
			// does not change the painted label.
			fontcolor = LogicQueryInfoHandler.COLOR_TYPE.get(rankAttribute.colorType).intValue();
			name = rankAttribute.name;
		}

		public void paintComponent(Graphics g, int showx, int showy, int frame) {
			// Alpha is forced to 255 while drawing and restored afterwards, so the entry is drawn
			// opaque whatever alpha the caller had set.
			int alpha = g.getAlpha();
			g.setAlpha(255);
			super.paintComponent(g, showx, showy, frame);
			g.setColor(fontcolor);
			g.setFont(Font.getSizeFont(22));
			g.drawString(name, width / 2 + showx, showy + 10, 1);
			g.setAlpha(alpha);
		}
	}

	private void updateRank() {
		if (nowRankAttribute != RoleRankAttribute) { // 这个地方和服务器交互之前默认将 升级请求发给了服务器 只是
			// 等到服务器那边回复过来之后变更了玩家的爵位这个地方再显示升级
			if (RoleRankAttribute != null) {
				// Recomputed from the current rank so that after an upgrade the selection moves to
				// the rank above the new one.
				nextRankAttribute = RankAttribute.getRankAttribute((byte) (RoleRankAttribute.rankLevel + 1));
				// IDs 110 to 115 are the left panel's fields in order: name, daily money, daily
				// chart soul, take limit, fight limit and max repute; index++ walks them.
				int index = 110;
				PartText uname = (PartText) cell_updataRank.findByID(index++);
				{
					uname.setText(RoleRankAttribute.name);
					// Centres the name on x=154 using its measured width.
					uname.setPosition(154 - uname.getWidth() / 2, 79);
					uname.fontColor = LogicQueryInfoHandler.COLOR_TYPE.get(RoleRankAttribute.colorType).intValue();
				}
				((PartText) cell_updataRank.findByID(index++)).setText("" + RoleRankAttribute.everyDayMoney);
				((PartText) cell_updataRank.findByID(index++)).setText("" + RoleRankAttribute.everyDayChartSoul);
				((PartText) cell_updataRank.findByID(index++))
						.setText("" + (int) RoleRankAttribute.mayTakeGeneralMax);
				((PartText) cell_updataRank.findByID(index++))
						.setText("" + (int) RoleRankAttribute.mayFightGeneralMax);
				((PartText) cell_updataRank.findByID(index++)).setText("" + RoleRankAttribute.maxRepute);
				addRankInfo(leftInfoList, RoleRankAttribute);
			}

			if (nextRankAttribute != null) {
				selectRankAttribute = nextRankAttribute;
				for (int i = 0; i < partList.getComponentCount(); i++) {
					Component com = partList.getComponent(i);
					if (com instanceof RankList) {
						RankList rankList = (RankList) com;
						if (rankList.rankAttribute.rankLevel == nextRankAttribute.rankLevel) {
							partList.setTopxy(0, -com.getY());
							((PartButton) com).setSelect(true);
							break;
						}
					}
				}
			}
			// With no next rank this passes null, so only the button label is refreshed, from the
			// previous selection.
			flushSelectRank(nextRankAttribute);
			// Recording the drawn rank stops the redraw from repeating every frame.
			nowRankAttribute = RoleRankAttribute;
		}
	}

	private void flushSelectRank(RankAttribute nextRankAttribute2) {
		if (nextRankAttribute2 != null) {
			// IDs 100 to 105 hold the same fields for the right panel, with the name centred on
			// x=403.
			int index = 100;
			PartText uname = (PartText) cell_updataRank.findByID(index++);
			{
				uname.setText(nextRankAttribute2.name);
				uname.setPosition(403 - uname.getWidth() / 2, 79);
				uname.fontColor = LogicQueryInfoHandler.COLOR_TYPE.get(nextRankAttribute2.colorType).intValue();
			}
			((PartText) cell_updataRank.findByID(index++)).setText("" + nextRankAttribute2.everyDayMoney);
			((PartText) cell_updataRank.findByID(index++)).setText("" + nextRankAttribute2.everyDayChartSoul);
			((PartText) cell_updataRank.findByID(index++)).setText("" + (int) nextRankAttribute2.mayTakeGeneralMax);
			// The fight limit carries a required-level note while the role is below maxlevel; e.g.
			// level 30 with maxlevel 40 shows the limit followed by (需要等级40).
			if (Role.getNowRole().level >= nextRankAttribute2.maxlevel)
				((PartText) cell_updataRank.findByID(index++)).setText("" + (int) nextRankAttribute2.mayFightGeneralMax);
			else
				((PartText) cell_updataRank.findByID(index++)).setText((int) nextRankAttribute2.mayFightGeneralMax
						+ "(需要等级" + nextRankAttribute2.maxlevel + ")");

			((PartText) cell_updataRank.findByID(index++)).setText("" + nextRankAttribute2.maxRepute);
			addRankInfo(rightInfoList, nextRankAttribute2);
		}
		// The label reads selectRankAttribute, not the argument, so callers set the selection
		// first; exactly one level above gives 升级爵位, anything else 查看爵位.
		if (selectRankAttribute.rankLevel - RoleRankAttribute.rankLevel == 1) {
			((PartText) cell_updataRank.findByID(117)).setText("升级爵位");
		}else{
			((PartText) cell_updataRank.findByID(117)).setText("查看爵位");
		}
	}

	public void CM_Role_UpdataRankAttribute() {
		// Taps while the cooldown runs are dropped; after sending, the timer is restarted with 2.
		if (upDateRankLevelTime.checkTimeIsZero()) {
			LogicQueryInfoHandler.mInstance.CM_Role_UpdataRankAttribute();
			upDateRankLevelTime.change(2);
		}
	}

	public void SM_Role_UpdataRankAttribute(MessageInputStream mis) {
		// Zero means success; any other value is followed by an error string that is shown as it
		// arrives.
		byte bool = mis.readByte();
		if (bool == 0) {
			// The new rank is the one above the current rank, so the next updateRank sees a new
			// reference and refreshes both panels.
			RoleRankAttribute = RankAttribute.getRankAttribute((byte) (RoleRankAttribute.rankLevel + 1));//受到消息先令当前等级升一级
			// Keeps the role's own rank level in step, so init after reopening starts from the new
			// rank.
			Role.getNowRole().rankLevel = RoleRankAttribute.rankLevel;
			isRequest_SM_Role_QueryAttribute = true;
			InfoDialog.addInfoShowCenter("升级爵位成功！");
			button_UpdataRank.setShowEffect(false);							//关闭引导
		} else {
			String error = mis.readUTF();
			InfoDialog.addInfoShowCenter(error);
		}
	}

	public void setVisible(boolean visible) {
		// Only opening is gated on function 214; hiding always goes through.
		if (visible && !HandFunction.INSTANCE.functionIsOpen((short) 214)) {
			InfoDialog.addInfoShowCenter("请升级或做任务开启系统！");
		} else {
			super.setVisible(visible);
		}
	}

	public void show(boolean show) {
		super.show(show);
		// Re-queries the viewed role once, when the window closes after a successful upgrade while
		// the general info window is showing; clearing the flag stops later closes from repeating
		// it.
		if (!show && GameHandler.generalInfoWindow.isVisible() && isRequest_SM_Role_QueryAttribute) {
			GameHandler.generalInfoWindow.CM_Role_QueryAttribute(GameHandler.generalInfoWindow.getViewRoleID(), true); // 重新发个查询
			isRequest_SM_Role_QueryAttribute = false;
		}
		// Clears the rank-upgrade hint in the general info window on both opening and closing.
		GameHandler.generalInfoWindow.setUpRankLevelEffect(false);
	}

	public void updateComponent(int time) {
		super.updateComponent(time);
		updateRank();
	}

	public void onTouchUp(Component com, MotionEvent e) {
		if (com == button_close) {
			show(false);
		} else if (com == button_moveUp || com == button_moveDown) {

		} else if (com == button_UpdataRank) {
			// Only a difference of exactly one sends a request; e.g. current 3 and selected 6 give
			// 3, which shows the no-skipping message.
			if (selectRankAttribute.rankLevel - RoleRankAttribute.rankLevel == 1) { // 只能升一级
				CM_Role_UpdataRankAttribute();
			} else if (selectRankAttribute.rankLevel - RoleRankAttribute.rankLevel == 0) {
				InfoDialog.addInfoShowCenter("你已经是这个爵位了！");
			} else if (selectRankAttribute.rankLevel - RoleRankAttribute.rankLevel < 1) {
				InfoDialog.addInfoShowCenter("你已经超越了这个爵位！");
			} else if (selectRankAttribute.rankLevel - RoleRankAttribute.rankLevel > 1) {
				InfoDialog.addInfoShowCenter("不能跨级升级爵位！");
			}
		} 
		else if (com instanceof RankList) {
			RankList rankList = (RankList) com;
			// Picking a list entry changes only the right panel and the label; the left panel and
			// the current rank stay as they are.
			selectRankAttribute = rankList.rankAttribute;
			flushSelectRank(rankList.rankAttribute);
		}
	}

	public void close() {
		// Frees resource 2444 and the cell's resources.
		ResManager.getInstance().releasePngcQ(2444);
		cell_updataRank.releaseRes();
	}
}
