package com.android.launcher3;

import android.content.Context;
import android.content.res.Configuration;

import com.welvetia.qlauncher.R;

/**
 * The sizes the launcher lays out with.
 */
public class DeviceProfile {

    public final int iconSizePx;
    private final boolean isLandscape;
    private final boolean isTablet;

    public DeviceProfile(Context context) {
        iconSizePx = context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        Configuration config = context.getResources().getConfiguration();
        isLandscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
        isTablet = config.smallestScreenWidthDp >= 600;
    }

    /** A phone held sideways puts the search bar and dock on the side. */
    public boolean isVerticalBarLayout() {
        return isLandscape && !isTablet;
    }
}
