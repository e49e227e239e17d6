/*
 * Reads the current display size in pixels from the context's resources.
 */
package com.fendavel.tools.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {

	/**
	 * @return {宽, 高}，单位像素
	 */
	public static int[] getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[]{dm.widthPixels, dm.heightPixels};
	}
}
