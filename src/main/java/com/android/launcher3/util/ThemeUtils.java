package com.android.launcher3.util;

import android.content.Context;

/**
 * Colours of the context's theme.
 */
public class ThemeUtils {

    public static int getAccentColor(Context context) {
        return Themes.getAttrColor(context, android.R.attr.colorAccent);
    }
}
