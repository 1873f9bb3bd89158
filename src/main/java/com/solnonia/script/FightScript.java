/*
 * Handles the exact "@fight" script head. It sends a fight request with argument -1 to the logic
 * server and then resizes the fight window.
 */
package com.solnonia.script;

import com.solnonia.ScriptHandler;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;

public class FightScript implements ScriptHandler {

	@Override
	public boolean isScriptHead(String head) {

		if (head != null && head.equals("@fight")) {
			return true;
		}
		return false;
	}

	@Override
	public void handler(String[] script) {
		LogicServerMessHandler.CM_AgameFight(-1);
		// There is no null check here, so GameHandler.fightWindow must already exist.
		GameHandler.fightWindow.fightResize();
	}
}
