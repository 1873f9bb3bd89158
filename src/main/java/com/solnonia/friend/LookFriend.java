/*
 * Builds the pop-up action menus for a player. show lists actions for the row selected in the
 * friends pane, and showRoleOperateMenus lists them for any given role. Each handler finds the
 * action by comparing the touched button's text with the label arrays, so each label is also the
 * key for its action. Closing the menu deselects the selected row and, when the friends window is
 * visible, the master pane's selected button.
 */
package com.solnonia.friend;

import com.solnonia.TitleMenuWindow;
import com.solnonia.core.TiButtonChick;
import com.solnonia.core.TiWindow;
import com.solnonia.mail.MailMessageHandler;
import com.solnonia.message.GameHandler;
import com.solnonia.model.DevelopRole;
import com.solnonia.model.Role;
import com.solnonia.net.message.LogicRelationMessageHandler;
import com.solnonia.tool.CheckString;
import com.solnonia.tool.DefaultButton;
import com.solnonia.ui.Popularity;
import com.cyvolia.kvm.engine.event.TouchAdapter;
import com.cyvolia.kvm.engine.event.TouchListener;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.platform.MotionEvent;

public class LookFriend implements TitleMenuWindow.CloseListener {
	private static final String[] name1 = { "送花", "查看信息", "私密聊天", "发送邮件",
			"建立师徒", "删除好友", "加入黑名单" };
	/**
	 * The blacklist menu reuses the flower and mail labels from name1, so the listener handles
	 * those through its name1 comparisons.
	 */
	private static final String[] name2 = { "送花", "发送邮件", "扔鸡蛋" };
	private static final String[] names = { "加为好友", "查看信息", "私密聊天", "发送邮件", "送花",
			"扔鸡蛋" };
	
	private Role lookRole;
	private TitleMenuWindow titleMenuWindow = new TitleMenuWindow();// 菜单栏的类

	public LookFriend() {
		titleMenuWindow.addCloseListener(this);
	}

	/**
	 * Stays -1 until a delete is confirmed, then holds 1, the friend type, which goes into the
	 * delete request.
	 */
	public byte deleteRelationType = -1;

	public void show() {
		RelationButton rb = GameHandler.friendMainWindow.friendListPane.selectRelationButton;
		if (rb != null) {
			byte realtionType = rb.getFriendRole().relationType;
			String name = rb.getFriendRole().roleName;
			// Friend rows (type 1) get the full menu and blacklist rows (type 2) the short one;
			// any other type shows no menu.
			switch (realtionType) {
			case 1:
				titleMenuWindow.show(name, name1, listener);
				break;
			case 2:
				titleMenuWindow.show(name, name2, listener);
			}
		}
	}

	public final TouchAdapter listener = new TouchAdapter() {
		
		@Override
		public void onTouchUp(Component c, MotionEvent e) {// 操作按钮时间处理
			// The cast assumes TitleMenuWindow passes DefaultButton instances for its entries.
			DefaultButton db = (DefaultButton) c;
			db.setSelect(false);
			RelationButton rb = GameHandler.friendMainWindow.friendListPane.selectRelationButton;
			if (rb != null) {
				if (db.getText().equals(name2[2])) {// 扔鸡蛋
					Popularity.getPopularity
							.give(rb.getFriendRole().roleId, false);
				} else if (db.getText().equals(name1[0])) {// 送花
					Popularity.getPopularity
							.give(rb.getFriendRole().roleId, true);
				} else if (db.getText().equals(name1[5])) {//删除好友
					// Deletion is only sent after confirmation, when button index 0 is pressed,
					// but the menu is hidden and the row deselected right away, before the answer.
					TiWindow ti = new TiWindow();
					ti.setDocTextOkAndNo("真的要删除"+rb.getFriendRole().roleName+"吗?",
							new TiButtonChick() {
						
						@Override
						public boolean chick(TiWindow window, int buttonIndex) {
							if(buttonIndex == 0){
								deleteRelationType = 1;
								LogicRelationMessageHandler.mInstance.CM_Reation_Message_Delete(deleteRelationType, rb.getFriendRole().roleId);
							}
							return true;
						}
					});
					ti.showCenter();
				}else if(db.getText().equals(name1[6])){// 加入黑名单
					// Blacklisting reuses addFriend with type 2, the same request the window's add
					// button sends on the blacklist tab.
					LogicRelationMessageHandler.mInstance.addFriend((byte) 2, 
							rb.getFriendRole().roleName);
				} else if (db.getText().equals(name1[1])) {// 查看信息
					GameHandler.generalInfoWindow.show(rb.getFriendRole().roleId);
				} else if (db.getText().equals(name1[3])) {// 邮件
					MailMessageHandler.getMailWindow().show(true);
					
					MailMessageHandler.getMailWindow().setSendTargetName(rb.getFriendRole().roleName);
				} else if (db.getText().equals(name1[2])) {// 私聊
					GameHandler.chatWindow.show(rb.getFriendRole().roleId, 
							rb.getFriendRole().roleName);
				} 
				else if (db.getText().equals(name1[4])) {// 建立师徒关系
					GameHandler.friendMainWindow.masterPane.CM_Reation_Master_Append(rb.getFriendRole().roleName);					
				}
				titleMenuWindow.show(false);
				rb.setSelect(false);
			}
		}
	};

	@Override
	public void listenerClosed() {// 关闭框时候时间处理
		if (GameHandler.friendMainWindow.friendListPane.selectRelationButton != null) {
			GameHandler.friendMainWindow.friendListPane.selectRelationButton
					.setSelect(false);
		}
		if (GameHandler.friendMainWindow.isVisible()) {
			GameHandler.friendMainWindow.masterPane.setSelectButtonSelect(false);
		}
	}

	/**
	 * Handles the menu built by showRoleOperateMenus and acts on lookRole instead of the selected
	 * list row, so it works for players not in the list.
	 */
	private final TouchListener touchListener = new TouchAdapter() {// 按钮点击事件
		@Override
		public void onTouchUp(Component c, MotionEvent e) {
			DefaultButton db = (DefaultButton) c;
			db.setSelect(false);
			String name = db.getText();
			if (name.equals(names[0])) {// 加入好友
				LogicRelationMessageHandler.mInstance.addFriend((byte) 1, lookRole.roleName);
			} else if (name.equals(names[1])) {// 查看信息
				GameHandler.generalInfoWindow.show(lookRole.roleId);
			} else if (name.equals(names[2])) {// 私密聊天
				GameHandler.chatWindow.show(lookRole.roleId, 
						lookRole.roleName);
			} else if (name.equals(names[3])) {// 发送邮件
				MailMessageHandler.getMailWindow().show(true);
				
				MailMessageHandler.getMailWindow().setSendTargetName(lookRole.roleName);
			} else if (name.equals(names[4])) {// 送花
				Popularity.getPopularity.give(lookRole.roleId, true);
			} else if (name.equals(names[5])) {// 扔鸡蛋
				Popularity.getPopularity.give(lookRole.roleId, false);
			}
			titleMenuWindow.show(false);
		}
	};

	/**
	 * Rejects a null role with a NullPointerException before storing it as the target of later
	 * menu actions.
	 */
	public void showRoleOperateMenus(Role role) 
	{
		if (role == null) {
			throw new NullPointerException();
		}
		lookRole = role;
		titleMenuWindow.show(role.roleName, names, touchListener);
	}
	
	/**
	 * Builds a DevelopRole holding only the id and name, which are the only fields touchListener
	 * reads; a name that CheckString.stringIsNull rejects raises NullPointerException.
	 */
	public void showRoleOperateMenus(long roleId , String roleName) 
	{
		if (CheckString.stringIsNull(roleName )) {
			throw new NullPointerException();
		}
		lookRole = new DevelopRole();
		lookRole.roleId = roleId;
		lookRole.roleName = roleName;
		titleMenuWindow.show(lookRole.roleName, names, touchListener);
	}
}
