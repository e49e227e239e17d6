/*
 * Reads channel settings from a properties file packaged in the app's assets.
 * getParamValueFromAssets is static and loads the file again on every call, returning the value
 * for the key, or an empty string when the key is missing or loading throws; the singleton holds
 * no state and is not needed for that call.
 */
package com.taldalia.game.utils;

import android.content.Context;

import com.taldalia.game.utils.log.LeLanLog;

import java.util.Properties;

public class FileUtils {

    private static final String TAG = "FileUtils";

    private static FileUtils fileUtils;

    private FileUtils() {
    }

    public static FileUtils getInstance() {
        // Double-checked locking: the outer test skips the lock once the instance exists, the
        // inner one stops two threads from each building one.
        if (fileUtils == null) {
            synchronized (FileUtils.class) {
                if (fileUtils == null) {
                    fileUtils = new FileUtils();
                }
            }
        }
        return fileUtils;
    }

    /**
     * 获取渠道具体信息
     *
     * @param context   上下文
     * @param paramName 键
     * @return 值
     */
    public static String getParamValueFromAssets(Context context, String paramName) {

        String value = "";
        try {
            Properties properties = new Properties();
            LeLanLog.d("AssetsUtils getFromAssets");
            //必须要在assets下面添加shiyue_channel_config.properties文件
            properties.load(context.getAssets().open("taldalia_channel_config.properties"));
            String value1 = properties.getProperty(paramName);
            if (value1 == null) {
                LeLanLog.e("AssetsUtils getFromAssets paramName == null ");
                value = "";
            } else {
                value = value1;
            }
            LeLanLog.d("AssetsUtils ad_channel_id=" + value);
        } catch (Exception e) {
            LeLanLog.e("AssetsUtils getFromAssets e=" + e);
            e.printStackTrace();
        }
        return value;
    }

}
