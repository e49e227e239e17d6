/*
 * Stand-in for Play Asset Delivery's factory: one manager for the app.
 */
package com.google.android.play.core.assetpacks;

import android.content.Context;

public class AssetPackManagerFactory {
    private static AssetPackManager manager;

    public static synchronized AssetPackManager getInstance(Context context) {
        if (manager == null) {
            manager = new AssetPackManager(context.getApplicationContext());
        }
        return manager;
    }
}
