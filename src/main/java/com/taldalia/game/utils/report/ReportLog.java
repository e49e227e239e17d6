/*
 * Builds step-report parameters for the login screen and hands them to
 * AccountRequests.reportStepLog: each overload combines the caller's values with this app's
 * package name and a channel id. Nothing is sent until CrashHandler holds a context, and a failed
 * package lookup is printed and dropped. The two overloads differ only in the extra ext field.
 */
package com.taldalia.game.utils.report;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.taldalia.crash.CrashHandler;
import com.taldalia.game.LeLanSDK;
import com.taldalia.game.api.AccountRequests;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.utils.Util;

import java.util.HashMap;
import java.util.Map;

public class ReportLog {
    //统计登陆界面上报
    public static void reportLoadingLog(String user_id, int type, String step, String notice) {
        // Without a stored context the package name cannot be read, so the report is silently
        // skipped.
        if (CrashHandler.getmContext() != null) {
            PackageManager packageManager = CrashHandler.getmContext().getPackageManager();
            PackageInfo packageInfo;
            try {
                packageInfo = packageManager.getPackageInfo(CrashHandler.getmContext().getPackageName(), PackageManager.GET_ACTIVITIES);
                if (packageInfo != null) {
                    Map<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("user_id", user_id);
                    // The numeric type is sent as its decimal string, e.g. 3 becomes "3".
                    paramsMap.put("click_type", String.valueOf(type));
                    paramsMap.put("step", step);
                    paramsMap.put("notice", notice);
                    paramsMap.put("package", packageInfo.packageName);
                    // A configured channel_id of 0 triggers a fallback to
                    // Util.getChannelIdFromJSON on the SDK context; any other value, e.g. 1005, is
                    // sent as is.
                    paramsMap.put("channel_id", String.valueOf((LeLanConfig.channel_id == 0 ? Util.getChannelIdFromJSON(LeLanSDK.getInstance().getContext()) : LeLanConfig.channel_id)));
                    AccountRequests.reportStepLog(paramsMap);
                }

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    //统计登录界面上报
    public static void reportLoadingLog(String user_id, int type, String step, String notice, String ext) {
        if (CrashHandler.getmContext() != null) {
            PackageManager packageManager = CrashHandler.getmContext().getPackageManager();
            PackageInfo packageInfo;
            try {
                packageInfo = packageManager.getPackageInfo(CrashHandler.getmContext().getPackageName(), PackageManager.GET_ACTIVITIES);
                if (packageInfo != null) {
                    Map<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("user_id", user_id);
                    paramsMap.put("click_type", String.valueOf(type));
                    paramsMap.put("step", step);
                    paramsMap.put("notice", notice);
                    // Null or empty ext is normalised to an empty string so the ext key is always
                    // present.
                    if (TextUtils.isEmpty(ext)){
                        paramsMap.put("ext","");
                    }else {
                        paramsMap.put("ext", ext);
                    }
                    paramsMap.put("package", packageInfo.packageName);
                    // Same channel fallback as the four-argument overload.
                    paramsMap.put("channel_id", String.valueOf((LeLanConfig.channel_id == 0 ? Util.getChannelIdFromJSON(LeLanSDK.getInstance().getContext()) : LeLanConfig.channel_id)));
                    AccountRequests.reportStepLog(paramsMap);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
