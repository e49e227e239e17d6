/*
 * Stand-in for Google Play Billing (the store can't be reached from here): a response code with its message.
 */
package com.android.billingclient.api;

public class BillingResult {
    private final int code;
    private final String message;

    public BillingResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getResponseCode() {
        return code;
    }

    public String getDebugMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "BillingResult{code=" + code + ", message=" + message + "}";
    }
}
