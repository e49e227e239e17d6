/*
 * Installs itself as the default uncaught-exception handler, saves each crash before passing it on
 * to the handler installed before it, and keeps the application context for that save.
 */
package com.taldalia.crash;

import android.content.Context;

/**
 * 未捕获异常记录；保存应用 Context 供上报使用
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static Context mContext;
    private final Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler(Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    public static void init(Context context) {
        // Set before the handler is installed, so uncaughtException never sees a null context.
        mContext = context.getApplicationContext();
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(Thread.getDefaultUncaughtExceptionHandler()));
    }

    public static Context getmContext() {
        return mContext;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        CrashSPManager.getInstance().saveCrashInfo(ex, mContext, 1, null, "psdk");
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
