/* Stand-in for the Tencent COS Android SDK (cloud storage): buckets and objects are kept in a local folder. */
package com.tencent.cos.xml.model;

public abstract class CosXmlResult {
    public final int httpCode;
    public final String httpMessage;
    public final String detail;

    protected CosXmlResult(int httpCode, String httpMessage, String detail) {
        this.httpCode = httpCode;
        this.httpMessage = httpMessage;
        this.detail = detail;
    }

    public String printResult() {
        return httpCode + " " + httpMessage + "\n" + detail;
    }
}
