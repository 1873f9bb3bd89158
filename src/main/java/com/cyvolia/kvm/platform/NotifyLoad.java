package com.cyvolia.kvm.platform;

/**
 * Told how many bytes were written so far.
 */
public interface NotifyLoad {
	void notifyLoadValue(int bytesWritten);
}
