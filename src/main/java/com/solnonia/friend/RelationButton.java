/*
 * Draws one row of the relation list as a selectable button showing a role's name, camp, level and
 * online state, with an optional side button. Touching the row marks it as the selected button in
 * the friend list pane and opens the friend view. Touching the side button sends either a blessing
 * or a delete request, depending on the role's relation type. setRole must be called before the
 * row can paint anything, and before addZfButton is called with type 1.
 */
package com.solnonia.friend;

import com.solnonia.DialogWindow;
import com.solnonia.general.GeneralInfoWindow;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.model.DevelopRole;
import com.solnonia.net.message.LogicRelationMessageHandler;
import com.solnonia.tool.PluralOrSingularButton;
import com.cyvolia.kvm.engine.event.TouchAdapter;
import com.cyvolia.kvm.engine.event.TouchListener;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

public class RelationButton extends PluralOrSingularButton{
	/** 1 师徒 2 好友 3黑名单 */
	byte relationType;
	
	/** 按钮解析出的好友信息*/
	DevelopRole role = null;
	/** 祝福好友的按钮 */ 
	PartButton zfButton = null;
	
	/**
	 * One listener serves both the row and its side button and tells them apart by the touched
	 * component.
	 */
	private final TouchListener L_ADAPTER = new TouchAdapter() {
		@Override
		public void onTouchUp(Component c, MotionEvent e) {
			if (c == RelationButton.this) {
				RelationButton t = (RelationButton) c;
				GameHandler.friendMainWindow.friendListPane.selectRelationButton = t;
				GameHandler.friendMainWindow.friendListPane.selectRelationButton.setSelect(true);
				GameHandler.friendMainWindow.lookFriend.show();
			} else if (c == zfButton) {
				
				// The side button's parent is this row, so the cast recovers the row that owns the
				// pressed button.
				GameHandler.friendMainWindow.friendListPane.selectRelationButton = (RelationButton)c.getParent();
				
				// Relation type 1 sends a blessing. Any other type records delete type 2 in the
				// friend view and asks the server to delete the relation.
				if (role.relationType == 1) {
					CM_Reation_Message_Blessing(role.roleId);
				} else {
					GameHandler.friendMainWindow.lookFriend.deleteRelationType = 2;
					LogicRelationMessageHandler.mInstance.CM_Reation_Message_Delete((byte) 2,role.roleId);
				}
			}
		}
	};
	
	
	public RelationButton(boolean textOfCenter) {
		super(textOfCenter);

		addTouchListener(L_ADAPTER);
	}

	
	public PartButton getZfButton() {
		return zfButton;
	}

	public void addZfButton(byte type) {
		// The side button is created once at x = 600 and removed before each call adds it again,
		// so it is never attached twice. Type 2 always shows it, type 1 shows it only for an
		// online role, and any other type leaves it off.
		if (zfButton == null) {
			zfButton = new PartButton();
			zfButton.setPosition(600, 0);
			zfButton.addTouchListener(L_ADAPTER);
		}
		if (zfButton != null) {
			remove(zfButton);
		}
		if (type == 2) {
			zfButton.setButton(3467, 3467, (byte) 1);
			add(zfButton);
		} else if (type == 1) {
			// 在线的师徒添加祝福按钮
			if (role.isOnLine) {
				zfButton.setButton(2528, 2528, (byte) 1);
				add(zfButton);
			}
		}
	}

	
	/**
	 * 祝福
	 * @param roleId 发送祝福的目标
	 */
	void CM_Reation_Message_Blessing(long roleId){
		// Message 7104 carries only the target's id, and the wait dialog opened after sending is
		// not closed here.
		MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(7104);
		mos.writeLong(roleId);
		NetHandler.instance.sendMessageToGameServer(mos);
		DialogWindow.showWaitDialog();
	}
	
	
	
	@Override
	public void paintComponent(Graphics g, int showx, int showy, int frame) {
		
		// With no role set, nothing is drawn, including the selection overlay.
		if (role != null) {
			paint(g, showx, showy, frame);

			if (isDrawSelect() || isSelect()) {
				Pngc pngc = ResManager.getInstance().getPngc(3617);
				if (pngc != null) {
					pngc.fill3x3(g, showx, showy, width, height);
				}
			}
		}
	}

	private void paint(Graphics g, int showx, int showy, int frame) {
		super.paintComponent(g, showx, showy, frame);
		g.setColor(0xFFFFFF);
		
		// Columns sit at fixed offsets from the left: name at 35, camp at 235, level at 335 and
		// status at 465 pixels. A non-zero camp is drawn 30 pixels further left, and an offline
		// time 16 pixels further left.
		int showX = showx +35;
		int showY = showy + (height - g.getFont().getHeight()) / 2;
 
		String drawStr = "" + role.roleName;
		g.drawString(drawStr, showX, showY, 0);

		showX += 200;
		// role.camp indexes campName directly, so it must lie inside that array.
		drawStr = "" + GeneralInfoWindow.campName[role.camp];
		// 有阵营时阵营名左移绘制
		g.drawString(drawStr, role.camp > 0 ? showX - 30 : showX, showY, 0);

		showX += 100;

		drawStr = "" + role.level;
		g.drawString(drawStr, showX, showY, 0);

		showX += 130;

		drawStr = "";
		if (role.isOnLine) {
			drawStr = "在线";
		} else {
			drawStr = role.endTimeString;
			showX-=16;
		}
		g.drawString("" + drawStr, showX, showY, 0);
	}

	public void setRole(DevelopRole role) {
		this.role = role;
	}

	public DevelopRole getFriendRole() {
		return role;
	}

}
