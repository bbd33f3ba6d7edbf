package com.android.launcher3.flags;

/**
 * Default configuration for feature flags.
 */
public final class DefaultFlags extends BaseFlags {

    /** When set, folder previews place their items at once instead of animating them. */
    public static final boolean DISABLE_PREVIEW_ANIMATION = false;
}
