/*
 * A check-in number picker with a 3 by 3 grid of buttons labelled 1 to 9, a description line and a
 * count line. Tapping a button sends its number, hides the window, and then requests the check-in
 * info. Each text line is re-centred after its text changes.
 */
package com.solnonia.bianconeri;

import com.solnonia.net.message.LogicBianconeriHandler;
import com.solnonia.tool.DefaultButton;
import com.solnonia.tool.Tools;
import com.solnonia.ui.SkinWindow;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.Part;
import com.cyvolia.kvm.engine.part.PartDoc;
import com.cyvolia.kvm.engine.part.PartEffect;
import com.cyvolia.kvm.platform.MotionEvent;
import com.cyvolia.util.FontXML;

//签到数字选择
class SelectNumber extends SkinWindow {

	private boolean isInit;
	/**按钮1--9**/
	private DefaultButton[] button_number = new DefaultButton[9];
	private Part part_buttons = new PartEffect();
	/**说明性文字**/
	private PartDoc doc_info = new PartDoc();
	/**用来显示文本信息**/
	private PartDoc doc_count = new PartDoc();
	
	public SelectNumber() {
		
	}
	
	@Override
	public void init() {
		if (!isInit) {
			setSize(450, 300);			
			for (int i = 0; i < button_number.length; i++) {
				DefaultButton db = button_number[i] = new DefaultButton(String.valueOf(i + 1));
				// Three columns 120 pixels apart and rows 60 pixels apart: i = 4, the button
				// labelled 5, goes to (120, 60).
				db.setPosition(i % 3 * 120, i / 3 * 60);
				part_buttons.add(db);
			}
			Tools.resetMaxSize(part_buttons);
			// The group is centred only after it has been resized to fit its buttons.
			part_buttons.setPosition((width - part_buttons.getWidth()) / 2, 100);
			add(part_buttons);
			doc_info.setPosition(45, 30);
			add(doc_info);
			doc_count.setPosition(45, 60);
			add(doc_count);
			isInit = true;
		}
		setPositionCenter();
		setInfoDoc(FontXML.FontXML("选择一个签到数字，与幸运数字相同则得到奖励"));
	}
	
	private void setInfoDoc(String str) {
		doc_info.setTextOrDoc(str);
		doc_info.setPosition((width - doc_info.getWidth()) / 2, 30);
	}
	
	private void setCountDoc(String str) {
		doc_count.setTextOrDoc(str);
		doc_count.setPosition((width - doc_count.getWidth()) / 2, 60);
	}
	
	@Override
	public void onTouchUp(Component c, MotionEvent e) {
		for (int i = 0; i < button_number.length; i++) {
			if (button_number[i] == c) {
				// i + 1 makes the number sent match the button's label, so i = 0 sends 1.
				LogicBianconeriHandler.mInsatnce.CM_Group_LuckSign_Sign(i + 1);
				show(false);
				// The info request is sent after the check-in request, following the hide.
				LogicBianconeriHandler.mInsatnce.CM_Group_LuckSign_Info();
				break;
			}
		}
	}
	
	@Override
	public void close() {
		
	}
}
