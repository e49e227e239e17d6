/*
 * Judges whether the app runs on an emulator from the build fingerprint, model, hardware and
 * product strings.
 */
package com.fendavel.tools.utils;

import android.content.Context;
import android.os.Build;

public class CheckEmulatorUtils {

	/**
	 * Returns true as soon as any single marker matches.
	 */
	public static boolean isEmulator(Context context) {
		return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
				|| Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
				|| Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("ranchu")
				|| Build.PRODUCT.startsWith("sdk");
	}
}
