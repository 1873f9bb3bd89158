/*
 * Row part that shows two partner names as buttons 30 pixels apart, with an orange ampersand
 * centered in the gap between them.
 */
package com.solnonia.love;

import com.solnonia.tool.Tools;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.part.PartText;

class CouplePart extends Part {
	final PartButton button_Player_A = new PartButton();
	final PartButton button_Player_B = new PartButton();

	final WeddingInfo weddingInfo;
	
	CouplePart(WeddingInfo weddingInfo) {
		this.weddingInfo = weddingInfo;
		
		PartText text_Player_A = new PartText();
		text_Player_A.setFocus(true);
		text_Player_A.setText(weddingInfo.roleName_A);
		text_Player_A.fontColor = 0xaeef;
		button_Player_A.setText(text_Player_A);
		button_Player_A.setSize(text_Player_A.getWidth(), 40);
		add(button_Player_A);

		PartText text_Player_B = new PartText();
		text_Player_B.setFocus(true);
		text_Player_B.setText(weddingInfo.roleName_B);
		text_Player_B.fontColor = 0xaeef;
		button_Player_B.setText(text_Player_B);
		button_Player_B.setSize(text_Player_B.getWidth(), 40);
		button_Player_B.setPosition(button_Player_A.getWidth() + 30, 0);
		add(button_Player_B);
		// The size is fitted to the two buttons first, because the ampersand's vertical centering
		// uses height.
		Tools.resetMaxSize(this);

		PartText middle = new PartText();
		middle.setText(" & ");
		middle.fontColor = 0xffaf2f;
		// x is the middle of the gap minus half the label: A at 0 with width 100 and B at 130 give
		// (230 - w) / 2, which centers the label on x 115.
		middle.setPosition(
				(button_Player_B.getX() - button_Player_A.getX()
						+ button_Player_A.getWidth() - middle.getWidth()) / 2,
				(height - middle.getHeight()) / 2);
		add(middle);

	}
}
