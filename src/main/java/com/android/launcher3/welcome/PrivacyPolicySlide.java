/*
 * The final intro slide shows the privacy text with tappable links. It stops the user from moving
 * on until the agreement box is checked and shows the privacy message when they try.
 */
package com.android.launcher3.welcome;

import agency.tango.materialintroscreen.SlideFragment;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welvetia.qlauncher.R;

public class PrivacyPolicySlide extends SlideFragment  {
    private CheckBox agreeCheckBox;
    private TextView privacyPolicyText;

    @Override
    public boolean canMoveFurther() {
        // agreeCheckBox is only assigned in onCreateView, so this check depends on the view having
        // been created before the library calls it.
        return agreeCheckBox.isChecked();
    }

    @Override
    public String cantMoveFurtherErrorMessage() {
        return getString(R.string.intro_privacy_policy_des);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_custom_slide, container, false);
        agreeCheckBox = rootView.findViewById(R.id.checkBox);
        privacyPolicyText = rootView.findViewById(R.id.intro_privicy_textview);
        // LinkMovementMethod makes links in the text respond to taps; without it they would be
        // drawn but do nothing.
        privacyPolicyText.setMovementMethod(LinkMovementMethod.getInstance());
        return rootView;
    }

    @Override
    public int backgroundColor() {
        return R.color.first_slide_background;
    }

    @Override
    public int buttonsColor() {
        return R.color.first_slide_buttons;
    }
}
