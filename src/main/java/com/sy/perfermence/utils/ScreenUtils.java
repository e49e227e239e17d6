/*
 * Gives the display size in pixels as width x height, such as "1080x2400", from the app's
 * resources.
 */
package com.sy.perfermence.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {
    public static ScreenUtils instance;

    public static String getScreenResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }
}
