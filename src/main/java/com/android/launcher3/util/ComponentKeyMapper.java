/*
 * Holds an app's ComponentName, set once in the constructor and returned unchanged by
 * getComponentKey.
 */
package com.android.launcher3.util;

import android.content.ComponentName;

/**
 * Names an app by its component.
 */
public class ComponentKeyMapper<T> {

    private final ComponentName mComponentKey;

    public ComponentKeyMapper(ComponentName componentKey) {
        mComponentKey = componentKey;
    }

    public ComponentName getComponentKey() {
        return mComponentKey;
    }
}
