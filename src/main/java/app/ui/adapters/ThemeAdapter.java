/*
 * Shows theme items in a RecyclerView, with a native ad row at position 2 when ads are on. The
 * constructor inserts a placeholder into the caller's list so index 2 belongs to the ad.
 * getItemViewType returns 1 for that position, and onCreateViewHolder then inflates an ad row for
 * type 1 and a theme row otherwise. Store-link clicks on theme rows go to openStoreLink. The
 * adapter keeps the caller's list itself, not a copy.
 */
package app.ui.adapters;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.res.LayoutIds;
import app.ui.viewholders.AdViewHolder;
import app.ui.viewholders.ThemeViewHolder;

import jahirfiquitiva.iconshowcase.models.ThemeItem;

import java.util.ArrayList;

public class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ArrayList<ThemeItem> themes;
    /**
     * Set only in the constructor, so the placeholder insertion and the position-2 view type
     * always agree.
     */
    private boolean adsDisabled = false;

    private final FragmentActivity activity;

    /**
     * Changes the caller's list: when ads are on and it holds at least three items, a placeholder
     * is inserted at index 2, moving the item there to index 3. The getName() check keeps a list that
     * already has the placeholder from getting a second one.
     */
    public ThemeAdapter(FragmentActivity activity, ArrayList<ThemeItem> themes, boolean adsDisabled) {
        this.activity = activity;
        this.themes = themes;
        this.adsDisabled = adsDisabled;
        // Reserve position 2 for the native ad with a placeholder item
        if (!adsDisabled && themes != null && themes.size() > 2) {
            ThemeItem item = themes.get(2);
            // A name of "null" marks the placeholder item.
            if (item != null && !item.getName().equals("null")) {
                themes.add(2, new ThemeItem("null", "null", "null", "null"));
            }
        }
    }

    private void openStoreLink(ImageView icon, ThemeItem theme) {
        // The item's package name goes into the Play Store details URL, followed by a referrer
        // query.
        String link = "https://play.google.com/store/apps/details?id=" + theme.getPackageName() + "&referrer=utm_source%3DPieLauncher";
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(link));
            // Aims the intent at the Play Store app. If that app is missing, startActivity throws,
            // and the catch below retries without a component.
            ComponentName comp = new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity");
            intent.setComponent(comp);
            activity.startActivity(intent);
        } catch (Exception e) {
            // Play Store not available, fall back to any handler of the link
            try {
                // If nothing can handle the link either, the click does nothing.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return themes != null ? themes.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with ads on and five items after insertion, positions 0, 1, 3 and 4 are
        // type 0 and position 2 is type 1.
        if (!adsDisabled && position == 2) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Ad holders get no binding here. Only theme rows receive their item.
        if (holder instanceof ThemeViewHolder) {
            ((ThemeViewHolder) holder).bind(themes.get(holder.getAdapterPosition()));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutIds.item_native_ad, parent, false);
            // adUnitId is static, so it is set before this holder is constructed, and the value
            // applies to every AdViewHolder.
            AdViewHolder.adUnitId = "ca-app-pub-0000000000000000/0000000000";
            return new AdViewHolder(view);
        } else {
            return new ThemeViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_theme, parent, false), new ThemeViewHolder.ThemeClickListener() {
                @Override
                public void onThemeClick(Context context, ThemeItem theme) {
                }

                @Override
                public void onStoreLinkClick(ImageView icon, ThemeItem theme) {
                    openStoreLink(icon, theme);
                }
            });
        }
    }
}
