package com.cyvolia.kvm.engine.event;

import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.platform.MotionEvent;

/**
 * Touch callbacks that receive the target component and the MotionEvent for down, up, move,
 * enter/exit, single click and double click.
 */
public interface TouchListener {

	void onTouchDown(Component c, MotionEvent e);

	void onTouchUp(Component c, MotionEvent e);

	void onTouchMove(Component c, MotionEvent e);// 移动 事件

	void onTouchMoveExit(Component c, MotionEvent e);// 移动到 窗口外部 事件

	void onTouchMoveEnter(Component c, MotionEvent e);// 从 窗口 外部移动到内部

	void onTouchOneClick(Component c, MotionEvent e);// 鼠标单击

	void onTouchTowClick(Component c, MotionEvent e);// 鼠标 双击事件
}
