/*
 * Immutable pair of an int code and a text message.
 */
package com.cyvolia.kvm.engine.file;

public class KResAddTaskReturn {
	public final int core;
	public final String returnInfo;

	public KResAddTaskReturn(int core, String info) {
		this.core = core;
		this.returnInfo = info;
	}
}
