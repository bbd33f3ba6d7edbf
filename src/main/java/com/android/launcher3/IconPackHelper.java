/*
 * Hands out a new IconPackManager for the given context on every call.
 */
package com.android.launcher3;

import android.content.Context;

public final class IconPackHelper {

    private IconPackHelper() { }

    public static IconPackManager getIconPackManager(Context context) {
        return new IconPackManager(context);
    }
}
