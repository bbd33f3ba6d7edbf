/*
 * A text field in the all-apps drawer that runs app searches through an AllAppsSearchBarController
 * backed by an AppSearchProvider, and applies each result list as an ordered filter on the
 * alphabetical app list. Results are shown in one of two ways, chosen by a preference in setup:
 * directly through the recycler view and its grid adapter, or through the all apps container view.
 * setup must run before any search callback, because the list, layout and views it fills are null
 * until then.
 */
package com.google.android.apps.nexuslauncher.qsb;

import android.content.Context;
import android.util.AttributeSet;

import com.android.launcher3.ExtendedEditText;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherPreferences;
import com.android.launcher3.allapps.AllAppsContainerView;
import com.android.launcher3.allapps.AllAppsGridAdapter;
import com.android.launcher3.allapps.AllAppsRecyclerView;
import com.android.launcher3.allapps.AlphabeticalAppsList;
import com.android.launcher3.allapps.search.AllAppsSearchBarController;
import com.google.android.apps.nexuslauncher.search.AppSearchProvider;

import java.util.ArrayList;

public class FallbackAppsSearchView extends ExtendedEditText implements AllAppsSearchBarController.Callbacks {

    private AllAppsRecyclerView recyclerView;
    private AllAppsQsbLayout qsbLayout;
    private AlphabeticalAppsList apps;
    private AllAppsGridAdapter adapter;
    /**
     * Created once in the constructor and wired to this view in setup, which passes this as both
     * the input field and the callbacks receiver.
     */
    private final AllAppsSearchBarController searchBarController;
    // When set, search results are delivered through the all apps container view
    private boolean containerSearch;
    private AllAppsContainerView containerView;

    public FallbackAppsSearchView(Context context) {
        this(context, null);
    }

    public FallbackAppsSearchView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public FallbackAppsSearchView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setFocusableInTouchMode(true);
        this.searchBarController = new AllAppsSearchBarController();
        // Direct mode is the default until setup reads the preference.
        this.containerSearch = false;
        // The stored value is already an ARGB colour int, whatever its alpha.
        setTextColor(LauncherPreferences.getPrefs(context).getInt("pref_qsb_drawer_text_color", -14606047));
    }

    /**
     * In direct mode, the layout's scroll offset is reset to 0 before the recycler view is told to
     * redraw its results.
     */
    private void notifyResultsChanged() {
        if (!this.containerSearch) {
            this.qsbLayout.setScrollOffset(0);
            this.recyclerView.onSearchResultsChanged();
        } else {
            this.containerView.onSearchResultsChanged();
        }
    }

    @Override
    public void clearSearchResult() {
        // Skipped while the view is detached. Listeners are notified only when setOrderedFilter
        // returns true.
        if (getParent() != null && this.apps.setOrderedFilter(null)) {
            notifyResultsChanged();
        }
        // The container is told about the clear even when no filter was removed or the view is
        // detached.
        if (this.containerSearch) {
            this.containerView.onClearSearchResult();
        }
    }

    public void setup(AllAppsQsbLayout allAppsQsbLayout, AlphabeticalAppsList alphabeticalAppsList, AllAppsRecyclerView allAppsRecyclerView) {
        // The mode is read only here, so a change to the preference takes effect on the next
        // setup. In container mode recyclerView and adapter stay null, so every non-container
        // branch must be guarded by containerSearch.
        this.containerSearch = LauncherPreferences.isContainerSearchEnabled(getContext());
        if (!this.containerSearch) {
            this.qsbLayout = allAppsQsbLayout;
            this.apps = alphabeticalAppsList;
            this.recyclerView = allAppsRecyclerView;
            this.adapter = (AllAppsGridAdapter) this.recyclerView.getAdapter();
            this.searchBarController.initialize(new AppSearchProvider(getContext()), this, Launcher.getLauncher(getContext()), this);
        } else {
            this.qsbLayout = allAppsQsbLayout;
            this.containerView = this.qsbLayout.getAllAppsContainerView();
            this.apps = this.containerView.getApps();
            this.searchBarController.initialize(new AppSearchProvider(getContext()), this, Launcher.getLauncher(getContext()), this);
        }
    }

    /**
     * Runs the controller's current search again, and the new results come back through
     * onSearchResult.
     */
    public void refreshSearch() {
        this.searchBarController.refreshSearchResult();
    }

    @Override
    public void onSearchResult(String query, ArrayList apps) {
        // Null results, or results that arrive while the view is detached, are dropped. Otherwise
        // the filter is set before listeners are notified, so they see the new list.
        if (apps != null && getParent() != null) {
            this.apps.setOrderedFilter(apps);
            notifyResultsChanged();
            if (!this.containerSearch) {
                this.adapter.setLastSearchQuery(query);
            } else {
                this.containerView.setLastSearchQuery(query);
            }
        }
    }
}
