/* Stand-in for the Tencent COS Android SDK (cloud storage): buckets and objects are kept in a local folder. */
package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.http.HttpRequest;

/**
 * Never sends the request, unlike the SDK, which fetches temporary keys through it.
 */
public class SessionCredentialProvider implements QCloudCredentialProvider {
    final HttpRequest<String> request;

    public SessionCredentialProvider(HttpRequest<String> request) {
        this.request = request;
    }
}
