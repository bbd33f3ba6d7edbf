/*
 * Shows the privacy policy HTML bundled in the app's assets in a WebView, themed like the other
 * settings screens, with the up button acting as back.
 */
package com.android.launcher3;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import com.welvetia.qlauncher.R;

public class PrivacyActivity extends Activity {
	private WebView webView;	

    /**
     * Here setTheme runs before super.onCreate, so the theme is in place before the window and
     * action bar are created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // set theme
     if (LauncherPreferences.isCustomThemeEnabled(this) && !LauncherPreferences.getPrefs(this).getBoolean("pref_autotheme_enabled", false)) {
            int mode = Integer.valueOf(LauncherPreferences.getPrefs(this).getString("pref_theme", "1"));
            // pref_theme 3 or 5 selects the dark theme, 4 or 6 the black theme; other values keep
            // the activity's default theme.
            if (mode == 3 || mode == 5) setTheme(R.style.SettingsThemeDark);
            else if (mode == 4 || mode == 6) setTheme(R.style.SettingsThemeBlack);
        } else if (LauncherPreferences.isCustomThemeEnabled(this) && LauncherPreferences.getPrefs(this).getBoolean("pref_autotheme_enabled", false)) {
			if (com.android.launcher3.dynamicui.DynamicThemeHelper.getInstance(this).isDark()) {
				setTheme(R.style.SettingsThemeDark);
			} else {
				setTheme(R.style.SettingsTheme);
			}
        } else {
            setTheme(R.style.SettingsTheme);
        }
        super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.nitification_privacy_activity);
		webView = findViewById(R.id.ppwebview);
		webView.loadUrl("file:///android_asset/privacy_policy.html");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is handled as a back press, so it returns to the previous screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
