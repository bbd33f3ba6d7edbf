/*
 * Runs the onboarding flow and applies the user's choices when it ends. onCreate adds the slides
 * in display order. WallpaperSlide and LauncherStyleSlide store their picks in public static
 * fields, and onFinish reads those fields once the last slide is passed. onFinish marks the intro
 * as completed, may set the bundled wallpaper, and for styles 8 or 9 writes a fixed preference
 * preset. It then starts the launcher activity and asks for a restart.
 */
package com.android.launcher3.welcome;

import agency.tango.materialintroscreen.MaterialIntroActivity;
import agency.tango.materialintroscreen.MessageButtonBehaviour;
import agency.tango.materialintroscreen.SlideFragmentBuilder;
import agency.tango.materialintroscreen.animations.IViewTranslation;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.android.launcher3.LauncherPreferences;
import com.welvetia.qlauncher.R;

import me.syvotor.pielauncher.PieLauncherActivity;

/**
 * Onboarding flow: info slide, storage-permission slide, wallpaper choice, style choice, info
 * slide with a link button, then the privacy slide. Choices are kept in static fields of the
 * slides and read in onFinish.
 */
public class IntroActivity extends MaterialIntroActivity {

    /**
     * Both style methods write the same eleven keys with different values, so whichever runs last
     * decides all of them. A key added to one method should also get a value in the other, or a
     * later run with the other style would leave the earlier value in place.
     */
    private void applyStyle8Prefs() {
        LauncherPreferences.putBoolean(this, "pref_show_qsb_in_dock", false);
        LauncherPreferences.putBoolean(this, "pref_pdock", true);
        LauncherPreferences.putFloat(this, "pref_dock_radius", 0f);
        LauncherPreferences.putInt(this, "pref_dock_alpha", 80);
        LauncherPreferences.putBoolean(this, "pref_hotseat_show_arrow", true);
        LauncherPreferences.putString(this, "pref_hotseat_indicator_style", "1");
        LauncherPreferences.putBoolean(this, "pref_hotseat_show_allapp_icon", false);
        LauncherPreferences.putBoolean(this, "pref_use_popup_on_home", false);
        LauncherPreferences.putString(this, "pref_smartspace_style", "2");
        LauncherPreferences.putString(this, "pref_search_bar_style_in_drawer", "1");
        LauncherPreferences.putBoolean(this, "pref_text_divider", false);
    }

    /**
     * Compared with style 8, this preset flips the dock, popup, smartspace, drawer search and
     * divider values, while the arrow, indicator style and all-apps icon values stay the same.
     */
    private void applyStyle9Prefs() {
        LauncherPreferences.putBoolean(this, "pref_show_qsb_in_dock", true);
        LauncherPreferences.putBoolean(this, "pref_pdock", false);
        LauncherPreferences.putFloat(this, "pref_dock_radius", 1f);
        LauncherPreferences.putInt(this, "pref_dock_alpha", 50);
        LauncherPreferences.putBoolean(this, "pref_hotseat_show_arrow", true);
        LauncherPreferences.putString(this, "pref_hotseat_indicator_style", "1");
        LauncherPreferences.putBoolean(this, "pref_hotseat_show_allapp_icon", false);
        LauncherPreferences.putBoolean(this, "pref_use_popup_on_home", true);
        LauncherPreferences.putString(this, "pref_smartspace_style", "1");
        LauncherPreferences.putString(this, "pref_search_bar_style_in_drawer", "5");
        LauncherPreferences.putBoolean(this, "pref_text_divider", true);
    }

    /**
     * Any exception from setResource is printed and then ignored, so onFinish goes on to the style
     * step even when the wallpaper cannot be set.
     */
    @SuppressLint("ResourceType")
    private void setBuiltInWallpaper() {
        WallpaperManager myWallpaperManager
                = WallpaperManager.getInstance(getApplicationContext());
        try {
            myWallpaperManager.setResource(R.drawable.wallpaper12);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
        // The intro is marked completed before either switch runs. Any theme value other than 1,
        // including the starting 0, leaves the wallpaper as it is.
        LauncherPreferences.setIntroCompleted(this, true);
        // apply wallpaper
        switch (WallpaperSlide.selectedTheme) {
            case 0: //Default system theme
                break;
            case 1: //Piepie theme
                //Apply wallpaper for PiePie theme 12
                setBuiltInWallpaper();
                break;
        }


        //apply style
        int selectedStyle = LauncherStyleSlide.selectedStyle;
        // Only styles 8 and 9 change anything. Style 0, the starting value, writes nothing and
        // starts nothing. For 8 or 9, the preset is written first, then the numeric value and its
        // label are stored for the settings preview, and only after that is the launcher activity
        // started and restartLauncher called.
        switch (selectedStyle) {
            case 8:
                applyStyle8Prefs();
                LauncherPreferences.putInt(this, "pref_quick_settings_style_preview_value", 8);
                LauncherPreferences.putString(this, "pref_quick_settings_style_preview", getString(R.string.quick_settings_style_p8));
                startActivity(new Intent(this, PieLauncherActivity.class));
                LauncherPreferences.restartLauncher(this);
                break;
            case 9:
                applyStyle9Prefs();
                LauncherPreferences.putInt(this, "pref_quick_settings_style_preview_value", 9);
                LauncherPreferences.putString(this, "pref_quick_settings_style_preview", getString(R.string.quick_settings_style_p9));
                startActivity(new Intent(this, PieLauncherActivity.class));
                LauncherPreferences.restartLauncher(this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page position is passed straight to setAlpha, so the back button fades in as the
        // page moves: fully transparent at 0 and fully opaque at 1.
        getBackButtonTranslationWrapper().setEnterTranslation(new IViewTranslation() {
            @Override
            public void translate(View pageView, float position) {
                pageView.setAlpha(position);
            }
        });

        // Slides appear in the order they are added. LauncherStyleSlide also reads
        // WallpaperSlide.selectedTheme when it builds its own preview.
        SlideFragmentBuilder firstSlide = new SlideFragmentBuilder();
        firstSlide.backgroundColor(R.color.first_slide_background);
        firstSlide.buttonsColor(R.color.first_slide_buttons);
        firstSlide.image(R.mipmap.ic_launcher_foreground);
        firstSlide.title(getString(R.string.app_name));
        firstSlide.description(getString(R.string.about_pie_sum));
        addSlide(firstSlide.build());

        SlideFragmentBuilder secondSlide = new SlideFragmentBuilder();
        secondSlide.backgroundColor(R.color.second_slide_background);
        secondSlide.buttonsColor(R.color.second_slide_buttons);
        // This storage permission is attached to the second slide. The wallpaper-reading slides
        // that follow catch exceptions from WallpaperManager and fall back to bundled images.
        secondSlide.neededPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
        secondSlide.image(R.mipmap.ic_launcher_foreground);
        secondSlide.title(getString(R.string.intro_2_title));
        secondSlide.description(getString(R.string.intro_2_description));
        addSlide(secondSlide.build());

        addSlide(new WallpaperSlide());

        addSlide(new LauncherStyleSlide());

        SlideFragmentBuilder thirdSlide = new SlideFragmentBuilder();
        thirdSlide.backgroundColor(R.color.custom_slide_background);
        thirdSlide.buttonsColor(R.color.custom_slide_buttons);
        thirdSlide.image(R.mipmap.ic_launcher_foreground);
        thirdSlide.title(getString(R.string.intro_3_title));
        thirdSlide.description(getString(R.string.intro_3_description));
        // The message button opens a web page with ACTION_VIEW. If startActivity throws, for
        // example because no app handles the intent, the exception is ignored and the user stays
        // on this slide.
        addSlide(thirdSlide.build(), new MessageButtonBehaviour(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openLink = new Intent();
                openLink.setData(Uri.parse("https://docs.example/wiki"));
                openLink.setAction(Intent.ACTION_VIEW);
                try {
                    startActivity(openLink);
                } catch (Exception e) {
                }
            }
        }, getString(R.string.download)));

        // The privacy slide is added last, and its canMoveFurther returns false until its box is
        // checked.
        addSlide(new PrivacyPolicySlide());
    }
}
