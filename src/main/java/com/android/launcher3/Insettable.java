package com.android.launcher3;

import android.graphics.Rect;

/**
 * A view that takes the window insets (status and navigation bars) into its padding.
 */
public interface Insettable {

    void setInsets(Rect insets);
}
