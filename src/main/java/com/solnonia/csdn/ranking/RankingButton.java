/*
 * A tab button that carries the Ranking it stands for, with buttonType fixed to 2.
 */
package com.solnonia.csdn.ranking;

import com.solnonia.tool.TabButton;

public class RankingButton extends TabButton{

	/**
	 * RankingMember.set reads the type from this field on the currently selected button, so it
	 * must be set before rows are filled.
	 */
	private Ranking ranking = null;
	public RankingButton() {
		super();
		buttonType = 2;
	}
	public Ranking getRanking() {
		return ranking;
	}
	public void setRanking(Ranking ranking) {
		this.ranking = ranking;
	}
}
