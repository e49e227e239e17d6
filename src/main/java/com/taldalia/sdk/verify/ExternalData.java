/*
 * Holds three process-wide static values, two strings and an integer, that any code can set and
 * read; nothing checks them, the strings read null and the integer 0 until set.
 */
package com.taldalia.sdk.verify;

public class ExternalData {
    private static String TouTiaoAppName;
    private static String TouTiaoChannel;
    private static int TouTiaoAid = 0;

    public static String getTouTiaoAppName() {
        return TouTiaoAppName;
    }

    public static void setTouTiaoAppName(String appName) {
        TouTiaoAppName = appName;
    }

    public static String getTouTiaoChannel() {
        return TouTiaoChannel;
    }

    public static void setTouTiaoChannel(String channel) {
        TouTiaoChannel = channel;
    }

    public static int getTouTiaoAid() {
        return TouTiaoAid;
    }

    public static void setTouTiaoAid(int aid) {
        TouTiaoAid = aid;
    }
}
