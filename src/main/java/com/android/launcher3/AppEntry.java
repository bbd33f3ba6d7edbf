/*
 * Holds an installed app's launcher activity with the intent that starts it, built once from the
 * component in the constructor.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Intent;
import android.os.UserHandle;

/**
 * A launchable activity of an installed app.
 */
public class AppEntry extends LaunchIntentItem {

    public ComponentName componentName;

    public AppEntry(ComponentName componentName, UserHandle user) {
        this.componentName = componentName;
        this.user = user;
        this.intent = makeLaunchIntent(componentName);
    }

    /**
     * Builds a MAIN intent with the LAUNCHER category that starts the app in a new task and resets
     * that task if needed.
     */
    public static Intent makeLaunchIntent(ComponentName componentName) {
        return new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(componentName)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }
}
