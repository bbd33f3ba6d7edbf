package com.android.launcher3.graphics;

import android.content.Context;

import com.android.launcher3.LauncherState;

/**
 * Makes the launcher draw its icons afresh.
 */
public class GraphicsHelper {

    /** Drops the icons held in memory: the next load draws them with the current settings. */
    public static void refresh(Context context) {
        LauncherState.getInstance(context).getIconCache().clear();
    }
}
