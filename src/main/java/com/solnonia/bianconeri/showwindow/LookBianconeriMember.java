/*
 * Opens a titled menu of actions for the member selected in the group member list, with the items
 * chosen by the current role's own position, and carries out the touched item. Some actions run at
 * once (info window, friend request, mail window, some position changes), while others first ask
 * through the shared PublicData.tiWindow and send the request only on button index 0. After any
 * item the selection is cleared and the menu hidden. Closing the menu runs listenerClosed, which
 * also clears the selection and empties the menu.
 */
package com.solnonia.bianconeri.showwindow;

import com.solnonia.TitleMenuWindow;
import com.solnonia.bianconeri.model.BianconeriMemberButton;
import com.solnonia.core.PublicData;
import com.solnonia.core.TiButtonChick;
import com.solnonia.core.TiWindow;
import com.solnonia.mail.MailMessageHandler;
import com.solnonia.message.GameHandler;
import com.solnonia.model.Role;
import com.solnonia.net.message.LogicBianconeriHandler;
import com.solnonia.net.message.LogicRelationMessageHandler;
import com.solnonia.tool.DefaultButton;
import com.cyvolia.kvm.engine.event.TouchAdapter;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.platform.MotionEvent;

/**
 * 查看军团
 */
public class LookBianconeriMember implements TitleMenuWindow.CloseListener {

	/**
	 * Every entry of name2, name3 and name4 also appears in name1, so the touch handler identifies
	 * items by comparing against name1 alone.
	 */
	public static final String[] name1 = { "查看信息", "加为好友",
			"发送邮件", "转让团长", "任命精英", "任命副团长", "任命成员", "驱逐出团" };
	public static final String[] name2 = { "查看信息", "加为好友",
			"发送邮件", "任命精英", "任命成员", "驱逐出团" };
	public static final String[] name3 = { "查看信息", "加为好友",
			"发送邮件", "任命成员", "驱逐出团" };
	public static final String[] name4 = { "查看信息", "加为好友",
			"发送邮件" };

	private TitleMenuWindow titleMenuWindow = new TitleMenuWindow();

	public LookBianconeriMember() {
		titleMenuWindow.addCloseListener(this);
	}

	public void show() {

		// The selected name may be null; it is only used as the menu title.
		BianconeriMemberButton selectMember = GameHandler.bianconeriMainWindow
				.getBianconeriMemberListPane().selectMember;
		String selectName = null;
		if (selectMember != null)
			selectName = selectMember.getMemberRole().roleName;

		BianconeriMemberButton roleMember = null;
		// Finds the current role's own entry by roleId; if it is not in the list, no menu opens.
		for (BianconeriMemberButton bm : GameHandler.bianconeriMainWindow
				.getBianconeriMemberListPane().memberButtonList) {
			if (bm.getMemberRole().roleId == Role.getNowRole().roleId) {
				roleMember = bm;
				break;
			}
		}

		if (roleMember == null)
			return;

		// 菜单项取决于当前角色在军团中的职位
		switch (roleMember.getMemberRole().memberPosition) {
		case 2:
			titleMenuWindow.show(selectName, name4, eventListener);
			break;
		case 3:
			titleMenuWindow.show(selectName, name3, eventListener);
			break;
		case 4:
			titleMenuWindow.show(selectName, name2, eventListener);
			break;
		case 5:
			titleMenuWindow.show(selectName, name1, eventListener);
			break;
		}
	}

	public final TouchAdapter eventListener = new TouchAdapter() {

		@Override
		public void onTouchUp(Component c, MotionEvent e) {

			DefaultButton db = (DefaultButton) c;
			String nowText = db.getText();
			// selectMember is read when the item is touched, not when the menu opened; if none is
			// selected the menu just closes.
			if (GameHandler.bianconeriMainWindow.getBianconeriMemberListPane().selectMember == null) {
				titleMenuWindow.show(false);
				return;
			}
			// Name and id are captured as finals, so the confirmation callbacks below use the
			// member selected at this touch even if the selection changes before the dialog is
			// answered.
			final String name = GameHandler.bianconeriMainWindow
					.getBianconeriMemberListPane().selectMember
					.getMemberRole().roleName;
			final long id = GameHandler.bianconeriMainWindow
					.getBianconeriMemberListPane().selectMember
					.getMemberRole().roleId;

			// Text matching none of the entries skips every branch and falls through to the
			// cleanup below.
			if (nowText.equals(name1[0])) {
				GameHandler.generalInfoWindow
						.show(GameHandler.bianconeriMainWindow
								.getBianconeriMemberListPane().selectMember
								.getMemberRole().roleId);
			} else if (nowText.equals(name1[1])) {
				LogicRelationMessageHandler.mInstance.addFriend(
						(byte) 1, name);
			} else if (nowText.equals(name1[2])) {
				MailMessageHandler.getMailWindow().show(true);
				MailMessageHandler.getMailWindow().setSendTargetName(name);
			} else if (nowText.equals(name1[3])) {
				// 转让团长
				PublicData.tiWindow.setDocTextButton2("是否确定要转让团长？转让后，"
						+ "你将变成团员。", "确定", "取消", new TiButtonChick() {

					@Override
					public boolean chick(TiWindow window, int buttonIndex) {

						// Only the first button sends the transfer, and every button returns true.
						if (buttonIndex == 0) {
							LogicBianconeriHandler.mInsatnce
									.CM_Group_DevolveJob(
											(byte) 1,
											(byte) 5, id);
						}
						return true;
					}
				});
			} else if (nowText.equals(name1[4])) {
				// Appointments without a confirmation dialog send their request as soon as the
				// item is touched.
				LogicBianconeriHandler.mInsatnce.CM_Group_DevolveJob(
						(byte) 0, (byte) 3,
						id);
			} else if (nowText.equals(name1[5])) {
				PublicData.tiWindow.setDocTextButton2("确定要将" + name
						+ "任命为副团长吗？", "确定", "取消", new TiButtonChick() {

					@Override
					public boolean chick(TiWindow window, int buttonIndex) {

						if (buttonIndex == 0) {
							LogicBianconeriHandler.mInsatnce
									.CM_Group_DevolveJob(
											(byte) 0,
											(byte) 4, id);
						}
						return true;
					}
				});
			} else if (nowText.equals(name1[6])) {
				LogicBianconeriHandler.mInsatnce.CM_Group_DevolveJob(
						(byte) 0, (byte) 2, id);
			} else if (nowText.equals(name1[7])) {
				PublicData.tiWindow.setDocTextButton2("确定要将" + name + "驱逐出团吗？",
						"确定", "取消", new TiButtonChick() {

							@Override
							public boolean chick(TiWindow window,
									int buttonIndex) {

								if (buttonIndex == 0) {
									LogicBianconeriHandler.mInsatnce
											.CM_Group_DeleteMember(id);
								}
								return true;
							}
						});
			}

			// Runs right after whichever branch was taken, whether or not that branch opened a
			// confirmation.
			GameHandler.bianconeriMainWindow.getBianconeriMemberListPane().selectMember
					.setSelect(false);
			titleMenuWindow.show(false);
		}
	};

	@Override
	public void listenerClosed() {
		BianconeriMemberButton selectMember = GameHandler.bianconeriMainWindow
				.getBianconeriMemberListPane().selectMember;
		if (selectMember != null)
			selectMember.setSelect(false);
		if (titleMenuWindow != null) {
			titleMenuWindow.removeAll();
		}
	}
}
