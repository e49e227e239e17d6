package com.taldalia.game.config;

import android.content.Context;

import com.taldalia.game.bean.Announcement;
import com.taldalia.game.utils.Util;

/**
 * 全局配置与登录状态
 */
public class LeLanConfig {
    /**
     * Shared mutable statics with no locking. Every screen can read and write them from any
     * thread.
     */
    public static int screen_orientation = 1001;
    public static int channel_id;
    public static int ad_channel_id;
    public static int SDK_ONLINE_TIME;
    public static int AnnouncementCode;
    /**
     * These Strings start empty rather than null, so callers can compare them without a null
     * check.
     */
    public static String login_token = "";
    public static String lelan_version = "";
    public static String game_token = "";
    public static String ad_extension = "";
    public static String oaid = "";
    public static String AnnouncementTitle = "";
    public static String AnnouncementContent = "";
    public static String AnnouncementURL = "";
    public static boolean is_real;
    public static boolean IS_GROW_UP;
    public static boolean IS_MEDIUM_COLSE;
    public static boolean IS_NO_GROW_UP_MODEL;
    public static boolean AUTO_FLAG;
    public static boolean SWITCH_ACCOUNT;
    public static boolean IS_CLICK;
    public static boolean is_float_ball_dot;
    public static boolean is_admin_dot;
    public static boolean is_help_dot;
    public static boolean is_git_bag_dot;
    public static boolean is_consult_dot;
    public static Announcement announcement;

    /**
     * 短信类型：0 注册/登录，1 重置密码，2 绑定手机
     */
    public static String getsms_type(int type) {
        // Returns the number as text, e.g. 2 gives "2". There is no range check, so 7 gives "7".
        return String.valueOf(type);
    }

    public static String getDeviceIMEI(Context context) {
        return Util.getImei(context);
    }
}
