/*
 * Keeps one lazily created helper that reads the system wallpaper's colours when it is created and
 * again on each system-wallpaper change that WallpaperManager reports on the main thread. Each
 * update replaces the cached main and secondary colours and the dark-theme and dark-text hints.
 * After an update, every registered ColorListener is called with this helper so it can read the
 * new values.
 */
package com.android.launcher3.dynamicui;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the colours of the system wallpaper: its main and secondary colours and whether it asks
 * for a dark theme. Listeners hear of every change.
 */
public class DynamicThemeHelper implements WallpaperManager.OnColorsChangedListener {

    public interface ColorListener {
        void onColorsChanged(DynamicThemeHelper dynamicThemeHelper);
    }

    private static final int DEFAULT_MAIN_COLOR = Color.DKGRAY;
    private static final int DEFAULT_SECONDARY_COLOR = Color.GRAY;

    private static DynamicThemeHelper sInstance;

    private final List<ColorListener> mListeners = new ArrayList<>();
    private int mMainColor = DEFAULT_MAIN_COLOR;
    private int mSecondaryColor = DEFAULT_SECONDARY_COLOR;
    private boolean mIsDark;
    private boolean mSupportsDarkText;

    public static DynamicThemeHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DynamicThemeHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    private DynamicThemeHelper(Context context) {
        WallpaperManager wm = WallpaperManager.getInstance(context);
        // The listener is registered before the first read, so a change after the read is still
        // delivered, and callbacks arrive on the main looper.
        wm.addOnColorsChangedListener(this, new Handler(Looper.getMainLooper()));
        update(wm.getWallpaperColors(WallpaperManager.FLAG_SYSTEM));
    }

    @Override
    public void onColorsChanged(WallpaperColors colors, int which) {
        // Changes without FLAG_SYSTEM, such as lock-screen-only ones, are ignored, since only the
        // system wallpaper is tracked.
        if ((which & WallpaperManager.FLAG_SYSTEM) != 0) {
            update(colors);
            // A copy of the list is iterated, so a listener may add or remove listeners during its
            // callback without a ConcurrentModificationException.
            for (ColorListener listener : new ArrayList<>(mListeners)) {
                listener.onColorsChanged(this);
            }
        }
    }

    private void update(WallpaperColors colors) {
        // With no colours available, the helper resets to dark gray and gray with both hints off.
        if (colors == null) {
            mMainColor = DEFAULT_MAIN_COLOR;
            mSecondaryColor = DEFAULT_SECONDARY_COLOR;
            mIsDark = false;
            mSupportsDarkText = false;
            return;
        }
        mMainColor = colors.getPrimaryColor().toArgb();
        // Without a secondary colour, the main colour is reused, so getSecondaryColor still
        // returns a real colour.
        mSecondaryColor = colors.getSecondaryColor() != null
                ? colors.getSecondaryColor().toArgb() : mMainColor;
        int hints = colors.getColorHints();
        // The hints are bit flags, so a value with both bits set makes both isDark and
        // supportsDarkText true.
        mIsDark = (hints & WallpaperColors.HINT_SUPPORTS_DARK_THEME) != 0;
        mSupportsDarkText = (hints & WallpaperColors.HINT_SUPPORTS_DARK_TEXT) != 0;
    }

    public void addListener(ColorListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(ColorListener listener) {
        mListeners.remove(listener);
    }

    public int getMainColor() {
        return mMainColor;
    }

    public int getSecondaryColor() {
        return mSecondaryColor;
    }

    /** Whether the wallpaper asks for a dark theme. */
    public boolean isDark() {
        return mIsDark;
    }

    /** Whether text drawn over the wallpaper should be dark. */
    public boolean supportsDarkText() {
        return mSupportsDarkText;
    }
}
