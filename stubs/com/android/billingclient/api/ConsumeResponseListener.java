/*
 * Stand-in for Google Play Billing (the store can't be reached from here): the listener of one billing call.
 */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult result, String purchaseToken);
}
