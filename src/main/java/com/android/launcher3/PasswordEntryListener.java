/*
 * Runs the two-step passcode change started from the preference screen, keeping its state on the
 * click listener. The first complete four-digit entry is stored there and the dialog asks for
 * confirmation; a matching second entry overwrites the stored passcode and closes the dialog. A
 * mismatch clears both entries, shows a toast and leaves the dialog open for a new first entry.
 */
package com.android.launcher3;

import android.widget.Toast;

import com.welvetia.qlauncher.R;

import in.arjsna.passcodeview.PassCodeView;

class PasswordEntryListener implements PassCodeView.TextChangeListener {
    private final InputPasswordDialog dialog;
    private final PasswordClickListener clickListener;

    PasswordEntryListener(PasswordClickListener listener, InputPasswordDialog passwordDialog) {
        clickListener = listener;
        dialog = passwordDialog;
    }

    @Override
    public void onTextChanged(String password) {
        // Shorter input is ignored, so nothing happens until the fourth digit is entered.
        if (password.length() == 4) {
            if (clickListener.firstPassword == null) {
                clickListener.firstPassword = password;
                dialog.askToConfirm();
            } else {
                clickListener.confirmPassword = password;
                if (clickListener.confirmPassword.equals(clickListener.firstPassword)) {
                    LauncherPreferences.putString(
                        clickListener.fragment.getActivity(),
                            "pref_locked_app_set_password",
                            clickListener.confirmPassword);
                    // Cleared so the next dialog starts from the first step; unlike the activity's
                    // own setup, no view swap follows here.
                    clickListener.firstPassword = null;
                    clickListener.confirmPassword = null;
                    dialog.resetInput();
                    dialog.dismiss();
                } else {
                    // Both are dropped on a mismatch, so the user must enter the first passcode
                    // again, not just the confirmation.
                    clickListener.firstPassword = null;
                    clickListener.confirmPassword = null;
                    Toast.makeText(
                        clickListener.fragment.getActivity(),
                        clickListener.fragment.getResources()
                            .getText(
                                R.string.settings_kids_mode_enter_password_different),
                       Toast.LENGTH_LONG).show();
                    dialog.resetInput();
                }
            }
        }
    }
}
