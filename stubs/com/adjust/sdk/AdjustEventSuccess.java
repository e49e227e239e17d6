/*
 * Stand-in for Adjust's tracked-event report.
 */
package com.adjust.sdk;

public class AdjustEventSuccess {
    public String eventToken;
    public String callbackId;

    @Override
    public String toString() {
        return "AdjustEventSuccess{eventToken=" + eventToken + ", callbackId=" + callbackId + "}";
    }
}
