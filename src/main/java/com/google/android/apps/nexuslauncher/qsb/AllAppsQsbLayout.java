package com.google.android.apps.nexuslauncher.qsb;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.android.launcher3.allapps.AllAppsContainerView;
import com.welvetia.qlauncher.R;

/**
 * The drawer's search bar over its list: it holds the FallbackAppsSearchView and slides up as the
 * list scrolls.
 */
public class AllAppsQsbLayout extends FrameLayout {

    private AllAppsContainerView mContainerView;

    public AllAppsQsbLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(AllAppsContainerView containerView) {
        mContainerView = containerView;
        getSearchView().setup(this, containerView.getApps(), containerView.getRecyclerView());
    }

    public AllAppsContainerView getAllAppsContainerView() {
        return mContainerView;
    }

    public FallbackAppsSearchView getSearchView() {
        return findViewById(R.id.fallback_search);
    }

    /** Moves the bar up by the list's scroll, until it is out of sight. */
    public void setScrollOffset(int offset) {
        setTranslationY(-Math.min(offset, getBottom()));
    }
}
