/*
 * Shows a tabbed window whose menus come from the server. show(functionID) first requests the menu
 * list. SM_MENUS builds one tab per menu and calls show_, which selects the tab for that function
 * id and asks requestMenuEntry to load its content. requestMenuEntry picks the content by function
 * id: personal-goal entries, the daily strategy pane, the shared task pane, or a what-to-do
 * request. The SM_* replies fill the content of selsectMenu, so selsectMenu must be set before any
 * reply arrives. targetEntryEventType carries a jump target from jumpPersonalGoalsEntry through to
 * SM_TARGET_ENTRYS, which clears it.
 */
package com.solnonia.csdn.newcsdn.window;

import com.solnonia.DialogWindow;
import com.solnonia.InfoDialog;
import com.solnonia.csdn.DailyStrategyPane;
import com.solnonia.csdn.TaskAchievementPane;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.tool.Tools;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.part.PartTab;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

public class NewCsdn extends Window {
	
	public static final int paneX = 13;
	public static final int paneY = 80;
	public static final int paneW = 773;
	public static final int paneH = 375;
	
	public static final int SCROLL_WIDTH = 580;
	public static final int SCROLL_HEIGHT = 336;
	public static final int ONE_HEIGHT = 48;
	private boolean init;

	/**
	 * Each tab pairs a Menu button with an empty Part panel, and content panes are added into that
	 * panel.
	 */
	private PartTab tab = new PartTab<Menu, Component>();
	Menu selsectMenu;
	
	/**
	 * Nonzero only during a jump: show_ then clears the menu's version to force a reload, and
	 * SM_TARGET_ENTRYS selects the matching entry.
	 */
	private short targetEntryEventType;
	/**
	 * Remembers the last requested function id, so show(true) can reopen the same tab.
	 */
	private short showFunctionID;
	
	public NewCsdn() {
		setSize(800, 480);
		setPositionCenter();
		add(tab);
		//每日攻略
		dsp = new DailyStrategyPane();
		dsp.setSize(773, 375);
		//任务成就
		taskAchievementPane = new TaskAchievementPane();
		taskAchievementPane.setSize(773,375);
	}
	
	public void jumpPersonalGoalsEntry(short functionId,short eventType) {
		targetEntryEventType = eventType;
		show(functionId);
	}
	
	private Component getSelectPanel() {
		return tab.getSelectTab().component;
	}
 
	@Override
	public void init() {
	}

	/**
	 * Before the menus have loaded, this only stores the id and sends the menu request; SM_MENUS
	 * shows that id later.
	 */
	public void show(short functionID) {
		showFunctionID = functionID;
		if (!init) {
			CM_MENUS();
		} else {
			show_(showFunctionID);
		}
	}
	
	private void show_(short functionID) {
		
		// If no menu has this function id, nothing is selected or requested, but the window is
		// still shown.
		for (int i = 0; i < tab.getComponentCount(); i++) {
			Menu m = (Menu) tab.getTab(i).button;
			if (m.functionID == functionID) {
				selsectMenu = m;
				
				if (targetEntryEventType != 0) {
					selsectMenu.version.clear();
				}
				
				tab.setSelectTab(selsectMenu.tabIndex, true);
				requestMenuEntry(selsectMenu);
				break;
			}
		}
		// Calls the base show directly, so it does not re-enter this class's show(boolean), which
		// routes back here.
		super.show(true);
	}
	
	@Override
	public void show(boolean show) {
		if (show) {
			// With no id remembered, the window opens on function 228.
			if (showFunctionID == 0) {
				show((short)228);
			} else {
				show(showFunctionID);
			}
		} else {
			super.show(show);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onTouchUp(Component component, MotionEvent event) {
		if (Tools.inWindowCloseRect(event, this, 80)) {
			show(false);
			return;
		}
		
		// Tapping the tab already selected sends no new request. Other touches go first to
		// whatToDo, then to personalGoals, and stop at the first one that handles them.
		if (component instanceof Menu) {
			if (selsectMenu != component) {
				selsectMenu = (Menu) component;
				showFunctionID = selsectMenu.functionID;
				requestMenuEntry(selsectMenu);
			}
		} else if (selsectMenu == null) {
			// No tab is selected, so there is nothing to pass the touch to.
		} else if (selsectMenu.whatToDo.onTouchUp(component, event)) {
			
		} else if (selsectMenu.personalGoals.onTouchUp(component, event)) {
			
		}
	}
	/**
	 * 请求菜单下的条目
	 * @param m
	 */
	private void requestMenuEntry(Menu m) {
		// Returns early when the menu's version does not allow a new request.
		if (!m.version.pass()) {
			return;
		}
		
		switch (m.functionID) {
		
		case 228:
			CM_TARGET_ENTRYS();
			break;
		//每日攻略
		case 202:
			dsp.init();
			if(getSelectPanel().indexOf(dsp)==-1){
				getSelectPanel().add(dsp);
			}
			break;
			//任务
		case 204:
		// Cases 204, 206 and 207 fall through to 179, so all four share one task pane and pass
		// their own id to it.
		case 206:
		case 207:
			// 成就
		case 179:
			taskAchievementPane.showTaskPane(m.functionID);
			// The indexOf check keeps a shared pane from being added twice to the same tab panel.
			if(getSelectPanel().indexOf(taskAchievementPane)==-1){
				getSelectPanel().add(taskAchievementPane);
			}
			break;
		default:
			// isRequest stops a repeat request for this menu until close() clears the flag.
			if (!m.isRequest) {
				CM_WHAT_TODO(m.functionID);
			}
			break;
		}
	}
	
	@Override
	public void close() {
		// Clearing these flags makes the next opening request the what-to-do content and the daily
		// strategy members again.
		for (int i = 0; i < tab.getComponentCount(); i++) {
			Menu m = (Menu) tab.getTab(i).button;
			m.isRequest = false;
		}
		if(dsp.membersScrollPane!=null){
			dsp.membersScrollPane.setIsFirst(false);
			dsp.membersScrollPane.setRequested(false);
		}
	}
	
	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		super.paintComponent(g, showx, showy, frame);
		Pngc pn = ResManager.getInstance().getPngc(3045);
		pn.paint(g, showx, showy, 0);
	}
	
	/**
	 * 请求CSDN菜单
	 */
	public void CM_MENUS() {
		MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(12000);
		NetHandler.instance.sendMessageToGameServer(mos);
		DialogWindow.showWaitDialog();
	}
	
	/**
	 * 响应CSDN菜单
	 * @param mis
	 */
	public void SM_MENUS(MessageInputStream mis) {
		DialogWindow.closeWaitDialog();
		int size = mis.readInt();
		for (int i = 0; i < size; i++) {
			String name = mis.readUTF();
			short function = mis.readShort();
			Menu menu = new Menu(function, name, i);
			Component part = new Part();
			tab.addTab(menu, part);
			// With a menu width of 100, tab 0 sits at x=20 and tab 1 at x=140. The loop index also
			// becomes tabIndex, which show_ uses to select the tab.
			menu.setPosition((menu.getWidth() + 20) * i + 20,20);
			part.setSize(paneW, paneH);
			part.setPosition(paneX, paneY);
		}
		//显示菜单
		show_(showFunctionID);
		init = true;
	}
	
	/**
	 * 请求当前条目
	 */
	public void CM_TARGET_ENTRYS() {
		MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(12001);
		NetHandler.instance.sendMessageToGameServer(mos);
		DialogWindow.showWaitDialog();
	}
	
	/**
	 * 响应请求当前条目
	 * @param mis
	 */
	public void SM_TARGET_ENTRYS(MessageInputStream mis) {
		DialogWindow.closeWaitDialog();

		// The reply rebuilds the entries in the selected menu's personal goals, clearing the old
		// buttons and their group first.
		selsectMenu.personalGoals.nowEntryButton = null;
		selsectMenu.personalGoals.setInPanel(getSelectPanel());
		PartScroller scroller = selsectMenu.personalGoals.entryScroller;
		scroller.removeAll();
		selsectMenu.personalGoals.bg.removeAll();
		
		boolean hasbeenfound = false;
		
		if (GameHandler.targetWindow != null) {
			GameHandler.targetWindow.SM_TARGET_ENTRYS_INIT();
		}
		
		while (true) {
			short eventType = mis.readShort();
			// An eventType of -1 ends the entry list.
			if (eventType == -1) {
				break;
			}
			
			String title = mis.readUTF();
			String info = mis.readUTF();
			boolean isOk = mis.readBoolean();
			int level = mis.readShort();
			
			PersonalGoals.EntryButton eb = new PersonalGoals.EntryButton(scroller, title, info, isOk, eventType);
			scroller.add(eb);
			eb.setButtonGroup(selsectMenu.personalGoals.bg);
			
			// Remembers the entry matching the jump target, if one was set.
			if (eb.eventType == targetEntryEventType) {
				selsectMenu.personalGoals.nowEntryButton = eb;
				hasbeenfound = true;
			}
			
			if (GameHandler.targetWindow != null) {
				GameHandler.targetWindow.SM_TARGET_ENTRYS_SET(title, info, level, isOk);
			}
		}
		if (GameHandler.targetWindow != null) {
			GameHandler.targetWindow.SM_TARGET_ENTRYS_OVER();
		}
		
		if (scroller.getComponentCount() > 0) {
			
			// Selection order: the jump target, then the first entry whose isOk is set, then the
			// first entry. With no target and entries A (isOk false) and B (isOk true), B is
			// selected.
			if (!hasbeenfound) {
				for (int i = 0; i < scroller.getComponentCount(); i++) {
					PersonalGoals.EntryButton button = (PersonalGoals.EntryButton)scroller.getComponent(i);
					if (button.isOk) {
						selsectMenu.personalGoals.nowEntryButton = button;
						break;
					}
				}
			}
			
			if (selsectMenu.personalGoals.nowEntryButton == null) {
				selsectMenu.personalGoals.nowEntryButton = (PersonalGoals.EntryButton) scroller.getComponent(0);
			}
			selsectMenu.personalGoals.nowEntryButton.setSelect(true);
			
			
			selsectMenu.personalGoals.resetScroller();
			// Scrolls by the selected entry's y, so that entry sits at the top of the list.
			scroller.setTopxy(0, -selsectMenu.personalGoals.nowEntryButton.getY());
			
			CM_TARGET_REWARD(selsectMenu.personalGoals.nowEntryButton.eventType);
		}
		
		// Cleared so later entry loads do not reuse the jump target.
		targetEntryEventType = 0;
	}
	
	/**
	 * 请求奖励
	 * @param eventType
	 */
	public void CM_TARGET_REWARD(short eventType) {
		MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(12002);
		mos.writeShort(eventType);
		NetHandler.instance.sendMessageToGameServer(mos);
		DialogWindow.showWaitDialog();
	}

	/**
	 * 响应请求当前条目奖励
	 * @param mis
	 */
	public void SM_TARGET_REWARD(MessageInputStream mis) {
		DialogWindow.closeWaitDialog();
		
		String info = mis.readUTF();
		boolean isReward = mis.readBoolean();
		int size = mis.readInt();
		PersonalGoals.RewardItem items[] = new PersonalGoals.RewardItem[size];
		
		for (int i=0; i<size; i++) {
			int icon = mis.readInt();
			String sum = mis.readUTF();
			int id = mis.readInt();
			String name = null;
			String text = null;
			// Name and text are sent only when id is 0 or less; otherwise they stay null.
			if (id <= 0) {
				name = mis.readUTF();
				text = mis.readUTF();
			}
			PersonalGoals.RewardItem item = new PersonalGoals.RewardItem(icon, sum, id, name, text);
			items[i]=item;
		}
		PersonalGoals.EntryReward reward = new PersonalGoals.EntryReward(isReward, info, items);
		// The reward is attached to the current entry button, which must be the entry whose reward
		// was requested.
		selsectMenu.personalGoals.nowEntryButton.setReward(reward);
		selsectMenu.personalGoals.refreshRewardPanel(selsectMenu.personalGoals.nowEntryButton);
	}
	
	/**
	 * 请求新增功能导航
	 * @param functionID
	 */
	public void CM_WHAT_TODO(short functionID) {
		MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(12003);
		mos.writeShort(functionID);
		NetHandler.instance.sendMessageToGameServer(mos);
		DialogWindow.showWaitDialog();
	}

	/**
	 * 响应新增功能导航
	 * @param mis
	 */
	public void SM_WHAT_TODO(MessageInputStream mis) {
		DialogWindow.closeWaitDialog();
		
		byte ok = mis.readByte();
		
		// A byte of 0 means the navigation data follows. Any other value is followed by a message
		// that is shown centered.
		if (ok == 0) {
			releaseEntry();
			short size = mis.readShort();
			for (int i=0; i<size; i++) {
				
				String name = mis.readUTF();
				WhatToDo.Entry entry = new WhatToDo.Entry(name);
				selsectMenu.whatToDo.leftScrollerAddButton(entry);
				
				short entryCount = mis.readShort();
				for (int j = 0; j < entryCount; j++) {
					
					String title = mis.readUTF();
					// Each group gives its name and then a count of entries, and each entry
					// carries its own function id and texts.
					Short functionID = mis.readShort(); 
					int icon = mis.readInt();
					String buttonName = mis.readUTF();
					String info = mis.readUTF();
					String noOpenInfo = mis.readUTF();
					entry.buttons.add(new WhatToDo.Entry_Entry(buttonName, functionID, icon, title, info, noOpenInfo));
				}
			}
			flushEntry();
			selsectMenu.isRequest = true;
		} else {
			InfoDialog.addInfoShowCenter(mis.readUTF());
		}
	}
	
	private void releaseEntry() {
		// Moves the what-to-do view into the current tab's panel and empties both of its lists
		// before the new data is added.
		selsectMenu.whatToDo.setInParent(getSelectPanel());
		selsectMenu.whatToDo.releaseLeft();
		selsectMenu.whatToDo.releaseRight();
	}
	
	private void flushEntry() {
		selsectMenu.whatToDo.setLeftScrollerLayout();
		// Selects the first group and fills the right list with its entries.
		selsectMenu.whatToDo.leftGroup.setSelectIndex(0);
		selsectMenu.whatToDo.rightScrollerAddButton((WhatToDo.Entry) selsectMenu.whatToDo.leftGroup.get(0));
		selsectMenu.whatToDo.setRightScrollerLayout();
	}
	
	/**
	 * 请求领取奖励
	 * @param eventType
	 */
	public void CM_GET_REWARD(short eventType) {
		MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(12005);
		mos.writeShort(eventType);
		NetHandler.instance.sendMessageToGameServer(mos);
		DialogWindow.showWaitDialog();
	}

	/**
	 * 响应领取奖励
	 */
	public void SM_GET_REWARD() {
		selsectMenu.personalGoals.removeGetReward(selsectMenu.personalGoals.nowEntryButton);
	}
	
	//每日攻略
	public DailyStrategyPane dsp;
	//任务成就
	public TaskAchievementPane taskAchievementPane;
}
