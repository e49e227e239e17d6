/*
 * Writes debug log lines as "where: msg" only while debug is true.
 */
package com.sy.perfermence.utils;

import android.util.Log;

public class LogUtil {
    public static boolean debug = false;

    public static void log(String tag, String where, String msg) {
        if (debug) {
            Log.d(tag, where + ": " + msg);
        }
    }
}
