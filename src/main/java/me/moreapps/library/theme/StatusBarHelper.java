/*
 * Colours the strip behind a translucent status bar using a view of the bar's height laid over the
 * top of the window's decor view, and pads the content below it. setStatusBarTintEnabled(true)
 * must come before setStatusBarTintResource, because the colour needs the view to exist.
 */
package me.moreapps.library.theme;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

/**
 * Colours the area behind a translucent status bar with a view of the status bar's height laid
 * over the top of the window; the content starts below it.
 */
public class StatusBarHelper {

    private final Activity activity;

    private View tintView;

    public StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        // The tint view is created only on the first enable. Later calls only toggle its
        // visibility.
        if (enabled && tintView == null) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // Reads the platform's status bar height resource. If it is not found, the height is 0
            // and both the view and the padding are empty.
            int height = id != 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            tintView = new View(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(tintView, params);
            // Pads the content by the same height, so it starts below the tint view instead of
            // under it.
            activity.findViewById(android.R.id.content).setPadding(0, height, 0, 0);
        }
        if (tintView != null) {
            tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setStatusBarTintResource(int colorRes) {
        // Before the first enable there is no view, and the colour is dropped.
        if (tintView != null) {
            tintView.setBackgroundColor(ContextCompat.getColor(activity, colorRes));
        }
    }
}
