/*
 * Shows a settings row with a preview image of a launcher layout style, drawn over the device
 * wallpaper. onCreateView inflates the row's own layout and caches its image views. onBindView
 * then refreshes both images, reading the stored style number from the launcher preferences so the
 * preview matches the last pick. setPreviewStyle is public so the style screen can swap the image
 * as soon as a checkbox is ticked.
 */
package me.syvotor.pielauncher.preference;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.launcher3.LauncherPreferences;
import com.welvetia.qlauncher.R;

public class LauncherStylePreviewPreference extends Preference {

    /**
     * Context passed to the constructor, used to get the wallpaper manager and the layout
     * inflater.
     */
    private Context context;
    /**
     * The three view fields are set only in onCreateView and stay null until it runs.
     */
    private ImageView backgroundView;
    private ImageView styleView;
    private LinearLayout iconsContainer;

    public LauncherStylePreviewPreference(Context context) {
        this(context, null);
    }

    public LauncherStylePreviewPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Runs from onBindView, after onCreateView has filled the view fields, so backgroundView is
     * not null here.
     */
    private void refreshPreview() {
        updateWallpaper();
        SharedPreferences prefs = LauncherPreferences.getPrefs(getContext());
        // The style screen writes this key when a style checkbox is ticked; 9 is used when nothing
        // has been stored yet.
        int styleInt = prefs.getInt("pref_quick_settings_style_preview_value", 9);
        setPreviewStyle(styleInt);
    }

    private void updateWallpaper() {
        // Any exception while reading the wallpaper falls back to a bundled default image,
        // stretched to fill the view.
        try {

                WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
                Drawable wallpaperDrawable = wallpaperManager.getDrawable();

                backgroundView.setImageDrawable(wallpaperDrawable);

        } catch (final Exception localException) {
            backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
            backgroundView.setImageResource(R.drawable.icon_preview_default_bg);
            localException.printStackTrace();
        }
    }

    public void setPreviewStyle(int style){
        // Before onCreateView has run there is no image view, so the call does nothing.
        if(styleView==null){
            return;
        }
        // Only 6 to 9 have images; any other value leaves the current image as it was.
        switch (style) {
            case 6:
                styleView.setImageResource(R.drawable.stylea6);
                break;
            case 7:
                styleView.setImageResource(R.drawable.stylea7);
                break;
            case 8:
                styleView.setImageResource(R.drawable.stylea8);
                break;
            case 9:
                styleView.setImageResource(R.drawable.stylea9);
                break;
        }
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        refreshPreview();
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        View view;
        // The superclass view is discarded; the row uses only the layout inflated below.
        super.onCreateView(parent);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent; the returned view becomes the whole row.
        view = inflater.inflate(R.layout.activity_icon_layout_preview2, null);
        iconsContainer = view.findViewById(R.id.preview_icons);
        backgroundView = view.findViewById(R.id.preview_backgroud);
        styleView = view.findViewById(R.id.preview_laucher_style);

        return view;
    }
}
