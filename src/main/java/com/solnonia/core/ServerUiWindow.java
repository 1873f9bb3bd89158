/*
 * Shows a server-sent message either as a centered info line or as a dialog with zero, one or two
 * buttons, each carrying a function ID and a script. Clicking a button sends a function message
 * when its ID is nonzero and otherwise runs the script locally. Returning true lets TiWindow hide
 * the dialog.
 */
package com.solnonia.core;

import com.solnonia.DialogWindow;
import com.solnonia.InfoDialog;
import com.solnonia.KnightGameLogic;
import com.solnonia.PublicShowWindow;
import com.solnonia.gameicon.GameMapUi;
import com.cyvolia.kvm.engine.net.MessageInputStream;

public class ServerUiWindow extends TiWindow{
	private ButtonAction left = new ButtonAction();
	private ButtonAction right = new ButtonAction();
	
	
	public ServerUiWindow() {
		super();
		buttonChick = new TiButtonChick() {
			
			@Override
			public boolean chick(TiWindow window, int buttonIndex) {
				if(buttonIndex==0){
					if(left.functionID!=0){
						PublicShowWindow.sendFunctionMessage(left.functionID, left.script);
					}else KnightGameLogic.getInstance().onScript(left.script);
				}else if(buttonIndex == 1){
					if(right.functionID!=0){
						PublicShowWindow.sendFunctionMessage(right.functionID, right.script);
					}else KnightGameLogic.getInstance().onScript(right.script);
				}
				return true;
			}
		};
	}
	public void handlerMsg(MessageInputStream mis){
		// Messages are read only while a popup is allowed or the wait window shows; otherwise the
		// stream is left unread.
		if(GameMapUi.isCanPopWindow() || PublicData.waitWindow.isVisible()){
			byte t =mis.readByte();
			if(t ==2){
				String title = mis.readUTF();
				InfoDialog.addInfoShowCenter(title);
			} else {
				String title = mis.readUTF();
				// Both actions are reset first so that a button absent from this message cannot
				// reuse a script from the previous one.
				left.functionID =0;
				left.script = null;
				right.functionID =0;
				right.script = null;
				String content =mis.readUTF() ;
				byte bc =mis.readByte();
				if(bc==1){
					String lb = mis.readUTF();
					left.functionID  = mis.readInt();
					left.script = mis.readUTF();
					
					setDocTextButton(content, lb, buttonChick);
				}else if(bc==2){
					String lb = mis.readUTF();
					left.functionID  = mis.readInt();
					left.script = mis.readUTF();
					
					String rb = mis.readUTF();
					right.functionID  = mis.readInt();
					right.script = mis.readUTF();
					setDocTextButton2(content, lb, rb, buttonChick);
				}else{
					setDocText(content, buttonChick);
				}
				// The title is set after the setDocText call because its layout step resets the
				// title to the default.
				if(title !=null&&title.length()>0){
					setTitle(title);
				}else{
					setTitle();
				}
				DialogWindow.closeAllDialog();
			}
			
			
		}
	}


	class ButtonAction{
		String script = null;
		int functionID = 0;
	}

}
