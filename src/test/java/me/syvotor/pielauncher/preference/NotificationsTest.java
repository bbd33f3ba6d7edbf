/*
 * Tests the notification dots entry as notification access and the system badging setting change.
 * Without access, the summary reports missing access and a click asks through a dialog before
 * opening the listener settings. Once the listener component appears in
 * enabled_notification_listeners and the change is delivered, the summary reflects the badging
 * setting and a click opens the notification settings instead.
 */
package me.syvotor.pielauncher.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.provider.Settings;

import com.android.launcher3.notification.NotificationListener;
import com.welvetia.qlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @Test
    public void dotsEntryFollowsAccessAndOpensListenerSettings() {
        Notifications activity = Robolectric.setupActivity(Notifications.class);
        PreferenceFragment fragment =
                (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        Preference badging = fragment.findPreference("pref_icon_badging");
        assertEquals(activity.getString(R.string.title_missing_notification_access), badging.getSummary());

        // This click starts nothing directly; it shows a dialog, and only that dialog's positive
        // button starts the listener settings.
        badging.performClick(fragment.getPreferenceScreen());
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, started.getAction());

        ContentResolver resolver = activity.getContentResolver();
        // Access is granted by writing the flattened NotificationListener component into the
        // secure setting; notifyChange plus the idle deliver the change to the screen's observer.
        Settings.Secure.putString(resolver, "enabled_notification_listeners",
                new ComponentName(activity, NotificationListener.class).flattenToString());
        resolver.notifyChange(Settings.Secure.getUriFor("enabled_notification_listeners"), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.icon_badging_desc_on), badging.getSummary());
        // With access granted the click listener is removed, so the preference's own click path
        // opens the notification settings.
        assertNull(badging.getOnPreferenceClickListener());
        badging.performClick(fragment.getPreferenceScreen());
        assertEquals(Settings.ACTION_NOTIFICATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // Setting notification_badging to 0 switches the summary to the off text once the change
        // is delivered.
        Settings.Secure.putInt(resolver, "notification_badging", 0);
        resolver.notifyChange(Settings.Secure.getUriFor("notification_badging"), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.icon_badging_desc_off), badging.getSummary());
    }
}
