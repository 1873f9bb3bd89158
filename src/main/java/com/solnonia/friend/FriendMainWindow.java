/*
 * Runs the friends screen: a cell loaded in init supplies the name field and the delete and close
 * buttons, and tab buttons are built for the relation types in RELATIONS. Choosing a tab, through
 * show(int), setMenu or a touch, goes through change and changePanel, which put either
 * friendListPane (friends and blacklist) or masterPane (master and apprentice) into the cell. The
 * add button sends a friend request for the selected tab's type or a master request on the master
 * tab. init must run before show(int) or changePanel, because cell, edit and menus are only set up
 * there. close releases this screen's images and shows the map UI and GameHandler.instance again.
 */
package com.solnonia.friend;

import com.solnonia.InfoDialog;
import com.solnonia.message.GameHandler;
import com.solnonia.net.message.LogicRelationMessageHandler;
import com.solnonia.tool.CheckString;
import com.solnonia.tool.DefaultButton;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.part.Button;
import com.cyvolia.kvm.engine.part.ButtonGroup;
import com.cyvolia.kvm.engine.part.Cell;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.part.PartEditText;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.platform.MotionEvent;

import java.util.ArrayList;

public class FriendMainWindow extends Window {

	static final int SHOW_SUNCLASS_W = 674, SHOW_SUNCLASS_H = 250,
			SHOW_SUNCLASS_X = 60, SHOW_SUNCLASS_Y = 175;

	/**
	 * Tab order is friends, master and apprentice, then blacklist; index 0 and index 1 are the
	 * tabs that lookType values 170 and 180 select.
	 */
	static final byte[] RELATIONS = new byte[] {
			1,
			3,
			2
	};

	/**
	 * Loaded once in init and reused on later inits, with only initRes run again.
	 */
	Cell cell = null;
	PartEditText edit;
	PartButton deleteButton;// 删除当前写的字符串,
	PartButton closeButton;
	String findName;// 查询的名字
	DefaultButton fButton = new DefaultButton();// 查找按钮
	DefaultButton recommendButton = new DefaultButton();// 推荐按钮
	ButtonGroup buttonGroup = new ButtonGroup();// 按钮选择组

	/**
	 * 170 selects the first tab and 180 the second; any other value falls back to the first tab.
	 */
	public int lookType;// 查看好友的页面， 默认是好友页面
	
	ArrayList<FriendMenu> menus = new ArrayList<FriendMenu>(3);
	FriendMenu selectFriendMenu;
 
	public FriendListPane friendListPane = new FriendListPane();// 好友列表
	public ShowFriendsWindow showFriendsWindow = new ShowFriendsWindow();// 查看好友
	public LookFriend lookFriend = new LookFriend();// 查看好友时的好友菜单
	public SaveAddPeople saveAddPeople = new SaveAddPeople();// 加为好友
	public MasterPane masterPane;// 师徒关系
	public MasterShowWindow masterShowWindow = new MasterShowWindow();

	public FriendMainWindow() {
		friendListPane.setPosition(SHOW_SUNCLASS_X, SHOW_SUNCLASS_Y);
		friendListPane.setSize(SHOW_SUNCLASS_W, SHOW_SUNCLASS_H);
		masterPane = new MasterPane();
		masterPane.setSize(SHOW_SUNCLASS_W, SHOW_SUNCLASS_H);
		masterPane.setPosition(SHOW_SUNCLASS_X, SHOW_SUNCLASS_Y);
	}

	public void setEditValue(String vaule) {
		edit.setValue(vaule);
	}


	/**
	 * Calls super.show and then reapplies the remembered tab, so reopening the window restores the
	 * last selected page.
	 */
	@Override
	public void show(boolean show)
	{
		super.show(show);
		if(show)
		{
			show(lookType);
		}
	}
	/**
	 * 显示
	 */
	public void show( int lookType ) {
			super.show(true);
		// Does nothing when the menus have not been built yet, that is, before init has run
		// addMenus.
		if(!CheckString.listIsNull(menus)){
			this.lookType = lookType;
			if (visible) {
				switch (this.lookType) {
				case 170:
					selectFriendMenu = menus.get(0);
					break;
				case 180:
					selectFriendMenu = menus.get(1);
					break;
				default:
					selectFriendMenu = menus.get(0);
				}
				change( selectFriendMenu );
			}
		}
	}

	public void setMenu(byte relationType) {
		for (int i = 0; i < menus.size(); i++) {
			FriendMenu fm = menus.get(i);
			if (fm.getRelationType() == relationType) {
				change(fm);
				break;
			}
		}
	}
	
	/**
	 * Only the first two tabs update lookType, so picking the blacklist tab keeps the previous 170
	 * or 180 and the next reopen returns to that tab.
	 */
	private void change(FriendMenu fm) {
		if (fm != null) {
			if (fm == menus.get(0)) {
				lookType = 170;
			} else if (fm == menus.get(1)) {
				lookType = 180;
			} 
			fm.getButton().setSelect(true);
			changePanel(fm.getRelationType());
		}
	}

	/**
	 * On the master tab the list pane is swapped out for masterPane and the recommend button is
	 * added; any other type clears the name field, removes the master parts and reloads the list
	 * pane, rebuilding its rows and possibly sending a list request.
	 */
	private void changePanel(byte relationType) {
		if (relationType == 3) {
			cell.remove(friendListPane);
			cell.add(masterPane);
			addRecommendButton();
			masterPane.open();
		} else {
			edit.setValue("");
			cell.remove(recommendButton);
			cell.remove(masterPane);
			cell.add(friendListPane);
			friendListPane.open(relationType, true);
		}
	}

	/**
	 * Drops the last character of findName and writes the rest back, so "abc" becomes "ab"; a
	 * single character resets findName to null and empties the field.
	 */
	private void deleteEditValue() {
		if (CheckString.stringIsNull(findName)) {
			InfoDialog.addInfoShowCenter("你没有输入文字");
		} else {
			if (findName.length() == 1) {
				findName = null;
				edit.setValue("");
			} else {
				findName = findName.substring(0, (findName.length() - 1));
				edit.setValue(findName);
			}
		}
	}

	/**
	 * 加入好友
	 */
	private void addRelationMember() {
		// The request uses the selected tab's relation type, so it goes out as a friend request on
		// the friends tab and as a blacklist request on the blacklist tab.
		if (CheckString.stringIsNull(findName)) {
			InfoDialog.addInfoShowCenter("你还没有输入名字!");
		} else {
			LogicRelationMessageHandler.mInstance.addFriend(
					selectFriendMenu.getRelationType(), findName);
		}
	}

	/**
	 * A touch on any tab button makes it the selected menu and switches panels; returning true
	 * stops onTouchUp from handling the touch further.
	 */
	private boolean checkMenu(Component c) {
		for (int i = 0; i < menus.size(); i++) {
			FriendMenu fm = menus.get(i);
			if (c == fm.getButton()) {
				selectFriendMenu = fm;
				change(selectFriendMenu);
				return true;
			}
		}
		return false;
	}

	@Override
	public void onTouchDown(Component c, MotionEvent e) {
		if (c == edit) {
			edit.setValue("");
		}
	}

	@Override
	public void onTouchUp(Component c, MotionEvent e) {

		if (checkMenu( c )) {
			return;
		}
		if (c == edit) {
			// 输入框的点击在 onTouchDown 中处理
		} else if (c == closeButton) {
			show(false);
		} else if (c == deleteButton) {
			findName = edit.getValue();
			deleteEditValue();
		} else if (c == fButton) {
			// On the master tab the field may still hold one of the two prompt texts, and these
			// are rejected like an empty name.
			if (selectFriendMenu.getRelationType() == 3) {
				String ed = edit.getValue();
				if (ed.equals("请输入师傅的名字:")
						|| ed.equals("请输入徒弟的名字:")) {
					InfoDialog.addInfoShowCenter("你还没有输入名字!");
				} else {
					findName = edit.getValue(); 
					if (findName == null || findName.length() <= 0) {
						InfoDialog.addInfoShowCenter("你还没有输入名字!");
					} else {
						masterPane.CM_Reation_Master_Append(findName);
					}
				}
			} else {
				findName = edit.getValue();
				addRelationMember();
			}
		} else if (c == recommendButton) {
			masterPane.CM_Reation_Master_Recommend();
		} else if (c == masterPane.removeRelationButton) {// 解除关系
			// getRemoveRelationRoleID returns -1 when no relation is chosen, so a warning is shown
			// instead of the confirmation.
			if (GameHandler.friendMainWindow.masterPane
					.getRemoveRelationRoleID() == -1) {
				InfoDialog.addInfoShowCenter("你还没有选择要与谁解除关系");
				return;
			}
			String name = GameHandler.friendMainWindow.masterPane
					.getHandRoleName();
			if (name != null && name.length() > 0) {
				masterShowWindow
						.showShipRelationWindow("您确定要与'"
								+ name
								+ "'解除关系吗?建立师徒关系后，师傅每天可收到徒弟贡献的体力和获得师德，徒弟可获得升级经验，加速升级。"
								+ "双方解除师徒关系需在24小时后才能建立新的师徒关系");
			}
		}
	}

	@Override
	public void close() {
		// Releases four image resources used by this screen and then shows the map UI that init
		// may have hidden.
		ResManager.getInstance().releasePngc(3330);
		ResManager.getInstance().releasePngc(4702);
		ResManager.getInstance().releasePngc(5344);
		ResManager.getInstance().releasePngc(2528);
		GameHandler.gameMapUi.setVisible(true);
		GameHandler.instance.show(true);
	}

	/**
	 * 查询信息界面， 添加 页面按钮
	 */
	private void addMenus() {
		// Reuses existing FriendMenu objects on repeat inits and creates one per RELATIONS entry
		// only the first time; x is (buttonWidth + 30) * i + 150, so 100-wide buttons sit at 150,
		// 280 and 410.
		for (int i = 0; i < RELATIONS.length; i++) {
			FriendMenu friendMenu;
			if (i < menus.size()) {
				friendMenu = menus.get(i);
			} else {
				friendMenu = new FriendMenu();
				friendMenu.setMenu(RELATIONS[i]);
				menus.add(friendMenu);
			}
			Button spnb = friendMenu.getButton();
			spnb.setPosition((spnb.getWidth() + 30) * i + 150, 15);
			// Joins the button group only while the group has fewer buttons than the index, so
			// repeated inits do not add a button twice; the cell check likewise avoids duplicate
			// children.
			if (i >= buttonGroup.size()) {
				spnb.setButtonGroup(buttonGroup);
			}
			if (cell.indexOf(spnb) == -1)
				cell.add(spnb);
		}
	}

	@Override
	public void init() {
		this.setSize(800, 480);
		if (cell == null) {
			cell = ResManager.getInstance().getCell(24);
			edit = (PartEditText) cell
					.findByID(20);
			deleteButton=(PartButton) cell
					.findByID(21);
			deleteButton.setSize(30, 30);
			closeButton=(PartButton) cell.findByID(3);
			closeButton.setSize(80, 80);
		} else {
			cell.initRes();
		}
		if (indexOf(cell) == -1) {
			this.add(cell);
			this.cell.setPosition(0, 0);
			this.setPositionCenter();
		}
		addMenus();
		if (cell.indexOf(fButton) == -1)
			addFindButton();

		// The map UI is hidden only when this 800x480 window is at least as large as Knight's
		// reported width and height.
		if (Knight.getWidth() <= getWidth() && Knight.getHeight() <= getHeight()) {
    		GameHandler.gameMapUi.setVisible(false);
		}

	}

	/**
	 * 添加加的按钮
	 */
	private void addFindButton() {
		fButton.setPngc(3704,
				2142);
		fButton.setText("添加");
		fButton.setPosition(450, 100);
		cell.add(fButton);
	}

	/**
	 * 添加推荐按钮
	 */
	private void addRecommendButton() {
		recommendButton.setPngc(3704,
				2142);
		recommendButton.setText("系统推荐");
		// Placed 50 pixels to the right of the add button; with a 120-wide add button its x is
		// 620.
		recommendButton.setPosition(450 + fButton.getWidth() + 50, 100);
		cell.add(recommendButton);
	}
}
