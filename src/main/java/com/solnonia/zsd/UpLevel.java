/*
 * Plain record of a level value, a point cost and two tip strings, all set by the constructor.
 */
package com.solnonia.zsd;

class UpLevel
{
	int canLevel;
	int needPoint;
	String tipDes;
	String notBreakTip;

	public UpLevel(int vCanLevel, int vNeedPoint, String vTipDes, String vNotBreakTip)
	{
		this.canLevel = vCanLevel;
		this.needPoint = vNeedPoint;
		this.tipDes = vTipDes;
		this.notBreakTip = vNotBreakTip;
	}
}
