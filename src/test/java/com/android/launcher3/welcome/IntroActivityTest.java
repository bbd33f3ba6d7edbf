/*
 * Tests the first-run intro: the launcher starts it until it is marked complete, and walking its
 * slides with a built-in wallpaper, style 9 and an accepted policy saves those choices, marks the
 * intro complete and starts the launcher again. clickNext finds the next button by its position in
 * the view tree, so the tests depend on the intro keeping its pager controls as the second child
 * of its root and next as the third child of that group.
 */
package com.android.launcher3.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.launcher3.LauncherPreferences;
import com.welvetia.qlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.syvotor.pielauncher.PieLauncherActivity;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    /**
     * Next is reached by position, through the content root's first child, then its second child,
     * then that group's third child; idling afterwards runs the page change and any work the slide
     * posts.
     */
    private static void clickNext(IntroActivity intro) {
        ViewGroup root = (ViewGroup) ((ViewGroup) intro.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) root.getChildAt(1)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theLauncherShowsTheIntroUntilItIsCompleted() {
        PieLauncherActivity first = Robolectric.setupActivity(PieLauncherActivity.class);
        // With the intro not complete, a fresh launcher starts IntroActivity.
        assertEquals(IntroActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        LauncherPreferences.setIntroCompleted(first, true);
        PieLauncherActivity second = Robolectric.setupActivity(PieLauncherActivity.class);
        // Once the intro is marked complete, a new launcher starts nothing.
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void finishingWithBuiltInWallpaperAndStyle9AppliesThemAndOpensTheLauncher() {
        // Storage access is granted before the intro starts, so the permission slide lets the
        // first next through.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        IntroActivity intro = Robolectric.setupActivity(IntroActivity.class);
        clickNext(intro);
        clickNext(intro);
        TextView choice = intro.findViewById(R.id.tv_piepie_theme);
        // The wallpaper preview leaves the choices room for their text.
        assertTrue(choice.getHeight() >= choice.getPaddingTop() + choice.getLineHeight() + choice.getPaddingBottom());
        choice.performClick();
        clickNext(intro);
        intro.findViewById(R.id.intro_style_9).performClick();
        clickNext(intro);
        // These two nexts reach the policy slide, and with its box unchecked the intro is still
        // not complete.
        clickNext(intro);
        assertFalse(LauncherPreferences.isIntroCompleted(intro));
        ((CheckBox) intro.findViewById(R.id.checkBox)).setChecked(true);
        // With the box checked, the last next completes the intro and applies the choices.
        clickNext(intro);

        assertTrue(LauncherPreferences.isIntroCompleted(intro));
        // The chosen built-in wallpaper is set from a drawable resource, which the wallpaper
        // manager's shadow reports.
        assertTrue(WallpaperManager.getInstance(intro).hasResourceWallpaper(R.drawable.wallpaper12));
        assertEquals(9, LauncherPreferences.getPrefs(intro).getInt("pref_quick_settings_style_preview_value", 0));
        // Picking style 9 also writes the drawer's search bar style, stored as the string "5".
        assertEquals("5", LauncherPreferences.getPrefs(intro).getString("pref_search_bar_style_in_drawer", null));
        // The launcher is started, then restarted in a new task; the latest start comes first.
        assertTrue(shadowOf(intro).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        // The second entry is the earlier start, which names PieLauncherActivity by class.
        assertEquals(PieLauncherActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }
}
