/*
 * Static logging helpers that write debug, warning and error messages through android.util.Log
 * under the one shared tag "UnityScreenRecording".
 */
package com.taldalia.screenrecording;

import android.util.Log;

public class Utils {

    private static String _Tag = "UnityScreenRecording";

    public static void log(String info){
        Log.d(_Tag, info);
    }

    public static void warring(String text){
        Log.w(_Tag, text);
    }

    public static void error(String text){
        Log.e(_Tag, text);
    }
}
