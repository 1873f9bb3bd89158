/*
 * One preset row of the quick-recharge list. SelectRechargeWindow sets money and info from the
 * stream, and paint draws the amount, an "=" sign, the info text and a divider line below. The
 * amount is labelled in 91 beans or in yuan, depending on the channel. The recharge button is
 * right-aligned, and the row takes its height from the button.
 */
package com.solnonia.vip;

import com.solnonia.ChannelConfig;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.part.PartEffect;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.Pngc;
import com.cyvolia.util.PartnerChannel;

class RechargeMoney extends PartEffect{
	long money;
	String info = "";
	PartButton button_recharge = new PartButton();
	public RechargeMoney() {
		setSize(597, 0);
		button_recharge.setButton(2166, 5063, PartButton.SHOW_TYPE_SIMPLE_GRAPH_SELECTED);
		// Width is already 597 here, so the button's x is 597 minus the button's width.
		button_recharge.setPosition(width-button_recharge.getWidth(), 0);
		height = button_recharge.getHeight();
		add(button_recharge);
	}

	void init() {
		
	}
	protected void paintComponent(Graphics g,int showx,int showy,int frame){
		
		Pngc pngc = ResManager3.getPngc(3858);
		// Clip 0 is drawn at the left edge and clip 1 at x + 170, 6 pixels lower; each is centred
		// vertically by its own clip height.
		pngc.paintClip(g, showx, showy+(height-pngc.getCliph(0))/2, 0,0);
		pngc.paintClip(g, showx+170, showy+(height-pngc.getCliph(1))/2+6, 1,0);
		
		g.setFont(Font.getSizeFont(22));
		g.setColor(0xffaa2f);
		if (ChannelConfig.channelID == PartnerChannel.CHANNEL_ID_91) {
			g.drawString(money + "个91豆", showx + 30, height / 2 + showy, 2);
		} else {
			g.drawString(money + "元", showx + 30, height / 2 + showy, 2);
		}
		
		// The "=" sign and the info text are drawn with colour -1, after the coloured amount.
		g.setColor(-1);
		g.drawString("=", showx +155, height / 2 + showy, 2);
		g.drawString(info, showx +210, height / 2 + showy, 2);
		
		Pngc line = ResManager3.getPngc(2443);
		// The divider is centred horizontally and drawn 5 pixels below the row's height.
		line.paint(g, (width-line.getWidth())/2+showx, height+showy+5, 0);
	}
}
