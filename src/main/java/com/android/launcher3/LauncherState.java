/*
 * Holds one shared icon cache and model for the application context: getInstance creates it on
 * first use, and getInstanceNoCreate reads it without creating it. The model is built with this
 * state itself, after the cache is set.
 */
package com.android.launcher3;

import android.content.Context;

/**
 * The launcher's process-wide state: its icon cache and its model.
 */
public class LauncherState {

    private static LauncherState sInstance;

    private final Context mContext;
    private final IconCache mIconCache;
    private final LauncherModel mModel;

    public static synchronized LauncherState getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // A new application (a new process) starts a new state.
        if (sInstance == null || sInstance.mContext != appContext) {
            sInstance = new LauncherState(appContext);
        }
        return sInstance;
    }

    /**
     * Returns null until getInstance has run once. It takes no lock and returns whatever instance
     * was last stored.
     */
    public static LauncherState getInstanceNoCreate() {
        return sInstance;
    }

    /**
     * The cache is assigned before the model receives this, so a model that reads the cache while
     * it is being built finds it already set.
     */
    private LauncherState(Context context) {
        mContext = context;
        mIconCache = new IconCache(context);
        mModel = new LauncherModel(this);
    }

    public Context getContext() {
        return mContext;
    }

    public IconCache getIconCache() {
        return mIconCache;
    }

    public LauncherModel getModel() {
        return mModel;
    }
}
