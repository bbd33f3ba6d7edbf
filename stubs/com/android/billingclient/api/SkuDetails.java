// Stand-in for com.android.billingclient.api.SkuDetails (Google Play Billing, not rebuilt here):
// a product the store offers.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
