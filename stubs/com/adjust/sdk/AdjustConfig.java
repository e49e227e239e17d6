/*
 * Stand-in for Adjust's start configuration: keeps what it is given.
 */
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";
    public final String appToken;
    public final String environment;
    public String defaultTracker;
    public String fbAppId;
    public long[] appSecret;
    public boolean sendInBackground;
    public OnDeeplinkResponseListener deeplinkListener;
    public OnEventTrackingSucceededListener eventListener;

    /**
     * Keeps any token or environment; Adjust checks both and rejects invalid ones.
     */
    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setDefaultTracker(String tracker) {
        defaultTracker = tracker;
    }

    public void setFbAppId(String id) {
        fbAppId = id;
    }

    public void setAppSecret(long secretId, long info1, long info2, long info3, long info4) {
        appSecret = new long[]{secretId, info1, info2, info3, info4};
    }

    public void setSendInBackground(boolean send) {
        sendInBackground = send;
    }

    public void setOnDeeplinkResponseListener(OnDeeplinkResponseListener listener) {
        deeplinkListener = listener;
    }

    public void setOnEventTrackingSucceededListener(OnEventTrackingSucceededListener listener) {
        eventListener = listener;
    }
}
