/*
 * Stand-in for Play Asset Delivery's AssetPackState (status codes as in AssetPackStatus).
 */
package com.google.android.play.core.assetpacks;

public class AssetPackState {
    private final String name;
    private final int status;
    private final int errorCode;

    AssetPackState(String name, int status, int errorCode) {
        this.name = name;
        this.status = status;
        this.errorCode = errorCode;
    }

    public String name() {
        return name;
    }

    public int status() {
        return status;
    }

    public int errorCode() {
        return errorCode;
    }

    /**
     * Byte counts are always zero; progress jumps straight to 100 at completion.
     */
    public long totalBytesToDownload() {
        return 0;
    }

    public long bytesDownloaded() {
        return 0;
    }

    public int transferProgressPercentage() {
        return status == 4 ? 100 : 0;
    }
}
