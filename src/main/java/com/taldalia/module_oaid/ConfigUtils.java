/*
 * Shares CERT with AsyncTaskUtils, which uses it as both the preferences file name and the key;
 * getPackageName returns the context's package name unchanged.
 */
package com.taldalia.module_oaid;

import android.content.Context;

public class ConfigUtils {
    static final String CERT = "oaid_cert";

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 缓存的OAID证书内容，无缓存时为空字符串
     */
    public static String getCacheCertificate(Context context) {
        return context.getSharedPreferences(CERT, Context.MODE_PRIVATE).getString(CERT, "");
    }
}
