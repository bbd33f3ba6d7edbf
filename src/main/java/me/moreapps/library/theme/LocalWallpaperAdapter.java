/*
 * Binds a list of WallpaperItems to grid cells. Each bind decodes the item's path as a file into a
 * bitmap and shows it with the item's name. The list is kept by reference, so after changing it
 * the owner must call the adapter's notify methods for the grid to match.
 */
package me.moreapps.library.theme;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Grid cells of LocalWallpaperActivity: the image file and its name.
 */
public class LocalWallpaperAdapter extends RecyclerView.Adapter<LocalWallpaperAdapter.Holder> {

    private final List<WallpaperItem> wallpapers;

    public LocalWallpaperAdapter(List<WallpaperItem> wallpapers) {
        this.wallpapers = wallpapers;
    }

    @Override
    public int getItemCount() {
        return wallpapers.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(ThemeLayouts.item_local_wallpaper, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        WallpaperItem wallpaper = wallpapers.get(position);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 4 keeps every fourth pixel in each direction. A 2000×4000 image decodes
        // to 500×1000, using about 1/16 of the memory.
        options.inSampleSize = 4;
        // decodeFile returns null for an unreadable path or a non-image file, which clears the
        // image. A recycled cell therefore never keeps an old picture.
        holder.image.setImageBitmap(BitmapFactory.decodeFile(wallpaper.getPath(), options));
        holder.name.setText(wallpaper.getName());
    }

    /**
     * Looks up the two child views once per cell, so binds don't search the view tree.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        Holder(View view) {
            super(view);
            image = view.findViewById(ThemeIds.local_wallpaper_image);
            name = view.findViewById(ThemeIds.local_wallpaper_name);
        }
    }
}
