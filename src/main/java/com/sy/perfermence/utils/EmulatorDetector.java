package com.sy.perfermence.utils;

import android.os.Build;

/** emulatorInfo names what gave an emulator away; null on a device. */
public class EmulatorDetector {
    /**
     * A set value looks like "ranchu generic/...", the hardware and then the fingerprint.
     */
    public static Object emulatorInfo;

    static {
        String hardware = Build.HARDWARE;
        if ("goldfish".equals(hardware) || "ranchu".equals(hardware) || Build.FINGERPRINT.startsWith("generic")) {
            emulatorInfo = hardware + " " + Build.FINGERPRINT;
        }
    }
}
