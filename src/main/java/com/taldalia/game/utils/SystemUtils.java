/*
 * Singleton wrapper whose only method passes the call to SystemUtil.isAppForeground, for callers
 * that need an instance.
 */
package com.taldalia.game.utils;

import android.app.Activity;

public class SystemUtils {
    private static final SystemUtils INSTANCE = new SystemUtils();

    public static SystemUtils getInstance() {
        return INSTANCE;
    }

    public boolean isAppForeground(Activity activity) {
        return SystemUtil.isAppForeground(activity);
    }
}
