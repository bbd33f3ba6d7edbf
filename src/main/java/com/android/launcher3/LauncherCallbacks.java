/*
 * Lists the hooks the launcher forwards to its optional extension: activity lifecycle and window
 * events, back and touch events, the binding of items and apps, the drawer opening and closing,
 * search and settings. The launcher calls each one only when an extension was set. Some answers
 * steer its behaviour: hasSettings, shouldMoveToDefaultScreenOnHomeIntent, hasCustomContentToLeft,
 * startSearch, onPrepareOptionsMenu and getPredictedApps.
 */
package com.android.launcher3;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.android.launcher3.util.ComponentKeyMapper;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * What the launcher tells its extension (the smartspace and search) of its life and its data.
 */
public interface LauncherCallbacks {

    void onCreate(Bundle savedInstanceState);

    void onPostCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onSaveInstanceState(Bundle outState);

    void onNewIntent(Intent intent);

    void onHomeIntent();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onAttachedToWindow();

    void onDetachedFromWindow();

    void onWindowFocusChanged(boolean hasFocus);

    void onTrimMemory(int level);

    /**
     * Called only when back found no open sheet, folder or drawer.
     */
    boolean handleBackPressed();

    boolean onPrepareOptionsMenu(Menu menu);

    void dump(String prefix, FileDescriptor fd, PrintWriter w, String[] args);

    void onInteractionBegin();

    void onInteractionEnd();

    void onLauncherProviderChange();

    void onWorkspaceLockedChanged();

    void finishBindingItems(boolean upgradePath);

    void bindAllApplications(ArrayList<AppEntry> apps);

    void onAllAppsOpened();

    void onAllAppsClosed();

    /**
     * Returning false lets the launcher fall back to the system search.
     */
    boolean startSearch(String initialQuery, boolean selectInitialQuery, Bundle appSearchData);

    boolean hasSettings();

    boolean shouldMoveToDefaultScreenOnHomeIntent();

    boolean hasCustomContentToLeft();

    void populateCustomContentContainer();

    List<ComponentKeyMapper<AppEntry>> getPredictedApps();
}
