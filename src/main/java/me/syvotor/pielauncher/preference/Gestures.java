/*
 * Shows the launcher's gesture settings and keeps each gesture row's summary showing the name of
 * the action chosen for it. The activity hosts one preference fragment. That fragment loads seven
 * gesture rows from XML and sends every tap on them to GestureActionActivity with the row's key.
 * It also listens to the launcher preferences, so a row's summary is redrawn whenever that
 * gesture's key changes. Four rows are gated by KummyActivity.isProUnlocked: when it returns false
 * they get another layout, and a tap calls KummyActivity.launchFeature instead.
 */
package me.syvotor.pielauncher.preference;

import android.app.ActionBar;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.MenuItem;

import com.android.launcher3.SettingsActivity;
import com.android.launcher3.LauncherPreferences;
import com.android.launcher3.gesture.GestureActionActivity;
import com.welvetia.qlauncher.R;

import me.syvotor.pielauncher.KummyActivity;

public class Gestures extends SettingsActivity implements PreferenceFragment.OnPreferenceStartFragmentCallback {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on a fresh start. After a configuration change the fragment
        // manager restores the one already in android.R.id.content, and adding another would stack
        // a second copy over it.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new HomescreenSettingsFragment())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow behaves like Back, so it first pops a sub-screen pushed by
            // onPreferenceStartFragment and only then leaves the activity.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragment caller, Preference pref) {
        // Instantiate the new Fragment
        Bundle args = pref.getExtras();
        // pref.getFragment() is the class name given to the row, and its extras become the
        // fragment's arguments. A DialogFragment is shown as a dialog tagged with the row's key.
        // Any other fragment replaces the whole screen and is pushed on the back stack under that
        // key, so Back returns to this list.
        Fragment fragment = Fragment.instantiate(
                this, pref.getFragment(), args);
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).show(getFragmentManager(), pref.getKey());
        } else {
            // Replace the existing Fragment with the new Fragment
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, fragment)
                    .addToBackStack(pref.getKey())
                    .commit();
        }
        // Returning true tells the calling fragment that the request was handled here.
        return true;
    }

    public static class HomescreenSettingsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
        /**
         * One row per gesture, each looked up by key in onCreate, with this fragment as both its
         * change and its click listener.
         */
        Preference swipeOneFingerUpPref, swipeOneFingerDownPref, swipeTwoFingerUpPref, swipeTwoFingerDownPref;
        Preference doubleTapPref, homeButtonPref, longTapPref;
        private ActionBar actionBar;

        private void refreshAllSummaries(){
            updateSummary("pref_double_tap");
            updateSummary("pref_home_button");
            updateSummary("pref_long_tap");
            updateSummary("pref_swipe_one_finger_down");
            updateSummary("pref_swipe_one_finger_up");
            updateSummary("pref_swipe_two_finger_down");
            updateSummary("pref_swipe_two_finger_up");
        }

        /**
         * Reads the action name stored under the gesture key plus "ActionName": for
         * "pref_long_tap" it shows the value of "pref_long_tapActionName", or the "not set" string
         * when nothing is stored. The key must exist in the loaded XML, since findPreference
         * returns null otherwise.
         */
        private void updateSummary(String key){
            String summary = LauncherPreferences.getPrefs(getActivity()).getString(key + "ActionName", getString(R.string.double_tap_to_lock_method_not_set));
            findPreference(key).setSummary(summary);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Load the preferences from an XML resource
            getPreferenceManager().setSharedPreferencesName("com.android.launcher3.prefs");
            addPreferencesFromResource(R.xml.preferences_gestures);
            actionBar = getActivity().getActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Registered here and removed in onDestroy with the same field instance.
            // SharedPreferences keeps its listeners only weakly, so this field is what keeps the
            // listener alive.
            LauncherPreferences.getPrefs(getActivity()).registerOnSharedPreferenceChangeListener(sharedPrefListener);
            swipeOneFingerUpPref = findPreference("pref_swipe_one_finger_up");
            swipeOneFingerDownPref = findPreference("pref_swipe_one_finger_down");
            swipeTwoFingerUpPref = findPreference("pref_swipe_two_finger_up");
            swipeTwoFingerDownPref = findPreference("pref_swipe_two_finger_down");
            doubleTapPref = findPreference("pref_double_tap");
            homeButtonPref = findPreference("pref_home_button");
            longTapPref = findPreference("pref_long_tap");
            swipeOneFingerUpPref.setOnPreferenceChangeListener(this);
            swipeOneFingerDownPref.setOnPreferenceChangeListener(this);
            swipeTwoFingerUpPref.setOnPreferenceChangeListener(this);
            swipeTwoFingerDownPref.setOnPreferenceChangeListener(this);
            doubleTapPref.setOnPreferenceChangeListener(this);
            homeButtonPref.setOnPreferenceChangeListener(this);
            longTapPref.setOnPreferenceChangeListener(this);

            swipeOneFingerUpPref.setOnPreferenceClickListener(this);
            swipeOneFingerDownPref.setOnPreferenceClickListener(this);
            swipeTwoFingerUpPref.setOnPreferenceClickListener(this);
            swipeTwoFingerDownPref.setOnPreferenceClickListener(this);
            doubleTapPref.setOnPreferenceClickListener(this);
            homeButtonPref.setOnPreferenceClickListener(this);
            longTapPref.setOnPreferenceClickListener(this);

            // Fills all seven summaries once, because the listener only fires on later changes.
            refreshAllSummaries();
            // The layout must be swapped before the rows' views are created. This only changes how
            // the four gated rows look; onPreferenceClick does the actual gating.
            if(!KummyActivity.isProUnlocked(getActivity())){
                swipeTwoFingerUpPref.setLayoutResource(R.layout.preference_material_settings_pro);
                swipeTwoFingerDownPref.setLayoutResource(R.layout.preference_material_settings_pro);
                homeButtonPref.setLayoutResource(R.layout.preference_material_settings_pro);
                longTapPref.setLayoutResource(R.layout.preference_material_settings_pro);
            }
        }

        /**
         * Each changed gesture key refreshes the summary of that same row. Keys outside the seven
         * gesture keys fall through with no effect.
         */
        SharedPreferences.OnSharedPreferenceChangeListener sharedPrefListener = new  SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                // Switching on a null String throws NullPointerException, so a null key is dropped
                // first.
                if (key == null) return;
                switch (key) {
                    case "pref_double_tap":
                        updateSummary("pref_double_tap");
                        break;
                    case "pref_home_button":
                        updateSummary("pref_home_button");
                        break;
                    case "pref_long_tap":
                        updateSummary("pref_long_tap");
                        break;
                    case "pref_swipe_one_finger_down":
                        updateSummary("pref_swipe_one_finger_down");
                        break;
                    case "pref_swipe_one_finger_up":
                        updateSummary("pref_swipe_one_finger_up");
                        break;
                    case "pref_swipe_two_finger_down":
                        updateSummary("pref_swipe_two_finger_down");
                        break;
                    case "pref_swipe_two_finger_up":
                        updateSummary("pref_swipe_two_finger_up");
                        break;
                }
            }
        };

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Removes the instance registered in onCreate, so no callback reaches this fragment
            // after it is destroyed.
            LauncherPreferences.getPrefs(getActivity()).unregisterOnSharedPreferenceChangeListener(sharedPrefListener);
        }

        Boolean needsRecreate = false;


        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // Accepts every change, so each new value is saved.
            return true;
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Gate for the four gated gestures. When isProUnlocked returns false, the tap is
            // consumed and KummyActivity.launchFeature is called with 2 instead of opening the
            // action picker.
            if("pref_home_button".equals(preference.getKey()) ||
                    "pref_long_tap".equals(preference.getKey()) ||
                    "pref_swipe_two_finger_down".equals(preference.getKey()) ||
                    "pref_swipe_two_finger_up".equals(preference.getKey())){
                if(!KummyActivity.isProUnlocked(getActivity())){
                    KummyActivity.launchFeature(getActivity(), 2);
                    return true;
                }
            }

            // Once past the gate, any of the seven gestures opens GestureActionActivity with the
            // row's key under "GestureKey". The summary then follows through sharedPrefListener
            // when that key changes.
            if ("pref_double_tap".equals(preference.getKey()) ||
                    "pref_home_button".equals(preference.getKey()) ||
                    "pref_long_tap".equals(preference.getKey()) ||
                    "pref_swipe_one_finger_down".equals(preference.getKey()) ||
                    "pref_swipe_one_finger_up".equals(preference.getKey()) ||
                    "pref_swipe_two_finger_down".equals(preference.getKey()) ||
                    "pref_swipe_two_finger_up".equals(preference.getKey())) {
                Intent intent = new Intent(getActivity(), GestureActionActivity.class);
                intent.putExtra("GestureKey", preference.getKey());
                startActivity(intent);
                return true;
            }
            // Any other key returns false, so the row's default click handling goes ahead.
            return false;
        }

        @Override
        public void onResume() {
            if (needsRecreate) {
                needsRecreate = false;
                getActivity().recreate();
            }
            super.onResume();
        }
    }
}
