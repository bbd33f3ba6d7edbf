/*
 * Shows the current time as text and keeps it current while the view is visible. When the view
 * becomes visible, it registers a receiver for clock ticks and for time or timezone changes, then
 * refreshes the text at once. When the view is hidden, it unregisters that receiver. On Nougat and
 * later, each update formats the time with a skeleton stored in preferences; on older versions it
 * uses the system time format.
 */
package com.google.android.apps.nexuslauncher.graphics;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.icu.text.DateFormat;
import android.icu.text.DisplayContext;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.AttributeSet;

import com.android.launcher3.LauncherPreferences;

import java.util.Locale;

public class IcuTimeTextView extends DoubleShadowTextView {
    private DateFormat dateFormat;
    /**
     * Tracks whether timeReceiver is registered, so visibility changes never register it twice or
     * unregister it when it is not registered.
     */
    private boolean registered = false;
    /**
     * Receiver to update the time on clock ticks and on time or timezone changes.
     */
    private final BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Passes true for time or timezone changes and false for the per-minute tick.
            updateTime(!Intent.ACTION_TIME_TICK.equals(intent.getAction()));
        }
    };

    public IcuTimeTextView(Context context) {
        this(context, null);
    }

    public IcuTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    private void registerTimeReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        getContext().registerReceiver(timeReceiver, intentFilter);
    }

    private void unregisterTimeReceiver() {
        getContext().unregisterReceiver(timeReceiver);
    }

    @TargetApi(Build.VERSION_CODES.N)
    public void updateTime(boolean forceUpdate) {
        String formatDateTime;
        if (LauncherPreferences.ATLEAST_NOUGAT) {
            // The format is rebuilt on every call, so a new pref_TimeFormats skeleton shows on the
            // next update; without a saved value it falls back to "HH:mm".
            dateFormat = DateFormat.getInstanceForSkeleton(LauncherPreferences.getPrefs(getContext()).getString("pref_TimeFormats", "HH:mm"), Locale.getDefault());
            dateFormat.setContext(DisplayContext.CAPITALIZATION_FOR_STANDALONE);
            formatDateTime = dateFormat.format(System.currentTimeMillis());
        } else {
            formatDateTime = DateUtils.formatDateTime(getContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME);
        }
        setText(formatDateTime);
        setContentDescription(formatDateTime);
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        if (LauncherPreferences.ATLEAST_NOUGAT) {
            // View.onVisibilityAggregated exists only from API 24, so the super call is skipped on
            // older versions.
            super.onVisibilityAggregated(isVisible);
        }
        if (!registered && isVisible) {
            registered = true;
            registerTimeReceiver();
            // Refreshes at once, since the time may have changed while the receiver was off.
            updateTime(true);
        } else if (registered && !isVisible) {
            unregisterTimeReceiver();
            registered = false;
        }
    }
}
