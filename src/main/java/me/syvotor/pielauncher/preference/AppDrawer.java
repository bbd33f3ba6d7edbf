/*
 * Provides the app drawer settings screen. The activity places HomescreenSettingsFragment, built
 * from the drawer preference XML, into the content area and opens any sub-screen a preference
 * names. The fragment opens the hidden-apps picker and shows the hidden-app count, refreshing it
 * on every resume. It disables the drawer-folders option while drawer tabs are on and keeps that
 * in step with the tab switch. Turning predictions off is held back until the user confirms in
 * SuggestionConfirmationFragment, whose positive button then unchecks the preference itself.
 */
package me.syvotor.pielauncher.preference;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.TwoStatePreference;
import android.view.MenuItem;

import com.android.launcher3.MultiSelectRecyclerViewActivity;
import com.android.launcher3.SettingsActivity;
import com.android.launcher3.LauncherPreferences;
import com.welvetia.qlauncher.R;

import java.util.HashSet;
import java.util.Set;

public class AppDrawer extends SettingsActivity implements PreferenceFragment.OnPreferenceStartFragmentCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation the fragment manager restores the existing fragment, so adding another one
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new HomescreenSettingsFragment()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Respond to the action bar's Up/Home button
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragment caller, Preference pref) {
        // Instantiate the new Fragment
        final Bundle args = pref.getExtras();
        // The class named by the preference's fragment attribute is created with the preference's
        // extras as its arguments.
        final Fragment fragment = Fragment.instantiate(this, pref.getFragment(), args);
        // A dialog fragment is shown on top; any other fragment replaces the content and goes on
        // the back stack under the preference key, so Back returns here.
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).show(getFragmentManager(), pref.getKey());
        } else {
            getFragmentManager().beginTransaction().replace(android.R.id.content, fragment)
                    .addToBackStack(pref.getKey())
                    .commit();
        }
        return true;
    }

    /**
     * This fragment shows the launcher preferences.
     */
    public static class HomescreenSettingsFragment extends PreferenceFragment
            implements Preference.OnPreferenceChangeListener,
            Preference.OnPreferenceClickListener {

        private Context context;

        private ActionBar actionBar;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Must be set before inflating the XML so the preferences read and write the
            // launcher's own preferences file.
            getPreferenceManager().setSharedPreferencesName("com.android.launcher3.prefs");
            addPreferencesFromResource(R.xml.preferences_drawer);

            context = getActivity();
            actionBar = getActivity().getActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            findPreference("hidden-app").setOnPreferenceClickListener(this);
            // Only the predictions switch uses this fragment as its change listener; the
            // drawer-tab switch gets its own anonymous listener below.
            findPreference("pref_show_predictions").setOnPreferenceChangeListener(this);

            // Drawer folders are unavailable while app drawer tabs are shown.
            Preference showComponentFolders
                    = findPreference("pref_show_drawer_folders");
            // Sets the initial state from the stored tab setting; the listener below keeps it
            // updated afterwards.
            if (LauncherPreferences.isAppDrawerTabsEnabled(getActivity())) {
                showComponentFolders.setEnabled(false);
            }
            findPreference("pref_show_app_drawer_tab").setOnPreferenceChangeListener(
                    new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // The new value is the switch's Boolean state; returning true lets the change
                    // be saved.
                    showComponentFolders.setEnabled(!((Boolean) newValue));
                    return true;
                }
            });
        }

        private void updateHiddenAppSummary(){
            Preference hideApp = findPreference("hidden-app");
            // Returns an empty set when nothing has been hidden yet, so the size check never sees
            // null.
            Set<String> hiddenAppSet = LauncherPreferences.getPrefs(context)
                    .getStringSet("hidden-app-set",new HashSet<String>());
            if(hiddenAppSet.isEmpty()) {
                hideApp.setSummary(
                    R.string.hide_app_sum);
            }
            else {
                // For example, three hidden apps give "3" followed by the hide_app_selected
                // string.
                hideApp.setSummary(
                    String.valueOf(hiddenAppSet.size())
                        + getString(R.string.hide_app_selected));
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // Any key other than the predictions switch falls through to false, which rejects the
            // change.
            switch (preference.getKey()) {
                case "pref_show_predictions":
                    // Only ask for confirmation when we are disabling the preference.
                    if ((Boolean) newValue) {
                        return true;
                    }

                    SuggestionConfirmationFragment confirmationFragment =
                            new SuggestionConfirmationFragment();
                    // The target fragment lets the dialog find the predictions preference again
                    // when the user confirms.
                    confirmationFragment.setTargetFragment(this, 0);
                    confirmationFragment.show(getFragmentManager(), preference.getKey());
                    // Returning false leaves the switch checked; it goes off only through the
                    // dialog's positive button.
                    return false;
            }
            return false;
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {

            if("hidden-app".equals(preference.getKey())) {
                // Returns true for every key, including ones with no action.
                startActivity(new Intent(getActivity(), MultiSelectRecyclerViewActivity.class));
            }

            return true;
        }

        @Override
        public void onResume() {
            super.onResume();
            // Runs on every resume, so returning from the hidden-apps picker shows the new count.
            updateHiddenAppSummary();
        }
    }

    /**
     * Confirmation dialog for disable suggestions option.
     */
    public static class SuggestionConfirmationFragment extends DialogFragment
            implements DialogInterface.OnClickListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.title_disable_suggestions_prompt)
                    .setMessage(R.string.msg_disable_suggestions_prompt)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(R.string.label_turn_off_suggestions, this)
                    .create();
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // setChecked saves false without going through onPreferenceChange again, so the dialog
            // is not shown a second time.
            if (getTargetFragment() instanceof PreferenceFragment) {
                Preference showPredictions = ((PreferenceFragment) getTargetFragment())
                        .findPreference("pref_show_predictions");

                if (showPredictions instanceof TwoStatePreference) {
                    ((TwoStatePreference) showPredictions).setChecked(false);
                }
            }
        }
    }
}
