/*
 * Shows up to three of the account's roles in layout cell 13, tracks which one is selected, and
 * lets the player join the game with it, create a new role, or delete one. Touches arrive through
 * handlerTouch, where buttons 10 to 12 map to Role.roles indices 0 to 2. A hit near the selected
 * button's corner goes through handlerTouchX to a delete confirmation. Deletion takes two steps:
 * CM_Role_Delete sends the request, and SM_Role_Delete handles the reply using the removeRoleIndex
 * stored before the prompt. init must run before the other methods because they read cell and
 * partAni.
 */
package com.solnonia.loginui;

import com.solnonia.DialogWindow;
import com.solnonia.core.PublicData;
import com.solnonia.core.TiButtonChick;
import com.solnonia.core.TiWindow;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.model.Role;
import com.solnonia.net.GameMsgHandler;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.event.ExpansionAdapter;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.part.Button;
import com.cyvolia.kvm.engine.part.Cell;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartAni;
import com.cyvolia.kvm.engine.part.PartPngc;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;
import com.cyvolia.util.FontXML;

public class SelectRoleComponent extends Component {
	/**
	 * One animation per role slot. init creates each one once and reuses it on later calls, and
	 * updateRoleList shows or hides it by slot.
	 */
	PartAni partAni[] = new PartAni[3];
	Cell cell = null;
	/**
	 * Set by handlerTouchX before the prompt opens. Both the confirm callback and SM_Role_Delete
	 * read it, so it has to stay unchanged until the reply arrives.
	 */
	private int removeRoleIndex = 0;//要删除的角色

	public SelectRoleComponent() {
		this.addExpansionListener(new ExpansionAdapter() {
			public void onPaintToChildrenTop(Graphics g, Component c, int showx, int showy, int frame) {
				// An xButton_x of 0 means no marker is drawn. SM_Role_Delete sets it to 0 when the
				// last role is removed. Otherwise it sits 15 pixels up and left of the selected
				// button.
				if (xButton_x != 0) {
					Pngc ap = ResManager3.getPngc(5310);
					ap.paint(g, xButton_x + showx+15, xButton_y + showy+15, 0);

					Pngc p = ResManager3.getPngc(2030);
					if (p != null)
						g.drawImageClip(p.getBase(), xButton_x + showx, xButton_y + showy, 0, 0, 50, 50);
					
					// The size check keeps get() off an empty or shorter list. Only types 1, 2 and
					// 3 get a label.
					if (Role.roles.size() > selectIndex) {
						Role role = Role.roles.get(selectIndex);
						if (role.type == 1) {
							g.setColor(0xffffff);
							g.drawString("战士", showx + 120 + xButton_x - 20, xButton_y + showy + 40, 0);
						} else if (role.type == 2) {
							g.setColor(0xffffff);
							g.drawString("射手", showx + 120 + xButton_x - 20, xButton_y + showy + 40, 0);
						} else if (role.type == 3) {
							g.setColor(0xffffff);
							g.drawString("炼金", showx + 120 + xButton_x - 20, xButton_y + showy + 40, 0);
						}
					}
				}

			}
		});

	}

	/**
	 * Can be called again: earlier animations and the earlier cell are removed first, so children
	 * are not added twice. A fresh cell is then loaded, and the component is sized to it and
	 * centred on screen.
	 */
	public void init() {
		for (int i = 0; i < partAni.length; i++) {
			if (partAni[i] != null)
				this.remove(partAni[i]);
		}

		if (cell != null)
			this.remove(cell);
		cell = ResManager3.getCell(13);
		add(cell);
		this.setSize(cell.getWidth(), cell.getHeight());
		this.setPosition(Knight.getCenterX() - width / 2, Knight.getCenterY() - height / 2);

		for (int i = 0; i < partAni.length; i++) {
			if (partAni[i] == null){
				partAni[i] = new PartAni();
			}

			add(partAni[i]);
		}

		// Puts the marker on the first slot and marks that button selected. selectIndex is left
		// unchanged here.
		Component c = cell.findByID(10);
		this.xButton_x = c.getX() - 15;
		this.xButton_y = c.getY() - 15;
		((Button) c).setSelect(true);
	}

	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {

	}

	@Override
	protected void updateComponent(int frame) {
	}

	/**
	 * A first byte of 0 means success; any other value is followed by a UTF error text, which is
	 * shown. The wait dialog closes in both cases.
	 */
	public void SM_Role_Delete(MessageInputStream mis) {
		byte result = mis.readByte();

		if (result == 0) {
			// Read before the remove below, because removal shifts later roles down one index.
			if (PublicData.userRms.oldSelectRoleID == Role.roles.get(removeRoleIndex).roleId) {
				PublicData.userRms.oldSelectRoleID = -1;
			}
			
			Role.roles.remove(removeRoleIndex);
			PublicData.userRms.removeRoleNum(PublicData.userRms.oldSelectServerID);
			updateRoleList();
			PublicData.tiWindow.setDocText("删除角色成功!");
			if(Role.roles.size()>0 ){
				Component c = cell.findByID(10);
				this.xButton_x = c.getX() - 15;
				this.xButton_y = c.getY() - 15;
				((Button) c).setSelect(true);
			}else{
				xButton_x = 0;
			}
		} else {
			String no = mis.readUTF();
			PublicData.tiWindow.setDocText(no);
		}
		
		DialogWindow.closeWaitDialog();
	}

	/**
	 * 删除角色
	 */
	public static void CM_Role_Delete(long id) {
		// Message 7804 carries the role id as a long. Its reply is handled by SM_Role_Delete.
		MessageOutputStream mos = GameMsgHandler.createLogicMessage(7804);
		mos.writeLong(id);
		NetHandler.instance.sendMessageToGameServer(mos);
		DialogWindow.showWaitDialog();
	}

	int xButton_x = 0;
	int xButton_y = 0;
	int selectIndex = 0;

	/**
	 * For each selected button among 10 to 12, checks whether the touch lies strictly between 15
	 * pixels before and 30 past the button's corner. For example, a button at x=100 accepts mx 86
	 * to 129. Returns true when the touch is used, including on an empty slot with no prompt, and
	 * false so handlerTouch treats it as an ordinary slot tap.
	 */
	public boolean handlerTouchX(MotionEvent e) {
		for (int i = 10; i < 13; i++) {
			Button b = (Button) cell.findByID(i);
			if (b.isSelect()) {
				int mx = (int) e.getX();
				int my = (int) e.getY();

				if (mx > b.getX() - 15 && mx < b.getX() + 30 && my > b.getY() - 15 && my < b.getY() + 30) {
					final int rindex = i - 10;
					if (rindex >= Role.roles.size())
						return true;
					removeRoleIndex = rindex;
					PublicData.tiWindow.setDocTextOkAndNo(
						FontXML.FontXML("删除角色后，无法恢复，确定要删除  ")+
						FontXML.FontXML(Role.roles.get(rindex).roleName,"ff0000")+
						FontXML.FontXML("  这个角色吗？", "ffffff"), 
						new TiButtonChick() {
							@Override
							public boolean chick(TiWindow window, int buttonIndex) {
								// Index 0 confirms; any index closes the window by returning true.
								if(buttonIndex == 0){
									PublicData.waitWindow.show(true);
									CM_Role_Delete(Role.roles.get(removeRoleIndex).roleId);
								}
								return true;
							}
						});

					return true;
				}
			}
		}

		return false;
	}

	/**
	 * An id of 200 joins with the selected slot, or does nothing if that slot is empty. Ids other
	 * than 10 to 12 and 200 only run the delete hit test.
	 */
	public void handlerTouch(Component c, int cid, MotionEvent me) {
		if (cid >= 10 && cid <= 12) { // 点击角色按钮
			if (!handlerTouchX(me)) {
				int id = cid - 10;
				if (id >= Role.roles.size()) {
					PublicData.loginWindow.setStateToCreateRole();
				} else {
					// Joining takes two taps. With selectIndex 0, tapping slot 1 moves the
					// selection there, and tapping slot 1 again sends CM_Role_JoinGame.
					if (selectIndex != id) {
						xButton_x = c.getX() - 15;
						xButton_y = c.getY() - 15;

						selectIndex = id;
					} else {
						Role r = Role.roles.get(id);
						PublicData.selectRole = r;
						LogicServerMessHandler.CM_Role_JoinGame(r.roleId);
					}
				}
			}
		} else if (cid == 200) {
			for (int i = 10; i < 13; i++) {
				Button b = (Button) cell.findByID(i);
				if (b.isSelect()) {
					int ik = i - 10;
					if (ik < Role.roles.size()) {
						selectIndex = ik;
						Role r = Role.roles.get(ik);
						PublicData.selectRole = r;
						LogicServerMessHandler.CM_Role_JoinGame(r.roleId);
					}
					return;
				}
			}

		} else {
			handlerTouchX(me);
		}
	}

	/**
	 * Resets the selection to the first slot, then fills three slots from image parts 1 to 3 and
	 * text parts 7 to 9. An empty slot gets a placeholder image, blank text and a hidden
	 * animation. A type outside 1 to 3 keeps the earlier image.
	 */
	public void updateRoleList() {
		Component c = cell.findByID(10);
		selectIndex = 0;
		xButton_x = c.getX() - 15;
		xButton_y = c.getY() - 15;
		((Button) c).setSelect(true);

		for (int i = 0; i < 3; i++) {
			PartPngc pp = (PartPngc) cell.findByID(i + 1);

			PartText pt = (PartText) cell.findByID(i + 7);

			if (i < Role.roles.size()) {
				Role role = Role.roles.get(i);
				if (role.type == 1) {
					pp.setPngc(4610);
				} else if (role.type == 2) {
					pp.setPngc(5091);
				} else if (role.type == 3) {
					pp.setPngc(4176);
				}
				pt.setText(role.roleName + " Lv" + role.level);
				// Centres the text over the image. For example, an image at x=40 that is 200 wide
				// and text 80 wide gives x = 40 + 60 = 100.
				pt.setPosition(pp.getX() + (pp.getWidth() - pt.getWidth()) / 2, pt.getY());

				partAni[i].setAni(role.showStyleId);
				partAni[i].setPosition(pp.getX()+107, pp.getY()+222);
				partAni[i].setVisible(true);
			} else {
				pp.setPngc(2800);
				pt.setText("");
				partAni[i].setVisible(false);
			}
		}

	}

}
