/*
 * Exercises the backup screen end to end against real files and the launcher's SQLite database.
 * One test writes a backup into slot 2 under the public Documents folder and checks that the slot
 * dialog shows a timestamp. It then restores the theme, a custom label and the Mail icon's cell
 * after each is changed, deletes the slot, and checks that reset all clears the preferences and
 * puts Mail back in its first cell. The other test checks that without storage permission the
 * backup entry is disabled and a denied request shows a toast. The private helpers tap list rows,
 * press buttons on the latest dialog and read its texts.
 */
package me.syvotor.pielauncher.preference;

import static me.syvotor.pielauncher.HomeScreenTest.homeTitles;
import static me.syvotor.pielauncher.HomeScreenTest.installApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.widget.ListView;
import android.widget.TextView;

import com.android.launcher3.LauncherPreferences;
import com.welvetia.qlauncher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import me.syvotor.pielauncher.BackupManager;
import me.syvotor.pielauncher.PieLauncherActivity;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    /**
     * Custom labels are keyed by the flattened component name: package, a slash, then the class.
     */
    private static final String MAPS = "com.example.maps/com.example.maps.Main";

    private Application app;

    /**
     * Mail and Maps are installed before each test, so the launcher has rows for them in
     * launcher.db once it starts.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        installApp(app, "com.example.mail", "Mail");
        installApp(app, "com.example.maps", "Maps");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Finds the row whose adapter item is the very Preference object the fragment holds for key,
     * compared by identity. It clicks that row through the list so the screen's normal click path
     * runs, then idles so any dialog the click posts is shown. It fails with an AssertionError
     * when no row holds that preference.
     */
    private static void click(Backup backup, String key) {
        PreferenceFragment fragment = (PreferenceFragment) backup.getFragmentManager().findFragmentById(android.R.id.content);
        ListView list = fragment.getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == fragment.findPreference(key)) {
                list.performItemClick(null, i, 0);
                idle();
                return;
            }
        }
        throw new AssertionError("no preference " + key);
    }

    /**
     * Always the most recently shown dialog, so press and text act on whatever the last tap
     * opened.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    private static String text(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    /**
     * Reads cellX of the favorites row titled Mail straight from launcher.db. If no row matches,
     * moveToFirst returns false and getInt throws.
     */
    private int mailCellX() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("launcher.db").getPath(), null, 0);
        android.database.Cursor c = db.rawQuery("SELECT cellX FROM favorites WHERE title = ?", new String[]{"Mail"});
        c.moveToFirst();
        int x = c.getInt(0);
        c.close();
        db.close();
        return x;
    }

    /**
     * Moves Mail in the database behind the launcher's back, so only a restore or a reset can
     * bring the column back to its first value.
     */
    private void moveMail(int cellX) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("launcher.db").getPath(), null, 0);
        db.execSQL("UPDATE favorites SET cellX = ? WHERE title = ?", new Object[]{cellX, "Mail"});
        db.close();
    }

    @Test
    public void aBackupInSlot2IsDatedRestoredDeletedAndResetAllClears() {
        // Write access is granted first; the other test shows the backup entry stays disabled
        // without it.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Starting the launcher once creates launcher.db and Mail's row before its cell is read.
        Robolectric.setupActivity(PieLauncherActivity.class);
        LauncherPreferences.putString(app, "pref_theme", "3");
        LauncherPreferences.getCustomLabelPrefs(app).edit().putString(MAPS, "Atlas").commit();
        int mailX = mailCellX();

        Backup backup = Robolectric.setupActivity(Backup.class);
        click(backup, "pref_backupslot");
        // Selects slot 2 in the slot dialog and confirms, so the following backup is written
        // there.
        dialog().findViewById(R.id.slot2).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        click(backup, "pref_backup");
        press(DialogInterface.BUTTON_POSITIVE);
        // Slots are numbered folders under QLauncher in the public Documents directory, so slot 2
        // is QLauncher/2.
        File slot2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "QLauncher/2");
        assertTrue(new File(slot2, BackupManager.SETTINGS_BACKUP_FILE).exists());

        click(backup, "pref_backupslot");
        // A filled slot shows its backup time as two digits, two digits and a four-digit year,
        // then hours, minutes and seconds; an unused slot shows the empty string resource. The
        // message argument prints the actual text if the pattern fails.
        assertTrue(text(R.id.slot2state), text(R.id.slot2state).matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(app.getString(R.string.empty), text(R.id.slot1state));
        press(DialogInterface.BUTTON_NEGATIVE);

        // All three saved values are changed here so the restore has something to undo.
        LauncherPreferences.putString(app, "pref_theme", "5");
        LauncherPreferences.getCustomLabelPrefs(app).edit().putString(MAPS, "Globe").commit();
        moveMail(mailX + 1);

        click(backup, "pref_backup_restore");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("3", LauncherPreferences.getPrefs(app).getString("pref_theme", null));
        assertEquals("Atlas", LauncherPreferences.getCustomLabelPrefs(app).getString(MAPS, null));
        assertEquals(mailX, mailCellX());
        // A freshly started launcher must show the restored custom label Atlas in place of Maps.
        assertTrue(homeTitles(Robolectric.setupActivity(PieLauncherActivity.class)).contains("Atlas"));

        click(backup, "pref_backupslot");
        // Deleting takes two taps, delview then delbutton; afterwards slot 2 must read as empty
        // and its settings file must be gone.
        dialog().findViewById(R.id.delview).performClick();
        dialog().findViewById(R.id.delbutton).performClick();
        assertEquals(app.getString(R.string.empty), text(R.id.slot2state));
        assertFalse(new File(slot2, BackupManager.SETTINGS_BACKUP_FILE).exists());
        press(DialogInterface.BUTTON_NEGATIVE);

        // Mail is moved again so the reset has to put it back in the cell it had when the launcher
        // first started.
        moveMail(mailX + 1);
        click(backup, "pref_reset_all");
        press(DialogInterface.BUTTON_POSITIVE);
        // Reset removes the keys rather than writing defaults, so reads with a null default return
        // null.
        assertNull(LauncherPreferences.getPrefs(app).getString("pref_theme", null));
        assertNull(LauncherPreferences.getCustomLabelPrefs(app).getString(MAPS, null));
        assertFalse(homeTitles(Robolectric.setupActivity(PieLauncherActivity.class)).contains("Atlas"));
        assertEquals(mailX, mailCellX());
    }

    @Test
    public void withoutStorageTheBackupWaitsForThePermissionAndADenialIsShown() {
        Backup backup = Robolectric.setupActivity(Backup.class);
        PreferenceFragment fragment = (PreferenceFragment) backup.getFragmentManager().findFragmentById(android.R.id.content);
        assertFalse(fragment.findPreference("pref_backup").isEnabled());

        // Tapping the permission entry must request WRITE_EXTERNAL_STORAGE as the first requested
        // permission.
        click(backup, "pref_backup_permission_control");
        String[] asked = shadowOf(backup).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        // Robolectric only records the request, so the denial is delivered by calling the callback
        // directly with request code 10001.
        backup.onRequestPermissionsResult(10001, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.permission_not_ok), ShadowToast.getTextOfLatestToast());
    }
}
