/*
 * Stand-in for the Play Games Services SDK (Google Play can't be reached from here).
 */
package com.google.android.gms.games;

import android.content.Context;

public class PlayGamesSdk {
    public static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }
}
