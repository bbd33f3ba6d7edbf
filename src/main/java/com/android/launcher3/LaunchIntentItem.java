package com.android.launcher3;

import android.content.Intent;
import android.graphics.Bitmap;

/**
 * An item that starts an activity when tapped: it holds that intent and its icon.
 */
public class LaunchIntentItem extends ItemInfo {

    public Intent intent;
    public Bitmap iconBitmap;

    @Override
    public Intent getIntent() {
        return intent;
    }

    public Intent getLaunchIntent() {
        return intent;
    }
}
