/*
 * Caches the last values RoleInfo wrote to its texts, so update() redraws a text only when the
 * Role's value differs. All values start at zero. Each setter stores its value and returns it as a
 * string.
 */
package com.solnonia.gameicon;

public class RoleInfoText {
	// 元宝
	private long ym = 0;
	// 金币
	private long jm = 0;
	// 体力
	private long pw = 0;
	// 最大体力
	private long pwMax = 0;
	//礼券
	private long gif=0;
	public String setYm(long value) {
		ym = value;
	return String.valueOf(ym);
	}

	public String setJm(long value) {
		jm = value;
	return String.valueOf(jm);
	}

	public String setPw(long value) {
		pw = value;
	return String.valueOf(pw);
	}

	public String setMaxPw(long value) {
		pwMax = value;
	return String.valueOf(pwMax);
	} 
	public String setGif(long value){
		gif=value;
		return String.valueOf(gif);
	}

	public long getYm() {
		return ym;
	}

	public long getJm() {
		return jm;
	}

	public long getPw() {
		return pw;
	}

	public long getPwMax() {
		return pwMax;
	}

	
	public long getGif(){
		return gif;
	}
}
