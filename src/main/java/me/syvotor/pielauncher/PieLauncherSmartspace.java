/*
 * Connects the launcher activity's lifecycle callbacks to the smartspace view, the search
 * controller and the theme colour hints. The constructor makes a SmartspaceListener and registers
 * it with the activity, which acts as the callback host and then drives the listener through
 * onCreate, start, resume, pause, stop and destroy. onCreate subscribes the listener to launcher
 * preferences and to DynamicThemeHelper colour changes. Each colour change rewrites the shared
 * hintBundle with scrim-blended primary and secondary colours. The resumed, started and
 * needsRefresh flags record lifecycle state across those calls, and a single lazily built
 * SearchController is shared by onCreate, bindAllApplications and onDestroy.
 */
package me.syvotor.pielauncher;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import com.android.launcher3.AppEntry;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherCallbackHost;
import com.android.launcher3.LauncherCallbacks;
import com.android.launcher3.LauncherPreferences;
import com.android.launcher3.dynamicui.DynamicThemeHelper;
import com.android.launcher3.graphics.GraphicsHelper;
import com.android.launcher3.util.ComponentKeyMapper;
import com.android.launcher3.util.Themes;
import com.google.android.apps.nexuslauncher.search.SearchController;
import com.google.android.apps.nexuslauncher.smartspace.SmartspaceController;
import com.google.android.apps.nexuslauncher.smartspace.SmartspaceView;
import com.welvetia.qlauncher.R;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

public class PieLauncherSmartspace {
    private final Launcher launcher;
    /**
     * Holds the background colour hints, the dark-background flag and the system UI visibility;
     * onColorsChanged overwrites the colour entries on every theme change.
     */
    private final Bundle hintBundle = new Bundle();
    public final LauncherCallbacks listener;
    private final LauncherCallbackHost callbackHost;
    /**
     * Set true in onResume and false in onPause; onStop reads it to decide whether needsRefresh is
     * cleared.
     */
    private boolean resumed;
    private boolean started;
    /**
     * Set only when a resume follows a start, and cleared only by a stop that happens while not
     * resumed.
     */
    private boolean needsRefresh;
    /**
     * Null until getSearchController first runs; after that the same instance is reused for the
     * rest of the lifecycle.
     */
    private SearchController searchController;

    /**
     * Receives every callback the host delivers; most of them are intentionally empty, and only
     * the create, destroy, pause, resume, start, stop, colour and search paths have behaviour.
     */
    class SmartspaceListener implements LauncherCallbacks, SharedPreferences.OnSharedPreferenceChangeListener,
            DynamicThemeHelper.ColorListener {
        /**
         * Stays null when smartspace is disabled or its style is 0, so pause and resume forwarding
         * is skipped in that case.
         */
        private SmartspaceView smartspaceView;

        /**
         * Starts a search by clicking the G icon, or its parent if the icon itself is not clickable.
         *
         * @return true if an action was performed
         */
        @Override
        public boolean startSearch(String source, boolean isViewHomeIntent, Bundle options) {
            // Falls back to the parent only when it is a View; any other parent, or no g_icon view
            // at all, ends in returning false.
            View qsbG = launcher.findViewById(R.id.g_icon);
            if (qsbG != null && !qsbG.isClickable()) {
                qsbG = qsbG.getParent() instanceof View ? ((View) qsbG.getParent()) : null;
            }
            if (qsbG != null && qsbG.performClick()) {
                // The host's typed text is cleared only after a click was actually performed.
                callbackHost.clearTypedText();
                return true;
            }
            return false;
        }


        @Override
        public void onColorsChanged(DynamicThemeHelper dynamicThemeHelper) {
            // The same resource alpha is applied to both the primary and the secondary hint
            // colour.
            int dynamicThemeAlpha = launcher.getResources().getInteger(
                    R.integer.extracted_color_gradient_alpha);

            hintBundle.putInt("background_color_hint",
                    getPrimaryHintColor(dynamicThemeHelper, launcher,
                            dynamicThemeAlpha));
            hintBundle.putInt("background_secondary_color_hint",
                    getSecondaryHintColor(dynamicThemeHelper, launcher,
                            dynamicThemeAlpha));
            hintBundle.putBoolean("is_background_dark",
                    Themes.getAttrBoolean(launcher,
                            R.attr.isMainColorDark));
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            SharedPreferences prefs = LauncherPreferences.getPrefs(launcher);
            prefs.registerOnSharedPreferenceChangeListener(this);
            // A missing value defaults to "1"; a stored string that is not an integer makes
            // Integer.valueOf throw NumberFormatException here.
            int smartspaceStyle = Integer.valueOf(prefs.getString("pref_smartspace_style", "1"));
            // Smartspace starts only when it is not disabled and the style is not 0.
            if (!LauncherPreferences.getPrefs(launcher).getBoolean("pref_disable_smartspace", false)
                    && smartspaceStyle != 0) {
                SmartspaceController.get(launcher).initialize();
                smartspaceView = launcher.findViewById(R.id.search_container_workspace);
            }
            // Captured once at creation; later changes to the decor view's visibility are not
            // written back into the bundle.
            hintBundle.putInt("system_ui_visibility",
                    launcher.getWindow().getDecorView().getSystemUiVisibility());

            DynamicThemeHelper dynamicThemeHelper = DynamicThemeHelper.getInstance(
                    launcher);
            dynamicThemeHelper.addListener(this);
            // Called directly so the bundle holds colours before the first change event arrives
            // from the helper.
            onColorsChanged(dynamicThemeHelper);
            // The first call here builds the SearchController that later calls reuse.
            getSearchController().onCreate();
        }

        @Override
        public void bindAllApplications(ArrayList<AppEntry> appsModified) {
            getSearchController().onAppsBound();
        }

        @Override
        public void onStart() {
            started = true;
        }

        @Override
        public void onPause() {
            resumed = false;
            if (smartspaceView != null) {
                smartspaceView.onPause();
            }
        }

        @Override
        public void onStop() {
            started = false;
            // In the usual pause-then-stop order, resumed is already false here, so the refresh
            // flag is dropped.
            if (!resumed) {
                needsRefresh = false;
            }
        }

        @Override
        public void onResume() {
            resumed = true;
            // needsRefresh is set only when onStart ran before this resume and no stop has
            // happened since.
            if (started) {
                needsRefresh = true;
            }

            if (smartspaceView != null) {
                smartspaceView.onResume();
            }
        }

        @Override
        public void onDestroy() {
            // Undoes the preference and colour listener registrations made in onCreate.
            LauncherPreferences.getPrefs(launcher).unregisterOnSharedPreferenceChangeListener(this);
            // Also removes the colour listener, so this listener gets no colour events after
            // destroy.
            DynamicThemeHelper.getInstance(launcher).removeListener(this);
            // If onCreate never ran, this call builds a controller only to destroy it.
            getSearchController().onDestroy();
        }


        @Override
        public boolean hasSettings() {
            return true;
        }

        @Override
        public boolean shouldMoveToDefaultScreenOnHomeIntent() {
            return true;
        }

        @Override
        public void onHomeIntent() {
        }

        @Override
        public void onPostCreate(Bundle savedInstanceState) {
        }

        @Override
        public void onAttachedToWindow() {
        }

        @Override
        public void onDetachedFromWindow() {
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
        }

        @Override
        public void onInteractionEnd() {
        }

        @Override
        public void onNewIntent(Intent data) {
        }

        @Override
        public void onInteractionBegin() {
        }

        @Override
        public void onLauncherProviderChange() {
            GraphicsHelper.refresh(launcher);
        }

        @Override
        public void onAllAppsClosed() {
        }

        @Override
        public void onAllAppsOpened() {
        }

        @Override
        public void onTrimMemory(int level) {
        }

        @Override
        public boolean hasCustomContentToLeft() {
            return false;
        }

        @Override
        public void onWorkspaceLockedChanged() {
        }

        @Override
        public List<ComponentKeyMapper<AppEntry>> getPredictedApps() {
            // Casts the launcher's predictor; any predictor type other than CustomAppPredictor
            // throws ClassCastException here.
            return ((CustomAppPredictor) launcher.getAppPredictor()).getPredictedApps();
        }

        @Override
        public void populateCustomContentContainer() {
        }

        @Override
        public void finishBindingItems(boolean minimized) {
        }

        /**
         * Passes the outer listener field, which the constructor assigns before registering it, so
         * the controller gets the same callbacks object the host uses.
         */
        private SearchController getSearchController() {
            if (searchController == null) {
                searchController = new SearchController(launcher, listener);
            }
            return searchController;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                               int[] grantResults) {
        }

        @Override
        public boolean handleBackPressed() {
            return false;
        }

        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
        }

        @Override
        public boolean onPrepareOptionsMenu(Menu menu) {
            return false;
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter w,
                        String[] dumpArgs) {
            // Delegates to the smartspace controller's dump and ignores the file descriptor and
            // dump arguments.
            SmartspaceController.get(launcher).dump(prefix, w);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if ("pref_enable_minus_one".equals(key)) {
                return;
            }
            return;

        }
    }

    /**
     * compositeColors puts the scrim in front of the given colour. A fully opaque scrim gives back
     * the scrim colour, and a fully transparent scrim gives back the input colour unchanged.
     */
    private static int applyScrimAlpha(int color, Context context) {
        int scrimColor = Themes.getAttrColor(context, R.attr.allAppsScrimColor);
        return ColorUtils.compositeColors(scrimColor, color);
    }

    /**
     * The main color is first given the alpha through ColorUtils.setAlphaComponent, then run through
     * applyScrimAlpha.
     */
    public static int getPrimaryHintColor(DynamicThemeHelper dynamicThemeHelper, Context context,
                                          int alpha) {
        // For example, with alpha 255 and a transparent scrim, the result is the opaque main
        // colour.
        return applyScrimAlpha(ColorUtils.setAlphaComponent(dynamicThemeHelper
                .getMainColor(), alpha), context);
    }

    /**
     * Same blend as the primary hint, but starting from the helper's secondary colour.
     */
    public static int getSecondaryHintColor(DynamicThemeHelper dynamicThemeHelper, Context context,
                                            int alpha) {
        return applyScrimAlpha(ColorUtils.setAlphaComponent(dynamicThemeHelper
                .getSecondaryColor(), alpha), context);
    }

    /**
     * The activity must be both a Launcher and a LauncherCallbackHost; it is stored in both roles
     * before the listener is created and registered.
     */
    public PieLauncherSmartspace(PieLauncherActivity launcherActivity) {
        launcher = launcherActivity;
        callbackHost = launcherActivity;
        listener = new SmartspaceListener();
        callbackHost.setLauncherCallbacks(listener);
    }

}
