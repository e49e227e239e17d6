/*
 * Sends background work to ThreadPoolManager's pool and UI work to a main-looper Handler, which is
 * created once when the class loads.
 */
package com.fenlevo.neosdk.base.baseutils;

import android.os.Handler;
import android.os.Looper;

import app.account.Resettable;

/**
 * Runs work on ThreadPoolManager's pool or on the main looper.
 */
public class ThreadUtil {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runInSubThread(Runnable r) {
        ThreadPoolManager.getInstance().addTask(r);
    }

    public static void runInUiThread(Runnable r) {
        if (isMainThread()) {
            // Already on the main thread, the runnable runs at once and synchronously instead of
            // queuing behind pending messages.
            r.run();
        } else {
            handler.post(r);
        }
    }

    public static void runPostDelayed(Runnable r, long delayMillis) {
        handler.postDelayed(r, delayMillis);
    }

    public static void checkThread(Resettable r) {
        // reset always runs on the main thread, and right away if called from it.
        runInUiThread(r::reset);
    }
}
