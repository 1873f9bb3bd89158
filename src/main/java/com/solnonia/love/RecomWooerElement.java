/*
 * Builds one 370x40 row of a recommended-suitor list. A name button shows roleName_A with num as
 * the level, followed by a [送鲜花] text button and a [追求] text button. Each is centred on a fixed
 * column at x 85, 240 and 330. The buttons and weddingInfo are package-visible final fields.
 */
package com.solnonia.love;

import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.part.PartText;

/**
 * 推荐求婚者List对象
 * 
 */
class RecomWooerElement extends Part {

	/** 送鲜花按钮 */
	final PartButton button_giveFlower = new PartButton();
	/** 追求按钮 */
	final PartButton button_woo = new PartButton();
	/** 姓名按钮 */
	final PartButton button_name = new PartButton();
	/** 玩家信息 */
	final WeddingInfo weddingInfo;

	public RecomWooerElement(WeddingInfo weddingInfo) {
		this.weddingInfo = weddingInfo;
		this.setSize(370, 40);
		final PartText name = new PartText(weddingInfo.roleName_A
				+ " Lv " + weddingInfo.num);
		button_name.setSize(name.getWidth(), height);
		// Centres the button on column 85; a button 60 wide lands at x 55.
		button_name.setPosition(85- button_name.getWidth()/2, 0);
		button_name.setText(name);
		add(button_name);
		
		final PartText pk =new PartText(String.valueOf("[送鲜花]"));
		pk.fontColor=0x1B311;
		pk.lineColor=0x1B311;
		button_giveFlower.setText(pk);
		button_giveFlower.setSize(pk.getWidth(), height);
		// Each text button is as tall as the row, and its x centres it on its column, here 240.
		button_giveFlower.setPosition(240- button_giveFlower.getWidth()/2, (height - button_giveFlower.getHeight())/2);
		add(button_giveFlower);
		
		final PartText woo =new PartText("[追求]");
		woo.fontColor=0x1B311;
		woo.lineColor=0x1B311;
		button_woo.setText(woo);
		button_woo.setSize(woo.getWidth(), height);
		button_woo.setPosition(330- button_woo.getWidth()/2, (height - button_woo.getHeight())/2);
		add(button_woo);
	}

}
