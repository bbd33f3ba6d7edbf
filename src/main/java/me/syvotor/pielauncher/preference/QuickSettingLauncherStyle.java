/*
 * Lets the user pick one of four preset launcher layouts, numbered 6 to 9, and apply it. The
 * nested fragment shows four checkbox rows and a LauncherStylePreviewPreference. Ticking a row
 * unticks the other three, updates the preview and stores the number under
 * "pref_quick_settings_style_preview_value". The menu's apply action asks for confirmation, then
 * reads that number back and writes the matching group of dock, hotseat, search and smartspace
 * preferences. It then closes QuickSettings if it is open, starts PieLauncherActivity and restarts
 * the launcher. The rows for styles 6 and 7 are disabled and use another layout unless
 * KummyActivity reports pro as unlocked.
 */
package me.syvotor.pielauncher.preference;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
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

public class QuickSettingLauncherStyle extends SettingsActivity
        implements PreferenceFragment.OnPreferenceStartFragmentCallback {
    private boolean styleApplied = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With saved state the fragment manager restores the fragment itself, so it is only added
        // on first creation.
        if (savedInstanceState == null) {
            // On first creation, show the top level preferences.
            getFragmentManager().beginTransaction().replace(
                    android.R.id.content,
                    new HomescreenSettingsFragment()).commit();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater mi = getMenuInflater();
        // The inflated menu holds the settings_quick_settings_icon action handled in
        // onOptionsItemSelected.
        mi.inflate(R.menu.menu_quick_setting_icon, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return super.onKeyDown(keyCode, event);

            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;
            // Applying asks for confirmation first: only OK runs applySelectedStyle, and cancel
            // just closes the dialog.
            case R.id.settings_quick_settings_icon:
                new AlertDialog.Builder(QuickSettingLauncherStyle.this)
                        .setTitle(R.string.settings_quick_apply_settings)
                        .setMessage(R.string.settings_quick_apply_settings_msg)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener(){
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        applySelectedStyle();
                                    }
                                })
                        .create().show();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A dialog fragment is shown tagged with the row's key; any other fragment replaces the
     * content and goes on the back stack under that key.
     */
    @Override
    public boolean onPreferenceStartFragment(PreferenceFragment caller,
                                             Preference pref) {
        // Instantiate the new Fragment
        final Bundle args = pref.getExtras();
        final Fragment fragment = Fragment.instantiate(this,
                pref.getFragment(), args);
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).show(getFragmentManager(),
                    pref.getKey());
        } else {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, fragment).addToBackStack(pref.getKey())
                    .commit();
        }
        return true;
    }

    public static class HomescreenSettingsFragment extends PreferenceFragment
            implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

        private ActionBar actionBar;
        /**
         * Set in onCreate and used by onPreferenceClick to swap the preview image right away.
         */
        LauncherStylePreviewPreference previewPreference;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Uses the launcher's shared preferences file, so the checkbox states and the stored
            // style number live where applySelectedStyle reads them.
            getPreferenceManager().setSharedPreferencesName("com.android.launcher3.prefs");
            addPreferencesFromResource(R.xml.preferences_quick_settings_style);
            actionBar = getActivity().getActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);

            // This fragment handles clicks for all four style rows.
            findPreference("pref_quick_settings_style_p9").setOnPreferenceClickListener(this);
            findPreference("pref_quick_settings_style_p8").setOnPreferenceClickListener(this);
            findPreference("pref_quick_settings_style_p7").setOnPreferenceClickListener(this);
            findPreference("pref_quick_settings_style_p6").setOnPreferenceClickListener(this);

            // The cast expects the XML row with this key to be a LauncherStylePreviewPreference.
            previewPreference = (LauncherStylePreviewPreference) findPreference("pref_quick_settings_style_preview");

            // Styles 6 and 7 are locked unless pro is unlocked
            if(!KummyActivity.isProUnlocked(getActivity())){

                // A locked row gets a layout for pro-only items and is disabled, so clicks on it
                // never reach onPreferenceClick.
                findPreference("pref_quick_settings_style_p7").setLayoutResource(R.layout.preference_material_settings_without_icon_pro);
                findPreference("pref_quick_settings_style_p6").setLayoutResource(R.layout.preference_material_settings_without_icon_pro);
                findPreference("pref_quick_settings_style_p7").setEnabled(false);
                findPreference("pref_quick_settings_style_p6").setEnabled(false);
            }

        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }

        @Override
        public boolean onPreferenceChange(Preference preference,
                                          Object newValue) {
            switch (preference.getKey()) {

            }
            return false;
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            // By the time this listener runs, the clicked checkbox has already flipped, so
            // isChecked gives its new state.
            CheckBoxPreference check9 = (CheckBoxPreference)findPreference("pref_quick_settings_style_p9");
            CheckBoxPreference check8 = (CheckBoxPreference)findPreference("pref_quick_settings_style_p8");
            CheckBoxPreference check7 = (CheckBoxPreference)findPreference("pref_quick_settings_style_p7");
            CheckBoxPreference check6 = (CheckBoxPreference)findPreference("pref_quick_settings_style_p6");

            // Each case acts only when its row has just been ticked: it unticks the other three,
            // then updates the preview and stores the number and the row's title. For example,
            // ticking p8 while p9 is ticked clears p9, p7 and p6, shows image 8 and stores 8.
            // Unticking a row leaves every row unticked and the stored number unchanged.
            switch (preference.getKey()) {
                case "pref_quick_settings_style_p9":
                    if (((CheckBoxPreference)preference).isChecked()) {
                        check8.setChecked(false);
                        check6.setChecked(false);
                        check7.setChecked(false);
                        previewPreference.setPreviewStyle(9);
                        LauncherPreferences.putInt(getActivity(), "pref_quick_settings_style_preview_value", 9);
                        // The title is stored as a string under the preview row's own key.
                        LauncherPreferences.putString(getActivity(), "pref_quick_settings_style_preview", preference.getTitle().toString());
                    }
                    break;
                case "pref_quick_settings_style_p8":
                    if (((CheckBoxPreference)preference).isChecked()) {
                        check9.setChecked(false);
                        check6.setChecked(false);
                        check7.setChecked(false);
                        previewPreference.setPreviewStyle(8);
                        LauncherPreferences.putInt(getActivity(), "pref_quick_settings_style_preview_value", 8);
                        LauncherPreferences.putString(getActivity(), "pref_quick_settings_style_preview", preference.getTitle().toString());
                    }
                    break;
                case "pref_quick_settings_style_p7":
                    if (((CheckBoxPreference)preference).isChecked()) {
                        check9.setChecked(false);
                        check8.setChecked(false);
                        check6.setChecked(false);
                        previewPreference.setPreviewStyle(7);
                        LauncherPreferences.putInt(getActivity(), "pref_quick_settings_style_preview_value", 7);
                        LauncherPreferences.putString(getActivity(), "pref_quick_settings_style_preview", preference.getTitle().toString());                    }
                    break;
                case "pref_quick_settings_style_p6":
                    if (((CheckBoxPreference)preference).isChecked()) {
                        check9.setChecked(false);
                        check8.setChecked(false);
                        check7.setChecked(false);
                        previewPreference.setPreviewStyle(6);
                        LauncherPreferences.putInt(getActivity(), "pref_quick_settings_style_preview_value", 6);
                        LauncherPreferences.putString(getActivity(), "pref_quick_settings_style_preview", preference.getTitle().toString());                    }
                    break;
            }
            // Returning false lets the normal click handling go on after this listener.
            return false;
        }

        @Override
        public void onResume() {
            super.onResume();
        }
    }

    /**
     * Style 6 turns off the dock background and arrow and shows the all-apps icon. It writes no
     * dock radius or alpha, so those keep whatever values they had.
     */
    private void applyStyle6() {
        LauncherPreferences.putBoolean(this, "pref_show_qsb_in_dock", false);
        LauncherPreferences.putBoolean(this, "pref_pdock", false);
        LauncherPreferences.putBoolean(this, "pref_hotseat_show_arrow", false);
        LauncherPreferences.putString(this, "pref_hotseat_indicator_style", "2");
        LauncherPreferences.putBoolean(this, "pref_hotseat_show_allapp_icon", true);
        LauncherPreferences.putBoolean(this, "pref_use_popup_on_home", false);
        LauncherPreferences.putString(this, "pref_smartspace_style", "0");
        LauncherPreferences.putString(this, "pref_search_bar_style_in_drawer", "3");
        LauncherPreferences.putBoolean(this, "pref_text_divider", false);
    }

    /**
     * Style 7 writes the same values as style 8; only the preview images differ.
     */
    private void applyStyle7() {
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


    private void applyStyle8() {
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
     * Style 9 puts the search bar in the dock, turns the dock background off and turns on home
     * popups and the text divider.
     */
    private void applyStyle9() {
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

    private void applySelectedStyle() {
        // The number saved by the last tick, or 9 if none was saved.
        int styleInt = LauncherPreferences.getPrefs(this).getInt("pref_quick_settings_style_preview_value", 9);
        // A value outside 6 to 9 writes no preferences, but the launcher is still relaunched
        // below.
        switch (styleInt) {
            case 6:
                applyStyle6();
                break;
            case 7:
                applyStyle7();
                break;
            case 8:
                applyStyle8();
                break;
            case 9:
                applyStyle9();
                break;
        }
        // Closes the QuickSettings screen when its static instance is set.
        if (QuickSettings.instance != null) {
            QuickSettings.instance.finish();
        }
        // The launcher activity is started before the restart call, so the new preferences are
        // read as it comes back.
        startActivity(new Intent(this, PieLauncherActivity.class));
        LauncherPreferences.restartLauncher(this);
    }
}
