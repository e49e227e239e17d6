/*
 * Stand-in for Google Play Billing (the store can't be reached from here): a product of the stand-in store.
 */
package com.android.billingclient.api;

public class ProductDetails {
    private final String productId;
    private final String title;
    private final OneTimePurchaseOfferDetails offer;

    public ProductDetails(String productId, String title, long priceMicros, String currency) {
        this.productId = productId;
        this.title = title;
        this.offer = new OneTimePurchaseOfferDetails(priceMicros, currency);
    }

    public String getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Gives the title, while the library returns the product's own description.
     */
    public String getDescription() {
        return title;
    }

    public String getProductType() {
        return BillingClient.ProductType.INAPP;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return offer;
    }

    public static class OneTimePurchaseOfferDetails {
        private final long priceMicros;
        private final String currency;

        OneTimePurchaseOfferDetails(long priceMicros, String currency) {
            this.priceMicros = priceMicros;
            this.currency = currency;
        }

        public long getPriceAmountMicros() {
            return priceMicros;
        }

        public String getPriceCurrencyCode() {
            return currency;
        }

        /**
         * Gives the currency code and two decimals, for example 990000 micros in USD as "USD
         * 0.99", while the library gives a store-formatted price.
         */
        public String getFormattedPrice() {
            return String.format(java.util.Locale.ROOT, "%s %.2f", currency, priceMicros / 1e6);
        }
    }
}
