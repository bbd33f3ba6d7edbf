/*
 * Maps an AlphabeticalAppsList onto a grid of NUM_COLUMNS spans. An optional first row holds the
 * predicted apps, the rest are one icon per cell, and a filtered list with no matches becomes a
 * single full-width message. The span lookup, item count and view types all come from the list's
 * current shown and predicted apps, so the list must notify this adapter after each change. The
 * text colour is picked once from the theme when the adapter is built.
 */
package com.android.launcher3.allapps;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.AppEntry;
import com.android.launcher3.BubbleTextView;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherModel;
import com.android.launcher3.util.Themes;
import com.welvetia.qlauncher.R;

/**
 * Shows the apps of an AlphabeticalAppsList as a grid of icons, under a row of its predicted apps;
 * a search that finds nothing shows a line saying so.
 */
public class AllAppsGridAdapter extends RecyclerView.Adapter<AllAppsGridAdapter.ViewHolder> {

    private static final int VIEW_TYPE_ICON = 0;
    private static final int VIEW_TYPE_EMPTY_SEARCH = 1;
    private static final int VIEW_TYPE_PREDICTIONS = 2;

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View v) {
            super(v);
        }
    }

    private final Launcher mLauncher;
    private final AlphabeticalAppsList mApps;
    private final GridLayoutManager mLayoutManager;
    private final int mTextColor;
    private String mLastSearchQuery;

    public AllAppsGridAdapter(Launcher launcher, AlphabeticalAppsList apps) {
        mLauncher = launcher;
        mApps = apps;
        // Light text is used when the theme marks its main colour as dark, and dark text
        // otherwise.
        mTextColor = launcher.getColor(Themes.getAttrBoolean(launcher, R.attr.isMainColorDark)
                ? R.color.workspace_light_text : R.color.workspace_dark_text);
        mLayoutManager = new GridLayoutManager(launcher, LauncherModel.NUM_COLUMNS);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Only icons take one column; the prediction row and the empty-results line span
                // the full width.
                return getItemViewType(position) == VIEW_TYPE_ICON ? 1 : LauncherModel.NUM_COLUMNS;
            }
        });
    }

    public GridLayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    /** The query the empty-results line names. */
    public void setLastSearchQuery(String query) {
        mLastSearchQuery = query;
        // Only the empty-results line shows the query, so a refresh is needed only while that line
        // can be on screen.
        if (mApps.hasFilter() && mApps.getShownApps().isEmpty()) {
            notifyDataSetChanged();
        }
    }

    /** 1 while the list starts with the row of predicted apps, else 0. */
    private int predictionRows() {
        return mApps.getPredictedApps().isEmpty() ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        int count = mApps.getShownApps().size();
        // Example: a filter with no matches gives 1, the message line. 20 apps with predictions
        // give 21, and 20 apps without predictions give 20.
        return count == 0 && mApps.hasFilter() ? 1 : count + predictionRows();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < predictionRows()) return VIEW_TYPE_PREDICTIONS;
        // Past the prediction row, an empty shown list means the single no-results line.
        return mApps.getShownApps().isEmpty() ? VIEW_TYPE_EMPTY_SEARCH : VIEW_TYPE_ICON;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_PREDICTIONS) {
            LinearLayout row = new LinearLayout(mLauncher);
            // The weight sum equals the column count, so each prediction icon, weighted 1, is as
            // wide as one grid cell.
            row.setWeightSum(LauncherModel.NUM_COLUMNS);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(row);
        }
        TextView view;
        if (viewType == VIEW_TYPE_ICON) {
            view = new BubbleTextView(mLauncher);
            view.setOnClickListener(mLauncher);
        } else {
            view = new TextView(mLauncher);
            view.setGravity(Gravity.CENTER);
        }
        int padding = mLauncher.getResources().getDimensionPixelSize(R.dimen.drawer_cell_padding);
        view.setPadding(padding, padding, padding, padding);
        view.setTextColor(mTextColor);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder.getItemViewType() == VIEW_TYPE_PREDICTIONS) {
            LinearLayout row = (LinearLayout) holder.itemView;
            row.removeAllViews();
            for (AppEntry app : mApps.getPredictedApps()) {
                // Icons are built through onCreateViewHolder, so they get the same padding, colour
                // and click handling as the grid icons. The row is emptied and rebuilt on each
                // bind.
                BubbleTextView icon = (BubbleTextView) onCreateViewHolder(row, VIEW_TYPE_ICON).itemView;
                icon.applyFromItem(app);
                row.addView(icon, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        } else if (holder.getItemViewType() == VIEW_TYPE_ICON) {
            ((BubbleTextView) holder.itemView).applyFromItem(mApps.getShownApps().get(position - predictionRows()));
        } else {
            ((TextView) holder.itemView).setText(mLauncher.getString(R.string.all_apps_no_search_results,
                    mLastSearchQuery));
        }
    }
}
