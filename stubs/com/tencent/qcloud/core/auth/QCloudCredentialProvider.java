/* Stand-in for the Tencent COS Android SDK (cloud storage): buckets and objects are kept in a local folder. */
package com.tencent.qcloud.core.auth;

/** Where a service gets its keys; the local stand-in checks none. */
public interface QCloudCredentialProvider {
}
