/* Stand-in for the Tencent COS Android SDK (cloud storage): buckets and objects are kept in a local folder. */
package com.tencent.cos.xml.exception;

/** The storage refused the request; errorCode names why (NoSuchKey, NoSuchBucket). */
public class CosXmlServiceException extends Exception {
    public final String errorCode;

    public CosXmlServiceException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "CosXmlServiceException " + errorCode + ": " + getMessage();
    }
}
