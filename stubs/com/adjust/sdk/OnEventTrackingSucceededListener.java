/*
 * Stand-in for Adjust's tracked-event listener.
 */
package com.adjust.sdk;

public interface OnEventTrackingSucceededListener {
    void onFinishedEventTrackingSucceeded(AdjustEventSuccess success);
}
