package com.android.launcher3;

import android.app.Activity;
import android.os.Bundle;

import com.android.launcher3.dynamicui.DynamicThemeHelper;
import com.welvetia.qlauncher.R;

/**
 * Themed base of the settings screens: the screens follow the launcher theme (pref_theme, or the
 * wallpaper with auto theme) when theming of settings is on, else they use SettingsTheme.
 */
public class SettingsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(getSettingsTheme());
        super.onCreate(savedInstanceState);
    }

    private int getSettingsTheme() {
        if (LauncherPreferences.isCustomThemeEnabled(this)) {
            if (LauncherPreferences.getPrefs(this).getBoolean("pref_autotheme_enabled", false)) {
                return DynamicThemeHelper.getInstance(this).isDark()
                        ? R.style.SettingsThemeDark : R.style.SettingsTheme;
            }
            int mode = Integer.valueOf(LauncherPreferences.getPrefs(this).getString("pref_theme", "1"));
            if (mode == 3 || mode == 5) return R.style.SettingsThemeDark;
            if (mode == 4 || mode == 6) return R.style.SettingsThemeBlack;
        }
        return R.style.SettingsTheme;
    }
}
