/*
 * Script handler for the "@cw" or "@closewait" head that closes every open dialog and ignores any
 * arguments.
 */
package com.solnonia.script;

import com.solnonia.DialogWindow;
import com.solnonia.ScriptHandler;

public class CloseWait implements ScriptHandler {

	@Override
	public boolean isScriptHead(String head) {
		// Calling equals on the literals means a null head simply returns false.
		return "@cw".equals(head) || "@closewait".equals(head);
	}

	@Override
	public void handler(String[] script) {
		DialogWindow.closeAllDialog();
	}
}
