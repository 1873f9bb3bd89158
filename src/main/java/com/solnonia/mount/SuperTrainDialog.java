/*
 * Asks to confirm advanced training, quoting nowMount.super_p gold per use, and on Yes sends
 * training request type 2 with count 0; No and Cancel do nothing.
 */
package com.solnonia.mount;

import com.solnonia.message.GameHandler;
import com.solnonia.net.message.LogicMountMessageHandler;
import com.solnonia.ui.OKDialog;

public class SuperTrainDialog implements OKDialog.OKDialogListener{
	private OKDialog oKDialog;
	public SuperTrainDialog() {
		oKDialog = new OKDialog();
	}
	public void show(){
		// Reads nowMount, so the main window must have set it first.
		oKDialog.show("高级培养", "高级培养每次消耗 " + GameHandler.mountMainWindow.nowMount.super_p
				+ " 金币,是否继续?", this);
	}
	
	// 高级培养
	@Override
	public void onClickYes(OKDialog g) {
		LogicMountMessageHandler.mInstance.CM_Role_TrainMounte((byte) 2, 0);
	}
	@Override
	public void onClickNo(OKDialog g) {
		
	}
	@Override
	public void onClickCancle(OKDialog g) {
		
	}

}
