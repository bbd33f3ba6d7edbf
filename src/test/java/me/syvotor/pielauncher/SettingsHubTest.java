/*
 * Checks the settings hub from both ends. A long press on the launcher's workspace must start
 * SettingsActivity, and each listed entry in the hub must start its own screen. The static
 * SettingsActivity.instance must point at the live hub and be cleared when the hub is destroyed. A
 * second test sets the launcher theme preferences and reads back the window background that an
 * AppCompat settings screen resolves from its theme.
 */
package me.syvotor.pielauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceFragment;
import android.util.TypedValue;

import com.android.launcher3.LauncherPreferences;
import com.android.launcher3.PrivacyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ch.app.launcher.preferences.SettingsActivityForKT;
import me.moreapps.library.theme.ThemeShopActivity;
import me.syvotor.pielauncher.preference.AppDrawer;
import me.syvotor.pielauncher.preference.Behavior;
import me.syvotor.pielauncher.preference.Notifications;
import me.syvotor.pielauncher.preference.Theme;

@RunWith(RobolectricTestRunner.class)
public class SettingsHubTest {

    /**
     * Resolves windowBackground through the context's theme with references followed. value.data
     * holds a colour only when that chain ends in a colour value, so the check that uses this
     * helper depends on the theme giving a plain colour.
     */
    private static int windowBackground(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.windowBackground, value, true);
        return value.data;
    }

    @Test
    public void theLauncherOpensTheHubAndEveryEntryOpensItsScreen() {
        // The flag is written before setupActivity, so the launcher starts with the intro already
        // completed.
        LauncherPreferences.setIntroCompleted(RuntimeEnvironment.getApplication(), true);
        PieLauncherActivity launcher = Robolectric.setupActivity(PieLauncherActivity.class);
        launcher.getWorkspace().performLongClick();
        // Robolectric queues every started intent and this call takes the first one, so the
        // launcher must not have started anything else during setup or the class check fails.
        Intent open = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), open.getComponent().getClassName());

        // The hub is built from the exact intent the launcher sent, so any extras it carries reach
        // the hub.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class, open).setup();
        SettingsActivity hub = controller.get();
        // The static field must already name this hub once setup has run; the end of the test
        // checks that it is cleared again.
        assertSame(hub, SettingsActivity.instance);
        PreferenceFragment fragment =
                (PreferenceFragment) hub.getFragmentManager().findFragmentById(android.R.id.content);
        // Each row pairs a preference key with the activity class its click must start; some
        // targets are written as class-name strings rather than class literals.
        String[][] entries = {
                {"settings_theme", Theme.class.getName()},
                {"settings_behavior", Behavior.class.getName()},
                {"settings_app_drawer", AppDrawer.class.getName()},
                {"settings_gestures", "me.syvotor.pielauncher.preference.Gestures"},
                {"settings_notifications", Notifications.class.getName()},
                {"settings_backup", "me.syvotor.pielauncher.preference.Backup"},
                {"settings_kids_mode", "me.syvotor.pielauncher.preference.KidsMode"},
                {"settings_quick_settings", "me.syvotor.pielauncher.preference.QuickSettings"},
                {"settings_locked_apps", "com.android.launcher3.LockedAppsActivity"},
                {"settings_theme_shop", ThemeShopActivity.class.getName()},
                {"settings_privacy", PrivacyActivity.class.getName()},
        };
        for (String[] entry : entries) {
            // The click runs through the fragment's preference screen, so the entry's own listener
            // or intent fires. Each click must start exactly one activity, because the queue is
            // read once per entry and a leftover start would be compared against the next row.
            fragment.findPreference(entry[0]).performClick(fragment.getPreferenceScreen());
            assertEquals(entry[1], shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
        controller.pause().stop().destroy();
        // Destroying the hub must clear the static reference, so no later code sees a dead
        // activity.
        assertNull(SettingsActivity.instance);
    }

    @Test
    public void appCompatSettingsFollowTheLauncherTheme() {
        Context app = RuntimeEnvironment.getApplication();
        LauncherPreferences.putBoolean(app, "pref_theme_in_settings", true);
        LauncherPreferences.putString(app, "pref_theme", "4");
        SettingsActivityForKT activity = Robolectric.setupActivity(SettingsActivityForKT.class);
        // With themed settings on and pref_theme set to "4", the AppCompat settings screen must
        // resolve an opaque black window background.
        assertEquals(0xFF000000, windowBackground(activity));
    }
}
