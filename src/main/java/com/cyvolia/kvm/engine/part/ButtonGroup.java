/*
 * Holds an ordered list of Buttons and at most one selectButton. Each member's Button.group points
 * back to this group. add refuses a button that is already grouped, and the remove methods clear
 * that back-reference. setSelected writes Button.select directly instead of calling setSelect, so
 * it never calls back into the group.
 */
package com.cyvolia.kvm.engine.part;

import java.util.ArrayList;

/*
 * 零件按钮分组：
 *     只有被表示为分组之后才会记录当前按下的 按钮。
 */
public class ButtonGroup {
	ArrayList<Button> buttons = null; // 默认值为 null
	Button selectButton = null; // 默认值为 null
	int groupId = 0;

	public ButtonGroup() {
		buttons = new ArrayList<Button>();
	}

	public int size() {
		return buttons.size();
	}

	public Button get(int index) {
		return buttons.get(index);
	}

	public void removeAll() {
		selectButton = null;
		// Back-references are cleared before the list is emptied, so the buttons can join another
		// group later.
		for (int i = 0; i < buttons.size(); i++) {
			buttons.get(i).group = null;
		}
		buttons.clear();
	}

	public void add(Button pb) {
		// A selected button becomes selectButton; if the group already has one, that one is
		// deselected first.
		if (pb.group != null) {
			throw new IllegalArgumentException("重复添加，一个 PartButton 只能被添加进一个 PartButtonGroup");
		} else if (pb.isSelect()) { // pb.isSelect == true
			// 每一次PartButton.setSelect将会修改到当前 组件选择的组件
			if (selectButton == null) {
				selectButton = pb;
			} else {
				// Example: A is selected and B arrives selected. A.setSelect(false) runs
				// group.setSelected(A,false) if A is MANY, then selectButton becomes B.
				selectButton.setSelect(false);
				selectButton = pb;
			}
		}
		pb.group = this;
		buttons.add(pb);
	}

	public void remove(Button pb) {
		pb.group = null;
		if (buttons.remove(pb) && pb.isSelect() && pb == selectButton) {
			selectButton = null;
		}
	}

	public void remove(int index) {
		Button button = buttons.remove(index);
		if (button != null) {
			button.group = null;
			if (button.isSelect() && button == selectButton) {
				selectButton = null;
			}
		}
	}

	protected void setSelected(Button pb, boolean select) {
		// setSelected(B,true) while A is selected clears A and selects B. With select false, pb
		// still becomes selectButton, just unselected.
		if (selectButton != null && select) {
			selectButton.select = false;
		}
		selectButton = pb;
		selectButton.select = select;
	}

	public Button getSelectButton() {
		return selectButton;
	}

	public void setNotSelectButton() {
		if (selectButton != null) {
			selectButton.setSelect(false);
		}
		selectButton = null;
	}

	public void setSelectIndex(int index) {
		if (selectButton != null) {
			selectButton.setSelect(false);
		}
		// An out-of-range index is swallowed, leaving nothing selected. Only a MANY button updates
		// selectButton through setSelect.
		try {
			buttons.get(index).setSelect(true);
		} catch (Exception e) {
		}
	}
}
