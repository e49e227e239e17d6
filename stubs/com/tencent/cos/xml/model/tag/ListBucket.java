/* Stand-in for the Tencent COS Android SDK (cloud storage): buckets and objects are kept in a local folder. */
package com.tencent.cos.xml.model.tag;

import java.util.ArrayList;
import java.util.List;

public class ListBucket {
    public List<Contents> contentsList = new ArrayList<>();

    public static class Contents {
        public String key;
        public long size;
        public long lastModified;

        @Override
        public String toString() {
            return key + "," + size + "," + lastModified;
        }
    }
}
