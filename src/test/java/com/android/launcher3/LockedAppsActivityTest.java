/*
 * Exercises the locked-apps screen with one launchable app, Mail, installed before each test. The
 * tests cover fingerprint unlock followed by locking and freeing an app, first-time passcode setup
 * without a secure lock screen, and entering and then changing a stored passcode. Helpers set the
 * fingerprint and keyguard shadows, advance the main looper, draw a software frame, tap a list row
 * by its label, read the locked set and the passcode dialog, and type digits on the keypad. The
 * checks look at which views are visible and at the stored preference values.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvetia.qlauncher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.Set;

import in.arjsna.passcodeview.PassCodeView;

@RunWith(RobolectricTestRunner.class)
public class LockedAppsActivityTest {

    /**
     * The flattened form of this name is what the locked set stores, as the first test checks.
     */
    private static final ComponentName MAIL = new ComponentName("com.example.mail", "com.example.mail.Main");

    private Application app;

    @Before
    public void installApp() {
        app = RuntimeEnvironment.getApplication();
        ActivityInfo info = shadowOf(app.getPackageManager()).addActivityIfNotPresent(MAIL);
        info.nonLocalizedLabel = "Mail";
        // The MAIN and LAUNCHER intent filter makes Mail a launchable app, so the list gets a row
        // for it.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(MAIL, filter);
    }

    /**
     * hardware sets both the system feature and whether hardware is detected. One enrolled
     * fingerprint is set in every case, and secure sets whether the keyguard reports itself
     * secure.
     */
    private void fingerprintReady(boolean hardware, boolean secure) {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, hardware);
        fingerprints().setIsHardwareDetected(hardware);
        fingerprints().setDefaultFingerprints(1);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(secure);
    }

    private ShadowFingerprintManager fingerprints() {
        return Shadow.extract(app.getSystemService(FingerprintManager.class));
    }

    private static void idle() {
        // Advances the main looper clock by one second and runs the tasks that fall due in that
        // time, not only the ones that are ready now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A software frame: the animated vectors then run on the main thread, as without a GPU. */
    private static void drawFrame(LockedAppsActivity activity) {
        View root = activity.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static void tapRow(LockedAppsActivity activity, String label) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Only rows currently attached as children are searched, so the row being tapped must be
        // laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (label.equals(((TextView) row.findViewById(R.id.app_select_label)).getText().toString())) {
                row.performClick();
                return;
            }
        }
        // Failing here stops a missing row from looking like a tap that did nothing.
        throw new AssertionError("no row " + label);
    }

    private static Set<String> lockedApps(Context context) {
        // An absent set reads as empty, so "nothing locked" and "never locked" give the same
        // result.
        return LauncherPreferences.getPrefs(context).getStringSet("key_locked_app_set", Collections.<String>emptySet());
    }

    private static InputPasswordDialog passcodeDialog(LockedAppsActivity activity) {
        // Returns null once the dialog has been removed, which the third test checks after the
        // right passcode.
        return (InputPasswordDialog) activity.getFragmentManager().findFragmentByTag("");
    }

    private static void type(InputPasswordDialog dialog, String code) {
        PassCodeView keypad = dialog.getView().findViewById(R.id.pass_code_view);
        // Each character is sent as a separate key, and the idle afterwards lets the dialog react
        // to the complete code.
        for (char c : code.toCharArray()) keypad.onKey(String.valueOf(c));
        idle();
    }

    @Test
    public void fingerUnlocksThenAnAppIsLockedAndFreeAllUnlocksIt() {
        // With fingerprint hardware and a secure lock screen, the screen opens asking for a
        // finger.
        fingerprintReady(true, true);
        LockedAppsActivity activity = Robolectric.setupActivity(LockedAppsActivity.class);
        assertEquals(app.getString(R.string.fingerprint_touch),
                ((TextView) activity.findViewById(R.id.status)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.settings).getVisibility());

        // The success callback starts the unlock animation. The software frame and the idle let it
        // finish before visibility is checked.
        fingerprints().authenticationSucceeds();
        drawFrame(activity);
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.settings).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lockview).getVisibility());

        tapRow(activity, "Mail");
        assertEquals(Collections.singleton(MAIL.flattenToString()), lockedApps(activity));

        // Free empties the whole locked set and shows the reset hint.
        activity.findViewById(R.id.free).performClick();
        assertTrue(lockedApps(activity).isEmpty());
        assertEquals(app.getString(R.string.reset_locked_apps_hint),
                ((TextView) activity.findViewById(R.id.hint)).getText().toString());
    }

    @Test
    public void withoutASecureLockScreenAPasscodeIsSetTwiceAndAMismatchIsRefused() {
        // With hardware but no secure lock screen, the screen shows the enroll text and offers a
        // passcode instead.
        fingerprintReady(true, false);
        LockedAppsActivity activity = Robolectric.setupActivity(LockedAppsActivity.class);
        assertEquals(app.getString(R.string.fingerprint_none_enroll),
                ((TextView) activity.findViewById(R.id.lock_text)).getText().toString());

        activity.findViewById(R.id.use_password).performClick();
        idle();
        InputPasswordDialog dialog = passcodeDialog(activity);
        // A new passcode is typed twice. Two different entries show a toast, store nothing and
        // keep the settings hidden.
        type(dialog, "1234");
        type(dialog, "5678");
        assertEquals(app.getString(R.string.settings_kids_mode_enter_password_different), ShadowToast.getTextOfLatestToast());
        assertFalse(LockedAppsActivity.isPasswordSet(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.settings).getVisibility());

        // The same dialog accepts a new try after a mismatch, and two matching entries store the
        // passcode and reveal the settings.
        type(dialog, "1234");
        type(dialog, "1234");
        assertEquals("1234", LauncherPreferences.getPrefs(activity).getString("pref_locked_app_set_password", null));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.settings).getVisibility());
    }

    @Test
    public void theNextStartAsksForThePasscodeWhichCanThenBeChanged() {
        // A stored passcode makes the screen ask for it on start instead of setting a new one.
        LauncherPreferences.putString(app, "pref_locked_app_set_password", "1234");
        LockedAppsActivity activity = Robolectric.setupActivity(LockedAppsActivity.class);
        idle();
        InputPasswordDialog dialog = passcodeDialog(activity);
        // A wrong code changes the dialog's title and leaves the settings hidden.
        type(dialog, "0000");
        assertEquals(app.getString(R.string.password_wrong),
                ((TextView) dialog.getView().findViewById(R.id.password_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.settings).getVisibility());
        type(dialog, "1234");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.settings).getVisibility());
        assertNull(passcodeDialog(activity));

        PreferenceFragment prefs = (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.lock_prefs);
        ListView list = prefs.getView().findViewById(android.R.id.list);
        // The test relies on the first preference row being the passcode change, which opens a new
        // passcode dialog.
        list.performItemClick(null, 0, 0);
        idle();
        InputPasswordDialog change = passcodeDialog(activity);
        // The new passcode also has to be typed twice before it replaces the old one.
        type(change, "4321");
        type(change, "4321");
        assertEquals("4321", LauncherPreferences.getPrefs(activity).getString("pref_locked_app_set_password", null));
    }
}
