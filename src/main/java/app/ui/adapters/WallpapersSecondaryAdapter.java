/*
 * Shows one row per wallpaper, plus one placeholder row at position 4 when ads are on and there
 * are at least four wallpapers. getItemCount, getItemViewType and onBindViewHolder all map
 * positions through the same hasAd test, so those three must change together.
 */
package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.dialogs.Dialogs;
import app.resources.IdRes;
import app.ui.res.LayoutIds;
import app.ui.viewholders.AdViewHolder;
import me.moreapps.library.theme.WallpaperItem;

/**
 * The served wallpapers; a row opens the wallpaper's details. While ads are on, position 4 (the
 * two-column cell of the fragment's grid) is the ad row and the wallpapers after it move down one.
 */
public class WallpapersSecondaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int AD_POSITION = 4;

    private final FragmentActivity activity;
    private final ArrayList<WallpaperItem> wallpapers;
    private final boolean adsDisabled;

    public WallpapersSecondaryAdapter(FragmentActivity activity, ArrayList<WallpaperItem> wallpapers,
                                      boolean adsDisabled) {
        this.activity = activity;
        this.wallpapers = wallpapers;
        this.adsDisabled = adsDisabled;
    }

    private boolean hasAd() {
        // With exactly four wallpapers the ad row comes last, at position 4; with three there is
        // none.
        return !adsDisabled && wallpapers.size() >= AD_POSITION;
    }

    @Override
    public int getItemCount() {
        return wallpapers.size() + (hasAd() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the ad row and 0 is a wallpaper.
        return hasAd() && position == AD_POSITION ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1) {
            return new AdViewHolder(inflater.inflate(LayoutIds.item_native_ad, parent, false));
        }
        // An anonymous subclass is used because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(inflater.inflate(LayoutIds.item_wallpaper, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The ad row is a plain placeholder with nothing to bind.
        if (holder instanceof AdViewHolder) return;
        // Rows after the ad shift back by one: with six wallpapers and the ad, the count is 7 and
        // position 6 shows wallpaper 5.
        final WallpaperItem wallpaper = wallpapers.get(
                hasAd() && position > AD_POSITION ? position - 1 : position);
        ((TextView) holder.itemView.findViewById(IdRes.wallpaper_name)).setText(wallpaper.getName());
        // The listener is set on each bind, so a recycled row opens its current wallpaper.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialogs.showWallpaperDetails(activity, wallpaper.getName(), wallpaper.getAuthor(),
                        wallpaper.getDimensions(), wallpaper.getCopyright(), null);
            }
        });
    }
}
