/*
 * Handles "@fun" or "@function" scripts. It reads each argument after the head as a short function
 * ID and opens the matching window.
 */
package com.solnonia.script;

import com.solnonia.InfoDialog;
import com.solnonia.PublicShowWindow;
import com.solnonia.ScriptHandler;

public class GoFunction implements ScriptHandler {

	@Override
	public boolean isScriptHead(String head) {
		return "@fun".equals(head) || "@function".equals(head);
	}

	@Override
	public void handler(String[] script) {
		for (int i = 1; i < script.length; i++) {
			String id = script[i];
			try
			{
				PublicShowWindow.jumpWindowForFunctionID(Short.valueOf(id));
			}catch(Throwable t)
			{
				InfoDialog.addInfoShowCenter("找不到功能:"+id);
			}
		}
	}

}
