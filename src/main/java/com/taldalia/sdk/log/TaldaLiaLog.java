/*
 * Wraps android.util.Log so each message goes out under the shared TAG, and only while DEBUGModel
 * is true. The e method logs at warn level with a prefix.
 */
package com.taldalia.sdk.log;

import android.util.Log;

/**
 * 日志打印工具类
 *
 */
public class TaldaLiaLog {

    /**
     * Public and mutable, so setting it false silences all four methods at runtime, since each
     * method reads it on every call.
     */
    public static boolean DEBUGModel = true;

    public static String TAG="TaldaLiaSDK--";


    /**
     * 打印debug日志
     *
     * @param msg
     */
    public static void d(String msg) {
        if (DEBUGModel) {
            Log.d(TAG, msg);
        }
    }

    /**
     * 打印info日志
     *
     * @param msg
     */
    public static void i(String msg) {
        if (DEBUGModel) {
            Log.i(TAG, msg);
        }
    }

    /**
     * 打印warn日志
     *
     * @param msg
     */
    public static void w(String msg) {
        if (DEBUGModel) {
            Log.w(TAG, msg);
        }
    }

    // 以warn级别打印重要日志
    public static void e(String msg){
        if (DEBUGModel){
            Log.w(TAG, "[important] " + msg);
        }
    }

}
