/*
 * Holds the application context statically; context stays null until init runs.
 */
package com.sy.perfermence.utils;

import android.content.Context;

public class AppContext {
    public static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
