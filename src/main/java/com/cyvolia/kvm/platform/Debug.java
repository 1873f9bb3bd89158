package com.cyvolia.kvm.platform;

/**
 * Debug log; prints only while Platform.DEBUG is set.
 */
public class Debug {
	public static void print(String msg) {
		if (Platform.DEBUG) {
			System.out.println(msg);
		}
	}
}
