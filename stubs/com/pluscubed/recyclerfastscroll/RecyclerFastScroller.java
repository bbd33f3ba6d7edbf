// Stand-in for com.pluscubed.recyclerfastscroll.RecyclerFastScroller of the recycler-fast-scroll
// library (not served): a handle beside a RecyclerView that shows the scroll position and scrolls
// the list when dragged.
package com.pluscubed.recyclerfastscroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerFastScroller extends View {

    private final Paint paint = new Paint();
    private RecyclerView recyclerView;
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            invalidate();
        }
    };

    public RecyclerFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The handle is always a plain grey bar and is never hidden in this stub, unlike the
        // library's scroller, which has settable bar and handle colours and hides itself after a
        // delay.
        paint.setColor(Color.GRAY);
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
        invalidate();
    }

    private int handleHeight() {
        int range = recyclerView.computeVerticalScrollRange();
        return range <= 0 ? 0 : Math.max(getWidth(), getHeight() * recyclerView.computeVerticalScrollExtent() / range);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (recyclerView == null) return;
        int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        if (range <= 0) return;
        int handle = handleHeight();
        float top = (getHeight() - handle) * recyclerView.computeVerticalScrollOffset() / (float) range;
        canvas.drawRect(0, top, getWidth(), top + handle, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recyclerView == null || recyclerView.getAdapter() == null) return false;
        int count = recyclerView.getAdapter().getItemCount();
        if (count == 0 || getHeight() == 0) return false;
        float fraction = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
        recyclerView.scrollToPosition(Math.min(count - 1, (int) (fraction * count)));
        invalidate();
        return true;
    }
}
