/* Stand-in for the Tencent COS Android SDK (cloud storage): buckets and objects are kept in a local folder. */
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    void onProgress(long progress, long max);
}
