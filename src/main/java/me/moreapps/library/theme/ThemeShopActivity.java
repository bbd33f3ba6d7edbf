/*
 * Builds a ViewPager with three tabs: themes, wallpapers and local. When online, it loads the
 * shared shop data on a single worker thread. Once the load finishes or fails, it posts back to
 * the UI thread and asks each online tab that has a view to load its wallpapers. onDestroy stops
 * the worker.
 */
package me.moreapps.library.theme;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.data.helpers.DataHolder;
import app.core.utils.helpers.NetworkUtils;
import app.wallpapers.WallpapersFragment;
import app.wallpapers.WallpapersSecondaryFragment;

/**
 * The theme shop: themes, wallpapers and local tabs. The served lists are fetched on a worker
 * thread and handed to the two online tabs on the UI thread.
 */
public class ThemeShopActivity extends AppCompatActivity {

    /**
     * A single thread, so loads queued here run one at a time.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Kept as fields so the worker's UI-thread step reaches the same instances the pager shows.
     */
    private WallpapersFragment themesFragment;

    private WallpapersSecondaryFragment wallpapersFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ThemeLayouts.theme_shop_layout);
        themesFragment = new WallpapersFragment();
        wallpapersFragment = new WallpapersSecondaryFragment();
        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager(), this);
        // Tab positions follow the order of the addFragment calls.
        adapter.addFragment(themesFragment);
        adapter.addFragment(wallpapersFragment);
        adapter.addFragment(new LocalPageFragment());
        ViewPager pager = findViewById(ThemeIds.view_pager);
        pager.setAdapter(adapter);
        TabLayout tabs = findViewById(ThemeIds.tabs);
        tabs.setupWithViewPager(pager);
        // When offline, no load is queued and loadWallpapers is never called from here.
        if (NetworkUtils.isConnected(this)) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        DataHolder.getInstance().load(ThemeShopActivity.this);
                    } catch (Exception e) {
                        // A failed load is logged, and the UI-thread step still runs afterwards.
                        Log.w("ThemeShopActivity", "shop lists not loaded", e);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A tab with no view yet is skipped, because loadWallpapers would need
                            // its view.
                            if (themesFragment.getView() != null) themesFragment.loadWallpapers();
                            if (wallpapersFragment.getView() != null) wallpapersFragment.loadWallpapers();
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // shutdownNow interrupts a running load instead of waiting for it.
        executor.shutdownNow();
        super.onDestroy();
    }
}
