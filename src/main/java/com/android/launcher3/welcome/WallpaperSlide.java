/*
 * Lets the user choose between the current system wallpaper (0) and the bundled PiePie wallpaper
 * (1), and previews the choice as a rounded phone background under an icon overlay. Each label
 * click stores the value in the static selectedTheme and redraws the preview through applyTheme.
 * The view also redraws from the stored value when it is created. IntroActivity.onFinish and
 * LauncherStyleSlide read selectedTheme, and only value 1 changes the real wallpaper.
 */
package com.android.launcher3.welcome;

import agency.tango.materialintroscreen.SlideFragment;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.welvetia.qlauncher.R;

public class WallpaperSlide extends SlideFragment {
    ImageView backgroundPreview, iconsPreview;
    private TextView piepieThemeLabel, systemThemeLabel;
    public static int selectedTheme = 0; // 0 is default Android theme, 1 is built in PiePie theme

    @Override
    public boolean canMoveFurther() {
        // No condition blocks leaving this slide; selectedTheme already starts at 0.
        return true;
    }

    @Override
    public String cantMoveFurtherErrorMessage() {
        return getString(R.string.error);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_custom_slide_wallpaper, container, false);
        systemThemeLabel = rootView.findViewById(R.id.tv_system_theme);
        piepieThemeLabel = rootView.findViewById(R.id.tv_piepie_theme);
        backgroundPreview = rootView.findViewById(R.id.iv_phone_background);
        iconsPreview = rootView.findViewById(R.id.iv_phone_icons);

        //Set up listener for Button
        //Default theme
        systemThemeLabel.setSelected(true);
        // Each label click makes the chosen label bold and the other plain, stores the choice, and
        // then redraws the preview.
        systemThemeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                systemThemeLabel.setTypeface(Typeface.DEFAULT_BOLD);
                piepieThemeLabel.setTypeface(Typeface.DEFAULT);
                selectedTheme = 0;
                applyTheme(v, selectedTheme);
            }
        });

        //PiePie theme
        piepieThemeLabel.setSelected(false);
        piepieThemeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                systemThemeLabel.setTypeface(Typeface.DEFAULT);
                piepieThemeLabel.setTypeface(Typeface.DEFAULT_BOLD);
                selectedTheme = 1;
                applyTheme(v, selectedTheme);
            }
        });

        //Apply selected theme
        applyTheme(rootView, selectedTheme);
        return rootView;
    }

    /**
     * Draws the preview for themes 0 and 1; any other value leaves the preview unchanged.
     */
    public void applyTheme(View currentView, int theme){
        Bitmap backgroundBitmap;
        switch (theme){
            case 0: //Apply Android default theme
                // Theme 0 reads the current wallpaper as a bitmap. If the wallpaper is not a
                // BitmapDrawable, the cast throws and the catch uses the system's built-in
                // wallpaper instead. A recycled bitmap also falls back to the built-in one.
                try {
                    WallpaperManager wm = WallpaperManager.getInstance(getActivity());
                    Drawable wallpaperDrawable = wm.getDrawable();
                    backgroundBitmap = ((BitmapDrawable) wallpaperDrawable).getBitmap();
                    if (backgroundBitmap.isRecycled()) { //get default wallpaper
                        backgroundBitmap = ((BitmapDrawable) wm.getBuiltInDrawable()).getBitmap();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    backgroundBitmap = ((BitmapDrawable) WallpaperManager.getInstance(getActivity()).getBuiltInDrawable()).getBitmap();
                }

                DisplayMetrics metrics= getResources().getDisplayMetrics();
                RoundedBitmapDrawable roundedWallpaper = RoundedBitmapDrawableFactory.create(getResources(), backgroundBitmap);
                // Corners are rounded to 12 dp converted to pixels: at density 2.0 that is 24 px,
                // and at density 3.0 it is 36 px.
                roundedWallpaper.setCornerRadius(metrics.density*12.0f);
                backgroundPreview.setImageDrawable(roundedWallpaper);
                iconsPreview.setImageResource(R.drawable.config_system_theme);
                iconsPreview.setVisibility(View.VISIBLE);
                break;
            case 1: //Apply PiePie default theme
                BitmapFactory.Options myOptions = new BitmapFactory.Options();
                // An inSampleSize of 1 decodes the bundled wallpaper at full resolution, with no
                // downscaling.
                myOptions.inSampleSize = 1;
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wallpaper12, myOptions);
                metrics= getResources().getDisplayMetrics();
                RoundedBitmapDrawable roundedBuiltIn = RoundedBitmapDrawableFactory.create(getResources(), backgroundBitmap);
                roundedBuiltIn.setCornerRadius(metrics.density*12.0f);
                backgroundPreview.setImageDrawable(roundedBuiltIn);
                // Both themes use the same icon overlay; only the background bitmap differs.
                iconsPreview.setImageResource(R.drawable.config_system_theme);
                iconsPreview.setVisibility(View.VISIBLE);
                break;

        }
    }

    @Override
    public int backgroundColor() {
        return R.color.third_slide_background;
    }

    @Override
    public int buttonsColor() {
        return R.color.third_slide_buttons;
    }
}
