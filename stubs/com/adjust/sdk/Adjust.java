/*
 * Stand-in for the Adjust attribution SDK (not reachable from here): keeps the config it was
 * started with, the push token and every tracked event; the adid is made when it starts.
 */
package com.adjust.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Adjust {
    public static AdjustConfig config;
    public static String pushToken;
    public static boolean resumed;
    public static final List<AdjustEvent> tracked = new ArrayList<>();
    private static String adid;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        adid = UUID.randomUUID().toString().replace("-", "");
    }

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }

    public static void setPushToken(String token, Context context) {
        pushToken = token;
    }

    /**
     * Succeeds at once here; Adjust reports success only after its server answers.
     */
    public static void trackEvent(AdjustEvent event) {
        tracked.add(event);
        if (config != null && config.eventListener != null) {
            AdjustEventSuccess success = new AdjustEventSuccess();
            success.eventToken = event.eventToken;
            success.callbackId = event.callbackId;
            config.eventListener.onFinishedEventTrackingSucceeded(success);
        }
    }

    public static String getAdid() {
        return adid;
    }
}
