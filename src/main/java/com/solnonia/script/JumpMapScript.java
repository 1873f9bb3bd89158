/*
 * Handles map-jump scripts by reading the target map group from script[1] and sending a jump
 * request to the logic server.
 */
package com.solnonia.script;

import com.solnonia.ScriptHandler;
import com.solnonia.message.LogicServerMessHandler;

public class JumpMapScript implements ScriptHandler {
	@Override
	public boolean isScriptHead(String head) {
		// This is a substring match, so heads such as "@gomap2" are also claimed, and head must be
		// non-null.
		if (head.contains("@gomap")) {
			return true;
		}
		return false;
	}

	@Override
	public void handler(String[] script) {
		int nextMapGroup = Integer.parseInt(script[1]);
		LogicServerMessHandler.CM_JumpMap(nextMapGroup);
	}
}
