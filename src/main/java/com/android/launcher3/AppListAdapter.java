package com.android.launcher3;

import android.content.Context;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Rows of apps, each checked while the app is locked. The locked apps are kept as flattened
 * component names in "key_locked_app_set" of the launcher preferences.
 */
public class AppListAdapter extends AppSelectAdapter {

    public static final String KEY_LOCKED_APPS = "key_locked_app_set";

    public interface OnItemClickListener {
        void onAppClicked(int position);
    }

    public AppListAdapter(Context context, List<ResolveInfo> apps, final OnItemClickListener listener) {
        super(context, apps, new OnItemToggleListener() {
            @Override
            public void onItemToggled(int position) {
                listener.onAppClicked(position);
            }
        }, KEY_LOCKED_APPS);
    }

    /** Locks the app, or unlocks it if it was locked. */
    public void toggleLockedApp(int position, String packageName, String name) {
        toggle(position, packageName, name);
    }

    public void saveLockedApps(Context context) {
        saveSelection(context);
    }

    /** Unlocks every app. */
    public void clearLockedApps(Context context) {
        resetSelection(context);
    }
}
