/*
 * Reads telephony identifiers and returns "" when they are unavailable or when the call throws,
 * such as when a permission is denied.
 */
package com.taldalia.game.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 获取一些信息的工具类
 */
public class MobileInfoUtil {

    /**
     * 获取设备IMEI编码
     *
     * @param context 上下文
     * @return 设备IMEI编码
     */
    public static final String getIMEI(Context context) {
        String imei = "";
        try {
            TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            // Queried only below API 29 (Q); from Q onward the method returns "" without asking.
            // API 26 (O) and later use getImei, and older versions use getDeviceId.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && telephonyManager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    imei = telephonyManager.getImei();
                } else {
                    imei = telephonyManager.getDeviceId();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    /**
     * Mobile Subscriber Identification Number(移动用户识别码)，俗称这个手机在手机运营商那边的注册时登记的号码
     */
    public static String getIMSI(Context context) {
        String imsi = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Unlike getIMEI, there is no version check here. A null id becomes "", and an
            // exception, such as one from a null manager or a denied permission, also leaves "".
            imsi = telephonyManager.getSubscriberId();
            if (imsi == null) {
                imsi = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imsi;
    }
}
