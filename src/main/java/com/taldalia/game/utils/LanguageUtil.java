/*
 * Looks up a string resource by name through ResourceUtil, giving an empty string when context is
 * null.
 */
package com.taldalia.game.utils;

import android.content.Context;

public class LanguageUtil {

    public static String showString(Context context, String name) {
        String res = "";
        if (context != null) {
            res = context.getString(ResourceUtil.getStringId(context, name));
        }
        return res;
    }
}
