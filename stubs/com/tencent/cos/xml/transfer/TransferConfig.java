/* Stand-in for the Tencent COS Android SDK (cloud storage): buckets and objects are kept in a local folder. */
package com.tencent.cos.xml.transfer;

public class TransferConfig {
    public static class Builder {
        /**
         * This stub takes no settings, unlike the SDK's builder, which sets upload slice sizes.
         */
        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
