/*
 * Shows the player's master/apprentice relationship panel and drives its server exchange. Each CM_
 * method writes a logic message (7110 to 7114), sends it and opens the wait dialog. The matching
 * SM_ method reads the reply in a fixed field order, updates state and closes the dialog. The list
 * reply fills roles and logs, which setTopInfo and setCenterInfo copy into two scrollers stacked
 * at the top and middle, with the remove button at the bottom. RelationRole rows record the tapped
 * row in handRole, which the handle reply then updates, and select taps go through
 * checkSelectButton so only the tapped row stays checked.
 */
package com.solnonia.friend;

import com.solnonia.DialogWindow;
import com.solnonia.InfoDialog;
import com.solnonia.KnightGameLogic;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.model.DevelopRole;
import com.solnonia.model.GTime;
import com.solnonia.tool.CheckString;
import com.solnonia.tool.DefaultButton;
import com.solnonia.version.GMVersion;
import com.cyvolia.kvm.engine.event.TouchAdapter;
import com.cyvolia.kvm.engine.event.TouchListener;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartScroller;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Debug;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

import java.util.ArrayList;

/**
 * 主页板块--师父
 * 
 */
public class MasterPane extends Part{
	private static final String CHENGHAO = "称号 : ";
	private static final String SHIDE = "师德 : ";
	DefaultButton removeRelationButton;
	/**
	 * Row last tapped in any of its three touch targets; the handle reply and the selection
	 * highlight in paintComponent both act on it, and it stays null until a row is tapped.
	 */
	RelationRole handRole;

	int shide;// 师徳
	String chenghao;// 称号
	/**
	 * Gate for open(): the list is requested only when pass() returns true, and clear() is called
	 * after a successful append request.
	 */
	GMVersion version = new GMVersion();
    static final String TI_Master = "请输入师傅的名字:";
    static final String TI_Prentice = "请输入徒弟的名字:";
	// 关系标记，-1：无，1：徒弟标记，2：师父标记
	byte relationMark = -1;
	// 是否可获得新徒弟/师父,1：不可，0：可以
	byte getMasterSystemOk = -1;
	/**
	 * Log entries from the list and handle replies, laid out at width minus 20 and shown in
	 * logScroller.
	 */
	ArrayList<PartDoc> logs = new ArrayList<PartDoc>();
	PartScroller logScroller = new PartScroller();
	/**
	 * Rows rebuilt on each list reply; the selection getters scan them in order.
	 */
	ArrayList<RelationRole> roles = new ArrayList<RelationRole>();
	PartScroller roleScroller = new PartScroller();
	/**
	 * Recommended roles, refilled on each recommend reply and handed to the recommend window.
	 */
	ArrayList<DevelopRole> tuijianRoles = new ArrayList<DevelopRole>();

	public MasterPane() {
		removeRelationButton = new DefaultButton("解除关系");

		setPosition(60, 175);// x,y
		setSize(674, 250);

		// Pins the button to the bottom edge: y = 250 minus the button height.
		removeRelationButton.setPosition(0, getHeight()
				- removeRelationButton.getHeight());
		add(removeRelationButton);
		add(roleScroller);
		add(logScroller);
		logScroller.setID(10000);
		roleScroller.setID(10001);
	}

	public RelationRole getHandRole() {
		return handRole;
	}

	public boolean selectButtonIsSelected() {
		return handRole != null ? handRole.selected : false;
	}

	public void setSelectButtonSelect(boolean select) {
		if (handRole != null)
			handRole.selected = select;
	}

	/**
	 * Returns the ID of the first row whose select button is checked, or -1 when none is;
	 * checkSelectButton normally leaves at most one checked.
	 */
	public long getRemoveRelationRoleID() {
		long roleID = -1;
		for (RelationRole r : roles) {
			if (r.selectButton.isSelect()) {
				roleID = r.roleID;
				break;
			}
		}
		return roleID;
	}

	//得到被选择的英雄名字
	public String getHandRoleName() {
		// Stays null when no row's select button is checked.
		String name = null;
		for (RelationRole r : roles) {
			if (r.selectButton.isSelect()) {
				name = r.name;
				break;
			}
		}
		return name;
	}

	// 画背景等不受滚动条控制之东西
	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {

		Pngc p = ResManager3.getPngc(4248);
		if (p != null) {
			// Centres the title image horizontally, shifted 20 to the right, and draws it 10
			// pixels above the pane's top edge.
			p.paint(g, (getWidth() - p.getWidth()) / 2 + showx + 20, showy
					- p.getHeight() - 10, 0);
		}
		if (relationMark == 1) {// 是徒弟才显示
			// 徒弟中心显示师德
			KnightGameLogic.drawBString(g, SHIDE + shide,
					(getWidth() - Font.getDefaultFont().stringWidth(SHIDE + shide)) / 2
							+ showx, getHeight() + showy
							- Font.getDefaultFont().getHeight(), 0, 0,
					16777215);

			// 右边显示判定称号
			chenghao = CheckString.stringIsNull(chenghao) ? "无称号" : chenghao;
			// Right-aligned on the same bottom line as the centred value, then pulled 100 pixels
			// left.
			KnightGameLogic.drawBString(g,
					CHENGHAO + chenghao,
					getWidth()
							- Font.getDefaultFont().stringWidth(CHENGHAO + chenghao)
							+ showx - 100, getHeight() + showy
							- Font.getDefaultFont().getHeight(), 0, 0,
					16777215);
		} 
		
		// 选中的关系条目画背景
		if (handRole != null && handRole.selected) {
			Pngc pr = ResManager3.getPngc(3617);// 滚动条选中之背景
			// Uses the row's y within the role scroller, stretched 10 pixels past both sides of
			// the pane.
			if (pr != null)
				pr.fill3x3(g, showx - 10, showy + handRole.getY(),
						getWidth() + 20, pr.getHeight());
		}
	}

	// 根据关系状态设置按钮和编辑框提示
	void check() {
		// A value of 1 means no new relation can be taken, so the remove button is hidden and the
		// edit box gets a prompt chosen by relationMark; any other value shows the button again.
		if (getMasterSystemOk == 1) {
			removeRelationButton.setVisible(false);
			if (relationMark == 1) {
				//编辑框显示徒弟名字提示
				GameHandler.friendMainWindow.setEditValue(TI_Prentice);
			} else if (relationMark == 2) {
				GameHandler.friendMainWindow.setEditValue(TI_Master);
			}
		} else {
			removeRelationButton.setVisible(true);
		}
	}

	public boolean open() {
		boolean suc = false;
		// Returns true only when the request was actually sent; the panel itself is filled later
		// by SM_Reation_Master_GetList.
		if (version.pass()) {
			CM_Reation_Master_GetList();
			suc = true;
		}

		return suc;
	}

	void CM_Reation_Master_Append(String name) {
		MessageOutputStream mos = LogicServerMessHandler
				.createLogicMessage(7110);
		mos.writeUTF(name);// 目标名字
		NetHandler.instance.sendMessageToGameServer(mos);
		DialogWindow.showWaitDialog();
		Debug.print("请求建立师徒关系");
	}

	public void SM_Reation_Master_Append(MessageInputStream mis) {
		// Only 1 is handled as failure; any other value takes the success branch.
		byte success = mis.readByte();// 是否处理成功,0：成功，1：失败
		if (success == 1) {
			String erro = mis.readUTF();// 如果失败则有提示文字
			InfoDialog.addInfoShowCenter(erro);
		} else {
			//邀请发送成功，清空编辑框里面内容
			InfoDialog.addInfoShowCenter("操作成功,请耐心等待对方回应");
			GameHandler.friendMainWindow.setEditValue("");
			// Clears the version gate only after the invite succeeds, with the edit box emptied as
			// well.
			version.clear();
		}
		DialogWindow.closeWaitDialog();
	}

	//请求关系列表
	void CM_Reation_Master_GetList() {
		MessageOutputStream mos = LogicServerMessHandler
				.createLogicMessage(7111);
		NetHandler.instance.sendMessageToGameServer(mos);
		DialogWindow.showWaitDialog();
	}

	public void SM_Reation_Master_GetList(MessageInputStream mis) {
		byte success = mis.readByte();// 操作是否成功 0:成功
		// Fields must be read in exactly this order, because each later field's presence depends
		// on earlier flags.
		if (success == 0) {
			setVisible(true);
			byte relation = mis.readByte();// 关系标记，-1：无，1：徒弟标记，2：师父标记
			// Stored before setButtonInfo so paintComponent and check() see the new mark.
			relationMark = relation;// 记录关系标记
			if (relation == 1) {// 徒弟标记
				int sd = mis.readInt();// 师德值
				String ch = mis.readUTF();// 称号
				// Only the apprentice mark carries a virtue value and title; other marks reset
				// them to 0 and an empty string.
				setButtonInfo(relation, sd, ch);
			} else
				setButtonInfo(relation, 0, "");

			byte hasRelation = mis.readByte();// 是否不可获得新关系，0：可以（后跟关系列表），1：不可
			getMasterSystemOk = hasRelation;
			// Must run after getMasterSystemOk is updated, because setButtonInfo above still
			// tested the previous flag.
			check();//标记状态
			if (hasRelation == 0) {
				// A byte count, so at most 127 rows are read; a negative value reads none.
				byte size = mis.readByte();// 关系数量
				roles.clear();//清空关系列表
				for (int i = 0; i < size; i++) {
					long roleID = mis.readLong();// 关系目标ID
					String name = mis.readUTF();// 关系目标名字
					byte camp = mis.readByte();// 关系目标阵营
					short level = mis.readShort();// 关系目标等级
					long time = mis.readLong();// 关系目标剩余操作CD时间
					byte sum = mis.readByte();// 目标剩余拜师/指点次数
					RelationRole rr = new RelationRole();
					// Each row inherits the panel's relation mark as its type, which picks its
					// label and button text.
					rr.set(relation, roleID, name, camp, level, time, sum);
					roles.add(rr);
				}
				setTopInfo();
				byte logsize = mis.readByte();// 关系日志数量
				logs.clear();
				for (int i = 0; i < logsize; i++) {
					String log = mis.readUTF();// 日志内容
					PartDoc p = new PartDoc();
					// Text is wrapped 20 pixels narrower than the pane, matching the entries added
					// by the handle reply.
					p.setTextOrDoc(log, getWidth() - 20);
					logs.add(p);
				}
				setCenterInfo();
			} else {
				// Hides the children only, since the override below does not change the pane's own
				// visibility.
				setVisible(false);
			}
		} else {
			setVisible(false);
		}
		DialogWindow.closeWaitDialog();
	}

	void CM_Reation_Master_Handle(long roleID) {
		MessageOutputStream mos = LogicServerMessHandler
				.createLogicMessage(7112);
		mos.writeLong(roleID);// 操作目标ID
		NetHandler.instance.sendMessageToGameServer(mos);
		DialogWindow.showWaitDialog();
		Debug.print("请求操作师徒关系");
	}

	public void SM_Reation_Master_Handle(MessageInputStream mis) {
		byte success = mis.readByte();// 操作是否成功，0：成功，3：此关系有CD（后跟操作CD时间），其他：失败（后跟提示文字）
		if (success == 0) {// 操作成功
			long time = mis.readLong();// 关系目标剩余操作CD时间
			String log = mis.readUTF();// 本次操作的日志
			int sd = mis.readInt();// 师德值
			String ch = mis.readUTF();// 称号
			// The cooldown and header values go to the row that was tapped, so handRole must have
			// been set by a hand-button tap before the request.
			if (handRole != null) {
				handRole.gTime.change(time);
				setButtonInfo(handRole.relationType, sd, ch);
			}
			PartDoc p = new PartDoc();
			p.setTextOrDoc(log, getWidth() - 20);
			logs.add(p);
			// Uses one of the row's remaining operations locally; for example, sum 3 becomes 2 and
			// the button reads "授道(2)" for type 1.
			handRole.sum--;
			handRole.updateHandButton();
			setCenterInfo();
		} else if (success == 3) {// 刷新时间
			long t = mis.readLong();// 操作CD时间
			if (handRole != null) {
				handRole.gTime.change(t);
				InfoDialog.addInfoShowCenter("还差:"
						+ handRole.gTime.toString());
			}
		} else {
			String s = mis.readUTF();// 失败提示文字
			InfoDialog.addInfoShowCenter(s);
		}
		DialogWindow.closeWaitDialog();
	}

	//系统推荐列表
	void CM_Reation_Master_Recommend() {
		MessageOutputStream mos = LogicServerMessHandler
				.createLogicMessage(7113);
		NetHandler.instance.sendMessageToGameServer(mos);
		DialogWindow.showWaitDialog();
		Debug.print("请求系统推荐关系列表");
	}

	public void SM_Reation_Master_Recommend(MessageInputStream mis) {
		byte b = mis.readByte();// 0：成功，其他：失败（后跟提示信息）
		if (b == 0) {
			byte sum = mis.readByte();// 推荐人数
			tuijianRoles.clear();
			for (int i = 0; i < sum; i++) {
				long id = mis.readLong();// 推荐角色ID
				String name = mis.readUTF();// 推荐角色昵称
				short level = mis.readShort();// 推荐角色等级
				// Sex is the one recommend field without a comment; it is copied as read.
				byte sex = mis.readByte();
				DevelopRole role = new DevelopRole();
				role.roleId = id;
				role.roleName = name;
				role.level = level;
				role.sex = sex;
				tuijianRoles.add(role);
			}
			GameHandler.friendMainWindow.masterShowWindow.showRecommendWindow(
					"推荐人列表", tuijianRoles);

		} else {
			String s = mis.readUTF();
			// 提示信息做弹窗参数显示
			InfoDialog.addInfoShowCenter(s);
		}
		DialogWindow.closeWaitDialog();
	}

	//解除关系的操作
	void CM_Reation_Master_Unchain(long roleOD) {
		MessageOutputStream mos = LogicServerMessHandler
				.createLogicMessage(7114);
		mos.writeLong(roleOD);// 操作目标ID
		NetHandler.instance.sendMessageToGameServer(mos);
		DialogWindow.showWaitDialog();
		Debug.print("请求解除师徒关系");

	}

	public void SM_Reation_Master_Unchain(MessageInputStream mis) {
		byte success = mis.readByte();// 操作是否成功，0：成功
		if (success == 0) {
			// Reloads the whole panel instead of removing the row locally.
			CM_Reation_Master_GetList();// 刷新界面
		} else {
			String s = mis.readUTF();
			InfoDialog.addInfoShowCenter(s);
		}
		DialogWindow.closeWaitDialog();
	}

	public void setCenterInfo() {
		// Rebuilt from logs on each call; when logs is empty the scroller keeps its previous size
		// and position.
		logScroller.removeAll();
		for (PartDoc p : logs) {
			logScroller.add(p);
		}
		if (logScroller.getComponentCount() > 0) {
			logScroller.setScrollType(1);
			logScroller.setRowCol(100, 1);
			// Fills the space between the role scroller and the remove button, less 5 pixels; with
			// three 50-high rows that is 250 - 150 - button height - 5.
			logScroller.setSize(getWidth(), getHeight()
					- roleScroller.getHeight() - removeRelationButton.getHeight()
					- 5);
			logScroller.setPosition(0, roleScroller.getHeight());
			// Shifts the scroll origin up by one font height.
			logScroller.setTopxy(0, -Font.getDefaultFont().getHeight());
		}
	}

	// 所有可选按钮中只能选中一个
	void checkSelectButton(SelectButton sb) {
		// Keeps the passed button's own state and clears every other row's, so at most one row
		// ends up checked.
		for (RelationRole r : roles) {
			if (r.selectButton.equals(sb)) {
				r.selectButton.setSelect(sb.isSelect());
			} else {
				r.selectButton.setSelect(false);
			}
		}
	}

	public void setTopInfo() {
		roleScroller.removeAll();
		for (RelationRole r : roles) {
			roleScroller.add(r);
		}
		if (roleScroller.getComponentCount() > 0) {
			roleScroller.setScrollType(1);
			roleScroller.setRowCol(100, 1);

			// The visible height is capped at three rows: with five rows of height 50, the
			// scroller is 150 high and the rest scroll.
			int i = roleScroller.getComponentCount() > 3 ? 3 : roleScroller
					.getComponentCount();// 最多显示3个

			// Assumes every row has the height of the first row.
			roleScroller.setSize(getWidth(), roleScroller.getComponent(0)
					.getHeight()
					* i);
			roleScroller.setPosition(0, 0);
		}
	}

	/**
	 * 按钮上方显示师德，称号等
	 * 
	 * @param relation
	 *            关系标记，-1：无，1：徒弟标记，2：师父标记
	 * @param shide
	 *            师德
	 * @param chenghao
	 *            称号
	 */

	public void setButtonInfo(byte relation, int shide, String chenghao) {
		this.shide = shide;
		this.chenghao = chenghao;
		// Marks 1 and 2 give the same button look; -1 hides it, and any other value leaves its
		// visibility unchanged.
		switch (relation) {
			case 1:
				removeRelationButton.setPngc(3704, 2142);
				removeRelationButton.setVisible(true);
				break;
			case 2:
				removeRelationButton.setPngc(3704, 2142);
				removeRelationButton.setVisible(true);
				break;
			case -1:
				removeRelationButton.setVisible(false);
				break;
		}
		// The "no new relation" flag overrides the switch and hides the button, but it is tested
		// with whatever value it held before this call.
		if (getMasterSystemOk == 1) {
			removeRelationButton.setVisible(false);
		}
	}

	@Override
	public void setVisible(boolean b) {
		// Applies only to child components and leaves this pane's own visibility unchanged.
		for (Component c : components) {
			c.setVisible(b);
		}
	}

	/**
	 * One 50-high row in the role scroller: label, name, camp, level and cooldown are drawn as
	 * text, with a select box on the left and an action button at x 470.
	 */
	private class RelationRole extends Part {
		private static final String GONGXINA = "贡献";
		private static final String SOUDAO = "授道";
		byte relationType;// 关系类型
		long roleID;// 关系目标ID
		String name;// 关系目标name
		byte camp;// 关系目标阵营
		short level;// 关系目标等级
		long time;// 关系目标操作CD time
		byte sum;// 剩余操作次数
		boolean selected;
		// 操作冷却时间
		GTime gTime = new GTime(false, true);
		// 操作按钮，按钮文字为授道、贡献及剩余次数
		DefaultButton handButton;
		SelectButton selectButton;
		/**
		 * One listener is shared by the row and its two buttons and tells them apart by identity.
		 */
		private final TouchListener listener = new TouchAdapter() {

			@Override
			public void onTouchUp(Component c, MotionEvent e) {
				if (c == handButton) {
					handRole = (RelationRole) c.getParent();
					// The remaining-count check runs before the cooldown, so a used-up row never
					// sends a request.
					if (sum < 1) {
						InfoDialog.addInfoShowCenter("您今日可操作次数已用完,请明天再来!");
					} else if (gTime.checkTimeIsZero()) {// 冷却操作时间
						// 向服务器发请求
						CM_Reation_Master_Handle(roleID);
					} else {
						InfoDialog.addInfoShowCenter("耐心等待过冷却时间过后操作！");
					}
				} else if (c == RelationRole.this) {
					//点击条目时选中并显示操作菜单
					handRole = (RelationRole) c;
					// Sets the flag that makes the parent pane draw the highlight under this row.
					selected = true;
					GameHandler.friendMainWindow.lookFriend.showRoleOperateMenus(roleID, name);
				} else if (c == selectButton) {
					handRole = (RelationRole) c.getParent();
					// Toggles locally first, then checkSelectButton clears every other row's box.
					selectButton.setSelect(!selectButton.isSelect());
					checkSelectButton(selectButton);
				}
			}

		};

		RelationRole() {
			handButton = new DefaultButton();
			selectButton = new SelectButton();
			setSize(674, 50);

			// Placed at the row's current coordinates until set() moves it to x 470.
			handButton.setPosition(x, y);
			add(handButton);
			add(selectButton);
			handButton.addTouchListener(listener);
			selectButton.addTouchListener(listener);
			addTouchListener(listener);
		}

		/**
		 * Type 1 shows "授道(n)", type 2 shows "贡献(n)", and -1 hides the button; it is called again
		 * after each successful operation.
		 */
		void updateHandButton() {
			switch (relationType) {
			case 1:
				handButton.setText(SOUDAO + "(" + sum + ")");
				break;
			case 2:
				handButton.setText(GONGXINA + "(" + sum + ")");
				break;
			case -1:
				handButton.setVisible(false);
				break;
			}
		}

		/**
		 * @param relationType
		 *            关系类型
		 * @param roleID
		 *            关系目标ID
		 * @param name
		 *            关系目标name
		 * @param camp
		 *            关系目标阵营
		 * @param level
		 *            关系目标等级
		 * @param time
		 *            关系目标操作CD time
		 * @param sum
		 *            剩余操作次数
		 */

		void set(byte relationType, long roleID, String name, byte camp,
				short level, long time, byte sum) {
			// Narrows the row from 674 to 664 pixels; the height stays 50, which the centring
			// below uses.
			setSize(664, 50);
			this.relationType = relationType;
			this.roleID = roleID;
			this.name = name;
			this.camp = camp;
			this.level = level;
			this.time = time;
			this.sum = sum;
			handButton.setPngc(3704, 2142);
			// Centred vertically: for a 30-high button, y = (50 - 30) / 2 = 10.
			handButton.setPosition(470, (height - handButton.getHeight()) / 2);

			selectButton.setPngc(3035, 2409);
			selectButton.setPosition(0,
					(height - selectButton.getHeight()) / 2 + 5);
			updateHandButton();
			// Loads the server's remaining cooldown, which the hand-button tap later tests with
			// checkTimeIsZero.
			gTime.change(time);
		}

		@Override
		public void paintComponent(Graphics g, int showx, int showy, int frame) {
			// Vertical offset that centres one line of text in the row; the columns then sit at x
			// 40, 120, 250, 360 and 625.
			int temp = (height - g.getFont().getHeight()) / 2;
			if (relationType == 1) {
				KnightGameLogic.drawBString(g, "徒弟",
						showx + 40,
						showy + temp, 0, 0,
						16777215);
			} else if (relationType == 2) {
				KnightGameLogic.drawBString(g, "师父",
						showx + 40,
						showy + temp, 0, 0,
						16777215);
			}
			if (name != null) {
				KnightGameLogic.drawBString(g, name,
						showx + 120,
						showy + temp, 0, 0,
						16777215);
			}
			KnightGameLogic.drawBString(
					g,
					GameHandler.selectCampWindow.getCampName(camp),
					showx + 250,
							showy + temp, 0, 0,
					16777215);
			KnightGameLogic.drawBString(g, level + "",
					showx + 360,
					showy + temp, 0, 0,
					16777215);
			//时间倒计时显示
			KnightGameLogic.drawBString(g, gTime.toString(), showx + 625,
					showy + temp, 0, 0, 16777215);

		}

	}

	/**
	 * Check box that draws its normal image and, when selected, draws the selected image centred
	 * over it.
	 */
	class SelectButton extends DefaultButton {
		@Override
		public void paintComponent(Graphics g, int showx, int showy, int frame) {
			Pngc p = ResManager3.getPngc(pngcId);
			if (p != null) {
				p.paint(g, showx, showy, 0);
			}
			if (isSelect()) {
				Pngc p1 = ResManager3.getPngc(selectPngcId);
				// Both images are needed, because the overlay is centred using the base size: a
				// 40-wide base with a 20-wide mark gives an x offset of 10.
				if (p1 != null && p != null) {
					int tempx = (p.getWidth() - p1.getWidth()) / 2;
					int tempy = (p.getHeight() - p1.getHeight()) / 2;
					p1.paint(g, showx + tempx, showy + tempy, 0);
				}
			}
		}
	}

}
