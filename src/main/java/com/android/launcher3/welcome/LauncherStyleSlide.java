/*
 * Offers a choice between the default launcher style and presets 8 and 9, and previews each one
 * over the wallpaper. The choice lives in the public static selectedStyle, which
 * IntroActivity.onFinish reads when the intro ends. Each click handler sets the field, updates the
 * three boxes and redraws the preview through applyStyle. onCreateView restores both boxes and
 * preview from the stored value, so a recreated view shows the earlier choice.
 */
package com.android.launcher3.welcome;

import agency.tango.materialintroscreen.SlideFragment;

import android.app.WallpaperManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvetia.qlauncher.R;

public class LauncherStyleSlide extends SlideFragment {
    /**
     * Because it is static, the value survives view recreation and lasts for the life of the
     * process. onFinish acts only on 8 and 9.
     */
    public static int selectedStyle = 0;
    private LinearLayout previewIcons;
    private ImageView previewBackground;
    private ImageView previewStyle;
    /**
     * The click listeners below keep exactly one of the three boxes checked.
     */
    private CheckBox defaultStyleCheck;
    private CheckBox style9Check;

    private CheckBox style8Check;


    @Override
    public boolean canMoveFurther() {
        // No condition ever blocks leaving this slide.
        return true;
    }

    @Override
    public String cantMoveFurtherErrorMessage() {
        return getString(R.string.intro_privacy_policy_des);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_custom_slide_launcher_style, container, false);
        previewIcons = rootView.findViewById(R.id.preview_icons);
        previewBackground = rootView.findViewById(R.id.preview_backgroud);
        previewStyle = rootView.findViewById(R.id.preview_laucher_style);
        defaultStyleCheck = rootView.findViewById(R.id.intro_style_default);
        style9Check = rootView.findViewById(R.id.intro_style_9);
        style8Check = rootView.findViewById(R.id.intro_style_8);

        loadWallpaperPreview();
        // The preview and the boxes show the style chosen so far.
        applyStyle(selectedStyle);
        defaultStyleCheck.setChecked(selectedStyle == 0);
        style9Check.setChecked(selectedStyle == 9);
        style8Check.setChecked(selectedStyle == 8);
        // A tap toggles the box before onClick runs, and the handler then checks it again. Tapping
        // the current choice therefore cannot leave all three boxes unchecked.
        defaultStyleCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedStyle = 0;
                defaultStyleCheck.setChecked(true);
                style9Check.setChecked(false);
                style8Check.setChecked(false);
                applyStyle(selectedStyle);
            }
        });
        style9Check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedStyle = 9;
                defaultStyleCheck.setChecked(false);
                style9Check.setChecked(true);
                style8Check.setChecked(false);
                applyStyle(selectedStyle);
            }
        });
        style8Check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedStyle = 8;
                defaultStyleCheck.setChecked(false);
                style9Check.setChecked(false);
                style8Check.setChecked(true);
                applyStyle(selectedStyle);
            }
        });
        return rootView;
    }

    /**
     * WallpaperSlide.selectedTheme is read only here, when the view is created. Theme 1 replaces
     * the current wallpaper with the bundled one that onFinish will set. Any exception from
     * WallpaperManager falls back to a default background stretched with FIT_XY.
     */
    private void loadWallpaperPreview(){
        try {
            WallpaperManager wm = WallpaperManager.getInstance(getContext());
            Drawable currentWallpaper = wm.getDrawable();
            previewBackground.setImageDrawable(currentWallpaper);
            if(WallpaperSlide.selectedTheme == 1){
                previewBackground.setImageResource(R.drawable.wallpaper12);
            }
        } catch(Exception e) {
            previewBackground.setScaleType(ImageView.ScaleType.FIT_XY);
            previewBackground.setImageResource(R.drawable.icon_preview_default_bg);
            e.printStackTrace();
        }
    }

    /**
     * Returns early while previewStyle is null, which is the case before onCreateView has bound
     * the views. Styles 0, 6, 7, 8 and 9 have preview images, but only 0, 8 and 9 can be picked
     * from the boxes. Style 1, or any unlisted value, leaves the previous image in place.
     */
    public void applyStyle(int style) {
        if(previewStyle == null) return;
        else {
            switch (style) {
                case 0://Defaut style
                    previewStyle.setImageResource(R.drawable.styledefault);
                    break;
                case 1:
                    break;
                case 9:
                    previewStyle.setImageResource(R.drawable.stylea9);
                    break;
                case 8:
                    previewStyle.setImageResource(R.drawable.stylea8);
                    break;
                case 7:
                    previewStyle.setImageResource(R.drawable.stylea7);
                    break;
                case 6:
                    previewStyle.setImageResource(R.drawable.stylea6);
                    break;

            }
        }
    }

    @Override
    public int backgroundColor() {
        return R.color.fourth_slide_background;
    }

    @Override
    public int buttonsColor() {
        return R.color.fourth_slide_buttons;
    }
}
