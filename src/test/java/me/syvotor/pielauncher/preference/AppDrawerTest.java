/*
 * Drives the app drawer settings screen. The hidden-apps entry opens a multi-select picker, and
 * one tap there must store the app's flattened component in hidden-app-set, drop the app from
 * AppRegistry.apps, and show the count in both the picker title and the entry's summary. The reset
 * menu item undoes all of this. A second test checks that turning suggestions off waits for a
 * confirmation dialog before either the switch or the stored value changes.
 */
package me.syvotor.pielauncher.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.AppEntry;
import com.android.launcher3.AppRegistry;
import com.android.launcher3.LauncherPreferences;
import com.android.launcher3.LauncherState;
import com.android.launcher3.MultiSelectRecyclerViewActivity;
import com.welvetia.qlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AppDrawerTest {

    /**
     * Registers an activity named pkg + ".Main" that answers ACTION_MAIN with CATEGORY_LAUNCHER,
     * the query used to list launchable apps. The label is set as nonLocalizedLabel, so no string
     * resource is needed.
     */
    private static void addApp(Application app, String pkg, String label) {
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Main";
        ri.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        ri.activityInfo.applicationInfo.packageName = pkg;
        ri.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), ri);
    }

    @Test
    public void hiddenAppsPickerHidesAnAppAndShowsTheCount() {
        Application app = RuntimeEnvironment.getApplication();
        addApp(app, "com.example.alpha", "Alpha");
        addApp(app, "com.example.beta", "Beta");
        // The model is reloaded after registration so AppRegistry.apps picks up both apps. shown
        // records that count, launcher entry included, as the baseline for the hide and reset
        // checks.
        LauncherState.getInstance(app).getModel().forceReload();
        int shown = AppRegistry.apps.size();

        ActivityController<AppDrawer> drawer = Robolectric.buildActivity(AppDrawer.class).setup();
        PreferenceFragment fragment = (PreferenceFragment)
                drawer.get().getFragmentManager().findFragmentById(android.R.id.content);
        fragment.findPreference("hidden-app").performClick(fragment.getPreferenceScreen());
        Intent picker = shadowOf(drawer.get()).getNextStartedActivity();
        assertEquals(MultiSelectRecyclerViewActivity.class.getName(), picker.getComponent().getClassName());

        MultiSelectRecyclerViewActivity activity =
                Robolectric.buildActivity(MultiSelectRecyclerViewActivity.class, picker).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // A RecyclerView binds no view holders until it is measured and laid out; the 480 by 800
        // layout is enough to bind the first rows, so position 1 has a holder.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(1).itemView.performClick(); // Alpha, Beta, QLauncher

        Set<String> hidden = LauncherPreferences.getPrefs(app).getStringSet("hidden-app-set", null);
        // The preference stores the flattened component name, package then class, so the expected
        // value is built with ComponentName rather than typed by hand.
        String beta = new ComponentName("com.example.beta", "com.example.beta.Main").flattenToString();
        assertEquals(Set.of(beta), hidden);
        // The title is the selected count, here 1, joined directly to the string resource with no
        // space.
        assertEquals("1" + app.getString(R.string.hide_app_selected), activity.getActionBar().getTitle());
        assertEquals(shown - 1, AppRegistry.apps.size());
        for (AppEntry entry : AppRegistry.apps) {
            assertFalse(entry.componentName.flattenToString().equals(beta));
        }

        // Pausing and resuming the drawer screen makes its summary pick up the count that the
        // picker wrote.
        drawer.pause().resume();
        assertEquals("1" + app.getString(R.string.hide_app_selected),
                fragment.findPreference("hidden-app").getSummary());

        // Reset leaves an empty set rather than removing the key, since isEmpty is called on the
        // read with a null default. AppRegistry.apps then returns to the baseline count.
        shadowOf(activity).clickMenuItem(R.id.reset);
        assertTrue(LauncherPreferences.getPrefs(app).getStringSet("hidden-app-set", null).isEmpty());
        assertEquals(shown, AppRegistry.apps.size());
    }

    @Test
    public void turningSuggestionsOffAsksFirst() {
        AppDrawer activity = Robolectric.setupActivity(AppDrawer.class);
        PreferenceFragment fragment =
                (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        SwitchPreference predictions = (SwitchPreference) fragment.findPreference("pref_show_predictions");
        // Suggestions start switched on.
        assertTrue(predictions.isChecked());

        predictions.performClick(fragment.getPreferenceScreen());
        // Idling lets the posted confirmation dialog show, while the switch stays checked until
        // the user confirms.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(predictions.isChecked());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Only the positive button turns the switch off and writes false. The read uses true as
        // its default, so a missing key would also fail the check.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(predictions.isChecked());
        assertFalse(LauncherPreferences.getPrefs(activity).getBoolean("pref_show_predictions", true));
    }
}
