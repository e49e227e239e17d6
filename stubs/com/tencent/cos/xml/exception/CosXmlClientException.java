/* Stand-in for the Tencent COS Android SDK (cloud storage): buckets and objects are kept in a local folder. */
package com.tencent.cos.xml.exception;

/** A fault on the client side, such as a local file that is missing. */
public class CosXmlClientException extends Exception {
    public CosXmlClientException(String message) {
        super(message);
    }
}
