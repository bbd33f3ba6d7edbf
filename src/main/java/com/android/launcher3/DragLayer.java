package com.android.launcher3;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The root view of the launcher: it holds the home screen, and the sheets opened over it.
 */
public class DragLayer extends FrameLayout {

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A touch outside the open sheet closes it. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        AbstractFloatingView view = AbstractFloatingView.getTopOpenView(Launcher.getLauncher(getContext()));
        if (view != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Rect hit = new Rect();
            view.getHitRect(hit);
            if (!hit.contains((int) ev.getX(), (int) ev.getY())) {
                view.close(true);
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
