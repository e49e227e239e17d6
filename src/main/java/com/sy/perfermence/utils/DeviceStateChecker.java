/*
 * Answers questions about the device and app from Android system services through one shared
 * instance: screen state, Android ID, app label, primary ABI and OpenGL ES version, while
 * getCpuModel passes on a value from CpuUtils. No state is kept between calls, so each call asks
 * the system afresh.
 */
package com.sy.perfermence.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import com.obmelor.xianxia.CpuUtils;

public class DeviceStateChecker {
    private static final DeviceStateChecker instance = new DeviceStateChecker();

    public static DeviceStateChecker getInstance() {
        return instance;
    }

    /** Samples are taken only while the screen is on. */
    public boolean isActive(Context context) {
        return ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isInteractive();
    }

    public String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public String getCpuModel() {
        return CpuUtils.GetCPU(null);
    }

    public String getAbi() {
        // The first supported ABI is the most preferred one; "" covers an empty list.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public String getGlEsVersion(Context context) {
        // Returns the version as text, such as "3.2".
        return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getDeviceConfigurationInfo().getGlEsVersion();
    }
}
