// Stand-in for com.android.billingclient.api.BillingResult (Google Play Billing, not rebuilt here):
// the response code of a billing call.
package com.android.billingclient.api;

public class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
