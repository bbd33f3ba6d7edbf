/*
 * Reads one attribute of the context's theme at a time, through a one-entry TypedArray that is
 * recycled before the method returns.
 */
package com.android.launcher3.util;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Reads attributes of the context's theme.
 */
public class Themes {

    public static int getAttrColor(Context context, int attr) {
        TypedArray ta = context.obtainStyledAttributes(new int[]{attr});
        // An attribute missing from the theme gives 0, which is a transparent colour.
        int color = ta.getColor(0, 0);
        ta.recycle();
        return color;
    }

    public static boolean getAttrBoolean(Context context, int attr) {
        TypedArray ta = context.obtainStyledAttributes(new int[]{attr});
        // A missing attribute reads as false.
        boolean value = ta.getBoolean(0, false);
        ta.recycle();
        return value;
    }
}
