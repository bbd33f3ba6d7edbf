/*
 * Runs the home screen activity. onCreate themes the window, inflates the layout, hooks up the
 * drawer and the settings long-press, registers itself with the shared LauncherModel and forces a
 * load; the model then calls bindItems and bindAllApplications to build the icons and the drawer.
 * A tap on an icon passes the locked-app check before startActivitySafely launches it and tells
 * the app predictor. Lifecycle, window, input and search events are forwarded to an optional
 * LauncherCallbacks extension, checked for null at each use. onResume restarts the activity when
 * the saved theme settings differ, and applies feed, icon and dot changes made elsewhere.
 */
package com.android.launcher3;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.android.launcher3.allapps.AllAppsContainerView;
import com.android.launcher3.dynamicui.DynamicThemeHelper;
import com.android.launcher3.folder.Folder;
import com.android.launcher3.folder.FolderIcon;
import com.android.launcher3.popup.ShortcutsPopup;
import com.android.launcher3.welcome.IntroActivity;
import com.welvetia.qlauncher.R;

import me.syvotor.pielauncher.CustomAppPredictor;
import me.syvotor.pielauncher.FingerprintBottomSheet;
import me.syvotor.pielauncher.IconPickerDialog;
import me.syvotor.pielauncher.preference.KidsMode;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The home screen: the smartspace with its clock, the search bar and the app icons.
 */
public class Launcher extends Activity implements LauncherCallbackHost, LauncherModel.Callbacks,
        View.OnClickListener {

    private static final String TAG = "Launcher";

    /**
     * Optional extension, set through setLauncherCallbacks; every use checks it for null, so the
     * launcher runs without one.
     */
    private LauncherCallbacks mLauncherCallbacks;
    private LauncherModel mModel;
    private DeviceProfile mDeviceProfile;
    private SystemUiController mSystemUiController;
    private CustomAppPredictor mAppPredictor;
    private DragLayer mDragLayer;
    private Workspace mWorkspace;
    private ScrollView mWorkspaceScroll;
    private AllAppsContainerView mAppsView;
    /**
     * Non-null exactly while the feed preference is on, as onResume keeps it; it is destroyed and
     * cleared when that preference is turned off.
     */
    private FeedOverlay mFeedOverlay;
    /** The style settings this launcher was themed with: a change restyles it on its return. */
    private String mThemeSettings;

    /**
     * Unwraps ContextWrapper layers through getBaseContext until it reaches the Launcher, so a
     * view's wrapped or themed context still yields the activity.
     */
    public static Launcher getLauncher(Context context) {
        while (!(context instanceof Launcher)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Launcher) context;
    }

    @Override
    public void setLauncherCallbacks(LauncherCallbacks callbacks) {
        mLauncherCallbacks = callbacks;
    }

    @Override
    public void clearTypedText() {
        // A new default key mode starts a new, empty buffer of typed text.
        setDefaultKeyMode(DEFAULT_KEYS_SEARCH_LOCAL);
    }

    /** Sets the launcher style; subclasses pick it from the settings. */
    public void applyTheme(boolean useLightText, boolean useDarkTheme) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is chosen and applied before super.onCreate and setContentView so the inflated
        // views pick it up; the settings string is saved for onResume to compare against.
        DynamicThemeHelper themeHelper = DynamicThemeHelper.getInstance(this);
        boolean useLightText = !themeHelper.supportsDarkText();
        applyTheme(useLightText, themeHelper.isDark());
        mThemeSettings = getThemeSettings();
        super.onCreate(savedInstanceState);
        // The intro is started on top, but creation carries on, so the home screen is built
        // beneath it.
        if (!LauncherPreferences.isIntroCompleted(this)) {
            startActivity(new Intent(this, IntroActivity.class));
        }

        // The model comes from the shared LauncherState and outlives this activity; only the
        // callback reference passed to initialize ties the two together.
        mModel = LauncherState.getInstance(this).getModel();
        mDeviceProfile = new DeviceProfile(this);
        mSystemUiController = new SystemUiController(getWindow());
        mSystemUiController.updateUiState(SystemUiController.UI_STATE_BASE_WINDOW, useLightText
                ? SystemUiController.FLAG_DARK_NAV | SystemUiController.FLAG_DARK_STATUS
                : SystemUiController.FLAG_LIGHT_NAV | SystemUiController.FLAG_LIGHT_STATUS);

        setContentView(R.layout.launcher);
        mDragLayer = findViewById(R.id.drag_layer);
        mWorkspace = findViewById(R.id.workspace);
        mWorkspaceScroll = findViewById(R.id.workspace_scroll);
        // A long press on the workspace opens the settings hub, or the prompt to leave kids mode
        // when editing is off.
        mWorkspace.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                openSettings();
                return true;
            }
        });
        setDefaultKeyMode(DEFAULT_KEYS_SEARCH_LOCAL);
        setupAllApps();

        // Runs once the layout and drawer are in place; the custom content is filled only when the
        // extension says it has some.
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onCreate(savedInstanceState);
            if (mLauncherCallbacks.hasCustomContentToLeft()) {
                mLauncherCallbacks.populateCustomContentContainer();
            }
        }

        // initialize must come before forceReload: the load binds through the registered callback
        // and binds nothing while it is null.
        mModel.initialize(this);
        mModel.forceReload();
    }

    public DragLayer getDragLayer() {
        return mDragLayer;
    }

    public Workspace getWorkspace() {
        return mWorkspace;
    }

    public DeviceProfile getDeviceProfile() {
        return mDeviceProfile;
    }

    public SystemUiController getSystemUiController() {
        return mSystemUiController;
    }

    /**
     * Created on first use; startActivitySafely calls this after each successful launch.
     */
    public CustomAppPredictor getAppPredictor() {
        if (mAppPredictor == null) {
            mAppPredictor = new CustomAppPredictor();
        }
        return mAppPredictor;
    }

    public LauncherModel getModel() {
        return mModel;
    }

    /**
     * Rebuilds the workspace from scratch on every bind. A folder row gets a FolderIcon that is
     * given the whole item list; any other row becomes an icon only when it sits on the desktop
     * and carries a launch intent, so items inside folders or stored with NO_ID are skipped here.
     */
    @Override
    public void bindItems(List<ItemInfo> items) {
        mWorkspace.removeAllViews();
        for (ItemInfo item : items) {
            if (item.itemType == ItemInfo.ITEM_TYPE_FOLDER) {
                mWorkspace.addInCell(FolderIcon.fromItems(this, item, items), item);
                continue;
            }
            if (item.container != ItemInfo.CONTAINER_DESKTOP || !(item instanceof LaunchIntentItem)) {
                continue;
            }
            BubbleTextView icon = new BubbleTextView(this);
            icon.applyFromItem((LaunchIntentItem) item);
            icon.setOnClickListener(this);
            icon.setOnLongClickListener(v -> ShortcutsPopup.show(this, v));
            mWorkspace.addInCell(icon, item);
        }
        // The scroll returns to the top only while the flag is set; this method sets it back to
        // true after every bind, so a later bind resets the scroll unless the flag is cleared in
        // between.
        if (mWorkspace.needResetCurrentPage) {
            mWorkspaceScroll.scrollTo(0, 0);
        }
        mWorkspace.needResetCurrentPage = true;
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.finishBindingItems(false);
            mLauncherCallbacks.onWorkspaceLockedChanged();
        }
    }

    @Override
    public void bindAllApplications(ArrayList<AppEntry> apps) {
        mAppsView.setApps(apps);
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.bindAllApplications(apps);
            mLauncherCallbacks.onLauncherProviderChange();
        }
    }

    /**
     * Each workspace child redraws its dot, and so do a folder's apps. The drawer's adapter is
     * told that all its data changed, so its icons rebind with the current dots.
     */
    @Override
    public void bindNotificationDots() {
        for (int i = 0; i < mWorkspace.getChildCount(); i++) {
            View child = mWorkspace.getChildAt(i);
            ((BubbleTextView) child).updateDot();
            if (child instanceof FolderIcon) {
                for (BubbleTextView app : ((FolderIcon) child).getFolder().getItems()) app.updateDot();
            }
        }
        mAppsView.getRecyclerView().getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Only views whose tag is a LaunchIntentItem launch anything; a locked app goes to the
        // fingerprint sheet instead.
        if (tag instanceof LaunchIntentItem) {
            LaunchIntentItem item = (LaunchIntentItem) tag;
            if (!openLockedAppGate(item)) startActivitySafely(v, item.getLaunchIntent(), item);
        }
    }

    /** A tap on an app in the locked apps opens the fingerprint sheet instead of the app. */
    boolean openLockedAppGate(ItemInfo item) {
        // The locked set holds flattened component names (package/class), so an item with no
        // target component is never treated as locked.
        ComponentName cn = item.getTargetComponent();
        if (cn == null || !LauncherPreferences.getPrefs(this).getStringSet("key_locked_app_set",
                Collections.<String>emptySet()).contains(cn.flattenToString())) {
            return false;
        }
        // Open floating views are closed first, so the sheet does not stack on top of another one.
        AbstractFloatingView.closeAllOpenViews(this);
        ((FingerprintBottomSheet) getLayoutInflater().inflate(R.layout.fingerprint_bottom_sheet, mDragLayer, false))
                .bindItem(item);
        return true;
    }

    /** The edit sheet's icon: a choice among the icons the installed icon packs give the app. */
    public void openIconPicker(ImageView view, ItemInfo item, ComponentName componentName) {
        IconPickerDialog.show(this, view, item, componentName);
    }

    /** The edit sheet's "more icons": icon packs in the app store. */
    public void onClickMoreIconsButton(View v) {
        // No item is passed, so the app predictor is not told of this launch.
        startActivitySafely(v, new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=icon%20pack&c=apps")), null);
    }

    /**
     * Returns false for a null intent or a failed start. FLAG_ACTIVITY_NEW_TASK is added to the
     * caller's own intent object. The predictor learns of the launch only after startActivity
     * returns without throwing. A missing activity or a refused permission shows a toast and is
     * logged, instead of ending the launcher.
     */
    public boolean startActivitySafely(View v, Intent intent, ItemInfo item) {
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
            if (item != null && item.getTargetComponent() != null) {
                getAppPredictor().onAppLaunched(item.getTargetComponent());
            }
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, R.string.launch_failed, Toast.LENGTH_SHORT).show();
            Log.e(TAG, "Unable to launch " + item + " intent=" + intent, e);
            return false;
        }
    }

    /** Opens the settings hub (a long-press on an empty part of the home screen). */
    public void openSettings() {
        // Editing off means kids mode: the user is asked to confirm leaving it instead of reaching
        // the settings.
        if (!LauncherPreferences.isEditEnabled(this)) {
            KidsMode.confirmLeaveKidsMode(this);
            return;
        }
        // With no extension the settings open; an extension can keep them closed by returning
        // false from hasSettings.
        if (mLauncherCallbacks == null || mLauncherCallbacks.hasSettings()) {
            startActivitySafely(null, new Intent(this, me.syvotor.pielauncher.SettingsActivity.class), null);
        }
    }

    /** Searches the apps without an outside app: the app drawer opens at its search bar. */
    public void openAppsSearch() {
        // The drawer is shown first, so the search starts inside a visible drawer.
        showAppsView();
        mAppsView.startSearch();
    }

    /** The app drawer lies hidden over the home screen; the home screen's Apps button shows it. */
    private void setupAllApps() {
        // Inflated against mDragLayer for its layout parameters, then added to it as a child;
        // showAppsView and closeOpenViews switch its visibility.
        mAppsView = (AllAppsContainerView) getLayoutInflater().inflate(R.layout.all_apps, mDragLayer, false);
        mDragLayer.addView(mAppsView);
        findViewById(R.id.all_apps_handle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAppsView();
            }
        });
    }

    public void showAppsView() {
        // Returns early when the drawer is already shown, so the predicted apps are not set again
        // and onAllAppsOpened fires once per opening.
        if (mAppsView.getVisibility() == View.VISIBLE) return;
        if (mLauncherCallbacks != null) mAppsView.setPredictedApps(mLauncherCallbacks.getPredictedApps());
        mAppsView.setVisibility(View.VISIBLE);
        if (mLauncherCallbacks != null) mLauncherCallbacks.onAllAppsOpened();
    }

    /** Closes an open folder, else the app drawer; false when neither was open. */
    private boolean closeOpenViews() {
        // Only the drag layer's topmost child is checked for a Folder. When it is one, only the
        // folder closes, and an open drawer stays for the next back press.
        View top = mDragLayer.getChildAt(mDragLayer.getChildCount() - 1);
        if (top instanceof Folder) {
            ((Folder) top).close();
            return true;
        }
        if (mAppsView.getVisibility() != View.VISIBLE) return false;
        // The drawer is reset before it is hidden, and the extension hears onAllAppsClosed only
        // when a drawer was actually closed.
        mAppsView.reset();
        mAppsView.setVisibility(View.GONE);
        if (mLauncherCallbacks != null) mLauncherCallbacks.onAllAppsClosed();
        return true;
    }

    @Override
    public void startSearch(String initialQuery, boolean selectInitialQuery, Bundle appSearchData,
                            boolean globalSearch) {
        // The extension gets the first chance at a search; only when it is absent or returns false
        // does the system search run, with globalSearch passed on to it.
        if (mLauncherCallbacks == null
                || !mLauncherCallbacks.startSearch(initialQuery, selectInitialQuery, appSearchData)) {
            super.startSearch(initialQuery, selectInitialQuery, appSearchData, globalSearch);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (mLauncherCallbacks != null) mLauncherCallbacks.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mLauncherCallbacks != null) mLauncherCallbacks.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A changed theme string recreates the activity and skips the rest, since the new instance
        // runs onCreate and onResume again.
        if (!getThemeSettings().equals(mThemeSettings)) {
            recreate();
            return;
        }
        SharedPreferences prefs = LauncherPreferences.getPrefs(this);
        // Rotation follows the sensor when pref_allowRotation is on, with its default taken from
        // LauncherPreferences; otherwise the sensor is ignored.
        setRequestedOrientation(prefs.getBoolean("pref_allowRotation", LauncherPreferences.getAllowRotationDefault(this))
                ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        // The feed page and the icon options take effect when the launcher comes back from the settings.
        if (prefs.getBoolean(FeedOverlay.PREF_SHOW_FEED, false) != (mFeedOverlay != null)) {
            // Runs only when the preference and the overlay's presence disagree: with the
            // preference on and no overlay, one is created; with it off and an overlay present,
            // the overlay is destroyed.
            if (mFeedOverlay == null) {
                mFeedOverlay = new FeedOverlay(this);
            } else {
                mFeedOverlay.destroy();
                mFeedOverlay = null;
            }
        }
        // New icon options reload the whole model, which binds the items and the drawer again.
        if (LauncherState.getInstance(this).getIconCache().hasNewIconOptions()) mModel.forceReload();
        // Notification dots switched in the system's settings show on return.
        bindNotificationDots();
        // The overlay's onResume runs after any creation above, so a newly made overlay receives
        // it too.
        if (mFeedOverlay != null) mFeedOverlay.onResume();
        if (mLauncherCallbacks != null) mLauncherCallbacks.onResume();
    }

    /**
     * Concatenates the theme, the auto-theme flag and the drawer search bar style with no
     * separator; the defaults give "1false5". onResume compares whole strings, so a change in any
     * one of the three restyles the launcher.
     */
    private String getThemeSettings() {
        SharedPreferences prefs = LauncherPreferences.getPrefs(this);
        return prefs.getString("pref_theme", "1") + prefs.getBoolean("pref_autotheme_enabled", false)
                + prefs.getString("pref_search_bar_style_in_drawer", "5");
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mFeedOverlay != null) mFeedOverlay.onPause();
        if (mLauncherCallbacks != null) mLauncherCallbacks.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mLauncherCallbacks != null) mLauncherCallbacks.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the model's callback, so later loads or notification changes bind nothing to this
        // destroyed activity.
        mModel.initialize(null);
        if (mFeedOverlay != null) mFeedOverlay.destroy();
        if (mLauncherCallbacks != null) mLauncherCallbacks.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mLauncherCallbacks != null) mLauncherCallbacks.onSaveInstanceState(outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A home intent arriving while the launcher already runs; the workspace scrolls smoothly
        // back to the top only when the extension asks for it.
        if (Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_HOME)) {
            if (mLauncherCallbacks != null) {
                mLauncherCallbacks.onHomeIntent();
                if (mLauncherCallbacks.shouldMoveToDefaultScreenOnHomeIntent()) {
                    mWorkspaceScroll.smoothScrollTo(0, 0);
                }
            }
        }
        // Every new intent, home or not, then reaches the extension.
        if (mLauncherCallbacks != null) mLauncherCallbacks.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mLauncherCallbacks != null) mLauncherCallbacks.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mLauncherCallbacks != null) mLauncherCallbacks.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mLauncherCallbacks != null) mLauncherCallbacks.onDetachedFromWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mLauncherCallbacks != null) mLauncherCallbacks.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (mLauncherCallbacks != null) mLauncherCallbacks.onTrimMemory(level);
    }

    @Override
    public void onBackPressed() {
        // The home screen is the bottom of the stack: back closes an open sheet, a folder or the
        // drawer, else only goes to the callbacks.
        AbstractFloatingView topView = AbstractFloatingView.getTopOpenView(this);
        if (topView != null) {
            topView.close(true);
            return;
        }
        if (closeOpenViews()) return;
        if (mLauncherCallbacks != null) mLauncherCallbacks.handleBackPressed();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Without an extension this returns false, which keeps the options menu from showing.
        return mLauncherCallbacks != null && mLauncherCallbacks.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // DOWN begins an interaction and UP or CANCEL ends it, so a cancelled gesture also ends
        // one; the event always continues to super.
        if (mLauncherCallbacks != null) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mLauncherCallbacks.onInteractionBegin();
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP
                    || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                mLauncherCallbacks.onInteractionEnd();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(prefix, fd, writer, args);
        // The extension's state is appended to the activity's dump output.
        if (mLauncherCallbacks != null) mLauncherCallbacks.dump(prefix, fd, writer, args);
    }
}
