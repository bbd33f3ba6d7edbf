package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A view that floats over the launcher in its drag layer (a sheet, a popup) until it is closed.
 */
public abstract class AbstractFloatingView extends LinearLayout {

    public static final int TYPE_WIDGETS_BOTTOM_SHEET = 1 << 4;

    protected boolean mIsOpen;

    public AbstractFloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void close(boolean animate) {
        handleClose(animate);
    }

    protected abstract void handleClose(boolean animate);

    protected abstract boolean isOfType(int type);

    public boolean isOpen() {
        return mIsOpen;
    }

    /** The log container the view reports to the launcher's logs; none by default. */
    public int getLogContainerType() {
        return 0;
    }

    /** The floating view open on top of the launcher, or null. */
    public static AbstractFloatingView getTopOpenView(Launcher launcher) {
        DragLayer dragLayer = launcher.getDragLayer();
        for (int i = dragLayer.getChildCount() - 1; i >= 0; i--) {
            if (dragLayer.getChildAt(i) instanceof AbstractFloatingView
                    && ((AbstractFloatingView) dragLayer.getChildAt(i)).isOpen()) {
                return (AbstractFloatingView) dragLayer.getChildAt(i);
            }
        }
        return null;
    }

    /** Closes every floating view open over the launcher, with their animation. */
    public static void closeAllOpenViews(Launcher launcher) {
        for (AbstractFloatingView view = getTopOpenView(launcher); view != null; view = getTopOpenView(launcher)) {
            view.close(true);
        }
    }
}
