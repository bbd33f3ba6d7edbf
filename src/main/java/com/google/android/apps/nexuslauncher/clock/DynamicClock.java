package com.google.android.apps.nexuslauncher.clock;

import android.content.ComponentName;

import com.android.launcher3.LauncherState;

/**
 * The clock app's icon, whose hands show the time. Its cached picture is dropped when the app is
 * edited, so that the next load draws it afresh.
 */
public class DynamicClock {

    public static final ComponentName DESK_CLOCK = new ComponentName(
            "com.google.android.deskclock", "com.android.deskclock.DeskClock");

    /** Drops the cached icons when the component is the clock app (or always when forced). */
    public static void updateForComponent(ComponentName componentName, boolean force) {
        LauncherState state = LauncherState.getInstanceNoCreate();
        if (state != null && (force || DESK_CLOCK.equals(componentName))) {
            state.getIconCache().clear();
        }
    }
}
