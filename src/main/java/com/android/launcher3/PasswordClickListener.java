/*
 * Opens the passcode dialog from the change-passcode preference and holds the two-step entry state
 * that PasswordEntryListener reads and writes, resetting both entries before each dialog opens.
 */
package com.android.launcher3;

import android.preference.Preference;

class PasswordClickListener implements Preference.OnPreferenceClickListener {
    public final LockedAppsActivity.PrefsFragment fragment;
    public String firstPassword;
    public String confirmPassword;

    PasswordClickListener(LockedAppsActivity.PrefsFragment prefsFragment) {
        fragment = prefsFragment;
    }


    @Override
    public boolean onPreferenceClick(Preference preference) {
        InputPasswordDialog passwordDialog = InputPasswordDialog.newInstance();
        passwordDialog.setOnPasscodeListener(new PasswordEntryListener(this, passwordDialog));
        firstPassword = null;
        confirmPassword = null;
        passwordDialog.show(fragment.getFragmentManager(), "");
        // Returning false reports the click as not handled to the preference framework.
        return false;
    }
}
