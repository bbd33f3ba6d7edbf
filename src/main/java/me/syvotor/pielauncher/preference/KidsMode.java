/*
 * Manages a kids mode, in which the launcher is restarted with a restricted set of apps chosen on
 * this screen. When a four-digit passcode is set, kids mode can only be left by entering it.
 * Entering stores "pref_kids_mode_entering" as true and restarts the launcher; leaving stores it
 * as false after the passcode check. The hosted fragment opens the app picker, runs a two-step
 * passcode setup whose state lives in two fields, and refreshes its row summaries on each resume.
 * Entering and choosing apps are both gated by KummyActivity.isProUnlocked.
 */
package me.syvotor.pielauncher.preference;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import com.android.launcher3.InputPasswordDialog;
import com.android.launcher3.MultiSelectRecyclerViewActivity2;
import com.android.launcher3.SettingsActivity;
import com.android.launcher3.LauncherPreferences;
import com.welvetia.qlauncher.R;

import in.arjsna.passcodeview.PassCodeView;

import java.util.HashSet;
import java.util.Set;

import me.syvotor.pielauncher.KummyActivity;
import me.syvotor.pielauncher.PieLauncherActivity;

public class KidsMode extends SettingsActivity implements PreferenceFragment.OnPreferenceStartFragmentCallback {
    /**
     * The flag is stored before PieLauncherActivity is started and the launcher restarted, so the
     * launcher comes back in kids mode.
     */
    public static void enterKidsMode(final Context context) {
        LauncherPreferences.putBoolean(context, "pref_kids_mode_entering", true);
        Intent intent = new Intent(context, PieLauncherActivity.class);
        context.startActivity(intent);
        LauncherPreferences.restartLauncher(context);
    }


    public static void confirmEnterKidsMode(final Context context) {
        // When isProUnlocked returns false nothing changes: KummyActivity.launchFeature is called
        // with 4 and no dialog is shown. The app picker row below uses the same number.
        if (!KummyActivity.isProUnlocked(context)) {
            KummyActivity.launchFeature(context, 4);
            return;
        }
        // Kids mode is entered only from the dialog's OK button; cancel leaves everything as it
        // was.
        new AlertDialog.Builder(context)
                .setTitle(R.string.settings_kids_mode_entering)
                .setMessage(R.string.settings_kids_mode_entering_msg)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        enterKidsMode(context);
                    }
                }).create().show();
    }

    /**
     * Leaving kids mode asks for its passcode (none set: it is left at once). The right code turns
     * kids mode off and restarts the launcher, which then shows every app again.
     */
    public static void confirmLeaveKidsMode(final Activity activity) {
        // The null default tells "never set" apart from a stored code.
        final String password = LauncherPreferences.getPrefs(activity).getString("pref_kids_mode_set_password", null);
        if (password == null) {
            leaveKidsMode(activity);
            return;
        }
        final InputPasswordDialog dialog = InputPasswordDialog.newInstance();
        dialog.setOnPasscodeListener(new PassCodeView.TextChangeListener() {
            @Override
            public void onTextChanged(String currentCode) {
                // The listener sees every keystroke and ignores the entry until it has four
                // characters. A wrong code keeps the dialog open through showWrongPassword.
                if (currentCode.length() != 4) return;
                if (currentCode.equals(password)) {
                    dialog.dismiss();
                    leaveKidsMode(activity);
                } else {
                    dialog.showWrongPassword();
                }
            }
        });
        dialog.show(activity.getFragmentManager(), "");
    }

    /**
     * Unlike enterKidsMode, this starts no activity before the restart.
     */
    private static void leaveKidsMode(Context context) {
        LauncherPreferences.putBoolean(context, "pref_kids_mode_entering", false);
        LauncherPreferences.restartLauncher(context);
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
        MenuInflater menuInflater = getMenuInflater();
        // Supplies the enter item handled below as R.id.settings_entering_kids_mode. It goes
        // through the same pro check and confirmation as the screen's button.
        menuInflater.inflate(R.menu.menu_entering_kids_mode, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.settings_entering_kids_mode:
                confirmEnterKidsMode(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragment caller, Preference pref) {
        // Instantiate the new Fragment
        Bundle args = pref.getExtras();
        // A DialogFragment is shown as a dialog tagged with the row's key. Any other fragment
        // replaces the screen and is pushed on the back stack, so Back returns here.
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
        return true;
    }

    public static class HomescreenSettingsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
        private ActionBar actionBar;
        /**
         * Set to the activity in onCreate and used by refreshSummaries for the preference lookup.
         */
        private Context context;

        private void refreshSummaries() {
            Preference appPref = findPreference("pref_kids_mode_apps");
            // With three apps stored, the summary becomes "3" followed by the hide_app_selected
            // text; with none, it shows the default summary. The passcode row's "not set" text is
            // applied only while at least one app is chosen and no code is stored.
            Set<String> kidsModeApps = LauncherPreferences.getPrefs(context).getStringSet("pref_kids_mode_app_set", new HashSet<>());
            if (kidsModeApps.isEmpty()) {
                appPref.setSummary(R.string.settings_kids_mode_apps_sum);
            } else {
                appPref.setSummary(String.valueOf(kidsModeApps.size()) + getString(R.string.hide_app_selected));
                String pwd = LauncherPreferences.getPrefs(getActivity()).getString("pref_kids_mode_set_password", null);
                if(pwd==null){
                    findPreference("pref_kids_mode_set_password").setSummary(getResources().getString(R.string.not_set));
                }
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Load the preferences from an XML resource
            getPreferenceManager().setSharedPreferencesName("com.android.launcher3.prefs");
            // The store must be named before addPreferencesFromResource, because the rows bind to
            // it as they are inflated.
            addPreferencesFromResource(R.xml.preferences_kids_mode);
            context = getActivity();
            actionBar = getActivity().getActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            findPreference("pref_kids_mode_apps").setOnPreferenceClickListener(this);
            findPreference("pref_kids_mode_set_password").setOnPreferenceClickListener(this);
            // The enter button row is cast to CustomButtonPreference, and its click comes back
            // through onPreferenceClick like the other two rows.
            CustomButtonPreference enterKidsModeBtn = (CustomButtonPreference) findPreference("pref_button_enter_kids_mode");
            enterKidsModeBtn.setOnPreferenceClickListener(this);
            // Only the layout changes here; onPreferenceClick does the gating.
            if (!KummyActivity.isProUnlocked(getActivity())) {
                findPreference("pref_kids_mode_apps").setLayoutResource(R.layout.preference_material_settings_without_icon_pro);
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            return false;
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            // The pick made in MultiSelectRecyclerViewActivity2 shows up in the summary once
            // onResume calls refreshSummaries on return.
            if ("pref_kids_mode_apps".equals(preference.getKey())) {
                if(!KummyActivity.isProUnlocked(getActivity())){
                    KummyActivity.launchFeature(getActivity(), 4);
                    return true;
                }
                Intent intent = new Intent(getActivity(), MultiSelectRecyclerViewActivity2.class);
                startActivity(intent);
                return true;
            }

            if ("pref_kids_mode_set_password".equals(preference.getKey())) {
                // The code is entered twice; it is saved only when both entries match
                final InputPasswordDialog dialog = InputPasswordDialog.newInstance();
                dialog.setOnPasscodeListener(new PassCodeView.TextChangeListener() {
                    @Override
                    public void onTextChanged(String currentCode) {
                        // Shorter entries are ignored. The first four-character entry is held in
                        // firstPassword and the dialog asks for it again; the second entry is
                        // compared with it.
                        if (currentCode.length() == 4) {
                            if (firstPassword == null) {
                                firstPassword = currentCode;
                                dialog.askToConfirm();
                            } else {
                                confirmPassword = currentCode;
                                // On a match, the code is saved, both fields are cleared and the
                                // row's "not set" summary is removed before the dialog closes.
                                if(currentCode.equals(firstPassword)) {
                                    LauncherPreferences.putString(getActivity(), "pref_kids_mode_set_password", confirmPassword);
                                    firstPassword = null;
                                    confirmPassword = null;
                                    findPreference("pref_kids_mode_set_password").setSummary(null);
                                    dialog.resetInput();
                                    dialog.dismiss();
                                }else {
                                    // On a mismatch, both fields are cleared and the dialog stays
                                    // open, so the next entry starts over as a first entry. For
                                    // example, 1234 then 1243 shows the toast, and a following
                                    // 1234 is held as a new first entry.
                                    firstPassword = null;
                                    confirmPassword = null;
                                    Toast.makeText(getActivity(), getResources().getText(R.string.settings_kids_mode_enter_password_different), Toast.LENGTH_LONG).show();
                                    dialog.resetInput();
                                }
                            }
                        }
                    }


                });
                // Clears any first entry left by a dialog that was closed halfway, so each opening
                // starts at the first step.
                firstPassword = null;
                confirmPassword = null;
                dialog.show(getFragmentManager(), "");

                return true;
            }

            // The button goes through the same pro check and confirmation dialog as the menu item.
            if ("pref_button_enter_kids_mode".equals(preference.getKey())) {
                confirmEnterKidsMode(getActivity());
            }
            // Every click, including one on a key not matched above, is reported as handled.
            return true;
        }

        /**
         * Shared between onPreferenceClick and its dialog listener across keystrokes;
         * confirmPassword is only ever assigned and cleared.
         */
        String firstPassword = null;
        String confirmPassword = null;

        @Override
        public void onResume() {
            super.onResume();
            // Runs on every return to this screen, so the summaries follow changes made in the app
            // picker or the passcode dialog.
            refreshSummaries();
        }
    }
}
