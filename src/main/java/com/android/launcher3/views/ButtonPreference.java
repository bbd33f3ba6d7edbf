/*
 * A settings row that can hide or show its widget frame. setButtonVisible records the wanted state
 * and asks for a rebind, and onBindView applies that state to the bound row. The flag starts
 * false, so the widget stays hidden until setButtonVisible(true) is called.
 */
package com.android.launcher3.views;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;

/**
 * A preference whose widget (the button given as its widget layout) can be shown or hidden.
 */
public class ButtonPreference extends Preference {

    private boolean buttonVisible;

    public ButtonPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setButtonVisible(boolean visible) {
        // Only a real change calls notifyChanged, so calling again with the same value does not
        // rebind the row.
        if (visible != buttonVisible) {
            buttonVisible = visible;
            notifyChanged();
        }
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        View widgetFrame = view.findViewById(android.R.id.widget_frame);
        // A layout without a widget frame is left as it is.
        if (widgetFrame != null) {
            widgetFrame.setVisibility(buttonVisible ? View.VISIBLE : View.GONE);
        }
    }
}
