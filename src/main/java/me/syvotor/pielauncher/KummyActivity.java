/*
 * Shows a screen listing eight features in a ListView and scrolls to the entry whose index
 * launchFeature passed in the intent. The Buy button starts a purchase through
 * BillingClientLifecycle, but only once that object's SKU details map has been loaded. Whether the
 * features are unlocked is stored as one boolean in a private preference file. setProUnlocked
 * writes that boolean, and isProUnlocked reads it both here and elsewhere. The button is set from
 * that boolean when the screen is created; later changes need a call to updateBuyButton.
 */
package me.syvotor.pielauncher;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.android.launcher3.util.BillingClientLifecycle;
import com.welvetia.qlauncher.R;

import java.util.ArrayList;
import java.util.List;

public class KummyActivity extends Activity {
    /**
     * Binds the feature list to rows. Each row shows an icon, a title and a description taken from
     * the resource IDs of a FeatureItem.
     */
    public class FeatureAdapter extends BaseAdapter {
        private List<FeatureItem> features;
        private LayoutInflater inflater;
        public FeatureAdapter(Context context, List<FeatureItem> features) {
            this.features = features;
            inflater = LayoutInflater.from(context);
        }

        public FeatureItem getItem(int i) {
            return (FeatureItem)features.get(i);
        }

        public int getCount() {
            // A null list counts as empty, so the ListView shows no rows instead of failing.
            if(features == null) return 0;
            return features.size();
        }

        public View getView(int position, View conv, ViewGroup parent) {
            // A fresh row is inflated on every call, and the recycled view passed in is not
            // reused.
            View view = inflater.inflate(R.layout.activity_pro_version_item, null);
            FeatureItem feat = getItem(position);
            ((ImageView) view.findViewById(R.id.image)).setImageResource(feat.iconRes);
            ((AppCompatTextView) view.findViewById(R.id.title)).setText(feat.titleRes);
            ((TextView) view.findViewById(R.id.description)).setText(feat.descRes);
            return view;
        }
        /**
         * The position doubles as the row ID.
         */
        public long getItemId(int id) {
            return id;
        }
    }

    /**
     * Holds the resource IDs for one feature row.
     */
    class FeatureItem {
        public int titleRes;
        public int descRes;
        public int iconRes;

        public FeatureItem(int titleRes, int descRes, int iconRes) {
            this.titleRes = titleRes;
            this.descRes = descRes;
            this.iconRes = iconRes;
        }
    }

    private AppCompatTextView buyButton;
    private boolean proUnlocked = false;
    ListView featureList;

    // Builds the preferences file name "pro.version.activity"
    private static String getPrefsName() {
        return "pro" + getDot() +  "version" + getDot() + "activity";
    }

    private static String getDot() {
        return ".";
    }

    /**
     * Returns false until setProUnlocked has stored true, because false is the default when the
     * key is missing.
     */
    public static boolean isProUnlocked(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(getPrefsName(), MODE_PRIVATE);
        return prefs.getBoolean("name", false);
    }

    private List<FeatureItem> createFeatureList() {
        List<FeatureItem> list = new ArrayList<FeatureItem>();

        FeatureItem feat1 = new FeatureItem(R.string.pro_feature_01_title, R.string.pro_feature_01_msg, R.drawable.pro_1);
        FeatureItem feat2 = new FeatureItem(R.string.pro_feature_02_title, R.string.pro_feature_02_msg, R.drawable.pro_2);
        FeatureItem feat3 = new FeatureItem(R.string.pro_feature_03_title, R.string.pro_feature_03_msg, R.drawable.pro_3);
        FeatureItem feat4 = new FeatureItem(R.string.pro_feature_04_title, R.string.pro_feature_04_msg, R.drawable.pro_4);
        FeatureItem feat5 = new FeatureItem(R.string.pro_feature_05_title, R.string.pro_feature_05_msg, R.drawable.pro_5);
        FeatureItem feat6 = new FeatureItem(R.string.pref_appcategorization_enable_title, R.string.pro_description_drawer_tabs, R.drawable.pro_tabs);
        FeatureItem feat7 = new FeatureItem(R.string.show_drawer_folders, R.string.pro_description_drawer_folder, R.drawable.pro_folder);
        FeatureItem feat8 = new FeatureItem(R.string.pro_feature_06_title, R.string.pro_feature_06_msg, R.drawable.pro_6);

        list.add(feat1);
        list.add(feat2);
        list.add(feat3);
        list.add(feat4);
        list.add(feat5);
        list.add(feat6);
        list.add(feat7);
        list.add(feat8);

        return list;
    }

    /**
     * When unlocked, the button is disabled and shows the thanks text. Otherwise it is enabled and
     * shows the buy text.
     */
    public void updateBuyButton(boolean proUnlocked) {
        if (proUnlocked) {
            buyButton.setEnabled(false);
            buyButton.setText(R.string.thanks);
        }
        else {
            buyButton.setEnabled(true);
            buyButton.setText(R.string.buy_now);
        }
    }

    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        // Defaults to 0, the first feature, when the activity is opened without launchFeature.
        int featureIndex = intent.getIntExtra("FeatureIndex", 0);

        setContentView(R.layout.activity_pro_version);

        featureList = findViewById(R.id.pro_feature_ist);
        List<FeatureItem> list = createFeatureList();
        FeatureAdapter adapter = new FeatureAdapter(this, list);
        featureList.setAdapter(adapter);
        // Scrolls the list so that the requested feature is shown.
        featureList.setSelection(featureIndex);

        // Asks for the SKU details as the screen opens, so the first tap on Buy finds them.
        BillingClientLifecycle.getInstance(getApplication());
        buyButton = (AppCompatTextView) findViewById(R.id.buy_now);
        buyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A tap does nothing while the details map or this product's entry has not been
                // loaded yet.
                if (BillingClientLifecycle.getInstance(getApplication()).skusWithSkuDetails.getValue() == null)
                    return;
                SkuDetails skuDetails = BillingClientLifecycle.getInstance(getApplication()).skusWithSkuDetails.getValue().get("com.welvetia.qlauncher.proversion");
                if (skuDetails == null)
                    return;
                BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
                builder.setSkuDetails(skuDetails);
                BillingFlowParams purchaseParams = builder.build();
                // The purchase flow is started on this activity.
                BillingClientLifecycle.getInstance(getApplication()).launchBillingFlow(KummyActivity.this, purchaseParams);
            }
        });

        // The unlock state is read only here, so a purchase finished while the screen is open
        // shows up only after updateBuyButton is called.
        proUnlocked = isProUnlocked(this);
        updateBuyButton(proUnlocked);
    }

    /**
     * commit() writes synchronously, so an isProUnlocked call made right afterwards sees the new
     * value.
     */
    public static void setProUnlocked(Context context, boolean proUnlocked) {
        SharedPreferences prefs = context.getSharedPreferences(getPrefsName(), MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("name", proUnlocked);
        editor.commit();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Opens this screen scrolled to the given feature row.
     */
    public static void launchFeature(Context context, int featureIndex) {
        Intent intent = new Intent(context, KummyActivity.class);
        intent.putExtra("FeatureIndex", featureIndex);
        context.startActivity(intent);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home arrow enabled in onCreate acts like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
