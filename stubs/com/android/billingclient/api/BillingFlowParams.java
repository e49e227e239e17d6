/*
 * Stand-in for Google Play Billing (the store can't be reached from here): what a purchase flow is started for.
 */
package com.android.billingclient.api;

import java.util.List;

public class BillingFlowParams {
    final List<ProductDetailsParams> products;
    final String accountId;
    final String profileId;

    BillingFlowParams(List<ProductDetailsParams> products, String accountId, String profileId) {
        this.products = products;
        this.accountId = accountId;
        this.profileId = profileId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private List<ProductDetailsParams> products;
        private String accountId;
        private String profileId;

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> products) {
            this.products = products;
            return this;
        }

        /**
         * The flag is ignored here, while the library keeps it in the params.
         */
        public Builder setIsOfferPersonalized(boolean personalized) {
            return this;
        }

        public Builder setObfuscatedAccountId(String id) {
            accountId = id;
            return this;
        }

        public Builder setObfuscatedProfileId(String id) {
            profileId = id;
            return this;
        }

        /**
         * Builds even with no product list set, while the library's build throws without one.
         */
        public BillingFlowParams build() {
            return new BillingFlowParams(products, accountId, profileId);
        }
    }

    public static class ProductDetailsParams {
        final ProductDetails details;

        ProductDetailsParams(ProductDetails details) {
            this.details = details;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {
            private ProductDetails details;

            public Builder setProductDetails(ProductDetails details) {
                this.details = details;
                return this;
            }

            public ProductDetailsParams build() {
                return new ProductDetailsParams(details);
            }
        }
    }
}
