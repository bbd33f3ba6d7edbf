/*
 * Robolectric tests for the kids-mode settings screen and its effect on the launcher. A passcode
 * is set by typing it twice into an InputPasswordDialog fragment through the shared type helper.
 * Without a reported purchase, entering kids mode opens KummyActivity, while after
 * ProPurchase.report() it asks for confirmation and sets the entering flag. Once kids mode is
 * entered, the launcher shows only the chosen apps until the stored passcode is typed after a
 * workspace long press. The steps share state only through LauncherPreferences keys such as
 * pref_kids_mode_set_password and pref_kids_mode_entering.
 */
package me.syvotor.pielauncher;

import static me.syvotor.pielauncher.preference.GesturesTest.clickPreference;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.InputPasswordDialog;
import com.android.launcher3.LauncherPreferences;
import com.android.launcher3.MultiSelectRecyclerViewActivity2;
import com.android.launcher3.util.ProPurchase;
import com.welvetia.qlauncher.R;

import in.arjsna.passcodeview.PassCodeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import me.syvotor.pielauncher.preference.KidsMode;

@RunWith(RobolectricTestRunner.class)
public class KidsModeTest {

    /** Types the code on the passcode dialog that is showing. */
    static void type(Activity activity, String code) {
        // Idling first attaches a dialog shown by the previous click or by the previous code
        // before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Looks the passcode dialog fragment up by the tag it is shown with, on whichever activity
        // is passed in, the settings screen or the launcher.
        InputPasswordDialog dialog = (InputPasswordDialog) activity.getFragmentManager().findFragmentByTag("");
        PassCodeView keypad = dialog.getView().findViewById(R.id.pass_code_view);
        // Each character goes to the keypad as a separate key, as a press of that digit would.
        for (char c : code.toCharArray()) keypad.onKey(String.valueOf(c));
        // Idling again lets the dialog handle the finished code before the caller checks
        // preferences or toasts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void passcodeIsSavedOnlyWhenTypedTwiceAlikeAndEnteringStaysPro() {
        Application app = RuntimeEnvironment.getApplication();
        Activity kidsMode = Robolectric.setupActivity(KidsMode.class);

        clickPreference(kidsMode, "pref_kids_mode_set_password");
        type(kidsMode, "1234");
        // A different second entry shows the mismatch toast and stores nothing, and the next two
        // entries then start a fresh attempt.
        type(kidsMode, "5678");
        assertEquals(app.getString(R.string.settings_kids_mode_enter_password_different), ShadowToast.getTextOfLatestToast());
        assertNull(LauncherPreferences.getPrefs(app).getString("pref_kids_mode_set_password", null));
        type(kidsMode, "2580");
        type(kidsMode, "2580");
        assertEquals("2580", LauncherPreferences.getPrefs(app).getString("pref_kids_mode_set_password", null));
        // Two matching entries store the code and dismiss the dialog.
        assertNull(kidsMode.getFragmentManager().findFragmentByTag(""));

        // With no purchase reported, entering kids mode opens KummyActivity and leaves the
        // entering flag false.
        kidsMode.findViewById(R.id.enter_kids_mode).performClick();
        Intent next = shadowOf(kidsMode).getNextStartedActivity();
        assertEquals(KummyActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(LauncherPreferences.getPrefs(app).getBoolean("pref_kids_mode_entering", false));
    }

    @Test
    public void enteredKidsModeShowsOnlyItsAppsAndLeavingTakesThePasscode() {
        Application app = RuntimeEnvironment.getApplication();
        HomeScreenTest.installApp(app, "com.example.mail", "Mail");
        HomeScreenTest.installApp(app, "com.example.maps", "Maps");
        // A reported purchase lets kids mode be entered, and the passcode is written straight to
        // preferences instead of typed.
        ProPurchase.report();
        LauncherPreferences.putString(app, "pref_kids_mode_set_password", "2580");

        Activity kidsMode = Robolectric.setupActivity(KidsMode.class);
        clickPreference(kidsMode, "pref_kids_mode_apps");
        Intent pick = shadowOf(kidsMode).getNextStartedActivity();
        MultiSelectRecyclerViewActivity2 picker = Robolectric.buildActivity(MultiSelectRecyclerViewActivity2.class, pick).setup().get();
        RecyclerView rows = picker.findViewById(R.id.recycler_view);
        // The RecyclerView is measured and laid out by hand so that it creates its rows; row 1
        // turns out to be Maps, as the home screen check below confirms.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        rows.getChildAt(1).performClick();
        // The action bar title is the count of selected apps followed by the selected suffix, here
        // 1.
        assertEquals("1" + app.getString(R.string.hide_app_selected), picker.getActionBar().getTitle());

        kidsMode.findViewById(R.id.enter_kids_mode).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the dialog sets the entering flag that the launcher reads.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LauncherPreferences.getPrefs(app).getBoolean("pref_kids_mode_entering", false));

        PieLauncherActivity launcher = Robolectric.setupActivity(PieLauncherActivity.class);
        // Only the app picked in kids mode remains on the home screen.
        assertEquals(List.of("Maps"), HomeScreenTest.homeTitles(launcher));
        launcher.getWorkspace().performLongClick();
        // After the workspace long press, a wrong code leaves kids mode on, and the stored code
        // turns it off.
        type(launcher, "1111");
        assertTrue(LauncherPreferences.getPrefs(app).getBoolean("pref_kids_mode_entering", false));
        type(launcher, "2580");
        assertFalse(LauncherPreferences.getPrefs(app).getBoolean("pref_kids_mode_entering", false));
    }
}
