/*
 * Checks that pro status follows only a purchase the billing client reports: launching the billing
 * flow here returns BILLING_UNAVAILABLE and leaves pro locked, while a reported purchase of the
 * pro SKU unlocks it. The main looper is idled after each step so work posted to it runs before
 * the check.
 */
package com.android.launcher3.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.syvotor.pielauncher.KummyActivity;

@RunWith(RobolectricTestRunner.class)
public class BillingClientLifecycleTest {

    @Test
    public void onlyAReportedPurchaseUnlocksPro() {
        Application app = RuntimeEnvironment.getApplication();
        BillingClientLifecycle billing = BillingClientLifecycle.getInstance(app);
        // Idling runs the work queued by getInstance, so skusWithSkuDetails holds the pro SKU
        // details the flow params are built from.
        shadowOf(Looper.getMainLooper()).idle();

        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setSkuDetails(billing.skusWithSkuDetails.getValue().get(BillingClientLifecycle.PRO_VERSION_SKU))
                .build();
        Activity activity = Robolectric.setupActivity(Activity.class);
        assertEquals(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, billing.launchBillingFlow(activity, params));
        shadowOf(Looper.getMainLooper()).idle();
        // A flow that ends with BILLING_UNAVAILABLE must not unlock pro.
        assertFalse(KummyActivity.isProUnlocked(app));

        // reportPurchase on the lifecycle's billingClient delivers a purchase of the pro SKU,
        // which is what flips the state KummyActivity.isProUnlocked reads.
        billing.billingClient.reportPurchase(BillingClientLifecycle.PRO_VERSION_SKU);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(KummyActivity.isProUnlocked(app));
    }
}
