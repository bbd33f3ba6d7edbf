package com.android.launcher3;

import java.util.ArrayList;
import java.util.List;

/**
 * The installed apps the launcher shows, as the model last loaded them.
 */
public final class AppRegistry {

    public static final List<AppEntry> apps = new ArrayList<>();

    private AppRegistry() { }
}
