/*
 * Lists the image files in WallpaperUtils.wallpaperDir in a two-column grid, or an empty-state
 * layout when there are none. onCreate styles the status bar and toolbar, then setupViews runs
 * loadWallpapers on a one-thread executor. The result goes to a LocalWallpaperAdapter back on the
 * UI thread, with a progress wheel shown meanwhile.
 */
package me.moreapps.library.theme;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocalWallpaperActivity extends AppCompatActivity {

    private RecyclerView recyclerView;

    private List<WallpaperItem> wallpapers;

    private LinearLayout emptyLayout;

    /**
     * One thread, so scans never overlap; it is shut down in onDestroy.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);

    private boolean isImageFile(final String file){
        // Takes the text after the last dot, lowercased: "/x/Beach.JPG" gives "jpg" and matches.
        // With no dot, lastIndexOf is -1 and the whole path is compared, which matches none of the
        // five.
        final String ext = file.substring(file.lastIndexOf(".")+1).toLowerCase();
        return ext.equals("jpg") || ext.equals("png") || ext.equals("gif")  || ext.equals("jpeg") || ext.equals("bmp");
    }

    private List<WallpaperItem> loadWallpapers() {
        List<WallpaperItem> found = new ArrayList<>();
        File dir = new File(WallpaperUtils.wallpaperDir);
        // listFiles gives null when the path is not a readable directory, so both null and an
        // empty array yield an empty list.
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            return found;
        }
        for (int i = 0 ; i < files.length; i++) {
            WallpaperItem wallpaper = new WallpaperItem();
            File file = files[i];
            Log.e("LocalWallpaperActivity", "THE file path is:" + file.getPath());
            // Zero-length files and files without one of the accepted extensions are skipped, and
            // the item created above is then dropped.
            if(file.length() <= 0 || !isImageFile(file.getPath())) {
                continue;
            }
            wallpaper.setPath(file.getPath());
            wallpaper.setName(getNameWithoutExtension(file.getPath()));
            found.add(wallpaper);
        }
        return found;
    }

    /**
     * Example: "/sdcard/nlauncher/wallpaper/beach.png" gives "beach". Callers pass only paths that
     * passed isImageFile, so the last dot follows the last slash and the substring range is valid.
     */
    private String  getNameWithoutExtension(String filename) {
        // Strip the directory and the extension
        return filename.substring(filename.lastIndexOf("/")+1, filename.lastIndexOf("."));
    }

    private void setupViews() {

        recyclerView = findViewById(ThemeIds.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new SpacingItemDecoration(this, ThemeDimens.theme_item_offset));
        final ProgressBar progressBar = findViewById(ThemeIds.progress_wheel);
        emptyLayout = findViewById(ThemeIds.no_local_wallpaper_layout);
        // Checks that the directory path exists with a non-zero length; if not, the empty layout
        // shows and neither the scan nor the progress wheel is started.
        if (!WallpaperUtils.isNonEmptyFile(WallpaperUtils.wallpaperDir)) {
            emptyLayout.setVisibility(View.VISIBLE);
            return;
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
        progressBar.setVisibility(View.VISIBLE);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                wallpapers = loadWallpapers();
                // Views are touched only on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        // The scan can still find no usable image, so the empty layout is decided
                        // again from the result.
                        emptyLayout.setVisibility(wallpapers.isEmpty() ? View.VISIBLE : View.GONE);
                        recyclerView.setAdapter(new LocalWallpaperAdapter(wallpapers));
                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ThemeLayouts.theme_local_wallpaper_layout);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        StatusBarHelper statusBarHelper = new StatusBarHelper(this);
        statusBarHelper.setStatusBarTintEnabled(true);
        statusBarHelper.setStatusBarTintResource(ThemeColors.lib_theme_shop_status_bar_color);
        Toolbar toolbar = findViewById(ThemeIds.title_tool_bar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(ThemeDrawables.title_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        executor.shutdown();
    }
}
