/*
 * Callback that receives the AssetPackStates result of an asset pack state query.
 */
package com.fenlevo.neosdk.base.pad.callback;

import com.google.android.play.core.assetpacks.AssetPackStates;

public interface PadStateCallback {

    void onComplete(AssetPackStates assetPackStates);
}
