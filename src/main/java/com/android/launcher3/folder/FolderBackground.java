package com.android.launcher3.folder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.android.launcher3.Launcher;
import com.welvetia.qlauncher.R;

/**
 * The circle a folder icon's preview sits on: an app icon's size, centered over the label.
 */
public class FolderBackground {

    public int previewSize;
    public float offsetX;
    public float offsetY;

    public void setup(Launcher launcher, View icon, int availableWidth, int topPadding) {
        previewSize = launcher.getDeviceProfile().iconSizePx;
        offsetX = (availableWidth - previewSize) / 2f;
        offsetY = topPadding;
        icon.invalidate();
    }

    /** The circle's drawable, sized and bounded to size pixels. */
    static Drawable createShape(Context context, int size) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(context.getColor(R.color.folder_background));
        shape.setSize(size, size);
        shape.setBounds(0, 0, size, size);
        return shape;
    }
}
