/*
 * Wraps android.util.Log with a shared tag and a global switch that silences all output when
 * DEBUGModel is false.
 */
package com.taldalia.game.utils.log;

import android.util.Log;

/**
 *  * @Description:log
 *  
 */
public class LeLanLog {

    /**
     * Mutable, so other code can change the default tag used by the single-argument methods.
     */
    public static String TAG = "LeLanSDK--";
    public static final String LeLanSDK_Version = "V2.5.8";

    /**
     * true打印Log
     */
    public static boolean DEBUGModel = true;

    /**
     * Error messages are prefixed with the SDK version string; debug, info and warning output is
     * not.
     */
    public static void e(String msg) {
        if (DEBUGModel)
            Log.e(TAG, "LeLanSDK_Version:" + LeLanSDK_Version + "ErrorMessage:" + msg);
    }

    //添加错误Log的封装函数，Tag可以进行指定
    public static void e(String tag, String msg) {
        if (DEBUGModel)
            Log.e(tag, "LeLanSDK_Version:" + LeLanSDK_Version + "ErrorMessage:" + msg);
    }


    public static void d(String msg) {
        if (DEBUGModel)
            Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (DEBUGModel)
            Log.d(tag, msg);
    }

    public static void i(String msg) {
        if (DEBUGModel) {
            Log.i(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (DEBUGModel) {
            Log.w(TAG, msg);
        }
    }
}
