/*
 * Robolectric tests that drive the Theme settings screen and the launcher activity, then check
 * what lands in the stored preferences and which bitmaps the launcher draws. Small helpers do the
 * lookups the tests repeat. They fetch the preference fragment an activity shows, resolve a theme
 * colour, fake an icon pack's package resources, and read the icon bitmaps on the home screen or
 * in the app drawer. Dialog clicks usually post their work, so tests idle the main looper before
 * asserting. Robolectric gives each test a fresh application and preferences.
 */
package me.syvotor.pielauncher.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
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
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.util.Xml;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.launcher3.AppEntry;
import com.android.launcher3.allapps.AllAppsContainerView;

import com.android.launcher3.LauncherPreferences;
import com.welvetia.qlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import me.syvotor.pielauncher.HomeScreenTest;
import me.syvotor.pielauncher.PieLauncherActivity;
import me.syvotor.pielauncher.SettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    /**
     * Expects the activity to show a PreferenceFragment as the fragment of its content view; it
     * gives null if there is none, and the cast fails if that fragment is of another type.
     */
    private static PreferenceFragment fragment(android.app.Activity activity) {
        return (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * With resolveRefs true, references are followed down to the final value, so when the
     * attribute ends in a colour, data holds that ARGB int, for example 0xFF000000 for black.
     */
    private static int windowBackground(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.windowBackground, value, true);
        return value.data;
    }

    @Test
    public void themeChangeRestylesTheSettings() {
        Application app = RuntimeEnvironment.getApplication();
        // Turns on the option that also styles the settings, so the theme change is expected to
        // restyle the screens opened below.
        LauncherPreferences.putBoolean(app, "pref_theme_in_settings", true);
        SettingsActivity hub = Robolectric.setupActivity(SettingsActivity.class);
        Theme theme = Robolectric.setupActivity(Theme.class);
        ListPreference list = (ListPreference) fragment(theme).findPreference("pref_theme");
        list.performClick(fragment(theme).getPreferenceScreen());
        // Item indices start at 0, so this is the fourth entry, which the assertion below expects
        // to be stored as "4".
        shadowOf((AlertDialog) list.getDialog()).clickOnItem(3);
        // The list posts its dismissal to the dialog's window, which Robolectric does not attach.
        list.getDialog().dismiss();
        // Runs the tasks posted to the main looper, so the work the pick scheduled has happened
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("4", LauncherPreferences.getPrefs(app).getString("pref_theme", null));
        assertEquals(Color.BLACK, LauncherPreferences.getPrefs(app).getInt("pref_drawer_background_color", 0));
        assertTrue(theme.isFinishing());
        // The static SettingsActivity.instance must no longer be the hub opened above, which shows
        // that the settings were opened anew.
        assertNotSame(hub, SettingsActivity.instance);
        // Pops the intent the Theme screen started; building a Theme from it gives the restyled
        // screen, whose window background is checked.
        Intent next = shadowOf(theme).getNextStartedActivity();
        Theme restyled = Robolectric.buildActivity(Theme.class, next).setup().get();
        assertEquals(Color.BLACK, windowBackground(restyled));

        TypedValue scrim = new TypedValue();
        // The launcher's theme must also follow the pick: its scrim attribute is expected to
        // resolve to the black scrim colour.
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
        // The package is installed with an ApplicationInfo, and nonLocalizedLabel gives a label
        // that needs no resources.
        shadowOf(app.getPackageManager()).installPackage(pack);
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pack.packageName;
        ri.activityInfo.name = "com.example.icons.Pack";
        ri.activityInfo.applicationInfo = pack.applicationInfo;
        ri.nonLocalizedLabel = "Round icons";
        // Registers the fake pack as an answer to this intent action, so the picker is expected to
        // list it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("org.adw.launcher.THEMES"), ri);

        ActivityController<Theme> controller = Robolectric.buildActivity(Theme.class).setup();
        PreferenceFragment fragment = fragment(controller.get());
        Preference packs = fragment.findPreference("icon-packs");
        // With no choice stored, the summary shows the default entry.
        assertEquals(app.getString(R.string.default_iconpack), packs.getSummary());
        // A pause and resume before the click checks that the picker still works after the
        // lifecycle has run again.
        controller.pause().resume();

        packs.performClick(fragment.getPreferenceScreen());
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Two entries are expected: the default one and the fake pack.
        assertEquals(2, picker.getListView().getAdapter().getCount());
        // Index 1 is the pack, so its package name must be stored and its label must become the
        // summary.
        shadowOf(picker).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.example.icons",
                PreferenceManager.getDefaultSharedPreferences(app).getString("icon-packs", null));
        assertEquals("Round icons", packs.getSummary());
    }

    /** Installs an icon pack whose appfilter gives Mail the returned picture. */
    private static Bitmap installIconPack(Application app, String pkg) {
        // addPackage only registers the name; the pack's resources come from the shadow's static
        // resources map, which Robolectric uses when resources for that package are asked for.
        shadowOf(app.getPackageManager()).addPackage(pkg);
        // The tests compare icons by reference, so this exact object is returned to the caller.
        Bitmap picture = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        Resources own = app.getResources();
        ShadowPackageManager.resources.put(pkg, new Resources(own.getAssets(), own.getDisplayMetrics(), own.getConfiguration()) {
            @Override
            public int getIdentifier(String name, String type, String defPackage) {
                // Name lookups give 1 for appfilter, 2 for mail and 0, Android's not-found value,
                // for anything else; the overrides below ignore the id anyway.
                return "appfilter".equals(name) ? 1 : "mail".equals(name) ? 2 : 0;
            }

            @Override
            public XmlResourceParser getXml(int id) {
                XmlPullParser parser = Xml.newPullParser();
                try {
                    // One appfilter item maps the Mail app's component to the drawable named mail;
                    // Maps has no item.
                    parser.setInput(new StringReader("<resources><item component=\"ComponentInfo{"
                            + "com.example.mail/com.example.mail.Main}\" drawable=\"mail\" /></resources>"));
                } catch (XmlPullParserException e) {
                    // Setting a string input should not fail; if it does, the test fails with this
                    // error.
                    throw new AssertionError(e);
                }
                // XmlResourceParser is an interface, so a proxy stands in. Each call is forwarded
                // by name and parameter types to the plain parser, and close() does nothing and
                // returns null. Only methods that XmlPullParser also declares can be answered.
                return (XmlResourceParser) Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class<?>[]{XmlResourceParser.class}, (proxy, method, args) -> "close".equals(method.getName())
                                ? null : XmlPullParser.class.getMethod(method.getName(), method.getParameterTypes()).invoke(parser, args));
            }

            @Override
            public Drawable getDrawable(int id, Theme theme) {
                // Every drawable request wraps the same picture, so the launcher can end up
                // holding the very bitmap this method returns.
                return new BitmapDrawable(this, picture);
            }
        });
        return picture;
    }

    private static Bitmap homeIcon(PieLauncherActivity launcher, String title) {
        // Takes the workspace child at the title's index in homeTitles, which assumes the children
        // are in the same order; a missing title gives index -1 and the test fails.
        TextView icon = (TextView) launcher.getWorkspace().getChildAt(HomeScreenTest.homeTitles(launcher).indexOf(title));
        // Index 1 of the compound drawables is the top one, the icon above the label.
        return ((BitmapDrawable) icon.getCompoundDrawables()[1]).getBitmap();
    }

    private static Bitmap drawerIcon(PieLauncherActivity launcher, String title) {
        // A linear search by title; contentEquals compares the text of any CharSequence title, and
        // null comes back if no shown app matches.
        for (AppEntry entry : ((AllAppsContainerView) launcher.findViewById(R.id.apps_view)).getApps().getShownApps()) {
            if (title.contentEquals(entry.title)) return entry.iconBitmap;
        }
        return null;
    }

    @Test
    public void iconPacksAndAdaptiveIconsDrawTheLaunchersIcons() {
        Application app = RuntimeEnvironment.getApplication();
        LauncherPreferences.setIntroCompleted(app, true);
        HomeScreenTest.installApp(app, "com.example.mail", "Mail");
        HomeScreenTest.installApp(app, "com.example.maps", "Maps");
        HomeScreenTest.addToLauncherApps(app, "com.example.mail");
        HomeScreenTest.addToLauncherApps(app, "com.example.maps");
        // Two packs with distinct bitmaps, both mapping only Mail, so the test can tell which pack
        // is in use.
        Bitmap square = installIconPack(app, "com.example.square");
        Bitmap round = installIconPack(app, "com.example.round");
        ActivityController<PieLauncherActivity> controller = Robolectric.buildActivity(PieLauncherActivity.class).setup();
        PieLauncherActivity launcher = controller.get();

        // Each pick shows on return: the pack's icon for Mail, the app's own for Maps.
        Map<String, Bitmap> packs = new LinkedHashMap<>();
        packs.put("com.example.square", square);
        packs.put("com.example.round", round);
        packs.put(app.getString(R.string.default_iconpack), null);
        for (Map.Entry<String, Bitmap> pack : packs.entrySet()) {
            // The choice is written while paused, so the resume that follows is expected to reload
            // the icons.
            controller.pause();
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("icon-packs", pack.getKey()).commit();
            controller.resume();
            Bitmap mail = homeIcon(launcher, "Mail");
            // For a pack, Mail's icon must be that pack's very bitmap. For the default entry the
            // left side is false, so the icon only has to be non-null. For example, with square,
            // true must equal mail == square.
            assertEquals(pack.getValue() != null, mail == pack.getValue());
            // The home screen and the drawer are expected to share one bitmap object for Mail.
            assertSame(mail, drawerIcon(launcher, "Mail"));
            // Maps has no appfilter item, so it never gets either pack's picture.
            assertNotSame(square, homeIcon(launcher, "Maps"));
            assertNotSame(round, homeIcon(launcher, "Maps"));
        }
        // After the loop the default entry is in force again, so Mail no longer shows the square
        // pack's picture.
        assertNotSame(square, homeIcon(launcher, "Mail"));

        // Adaptive icons: the pack's icon is drawn on a background of the launcher's icon size.
        controller.pause();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("icon-packs", "com.example.square").commit();
        // Adaptive generation with a circle shape must wrap the pack's 16-pixel picture on a
        // larger background.
        LauncherPreferences.putBoolean(app, "pref_generate_adaptive_icons", true);
        LauncherPreferences.putString(app, "pref_override_icon_shape", "circle");
        controller.resume();
        Bitmap wrapped = homeIcon(launcher, "Mail");
        assertNotSame(square, wrapped);
        // The wrapped bitmap must be wider than the 16-pixel picture it holds.
        assertTrue(wrapped.getWidth() > square.getWidth());
    }

    @Test
    public void brightnessAndBackgroundColourAreChosenAndStored() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceFragment fragment = fragment(Robolectric.setupActivity(Theme.class));
        fragment.findPreference("pref_random_color_brightness").performClick(fragment.getPreferenceScreen());
        AlertDialog brightness = (AlertDialog) ShadowDialog.getLatestDialog();
        SeekBar seekBar = (SeekBar) shadowOf(brightness).getView();
        // The bar starts at 130. The stored brightness is not the raw bar position: 180 on the bar
        // is expected to be stored as 250.
        assertEquals(130, seekBar.getProgress());
        seekBar.setProgress(180);
        // Only the positive button stores the value; idling then runs the work it posted.
        brightness.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(250, LauncherPreferences.getPrefs(app).getInt("pref_random_color_brightness", 0));

        fragment.findPreference("pref_icon_background_color").performClick(fragment.getPreferenceScreen());
        // Index 4 is the fifth entry, so the fifth int of icon_background_colors must be stored.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(4);
        assertEquals(app.getResources().getIntArray(R.array.icon_background_colors)[4],
                LauncherPreferences.getPrefs(app).getInt("pref_icon_background_color", 0));
    }

    @Test
    public void generateNewIconsClearsUserIconsWhenAskedAndRestartsTheLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        // commit() writes at once, so the custom icon preferences file exists on disk before the
        // reset. The path climbs from the files directory to shared_prefs.
        LauncherPreferences.getCustomIconPrefs(app).edit().putString("x", "y").commit();
        File iconFile = new File(app.getFilesDir(), "../shared_prefs/customusericons.prefs.xml");
        assertTrue(iconFile.exists());
        LauncherPreferences.setIntroCompleted(app, true);
        HomeScreenTest.installApp(app, "com.example.mail", "Mail");
        // Custom labels are keyed by "package/class", so Mail is expected to show as Post on the
        // home screen.
        LauncherPreferences.getCustomLabelPrefs(app).edit().putString("com.example.mail/com.example.mail.Main", "Post").commit();
        PieLauncherActivity launcher = Robolectric.setupActivity(PieLauncherActivity.class);
        assertTrue(HomeScreenTest.homeTitles(launcher).contains("Post"));

        Theme theme = Robolectric.setupActivity(Theme.class);
        fragment(theme).findPreference("pref_generate_new_icons").performClick(fragment(theme).getPreferenceScreen());
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Advances the clock by 1000 ms after idling, so delayed tasks posted by the reset also
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        // After the reset the icon file must be gone, the custom labels empty, and Mail's own
        // title back on the home screen.
        assertFalse(iconFile.exists());
        assertTrue(LauncherPreferences.getCustomLabelPrefs(app).getAll().isEmpty());
        assertTrue(HomeScreenTest.homeTitles(launcher).contains("Mail"));
        // Each getNextStartedActivity call pops one intent. The first must carry the home
        // category, and the second must name the launcher activity.
        assertTrue(shadowOf(theme).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertEquals(PieLauncherActivity.class.getName(),
                shadowOf(theme).getNextStartedActivity().getComponent().getClassName());
    }
}
