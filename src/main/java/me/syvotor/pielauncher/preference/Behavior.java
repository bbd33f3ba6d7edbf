/*
 * Provides the launcher behaviour settings screen. The fragment loads the behaviour preference XML
 * into the launcher's preferences file. The rotation switch is removed when the resource config
 * already allows rotation. Otherwise a RotationObserver watches the system auto-rotate setting and
 * enables the switch only while that is on; it is unregistered in onDestroy. The fragment also
 * hides the add-icon-to-home option when that feature is unavailable and runs a vibration test on
 * click. It enables the feed tab option only when the feed plugin package is installed.
 */
package me.syvotor.pielauncher.preference;

import android.app.ActionBar;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.provider.Settings;
import android.view.MenuItem;

import com.android.launcher3.SettingsActivity;
import com.android.launcher3.LauncherPreferences;
import com.android.launcher3.util.SettingsObserver;
import com.welvetia.qlauncher.R;

public class Behavior extends SettingsActivity implements PreferenceFragment.OnPreferenceStartFragmentCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation the restored fragment is kept; adding another would stack a duplicate.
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
        final Fragment fragment = Fragment.instantiate(this, pref.getFragment(), args);
        // Dialog fragments are shown on top; other fragments replace the content and are pushed
        // under the preference key.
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
     * Receives the watched system setting as a boolean and mirrors it onto one preference.
     */
    private static class RotationObserver extends SettingsObserver.SystemSetting {

        private final Preference rotationPreference;

        public RotationObserver(Preference rotationPreference, ContentResolver resolver) {
            super(resolver);
            this.rotationPreference = rotationPreference;
        }

        @Override
        public void onSettingChanged(boolean isRotationEnabled) {
            // When system rotation is off, the switch is disabled and its summary changes to the
            // blocked text.
            rotationPreference.setEnabled(isRotationEnabled);
            rotationPreference.setSummary(isRotationEnabled ? R.string.allow_rotation_desc
                    : R.string.allow_rotation_blocked_desc);
        }
    }
    
    /**
     * This fragment shows the launcher preferences.
     */
    public static class HomescreenSettingsFragment extends PreferenceFragment
            implements Preference.OnPreferenceChangeListener,
            Preference.OnPreferenceClickListener {

        private Context context;

        ActionBar actionBar;

        private RotationObserver rotationObserver;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            getPreferenceManager().setSharedPreferencesName("com.android.launcher3.prefs");
            addPreferencesFromResource(R.xml.preferences_behavior);
            
            context = getActivity();
            actionBar = getActivity().getActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            
            final ContentResolver resolver = getActivity().getContentResolver();
            Preference rotationPref = findPreference("pref_allowRotation");
            // When the config allows rotation the observer is never created, which is why
            // onDestroy checks it for null.
            if (getResources().getBoolean(R.bool.allow_rotation)) {
                // If rotation is allowed by the config, we do not show this preference
                getPreferenceScreen().removePreference(rotationPref);
            } else {
                rotationObserver = new RotationObserver(rotationPref, resolver);
                // Watches the system auto-rotate setting for as long as the fragment exists.
                rotationObserver.register(Settings.System.ACCELEROMETER_ROTATION);
                rotationPref.setDefaultValue(LauncherPreferences.getAllowRotationDefault(getActivity()));
            }
            
            boolean categoryTabsAvailable = LauncherPreferences.CATEGORY_TABS_AVAILABLE;
           
            if (!LauncherPreferences.ADD_ICON_TO_HOME_AVAILABLE) {
                getPreferenceScreen().removePreference(findPreference("pref_add_icon_to_home"));
            }
            
            findPreference("pref_vibration_duration_test").setOnPreferenceClickListener(this);
            
            try {
                // A missing package throws NameNotFoundException; a null result and the exception
                // both end in the same disabled state.
                PackageInfo pi = context.getPackageManager().getPackageInfo("com.welvetia.qlauncher.myfeed", 0);
                if (pi != null) {
                    findPreference("get_google_now_plugin").setSummary(R.string.apps_installed);
                    // The feed tab option is usable only while the plugin package is present.
                    findPreference("pref_show_google_now_tab").setEnabled(true);
                } else {
                    findPreference("get_google_now_plugin").setSummary(R.string.activity_not_found);
                    findPreference("pref_show_google_now_tab").setEnabled(false);
                }
            } catch (PackageManager.NameNotFoundException e) {
                findPreference("get_google_now_plugin").setSummary(R.string.activity_not_found);
                findPreference("pref_show_google_now_tab").setEnabled(false);
            }
            
        }

        @Override
        public void onDestroy() {
            // Unregisters the observer and then clears the reference, so later calls skip it.
            if (rotationObserver != null) {
                rotationObserver.unregister();
                rotationObserver = null;
            }
            super.onDestroy();
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            switch (preference.getKey()) {
            }
            return false;
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            
            if("pref_vibration_duration_test".equals(preference.getKey())) {
                // Every click returns true, whether or not it is the vibration test.
                LauncherPreferences.testVibration(context);
            }
            
            return true;
        }

        @Override
        public void onResume() {
            super.onResume();
            
        }
    }

}
