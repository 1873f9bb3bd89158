/*
 * A window for a general's potential activation screen: it asks the game server for setup data,
 * builds option buttons from the reply, shows costs and counts, and sends activation or collect
 * requests when buttons are tapped. On first use showGeneralXuanWin sends message 7714.
 * SM_Potential_InitData builds the buttons from a server stream and then sends 7715 itself.
 * SM_Potential_XJ fills the text panels, sets initboolean and shows the window, and after that
 * showGeneralXuanWin sends 7715 directly. The fields cl, select_jb, gmain and gid are shared by
 * every handler and every outgoing request.
 */
package com.solnonia.general;

import com.solnonia.DialogWindow;
import com.solnonia.InfoDialog;
import com.solnonia.core.PublicData;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.Tools;
import com.solnonia.ui.SkinWindow;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;
import com.cyvolia.util.FontXML;

public class GeneralXuanWin extends SkinWindow {

	/**
	 * pd1 holds the silver, coupon and gold activation text and pd2 the potion activation text;
	 * both are filled only by the SM handlers.
	 */
	PartDoc pd1 = null;
	PartDoc pd2 = null;
	/**
	 * Designated-activation buttons; the array stays null until SM_Potential_InitData builds it
	 * from server data.
	 */
	DefaultButton[] b1s = null;

	/**
	 * jb_b1 is the main button, and its label switches between 激发 and 获取 following cl; jb_b2 and
	 * jb_b3 are created only in SM_Potential_InitData and send activation types 1 and 2.
	 */
	DefaultButton jb_b1 = null;
	DefaultButton jb_b2 = null;
	DefaultButton jb_b3 = null;
	PartDoc jb_pd1 = null;
	PartDoc jb_pd2 = null;
	PartDoc jb_pd3 = null;
	/**
	 * 0普通突破，1 指定突破
	 */
	byte select_jb = 0;
	DefaultButton decsButton = null;
	/**
	 * Potential value waiting to be collected; while it is above 0 the window refuses to close and
	 * designated mode cannot be chosen.
	 */
	int cl = 0;
	/**
	 * Set to true by the first SM_Potential_XJ; from then on showGeneralXuanWin skips the 7714
	 * setup request.
	 */
	boolean initboolean = false;

	public GeneralXuanWin() {
		setSize(620, 420);
		pd1 = new PartDoc();
		add(pd1);
		pd2 = new PartDoc();
		add(pd2);

		jb_b1 = new DefaultButton();
		jb_b1.setText("激发");
		add(jb_b1);

		// Sits on the bottom row, 60 pixels above the edge (height is already 420 from setSize),
		// the same row the server-built buttons use.
		jb_b1.setPosition(50, height - 60);

		pd1.setPosition(150, 130);
		pd2.setPosition(150, 230);

		jb_pd1 = new PartDoc();
		jb_pd1.setPosition(50, height - 90);
		add(jb_pd1);

		decsButton = new DefaultButton();
		decsButton.setPngc(2919, 2919);
		decsButton.setPosition(5, 5);
		add(decsButton);
	}
	private String gname;
	/**
	 * When gmain is true, requests write only the boolean; otherwise gid follows it in the
	 * message.
	 */
	private boolean gmain=false;
	private long gid = 0;
	public void showGeneralXuanWin(String gname,boolean gmain,long gid)
	{
		this.gname =  "当前选定武将：" + gname;
		this.gmain=gmain;
		this.gid = gid;
		MessageOutputStream mos;	
		// Only the first opening asks for setup data; later openings ask straight for the current
		// state of the chosen general.
		if(!this.initboolean)
		{
			mos=LogicServerMessHandler.createLogicMessage(7714);
			NetHandler.instance.sendMessageToGameServer(mos);
		}else{
			mos=LogicServerMessHandler.createLogicMessage(7715);
			mos.writeBoolean(gmain);
			if(!gmain)
			{
				mos.writeLong(gid);
			}
			NetHandler.instance.sendMessageToGameServer(mos);
		}
		
		
	}
	/**
	 * Hiding is refused with a prompt while cl is positive; otherwise the current potential value
	 * nowxn is handed to GameHandler.generalPotential before the window hides.
	 */
	@Override
	public void show(boolean show) {
		if (!show) {
			if (cl > 0) {
				PublicData.tiWindow.setDocText("你还有潜力值未获取，请先获取！");
				PublicData.tiWindow.showCenter();
				return;
			}
			GameHandler.generalPotential.setPotentialValue(nowxn);
		}
		super.show(show);
	}

	/**
	 * Reads the new potential value, the potion count and a notice string, in that order, and
	 * rebuilds pd2 using the cnys_c and cnys_max left by the last SM_Potential_XJ; a cnys_max of 0
	 * is shown as unlimited.
	 */
	public void SM_Potential_ys(MessageInputStream mis) {
		nowxn = mis.readInt();
		int cncount = mis.readInt();

		String k = "";
		if (cnys_max == 0) {
			k = "无限制";
		} else {
			k = cnys_c + "/" + cnys_max;
		}
		String ysstr = FontXML.FontXML("使用 潜能药水 进行玄级激发, 1次消耗1个潜能药水") + FontXML.newLine()
				+ FontXML.FontXML("当前拥有 潜能药水" + cncount + "个") + FontXML.newLine()
				+ FontXML.FontXML("激发次数：" + k);
		pd2.setTextOrDoc(ysstr);
		InfoDialog.addInfoShowCenter(mis.readUTF());
		DialogWindow.closeAllDialog();
	}

	/**
	 * Reads the labels for jb_b2 and jb_b3, then a count, then one label and touch id per
	 * designated button; every button starts hidden until SM_Potential_XJ or setSelectJB shows it.
	 */
	public void SM_Potential_InitData(MessageInputStream mis) {
		this.jb_b2  = new DefaultButton();
		jb_b2.setText(mis.readUTF());
		jb_b2.setPosition(this.width / 2 - jb_b2.getWidth() / 2, this.height - 60);
		jb_b2.setVisible(false);
		add(jb_b2);
		
		this.jb_b3  = new DefaultButton();
		jb_b3.setText(mis.readUTF());
		jb_b3.setPosition(this.width -jb_b3.getWidth() -50, this.height - 60);
		jb_b3.setVisible(false);
		add(jb_b3);
		this.b1s = new DefaultButton[mis.readInt()];
		for(int i = 0;i<b1s.length;i++)
		{
			b1s[i] = new DefaultButton();
			b1s[i].setText(mis.readUTF());
			b1s[i].setTouchId(mis.readInt());
			b1s[i].setVisible(false);
			add(b1s[i]);
		}
		// Spreads the buttons with equal gaps, using the first button's width for all of them:
		// width 620 and three 100-wide buttons give a gap of (620-300)/4 = 80 and x positions 80,
		// 260, 440.
		int w = b1s[0].getWidth()*b1s.length;
		w = (this.getWidth() - w)/(b1s.length+1);
		for(int i = 0;i<b1s.length;i++)
		{
			b1s[i].setPosition(i*w + w + b1s[0].getWidth()*i, this.height - 60);
		}
		// Right after setup, asks for the current state with the same 7715 request that
		// showGeneralXuanWin sends once initialised.
		MessageOutputStream mos = LogicServerMessHandler
		.createLogicMessage(7715);
		mos.writeBoolean(gmain);
		if(!gmain)
		{
			mos.writeLong(this.gid);
		}
		NetHandler.instance.sendMessageToGameServer(mos);
		return;
	}

	/**
	 * Reads the full state in a fixed order: prompt text, potential value, silver, gold, coupons,
	 * potions, used and maximum activation counts, potion activations used and maximum, and the
	 * collectible value cl.
	 */
	public void SM_Potential_XJ(MessageInputStream mis) {
		String q = mis.readUTF();
		nowxn = mis.readInt();
		int yb = mis.readInt();
		int jb = mis.readInt();
		int lj = mis.readInt();
		int ys = mis.readInt();
		int nowc = mis.readInt();
		int maxc = mis.readInt();
		cnys_c = mis.readInt();
		cnys_max = mis.readInt();
		cl = mis.readInt();
				 String s = FontXML.FontXML(q) + FontXML.newLine()
				 			+ FontXML.FontXML("当前拥有 银币" + yb + ", 礼券" + lj
						+ ", 金币" + jb) + FontXML.newLine()
						+ FontXML.FontXML("激发次数：" + nowc + "/" + maxc);
				 pd1.setTextOrDoc(s);
				 String k = "";
					if (cnys_max == 0) {
						k = "无限制";
					} else {
						k = cnys_c + "/" + cnys_max;
					}
					String ysstr = FontXML.FontXML("使用 潜能药水 进行玄级激发, 1次消耗1个潜能药水") + FontXML.newLine()
							+ FontXML.FontXML("当前拥有 潜能药水" + ys + "个") + FontXML.newLine()
							+ FontXML.FontXML("激发次数：" + k);
					pd2.setTextOrDoc(ysstr);
			// The two visibility flags for jb_b2 and jb_b3 are read only when cl is positive, so
			// the stream layout depends on cl.
			if (cl > 0) {
				jb_pd1.setVisible(true);
				jb_pd1.setTextOrDoc(FontXML.FontXML("当前可获取潜力值：" + cl));
				jb_b1.setText("获取");
				boolean j = mis.readBoolean();
				jb_b2.setVisible(j);
				boolean b = mis.readBoolean();
				jb_b3.setVisible(b);

			} else {
				// Clamps a negative value to 0, so the close check and the jb_b1 branch treat it
				// as nothing to collect.
				cl = 0;
				jb_pd1.setVisible(false);
				jb_b1.setText("激发");
				jb_b3.setVisible(false);
				jb_b2.setVisible(false);
			}
		if (!initboolean) {
			initboolean = true;
		}
		if (!isVisible()) {
			showCenter();
		}

		DialogWindow.closeAllDialog();
	}
	
	/**
	 * Switches between normal mode 0, where jb_b1 is visible, and designated mode 1, where the b1s
	 * buttons are visible; mode 1 is refused while cl is positive, and select_jb then stays
	 * unchanged.
	 */
	void setSelectJB(int selectjb) {
		if(selectjb == 1)
		{
			if (cl > 0) {
				PublicData.tiWindow.setDocText("你还有潜力值未获取，请先获取！");
				PublicData.tiWindow.showCenter();
				return;
			}
			for(int i = 0;i<b1s.length;i++)
			{
				b1s[i].setVisible(true);
			}
			jb_b1.setVisible(false);
		}else{
			for(int i = 0;i<b1s.length;i++)
			{
				b1s[i].setVisible(false);
			}
			jb_b1.setVisible(true);
		}
		select_jb = (byte)selectjb;
	}

	private int nowxn = 0;
	private int cnys_c = 0;
	private int cnys_max = 0;

	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		super.paintComponent(g, showx, showy, frame);
		Tools.drawTitleString(g, "潜能-玄级激发", 28, this.width / 2 + showx, showy + 30, 3);
		Pngc vector = ResManager3.getPngc(3066);
		vector.paint(g, (width - vector.getWidth()) / 2 + showx, showy + 55, 0);
		g.setColor(0xffffff);
		g.drawString(gname, showx + 50, showy + 70, 0);
		g.drawString("潜能值：" + nowxn, showx + 300, showy + 70, 0);

		g.setColor(3355443);
		g.drawLine(showx + 50, showy + 100, this.width + showx - 50, showy
				+ 100);
		{
			int i = showy + 30;

			Pngc p = ResManager3.getPngc(2104);
			p.paint(g, showx + 50, i + 100, 0);

			Pngc p1 = ResManager3.getPngc(3522);
			p1.paint(g, showx + 50 + (p.getWidth() - p1.getWidth()) / 2, i + 100
					+ (p.getHeight() - p1.getHeight()) / 2, 0);
			g.setColor(0xffffff);
			g.setColor(3355443);
			g.drawLine(showx + 50, i + 290, this.width + showx - 50, i + 290);

			p.paint(g, showx + 50, i + 200, 0);

			p1 = ResManager3.getPngc(3905);
			p1.paint(g, showx + 50 + (p.getWidth() - p1.getWidth()) / 2, i + 200
					+ (p.getHeight() - p1.getHeight()) / 2, 0);
			g.setColor(0xffffff);
			// The highlight frames at i+80 and i+180 (showy+110 and showy+210) cover the same
			// bands that onTouchEvent maps to modes 0 and 1.
			if (select_jb == 0) {
				p = ResManager3.getPngc(3617);
				p.fill3x3(g, showx + 30, i + 80, this.width - 60, 110);
			} else {
				p = ResManager3.getPngc(3617);
				p.fill3x3(g, showx + 30, i + 180, this.width - 60, 110);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean r = true;
		// On action 1, a tap from y+100 to y+200 picks normal mode, and one from y+200 to 80
		// pixels above the bottom (y+340 at height 420) picks designated mode; y+200 itself
		// matches the first branch, and all other taps and actions go to the superclass.
		if (event.getAction() == 1) {
			if (event.getY() >= y + 100 && event.getY() <= y + 200) {
				setSelectJB(0);
			} else if (event.getY() >= y + 200 && event.getY() <= y + height - 80) {
				setSelectJB(1);
			} else {
				r = super.onTouchEvent(event);
			}
		} else {
			r = super.onTouchEvent(event);
		}
		return r;
	}

	/**
	 * Sends message 7716 with no payload and shows the wait window; SM_Potential_GET_HELP later
	 * closes dialogs and shows the returned text.
	 */
	void CM_Potential_GET_HELP() {
		MessageOutputStream mos = LogicServerMessHandler
				.createLogicMessage(7716);
		NetHandler.instance.sendMessageToGameServer(mos);
		PublicData.waitWindow.showCenter();
	}
	
	public void SM_Potential_GET_HELP(MessageInputStream mis){
		DialogWindow.closeAllDialog();
		PublicData.tiWindow.setDocText(mis.readUTF());
		PublicData.tiWindow.showCenter();
		return;
	}

	@Override
	public void onTouchUp(Component com, MotionEvent event) {
		if (com == decsButton) {
			CM_Potential_GET_HELP();
		} else {
			// In designated mode only the b1s buttons react: the tapped button's touch id from the
			// setup data is sent with message 7718, and taps on any other component are ignored.
			if (select_jb != 0) {
				for(int i = 0;i<b1s.length;i++)
				{
					if(com == b1s[i])
					{
						MessageOutputStream mos = LogicServerMessHandler
						.createLogicMessage(7718);
						mos.writeBoolean(gmain);
						if(!gmain)
						{
							mos.writeLong(this.gid);
						}
						mos.writeInt(b1s[i].getTouchId());
						NetHandler.instance.sendMessageToGameServer(mos);
						PublicData.waitWindow.showCenter();
						return;
					}
				}
				return;
			}
			// In normal mode jb_b1 sends activation type 0 while nothing is waiting, or message
			// 7719 to collect cl.
			if (com == jb_b1) {
				if (cl == 0) {// 0是激发
					CM_Potential_jb(0);
				}else{//>0是获取
					CM_Potential_GET_VALUE();
				}
			} else if (com == jb_b2) {
				CM_Potential_jb(1);
			} else if (com == jb_b3) {
				CM_Potential_jb(2);
			}
		}

	}
	void CM_Potential_GET_VALUE() {
		MessageOutputStream mos = LogicServerMessHandler
		.createLogicMessage(7719);
		mos.writeBoolean(gmain);
		if(!gmain)
		{
			mos.writeLong(this.gid);
		}
		NetHandler.instance.sendMessageToGameServer(mos);
		PublicData.waitWindow.showCenter();
		return;
	}
	/**
	 * Like CM_Potential_GET_VALUE, writes gmain and then gid only for a non-main general, adds the
	 * activation type byte (0, 1 or 2), and shows the wait window.
	 */
	void CM_Potential_jb(int type) {
		MessageOutputStream mos = LogicServerMessHandler
				.createLogicMessage(7717);
		mos.writeBoolean(gmain);
		if(!gmain)
		{
			mos.writeLong(this.gid);
		}
		mos.writeByte(type);
		NetHandler.instance.sendMessageToGameServer(mos);
		PublicData.waitWindow.showCenter();
	}

	@Override
	public void close() {
	}

}
