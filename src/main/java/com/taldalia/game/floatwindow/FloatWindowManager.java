/*
 * Builds the overlay window parameters and owns the MainFloatWindow placed with them. The
 * constructor fills one LayoutParams object and hands that same object to the float window. The
 * float window later writes x and y into it while dragging and snapping, so both classes share the
 * position. show() and removeWindow() add and remove the view through the WindowManager, and the
 * shown flag makes a repeated call return early.
 */
package com.taldalia.game.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;

/**
 * 类说明：WindowManager的参数类。
 */
public final class FloatWindowManager {

	// 强引用
	private MainFloatWindow floatWindow;
	private Context context;
	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	private int screenWidth;
	private int screenHeight;
    private boolean shown;
    private Boolean enabled = false;
	
	public FloatWindowManager(Context context) {
		
		this.context=context;
		
		//初始化WindowManager。
		windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		//初始化mParams。
		layoutParams = new WindowManager.LayoutParams();
		
		/**
		 * 设置type.系统提示型窗口，一般都在应用程序窗口之上.
		 */
	if (Build.VERSION.SDK_INT> 25) {
		// 26, 8.0之上, TYPE_PHNOE等不能使用，需要使用该值来代替
        layoutParams.type=WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    } else {
    	layoutParams.type=WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
    }
		/**
		 * 设置flags.不可聚焦及不可使用按钮对悬浮窗进行操控.
		 */
		layoutParams.flags=WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

		/**
		 * 设置悬浮窗口格式及长宽数据.
		 */
		layoutParams.format= PixelFormat.TRANSLUCENT;
		layoutParams.width=WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height=WindowManager.LayoutParams.WRAP_CONTENT;
		// Top-left gravity makes x and y offsets from the screen's top-left corner, which the
		// float window's snapping to x = 0 or x = screen width relies on.
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

		screenWidth = WindowUtil.getScreenWidth(context);
		screenHeight = WindowUtil.getScreenHeight(context);

		 // Portrait screens start the ball halfway down; landscape screens pass the full screen
		 // height as y.
		 if(screenWidth < screenHeight) {
		 	layoutParams.y=WindowUtil.getScreenHeight(context)/2;
			 Log.e("FloatWindowManager", "initParams:  params.y"+layoutParams.y);
		 }else {
		 	layoutParams.y=WindowUtil.getScreenHeight(context);
		 }
		// MainFloatWindow casts the context to Activity, so this manager must be built with an
		// Activity.
		floatWindow = new MainFloatWindow(context, windowManager, layoutParams);


	}
	
	/**
	 * 显示悬浮球
	 */
	public final void show() {
		if (shown)
			return;
		windowManager.addView(floatWindow, layoutParams);
		shown = true;
	}

	/**
	 * 移除悬浮球
	 * 
	 */
	public final void removeWindow() {
		// Removing when nothing is shown is skipped.
		if (!shown)
			return;

		if (floatWindow != null) {
			windowManager.removeView(floatWindow);
		}

		shown = false;
	}

	public interface FloatWindowListener {
	}
}
