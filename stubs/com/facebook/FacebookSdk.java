/*
 * Stand-in for the Facebook SDK's start-up (Facebook can't be reached from here).
 */
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    private static boolean initialized;

    public static boolean isInitialized() {
        return initialized;
    }

    public static void sdkInitialize(Context context) {
        initialized = true;
    }
}
