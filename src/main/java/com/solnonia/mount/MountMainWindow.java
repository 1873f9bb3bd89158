/*
 * Runs the mount screen. On first init it loads cell 26, looks up its close button, three training
 * buttons, six star buttons, the mount animation and a counter text, and adds a transform button
 * and an experience bar. show checks that function 143 is open, fetches the item pane, and then
 * either asks the server for mount attributes or redraws from the cached nowMount, doc lists and
 * zSum; mount info is requested once until clear resets it. Touches open the training dialogs or
 * the transform window, and paintChildren draws each training cost from nowMount.
 */
package com.solnonia.mount;

import com.solnonia.InfoDialog;
import com.solnonia.core.BackTitleListener;
import com.solnonia.core.PublicData;
import com.solnonia.function.newfunction.HandFunction;
import com.solnonia.itempack.Item;
import com.solnonia.itempack.ItemsPane;
import com.solnonia.message.GameHandler;
import com.solnonia.model.Mount;
import com.solnonia.model.Role;
import com.solnonia.net.message.LogicMountMessageHandler;
import com.solnonia.tool.CheckString;
import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.ExpBar;
import com.solnonia.tool.PartBSDoc;
import com.solnonia.version.GMVersion;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.part.Cell;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartAni;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.util.FontXML;

import java.util.ArrayList;
import java.util.List;

public class MountMainWindow extends Window implements BackTitleListener {
	/**
	 * Null until the first init; init uses that null check to choose between building the layout
	 * and only calling initRes.
	 */
	Cell cell = null;

	public PartAni mountAnimation = null;
	public ArrayList<PartDoc> nowDocList = new ArrayList<PartDoc>(5);
	public ArrayList<PartDoc> nextDocList = new ArrayList<PartDoc>(5);

	public PartButton[] partButtonData = new PartButton[6];
	PartButton yPButton, jPButton, sPButton, closeButton;

	PartText zNumText = null;
	public int allMountNum = 0;
	public int mountPages = 0;
	public Mount nowMount = null;
	public ArrayList<MountAni> mountList = new ArrayList<MountAni>(6);
	public int tempIndex = 0;
	public MountAni selectMountAni = null;
	public DefaultButton disappearButton = null;

	PartDoc decsDoc = new PartBSDoc();
	GMVersion version = new GMVersion();
	/**
	 * Counter shown in zNumText, also used as the index into mountList that picks the animation.
	 */
	int zSum;
	/**
	 * Set after the first CM_Role_GetMountInfo so later shows skip it; clear resets it.
	 */
	boolean requestInfo;
	public YinMoneyTrainDialog yinMoneyTrainDialog;
	public GoldTrainDialog goldTrainDialog;
	public SuperTrainDialog superTrainDialog;
	public DisappearWindow disappearWindow;

	public ExpBar expBar;
	private ItemsPane itemsPane;
	public MountMainWindow() {
		super();
		yinMoneyTrainDialog = new YinMoneyTrainDialog();
		goldTrainDialog = new GoldTrainDialog();
		superTrainDialog = new SuperTrainDialog();
		disappearWindow = new DisappearWindow();
	}

	/** 更新座骑等级显示图片 **/
	private void updateMountStyle() {
		if (CheckString.listIsNull(mountList))
			return;

		// zSum indexes mountList, and every index below size changes the animation. With 6
		// entries, values 0..5 apply and 6 or more keep the current one.
		if (zSum >= mountList.size())
			return;
		MountAni ma = mountList.get(zSum);
		int aniID = ma.aniId;
		mountAnimation.setAni(aniID);
	}

	/**
	 * Removes every doc from the cell, then adds them back stacked downward from (x, y), each
	 * below the previous by its max height; e.g. y 195 with heights 20 and 30 places them at 195
	 * and 215.
	 */
	public void setMountInfos(ArrayList<PartDoc> doclist, int x, int y) {
		int size = doclist.size();
		for (int i = 0; i < size; i++) {
			PartDoc doc = doclist.get(i);
			cell.remove(doc);
		}
		int showy = y;
		for (int i = 0; i < size; i++) {
			PartDoc doc = doclist.get(i);
			doc.setPosition(x, showy);
			showy += doc.getMaxHeight();
			cell.add(doc);
		}
	}

	/**
	 * Restores the map UI and the GameHandler view; it does not hide this window itself.
	 */
	public void close() {

		GameHandler.gameMapUi.setVisible(true);
		GameHandler.instance.show(true);
	}

	@Override
	public void init() {
		setSize(800, 480);
		// Full setup only on the first init; later inits only reload the cell's resources.
		if (cell == null) {
			PublicData.addBackTitleListener(this);
			setTopFocus(true);
			cell = ResManager.getInstance().getCell(26);
			cell.setPosition(0, 0);
			setPosition(0, 0);

			closeButton = (PartButton) cell.findByID(13);
			yPButton = (PartButton) cell.findByID(2);
			jPButton = (PartButton) cell.findByID(3);
			sPButton = (PartButton) cell.findByID(4);
			mountAnimation = (PartAni) cell.findByID(14);
			zNumText = (PartText) cell.findByID(999);
			add(cell);

			partButtonData[0] = (PartButton) cell.findByID(16);
			partButtonData[1] = (PartButton) cell.findByID(17);
			partButtonData[2] = (PartButton) cell.findByID(18);
			partButtonData[3] = (PartButton) cell.findByID(19);
			partButtonData[4] = (PartButton) cell.findByID(20);
			partButtonData[5] = (PartButton) cell.findByID(21);
			for (int i = 0; i < partButtonData.length; i++) {
				PartButton partButton = partButtonData[i];
				partButton.setFocus(false);
			}
			if (disappearButton == null) {
				disappearButton = new DefaultButton("幻化");
				disappearButton.setPosition(315, 320);
				cell.add(disappearButton);
			}
			if (expBar == null) {
				expBar = new ExpBar();
				expBar.setSize(535, 16);
				cell.add(expBar);
				expBar.setPosition(65, 438);
			}
			setPositionCenter();
		} else {
			cell.initRes();
		}
		// When the window covers at least the whole screen, the map UI is hidden; close makes it
		// visible again.
		if (Knight.getWidth() <= getWidth() && Knight.getHeight() <= getHeight()) {
			GameHandler.gameMapUi.setVisible(false);
		}
	}

	@Override
	public void onTouchUp(Component c, MotionEvent e) {
		if (c == closeButton) {
			show(false);
		} else if (c == yPButton) {
			yinMoneyTrainDialog.show(true);
		} else if (c == jPButton) {
			goldTrainDialog.show();
		} else if (c == sPButton) {
			superTrainDialog.show();
		} else if (c == disappearButton) {
			disappearWindow.show(true);
		}

	}

	/** 更新座骑星级显示 **/
	public void updateStarLevel() {
		// Needs nowMount set. Clears all six stars, then lights the first starLevel of them; above
		// 6 it lights starLevel % 7, e.g. 9 lights 2 and 14 lights none, and a negative level
		// lights none.
		byte nowStarLevel = nowMount.starLevel;
		int partbSize = partButtonData.length;
		for (int i = 0; i < partbSize; i++) {
			partButtonData[i].setSelect(false);
		}
		if (nowStarLevel == 0)
			return;
		if (nowStarLevel <= partbSize) {
			for (int i = 0; i < nowStarLevel; i++) {
				partButtonData[i].setSelect(true);
			}
		} else {
			int temp = nowStarLevel % 7;
			if (temp == 0 || temp <= 0)
				return;
			for (int i = 0; i < temp; i++) {
				partButtonData[i].setSelect(true);
			}
		}
	}

	public void setDecs(String decs, String ydecs) {
		if (!CheckString.stringIsNull(decs)) {
			// Text is coloured green, wrapped to the window width minus 110, and added to the cell
			// only if not already there.
			decs = FontXML.FontXML(decs, 0x00FF00);
			decsDoc.setTextOrDoc(decs, width - 110);
			decsDoc.setPosition(55, 65);
			if (cell.indexOf(decsDoc) == -1) {
				cell.add(decsDoc);
			}
		}
		if (!CheckString.stringIsNull(ydecs)) {
			// Becomes the text of the silver training confirmation.
			yinMoneyTrainDialog.silverTrainDialog.decs = ydecs;
		}
	}

	public void show(boolean show) {
		//功能未开
		if (!HandFunction.INSTANCE.functionIsOpen((short) 143)) {
			InfoDialog.addInfoShowCenter("您还没有开启圣灵");
		} else {
			super.show(show);
			if (show) {
				// mountUseMoney later searches this pane for an item of type 23.
				itemsPane = GameHandler.itemBackPackWindow.handlerClick(10002);
				if (nowMount == null) {
					mountAnimation.setVisible(false); // 如果数据没有回来 隐藏座骑动画
					// Placeholder so paintChildren and the training dialogs can read cost fields
					// before the server reply; the animation stays hidden until data comes.
					nowMount = new Mount();
					LogicMountMessageHandler.mInstance.CM_Role_QueryMounteAttribute();
				} else {
					// When version.pass() is true the attributes are fetched again; otherwise the
					// cache is redrawn, current docs at x 60 and next docs at x 507.
					if (version.pass()) {
						LogicMountMessageHandler.mInstance.CM_Role_QueryMounteAttribute();
					} else {
						mountAnimation.setVisible(true);
						setSum(zSum);
						setMountInfos(nowDocList, 60, 195);
						setMountInfos(nextDocList, 507, 195);
					}
				}

				if (!requestInfo) {
					LogicMountMessageHandler.mInstance.CM_Role_GetMountInfo();
					requestInfo = true;
				}
			}
		}
	}

	public void setSum(int zSum) {
		this.zSum = zSum;
		zNumText.setText("" + this.zSum);
		updateMountStyle();
	}

	/** 吃食物或金币 **/
	public boolean mountUseMoney(long value, boolean yin) {
		// Silver is enough only when y_money covers value. Gold is enough with a type-23 item
		// whose sameNum is above zero, or when coupons or j_money alone cover value, or their sum
		// does.
		boolean enough = true;
		Role role = Role.getNowRole();
		Item item = null;
		if (!yin) {
			if (itemsPane != null) {
				List<Item> items = itemsPane.getPaneItems();
				for (Item i : items) {
					if (i.type == 23) {
						item = i;
						break;
					}
				}
			}
			if ((item != null && item.sameNum > 0) || role.giftCoupons >= value || role.j_money >= value) {
				;
			} else {
				// Shortfall after spending both gold and coupons; e.g. value 100, j_money 60,
				// coupons 50 gives -10, so it is still enough.
				long other = value - role.j_money - role.giftCoupons;
				if (other > 0) {
					enough = false;
				}
			} 
		} else {
			if (role.y_money >= value) {
				;
			} else {
				enough = false;
			}
		}
		return enough;
	}

	@Override
	protected void paintComponent(Graphics g, int showX, int showY, int attribute) {
		super.paintComponent(g, showX, showY, attribute);
	}

	@Override
	protected void paintChildren(Graphics g, int showX, int showY, int attribute) {
		super.paintChildren(g, showX, showY, attribute);
		g.setColor(0x00FF00);
		
		// Silver costs of 1000000 or more are shortened by numberForUnitName; the gold costs are
		// drawn in full. nowMount must be non-null here.
		String y_ins = "银币:" +nowMount.y_money_p;
		if(nowMount.y_money_p >= 1000000){
			 y_ins = "银币:" + CheckString.numberForUnitName(nowMount.y_money_p);
		}
		g.drawString(y_ins, showX + 655, showY + 120, 0);
		g.drawString("金币:" + nowMount.j_money_p, showX + 675, showY + 240, 0);
		g.drawString("金币:" + nowMount.super_p, showX + 675, showY + 350, 0);
	}

	@Override
	public void onBackToLogin() {
		clear();
	}

	@Override
	public void onBackToSelectRole() {
		clear();
	}

	@Override
	public void onBackToSelectServer() {
		clear();
	}

	/**
	 * Drops the docs, the mount and requestInfo, so the next show after returning to login, role
	 * or server selection queries the server again.
	 */
	void clear() {
		nextDocList.clear();
		nowDocList.clear();
		nowMount = null;
		requestInfo = false;
	}
}
