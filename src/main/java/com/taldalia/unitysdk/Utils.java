/*
 * Static helpers that send JSON to the OnMsg method of Unity's Platform object and write logcat
 * lines under one tag.
 */
package com.taldalia.unitysdk;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class Utils {
    public static String unityObjName = "Platform";
    public static String unityOnMsg = "OnMsg";
    /**
     * Starts false, so log, warring and error print nothing until showLog sets it, and no method
     * here clears it again.
     */
    private static boolean _IsShowLog;
    private static String _Tag = "TaldaLia Unity";

    public static void showLog() {
        _IsShowLog = true;
    }

    public static void sendMsgToUnity(String json) {
        UnityPlayer.UnitySendMessage(unityObjName, unityOnMsg, json);
    }

    public static void log(String info) {
        if (!_IsShowLog)
            return;

        Log.d(_Tag, info);
    }

    public static void warring(String info) {
        if (!_IsShowLog)
            return;

        Log.w(_Tag, info);
    }

    public static void error(String info) {
        if (!_IsShowLog)
            return;

        Log.e(_Tag, info);
    }
}
