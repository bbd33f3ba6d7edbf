/*
 * Shows a strip of real app icons over the current wallpaper, drawn with the launcher's current
 * icon settings. onCreateView inflates the preview layout and caches its icon row and background
 * view. onBindView then fills that row from AppRegistry.apps. refreshIcons later redraws those
 * same icons after a setting changes, so it only has an effect after a bind.
 */
package me.syvotor.pielauncher.preference;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.launcher3.BubbleTextViewForPreview;
import com.android.launcher3.AppRegistry;
import com.android.launcher3.AppEntry;
import com.welvetia.qlauncher.R;

import java.util.ArrayList;

public class IconPreviewPreference extends Preference {
    private LinearLayout iconContainer;
    private Context context;
    private ImageView backgroundView;
    /**
     * The icons of the last bound view; bindIcons refills it on each bind.
     */
    private final ArrayList<BubbleTextViewForPreview> previews = new ArrayList<>();

    public IconPreviewPreference(Context context) {
        this(context, null);
    }

    public IconPreviewPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Kept for the wallpaper and inflater lookups, which run in calls that are not given a
        // context.
        this.context = context;
    }

    private void bindIcons(){
        // Child i shows app i. With fewer apps than children, the icons past the last app stay
        // unbound and the wallpaper is skipped.
        previews.clear();
        // iconContainer is set in onCreateView, which the preference framework calls before
        // onBindView.
        for (int i = 0; i < iconContainer.getChildCount(); i++) {
            BubbleTextViewForPreview icon = (BubbleTextViewForPreview) iconContainer.getChildAt(i);
            if (AppRegistry.apps.size() > i) {
                icon.applyFromAppEntry(AppRegistry.apps.get(i));
                previews.add(icon);
            } else return;
        }
        loadWallpaper();
    }

    private void loadWallpaper(){
        Drawable wallpaper;
        try{
            wallpaper = WallpaperManager.getInstance(context).getDrawable();
            backgroundView.setImageDrawable(wallpaper);
        }catch (Exception e){
            // Any exception while getting the wallpaper falls back to a bundled background,
            // stretched to fill the view.
            backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
            backgroundView.setImageResource(R.drawable.icon_preview_default_bg);
            e.printStackTrace();
        }
    }

    public void refreshIcons(){
        for (BubbleTextViewForPreview icon : previews) {
            // Only icons tagged with an AppEntry are redrawn. reapplySettings runs first, so the
            // entry is drawn with the new settings.
            if (icon.getTag() instanceof AppEntry) {
                icon.reapplySettings();
                icon.applyFromAppEntry((AppEntry) icon.getTag());
            }
        }
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        bindIcons();
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        super.onCreateView(parent);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the XML root's layout params are not resolved against the
        // list.
        View view = inflater.inflate(R.layout.activity_icon_layout_preview, null);
        iconContainer = view.findViewById(R.id.preview_icons);
        backgroundView = view.findViewById(R.id.preview_backgroud);
        return view;
    }
}
