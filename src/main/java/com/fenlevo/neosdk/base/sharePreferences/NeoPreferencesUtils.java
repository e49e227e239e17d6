/*
 * Static accessors that persist SDK state through PreferencesHelper, where each value is addressed
 * by a group name plus a key and every setter/getter pair must use the same pair. All calls use
 * ContextUtil.context, so it must be set before any method runs. Per-account values use the
 * current user's account joined with HAD_SENT_DATA as the group. Several getters substitute
 * defaults when nothing usable is stored.
 */
package com.fenlevo.neosdk.base.sharePreferences;

import android.text.TextUtils;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import app.account.PreferencesHelper;
import app.account.RedDotManager;

public class NeoPreferencesUtils {

    /**
     * Used as both group and key, and the stored value is the literal "true".
     */
    public static final String PARAMS_STRING = "has_login";

    /**
     * Group for shared timestamps, and also the suffix of each per-account group name.
     */
    private static String HAD_SENT_DATA = "neo_time_content";

    private static String LAST_LOGIN_ACCOUNT = "last_login_account";

    private static String GAME_ICON = "gameIcon";

    private static String VERSIONMD5 = "VersionMd5";

    private static String UDP_KEY = "neo_udp_keys";

    private static String UDP_TIME = "neo_udp_time";

    private static String UDP_SWITCH = "neo_switch";

    private static String S3_PATH = "neo_s3_file_path";

    public static void setHasLogin() {
        PreferencesHelper.saveString(ContextUtil.context, PARAMS_STRING, PARAMS_STRING, "true");
    }

    public static boolean hasLogin() {
        String result = PreferencesHelper.readString(ContextUtil.context, PARAMS_STRING, PARAMS_STRING);
        // True only for the exact string "true"; null, empty, "TRUE" or "1" all give false.
        if (!TextUtils.isEmpty(result) && "true".equals(result)) {
            return true;
        }
        return false;
    }

    /**
     * 保存公告显示的时间戳（秒）
     */
    public static void setShowNoticeTime() {
        // Stores seconds, not milliseconds, so 12,345 ms becomes 12; readers must compare against
        // seconds.
        PreferencesHelper.saveLong(ContextUtil.context, HAD_SENT_DATA, "showNoticeTime", System.currentTimeMillis() / 1000);
    }

    public static long getShowNoticeTime() {
        return PreferencesHelper.readLong(ContextUtil.context, HAD_SENT_DATA, "showNoticeTime");
    }

    public static void setBaUploadTime() {
        // Unlike the notice time, this value comes from NeoUtils.getTimes(false).
        PreferencesHelper.saveLong(ContextUtil.context, HAD_SENT_DATA, "baUploadTime", NeoUtils.getTimes(false));
    }

    public static long getBaUploadTime() {
        return PreferencesHelper.readLong(ContextUtil.context, HAD_SENT_DATA, "baUploadTime");
    }

    /**
     * 清除福利红点并保存当前账号的显示时间
     */
    public static void setIaaShowTime() {
        // Red dots are cleared even when no user is logged in; only the timestamp save depends on
        // the user.
        UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(ContextUtil.context);
        // Guards against the shared map not having been created yet.
        if (RedDotManager.redDotMap != null) {
            RedDotManager.redDotMap.put("benefit", 0);
            RedDotManager.redDotMap.put("play_iaa", 0);
        }
        if (userInfo != null) {
            // Group is account plus "neo_time_content", e.g. account "u1" gives
            // "u1neo_time_content", so each account keeps its own time.
            PreferencesHelper.saveLong(ContextUtil.context, userInfo.getAccount() + HAD_SENT_DATA, "getIaaShowTime", NeoUtils.getTimes(false));
        }
    }

    public static long getIaaShowTime() {
        UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(ContextUtil.context);
        if (userInfo != null) {
            return PreferencesHelper.readLong(ContextUtil.context, userInfo.getAccount() + HAD_SENT_DATA, "getIaaShowTime");
        }
        // With no logged-in user this returns 0 rather than another account's time.
        return 0;
    }

    /**
     * 充值NeoB
     */
    public static void setNeoBShowTime() {
        UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(ContextUtil.context);
        // Same pattern as setIaaShowTime, but it clears the recharge-related red dots.
        if (RedDotManager.redDotMap != null) {
            RedDotManager.redDotMap.put("rechargeList", 0);
            RedDotManager.redDotMap.put("rechargeNeob", 0);
        }
        if (userInfo != null) {
            PreferencesHelper.saveLong(ContextUtil.context, userInfo.getAccount() + HAD_SENT_DATA, "getNeoBShowTime", NeoUtils.getTimes(false));
        }
    }

    public static long getNeoBShowTime() {
        UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(ContextUtil.context);
        if (userInfo != null) {
            return PreferencesHelper.readLong(ContextUtil.context, userInfo.getAccount() + HAD_SENT_DATA, "getNeoBShowTime");
        }
        // Returns 0 with no logged-in user, matching the unset default.
        return 0;
    }

    public static void setLastLoginAccount(String result) {
        PreferencesHelper.saveString(ContextUtil.context, LAST_LOGIN_ACCOUNT, LAST_LOGIN_ACCOUNT, result);
    }

    public static String getLastLoginAccount() {
        return PreferencesHelper.readString(ContextUtil.context, LAST_LOGIN_ACCOUNT, LAST_LOGIN_ACCOUNT);
    }

    public static void setCheckGameIcon(String gameCode, String iconLink) {
        // One entry per game code inside the shared GAME_ICON group.
        PreferencesHelper.saveString(ContextUtil.context, GAME_ICON, gameCode, iconLink);
    }

    public static String getCheckGameIcon(String gameCode) {
        return PreferencesHelper.readString(ContextUtil.context, GAME_ICON, gameCode);
    }

    public static void setVersionMd5(String md5) {
        PreferencesHelper.saveString(ContextUtil.context, VERSIONMD5, VERSIONMD5, md5);
    }

    public static String getVersionMd5() {
        return PreferencesHelper.readString(ContextUtil.context, VERSIONMD5, VERSIONMD5);
    }

    public static void saveUdpKeys(String udpKeys) {
        PreferencesHelper.saveString(ContextUtil.context, UDP_KEY, UDP_KEY, udpKeys);
    }

    public static String getSaveUdpKeys() {
        String result = PreferencesHelper.readString(ContextUtil.context, UDP_KEY, UDP_KEY);
        return result;
    }

    public static void saveUdpSwitch(String switchUdp) {
        // Group "neo_switch" holds the key "neo_udp_switch"; getUdpSwitch must read the same pair.
        PreferencesHelper.saveString(ContextUtil.context, UDP_SWITCH, "neo_udp_switch", switchUdp);
    }

    public static boolean getUdpSwitch() {
        String result = PreferencesHelper.readString(ContextUtil.context, UDP_SWITCH, "neo_udp_switch");
        // An unset or empty switch means enabled; otherwise only "1" enables, so "0" or "true"
        // give false.
        if (TextUtils.isEmpty(result)) {
            return true;
        }
        return "1".equals(result);
    }

    public static void setOnlineTimeInt(long time) {
        PreferencesHelper.saveLong(ContextUtil.context, UDP_TIME, "online_time", time);
    }

    public static long getOnlineTimeInt() {
        long result = PreferencesHelper.readLong(ContextUtil.context, UDP_TIME, "online_time");
        // Zero or negative falls back to 300, e.g. stored 0 or -5 gives 300 while 120 stays 120.
        if (result > 0) {
            return result;
        }
        return 300;
    }

    public static void setSendTimeInt(long time) {
        PreferencesHelper.saveLong(ContextUtil.context, UDP_TIME, "send_time", time);
    }

    public static long getSendTimeInt() {
        long result = PreferencesHelper.readLong(ContextUtil.context, UDP_TIME, "send_time");
        // Same rule as the online interval, with a default of 60.
        if (result > 0) {
            return result;
        }
        return 60;
    }

    public static void saveGameFileUrl(String s3FilePath) {
        // Shares the S3_PATH group with the S3 file path but uses its own key, so both values
        // coexist.
        PreferencesHelper.saveString(ContextUtil.context, S3_PATH, "neo_s3_file_path_game", s3FilePath);
    }

    public static String getGameFileUrl() {
        String result = PreferencesHelper.readString(ContextUtil.context, S3_PATH, "neo_s3_file_path_game");
        return result;
    }

    public static String getS3FilePath() {
        return PreferencesHelper.readString(ContextUtil.context, S3_PATH, "neo_s3_file_path");
    }

    public static void saveS3FilePath(String s3FilePath) {
        PreferencesHelper.saveString(ContextUtil.context, S3_PATH, "neo_s3_file_path", s3FilePath);
    }
}
