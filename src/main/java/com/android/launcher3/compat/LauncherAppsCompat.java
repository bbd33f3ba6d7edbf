package com.android.launcher3.compat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.os.UserHandle;

/**
 * The launchable activities of the user's apps, as the system's LauncherApps lists them.
 */
public class LauncherAppsCompat {

    private final LauncherApps mLauncherApps;

    private LauncherAppsCompat(Context context) {
        mLauncherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
    }

    public static LauncherAppsCompat getInstance(Context context) {
        return new LauncherAppsCompat(context.getApplicationContext());
    }

    /** The launchable activity the intent names, or null if the user has no such activity. */
    public LauncherActivityInfo resolveActivity(Intent intent, UserHandle user) {
        ComponentName cn = intent == null ? null : intent.getComponent();
        if (cn == null) {
            return null;
        }
        for (LauncherActivityInfo info : mLauncherApps.getActivityList(cn.getPackageName(), user)) {
            if (cn.equals(info.getComponentName())) {
                return info;
            }
        }
        return null;
    }
}
