/*
 * A yes/no dialog built on ShowInfoWindow with an optional "don't remind again" toggle. show
 * either displays the question with 是/否 buttons or, when the toggle is selected, skips the dialog
 * and calls onClickYes at once. Button touches report to the listener and then hide the dialog.
 * Hiding through setVisible(false) reports a cancel instead.
 */
package com.solnonia.ui;

import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.part.PartButton;
import com.cyvolia.kvm.engine.part.PartText;
import com.cyvolia.kvm.platform.MotionEvent;

/**
 * 对话框
 */
public class OKDialog extends ShowInfoWindow {

	private OKDialogListener oKDialogListener;
	/**
	 * 确认是否提示下一次信息
	 */
	private PartButton nextInfo = new PartButton();
	// 不再提示文字
	PartText didnotShowText = new PartText("以后不再提醒");
	/**
	 * 是否显示下一次信息提示
	 */
	private final boolean showNextInfo;

	public OKDialog(boolean showNextShow) {
		this.showNextInfo = showNextShow;
	}

	public OKDialog() {
		this(true);
	}

	@Override
	public void init() {
		super.init();
		nextInfo.setBgPngc(3035);
		nextInfo.setButton(2409, PartButton.SHOW_TYPE_SIMPLE_GRAPH_SELECTED);
		if (showNextInfo) {
			// The toggle goes 10 pixels below the current content, and the window grows by 60 to
			// hold it.
			didnotShowText.setPosition(nextInfo.getWidth()+5,0);
			nextInfo.setText(didnotShowText, 8);
			nextInfo.setSize(nextInfo.getWidth()+didnotShowText.getWidth()+5, nextInfo.getHeight());
			nextInfo.setPosition((width - nextInfo.getWidth()) / 2,
					height + 10);
			add(nextInfo);
			setSize(width, height + 60);
		} else {
			// Without the toggle it is forced off, so show never auto-confirms.
			nextInfo.setSelect(false);
		}
		setPositionCenter();
	}

	public void show(String title, String info, OKDialogListener oKDialogListener) {
		if (!nextInfo.isSelect()) {
			setLeftButton("是", this);
			setRightButton("否", this);
			// The third argument is true only when info starts with '<'; an empty info string
			// makes charAt(0) throw.
			setInfo(title, info,info.charAt(0)=='<'?true:false, true);
			this.oKDialogListener = oKDialogListener;
		} else {
			if (oKDialogListener != null) {
				oKDialogListener.onClickYes(this);
			}
		}
	}

	public boolean isNextInfo() {
		return nextInfo.isSelect();
	}

	public void setNextInfo(boolean bool) {
		nextInfo.setSelect(bool);
	}

	@Override
	public void setVisible(boolean show) {
		// Any hide made through this method fires onClickCancle. The button handlers call
		// super.setVisible so that yes or no is not followed by a cancel.
		if (!show) {
			if (oKDialogListener != null) {
				oKDialogListener.onClickCancle(this);
			}
			super.setVisible(false);
		} else {
			super.setVisible(true);
		}
	}

	@Override
	public void onTouchUp(Component c, MotionEvent e) {
		if (c == nextInfo) {
			nextInfo.setSelect(!nextInfo.isSelect());
		} else if (c == leftButton) {
			if (oKDialogListener != null) {
				oKDialogListener.onClickYes(this);
			}
			super.setVisible(false);
		} else if (c == rightButton) {
			// Choosing 否 clears the toggle so the next show asks again.
			nextInfo.setSelect(false);
			if (oKDialogListener != null) {
				oKDialogListener.onClickNo(this);
			}
			super.setVisible(false);
		}
	}

	public static interface OKDialogListener {
		public void onClickYes(OKDialog okDialog);

		public void onClickNo(OKDialog okDialog);

		public void onClickCancle(OKDialog okDialog);
	}
}
