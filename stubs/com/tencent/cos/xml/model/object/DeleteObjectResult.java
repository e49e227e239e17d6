/* Stand-in for the Tencent COS Android SDK (cloud storage): buckets and objects are kept in a local folder. */
package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.model.CosXmlResult;

public class DeleteObjectResult extends CosXmlResult {
    public DeleteObjectResult(int httpCode, String httpMessage, String detail) {
        super(httpCode, httpMessage, detail);
    }
}
