/*
 * Runs the intro's slides inside a small MaterialIntroActivity host, apart from IntroActivity, so
 * their rules can be checked on their own: the permission slide holds next until storage access is
 * granted, the wallpaper and style slides keep the picks in static fields, and the policy slide
 * holds until its box is checked, after which the host's onFinish runs and the activity finishes.
 * Helpers reach the pager and the next button by their position in the host's root layout.
 */
package com.android.launcher3.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import agency.tango.materialintroscreen.MaterialIntroActivity;
import agency.tango.materialintroscreen.SlideFragmentBuilder;

import com.welvetia.qlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IntroSlidesTest {

    /** The intro's permission slide and its three own slides, in IntroActivity's order. */
    public static class SlidesHost extends MaterialIntroActivity {
        /**
         * Set by onFinish, which only records the call, so the test can tell the library reached
         * the end.
         */
        boolean finished;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so the library's layout is built with it.
            setTheme(R.style.Theme_Intro);
            super.onCreate(savedInstanceState);
            SlideFragmentBuilder permissionSlide = new SlideFragmentBuilder();
            permissionSlide.backgroundColor(R.color.second_slide_background);
            permissionSlide.buttonsColor(R.color.second_slide_buttons);
            // Listing the storage permission makes the library request it on next and stay on this
            // slide until it is granted.
            permissionSlide.neededPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
            permissionSlide.title(getString(R.string.intro_2_title));
            permissionSlide.description(getString(R.string.intro_2_description));
            addSlide(permissionSlide.build());
            // Slides are added in the order that gives the pager indices the test checks:
            // permission 0, wallpaper 1, style 2, policy 3.
            addSlide(new WallpaperSlide());
            addSlide(new LauncherStyleSlide());
            addSlide(new PrivacyPolicySlide());
        }

        @Override
        public void onFinish() {
            finished = true;
        }
    }

    private static LinearLayout root(SlidesHost host) {
        // The content root's first child is the library's layout: the pager first, the button bar
        // second.
        return (LinearLayout) ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static int page(SlidesHost host) {
        return ((ViewPager) root(host).getChildAt(0)).getCurrentItem();
    }

    /**
     * Next is the third child of the button bar; idling afterwards runs the page change and any
     * posted slide work.
     */
    private static void clickNext(SlidesHost host) {
        ((ViewGroup) root(host).getChildAt(1)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void introHoldsForPermissionAndPolicyAndKeepsTheChoices() {
        SlidesHost host = Robolectric.setupActivity(SlidesHost.class);

        clickNext(host);
        // The first next requests storage access and stays on page 0.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(host).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, page(host));

        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        clickNext(host);
        assertEquals(1, page(host));
        host.findViewById(R.id.tv_piepie_theme).performClick();
        // WallpaperSlide.selectedTheme is static, so the pick remains readable from the class
        // after the click.
        assertEquals(1, WallpaperSlide.selectedTheme);

        clickNext(host);
        host.findViewById(R.id.intro_style_9).performClick();
        assertEquals(9, LauncherStyleSlide.selectedStyle);
        // Picking style 9 unchecks the default style box.
        assertFalse(((CheckBox) host.findViewById(R.id.intro_style_default)).isChecked());

        // The first of these nexts reaches the policy slide; the second, with the box unchecked,
        // stays on page 3 and shows a toast with the policy description.
        clickNext(host);
        clickNext(host);
        assertEquals(3, page(host));
        assertEquals(host.getString(R.string.intro_privacy_policy_des), ShadowToast.getTextOfLatestToast());
        // Neither onFinish nor finish has run yet.
        assertFalse(host.finished || host.isFinishing());

        ((CheckBox) host.findViewById(R.id.checkBox)).setChecked(true);
        // With the box checked, the same next runs onFinish and finishes the activity.
        clickNext(host);
        assertTrue(host.finished);
        assertTrue(host.isFinishing());
    }
}
