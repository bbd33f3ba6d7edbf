package com.android.launcher3;

import android.view.View;
import android.view.Window;

/**
 * Picks light or dark status and navigation bars. Each part of the launcher (the home screen,
 * a sheet over it, ...) asks for its own flags in its own slot; a later slot wins.
 */
public class SystemUiController {

    public static final int UI_STATE_BASE_WINDOW = 0;
    public static final int UI_STATE_BOTTOM_SHEET = 2;

    public static final int FLAG_LIGHT_NAV = 1;
    public static final int FLAG_DARK_NAV = 2;
    public static final int FLAG_LIGHT_STATUS = 4;
    public static final int FLAG_DARK_STATUS = 8;

    private final Window mWindow;
    private final int[] mStates = new int[4];

    public SystemUiController(Window window) {
        mWindow = window;
    }

    public void updateUiState(int uiState, int flags) {
        mStates[uiState] = flags;
        View decor = mWindow.getDecorView();
        int visibility = decor.getSystemUiVisibility();
        for (int state : mStates) {
            if ((state & FLAG_LIGHT_NAV) != 0) visibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            else if ((state & FLAG_DARK_NAV) != 0) visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            if ((state & FLAG_LIGHT_STATUS) != 0) visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            else if ((state & FLAG_DARK_STATUS) != 0) visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(visibility);
    }
}
