/*
 * Listener with one method per asset pack status, such as pending, downloading, transferring,
 * completed, failed, canceled, waiting for Wi-Fi or not installed; each method receives the
 * AssetPackState it was called for.
 */
package com.fenlevo.neosdk.base.pad.callback;

import com.google.android.play.core.assetpacks.AssetPackState;

public interface PadStateUpdatedListener {

    void unKnown(AssetPackState assetPackState);

    void pending(AssetPackState assetPackState);

    void downloading(AssetPackState assetPackState);

    void transferring(AssetPackState assetPackState);

    void completed(AssetPackState assetPackState);

    void failed(AssetPackState assetPackState);

    void canceled(AssetPackState assetPackState);

    void waitingForWIFI(AssetPackState assetPackState);

    void notInstall(AssetPackState assetPackState);

}
