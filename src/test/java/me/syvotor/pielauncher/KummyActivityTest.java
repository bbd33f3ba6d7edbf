/*
 * Robolectric test of KummyActivity, the pro upgrade screen: it checks the feature list adapter,
 * then presses buy and expects exactly one purchase flow through ProPurchase, with pro still
 * locked and the button unchanged.
 */
package me.syvotor.pielauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.android.launcher3.util.ProPurchase;
import com.welvetia.qlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KummyActivityTest {

    @Test
    public void proScreenListsFeaturesAndBuyLeavesProLocked() {
        KummyActivity activity = Robolectric.setupActivity(KummyActivity.class);
        ListView features = activity.findViewById(R.id.pro_feature_ist);
        // The list has eight feature rows, and position 2 carries the third feature's title.
        assertEquals(8, features.getAdapter().getCount());
        TextView title = features.getAdapter().getView(2, null, features).findViewById(R.id.title);
        assertEquals(activity.getString(R.string.pro_feature_03_title), title.getText().toString());

        TextView buy = activity.findViewById(R.id.buy_now);
        buy.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // One tap reaches the billing stand-in, which answers unpaid.
        assertEquals(1, ProPurchase.launchedFlows());
        assertFalse(KummyActivity.isProUnlocked(activity));
        // After the unpaid answer the button stays enabled and still shows the buy-now text.
        assertTrue(buy.isEnabled());
        assertEquals(activity.getString(R.string.buy_now), buy.getText().toString());
    }
}
