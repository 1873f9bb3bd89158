/*
 * Builds a titled menu window with one button per menu entry, all sharing one touch listener.
 * setMenuWindow checks its input, clears the window, reuses the title document, creates a new
 * button array and sizes the window to fit. show() rebuilds the window and centers it. close()
 * removes all parts, notifies the single optional close listener and releases three Pngc
 * resources.
 */
package com.solnonia;

import com.solnonia.tool.CheckString;
import com.solnonia.tool.DefaultButton;
import com.solnonia.ui.SkinWindow;
import com.cyvolia.kvm.engine.Knight;
import com.cyvolia.kvm.engine.event.TouchAdapter;
import com.cyvolia.kvm.engine.event.TouchListener;
import com.cyvolia.kvm.engine.res.ResManager;
import com.cyvolia.kvm.platform.Font;
import com.cyvolia.util.FontXML;

public class TitleMenuWindow extends SkinWindow {

	PartBSDoc titleDoc = null;
	protected DefaultButton[] buttons = null;
	/**
	 * Window width is a third of the screen; at 960 px it is 320, which gives 240 px buttons
	 * starting at x 40.
	 */
	private final int WIDTH = Knight.getWidth() / 3;

	public TitleMenuWindow() {
	}

	public TitleMenuWindow(String title, String[] menu, TouchAdapter listener) {
		setMenuWindow(title, menu, listener);
	}

	private final int TEMP_H = 20;

	private void setMenuWindow(String title, String[] menu, TouchListener listener) {
		if (CheckString.stringIsNull(title) || CheckString.arrayIsNull(menu) || listener == null) {
			// Any failed check throws a NullPointerException whose message lists all three
			// arguments.
			throw new NullPointerException("你所指定的参数有误:| 标题 :" + title + ",菜单 :" + menu + ",每个菜单的监听器 : " + listener);
		}
		// Clears the previous title and buttons, so repeated show() calls do not stack parts.
		removeAll();
		if (titleDoc == null) {
			titleDoc = new PartBSDoc();
		}
		add(titleDoc);
		titleDoc.setTextOrDoc(Font.getDefaultFont(), FontXML.FontXML(title, "ffff00"), Integer.MAX_VALUE);
		buttons = new DefaultButton[menu.length];
		for (int i = 0; i < buttons.length; i++) {
			buttons[i] = new DefaultButton();
			buttons[i].createDefaultButton(menu[i], listener, WIDTH - 80, buttons[i].getHeight());
			// Buttons start two font lines plus 10 px down and are spaced 20 px apart. With font
			// height 20 and button height 40, they sit at y 50, 110 and 170.
			buttons[i].setPosition(40, Font.getDefaultFont().getHeight()*2+10+ (buttons[i].getHeight() + 20) * i);
			add(buttons[i]);
		}
		// 20是间隔
		setSize(WIDTH, (buttons[0].getHeight() + 20) * buttons.length + titleDoc.getMaxHeight() * 2+10);
		// Positioned after setSize because centering needs the final width.
		titleDoc.setPosition((width - titleDoc.getMaxWidth()) / 2, 5);
	}

	public void show(String title, String[] menu, TouchListener listener) {
		setMenuWindow(title, menu, listener);
		showCenter();
	}

	public interface CloseListener {
		void listenerClosed();
	}

	CloseListener closeListener = null;

	public void addCloseListener(CloseListener close) {
		// Holds only one listener; a new one replaces the previous one.
		closeListener = close;
	}

	public void removeCloseListener() {
		closeListener = null;
	}

	public CloseListener getCloseListener() {
		return closeListener;
	}

	@Override
	public void close() {
		removeAll();
		if (closeListener != null) {
			closeListener.listenerClosed();
		}
		// These resources are released every time the menu closes, after the listener has run.
		ResManager.getInstance().releasePngc(3467);
		ResManager.getInstance().releasePngc(3704);
		ResManager.getInstance().releasePngc(2142);
	}
}
