// Stand-in for jahirfiquitiva.iconshowcase.views.GridSpacingItemDecoration of the IconShowcase
// dashboard library (not served): equal gaps between the cells of a grid.
package jahirfiquitiva.iconshowcase.views;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        int span = 1;
        boolean firstRow = position < spanCount;
        if (view.getLayoutParams() instanceof GridLayoutManager.LayoutParams
                && parent.getLayoutManager() instanceof GridLayoutManager && position >= 0) {
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            column = params.getSpanIndex();
            span = params.getSpanSize();
            firstRow = ((GridLayoutManager) parent.getLayoutManager()).getSpanSizeLookup()
                    .getSpanGroupIndex(position, spanCount) == 0;
        }
        // Each cell takes its share of the gaps so that every gap is spacing wide.
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + span) * spacing / spanCount;
            outRect.top = firstRow ? spacing : 0;
            outRect.bottom = spacing;
        } else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + span) * spacing / spanCount;
            outRect.top = firstRow ? 0 : spacing;
        }
    }
}
