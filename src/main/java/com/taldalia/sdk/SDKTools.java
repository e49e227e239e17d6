package com.taldalia.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Develop-mode helpers: isDevelop is set when the server URL is the test server's.
 */
public class SDKTools {
	public static boolean isDevelop = false;

	public static void showDevelopToast(Context context, String msg) {
		if (isDevelop && context != null) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	public static boolean isNullOrEmpty(String str) {
		return TextUtils.isEmpty(str) || str.trim().length() == 0;
	}
}
