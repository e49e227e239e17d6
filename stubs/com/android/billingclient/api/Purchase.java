/*
 * Stand-in for Google Play Billing (the store can't be reached from here): a purchase, made only by a test's own call to BillingClient.purchases.
 */
package com.android.billingclient.api;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

public class Purchase {
    private final String json;
    private final String signature;
    private final JSONObject data;
    boolean acknowledged;

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }

    public Purchase(String json, String signature) throws Exception {
        this.json = json;
        this.signature = signature;
        this.data = new JSONObject(json);
    }

    public String getOriginalJson() {
        return json;
    }

    public String getSignature() {
        return signature;
    }

    public List<String> getProducts() {
        return Collections.singletonList(data.optString("productId"));
    }

    public int getPurchaseState() {
        return data.optInt("purchaseState", PurchaseState.PURCHASED);
    }

    public long getPurchaseTime() {
        return data.optLong("purchaseTime");
    }

    public String getPurchaseToken() {
        return data.optString("purchaseToken");
    }

    /**
     * Set only by this stub's acknowledgePurchase and never read from the JSON, while the library
     * reads the JSON's acknowledged flag.
     */
    public boolean isAcknowledged() {
        return acknowledged;
    }
}
