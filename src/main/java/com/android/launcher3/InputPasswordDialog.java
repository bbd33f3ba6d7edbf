/*
 * Shows a keypad dialog whose listener hears each change of the typed code. The caller switches
 * the title between the enter, confirm and wrong prompts, and each switch also clears the keypad.
 */
package com.android.launcher3;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvetia.qlauncher.R;

import in.arjsna.passcodeview.PassCodeView;

/**
 * Asks for a 4-digit passcode on a keypad; the listener hears the code as it is typed.
 */
public class InputPasswordDialog extends DialogFragment {

    private PassCodeView.TextChangeListener listener;
    private PassCodeView passCodeView;
    private TextView title;

    public static InputPasswordDialog newInstance() {
        return new InputPasswordDialog();
    }

    /**
     * May be called before or after the view exists: the listener is kept in the field and handed
     * to the keypad in onCreateView, or handed over at once when the keypad is already there.
     */
    public void setOnPasscodeListener(PassCodeView.TextChangeListener listener) {
        this.listener = listener;
        if (passCodeView != null) passCodeView.setOnTextChangeListener(listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_input_password, container, false);
        title = view.findViewById(R.id.password_title);
        passCodeView = view.findViewById(R.id.pass_code_view);
        passCodeView.setOnTextChangeListener(listener);
        return view;
    }

    /** The first code was taken: asks for it once more. */
    public void askToConfirm() {
        // Needs onCreateView to have run, since the title and keypad are found there; the same
        // holds for resetInput and showWrongPassword.
        title.setText(R.string.password_confirm);
        passCodeView.reset();
    }

    public void resetInput() {
        title.setText(R.string.password_enter);
        passCodeView.reset();
    }

    public void showWrongPassword() {
        title.setText(R.string.password_wrong);
        passCodeView.reset();
    }
}
