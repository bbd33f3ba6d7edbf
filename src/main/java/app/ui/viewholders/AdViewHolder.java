package app.ui.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The row kept for an ad. Ads are not shown: the row stays a plain placeholder.
 */
public class AdViewHolder extends RecyclerView.ViewHolder {

    public static String adUnitId;

    public AdViewHolder(View view) {
        super(view);
    }
}
