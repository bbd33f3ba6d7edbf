package com.android.launcher3.allapps;

import android.content.ComponentName;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.AppEntry;
import com.android.launcher3.util.ComponentKeyMapper;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * The drawer's apps in the order of their labels, and the ones a search leaves shown.
 */
public class AlphabeticalAppsList {

    private final List<AppEntry> mApps = new ArrayList<>();
    private final List<AppEntry> mShownApps = new ArrayList<>();
    private final List<AppEntry> mPredictedApps = new ArrayList<>();
    private List<ComponentKeyMapper<AppEntry>> mPredictedAppComponents = Collections.emptyList();
    private ArrayList<ComponentName> mFilter;
    private RecyclerView.Adapter<?> mAdapter;

    /** Sorts apps by label, as the drawer lists them. */
    public static void sort(List<AppEntry> apps) {
        final Collator collator = Collator.getInstance();
        Collections.sort(apps, new Comparator<AppEntry>() {
            @Override
            public int compare(AppEntry a, AppEntry b) {
                return collator.compare(String.valueOf(a.title), String.valueOf(b.title));
            }
        });
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        mAdapter = adapter;
    }

    public void setApps(List<AppEntry> apps) {
        mApps.clear();
        mApps.addAll(apps);
        sort(mApps);
        updateShownApps();
    }

    /**
     * Shows only the apps of filter, in its order; null shows them all. Returns whether that
     * changed the filter.
     */
    public boolean setOrderedFilter(ArrayList<ComponentName> filter) {
        boolean changed = mFilter == null ? filter != null : !mFilter.equals(filter);
        mFilter = filter;
        updateShownApps();
        return changed;
    }

    /** The apps shown in a row above the list while no search filters it. */
    public void setPredictedApps(List<ComponentKeyMapper<AppEntry>> apps) {
        mPredictedAppComponents = apps;
        updateShownApps();
    }

    public List<AppEntry> getPredictedApps() {
        return mPredictedApps;
    }

    public boolean hasFilter() {
        return mFilter != null;
    }

    public List<AppEntry> getShownApps() {
        return mShownApps;
    }

    private void updateShownApps() {
        mShownApps.clear();
        mPredictedApps.clear();
        HashMap<ComponentName, AppEntry> byName = new HashMap<>();
        for (AppEntry app : mApps) byName.put(app.componentName, app);
        if (mFilter == null) {
            mShownApps.addAll(mApps);
            for (ComponentKeyMapper<AppEntry> app : mPredictedAppComponents) {
                if (byName.containsKey(app.getComponentKey())) mPredictedApps.add(byName.get(app.getComponentKey()));
            }
        } else {
            for (ComponentName name : mFilter) {
                if (byName.containsKey(name)) mShownApps.add(byName.get(name));
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
