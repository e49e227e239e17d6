/*
 * Reads channel settings from a properties asset, loading it anew on every call. getChannel gives
 * a fixed channel name when the asset opens and "" when it doesn't; getChannelConfig turns the
 * asset's two keys into a JSON string.
 */
package com.sy.perfermence.utils;

import android.content.Context;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Properties;

/** The TaldaLia framework's channel settings (asset taldalia_channel_config.properties), if the app has them. */
public class ChannelUtils {
    /**
     * Null when the asset is missing or unreadable.
     */
    private static Properties load(Context context) {
        try (InputStream in = context.getAssets().open("taldalia_channel_config.properties")) {
            Properties properties = new Properties();
            properties.load(in);
            return properties;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getChannel(Context context) {
        return load(context) != null ? "taldalia" : "";
    }

    public static String getChannelConfig(Context context) {
        Properties properties = load(context);
        if (properties == null) {
            return "{}";
        }
        JSONObject config = new JSONObject();
        try {
            // Example: an asset with only the app-id key, set to 7, gives
            // {"app_id":"7","sc_channel_id":""}.
            config.put("app_id", properties.getProperty("TALDALIA_APPID", ""));
            config.put("sc_channel_id", properties.getProperty("TALDALIA_CHANNEL", ""));
        } catch (Exception e) {
            LogUtil.log("ChannelUtils", "getChannelConfig", e.toString());
        }
        return config.toString();
    }
}
