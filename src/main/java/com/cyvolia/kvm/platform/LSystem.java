package com.cyvolia.kvm.platform;

import android.os.Build;

/**
 * What the device is.
 */
public class LSystem {
	/**
	 * Android before 3.0, where a surface holder needs no type.
	 */
	public static boolean isLowerVer() {
		return Build.VERSION.SDK_INT < 11;
	}

	public static boolean isHTC() {
		return Build.MANUFACTURER != null && Build.MANUFACTURER.toUpperCase().contains("HTC");
	}
}
