/*
 * Tests the gesture settings screen and holds two static helpers that QuickSettingsTest reuses.
 * clickPreference taps a preference's row in the ListView, and findPreference looks a key up in
 * the fragment held in android.R.id.content. One test opens the action picker for three gestures,
 * recreates it, picks the first row on a different tab each time, and expects the picked name as
 * that gesture's summary. The other test checks that a locked gesture opens the pro screen.
 */
package me.syvotor.pielauncher.preference;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Process;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.launcher3.AppEntry;
import com.android.launcher3.AppRegistry;
import com.android.launcher3.gesture.GestureActionActivity;
import com.welvetia.qlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import me.syvotor.pielauncher.KummyActivity;

@RunWith(RobolectricTestRunner.class)
public class GesturesTest {

    /** Clicks the row of the preference with this key, as a tap on the settings list does. */
    public static void clickPreference(Activity activity, String key) {
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                list.performItemClick(null, i, 0);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + key);
    }

    /**
     * Returns null when the key is absent; callers dereference the result directly.
     */
    public static Preference findPreference(Activity activity, String key) {
        return ((PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content)).findPreference(key);
    }

    @Test
    public void eachPickShowsAsSummaryAfterARecreation() {
        Activity settings = Robolectric.setupActivity(Gestures.class);
        ShadowPackageManager pm = shadowOf(settings.getPackageManager());
        ComponentName clock = new ComponentName("com.example.clock", "com.example.clock.Main");
        // Clock is registered with a label and made the only entry in AppRegistry.apps, so the
        // first row of the second picker tab is Clock.
        pm.addActivityIfNotPresent(clock).nonLocalizedLabel = "Clock";
        AppRegistry.apps.clear();
        AppRegistry.apps.add(new AppEntry(clock, Process.myUserHandle()));
        ComponentName call = new ComponentName("com.example.dialer", "com.example.dialer.DirectCall");
        pm.addActivityIfNotPresent(call).nonLocalizedLabel = "Direct call";
        // The CREATE_SHORTCUT filter makes Direct call a shortcut provider, whose first row is
        // expected on the third tab.
        pm.addIntentFilterForActivity(call, new IntentFilter(Intent.ACTION_CREATE_SHORTCUT));

        String[] keys = {"pref_double_tap", "pref_swipe_one_finger_up", "pref_swipe_one_finger_down"};
        // The first tab's first row is the first name in R.array.action_names.
        String[] picked = {settings.getResources().getStringArray(R.array.action_names)[0], "Clock", "Direct call"};
        for (int tab = 0; tab < 3; tab++) {
            clickPreference(settings, keys[tab]);
            Intent pick = shadowOf(settings).getNextStartedActivity();
            assertEquals(GestureActionActivity.class.getName(), pick.getComponent().getClassName());

            ActivityController<GestureActionActivity> picker = Robolectric.buildActivity(GestureActionActivity.class, pick).setup();
            // recreate destroys and rebuilds the picker, so the pick below must work on a restored
            // instance and not only on a fresh one.
            picker.recreate();
            ViewPager pager = picker.get().findViewById(R.id.vp_content);
            pager.setCurrentItem(tab, false);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView rows = (RecyclerView) picker.get().getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.vp_content + ":" + tab).getView();
            // Measuring and laying out creates the child rows; without this, getChildAt(0) returns
            // null.
            rows.measure(0, 0);
            rows.layout(0, 0, 480, 800);
            rows.getChildAt(0).performClick();

            // Picking finishes the picker, and the settings screen's summary must already show the
            // choice without being reopened.
            assertEquals(true, picker.get().isFinishing());
            assertEquals(picked[tab], findPreference(settings, keys[tab]).getSummary());
        }
    }

    @Test
    public void proGesturesOpenTheProScreenUntilUnlocked() {
        Activity settings = Robolectric.setupActivity(Gestures.class);
        clickPreference(settings, "pref_long_tap");
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(KummyActivity.class.getName(), next.getComponent().getClassName());
        // The pro screen receives the feature through the FeatureIndex extra, 2 for this gesture,
        // and while locked the entry uses the pro row layout.
        assertEquals(2, next.getIntExtra("FeatureIndex", -1));
        assertEquals(R.layout.preference_material_settings_pro, findPreference(settings, "pref_long_tap").getLayoutResource());
    }
}
