/* Stand-in for the Tencent COS Android SDK (cloud storage): buckets and objects are kept in a local folder. */
package com.tencent.cos.xml.model.bucket;

import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.tag.ListBucket;

public class GetBucketResult extends CosXmlResult {
    public final ListBucket listBucket;

    public GetBucketResult(ListBucket listBucket) {
        super(200, "OK", listBucket.contentsList.size() + " objects");
        this.listBucket = listBucket;
    }
}
