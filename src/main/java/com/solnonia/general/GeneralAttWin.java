/*
 * Window for raising one attribute of a general with potential points. showGeneralAttWin stores
 * the general and attribute and sends request 7722; SM_Potential_SHOW_ATT_VALUE reads the reply,
 * fills the values, centers the info text and shows the window. paintComponent draws a bar of nowv
 * out of maxv with a tick where the next level is reached, the 进阶 button requests the upgrade, and
 * close passes the remaining points back to the potential panel.
 */
package com.solnonia.general;

import com.solnonia.DialogWindow;
import com.solnonia.InfoDialog;
import com.solnonia.core.PublicData;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.net.message.RoleRelatedMessageHandler;
import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.Tools;
import com.solnonia.ui.SkinWindow;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;

public class GeneralAttWin extends SkinWindow {
	private String gname;

	private boolean gmain = false;

	private long gid = 0;

	/**
	 * Potential points from the latest reply; upgrading is refused at zero or below, and close
	 * hands this value to GameHandler.generalPotential.
	 */
	private int xnvalue = 0;

	private int atttype = 0;

	private String attname;

	private int nowv = 100;

	private int maxv = 10000;

	private int attlevel = 0;

	private int attmaxlevel = 0;

	/**
	 * Bar position of the next level, found by adding the reply's increment to nowv.
	 */
	private int next_need = 0;

	private int next_add = 0;
	private String info = null;
	private int info_x = 0;

	DefaultButton db1 = null, db2 = null;

	public GeneralAttWin() {
		db1 = new DefaultButton("进阶");
		db2 = new DefaultButton("取消");
		this.add(db1);
		this.add(db2);
		// Size is set before the buttons are placed because their positions come from width and
		// height: at 464 wide, the 进阶 button ends 10 pixels left of x=232.
		setSize(464, 350);
		db1.setPosition(width / 2 - db1.getWidth() - 10, height
				- db1.getHeight() - 20);
		db2
				.setPosition(width / 2 + 10, height - db2.getHeight()
						- 20);
		setPositionCenter();
	}
	/**
	 * 关闭按钮
	 */
	@Override
	public void close()
	{
		//关闭后刷新 武将潜能面板
		GameHandler.generalPotential.setPotentialValue(xnvalue);
	}

	@Override
	public void onTouchUp(Component c, MotionEvent e) {
		 if (c == db1) {
			 if(xnvalue<=0)
			 {
				 InfoDialog.addInfoShowCenter("你的潜能值为0, 无法提升");
			 }
			 else
				 RoleRelatedMessageHandler.getInstance().CM_Potential_Update(gmain,atttype,gid);		//潜能提升
		 }else if (c == db2) {
			 show(false);
		 }
	}
	
	public void showGeneralAttWin(String gname, String attname, boolean gmain,
			long gid, int type) {
		this.gname = "选定的武将："+gname;
		this.gmain = gmain;
		this.attname = attname;
		this.gid = gid;
		this.atttype = type;
		sendAttMsg(7722);
	}

	void sendAttMsg(int id) {
		MessageOutputStream mos = LogicServerMessHandler
				.createLogicMessage(id);
		mos.writeBoolean(gmain);
		// The id is written only for a non-main general, so the receiver must read the boolean
		// first to know whether an id follows.
		if (!gmain)
			mos.writeLong(gid);
		mos.writeByte(this.atttype);
		NetHandler.instance.sendMessageToGameServer(mos);
		PublicData.waitWindow.showCenter();
	}
	public void SM_Potential_SHOW_ATT_VALUE(MessageInputStream mis)
	{
		// Read order must match the reply: points, current, maximum, level, max level, increment
		// to next level, next bonus, info text.
		this.xnvalue = mis.readInt();
		nowv= mis.readInt();
		maxv = mis.readInt();
		attlevel = mis.readInt();
		attmaxlevel = mis.readInt();
		next_need = nowv + mis.readInt();
		next_add = mis.readInt();
		info = mis.readUTF();
		this.info_x = (width-Font.getDefaultFont().stringWidth(info))/2;
		if (!this.isVisible())
			showCenter();
		DialogWindow.closeAllDialog();
	}
	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		super.paintComponent(g, showx, showy, frame);
		Tools.drawTitleString(g,"潜能-"+attname+"加成",28,showx+width/2,showy+30,3);
		Pngc vector = ResManager3.getPngc(3066);
		vector.paint(g, (width - vector.getWidth()) / 2 + showx, showy + 55, 0);
		g.setColor(0xffffff);
		g.drawString(gname, showx + 50, showy + 70, 0);
		g.drawString("潜能值：" + xnvalue, showx + 250, showy + 70, 0);
		g.drawString(attname + "：" + attlevel + "/" + attmaxlevel + "级", showx + 50, showy + 100, 0);
		Pngc p1 = ResManager3.getPngc(4834);
		p1.paint(g, showx + 100, showy + 180, 0);
		Pngc p2 = ResManager3.getPngc(2776);

		// Filled width follows nowv/maxv: a 200-pixel bar with nowv 2500 and maxv 10000 shows 50
		// pixels, clipped rather than scaled.
		float w = ((float)p2.getWidth()) * nowv / maxv;
		
		
		g.setClip(showx + 100, showy + 180, (int)w, p2.getHeight());
		p2.paint(g, showx + 100, showy + 180, 0);
		g.clearClip();
		g.setColor(0xcccccc);
		g.setFont(Font.getSizeFont(12));
		w = ((float) p2.getWidth()) * ((float)next_need / (float)maxv);
		// The tick uses the same scale with next_need; its label starts 20 pixels left of the tick
		// and 10 below the bar.
		int kx = showx + 100 +(int) w;
		int ky = showy + 180 + p2.getHeight();
		g.drawString(attname + "+" + next_add, kx - 20, ky + 10, 0);
		g.drawLine(kx, ky, kx, ky + 6);
		g.setColor(0xffffff);
		g.setFont(Font.getDefaultFont());
		g.drawString(info,info_x+ showx, showy + 250, 0);
	}

}
