/*
 * Edits one set of icon and label settings for the whole launcher and, on request, copies it into
 * the separate home screen, app drawer and folder settings. The hosted fragment loads its rows
 * from XML and watches the launcher preferences. When one of the watched "_all" keys changes, it
 * asks an IconPreviewPreference to redraw its sample icons. The menu's apply item opens a
 * confirmation dialog whose OK runs applySettings, which writes the copies and then restarts the
 * launcher. When KummyActivity.isProUnlocked returns false, four label and text rows are disabled
 * and three of them get another layout.
 */
package me.syvotor.pielauncher.preference;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.android.launcher3.SettingsActivity;
import com.android.launcher3.LauncherPreferences;
import com.welvetia.qlauncher.R;

import me.syvotor.pielauncher.KummyActivity;
import me.syvotor.pielauncher.PieLauncherActivity;

public class IconLayoutActivity extends SettingsActivity implements PreferenceFragment.OnPreferenceStartFragmentCallback {
    private boolean applied = false;

    // Copies the "all" values to the home, drawer and folder settings, then restarts the launcher
    private void applySettings() {
        float size;
        // Each of the five settings is read once from its "_all" key, with a default if it was
        // never stored, and written to three area keys. For example, an "_all" icon size of 1.2
        // becomes 1.2 for home, drawer and folder alike.
        size = LauncherPreferences.getPrefs(this).getFloat("pref_icon_size_home_all", 1.0f);
        LauncherPreferences.putFloat(this, "pref_icon_size_home", size);
        LauncherPreferences.putFloat(this, "pref_icon_size_drawer", size);
        LauncherPreferences.putFloat(this, "pref_icon_size_folder", size);

        boolean labels;
        labels = LauncherPreferences.getPrefs(this).getBoolean("pref_desktop_show_labels_all", true);
        LauncherPreferences.putBoolean(this, "pref_desktop_show_labels", labels);
        LauncherPreferences.putBoolean(this, "pref_drawer_show_labels", labels);
        LauncherPreferences.putBoolean(this, "pref_folder_show_labels", labels);

        String labelFont;
        labelFont = LauncherPreferences.getPrefs(this).getString("pref_workspace_label_font_all", "sans-serif");
        LauncherPreferences.putString(this, "pref_workspace_label_font", labelFont);
        LauncherPreferences.putString(this, "pref_drawer_label_font", labelFont);
        LauncherPreferences.putString(this, "pref_folder_label_font", labelFont);

        float textSize;
        textSize = LauncherPreferences.getPrefs(this).getFloat("pref_text_size_home_all", 1.0f);
        LauncherPreferences.putFloat(this, "pref_text_size_home", textSize);
        LauncherPreferences.putFloat(this, "pref_text_size_drawer", textSize);
        LauncherPreferences.putFloat(this, "pref_text_size_folder", textSize);

        boolean twoLines;
        twoLines = LauncherPreferences.getPrefs(this).getBoolean("pref_home_label_two_lines_all", false);
        LauncherPreferences.putBoolean(this, "pref_home_label_two_lines", twoLines);
        LauncherPreferences.putBoolean(this, "pref_folder_label_two_lines", twoLines);
        LauncherPreferences.putBoolean(this, "pref_drawer_label_two_lines", twoLines);

        // Runs only after every copy has been written. An open QuickSettings screen is finished
        // first when its static instance is set; then PieLauncherActivity is started and the
        // launcher restarted.
        if (QuickSettings.instance != null) QuickSettings.instance.finish();
        Intent intent = new Intent(this, PieLauncherActivity.class);
        startActivity(intent);
        LauncherPreferences.restartLauncher(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on a fresh start; on recreation the fragment manager restores
        // the existing one.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new HomescreenSettingsFragment())
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // The menu supplies the apply item handled in onOptionsItemSelected as
        // R.id.settings_quick_settings_icon.
        inflater.inflate(R.menu.menu_quick_setting_icon, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            // Nothing is copied until the user confirms. Cancel has no listener, so it just closes
            // the dialog and leaves all three area settings as they were.
            case R.id.settings_quick_settings_icon:
                new AlertDialog.Builder(this)
                        .setTitle(R.string.settings_quick_apply_settings)
                        .setMessage(R.string.settings_quick_apply_settings_msg)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                applySettings();
                            }
                        }).create().show();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragment caller, Preference pref) {
        Bundle args = pref.getExtras();
        // Same routing as the other settings screens: a DialogFragment is shown as a dialog, and
        // any other fragment replaces the screen and is pushed on the back stack under the row's
        // key.
        Fragment fragment = Fragment.instantiate(
                this, pref.getFragment(), args);
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).show(getFragmentManager(), pref.getKey());
        } else {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, fragment)
                    .addToBackStack(pref.getKey())
                    .commit();
        }
        return true;
    }

    public static class HomescreenSettingsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
        private ActionBar actionBar;

        /**
         * Found in onCreate under "pref_quick_settings_icons"; refreshPreview forwards to it.
         */
        IconPreviewPreference previewPreference;

        /**
         * Redraws the sample icons with the current settings. It relies on previewPreference
         * having been found in onCreate.
         */
        public void refreshPreview() {
            previewPreference.refreshIcons();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Load the preferences from an XML resource
            getPreferenceManager().setSharedPreferencesName("com.android.launcher3.prefs");
            addPreferencesFromResource(R.xml.preferences_quick_settings_icon);
            actionBar = getActivity().getActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Registered here and removed in onDestroy with the same field instance.
            // SharedPreferences keeps its listeners only weakly, so the field keeps this one
            // alive.
            LauncherPreferences.getPrefs(getActivity()).registerOnSharedPreferenceChangeListener(sharedPrefListener);
            previewPreference = (IconPreviewPreference) findPreference("pref_quick_settings_icons");
            // Disabling the four rows keeps their values from being edited; the layout swap on
            // three of them only changes their look. Icon size stays editable either way.
            if (!KummyActivity.isProUnlocked(getActivity())) {
                findPreference("pref_desktop_show_labels_all").setLayoutResource(R.layout.preference_material_settings_pro);
                findPreference("pref_workspace_label_font_all").setLayoutResource(R.layout.preference_material_settings_pro);
                findPreference("pref_home_label_two_lines_all").setLayoutResource(R.layout.preference_material_settings_without_icon_pro);
                findPreference("pref_desktop_show_labels_all").setEnabled(false);
                findPreference("pref_workspace_label_font_all").setEnabled(false);
                findPreference("pref_text_size_home_all").setEnabled(false);
                findPreference("pref_home_label_two_lines_all").setEnabled(false);

            }
        }

        /**
         * Each of the seven listed keys triggers the same preview refresh; any other key is
         * ignored.
         */
        SharedPreferences.OnSharedPreferenceChangeListener sharedPrefListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                switch (key) {
                    case "pref_icon_size_home_all":
                        refreshPreview();
                        break;
                    case "pref_desktop_show_labels_all":
                        refreshPreview();
                        break;
                    case "pref_workspace_label_font_all":
                        refreshPreview();
                        break;
                    case "pref_text_size_home_all":
                        refreshPreview();
                        break;
                    case "pref_home_label_two_lines_all":
                        refreshPreview();
                        break;
                    case "pref_change_workspace_label_color_all":
                        refreshPreview();
                        break;
                    case "pref_workspace_label_color_picker_all":
                        refreshPreview();
                        break;
                }
            }
        };

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Removes the instance registered in onCreate, so no refresh is requested after the
            // fragment is destroyed.
            LauncherPreferences.getPrefs(getActivity()).unregisterOnSharedPreferenceChangeListener(sharedPrefListener);
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            switch (preference.getKey()) {
                case "pref_quick_settings_icons":
                    break;
            }
            return false;
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            return false;
        }

        @Override
        public void onResume() {
            super.onResume();
        }
    }
}
