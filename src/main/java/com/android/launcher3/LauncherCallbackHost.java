package com.android.launcher3;

/**
 * The launcher as its callbacks see it.
 */
public interface LauncherCallbackHost {

    void setLauncherCallbacks(LauncherCallbacks callbacks);

    /** Forgets the text typed on the home screen (typing starts a search). */
    void clearTypedText();
}
