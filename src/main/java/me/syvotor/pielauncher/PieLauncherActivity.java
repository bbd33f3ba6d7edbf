/*
 * Launcher activity that picks its theme from the launcher preferences. The theme depends on the
 * chosen theme number, whether the drawer search bar uses style 5 with Google search available,
 * and whether auto theme is on.
 */
package me.syvotor.pielauncher;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherPreferences;
import com.welvetia.qlauncher.R;

public class PieLauncherActivity extends Launcher
{
    public PieLauncherActivity()
    {
        // The smartspace object is built with this activity, and no reference to it is kept here.
        new PieLauncherSmartspace(this);
    }

    @Override
    public void applyTheme(boolean useLightText, boolean useDarkTheme)
    {
        // Preferences store numbers as strings. A value that is not a number makes valueOf throw.
        int theme = Integer.valueOf(LauncherPreferences.getPrefs(this).getString("pref_theme", "1"));
        boolean normalSearch = (Integer.valueOf(LauncherPreferences.getPrefs(this).getString("pref_search_bar_style_in_drawer", "5")) == 5) && LauncherPreferences.hasGoogleSearch(this);
        boolean autoThemeEnabled = LauncherPreferences.getPrefs(this).getBoolean("pref_autotheme_enabled", false);

        // With auto theme off, theme numbers 1 to 6 map to a style. The dark-text styles 2, 5 and
        // 6 are applied only if dark text is supported; otherwise no style is set in this branch,
        // and so is any number outside 1 to 6.
        if (normalSearch && !autoThemeEnabled)
        {
            if (theme == 1) setTheme(R.style.GoogleSearchLauncherTheme);
            if (theme == 2 && LauncherPreferences.supportsDarkText) setTheme(R.style.GoogleSearchLauncherTheme_DarkText);
            if (theme == 3) setTheme(R.style.GoogleSearchLauncherThemeDark);
            if (theme == 4) setTheme(R.style.GoogleSearchLauncherThemeBlack);
            if (theme == 5 && LauncherPreferences.supportsDarkText) setTheme(R.style.GoogleSearchLauncherThemeDark_DarkText);
            if (theme == 6 && LauncherPreferences.supportsDarkText) setTheme(R.style.GoogleSearchLauncherThemeBlack_DarkText);
        }
        else if (!normalSearch && !autoThemeEnabled)
        {
            if (theme == 1) setTheme(R.style.LauncherTheme);
            if (theme == 2 && LauncherPreferences.supportsDarkText) setTheme(R.style.LauncherTheme_DarkText);
            if (theme == 3) setTheme(R.style.LauncherThemeDark);
            if (theme == 4) setTheme(R.style.LauncherThemeBlack);
            if (theme == 5 && LauncherPreferences.supportsDarkText) setTheme(R.style.LauncherThemeDark_DarkText);
            if (theme == 6 && LauncherPreferences.supportsDarkText) setTheme(R.style.LauncherThemeBlack_DarkText);
        }
        else if (normalSearch)
        {
            // With auto theme on, setTheme calls are layered and the last one wins. For example,
            // useDarkTheme true with useLightText false and dark text supported ends on the light
            // dark-text style, not the dark one.
            setTheme(R.style.GoogleSearchLauncherTheme);
            if (useDarkTheme) setTheme(R.style.GoogleSearchLauncherThemeDark);
            if (!useLightText && LauncherPreferences.supportsDarkText) setTheme(R.style.GoogleSearchLauncherTheme_DarkText);
        }
        else
        {
            setTheme(R.style.LauncherTheme);
            if (useDarkTheme) setTheme(R.style.LauncherThemeDark);
            if (!useLightText && LauncherPreferences.supportsDarkText) setTheme(R.style.LauncherTheme_DarkText);
        }
    }
}
