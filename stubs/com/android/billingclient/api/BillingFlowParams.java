// Stand-in for com.android.billingclient.api.BillingFlowParams (Google Play Billing, not rebuilt
// here): what a billing flow buys.
package com.android.billingclient.api;

public class BillingFlowParams {
    public static final class Builder {
        private SkuDetails skuDetails;

        private Builder() { }

        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(skuDetails);
        }
    }

    private final SkuDetails skuDetails;

    private BillingFlowParams(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public SkuDetails getSkuDetails() {
        return skuDetails;
    }
}
