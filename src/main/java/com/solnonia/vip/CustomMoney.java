/*
 * A row that lets the player type a recharge amount. The row registers itself as its edit box's
 * listener, so typed text arrives in notityInputValue. That method parses the text and routes it
 * through setDefMoney, which clamps the amount and writes it back to the edit box and the
 * Chinese-numeral label. SelectRechargeWindow reads money when this row's recharge button is
 * released.
 */
package com.solnonia.vip;

import com.solnonia.ChannelConfig;
import com.solnonia.InfoDialog;
import com.solnonia.tool.Tools;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.part.PartEditText;
import com.cyvolia.kvm.engine.part.PartEffect;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.KEditText;
import com.cyvolia.kvm.platform.Pngc;
import com.cyvolia.util.PartnerChannel;

class CustomMoney extends PartEffect implements KEditText{
	long money;
	private PartEditText edit_PartEditText = new PartEditText();
	private PartText text_readMoney= new PartText("");
	PartButton button_recharge = new PartButton();
	public CustomMoney() {
		// The width is set first, with zero height, so the button can be right-aligned against it;
		// the second setSize takes the button's height.
		setSize(597, 0);
		button_recharge.setButton(2166, 5063, PartButton.SHOW_TYPE_SIMPLE_GRAPH_SELECTED);
		button_recharge.setPosition(width-button_recharge.getWidth(), 0);
		
		setSize(597, button_recharge.getHeight());
		
		add(button_recharge);
		// The edit box is 10 pixels shorter than the row and is centred vertically in it.
		edit_PartEditText.setSize(200, height-10);
		edit_PartEditText.setPosition(230, (height-edit_PartEditText.getHeight())/2);
		edit_PartEditText.getText().setFontSize(22);
		edit_PartEditText.borderSize = 1;
		edit_PartEditText.borderSizeColor = 0xffaa2f;
		edit_PartEditText.setValue("0");
		edit_PartEditText.addKEditTexts(this);
		add(edit_PartEditText);
	}
	
	/** 设置默认的充值金额 */
	void setDefMoney(long money) {
		// Clamps to 1..2000000: 0 or a negative amount becomes 1, and 5000000 becomes 2000000.
		if(money < 1) {
			money = 1;
		} else if(money > 2000000) {
			money = 2000000;
		}
		this.money = money;
		text_readMoney.setText(Tools.convertChineseNum(money)+"元整");
		edit_PartEditText.setValue(String.valueOf(money));
	}
	
	protected void paintComponent(Graphics g,int showx,int showy,int frame){
		Pngc pngc = ResManager3.getPngc(3858);
		pngc.paintClip(g, showx, showy+(height-pngc.getCliph(0))/2, 0,0);
		
		g.setFont(Font.getSizeFont(22));
		g.setColor(0xbe08);
		// The prompt wording depends on the channel ID.
		if (ChannelConfig.channelID == PartnerChannel.CHANNEL_ID_91) {
			g.drawString("输入充值金额(91豆)："+ "", showx +30,
					height / 2 + showy, 2);
		} else {
			g.drawString("输入充值金额(元)："+ "", showx +30,
					height / 2 + showy, 2);
		}
	}
	public String getValue() {
		return String.valueOf(money);
	}
	public void notityInputValue(String text) {
		try {
			money = Long.parseLong(text);
			setDefMoney(money);
		} catch (NumberFormatException e) {
			setDefMoney(1);
			InfoDialog.addInfoShowCenter("不合法的输入！");
		}
	}
}
