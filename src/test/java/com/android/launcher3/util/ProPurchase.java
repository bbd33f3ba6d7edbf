package com.android.launcher3.util;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

/** Unlocks pro the one way the app allows: the billing stand-in reports a purchase (a test's call). */
public final class ProPurchase {

    public static void report() {
        BillingClientLifecycle billing = BillingClientLifecycle.getInstance(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        billing.billingClient.reportPurchase(BillingClientLifecycle.PRO_VERSION_SKU);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How many billing flows reached the billing stand-in. */
    public static int launchedFlows() {
        return BillingClientLifecycle.getInstance(RuntimeEnvironment.getApplication()).billingClient.launchedFlows;
    }
}
