/*
 * Decides once, at inflation, from two stored preferences whether the whole view or only its date
 * line is shown. While resumed it gets date text from the shared SmartspaceController. onResume
 * and onPause add and remove this view as a listener, so they need to be called in pairs.
 */
package com.google.android.apps.nexuslauncher.smartspace;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.launcher3.LauncherPreferences;
import com.welvetia.qlauncher.R;

/**
 * The smartspace of the home screen: the clock and, in style 1, the date under it. Style 0 or
 * pref_disable_smartspace hides it.
 */
public class SmartspaceView extends LinearLayout implements SmartspaceController.Listener {

    private TextView mDate;

    public SmartspaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mDate = findViewById(R.id.smartspace_date);
        SharedPreferences prefs = LauncherPreferences.getPrefs(getContext());
        // The style is stored as a string. A value that is not a number makes Integer.valueOf
        // throw NumberFormatException.
        int style = Integer.valueOf(prefs.getString("pref_smartspace_style", "1"));
        if (prefs.getBoolean("pref_disable_smartspace", false) || style == 0) {
            setVisibility(View.GONE);
        } else if (style != 1) {
            mDate.setVisibility(View.GONE);
        }
    }

    public void onResume() {
        // If the controller already has text, addListener calls onSmartspaceUpdated straight away.
        SmartspaceController.get(getContext()).addListener(this);
    }

    public void onPause() {
        SmartspaceController.get(getContext()).removeListener(this);
    }

    @Override
    public void onSmartspaceUpdated(CharSequence dateText) {
        mDate.setText(dateText);
    }
}
