/*
 * A treasure box icon whose state byte comes from the server: 1 can be opened, 2 is not yet open,
 * 3 is already opened. Each state uses its own image, and state 1 also gets a pulsing highlight.
 * Touching a box stores it as EnergyValuePart.selectBox. In state 1 this sends message 7824 with
 * the box's evpValue; otherwise it shows a popup listing the rewards. setEvpData handles the reply
 * by marking the stored box as opened. Reward details are read only while dsp.isFirst is set.
 */
package com.solnonia.csdn.strategy;

import com.solnonia.DialogWindow;
import com.solnonia.InfoDialog;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;
import com.solnonia.message.NetHandler;
import com.solnonia.tool.ColorChannelsEffect;
import com.solnonia.tool.PopupWindow;
import com.cyvolia.kvm.engine.event.TouchAdapter;
import com.cyvolia.kvm.engine.net.MessageInputStream;
import com.cyvolia.kvm.engine.net.MessageOutputStream;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartPngc;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.kvm.platform.Pngc;
import com.cyvolia.util.FontXML;

public class Box extends PartPngc{
	
	/**
	 * fillEvp assigns these by box index, so each box gets the threshold at its position.
	 */
	public static final int[] OPEN_VALUE = {30, 50, 80, 120};
	/** 打开宝箱需要达到的活跃值 */
	int openValue;
	short evpValue;
	int money;
	/**
	 * setBoxData sets the image only for these three values; any other value leaves the image
	 * unchanged.
	 */
	byte state;//1. 可打开2. 未开启3. 已经打开
	
	String itemInfo;
	
	boolean canGet;
	private StringBuilder sb = new StringBuilder();
	private PopupWindow pw = new PopupWindow(true);
	byte getEvp;
	
	
	
	private final TouchAdapter lAdapter = new TouchAdapter() {
		
		@Override
		public void onTouchUp(Component c, MotionEvent e) {
			EnergyValuePart energyValuePart = GameHandler.newCsdn.dsp.energyValuePart;
			Box box = (Box) c;
			energyValuePart.selectBox = box;
			showTipe(box);
		}
	};
	
	private final ColorChannelsEffect cce = new ColorChannelsEffect();
	
	public Box() {
		setFocus(true);
		addTouchListener(lAdapter);
	}
	
	private void showTipe(Box box){
		if(box.state == 1){
			requestEvpSign(box.evpValue);
		}else{
			// Title is the threshold plus state-dependent wording. For example, openValue 50 in
			// state 2 gives "50" followed by the "can obtain" phrase.
			String temp = "" + box.openValue;
			temp = box.state==2?(temp + "活跃值可获得 :"):(temp + "活跃值获得 :");
			pw.showCenterButton(temp, info(true));
		}
	}
	
	private String info(boolean carryItem){
		// Clears the shared builder first, so repeated calls do not pile up earlier text.
		sb.delete(0, sb.length());
		// Reward lines appear only for positive amounts; itemInfo is appended only when carryItem
		// is true.
		if(getEvp > 0)
			sb.append(FontXML.FontXML("体力+")).append(getEvp).append(FontXML.newLine());
		if(money > 0)
			sb.append(FontXML.FontXML("银币+")).append(money).append(FontXML.newLine());
		if(carryItem)
			sb.append(itemInfo);
		return sb.toString();
	}
	
	void setCanOpenEffect(boolean b){
		canGet = b;
	}
	
	public void setBoxData(MessageInputStream mis){
		// The state byte is read on every load. The fields below are read only on the first load,
		// so their order (short, int, byte, UTF) must match the message.
		state = mis.readByte();
		switch (state) {
		case 1:
			setPngc(3031);
			setCanOpenEffect(true);
			break;
		case 2:
			setPngc(4468);
			setCanOpenEffect(false);
			break;
		case 3:
			setPngc(3522);
			setCanOpenEffect(false);
			break;
		default:
			break;
		}
		if(GameHandler.newCsdn.dsp.isFirst){
			evpValue = mis.readShort();
			money = mis.readInt();
			getEvp = mis.readByte();
			itemInfo = mis.readUTF();
			// The returned text is not kept here; the popup rebuilds it on demand.
			info(true);
		}
	}
	
	void requestEvpSign(short evp){
		MessageOutputStream mos = LogicServerMessHandler.createLogicMessage(7824);
		mos.writeShort(evp);
		NetHandler.instance.sendMessageToGameServer(mos);
		// Stays open until setEvpData closes it.
		DialogWindow.showWaitDialog();
	}

	public void setEvpData(MessageInputStream mis) {
		// A status of 0 updates the touched box (selectBox), not necessarily this instance,
		// setting its image and state 3. Any other status reads and shows an error text instead.
		if(mis.readByte() == 0){
			Box b = GameHandler.newCsdn.dsp.energyValuePart.selectBox;
			b.setPngc(3522);
			InfoDialog.addInfoShowCenter(info(false));
			b.state = 3;
		}else{
			InfoDialog.addInfoShowCenter(mis.readUTF());
		}
		setCanOpenEffect(false);
		// Runs on both paths, so the wait dialog from requestEvpSign is always closed.
		DialogWindow.closeWaitDialog();
	}

	@Override
	public void paintComponent(Graphics g, int showx, int showy, int frame) {
		super.paintComponent(g, showx, showy, frame);
		if(canGet){
			Pngc p = ResManager.getInstance().getPngc(2992);
			if(p != null){
				int oldAlpha = g.getAlpha();
				// Alpha comes from cce for a pulsing effect. The old alpha is restored so that
				// later drawing is unaffected.
				g.setAlpha(cce.getEffect(10));
				p.paint(g, showx-10, showy-10, 0);
				g.setAlpha(oldAlpha);
			}
		}
	}
}
