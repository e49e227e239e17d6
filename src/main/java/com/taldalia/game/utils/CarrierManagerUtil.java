/*
 * Reads telephony state to classify the device's mobile operator, once as a number code and once
 * as a display label. Both classifiers first require a ready SIM through hasSim, then compare the
 * operator string from TelephonyManager against fixed code lists that map to 1, 2 or 3. The label
 * path also requires mobile data to be on, which it checks by calling a non-public
 * ConnectivityManager method through reflection.
 */
package com.taldalia.game.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.Method;

public class CarrierManagerUtil {

    /**
     * Returns -1 without a ready SIM, 1 to 3 for a listed code, and 0 for any other or empty
     * operator string. It reads getNetworkOperator, the network the device is registered on, while
     * getCellularOperatorType reads the SIM's own operator, so the two can disagree.
     */
    public static int getSubscriptionOperatorType(Context context) {
        int subscriptionOperatorType = 0;
        if (!hasSim(context)) {
            return -1;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String simOperator = telephonyManager.getNetworkOperator();
        if ("46001".equals(simOperator) || "46006".equals(simOperator) || "46009".equals(simOperator)) {
            subscriptionOperatorType = 2;
        } else if ("46000".equals(simOperator) || "46002".equals(simOperator) || "46004".equals(simOperator)
                || "46007".equals(simOperator)) {
            subscriptionOperatorType = 1;
        } else if ("46003".equals(simOperator) || "46005".equals(simOperator) || "46011".equals(simOperator)) {
            subscriptionOperatorType = 3;
        }
        return subscriptionOperatorType;
    }

    public static String getCellularOperatorType(Context context) {
        String typeString = "";
        if (!hasSim(context)) {
            return "无sim卡";
        }
        // The SIM check runs first, so a device with no ready SIM gets the first label even when
        // data is also off.
        if (!isMobileDataEnabled(context)) {
            return "数据流量未打开";
        }
        int cellularOperatorType = 0;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String simOperator = telephonyManager.getSimOperator();
        if ("46001".equals(simOperator) || "46006".equals(simOperator) || "46009".equals(simOperator)) {
            cellularOperatorType = 2;
        } else if ("46000".equals(simOperator) || "46002".equals(simOperator) || "46004".equals(simOperator)
                || "46007".equals(simOperator)) {
            cellularOperatorType = 1;
        } else if ("46003".equals(simOperator) || "46005".equals(simOperator) || "46011".equals(simOperator)) {
            cellularOperatorType = 3;
        }
        // Only codes 1 and 2 have their own labels; type 3, for example from "46003", falls to
        // default and gets the same label as an unknown code.
        switch (cellularOperatorType) {
            case 1:
                typeString = "移动";
                break;
            case 2:
                typeString = "联通";
                break;
            default:
                typeString = "其它";
        }
        return typeString;
    }

    public static boolean hasSim(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Any state other than ready, such as absent or PIN-locked, counts as no SIM.
        return telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static boolean isMobileDataEnabled(Context context) {
        boolean enabled = false;
        try {
            // The method is looked up by name; where it is missing or blocked, the lookup throws
            // and the catch leaves the result false.
            Method getMobileDataEnabledMethod = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            getMobileDataEnabledMethod.setAccessible(true);
            enabled = (Boolean) getMobileDataEnabledMethod.invoke(context
                    .getSystemService(Context.CONNECTIVITY_SERVICE));
        } catch (Throwable e) {
            Log.d("isMobileDataEnabled", "Check mobile data encountered exception");
        }
        return enabled;
    }
}
