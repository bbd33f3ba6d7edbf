/*
 * Keeps one BillingClient per Application, built with this object as its purchases listener. The
 * client asks for the pro SKU's details as soon as it is built. onSkuDetailsResponse publishes the
 * answer as a map keyed by SKU in skusWithSkuDetails. onPurchasesUpdated marks pro as unlocked
 * when a reported purchase includes the pro SKU. launchBillingFlow passes a purchase request
 * through and returns the client's response code.
 */
package com.android.launcher3.util;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.syvotor.pielauncher.KummyActivity;

/**
 * The app's one billing client: asks for the pro version's SKU details and unlocks pro when a
 * purchase of it is reported.
 */
public class BillingClientLifecycle implements PurchasesUpdatedListener, SkuDetailsResponseListener {
    /**
     * The only SKU queried, and the only one that unlocks pro.
     */
    public static final String PRO_VERSION_SKU = "com.welvetia.qlauncher.proversion";

    private static BillingClientLifecycle instance;

    /** SKU details by SKU; null until the billing client has answered. */
    public final MutableLiveData<Map<String, SkuDetails>> skusWithSkuDetails = new MutableLiveData<>();
    private final Application app;
    final BillingClient billingClient;

    private BillingClientLifecycle(Application app) {
        this.app = app;
        billingClient = BillingClient.newBuilder(app).setListener(this).build();
        billingClient.querySkuDetailsAsync(Collections.singletonList(PRO_VERSION_SKU), this);
    }

    public static synchronized BillingClientLifecycle getInstance(Application app) {
        // A different Application gets a new instance and client, and the same Application gets
        // the cached one; synchronized stops two threads from building two clients at once.
        if (instance == null || instance.app != app) {
            instance = new BillingClientLifecycle(app);
        }
        return instance;
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        // Only the launch's response code comes back here; the purchase itself is reported later
        // through onPurchasesUpdated.
        return billingClient.launchBillingFlow(activity, params).getResponseCode();
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        // On an error the LiveData keeps its last value, so observers go on seeing the old map or
        // null.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) return;
        // If a SKU appears twice, its last details win.
        Map<String, SkuDetails> skus = new HashMap<>();
        for (SkuDetails details : skuDetailsList) {
            skus.put(details.getSku(), details);
        }
        // setValue, unlike postValue, must be called on the main thread.
        skusWithSkuDetails.setValue(skus);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // purchases can be null even with OK, hence the check; any other response code changes
        // nothing.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) return;
        for (Purchase purchase : purchases) {
            // Other SKUs in the list are ignored, and nothing here locks pro again.
            if (purchase.getSkus().contains(PRO_VERSION_SKU)) {
                KummyActivity.setProUnlocked(app, true);
            }
        }
    }
}
