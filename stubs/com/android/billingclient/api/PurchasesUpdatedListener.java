/*
 * Stand-in for Google Play Billing (the store can't be reached from here): the listener of one billing call.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
}
