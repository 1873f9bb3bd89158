/*
 * A full-screen activity window with three tab buttons. Each tab carries a function ID (234, 203
 * or 100), and each ID has its own content panel: good activities, daily activities, or the
 * announcement scroller borrowed from GameHandler.announcementWindow. The first show(short) builds
 * the tabs lazily, and later calls only reselect a tab. Choosing a tab, whether by show(short) or
 * by a touch, goes through setSelectMenuPanel, which places the matching panel into the selected
 * tab's content part and refreshes or requests its data. Server entry data arrives through
 * SM_ENTRYS, which passes it on to the good-activities panel.
 */
package com.solnonia.csdn;

import com.solnonia.message.GameHandler;
import com.solnonia.tool.TabButton;
import com.solnonia.tool.Tools;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartTab;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

public class ActivityWindow extends Window {

	private static final String[] menus = { "精彩活动", "日常活动", "更新公告" };

	/**
	 * Parallel to menus by index: the tab labelled menus[i] gets function ID ids[i].
	 */
	private static final short[] ids = { 234, 203, 100 };

	Menu selectMenu;

	PartTab tab = new PartTab();
	DailyActivePane dailyActivePane = new DailyActivePane();
	GoodActivitiesPanel goodActivitiesPanel = new GoodActivitiesPanel();
	/**
	 * Set after the first initMenu call, so the tabs are built once and later shows only switch
	 * tabs.
	 */
	private boolean createMenu;
	/**
	 * 窗口展示之前要显示的功能
	 */
	short showFunctionID;

	public ActivityWindow() {
		setSize(800, 480);
		setPositionCenter();
		add(tab);
	}

	/**
	 * The ID is stored before initMenu runs because initMenu ends by calling
	 * show_(showFunctionID).
	 */
	public void show(short functionID) {
		showFunctionID = functionID;
		if (!createMenu) {
			initMenu();
			createMenu = true;
		} else {
			show_(functionID);
		}
	}

	private void show_(short functionID) {
		// Finds the tab whose button has this ID and selects it. An ID with no tab leaves the
		// current selection and panel unchanged, but the window is still shown.
		for (int i = 0; i < tab.getComponentCount(); i++) {
			Menu m = (Menu) tab.getTab(i).button;
			if (m.functionID == functionID) {
				tab.setSelectTab(m.tabIndex, true);
				selectMenu = m;
				setSelectMenuPanel(functionID);
				break;
			}
		}
		if (!super.isVisible()) {
			super.show(true);
		}
	}

	/**
	 * Each case first places its panel into the selected tab's part. Announcements re-request data
	 * every time and daily activities rebuild from cached data. Good activities request entries
	 * only until a reply has set requestEntrys, which close() clears again.
	 */
	private void setSelectMenuPanel(short functionID) {
		switch (functionID) {
		case 100:
			selectPanelAddCom(GameHandler.announcementWindow.partScroller);
			GameHandler.announcementWindow.CM_PUSH_UPDATA_ANNOUNCEMNET();
			break;
		case 203:
			selectPanelAddCom(dailyActivePane);
			dailyActivePane.fill();
			break;
		case 234:
			selectPanelAddCom(goodActivitiesPanel);
			if (!goodActivitiesPanel.requestEntrys) {
				goodActivitiesPanel.CM_ENTRYS();
			}
			break;
		}
	}

	/**
	 * Opening with no remembered ID defaults to 234, the first tab; otherwise the last chosen tab
	 * is reopened. Hiding bypasses tab logic.
	 */
	public void show(boolean show) {
		if (show) {
			if (showFunctionID == 0) {
				show((short) 234);
			} else {
				show(showFunctionID);
			}
		} else {
			super.show(show);
		}
	}

	/**
	 * Clearing the flag makes the next opening of the good-activities tab send a fresh entry
	 * request.
	 */
	public void close() {
		goodActivitiesPanel.requestEntrys = false;
	}

	public void onTouchUp(Component c, MotionEvent e) {
		// The close-area test runs before the component checks, so a touch there closes the window
		// whatever component was hit.
		if (Tools.inWindowCloseRect(e, this, 80)) {
			show(false);
		} else if (c instanceof Menu) {
			// Touching the already selected tab does nothing, which avoids re-adding its panel and
			// re-sending requests.
			if (selectMenu != c) {
				selectMenu = (Menu) c;
				showFunctionID = selectMenu.functionID;
				setSelectMenuPanel(selectMenu.functionID);
			}
		} else if (goodActivitiesPanel.onTouchUp(c, e)) {
		}
	}

	public void SM_ENTRYS(MessageInputStream mis) {
		goodActivitiesPanel.SM_ENTRYS(mis);
	}

	/**
	 * A panel is added to the selected tab's part only if it is not already there. It is then
	 * always stretched to fill that part at (0,0), so a panel that moves between tabs is resized
	 * each time.
	 */
	public void selectPanelAddCom(Component c) {
		Component tabComponent = tab.getSelectTab().component;
		if (tabComponent.indexOf(c) == -1) {
			tabComponent.add(c);
		}
		c.setSize(tabComponent.getWidth(), tabComponent.getHeight());
		c.setPosition(0, 0);
	}

	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		super.paintComponent(g, showx, showy, frame);
		ResManager.getInstance().getPngc(3045).paint(g, showx, showy, 0);
		Tools.drawWindowTitle(g, "活动", this);
	}

	public void paintMenuBlacckGround(Graphics g, int showx, int showy,
			int width, int height) {
		Pngc p = ResManager3.getPngc(4661, true);
		p.fill3x3(g, showx, showy, width, height);
	}

	/**
	 * Tab button i is placed at x = (width + 20) * i + 150, y = 20. If a button were 100 wide, the
	 * three buttons would sit at x = 150, 270 and 390. Each tab's content part is 773x375 at
	 * (13,80).
	 */
	private void initMenu() {
		tab.removeAll();
		for (int i = 0; i < menus.length; i++) {
			Menu m = new Menu(ids[i], menus[i], i);
			Component c = new Part();
			tab.addTab(m, c);
			m.setPosition((m.getWidth() + 20) * i + 150, 20);
			c.setSize(773, 375);
			c.setPosition(13, 80);
		}
		show_(showFunctionID);
	}

	/**
	 * A tab button that remembers the function ID it opens and its own tab index, so show_ can
	 * select the tab from an ID.
	 */
	final static class Menu extends TabButton {
		/**
		 * @param functionID
		 *            菜单按钮引导到的功能ID
		 * @param text
		 *            菜单按钮名
		 */
		Menu(short functionID, String text, int tabIndex) {
			super(text);
			this.functionID = functionID;
			this.tabIndex = tabIndex;
		}

		final short functionID;

		final int tabIndex;

	}

	@Override
	public void init() {
	}

}
