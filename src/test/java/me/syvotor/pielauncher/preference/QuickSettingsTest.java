/*
 * Tests the quick settings screens, each opened from a QuickSettings entry and confirmed through
 * an Apply menu item plus a dialog. Launcher style picks update a preview image right away; once
 * applied, they write style preferences, finish QuickSettings and start the home screen. The icon
 * layout screen's slider scales the preview icons and writes one size factor to the home, drawer
 * and folder sizes. Further tests check that the preview binds only as many apps as exist and that
 * a destroyed screen ignores size changes, and that a chosen clock format reaches the launcher's
 * clock.
 */
package me.syvotor.pielauncher.preference;

import static me.syvotor.pielauncher.preference.GesturesTest.clickPreference;
import static me.syvotor.pielauncher.preference.GesturesTest.findPreference;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.launcher3.AppEntry;
import com.android.launcher3.AppRegistry;
import com.android.launcher3.BubbleTextViewForPreview;
import com.android.launcher3.LauncherPreferences;
import com.welvetia.qlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import me.syvotor.pielauncher.HomeScreenTest;
import me.syvotor.pielauncher.PieLauncherActivity;

@RunWith(RobolectricTestRunner.class)
public class QuickSettingsTest {

    /** The row the settings list shows for the preference at this position. */
    static View row(Activity activity, int position) {
        ListView list = activity.findViewById(android.R.id.list);
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps the screen's Apply and confirms it. */
    static void apply(Activity activity) {
        // Apply sits in the options menu and asks for confirmation; the idle lets the work after
        // the positive button finish before the assertions.
        shadowOf(activity).clickMenuItem(R.id.settings_quick_settings_icon);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the quick-settings entry and starts the screen it asks for, which must be this one. */
    static Activity open(Activity quickSettings, String key, Class<? extends Activity> screen) {
        // Asserts the class of the started screen, then builds that screen from the very same
        // intent.
        clickPreference(quickSettings, key);
        Intent intent = shadowOf(quickSettings).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void chosenStyleShowsInThePreviewAndIsAppliedWithARestart() {
        Application app = RuntimeEnvironment.getApplication();
        Activity quickSettings = Robolectric.setupActivity(QuickSettings.class);
        Activity style = open(quickSettings, "pref_quick_settings_launcher_style", QuickSettingLauncherStyle.class);
        ImageView picture = row(style, 0).findViewById(R.id.preview_laucher_style);
        // getCreatedFromResId reports which drawable resource the preview was loaded from; the
        // starting style shows stylea9, and entry p7 starts disabled.
        assertEquals(R.drawable.stylea9, shadowOf(picture.getDrawable()).getCreatedFromResId());
        assertFalse(findPreference(style, "pref_quick_settings_style_p7").isEnabled());

        // Choosing p8 swaps the preview at once, before anything is applied.
        clickPreference(style, "pref_quick_settings_style_p8");
        assertEquals(R.drawable.stylea8, shadowOf(picture.getDrawable()).getCreatedFromResId());
        apply(style);

        // Applying p8 stores smartspace style "2" and turns on pref_pdock.
        assertEquals("2", LauncherPreferences.getPrefs(app).getString("pref_smartspace_style", null));
        assertTrue(LauncherPreferences.getPrefs(app).getBoolean("pref_pdock", false));
        assertTrue(quickSettings.isFinishing());
        // The restart is an intent with CATEGORY_HOME started from the style screen, while
        // QuickSettings is finishing.
        assertTrue(shadowOf(style).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void iconSizeShowsInThePreviewAndIsAppliedEverywhere() {
        Application app = RuntimeEnvironment.getApplication();
        // AppRegistry.apps is static and shared across tests, so it is cleared and refilled with
        // exactly the apps the preview should show. Each entry gets an 8 by 8 bitmap so its icon
        // can be drawn.
        AppRegistry.apps.clear();
        for (String name : new String[]{"Clock", "Mail", "Maps", "Notes"}) {
            AppEntry entry = new AppEntry(new ComponentName("com.example." + name, "Main"), Process.myUserHandle());
            entry.title = name;
            entry.iconBitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            AppRegistry.apps.add(entry);
        }
        Activity quickSettings = Robolectric.setupActivity(QuickSettings.class);
        Activity icons = open(quickSettings, "pref_quick_settings_icon_layout", IconLayoutActivity.class);
        ViewGroup preview = row(icons, 0).findViewById(R.id.preview_icons);
        BubbleTextViewForPreview clock = (BubbleTextViewForPreview) preview.getChildAt(0);
        int size = app.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        assertEquals("Clock", clock.getText().toString());
        // The preview icon is the top compound drawable, index 1 in left, top, right, bottom
        // order; at the default scale its width equals app_icon_size.
        assertEquals(size, clock.getCompoundDrawables()[1].getBounds().width());
        // The text size entry for all screens starts disabled.
        assertFalse(findPreference(icons, "pref_text_size_home_all").isEnabled());

        SeekBar slider = row(icons, 1).findViewById(R.id.float_seekbar);
        slider.setProgress(20);
        // The listener is called directly with fromUser true, as a drag would call it. Progress 20
        // must mean a 1.5 scale, so a 64 px icon becomes 64 * 3 / 2 = 96 px; integer division
        // rounds odd sizes down.
        shadowOf(slider).getOnSeekBarChangeListener().onProgressChanged(slider, 20, true);
        assertEquals(size * 3 / 2, clock.getCompoundDrawables()[1].getBounds().width());
        apply(icons);

        // One slider writes the same factor to all three keys; the 0f default makes a missing key
        // fail.
        for (String key : new String[]{"pref_icon_size_home", "pref_icon_size_drawer", "pref_icon_size_folder"}) {
            assertEquals(1.5f, LauncherPreferences.getPrefs(app).getFloat(key, 0f), 0.001f);
        }
        assertTrue(quickSettings.isFinishing());
    }

    @Test
    public void thePreviewBindsFewerAppsThanIconsAndRedrawsOnlyItsOwn() {
        AppRegistry.apps.clear();
        for (String name : new String[]{"Clock", "Mail"}) {
            AppEntry entry = new AppEntry(new ComponentName("com.example." + name, "Main"), Process.myUserHandle());
            entry.title = name;
            AppRegistry.apps.add(entry);
        }
        ActivityController<IconLayoutActivity> closed = Robolectric.buildActivity(IconLayoutActivity.class).setup();
        // A preview view from the first screen is kept, and then that screen is destroyed.
        TextView stale = (TextView) ((ViewGroup) row(closed.get(), 0).findViewById(R.id.preview_icons)).getChildAt(0);
        closed.pause().stop().destroy();

        Activity icons = Robolectric.setupActivity(IconLayoutActivity.class);
        ViewGroup preview = row(icons, 0).findViewById(R.id.preview_icons);
        assertEquals("Mail", ((TextView) preview.getChildAt(1)).getText().toString());
        // The stale view's text is cleared, so any redraw by the destroyed screen would show up as
        // a title written back.
        stale.setText("");
        // Changing the size preference notifies listeners, and only the live screen's preview may
        // react.
        LauncherPreferences.putFloat(icons, "pref_icon_size_home_all", 1.2f);
        assertEquals("", stale.getText().toString());
        assertEquals("Clock", ((TextView) preview.getChildAt(0)).getText().toString());
    }

    @Test
    public void chosenClockFormatShowsOnTheHomeScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // The flag is written before the launcher is built, so it starts with the intro already
        // completed.
        LauncherPreferences.setIntroCompleted(app, true);
        Activity quickSettings = Robolectric.setupActivity(QuickSettings.class);
        Activity style = open(quickSettings, "pref_quick_settings_launcher_style", QuickSettingLauncherStyle.class);
        clickPreference(style, "pref_TimeFormats");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks the second entry of the time format list. Dismissing the dialog and idling lets
        // the choice be stored before the launcher starts.
        shadowOf(dialog).clickOnItem(1);
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        PieLauncherActivity launcher = Robolectric.setupActivity(PieLauncherActivity.class);
        HomeScreenTest.showWindow(launcher);
        String clock = ((TextView) launcher.findViewById(R.id.clock)).getText().toString();
        // The chosen format must show one or two hour digits, two minute digits, then AM or PM
        // after non-word characters; the message prints the actual clock text if it does not
        // match.
        assertTrue(clock, clock.matches("\\d{1,2}:\\d\\d\\W+[AP]M"));
    }
}
