/*
 * Loads taldalia.properties from the app's assets and copies its app_name, channel and aid values
 * into the ExternalData setters. getInstance lazily creates one shared instance, but the
 * constructor is public too.
 */
package com.taldalia.sdk.utils;

import android.content.Context;

import com.taldalia.sdk.log.TaldaLiaLog;
import com.taldalia.sdk.verify.ExternalData;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AssetsUtils {
    private static AssetsUtils instance;

    public AssetsUtils() {
    }

    public static AssetsUtils getInstance() {
        if (instance == null) {
            instance = new AssetsUtils();
        }

        return instance;
    }

    public void getFromAssets(Context context) {
        Properties properties = new Properties();

        try {
            TaldaLiaLog.d("AssetsUtils getFromAssets");
            // Any IOException, such as the file being absent, is logged. If the open fails, no
            // ExternalData value is set.
            InputStream inputStream = context.getAssets().open("taldalia.properties");
            properties.load(inputStream);
            String app_name = properties.getProperty("app_name");
            String channel = properties.getProperty("channel");
            ExternalData.setTouTiaoAppName(app_name);
            ExternalData.setTouTiaoChannel(channel);
            String aidStr = properties.getProperty("aid");
            // A missing aid key falls back to "0", so the aid below is set to 0 rather than
            // skipped.
            if (aidStr == null) {
                aidStr = "0";
                TaldaLiaLog.e("AssetsUtils getFromAssets aid == null ");
            }
            ExternalData.setTouTiaoAid(Integer.parseInt(aidStr));

            TaldaLiaLog.d("AssetsUtils aid=" + aidStr);
        } catch (IOException e) {
            TaldaLiaLog.e("AssetsUtils getFromAssets e=" + e);
            e.printStackTrace();
        }
    }
}
