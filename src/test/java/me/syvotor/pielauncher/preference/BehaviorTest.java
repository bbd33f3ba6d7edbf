/*
 * Tests the behaviour settings screen against system state and stored preferences. The rotation
 * entry mirrors the system auto-rotate setting and updates when that setting's URI reports a
 * change. Enabling rotation there changes the orientation the launcher requests once it resumes.
 * Other tests cover the vibration test entry, the missing feed plugin, and the search bar text
 * dialog, which saves to pref_qsb_text and the summary; each test opens a fresh Behavior activity
 * through open.
 */
package me.syvotor.pielauncher.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.provider.Settings;
import android.widget.EditText;

import com.android.launcher3.LauncherPreferences;
import com.android.launcher3.QSBtextPreference;
import com.welvetia.qlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import me.syvotor.pielauncher.PieLauncherActivity;

@RunWith(RobolectricTestRunner.class)
public class BehaviorTest {

    /**
     * Runs Behavior through create, start and resume, then returns the preference fragment that
     * the activity places in android.R.id.content.
     */
    private static PreferenceFragment open() {
        Behavior activity = Robolectric.setupActivity(Behavior.class);
        return (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void rotationEntryFollowsTheSystemSetting() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The system setting is written before the screen opens, so the entry starts disabled and
        // shows the blocked summary.
        Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 0);
        PreferenceFragment fragment = open();
        Preference rotation = fragment.findPreference("pref_allowRotation");
        assertFalse(rotation.isEnabled());
        assertEquals(fragment.getString(R.string.allow_rotation_blocked_desc), rotation.getSummary());

        Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 1);
        // The change is announced on the setting's URI and the looper is idled so the screen's
        // observer runs. The same entry object then becomes enabled and switches to its normal
        // summary.
        resolver.notifyChange(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rotation.isEnabled());
        assertEquals(fragment.getString(R.string.allow_rotation_desc), rotation.getSummary());
    }

    @Test
    public void homeScreenTurnsOnlyWhileRotationIsAllowed() {
        ActivityController<PieLauncherActivity> launcher = Robolectric.buildActivity(PieLauncherActivity.class).setup();
        // Rotation is off by default, so the launcher asks for a fixed orientation that ignores
        // the sensor.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR, launcher.get().getRequestedOrientation());
        // The launcher is paused while the setting changes and resumed afterwards, so the new
        // value must be picked up on resume rather than only at creation.
        launcher.pause();
        PreferenceFragment fragment = open();
        fragment.findPreference("pref_allowRotation").performClick(fragment.getPreferenceScreen());
        launcher.resume();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, launcher.get().getRequestedOrientation());
    }

    @Test
    public void vibrationTestVibratesAndFeedPluginShowsMissing() {
        PreferenceFragment fragment = open();
        fragment.findPreference("pref_vibration_duration_test").performClick(fragment.getPreferenceScreen());
        Vibrator vibrator = (Vibrator) fragment.getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        // Robolectric's vibrator shadow records whether a vibration is running.
        assertTrue(shadowOf(vibrator).isVibrating());
        // Nothing in the test environment can handle the feed plugin, so its entry reports
        // activity not found and the feed tab switch is disabled.
        assertEquals(fragment.getString(R.string.activity_not_found),
                fragment.findPreference("get_google_now_plugin").getSummary());
        assertFalse(fragment.findPreference("pref_show_google_now_tab").isEnabled());
    }

    @Test
    public void searchBarTextIsEditedAndStored() {
        PreferenceFragment fragment = open();
        QSBtextPreference qsb = (QSBtextPreference) fragment.findPreference("pref_qsb_text");
        qsb.performClick(fragment.getPreferenceScreen());
        AlertDialog dialog = (AlertDialog) qsb.getDialog();
        EditText editor = dialog.findViewById(R.id.editText);
        // The editor opens with the default search hint, and the disabled_view tap empties it.
        assertEquals(fragment.getString(R.string.say_ok_google), editor.getText().toString());
        dialog.findViewById(R.id.disabled_view).performClick();
        assertEquals("", editor.getText().toString());
        editor.setText("Search apps");
        // The positive button saves; idling lets the stored value and the summary update before
        // they are checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Search apps", LauncherPreferences.getPrefs(fragment.getActivity())
                .getString("pref_qsb_text", null));
        assertEquals("Search apps", qsb.getSummary());
    }
}
