/*
 * Drives the launcher model through reloads, with Mail and Maps installed in setUp. It covers
 * hidden apps and custom labels read from preferences, the layout database filled on first start
 * and extended for a new app, the add-icon-to-home switch, and the label rows in the icon cache.
 * Results are read from the home-screen titles, from AppRegistry.apps, or straight from the SQLite
 * files opened read-only.
 */
package com.android.launcher3;

import static me.syvotor.pielauncher.HomeScreenTest.homeTitles;
import static me.syvotor.pielauncher.HomeScreenTest.installApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import me.syvotor.pielauncher.PieLauncherActivity;
import me.syvotor.pielauncher.preference.Behavior;

@RunWith(RobolectricTestRunner.class)
public class LauncherModelTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        installApp(app, "com.example.mail", "Mail");
        installApp(app, "com.example.maps", "Maps");
    }

    @Test
    public void hiddenAppsAndCustomLabelsShowAfterAReload() {
        PieLauncherActivity launcher = Robolectric.setupActivity(PieLauncherActivity.class);
        // Both edits use commit, so the writes have finished before forceReload runs.
        LauncherPreferences.getPrefs(app).edit()
                .putStringSet("hidden-app-set", Collections.singleton("com.example.mail/com.example.mail.Main")).commit();
        LauncherPreferences.getCustomLabelPrefs(app).edit()
                .putString("com.example.maps/com.example.maps.Main", "Atlas").commit();

        // The activity was set up before the preferences changed, so only this reload can show the
        // hidden app and the new label.
        LauncherState.getInstanceNoCreate().getModel().forceReload();

        List<String> titles = homeTitles(launcher);
        assertFalse(titles.toString(), titles.contains("Mail"));
        assertTrue(titles.toString(), titles.contains("Atlas"));
        // A hidden app has to be gone from the registry as well, not only from the home screen.
        for (AppEntry entry : AppRegistry.apps) {
            assertFalse(entry.componentName.getPackageName().equals("com.example.mail"));
        }
    }

    @Test
    public void firstStartFillsTheLayoutAndANewAppGoesAfterTheLast() {
        Robolectric.setupActivity(PieLauncherActivity.class);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(LauncherModel.LAYOUT_DB).getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        int rows = count(db);
        // First start places at least the two apps from setUp.
        assertTrue(rows >= 2);

        installApp(app, "com.example.notes", "Notes");
        LauncherState.getInstance(app).getModel().forceReload();

        // The reload adds exactly one row for Notes, and the read-only handle that is already open
        // sees that row.
        assertEquals(rows + 1, count(db));
        Cursor c = db.rawQuery("SELECT cellX, cellY FROM favorites WHERE title = ?", new String[]{"Notes"});
        c.moveToFirst();
        // Cells are numbered row by row: index = cellY × NUM_COLUMNS + cellX. With rows items at
        // indexes 0 to rows − 1, the next free index is rows. For example, with 4 columns and 6
        // existing rows, Notes sits at cellX 2, cellY 1, and 1 × 4 + 2 = 6.
        int cell = c.getInt(1) * LauncherModel.NUM_COLUMNS + c.getInt(0);
        c.close();
        assertEquals(rows, cell);
        db.close();
    }

    @Test
    public void newAppStaysInTheDrawerOnlyWhileAddIconToHomeIsOff() {
        LauncherPreferences.setIntroCompleted(app, true);
        PieLauncherActivity launcher = Robolectric.setupActivity(PieLauncherActivity.class);
        Behavior behavior = Robolectric.setupActivity(Behavior.class);
        PreferenceFragment fragment = (PreferenceFragment) behavior.getFragmentManager().findFragmentById(android.R.id.content);
        // The click toggles the add-icon-to-home switch, and the test relies on it starting on, so
        // this single click turns it off.
        fragment.findPreference("pref_add_icon_to_home").performClick(fragment.getPreferenceScreen());

        installApp(app, "com.example.notes", "Notes");
        launcher.getModel().forceReload();
        assertFalse(homeTitles(launcher).contains("Notes"));
        assertTrue(AppRegistry.apps.stream().anyMatch(a -> "Notes".contentEquals(a.title)));

        // The second click turns the switch back on, yet the reload still leaves the already
        // installed Notes off the home screen.
        fragment.findPreference("pref_add_icon_to_home").performClick(fragment.getPreferenceScreen());
        launcher.getModel().forceReload();
        assertFalse(homeTitles(launcher).contains("Notes"));
    }

    @Test
    public void iconCacheStoresTitlesInItsDatabase() {
        AppEntry maps = new AppEntry(new android.content.ComponentName("com.example.maps", "com.example.maps.Main"),
                android.os.Process.myUserHandle());
        // Loading the title fills the entry and writes a label row to the icon database, which is
        // read back below.
        LauncherState.getInstance(app).getIconCache().loadTitleAndIcon(maps, false);
        assertEquals("Maps", maps.title.toString());

        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(IconCache.ICON_DB).getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("SELECT label FROM icons WHERE componentName = ?",
                new String[]{"com.example.maps/com.example.maps.Main"});
        assertTrue(c.moveToFirst());
        assertEquals("Maps", c.getString(0));
        c.close();
        db.close();
    }

    /**
     * Counts every row in favorites. moveToFirst is needed before the single result row can be
     * read.
     */
    private static int count(SQLiteDatabase db) {
        Cursor c = db.rawQuery("SELECT COUNT(*) FROM favorites", null);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }
}
