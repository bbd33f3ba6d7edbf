package app.core.utils;

import android.app.Activity;

import app.resources.Dimens;

/**
 * Column count of the shop grids: the wallpapers_grid_width integer unless set.
 */
public class GridCalculator {

    private int columnCount;

    public GridCalculator(Activity activity) {
        columnCount = activity.getResources().getInteger(Dimens.wallpapers_grid_width);
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }
}
