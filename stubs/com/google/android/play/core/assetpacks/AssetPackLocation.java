/*
 * Stand-in for Play Asset Delivery's AssetPackLocation: the pack's folder and its assets folder.
 */
package com.google.android.play.core.assetpacks;

public class AssetPackLocation {
    private final String path;

    AssetPackLocation(String path) {
        this.path = path;
    }

    public String path() {
        return path;
    }

    public String assetsPath() {
        return path + "/assets";
    }
}
