package com.android.launcher3.popup;

import android.view.View;

import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;

/**
 * One row of an app icon's long-press popup: its icon, its label and what a tap on it does.
 */
public abstract class PopupShortcut {

    public final int iconResId;
    public final int labelResId;

    public PopupShortcut(int iconResId, int labelResId) {
        this.iconResId = iconResId;
        this.labelResId = labelResId;
    }

    /** What a tap on the row does for this item; null leaves the row out of the popup. */
    public abstract View.OnClickListener getClickListener(Launcher launcher, ItemInfo itemInfo);
}
