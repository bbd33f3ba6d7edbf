/*
 * Robolectric tests that drive the app-edit bottom sheet through real view clicks: long-pressing a
 * home icon opens a popup, its first row opens the edit sheet, and pressing back closes it and
 * applies the change. setUp marks the intro done and installs two launchable apps, and each test
 * then builds its own PieLauncherActivity so that preferences written earlier in the test shape
 * the home screen. Results are checked two ways: by the titles on the workspace and by the
 * preference sets keyed with the flattened Maps component. The fingerprint tests set the shadowed
 * package manager, fingerprint manager and keyguard before building the launcher, and tapping a
 * locked app must then open a fingerprint sheet instead of launching it.
 */
package me.syvotor.pielauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.launcher3.AbstractFloatingView;
import com.android.launcher3.BubbleTextView;
import com.android.launcher3.LauncherPreferences;
import com.welvetia.qlauncher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.Set;

import ch.app.launcher.views.BaseBottomSheet;

@RunWith(RobolectricTestRunner.class)
public class EditSheetTest {

    /**
     * Matches the component installApp builds for com.example.maps, and its flattenToString() form
     * is the key the tests look for in the label, icon, hidden and locked preference sets.
     */
    private static final ComponentName MAPS = new ComponentName("com.example.maps", "com.example.maps.Main");

    private Application app;
    /**
     * Assigned inside each test by Robolectric.setupActivity, not in setUp, so a test can write
     * preferences first; homeIcon, findOpenSheet and editRow all read it.
     */
    private PieLauncherActivity launcher;
    /** The label LauncherApps reports for Maps (the host reports its package name). */
    private String systemLabel;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LauncherPreferences.setIntroCompleted(app, true);
        HomeScreenTest.installApp(app, "com.example.mail", "Mail");
        HomeScreenTest.installApp(app, "com.example.maps", "Maps");
        // The system's LauncherApps lists the same activity (the edit sheet resolves it there).
        systemLabel = HomeScreenTest.addToLauncherApps(app, "com.example.maps").getLabel().toString();
    }

    /**
     * Returns the Robolectric shadow behind the app's FingerprintManager, so tests can set
     * hardware and enrolment state and fire authentication results.
     */
    private ShadowFingerprintManager fingerprint() {
        return Shadow.extract(app.getSystemService(FingerprintManager.class));
    }

    /**
     * Finds the icon by its position in homeTitles, which walks the workspace children in the same
     * order as getChildAt; returns null when no icon has that title.
     */
    private View homeIcon(String title) {
        int index = HomeScreenTest.homeTitles(launcher).indexOf(title);
        return index < 0 ? null : launcher.getWorkspace().getChildAt(index);
    }

    /**
     * Advances the paused main looper by one second and runs what falls due, so posted work and
     * sheet open or close animations finish before the next assertion.
     */
    private void settle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Returns the first direct drag-layer child of the given type; bottomSheetSlidesUpAndCloses
     * shows sheets sit there while open and are detached once closed, so null means none is
     * showing.
     */
    private <T extends View> T findOpenSheet(Class<T> type) {
        ViewGroup dragLayer = launcher.getDragLayer();
        for (int i = 0; i < dragLayer.getChildCount(); i++) {
            if (type.isInstance(dragLayer.getChildAt(i))) return type.cast(dragLayer.getChildAt(i));
        }
        return null;
    }

    /** The first row of the open popup. */
    private TextView editRow() {
        // Requires an open BaseBottomSheet: the first child of its sheet_contents is a row group,
        // and that group's own first child is the text of the first action.
        ViewGroup contents = findOpenSheet(BaseBottomSheet.class).findViewById(R.id.sheet_contents);
        return (TextView) ((ViewGroup) contents.getChildAt(0)).getChildAt(0);
    }

    /** Long-press Maps, tap "Edit": the edit sheet of Maps is open. */
    private EditBottomSheet openEditSheet() {
        // The launcher is built here, not in setUp, so tests that seed preferences first can still
        // create their own.
        launcher = Robolectric.setupActivity(PieLauncherActivity.class);
        assertTrue(homeIcon("Maps").performLongClick());
        settle();
        TextView edit = editRow();
        assertEquals("Edit", edit.getText().toString());
        edit.performClick();
        settle();
        // Tapping Edit must remove the popup, so no BaseBottomSheet is left on the drag layer when
        // the edit sheet is looked up.
        assertNull(findOpenSheet(BaseBottomSheet.class));
        return findOpenSheet(EditBottomSheet.class);
    }

    @Test
    public void longPressEditRenamesTheAppOnTheHomeScreen() {
        EditBottomSheet sheet = openEditSheet();
        assertEquals("Edit app", ((TextView) sheet.findViewById(R.id.title)).getText().toString());
        EditText name = sheet.findViewById(R.id.editText);
        assertEquals("Maps", name.getText().toString());

        name.setText("Atlas");
        // Back both closes the sheet and, as the following checks show, puts the typed name on the
        // home icon.
        launcher.onBackPressed();
        settle();
        assertNull(findOpenSheet(EditBottomSheet.class));
        assertTrue(HomeScreenTest.homeTitles(launcher).contains("Atlas"));

        // The name reset gives the app's own label back, and no custom label stays saved.
        sheet = openEditSheetAgain("Atlas");
        // Reset fills the field with the label reported by LauncherApps, which can differ from the
        // installed label, so the test compares it with systemLabel rather than with "Maps".
        sheet.findViewById(R.id.reset_name_button).performClick();
        assertEquals(systemLabel, ((EditText) sheet.findViewById(R.id.editText)).getText().toString());
        launcher.onBackPressed();
        settle();
        assertTrue(HomeScreenTest.homeTitles(launcher).contains("Maps"));
        // Resetting must remove the Maps key from the custom label preferences, not store the
        // system label under it.
        assertFalse(LauncherPreferences.getCustomLabelPrefs(app).contains(MAPS.flattenToString()));
    }

    /**
     * Reuses the current launcher and skips openEditSheet's checks, since the icon may now carry a
     * custom title.
     */
    private EditBottomSheet openEditSheetAgain(String title) {
        homeIcon(title).performLongClick();
        settle();
        editRow().performClick();
        settle();
        return findOpenSheet(EditBottomSheet.class);
    }

    @Test
    public void generatedIconIsSavedAndTheResetDropsItAfterTheReload() {
        EditBottomSheet sheet = openEditSheet();
        // Chooses the adaptive option and a random colour, then generates an icon; closing with
        // back saves it under the Maps key.
        sheet.findViewById(R.id.adaptive).performClick();
        sheet.findViewById(R.id.random_color).performClick();
        sheet.findViewById(R.id.generate_new_icon_button).performClick();
        launcher.onBackPressed();
        settle();
        assertTrue(LauncherPreferences.getCustomIconPrefs(app).contains(MAPS.flattenToString()));

        sheet = openEditSheetAgain("Maps");
        // The reset runs on a reopened sheet, so it has to clear an icon that was already saved
        // and reloaded, not just an unsaved one.
        sheet.findViewById(R.id.reset_icon_button).performClick();
        launcher.onBackPressed();
        settle();
        assertFalse(LauncherPreferences.getCustomIconPrefs(app).contains(MAPS.flattenToString()));
        assertTrue(HomeScreenTest.homeTitles(launcher).contains("Maps"));
    }

    @Test
    public void hiddenAppLeavesTheHomeScreen() {
        EditBottomSheet sheet = openEditSheet();
        sheet.findViewById(R.id.hidden_view).performClick();
        launcher.onBackPressed();
        settle();
        // Hiding writes the flattened component into the string set stored under hidden-app-set.
        Set<String> hidden = LauncherPreferences.getPrefs(app).getStringSet("hidden-app-set", null);
        assertTrue(hidden.contains(MAPS.flattenToString()));
        assertFalse(HomeScreenTest.homeTitles(launcher).contains("Maps"));
        // Mail still showing proves that only the chosen app left the home screen.
        assertTrue(HomeScreenTest.homeTitles(launcher).contains("Mail"));
    }

    @Test
    public void editingIsOffInKidsMode() {
        // Kids mode is entered with Maps as its only allowed app, so Maps still has an icon to
        // long-press.
        LauncherPreferences.putBoolean(app, "pref_kids_mode_entering", true);
        LauncherPreferences.getPrefs(app).edit()
                .putStringSet("pref_kids_mode_app_set", Set.of(MAPS.flattenToString())).commit();
        launcher = Robolectric.setupActivity(PieLauncherActivity.class);
        assertTrue(homeIcon("Maps").performLongClick());
        settle();
        // No popup opens at all, so the Edit row can't be reached in kids mode.
        assertNull(findOpenSheet(BaseBottomSheet.class));
    }

    @Test
    public void bottomSheetSlidesUpAndCloses() {
        launcher = Robolectric.setupActivity(PieLauncherActivity.class);
        // Exercises the base sheet on its own: after settling it hangs on the drag layer fully
        // slid in at zero translation, and closeAllOpenViews detaches it.
        BaseBottomSheet sheet = BaseBottomSheet.inflate2(launcher);
        TextView content = new TextView(launcher);
        sheet.addContentAndShow(content, true);
        settle();
        assertTrue(sheet.isOpen());
        assertEquals(launcher.getDragLayer(), sheet.getParent());
        assertEquals(0f, sheet.getTranslationY(), 0f);

        AbstractFloatingView.closeAllOpenViews(launcher);
        settle();
        assertFalse(sheet.isOpen());
        assertNull(sheet.getParent());
    }

    private FingerprintBottomSheet tapLockedMaps() {
        LauncherPreferences.getPrefs(app).edit()
                .putStringSet("key_locked_app_set", Set.of(MAPS.flattenToString())).commit();
        // Each fingerprint condition is set true before the launcher is built: the system feature,
        // detected hardware, enrolled fingers and a secure keyguard.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        fingerprint().setIsHardwareDetected(true);
        fingerprint().setHasEnrolledFingerprints(true);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        launcher = Robolectric.setupActivity(PieLauncherActivity.class);
        homeIcon("Maps").performClick();
        settle();
        // The tap on a locked app starts nothing and opens the fingerprint sheet, whose status
        // asks for a finger.
        assertNull(shadowOf(app).getNextStartedActivity());
        FingerprintBottomSheet sheet = findOpenSheet(FingerprintBottomSheet.class);
        assertNotNull(sheet);
        assertEquals(app.getString(R.string.fingerprint_touch),
                ((TextView) sheet.findViewById(R.id.status)).getText().toString());
        return sheet;
    }

    @Test
    public void lockedAppLaunchesOnARecognisedFinger() {
        tapLockedMaps();
        // A failed read starts nothing; the later success starts exactly the Maps component and
        // closes the sheet.
        fingerprint().authenticationFails();
        assertNull(shadowOf(app).getNextStartedActivity());
        fingerprint().authenticationSucceeds();
        settle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MAPS, started.getComponent());
        assertNull(findOpenSheet(FingerprintBottomSheet.class));
    }

    @Test
    public void cancelKeepsTheLockedAppClosed() {
        FingerprintBottomSheet sheet = tapLockedMaps();
        // Cancel closes the sheet without launching Maps.
        sheet.findViewById(R.id.cancel).performClick();
        settle();
        assertNull(findOpenSheet(FingerprintBottomSheet.class));
        assertNull(shadowOf(app).getNextStartedActivity());
        // The sensor no longer listens: its request was cancelled with the sheet.
        assertThrows(IllegalStateException.class, () -> fingerprint().authenticationSucceeds());
    }
}
