/*
 * Produces the device string off the calling thread. Each call starts its own new thread, so a
 * listener that updates views must post back to the main thread itself.
 */
package com.fendavel.tools.utils.net;

import android.content.Context;

import com.fendavel.tools.ApplicationInformationUtils;
import com.fendavel.tools.deviceStr.IDevStrListener;

public class AsynchronousOperationUtils {

	/**
	 * 异步获取DEV_STR，结果在工作线程回调
	 */
	public static void getDevStr(final Context context, final IDevStrListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				listener.onDevStr(ApplicationInformationUtils.getInstance().getDevStr(context));
			}
		}).start();
	}
}
