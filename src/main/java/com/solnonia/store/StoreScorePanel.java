/*
 * Score panel that only adds a flag for whether a request was already made.
 */
package com.solnonia.store;

import com.cyvolia.kvm.engine.part.PartScorePanel;

class StoreScorePanel extends PartScorePanel {
	boolean isRequest;//是否已请求

	public StoreScorePanel() {
		super();

	}

}
