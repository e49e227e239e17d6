/*
 * Caches the display height and width in static fields; the first call to either getter fills
 * both.
 */
package com.taldalia.game.floatwindow;

import android.content.Context;
import android.view.WindowManager;

/** 
 * 类说明：悬浮窗辅助类。 
 */
public final class WindowUtil {
  
	private static int screenWidth;
	private static int screenHeight;
	
	public static int getScreenHeight(Context context) {
		// Zero means not yet read; after the first read, the cached size is returned for the rest
		// of the process, even if the display rotates.
		if (screenHeight == 0) {
			// 第0次获取，肯定为0
			WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			screenHeight=windowManager.getDefaultDisplay().getHeight();
			screenWidth=windowManager.getDefaultDisplay().getWidth();
		}
		return screenHeight;
	}
	public static int getScreenWidth(Context context) {
		if (screenWidth == 0) {
			// 第0次获取，肯定为0
			WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE );
			screenHeight=windowManager.getDefaultDisplay().getHeight();
			screenWidth=windowManager.getDefaultDisplay().getWidth();
		}
		return screenWidth;
	}
}
