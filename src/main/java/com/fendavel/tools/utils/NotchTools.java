/*
 * Finds the height of the top screen cutout for a window. On Android 9 and later it uses the
 * platform's DisplayCutout, and otherwise it falls back to DevStrUtil's checks. All callers share
 * one instance.
 */
package com.fendavel.tools.utils;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.Window;
import android.view.WindowInsets;

import com.fendavel.tools.utils.util.DevStrUtil;

public class NotchTools {
	private static final NotchTools fullScreenTools = new NotchTools();

	public static NotchTools getFullScreenTools() {
		return fullScreenTools;
	}

	public int getStatusHeight(Window window) {
		// The window's context must be an Activity, or this cast throws ClassCastException.
		return DevStrUtil.heightForDisplayCutout((Activity) window.getContext());
	}

	public boolean isNotchScreen(Window window) {
		return getNotchHeight(window) > 0;
	}

	/**
	 * 刘海高度：系统的 DisplayCutout，否则厂商刘海屏按状态栏高度计，无刘海为 0
	 */
	public int getNotchHeight(Window window) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			// Root insets are null until the decor view is attached, and the code then falls
			// through to the DevStrUtil check.
			WindowInsets insets = window.getDecorView().getRootWindowInsets();
			DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
			if (cutout != null) {
				return cutout.getSafeInsetTop();
			}
		}
		// A device the check reports as notched counts its status-bar height as the notch, and any
		// other device gets 0.
		return DevStrUtil.hasNotchScreen((Activity) window.getContext()) ? getStatusHeight(window) : 0;
	}
}
