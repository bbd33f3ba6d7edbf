package com.google.android.apps.nexuslauncher.search;

import android.app.SearchManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherCallbacks;
import com.android.launcher3.LauncherPreferences;
import com.welvetia.qlauncher.R;

/**
 * The search bar of the home screen: it shows the hint stored by QSBtextPreference, and a tap
 * searches with the Google app when it is installed, else with the launcher's own app search.
 */
public class SearchController implements View.OnClickListener,
        SharedPreferences.OnSharedPreferenceChangeListener {

    /** The key QSBtextPreference stores the hint under. */
    public static final String KEY_SEARCH_HINT = "pref_qsb_text";

    private final Launcher mLauncher;
    private TextView mHint;

    public SearchController(Launcher launcher, LauncherCallbacks callbacks) {
        mLauncher = launcher;
    }

    public void onCreate() {
        mHint = mLauncher.findViewById(R.id.search_hint);
        mLauncher.findViewById(R.id.g_icon).setOnClickListener(this);
        mLauncher.findViewById(R.id.search_bar).setOnClickListener(this);
        LauncherPreferences.getPrefs(mLauncher).registerOnSharedPreferenceChangeListener(this);
        updateHint();
    }

    /** An installed or removed Google app changes what a tap does; the bar says which. */
    public void onAppsBound() {
        mLauncher.findViewById(R.id.g_icon).setContentDescription(mLauncher.getString(
                LauncherPreferences.hasGoogleSearch(mLauncher) ? R.string.search_google : R.string.search_apps));
    }

    public void onDestroy() {
        LauncherPreferences.getPrefs(mLauncher).unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        if (LauncherPreferences.hasGoogleSearch(mLauncher)) {
            Intent search = new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH)
                    .setPackage(LauncherPreferences.GOOGLE_SEARCH_PACKAGE);
            mLauncher.startActivitySafely(v, search, null);
        } else {
            mLauncher.openAppsSearch();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if (KEY_SEARCH_HINT.equals(key)) {
            updateHint();
        }
    }

    private void updateHint() {
        mHint.setText(LauncherPreferences.getPrefs(mLauncher)
                .getString(KEY_SEARCH_HINT, mLauncher.getString(R.string.say_ok_google)));
    }
}
