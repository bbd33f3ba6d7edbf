/*
 * Shows the entries of the shared DataHolder themes list in a RecyclerView grid with a fast
 * scroller. onCreateView binds the views, styles the swipe layout and calls setupGrid, which sizes
 * the grid from GridCalculator and the orientation. It then calls loadWallpapers, which shows
 * either a no-connection icon or a loading state that becomes the grid once data exists. A boolean
 * read from SharedPreferences decides whether item 2 spans two columns and which flag ThemeAdapter
 * receives.
 */
package app.wallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pluscubed.recyclerfastscroll.RecyclerFastScroller;

import app.resources.DimenRes;
import app.resources.IdRes;
import app.resources.Ids;
import app.ui.res.LayoutIds;
import me.moreapps.library.theme.ThemeColors;
import app.ui.adapters.ThemeAdapter;
import app.core.data.helpers.DataHolder;
import app.core.utils.GridCalculator;
import app.core.utils.helpers.DrawableUtils;
import app.core.utils.helpers.NetworkUtils;
import app.core.utils.helpers.ThemeUtils;
import jahirfiquitiva.iconshowcase.views.GridSpacingItemDecoration;

public class WallpapersFragment extends Fragment {

    /**
     * These views are bound in onCreateView. setupGrid checks recyclerView for null, but the state
     * methods and loadWallpapers assume every view is already bound.
     */
    private RecyclerView recyclerView;
    private RecyclerFastScroller fastScroller;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressBar progressBar;
    private ImageView noConnectionIcon;
    /**
     * Captured in onCreateView and used for resources, the network check and drawables.
     */
    private Activity activity;
    /**
     * Kept so setupGrid can remove the old spacing before adding a new one.
     */
    private GridSpacingItemDecoration itemDecoration;

    /**
     * Reads the boolean key "name" from the preferences file, defaulting to false. A null context,
     * such as a detached fragment, also gives false, which turns on the wide item and passes false
     * to the adapter.
     */
    private static boolean hasSharedPrefFlag(Context context) {
        return context != null &&
                context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).getBoolean("name",
                        false);
    }

    // Preferences file name, assembled from parts
    private static String getPrefsName() {
        // Gives "pro.version.activity".
        return "pro" + getDot() + "version" + getDot() + "activity";
    }

    private static String getDot() {
        return ".";
    }

    /**
     * Rebuilds the layout manager and spacing for the current orientation. With redelivery,
     * columnCount replaces the calculated column count. The old decoration is removed first because
     * decorations stack and the spacing would double. Does nothing before the RecyclerView is
     * bound.
     */
    private void setupGrid(boolean redelivery, int columnCount) {
        if (recyclerView == null) return;
        GridCalculator grid = new GridCalculator(activity);
        if (redelivery && itemDecoration != null) {
            grid.setColumnCount(columnCount);
            recyclerView.removeItemDecoration(itemDecoration);
        }
        // Landscape adds two columns; for example, a calculated count of 3 becomes 5.
        int columns = grid.getColumnCount();
        if (activity.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            columns += 2;
        }
        GridLayoutManager layoutManager = new GridLayoutManager(activity, columns);
        // When the flag is true, no lookup is installed and every item spans one column.
        if (!hasSharedPrefFlag(getActivity())) {
            // The item at position 2 takes two columns
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position == 2) {
                        return 2;
                    } else {
                        return 1;
                    }
                }
            });
        }
        recyclerView.setLayoutManager(layoutManager);
        // Built with the same column count as the layout manager, so the spacing matches the grid.
        itemDecoration = new GridSpacingItemDecoration(
                columns, activity.getResources()
                .getDimensionPixelSize(DimenRes.lists_padding), true);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setHasFixedSize(true);
        if (recyclerView.getVisibility() != View.VISIBLE) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        // When called from onCreateView no adapter is set yet, so this is skipped and
        // loadWallpapers attaches the scroller instead.
        if (recyclerView.getAdapter() != null && fastScroller != null) {
            fastScroller.attachRecyclerView(recyclerView);
            if (fastScroller.getVisibility() != View.VISIBLE) {
                fastScroller.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Refreshing is cleared as well as disabled, so no spinner stays on screen.
     */
    private void showNoConnectionState() {
        noConnectionIcon.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        fastScroller.setVisibility(View.GONE);
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * The grid and scroller stay hidden until an adapter is set.
     */
    private void showLoadingState() {
        noConnectionIcon.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        fastScroller.setVisibility(View.GONE);
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Connected: shows loading, then the grid if the themes list has items. Offline: resets the
     * icon and shows the no-connection state.
     */
    public void loadWallpapers() {
        if (NetworkUtils.isConnected(activity)) {
            showLoadingState();
            // A null or empty list leaves the fragment in the loading state with the progress bar
            // showing; nothing here retries.
            if (DataHolder.getInstance().getThemesData().getList() != null && !(DataHolder
                    .getInstance().getThemesData().getList().isEmpty())) {
                ThemeAdapter adapter = new ThemeAdapter(getActivity(), DataHolder.getInstance()
                        .getThemesData().getList(), hasSharedPrefFlag(getActivity()));
                recyclerView.setAdapter(adapter);
                // Attached after setAdapter, matching setupGrid, which only attaches when an
                // adapter exists.
                fastScroller.attachRecyclerView(recyclerView);
                recyclerView.setVisibility(View.VISIBLE);
                fastScroller.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        } else {
            noConnectionIcon.setImageDrawable(DrawableUtils.getDrawable(activity,
                    "ic_no_connection"));
            showNoConnectionState();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // This is only called because onCreateView sets setHasOptionsMenu(true).
        inflater.inflate(Ids.wallpapers, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);
        // Must be set before setupGrid and loadWallpapers, which both use it.
        activity = getActivity();
        View root = inflater.inflate(LayoutIds.wallpapers_section, container, false);
        noConnectionIcon = root.findViewById(IdRes.no_connected_icon);
        recyclerView = root.findViewById(IdRes.wallsGrid);
        fastScroller = root.findViewById(IdRes.rvFastScroller);
        swipeRefreshLayout = root.findViewById(IdRes.swipeRefreshLayout);
        progressBar = root.findViewById(IdRes.progress);
        noConnectionIcon.setImageDrawable(DrawableUtils
                .getDrawable(activity, "ic_no_connection"));
        // setupGrid makes the grid visible, and loadWallpapers right after hides it again until
        // data is shown.
        setupGrid(false, 0);
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(
                ThemeUtils.getColor(activity,
                        ThemeColors.drawable_tint_light, ThemeColors.drawable_tint_dark));
        // Chooses the accent between the dark and light theme resources.
        swipeRefreshLayout.setColorSchemeResources(ThemeUtils.getAccent(ThemeColors.dark_theme_accent,
                ThemeColors.light_theme_accent));
        // Both state methods also disable it, and nothing here enables it, so pull-to-refresh
        // stays off.
        swipeRefreshLayout.setEnabled(false);
        loadWallpapers();
        return root;
    }
}
