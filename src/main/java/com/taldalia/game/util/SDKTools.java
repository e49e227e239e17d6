/*
 * Reads SDK configuration from two asset properties files and from a JSON file loaded through
 * Util.getChannel. Each call reads its source again, with nothing cached. judgeEnvironment chooses
 * between production and test endpoints from the configured server URL. judgeMarketPlat reads a
 * bracketed flag list.
 */
package com.taldalia.game.util;

import android.content.Context;
import android.text.TextUtils;

import com.taldalia.game.utils.Util;
import com.taldalia.sdk.SDKParams;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKTools {

    private static SDKTools instance;

    public static SDKTools getInstance() {
        if (instance == null) {
            instance = new SDKTools();
        }
        return instance;
    }

    private SDKParams getSDKParams(Context context) {
        Map<String, String> properties = Util.getAssetPropConfig(context, "taldalia_channel_config.properties");
        SDKParams sdkParams = new SDKParams(properties);
        return sdkParams;
    }

    /**
     * Returns "" when the key is missing or its value is null, so callers never get null from this
     * method.
     */
    public String getAppointParams(Context context, String strKey) {
        SDKParams sdkParams = getSDKParams(context);
        if (!sdkParams.contains(strKey)) {
            return "";
        }

        if (sdkParams.getString(strKey) == null) {
            return "";
        }

        return sdkParams.getString(strKey);
    }

    /**
     * optInt gives 0 for a missing or non-numeric field, so the result is then "0". The result is
     * "" only when the JSON cannot be parsed.
     */
    public static String getADChannelIDFromJSON(Context context) {
        String adChannelId;
        try {
            JSONObject config = new JSONObject(Util.getChannel(context, "META-INF/LeLanADConfig.json"));
            adChannelId = config.optInt("ad_channel_id") + "";
        } catch (JSONException e) {
            adChannelId = "";
        }

        return adChannelId;
    }

    public static String getDPChannelIDFromJSON(Context context) {
        String scChannelId;
        try {
            JSONObject config = new JSONObject(Util.getChannel(context, "META-INF/LeLanADConfig.json"));
            scChannelId = config.optInt("sc_channel_id") + "";
        } catch (JSONException e) {
            scChannelId = "";
        }
        return scChannelId;
    }

    public static String getAPChannelIDFromJSON(Context context) {
        String apId;
        try {
            JSONObject config = new JSONObject(Util.getChannel(context, "META-INF/LeLanADConfig.json"));
            apId = config.optInt("app_id") + "";
        } catch (JSONException e) {
            apId = "";
        }
        return apId;
    }

    /**
     * optString gives "" for a missing field.
     */
    public static String getADExtensionFromJSON(Context context) {
        String adExtension;
        try {
            JSONObject config = new JSONObject(Util.getChannel(context, "META-INF/LeLanADConfig.json"));
            adExtension = config.optString("ad_extension");
        } catch (JSONException e) {
            adExtension = "";
        }
        return adExtension;
    }

    public static String getProjectIdFromJSON(Context context) {
        String projectId;
        try {
            JSONObject config = new JSONObject(Util.getChannel(context, "META-INF/LeLanADConfig.json"));
            projectId = config.optString("project_id");
        } catch (JSONException e) {
            projectId = "";
        }
        return projectId;
    }

    public static String getPlatformFromJSON(Context context) {
        String platform;
        try {
            JSONObject config = new JSONObject(Util.getChannel(context, "META-INF/LeLanADConfig.json"));
            platform = config.optString("platform");
        } catch (JSONException e) {
            platform = "";
        }
        return platform;
    }

    /**
     * True means production. Any value without "sdk-test" counts as production, including "" when
     * the key is missing.
     */
    public boolean judgeEnvironment(Context context) {
        String channel = getAppointParams(context, "TALDALIA_SERVER_URL");//服务地址，含 sdk-test 即为测试环境
        String pattern = "sdk-test";
        boolean intent = !channel.contains(pattern);
        return intent;
    }

    /**
     * Follows the same missing-or-null rule as getAppointParams, but reads from
     * taldalia_game_config.properties.
     */
    public String getPublicKey(Context context) {
        Map<String, String> properties = Util.getAssetPropConfig(context, "taldalia_game_config.properties");
        SDKParams sdkParams = new SDKParams(properties);
        if (!sdkParams.contains("TALDALIA_PUBLICKEY")) {
            return "";
        }
        if (sdkParams.getString("TALDALIA_PUBLICKEY") == null) {
            return "";
        }
        return sdkParams.getString("TALDALIA_PUBLICKEY");
    }

    //判断运营后台的平台配置情况（默认系统只有一个平台）true-1可以上报 false-0不上报
    public boolean judgeMarketPlat(String appSign) {
        // Null or empty input returns true. Otherwise the brackets are removed, and the result is
        // true if any single character is '1'. Example: "[0,1]" gives true, "[0,0]" gives false,
        // "[10]" gives true, and "[]" leaves nothing to scan and gives false.
        boolean flag = true;
        if (!TextUtils.isEmpty(appSign)) {
            String replace = appSign.replace("[", "");
            replace = replace.replace("]", "");
            flag = false;
            char[] chars = replace.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                char aChar = chars[i];
                if ("1".equals(String.valueOf(aChar))) {
                    flag = true;
                    break;
                } else {
                    flag = false;
                }
            }
        }
        return flag;
    }
}
