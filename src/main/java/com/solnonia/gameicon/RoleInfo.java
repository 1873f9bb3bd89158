/*
 * Draws the collapsible player panel at the top left: money, gift coupons and stamina texts, hero
 * and special-effect bonus icons, and an experience bar with level and percentage. Each frame,
 * update() moves the panel along its vertical slide and reads the current Role, rewriting a text
 * only when its value differs from the copy cached in RoleInfoText. The arrow button toggles the
 * panel between open (y 49) and collapsed (113 pixels above the cell's full height). The buy
 * button sends the player to a purchase window, and the OKDialog callbacks send the stamina
 * purchase to the server. init() must run before any touch or update, because the cell and its
 * buttons are fetched there.
 */
package com.solnonia.gameicon;

import com.solnonia.InfoDialog;
import com.solnonia.KnightGameLogic;
import com.solnonia.PublicShowWindow;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.model.Role;
import com.solnonia.tool.CheckString;
import com.solnonia.tool.ExpBar;
import com.solnonia.tool.PartTextBS;
import com.solnonia.tool.PointAccelerateMove;
import com.solnonia.tool.Tools;
import com.solnonia.tool.topui.TopUi;
import com.solnonia.ui.OKDialog;
import com.cyvolia.kvm.engine.part.Cell;
import com.cyvolia.kvm.engine.part.PartAni;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.part.PartPngc;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.util.FontColor;
import com.cyvolia.util.FontXML;

public class RoleInfo extends TopUi implements OKDialog.OKDialogListener {
	private PartAni partAni;
	private Cell cell = null;
	private PartText y_money = null; // 元宝
	private PartText j_money = null; // 金币
	private PartText power = null;// 体力
	private PartText lq=null;//礼券
	private PartPngc partPngc = null;// 展开
	private PartButton btMove = null;// 伸展按钮
	private PartButton btBuy = null; // 购买按钮
	private RoleInfoText roleInfoText = null;
	// 英雄的加成
	private StatusPart addition = new StatusPart();
	private PartButton text_expAdditionRate = new PartButton();// 经验
	private PartButton text_ybAdditionRate = new PartButton();// 银币
	// 特效加成
	private PartButton text_expAddition = new PartButton();// 经验
	private PartButton text_Egg = new PartButton();// 蛋刃
	// 下面的加成
	private StatusPart supertion = new StatusPart();
	// 购买体力
	private OKDialog buyPower = new OKDialog(false);
	// 经验值
	private ExpBar expBar = new ExpBar();

	/**
	 * The cache starts at zero, like the "0" texts set in init(), so a zero value needs no redraw.
	 */
	public RoleInfo(short uiFunctionID) {
		super(uiFunctionID);
		roleInfoText = new RoleInfoText();// 将显示到界面上上的各个数值清空，用于刷新界面数值显示；
		scroller = new PointAccelerateMove();
		expBar.isShowPercentage = false;
		expBar.setPngc(3549);
		( expBar).setSize(187, 14);
		(expBar).setPosition(-2, 33);
	}

	/**
	 * showy is the panel's open y and also the top of its drawing clip. tempy is how much of the
	 * panel still shows below y 0 when it is collapsed.
	 */
	final int showy = 49;
	final int tempy = 113;

	/**
	 * The first call fetches cell 6 and builds the bonus groups. Later calls only reload the
	 * cell's resources. Every call then resizes the panel and starts the drop-down slide again.
	 */
	public void init() {
		if (cell == null) {
			// ----------------------基础---------------------
			cell = ResManager.getInstance().getCell(6);
			// 增大按钮的可操作区域
			btMove = (PartButton) cell.findByID(2);
			// Both buttons get an 80 x 80 area, which the manual hit tests in touchDown and
			// touchUp use.
			btMove.setSize(80, 80);
			btBuy = (PartButton) cell.findByID(3);
			btBuy.setSize(80, 80);
			// 元宝
			y_money = (PartText) cell.findByID(5);
			y_money.setText("0");
			// 金币
			j_money = (PartText) cell.findByID(7);
			j_money.setText("0");
			// 体力
			power = (PartText) cell.findByID(6);
			power.setText("0");
			//礼券
			lq=(PartText)cell.findByID(8);
			lq.setText("0");
			// ------------------------------------------------
			partPngc = (PartPngc) cell.findByID(9);
			partPngc.setPngc(1893);// 变化
			// ---人物加成-----------------------
			partAni = (PartAni) cell.findByID(10);
			// 经验加成百分比
			text_expAdditionRate.setButton(2890,
					PartButton.SHOW_TYPE_SIMPLE_GRAPH);
			text_expAdditionRate.setVisible(false);
			PartTextBS pt = new PartTextBS("", 14);
			text_expAdditionRate.setText(pt, 6);
			pt.setPosition(text_expAdditionRate.getWidth(), 0);
			// A fixed width of 85 leaves room for the percentage text placed to the right of the
			// icon.
			text_expAdditionRate.setSize(85, text_expAdditionRate.getHeight());
			addition.add(text_expAdditionRate);
			// #银币加成百分比
			text_ybAdditionRate.setButton(2897,
					PartButton.SHOW_TYPE_SIMPLE_GRAPH);
			text_ybAdditionRate.setVisible(false);
			PartTextBS pt1 = new PartTextBS("", 14);
			text_ybAdditionRate.setText(pt1, 6);
			pt1.setPosition(text_ybAdditionRate.getWidth(), 0);
			text_ybAdditionRate.setSize(85, text_ybAdditionRate.getHeight());
			addition.add(text_ybAdditionRate);
			Tools.resetMaxSize(addition);
			addition.setPosition(30, 75);
			cell.add(addition);
			// ---------------------------------------------
			// --方块（特效加成）---
			text_expAddition.setButton(4402,
					2363,
					PartButton.SHOW_TYPE_SIMPLE_GRAPH_SELECTED); // 两倍经验
			text_expAddition.setVisible(false);
			supertion.add(text_expAddition);
			// --蛋盔甲-----
			text_Egg.setButton(4479,
					PartButton.SHOW_TYPE_SIMPLE_GRAPH);
			text_Egg.setVisible(false);
			supertion.add(text_Egg);
			// ---------------------------------------------
			Tools.resetMaxSize(supertion);
			// The special-effect group starts directly under the hero bonus group; resetAddition()
			// moves it up when no hero bonus is shown.
			supertion.setPosition(addition.getX(), addition.getY()
					+ addition.getHeight());
			
			cell.add(supertion);
		} else {
			cell.initRes();
		}
		setSize(200, cell.getHeight());

		enter();
	}

	// ---------------------------经验加成---------------------------------------
	public void setExpAdditionRate(boolean isVisable, short addition) {
		text_expAdditionRate.setVisible(isVisable);
		if (isVisable) {
			// The rate arrives in tenths of a percent and is cut by integer division, so 155 shows
			// as "15%".
			text_expAdditionRate.setText(addition / 10 + "%");
		}
		resetAddition();
	}

	// ------------------------银币加成---------------------------------------
	public void setMoneyAdditionRate(boolean isVisable, short addition) {
		text_ybAdditionRate.setVisible(isVisable);
		if (isVisable) {
			text_ybAdditionRate.setText(addition / 10 + "%");
		}
		resetAddition();
	}

	// -----------------双倍经验 ----------------------------------
	public void setExpDouble(boolean isVisable, int addition) {
		text_expAddition.setVisible(isVisable);
		if (isVisable) {
			// The value 2000 shows the selected graphic and 3000 the plain one. Any other value
			// leaves the previous selection.
			if (addition == 2000) {
				text_expAddition.setSelect(true);
			} else if (addition == 3000) {
				text_expAddition.setSelect(false);
			}
		}
		resetAddition();
	}

	// ------------------（特效加成）蛋盔甲---------------------------
	public void setEggArmor(boolean isVisable) {
		text_Egg.setVisible(isVisable);
		resetAddition();
	}

	// ------------------------------------------------------------------------------
	private void resetAddition() {
		// The flag is set if even one component in the hero bonus group is visible.
		boolean isAdditionTrue = false;
		for (int i = 0; i < addition.getComponentCount(); i++) {
			isAdditionTrue |= addition.getComponent(i).isVisible();
		}
		//如果人物加成有显示 那么 特效加成移到相应的位置
		if (isAdditionTrue) {
			supertion.setPosition(addition.getX(), addition.getY()
					+ addition.getHeight());
		} else {
			supertion.setPosition(addition.getX(), addition.getY());
		}

	}

	public void touchUp(TopUi ui, MotionEvent e) {
		// 购买体力
		if (this.isOpen()) {
			// The buy button is tested only while the panel is fully open, with the button's cell
			// offset added to the touched UI's position and both edges counted as inside.
			if (e.getX() >= ui.getX() + btBuy.getX()
					&& e.getX() <= ui.getX() + btBuy.getX() + btBuy.getWidth()
					&& e.getY() >= ui.getY() + btBuy.getY()
					&& e.getY() <= ui.getY() + btBuy.getY() + btBuy.getHeight()) {
				//打开礼券充值界面
				PublicShowWindow.jumpWindowForFunctionID((short)601);
			}
		}
	}

	public void buyPower() {
		Role player = Role.getNowRole();
		// With fewer than one purchase count the request is sent at once. Otherwise a confirm
		// dialog shows the amount, the cost and the remaining count, and onClickYes sends the
		// request.
		if (player.buyPowerTime < 1) {// 免费
			LogicServerMessHandler.CM_Role_AddVigour();
		} else {
			String str = FontXML.FontXML("本次购买体力值是"
					+ player.buyPower + "，需要");
			str += FontXML.FontXML(player.buyPowerMoney + "礼券或金币",
					FontColor.COLOR_GOLD)
					+ FontXML.newLine();
			str += FontXML.FontXML(
					"剩余购买次数是" + player.buyPowerTime + "次，是否继续？", "ffffff");
			this.buyPower.show("购买", str, this);
		}
	}

	public void touchDown(TopUi ta, MotionEvent e) {
		// 箭头
		if (e.getX() >= ta.getX() + btMove.getX()
				&& e.getX() <= ta.getX() + btMove.getX() + btMove.getWidth()
				&& e.getY() >= ta.getY() + btMove.getY()
				&& e.getY() <= ta.getY() + btMove.getY() + btMove.getHeight()) {
			touchUp();
		}
	}

	// 移动动画
	private final PointAccelerateMove scroller;

	public void touchUp() {
		// A negative y with the slide finished means the panel rests collapsed, so it opens. A tap
		// during a slide or while open collapses it.
		if (scroller.getY() < 0 && scroller.isOver()) {
			partPngc.setPngc(1893);// 变化
			// 展示面版
			enter();
		} else {
			partPngc.setPngc(3686);// 变化
			// 隐藏面版
			exit();
		}

	}

	void exit() {
		// 面版往上收起
		scroller.start(false, 0, 0, showy, -cell.getHeight() + tempy);
	}

	void enter() {
		// 面版往下展开
		scroller.start(true, 0, 0, -cell.getHeight() + tempy, showy);
	}

	boolean isOpen() {
		// y is copied from the scroller in update(), so this holds only once the drop-down has
		// reached 49.
		return y >= showy;
	}

	public void paintOther(Graphics g, int frame) {
		if (cell != null) {
			// The clip starts at y 49, so while the panel slides, the part above that line is
			// hidden and the panel seems to roll out from under it.
			g.setClip(0, showy, cell.getWidth(), cell.getHeight());
			cell.paint_(g, x - 1, y, 0);
			g.clearClip();
		}
		Role r = Role.getNowRole();

		if (r != null) {
			// 经验条
			(expBar).setPercentage(r.exp, r.maxExp);
			(expBar).paint(g, frame);
			paintText(g);
		}

	}

	void paintText(Graphics g) {

		Role r = Role.getNowRole();
		// 等级
		g.setFont(Font.getSizeFont(12));
		KnightGameLogic.drawBString(g, "Lv " + r.level, (expBar).getX() + 5,
				(expBar).getY() - 2, 0, 0, 0xffffff);
		// 百分比
		String s = "";
		// A max of zero or less is shown as "0 (100%)" so the division below never runs with a
		// zero divisor.
		if(r.maxExp<=0)
		{
			s = 0+" ("+100+"%)";
		}else
		
		{
			// Remaining experience comes first. The percentage is worked out in long by
			// multiplying with 100L, so exp 450 of 1000 gives "550 ( 45% )".
			s = (r.maxExp-r.exp) + " ( "
					+ ((r.maxExp == 0 ? 100L : (r.exp * 100L / r.maxExp))) + "%"
					+ " )";
		}
		KnightGameLogic.drawBString(g, s,
				((expBar).getX() + (expBar).getWidth()
						- Font.getSizeFont(12).stringWidth(s) - 5),
				((expBar).getY() - 2), 0, 0, 0xffffff);
		// font还原
		g.setFont(Font.getDefaultFont());
	}

	
	public void update(int frame) {
		if (visible) {
			// 移动
			if (scroller != null) {
				// Every frame moves the panel and copies the animated point into x and y, which
				// paintOther and isOpen then read.
				scroller.update(4, 2);
				this.setPosition(scroller.getX(), scroller.getY());
			}
			if (cell != null) {
				Role r = Role.getNowRole();
				// --------------------------更新基础显示信息---------------
				if (r != null) {
					// 新英雄加成 统一处理显示
					setMoneyAdditionRate(r.moneyAddition != 0, r.moneyAddition);
					setExpAdditionRate(r.expAddition != 0, r.expAddition);
					// 特效加成
					setExpDouble(r.expDouble != 0, r.expDouble);
					setEggArmor(r.isHasArmor);
					// 体力用完且还能购买时显示提示动画
					if(partAni != null){
						partAni.update(frame);
						// The hint animation shows only when stamina is at or below zero and
						// purchases remain.
						partAni.setVisible(r.power<=0&&r.buyPowerTime>0);
						
					}
					// 元宝，格式化大数字
					long ym = r.y_money;
					if (ym != roleInfoText.getYm()) {
						// Gold ingots use the unit formatter; the other values are shown as plain
						// numbers.
						y_money.setText(CheckString.numberForUnitName(ym));
						roleInfoText.setYm(ym);
					}
					// 金币
					long jm = r.j_money;
					if (jm != roleInfoText.getJm()) {
						j_money.setText(jm + "");
						roleInfoText.setJm(jm);
					}
					// 体力
					int pw = r.power;
					int maxPw = r.maxPower;
					// Stamina is redrawn as "current/max" when either number changes, and both are
					// cached together.
					if (pw != roleInfoText.getPw() || maxPw != roleInfoText.getPwMax()) {
						power.setText(r.power + "/" + r.maxPower);
						roleInfoText.setPw(pw);
						roleInfoText.setMaxPw(maxPw);
					}
					//礼券
					long gif=r.giftCoupons;
					if(gif != roleInfoText.getGif())
					{
						lq.setText(gif+"");
						roleInfoText.setGif(gif);
					}
				}
			}
		}

	}

	@Override
	public void onClickYes(OKDialog g) {
		// 购买体力
		Role player = Role.getNowRole();
		//购买体力用礼券和金币混合支付
		if(Tools.buyJMoneyCheck(player.buyPowerMoney, true)){
			LogicServerMessHandler.CM_Role_AddVigour();
		}else{
			InfoDialog.addInfoShowCenter("亲，攒点金币或礼券再来兑换吧！");
		}
	}

	@Override
	public void onClickNo(OKDialog g) {
		
	}

	@Override
	public void onClickCancle(OKDialog g) {
		
	}

}
