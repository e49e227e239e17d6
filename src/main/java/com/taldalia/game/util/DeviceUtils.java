package com.taldalia.game.util;

import android.content.Context;

import com.fenlevo.neosdk.base.other.AdvertisingIdClient;

public class DeviceUtils {

    /**
     * Google 广告 ID（需在子线程调用）
     */
    public static String getGoogleAdId(Context context) throws Exception {
        // Any failure propagates as Exception, so the caller must catch it.
        return AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
    }
}
