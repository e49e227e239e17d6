/* Stand-in for the Tencent COS Android SDK (cloud storage): buckets and objects are kept in a local folder. */
package com.tencent.cos.xml;

public class CosXmlServiceConfig {
    final String appid;
    final String region;

    CosXmlServiceConfig(Builder builder) {
        appid = builder.appid;
        region = builder.region;
    }

    public static class Builder {
        String appid;
        String region;
        boolean debuggable;

        public Builder setAppidAndRegion(String appid, String region) {
            this.appid = appid;
            this.region = region;
            return this;
        }

        public Builder setDebuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
