/*
 * Handles "@frame <n>" scripts by setting the platform frame rate to the integer n.
 */
package com.solnonia.script;

import com.solnonia.ScriptHandler;
import com.cyvolia.kvm.platform.Platform;

public class FrameChangae implements ScriptHandler {

	@Override
	public boolean isScriptHead(String head) {

		if (head != null && head.equals("@frame")) {
			return true;
		}
		return false;
	}

	@Override
	public void handler(String[] script) {
		// script[1] must exist and be numeric; otherwise the exception reaches the caller.
		Platform.setFps(Integer.parseInt(script[1]));
	}
}
