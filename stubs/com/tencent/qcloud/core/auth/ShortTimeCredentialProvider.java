/* Stand-in for the Tencent COS Android SDK (cloud storage): buckets and objects are kept in a local folder. */
package com.tencent.qcloud.core.auth;

public class ShortTimeCredentialProvider implements QCloudCredentialProvider {
    final String secretId;
    final String secretKey;
    final long duration;

    /**
     * Only keeps the keys, unlike the SDK, which signs each request with them.
     */
    public ShortTimeCredentialProvider(String secretId, String secretKey, long duration) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.duration = duration;
    }
}
