package com.android.launcher3;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Makes the icons of the edit sheet.
 */
public class IconFactory {

    /** The icon the item shows now: its custom icon, else the app's own. */
    public Bitmap createIconBitmap(Context context, IconCache iconCache, LauncherActivityInfo info, ItemInfo item) {
        if (item instanceof LaunchIntentItem && ((LaunchIntentItem) item).iconBitmap != null) {
            return ((LaunchIntentItem) item).iconBitmap;
        }
        return iconCache.drawIcon(createDefaultIcon(context, iconCache, info, item));
    }

    /** The app's own icon. */
    public Drawable createDefaultIcon(Context context, IconCache iconCache, LauncherActivityInfo info, ItemInfo item) {
        return info.getIcon(context.getResources().getDisplayMetrics().densityDpi);
    }
}
