package app.account;

import com.fenlevo.neosdk.config.NeoData;

/**
 * The Adjust event token of the SDK's own log event, from the Neo config key dc_sdk_log.
 */
public final class SdkLogConfig {
    public static SdkLogConfig instance;
    public final String dcSdkLogToken;

    public SdkLogConfig() {
        // optString yields an empty string for a missing key, so the token is then empty rather
        // than null.
        dcSdkLogToken = NeoData.getInstance().getNeoData().optString("dc_sdk_log");
    }
}
