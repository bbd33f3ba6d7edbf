/*
 * Shared Robolectric helpers and home-screen tests for PieLauncherActivity. The static helpers
 * install apps in the shadow package manager, also list them in the shadow LauncherApps, read
 * workspace titles, mark the window visible and tap at a point, and EditSheetTest and KidsModeTest
 * reuse several of them. Each test starts with the three apps from setUp, writes preferences
 * through LauncherPreferences and then builds or restarts the activity. The tests then check theme
 * attributes, the smartspace and search bar, the clock, and which activity a click or long press
 * starts.
 */
package me.syvotor.pielauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.SearchManager;
import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.graphics.Color;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.launcher3.BubbleTextView;
import com.android.launcher3.LauncherPreferences;
import com.android.launcher3.Workspace;
import com.android.launcher3.dynamicui.DynamicThemeHelper;
import com.android.launcher3.util.Themes;
import com.welvetia.qlauncher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private Application app;

    /** Installs a launchable activity with a label, as an app would. */
    public static void installApp(Application app, String pkg, String label) {
        // The activity is always the package name plus ".Main", the same component other tests
        // build by hand, for example EditSheetTest.MAPS.
        ComponentName cn = new ComponentName(pkg, pkg + ".Main");
        ActivityInfo info = shadowOf(app.getPackageManager()).addActivityIfNotPresent(cn);
        // nonLocalizedLabel is the literal label Android returns when loading the activity's
        // label.
        info.nonLocalizedLabel = label;
        // A MAIN action with the LAUNCHER category is the standard filter that makes the activity
        // appear in launcher queries.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cn, filter);
    }

    /** Lists an installed app in the system's LauncherApps too, as a device does. */
    public static LauncherActivityInfo addToLauncherApps(Application app, String pkg) {
        // When installApp already added this component, the existing ActivityInfo is taken, so
        // both registries describe the same activity.
        ActivityInfo info = shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(pkg, pkg + ".Main"));
        // Built by reflection from an internal record that holds the activity info, a not-loading
        // incremental state and the current user.
        LauncherActivityInfo launcherInfo = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ClassParameter.from(Context.class, app),
                ClassParameter.from(LauncherActivityInfoInternal.class, new LauncherActivityInfoInternal(
                        info, new IncrementalStatesInfo(false, 1f, 0), Process.myUserHandle())));
        shadowOf(app.getSystemService(LauncherApps.class)).addActivity(Process.myUserHandle(), launcherInfo);
        return launcherInfo;
    }

    /**
     * Casts every workspace child to BubbleTextView; the list keeps child order, so an index from
     * it also works with getChildAt.
     */
    public static List<String> homeTitles(PieLauncherActivity launcher) {
        Workspace workspace = launcher.getWorkspace();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < workspace.getChildCount(); i++) {
            titles.add(((BubbleTextView) workspace.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    /** Robolectric leaves the window hidden; the window manager would show it. */
    public static void showWindow(PieLauncherActivity launcher) {
        // Marks the view root visible and drains the main looper;
        // clockShowsTheChosenFormatAndTicks calls this before it reads the clock.
        launcher.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        ShadowLooper.idleMainLooper();
    }

    /** A finger's tap at x, y in the view's own coordinates. */
    public static void tap(View view, float x, float y) {
        // Down and up share the same down time and point, with the up 50 ms later, so the view
        // receives a plain tap rather than a move.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // View click handling is posted on ACTION_UP, so idling runs it before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        installApp(app, "com.example.mail", "Mail");
        installApp(app, "com.example.maps", "Maps");
        installApp(app, "com.example.notes", "Notes");
    }

    @Test
    public void startShowsTheAppsAndATapOpensOne() {
        PieLauncherActivity launcher = Robolectric.setupActivity(PieLauncherActivity.class);

        List<String> titles = homeTitles(launcher);
        assertTrue(titles.toString(), titles.containsAll(List.of("Mail", "Maps", "Notes")));

        int maps = titles.indexOf("Maps");
        // Clicking the icon at Maps' index must start exactly its MAIN component.
        launcher.getWorkspace().getChildAt(maps).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.maps", "com.example.maps.Main"), started.getComponent());

        // A long press on the workspace itself, not on an icon, opens SettingsActivity outside
        // kids mode.
        launcher.getWorkspace().performLongClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void themePreferencePicksTheStyle() {
        // A controller keeps hold of the activity so it can be stopped and restarted around the
        // preference change.
        ActivityController<PieLauncherActivity> controller = Robolectric.buildActivity(PieLauncherActivity.class).setup();
        assertFalse(Themes.getAttrBoolean(controller.get(), R.attr.isMainColorDark));
        controller.pause().stop();
        // After the restart the same activity must show the theme stored in pref_theme: a dark
        // main colour and an opaque black all-apps scrim.
        LauncherPreferences.putString(app, "pref_theme", "4");
        controller.restart().resume();
        ShadowLooper.idleMainLooper();
        PieLauncherActivity black = controller.get();
        assertTrue(Themes.getAttrBoolean(black, R.attr.isMainColorDark));
        assertEquals(0xFF000000, Themes.getAttrColor(black, R.attr.allAppsScrimColor));
    }

    @Test
    public void autoThemeOnADarkWallpaperKeepsTheTextLight() {
        LauncherPreferences.putBoolean(app, "pref_autotheme_enabled", true);
        DynamicThemeHelper colors = DynamicThemeHelper.getInstance(app);
        // Feeds the shared helper black system-wallpaper colours that carry the dark-theme hint,
        // as if the wallpaper manager had reported them.
        colors.onColorsChanged(new WallpaperColors(Color.valueOf(Color.BLACK), null, null,
                WallpaperColors.HINT_SUPPORTS_DARK_THEME), WallpaperManager.FLAG_SYSTEM);
        // The finally block sets the colours back to null, so later tests using the same
        // DynamicThemeHelper instance don't see a dark wallpaper.
        try {
            PieLauncherActivity launcher = Robolectric.setupActivity(PieLauncherActivity.class);
            assertTrue(Themes.getAttrBoolean(launcher, R.attr.isMainColorDark));
            assertEquals(app.getColor(R.color.workspace_light_text),
                    Themes.getAttrColor(launcher, android.R.attr.textColorPrimary));
            assertEquals(R.style.LauncherThemeDark, launcher.getThemeResId());

            // With the Google search package installed, the dark auto theme must switch to its
            // Google-search variant.
            shadowOf(app.getPackageManager()).addPackage(LauncherPreferences.GOOGLE_SEARCH_PACKAGE);
            launcher = Robolectric.setupActivity(PieLauncherActivity.class);
            assertEquals(R.style.GoogleSearchLauncherThemeDark, launcher.getThemeResId());
        } finally {
            colors.onColorsChanged(null, WallpaperManager.FLAG_SYSTEM);
        }
    }

    @Test
    public void smartspaceFollowsItsStyleAndSearchGoesToGoogle() {
        PieLauncherActivity launcher = Robolectric.setupActivity(PieLauncherActivity.class);
        // With default preferences the workspace search container shows and the smartspace date
        // has text.
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.search_container_workspace).getVisibility());
        assertFalse(((TextView) launcher.findViewById(R.id.smartspace_date)).getText().toString().isEmpty());

        // Smartspace style "0" together with the Google search package must hide the workspace
        // search container.
        LauncherPreferences.putString(app, "pref_smartspace_style", "0");
        shadowOf(app.getPackageManager()).addPackage(LauncherPreferences.GOOGLE_SEARCH_PACKAGE);
        launcher = Robolectric.setupActivity(PieLauncherActivity.class);
        assertEquals(View.GONE, launcher.findViewById(R.id.search_container_workspace).getVisibility());

        // startSearch must send a global-search intent aimed at the Google search package.
        launcher.startSearch(null, false, null, false);
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchManager.INTENT_ACTION_GLOBAL_SEARCH, search.getAction());
        assertEquals(LauncherPreferences.GOOGLE_SEARCH_PACKAGE, search.getPackage());

        ActivityController<PieLauncherActivity> closing = Robolectric.buildActivity(PieLauncherActivity.class).setup();
        // Reads the helper's private listener list by reflection; destroying the activity must
        // shrink it by exactly one, the listener this activity added.
        List<?> colorListeners = ReflectionHelpers.getField(DynamicThemeHelper.getInstance(app), "mListeners");
        int registered = colorListeners.size();
        closing.pause().stop().destroy();
        assertEquals(registered - 1, colorListeners.size());
    }

    @Test
    public void clockShowsTheChosenFormatAndTicks() {
        // A year-only pattern is used so the text can be compared exactly with the current date
        // formatted the same way.
        LauncherPreferences.putString(app, "pref_TimeFormats", "yyyy");
        PieLauncherActivity launcher = Robolectric.setupActivity(PieLauncherActivity.class);
        showWindow(launcher);
        TextView clock = launcher.findViewById(R.id.clock);
        assertEquals(new SimpleDateFormat("yyyy").format(new Date()), clock.getText().toString());

        LauncherPreferences.putString(app, "pref_TimeFormats", "HH:mm");
        // After the format change a TIME_TICK broadcast must refresh the clock; the regex checks
        // only the HH:mm shape, since the exact minute varies.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        ShadowLooper.idleMainLooper();
        assertTrue(clock.getText().toString(), clock.getText().toString().matches("\\d\\d:\\d\\d"));
    }

    @Test
    public void searchBarShowsTheStoredHint() {
        PieLauncherActivity launcher = Robolectric.setupActivity(PieLauncherActivity.class);
        TextView hint = launcher.findViewById(R.id.search_hint);
        assertEquals(app.getString(R.string.say_ok_google), hint.getText().toString());

        LauncherPreferences.putString(app, "pref_qsb_text", "Find an app");
        // No rebuild and no looper idle in between: the hint must change as soon as the preference
        // is written.
        assertEquals("Find an app", hint.getText().toString());
    }

    @Test
    public void aTapOnTheSearchBarsHintSearches() {
        LauncherPreferences.setIntroCompleted(app, true);
        PieLauncherActivity launcher = Robolectric.setupActivity(PieLauncherActivity.class);
        View hint = launcher.findViewById(R.id.search_hint);
        // The tap lands at the hint's centre, worked out from its position and size within its
        // parent, and must open the apps view.
        tap(launcher.findViewById(R.id.search_bar), hint.getX() + hint.getWidth() / 2f, hint.getY() + hint.getHeight() / 2f);
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.apps_view).getVisibility());
    }
}
