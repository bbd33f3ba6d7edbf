/*
 * Gives every RecyclerView item the same spacing on all four sides. Two neighbours are therefore
 * separated by twice the value and the outer edges by once: spacing 8 px leaves 16 px between grid
 * cells and 8 px at the edges.
 */
package me.moreapps.library.theme;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    /**
     * dimenId is a dimension resource id, converted to whole pixels.
     */
    public SpacingItemDecoration(Context context, int dimenId) {
        this(context.getResources().getDimensionPixelSize(dimenId));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
