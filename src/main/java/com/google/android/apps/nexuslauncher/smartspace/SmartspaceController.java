/*
 * Keeps one shared copy of today's formatted date and pushes it to listeners. initialize registers
 * for date, time and time-zone broadcasts and formats the date once. Each broadcast reformats the
 * date and notifies every listener. addListener replays the last text at once, so a listener added
 * later is not left blank.
 */
package com.google.android.apps.nexuslauncher.smartspace;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.format.DateUtils;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds what the smartspace shows under the clock (today's date) and tells its views when it
 * changes.
 */
public class SmartspaceController {

    public interface Listener {
        void onSmartspaceUpdated(CharSequence dateText);
    }

    private static SmartspaceController sInstance;

    private final Context mContext;
    private final List<Listener> mListeners = new ArrayList<>();
    private CharSequence mDateText;
    /**
     * Guards initialize, so the receiver is registered only once per instance.
     */
    private boolean mInitialized;

    private final BroadcastReceiver mDateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            update();
        }
    };

    public static SmartspaceController get(Context context) {
        Context appContext = context.getApplicationContext();
        // A call with a different application context replaces the instance. The new one starts
        // uninitialized, with no listeners.
        if (sInstance == null || sInstance.mContext != appContext) {
            sInstance = new SmartspaceController(appContext);
        }
        return sInstance;
    }

    private SmartspaceController(Context context) {
        mContext = context;
    }

    /** Starts following the date. */
    public void initialize() {
        if (mInitialized) return;
        mInitialized = true;
        IntentFilter filter = new IntentFilter(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        mContext.registerReceiver(mDateReceiver, filter);
        update();
    }

    public void addListener(Listener listener) {
        mListeners.add(listener);
        // Before the first update mDateText is null, and the new listener waits for the next
        // broadcast-driven update.
        if (mDateText != null) listener.onSmartspaceUpdated(mDateText);
    }

    public void removeListener(Listener listener) {
        mListeners.remove(listener);
    }

    private void update() {
        // Shows the weekday and the date without the year, formatted for the device's locale.
        mDateText = DateUtils.formatDateTime(mContext, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR);
        // Iterates a copy, so a listener that adds or removes itself during the callback does not
        // cause a ConcurrentModificationException.
        for (Listener listener : new ArrayList<>(mListeners)) {
            listener.onSmartspaceUpdated(mDateText);
        }
    }

    /**
     * Writes one header line and three indented state lines, each starting with the given prefix.
     */
    public void dump(String prefix, PrintWriter w) {
        w.println(prefix + "SmartspaceController");
        w.println(prefix + "  initialized: " + mInitialized);
        w.println(prefix + "  date: " + mDateText);
        w.println(prefix + "  listeners: " + mListeners.size());
    }
}
