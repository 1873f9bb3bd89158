/*
 * Runs one shared text-entry window. showEditWindow loads the title, texts and length cap into the
 * static EditPart, stores the listener and shows the window centred. A touch on OK passes the text
 * through three CheckString checks before telling the listener, while a touch on cancel tells it
 * at once. Both then hide the window, and hiding clears the entered text.
 */
package com.solnonia;

import com.solnonia.tool.CheckString;
import com.cyvolia.kvm.engine.Window;
import com.cyvolia.kvm.engine.part.Component;
import com.cyvolia.kvm.engine.res.ResManager3;
import com.cyvolia.kvm.platform.Graphics;
import com.cyvolia.kvm.platform.MotionEvent;

public class EditWindow extends Window {
	private EditWindow() {
		backCloseBool = true;
	}
	/**
	 * 
	 * <p>
	 * 监听
	 */
	public interface Listener {
		void okClick(EditWindow window);
		void cancelClick(EditWindow window);
	}
	private static Listener listener;
	/**
	 * Static fields start in textual order, so instance must exist before editPart, whose
	 * constructor receives it; swapped, editPart would get null.
	 */
	private static final EditWindow instance = new EditWindow();
	private static final EditPart editPart = new EditPart(instance);
	public static void showEditWindow(String title, String info, String ok, String cancel, int maxEditCount, Listener listener) {
		editPart.set(title, info, ok, cancel);
		EditWindow.listener = listener;
		editPart.edit.setMaxSize(maxEditCount);
		instance.showCenter(); 
	}
	@Override
	public void init() {
		
	}

	@Override
	public void close() {
		
	}
	@Override
	protected void paintComponent(Graphics g, int showx, int showy, int frame) {
		ResManager3.getPngc(0x0B48).fill3x3(g, showx, showy, width, height);
	}
	public static String getEditText() {
		return editPart.edit.getValue();
	}
	@Override
	public void onTouchUp(Component c, MotionEvent e) {
		if(c == editPart.okButton) {
			String s = getEditText();
			// Each failed check shows a centred message and returns, leaving the window open with
			// its text.
			if(CheckString.stringIsNull(s)) {
				InfoDialog.addInfoShowCenter("您没有输入任何内容");
				return;
			}
			
			if(CheckString.stringLengthOutOfMaxSize(s, editPart.edit.maxSize)) {
				InfoDialog.addInfoShowCenter("您输入的内容超过最大限度");
				return;
			}
			if(CheckString.stringContainIt(s, 1) || CheckString.stringContainIt(s, 8)) {
				InfoDialog.addInfoShowCenter("你输入的内容包含非法字符!!!");
				return;
			}
			// Called before show(false), so okClick can still read getEditText; after hiding, the
			// text is empty.
			if(listener != null)
				listener.okClick(instance);
			show(false);
		} else if(c == editPart.cancelButton) {
			if(listener != null)
				listener.cancelClick(instance);
			show(false);
		}
	}
	@Override
	public void show(boolean show) {
		super.show(show);
		if(!show) {
			editPart.edit.setValue("");
		}
	}
	
}
