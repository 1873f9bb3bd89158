/*
 * Shows a single reusable in-game popup when the player lacks stamina, offering to buy more.
 * Callers use showNoPowerTipe, which shows the message with left and right buttons on the one
 * instance. The listener reacts only to the button that reports index -1.
 */
package com.solnonia.selectmap;

import com.solnonia.PublicShowWindow;
import com.solnonia.tool.PopupWindow;

public class NoPowerTipeWindow {

	/**
	 * Created once at class load, so every call shares one popup and one listener.
	 */
	private static final NoPowerTipeWindow instance = new NoPowerTipeWindow();
	private final PopupWindow popupWindow = new PopupWindow(PopupWindow.POP_UP_TYPE_IN_GAMEWORLD);
	
	/** 显示文字 */
	private final String message = "体力不足，是否购买体力？";
	
	private final PowerPopupListener listener = new PowerPopupListener();
	
	private NoPowerTipeWindow() {
		
	}
	
	public static void showNoPowerTipe() {
		instance.show();
	}
	
	private void show() {
		popupWindow.showLeftRightButton(message, listener);
	}
	
	//--------------------------------------------------------------------------
	
	private static final class PowerPopupListener implements PopupWindow.PopupListener {
		
		/**
		 * Any index other than -1 closes the prompt without action.
		 */
		@Override
		public void onClick(int index) {
			// 确认购买时跳转到体力购买功能
			if (index == -1) {
				PublicShowWindow.jumpWindowForFunctionID((short) 601);
			}
		}
		
	}

}
