/*
 * Wires the drawer together once it is inflated: the sorted app list feeds a grid adapter shown in
 * the recycler view, and the search container is handed this view. New apps go to the list, and
 * then the current search is run again. Clearing a search drops the filter and the query and
 * scrolls back to the top. The list's vertical scroll offset is passed to the search container as
 * the list scrolls.
 */
package com.android.launcher3.allapps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.AppEntry;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherPreferences;
import com.android.launcher3.util.ComponentKeyMapper;
import com.google.android.apps.nexuslauncher.qsb.AllAppsQsbLayout;
import com.welvetia.qlauncher.R;

import java.util.Collections;
import java.util.List;

/**
 * The app drawer: every shown app in the order of its label, under a search bar that filters
 * them.
 */
public class AllAppsContainerView extends FrameLayout {

    private final AlphabeticalAppsList mApps = new AlphabeticalAppsList();
    private AllAppsGridAdapter mAdapter;
    private AllAppsRecyclerView mAppsRecyclerView;
    private AllAppsQsbLayout mSearchContainer;

    public AllAppsContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mAdapter = new AllAppsGridAdapter(Launcher.getLauncher(getContext()), mApps);
        // The list notifies this adapter whenever its shown apps change, so the two are linked
        // before any apps arrive.
        mApps.setAdapter(mAdapter);
        mAppsRecyclerView = findViewById(R.id.apps_list_view);
        // The layout manager comes from the adapter, whose span lookup makes the prediction row
        // and the empty-results line fill a whole line.
        mAppsRecyclerView.setLayoutManager(mAdapter.getLayoutManager());
        mAppsRecyclerView.setAdapter(mAdapter);
        mSearchContainer = findViewById(R.id.search_container_all_apps);
        mSearchContainer.initialize(this);
        mAppsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // This passes the total scrolled distance, not this step's dy, so the search
                // container gets an absolute position.
                mSearchContainer.setScrollOffset(recyclerView.computeVerticalScrollOffset());
            }
        });
    }

    public AlphabeticalAppsList getApps() {
        return mApps;
    }

    public AllAppsRecyclerView getRecyclerView() {
        return mAppsRecyclerView;
    }

    public void setApps(List<AppEntry> apps) {
        mApps.setApps(apps);
        // Running the search again keeps a filtered drawer in step with the new apps instead of
        // showing the whole list.
        mSearchContainer.getSearchView().refreshSearch();
    }

    /** Shows the predicted apps in a row above the list while suggestions are on. */
    public void setPredictedApps(List<ComponentKeyMapper<AppEntry>> apps) {
        // With the preference off, an empty list is passed, so the adapter shows no prediction
        // row.
        mApps.setPredictedApps(LauncherPreferences.getPrefs(getContext()).getBoolean("pref_show_predictions", true)
                ? apps : Collections.<ComponentKeyMapper<AppEntry>>emptyList());
    }

    /** Puts the cursor in the search bar and brings up the keyboard. */
    public void startSearch() {
        mSearchContainer.getSearchView().showKeyboard();
    }

    /** Empties the search bar, which shows every app again. */
    public void reset() {
        mSearchContainer.getSearchView().setText("");
        mSearchContainer.setScrollOffset(0);
        mAppsRecyclerView.scrollToPosition(0);
    }

    public void onSearchResultsChanged() {
        mSearchContainer.setScrollOffset(0);
        mAppsRecyclerView.onSearchResultsChanged();
    }

    public void onClearSearchResult() {
        // The filter is cleared first, so the following setLastSearchQuery(null) finds no filter
        // and skips its own refresh.
        mApps.setOrderedFilter(null);
        mAdapter.setLastSearchQuery(null);
        onSearchResultsChanged();
    }

    public void setLastSearchQuery(String query) {
        mAdapter.setLastSearchQuery(query);
    }
}
