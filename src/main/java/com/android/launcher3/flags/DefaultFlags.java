package com.android.launcher3.flags;

/**
 * Default configuration for feature flags.
 */
public final class DefaultFlags extends BaseFlags {

}
