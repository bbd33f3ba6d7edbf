package me.syvotor.pielauncher.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.util.TypedValue;

import com.android.launcher3.LauncherPreferences;
import com.welvetia.qlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import me.syvotor.pielauncher.PieLauncherActivity;
import me.syvotor.pielauncher.SettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    private static PreferenceFragment fragment(android.app.Activity activity) {
        return (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    private static int windowBackground(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.windowBackground, value, true);
        return value.data;
    }

    @Test
    public void themeChangeRestylesTheSettings() {
        Application app = RuntimeEnvironment.getApplication();
        LauncherPreferences.putBoolean(app, "pref_theme_in_settings", true);
        SettingsActivity hub = Robolectric.setupActivity(SettingsActivity.class);
        Theme theme = Robolectric.setupActivity(Theme.class);
        ListPreference list = (ListPreference) fragment(theme).findPreference("pref_theme");
        list.performClick(fragment(theme).getPreferenceScreen());
        shadowOf((AlertDialog) list.getDialog()).clickOnItem(3);
        // The list posts its dismissal to the dialog's window, which Robolectric does not attach.
        list.getDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("4", LauncherPreferences.getPrefs(app).getString("pref_theme", null));
        assertEquals(Color.BLACK, LauncherPreferences.getPrefs(app).getInt("pref_drawer_background_color", 0));
        assertTrue(theme.isFinishing());
        assertNotSame(hub, SettingsActivity.instance);
        Intent next = shadowOf(theme).getNextStartedActivity();
        Theme restyled = Robolectric.buildActivity(Theme.class, next).setup().get();
        assertEquals(Color.BLACK, windowBackground(restyled));

        TypedValue scrim = new TypedValue();
        Robolectric.setupActivity(PieLauncherActivity.class).getTheme()
                .resolveAttribute(R.attr.allAppsScrimColor, scrim, true);
        assertEquals(app.getColor(R.color.all_apps_scrim_black), scrim.data);
    }

    @Test
    public void iconPackPickerStoresTheChoiceAlsoAfterAPause() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo pack = new PackageInfo();
        pack.packageName = "com.example.icons";
        pack.applicationInfo = new ApplicationInfo();
        pack.applicationInfo.packageName = pack.packageName;
        pack.applicationInfo.nonLocalizedLabel = "Round icons";
        shadowOf(app.getPackageManager()).installPackage(pack);
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pack.packageName;
        ri.activityInfo.name = "com.example.icons.Pack";
        ri.activityInfo.applicationInfo = pack.applicationInfo;
        ri.nonLocalizedLabel = "Round icons";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("org.adw.launcher.THEMES"), ri);

        ActivityController<Theme> controller = Robolectric.buildActivity(Theme.class).setup();
        PreferenceFragment fragment = fragment(controller.get());
        Preference packs = fragment.findPreference("icon-packs");
        assertEquals(app.getString(R.string.default_iconpack), packs.getSummary());
        controller.pause().resume();

        packs.performClick(fragment.getPreferenceScreen());
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, picker.getListView().getAdapter().getCount());
        shadowOf(picker).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.example.icons",
                PreferenceManager.getDefaultSharedPreferences(app).getString("icon-packs", null));
        assertEquals("Round icons", packs.getSummary());
    }

    @Test
    public void generateNewIconsClearsUserIconsWhenAskedAndRestartsTheLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        LauncherPreferences.getCustomIconPrefs(app).edit().putString("x", "y").commit();
        File iconFile = new File(app.getFilesDir(), "../shared_prefs/customusericons.prefs.xml");
        assertTrue(iconFile.exists());

        Theme theme = Robolectric.setupActivity(Theme.class);
        fragment(theme).findPreference("pref_generate_new_icons").performClick(fragment(theme).getPreferenceScreen());
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertFalse(iconFile.exists());
        assertTrue(shadowOf(theme).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertEquals(PieLauncherActivity.class.getName(),
                shadowOf(theme).getNextStartedActivity().getComponent().getClassName());
    }
}
