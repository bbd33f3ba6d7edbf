/*
 * Picks the settings screen's theme from launcher preferences before the activity builds its
 * window. With custom theming on and auto theme off, the stored pref_theme number chooses the dark
 * or black style. With auto theme on, the dynamic theme helper's dark flag decides. Otherwise the
 * light settings theme is used.
 */
package ch.app.launcher.preferences;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.android.launcher3.LauncherPreferences;
import com.android.launcher3.dynamicui.DynamicThemeHelper;
import com.welvetia.qlauncher.R;

public class SettingsActivityForKT extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (LauncherPreferences.isCustomThemeEnabled(this) && !LauncherPreferences.getPrefs(this).getBoolean("pref_autotheme_enabled",false)) {
            // Other theme values keep the activity's default theme
            switch (Integer.valueOf(LauncherPreferences.getPrefs(this).getString("pref_theme", "1"))){
                // pref_theme is stored as a string and parsed here. For example "5" becomes 5 and
                // selects SettingsThemeDark, the same as "3"; "4" and "6" both select the black
                // style.
                case 3:
                case 5:
                    setTheme(R.style.SettingsThemeDark);
                    break;
                case 4:
                case 6:
                    setTheme(R.style.SettingsThemeBlack);
                    break;
            }
        }else if(LauncherPreferences.isCustomThemeEnabled(this) && LauncherPreferences.getPrefs(this).getBoolean("pref_autotheme_enabled",false)) {
            if(DynamicThemeHelper.getInstance(this).isDark()){
                setTheme(R.style.SettingsThemeDark);
            }else{
                setTheme(R.style.SettingsTheme);
            }
        }
        else {
            setTheme(R.style.SettingsTheme);
        }
        // setTheme must run before super.onCreate so the chosen style is in place when the window
        // and views are created.
        super.onCreate(savedInstanceState);
    }
}
