/*
 * Sends chat scripts to the logic server. A head of "@chat", or any head starting with '/', is
 * claimed. Each remaining script element then goes out as its own channel message, with channel
 * value 128.
 */
package com.solnonia.script;

import com.solnonia.ScriptHandler;
import com.solnonia.message.GameHandler;
import com.solnonia.message.LogicServerMessHandler;

public class ChatScript implements ScriptHandler {

	@Override
	public boolean isScriptHead(String head) {

		// A '/' head is claimed as well, so a slash command such as "/who" is sent whole, its head
		// included.
		if (head != null && (head.equals("@chat") || head.charAt(0) == '/')) {
			return true;
		}
		return false;
	}

	@Override
	public void handler(String[] script) {
		// With no chat window open, the whole script is dropped and nothing is sent.
		if (GameHandler.chatWindow != null) {
			// Every element is sent as its own message, except a leading "@chat" head keyword.
			for (int i = script.length > 0 && "@chat".equals(script[0]) ? 1 : 0; i < script.length; i++) {
				String chat = script[i];
				LogicServerMessHandler.CM_Role_MessageChannel(
						128, chat, true, 0L);

			}
		}
	}
}
