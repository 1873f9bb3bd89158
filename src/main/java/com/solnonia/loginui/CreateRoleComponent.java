/*
 * Role-creation panel built from resource cell 20. Cell children 15 to 20 act as selection markers
 * for role entries 0 to 5, and children 21 to 23 act as markers for pairs of entries.
 * updateCreateRoleIndex finds the first visible marker and turns it into the static index, style
 * and sex that the create and random-name requests send. init must run first, because backInit and
 * the touch handler use doc and cell.
 */
package com.solnonia.loginui;

import com.solnonia.DialogWindow;
import com.solnonia.InfoDialog;
import com.solnonia.core.PublicData;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.model.RoleStyle;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.part.Button;
import com.cyvolia.kvm.engine.part.ButtonGroup;
import com.cyvolia.kvm.engine.part.Cell;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartEditText;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.engine.util.Utils;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;

public class CreateRoleComponent extends Component {

	public static int createRoleIndex = 0;
	public static String createRoleName;
	public static int createRoleStyleID;
	public static int createSex;

	PartDoc doc = null;
	Cell cell = null;

	Button selectButton = null;
	ButtonGroup bg = new ButtonGroup();

	public void init() {

		if (doc == null) {
			// Created only once, and drawn as a 150-alpha black box whose border extends 10 pixels
			// beyond its size on each side.
			doc = new PartDoc() {
				@Override
				public void paintComponent(Graphics g, int showx, int showy,
						int modulus) {
					g.setAlpha(150);
					g.setColor(0x00000000);
					g.fillRect(showx - 10, showy - 10, width + 20, height + 20);
					g.setColor(0x0008ee0);
					g.drawRect(showx - 10, showy - 10, width + 20, height + 20);
					g.setAlpha(255);
				}
			};
			doc.setPosition(32, 230);
			add(doc);
		}

		cell = ResManager3.getCell(20);
		add(cell);

		PartEditText et = (PartEditText) (cell.findByID(5));
		et.setValue("");
		setSize(cell.getWidth(), cell.getHeight());
		// Centred on screen, then moved 10 pixels up on screens shorter than 500 and 10 pixels
		// down otherwise.
		if (Knight.getHeight() < 500) {
			setPosition(Knight.getCenterX() - width / 2, Knight.getCenterY()
					- height / 2 - 10);
		} else {
			setPosition(Knight.getCenterX() - width / 2, Knight.getCenterY()
					- height / 2 + 10);
		}
	}

	public void backInit() {
		if (cell != null) {
			for (int i = 16; i < 24; i++) {
				Component c = cell.findByID(i);
				c.setVisible(false);
			}
			cell.findByID(15).setVisible(true);
			cell.findByID(21).setVisible(true);
		}
		updateSelectRoleStyle(0);
		createRoleIndex = 0;
		// The random pick replaces the entry-0 markers and text that were set just above.
		selectCreatRole(Utils.rand(5)+1);
	}
	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int modulus) {

	}

	@Override
	protected void updateComponent(int modulus) {

	}

	public void handlerTouch(int cid, MotionEvent e) {
		if (cid == 200) {// 创建角色
			PartEditText et = (PartEditText) (cell.findByID(5));
			String roleName = et.getValue();
			int l;
			try {
				// Length is counted in GBK bytes, so each Chinese character counts as 2. The limit
				// of 4 to 10 therefore allows 4 to 10 Latin letters or 2 to 5 Chinese characters.
				// If the encoding is unavailable, the plain character count is used instead.
				l = roleName.getBytes("GBK").length;
			} catch (Exception e1) {
				l = roleName.length();
			}

			if (l < 4 || l > 10) {// [4~10]
				PublicData.tiWindow.setDocText("角色名称长度有误，4~10个字符，2~5个汉字");
			} else {
				createRoleName = roleName;
				// Refreshes the style and sex from the visible marker before sending.
				updateCreateRoleIndex();
				LogicServerMessHandler.CM_Role_Create(createRoleName,
						createRoleStyleID, createSex);
			}

		} else if (cid == 24) {// 选择角色类型
			float x = e.getX();
			// Each 100-pixel band of touch x selects one entry. For example, x = 250 gives 2.
			int in = (int) (x / 100f);
			selectCreatRole(in);
		} else if (cid == 25) {// 随机角色名称
			updateCreateRoleIndex();
			requestRamdomRoleName();
		}
	}

	void selectCreatRole(int in) {
		clearSelect(in);
		updateSelectRoleStyle(in);
	}

	void requestRamdomRoleName() {
		MessageOutputStream mos = LogicServerMessHandler
				.createLogicMessage(7933);
		mos.writeByte(createSex);
		NetHandler.instance.sendMessageToGameServer(mos);
		// The wait dialog stays open until setRandomRoleName handles the reply.
		DialogWindow.showWaitDialog();
	}

	public void setRandomRoleName(MessageInputStream mis) {
		// A status byte of 0 puts the returned name in the edit box. Any other status shows the
		// returned text as a message. The wait dialog is closed in both cases.
		if (mis.readByte() == 0) {
			((PartEditText) (cell.findByID(5))).setValue(mis.readUTF());
		} else {
			InfoDialog.addInfoShowCenter(mis.readUTF());
		}
		DialogWindow.closeWaitDialog();
	}

	void clearSelect(int in) {
		for (int i = 15; i < 24; i++) {
			Component c = cell.findByID(i);
			c.setVisible(false);
		}
		// For example, in = 3 shows child 18 and child 22 (3/2 + 21).
		cell.findByID(in + 15).setVisible(true);
		cell.findByID((in / 2) + 21).setVisible(true);
		updateCreateRoleIndex();

	}

	public void updateCreateRoleIndex() {
		for (int i = 15; i < 24; i++) {
			Component c = cell.findByID(i);
			if (c.isVisible()) {
				createRoleIndex = i - 15;
				createRoleStyleID = getRoleStyle(createRoleIndex);
				// Entries are paired: even indices give man and odd indices give woman. For
				// example, index 3 gives style 3 and woman.
				createSex = createRoleIndex % 2 > 0 ? RoleStyle.woman :RoleStyle.man;
				break;
			}
		}
	}

	void updateSelectRoleStyle(int index) {
		RoleStyle rs = RoleStyle.getRoleStyle(getRoleStyle(index));
		if (rs != null) {
			// When no style is found, the previous text stays.
			doc.setTextOrDoc(rs.getInfo(), 530);
			doc.setSize(530, doc.getHeight());
		}
	}

	/**
	 * Entries 0 and 1 map to style 1, entries 2 and 3 map to style 3, and every other index maps
	 * to style 2.
	 */
	public static int getRoleStyle(int index) {
		int styleId = 2;
		if (index == 0 || index == 1) {
			styleId = 1;
		} else if (index == 2 || index == 3) {
			styleId = 3;
		}
		return styleId;
	}

}
