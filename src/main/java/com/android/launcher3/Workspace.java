package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;

/**
 * The home screen's grid of app icons; each icon sits in the cell its item names.
 */
public class Workspace extends GridLayout {

    /** When set, the next bind of the items brings the home screen back to its top. */
    public boolean needResetCurrentPage = true;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(LauncherModel.NUM_COLUMNS);
    }

    public void addInCell(BubbleTextView icon, ItemInfo item) {
        LayoutParams lp = new LayoutParams(spec(item.cellY), spec(item.cellX, 1f));
        lp.width = 0;
        addView(icon, lp);
    }
}
