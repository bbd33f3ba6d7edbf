package com.android.launcher3;

/**
 * An app placed on the home screen: a row of launcher.db whose intent starts the app.
 */
public class ShortcutItem extends LaunchIntentItem {
}
