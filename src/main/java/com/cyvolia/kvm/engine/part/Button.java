/*
 * A touchable part whose selection is driven by one TouchAdapter shared by every Button. On
 * touch-up, a ONE button toggles and a MANY button becomes selected but is never deselected by
 * touch. setSelect on a grouped MANY button calls ButtonGroup.setSelected, so the group keeps one
 * selectButton. Drawing treats a pressed or selected button as selected.
 */
package com.cyvolia.kvm.engine.part;

import com.cyvolia.kvm.engine.event.TouchAdapter;
import com.cyvolia.kvm.platform.MotionEvent;

public class Button extends PartEffect {

	public static final byte BUTTON_TYPE_DEFAULT = 0;
	public static final byte BUTTON_TYPE_ONE = 1; // 每次点击切换选中状态
	public static final byte BUTTON_TYPE_MANY = 2; // 点击后选中，同组内只有一个被选中
	private static final TouchAdapter buttonListener;
	static {
		// A single instance serves all buttons, so downx and downy hold the last touch-down on any
		// button.
		buttonListener = new TouchAdapter() {
			int downx = 0;
			int downy = 0;

			public final void onTouchDown(Component c, MotionEvent e) {
				Button button = (Button) c;
				downx = (int) e.getX();
				downy = (int) e.getY();
			}

			public final void onTouchMoveExit(Component c, MotionEvent e) {
				((Button) c).touchState = 0;
			}

			public final void onTouchUp(Component c, MotionEvent e) {
				Button pb = (Button) c;
				if (pb.buttonType == BUTTON_TYPE_ONE) {
					// Deselecting writes the field directly. setSelect would consult the group
					// only for MANY buttons, and this branch handles ONE.
					if (pb.select) {
						pb.select = false;
					} else {
						pb.setSelect(true);
					}
				} else if (pb.buttonType == BUTTON_TYPE_MANY) {
					if (!pb.select) {
						pb.setSelect(true);
					}
				}
			}
		};
	}

	protected byte buttonType; // PartButton 类型
	protected ButtonGroup group = null; // 默认值为 null
	boolean select; // 不记录 弹起 和 按下 状态

	public Button() {
		type = PartType.TYPE_BUTTON;
		this.addTouchListener(buttonListener);
	}

	public ButtonGroup getButtonGroup() {
		return group;
	}

	public void setButtonType(byte buttonType) {
		this.buttonType = buttonType;
	}

	public void setButtonGroup(ButtonGroup group) {
		// ButtonGroup.add sets this.group and throws if the button is already grouped. With null,
		// only this reference is cleared. clearButtonGroup also removes the button from the
		// group's list.
		if (group != null) {
			group.add(this);
		} else {
			this.group = null;
		}
	}

	public void clearButtonGroup() {
		if (group != null) {
			group.remove(this);
		}
		group = null;
	}

	public void setSelect(boolean select) {
		// Does nothing when the state is unchanged, so the group is not notified twice.
		if (this.select != select) {
			this.select = select;
			if (buttonType == BUTTON_TYPE_MANY && group != null) {
				group.setSelected(this, select);
			}
		}
	}

	public boolean isSelect() {
		return select;
	}

	public boolean isDrawSelect() {
		return touchState == Component.TOUCH_STATE_DOWN || select;
	}

	protected boolean handlerActionDown(MotionEvent e) {
		boolean bool = super.handlerActionDown(e);
		if (group != null) {

		}
		return bool;
	}

	protected boolean handlerActionMove(MotionEvent e) {
		// The coordinates are read before super handles the event. When a grouped button's
		// isSelected is false for them, the pressed state is dropped.
		int oldx = (int) e.getX();
		int oldy = (int) e.getY();

		boolean bool = super.handlerActionMove(e);
		if (group != null) { // 如果当前零件有分组，
			if (!isSelected(oldx, oldy)) {
				touchState = 0;
			} // 不能有动作
		}
		return bool;
	}

	protected boolean handlerActionUp(MotionEvent e) {
		boolean bool = super.handlerActionUp(e);
		if (group != null) {

		}
		return bool;
	}
}
