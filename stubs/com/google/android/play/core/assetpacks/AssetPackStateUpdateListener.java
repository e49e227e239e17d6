/*
 * Stand-in for Play Asset Delivery's state listener (the code implements it with an Object state).
 */
package com.google.android.play.core.assetpacks;

public interface AssetPackStateUpdateListener {
    void onStateUpdate(Object state);
}
