/*
 * Script handler that claims only the exact head "@ani" and does nothing when run.
 */
package com.solnonia.script;

import com.solnonia.ScriptHandler;

public class AniScript implements ScriptHandler {

	@Override
	public boolean isScriptHead(String head) {

		if (head != null && head.equals("@ani")) {
			return true;
		}
		return false;
	}

	@Override
	public void handler(String[] script) {
	}

}
