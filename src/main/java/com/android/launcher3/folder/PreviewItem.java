package com.android.launcher3.folder;

import android.graphics.drawable.Drawable;

/**
 * One app icon drawn in a folder's preview: where it sits, how big, and the animation moving it.
 */
public class PreviewItem {

    public float x;
    public float y;
    public float scale;
    public float alpha;
    public Drawable drawable;
    public boolean hidden;
    public PreviewAnimation animator;

    public PreviewItem(float x, float y, float scale, float alpha) {
        this.x = x;
        this.y = y;
        this.scale = scale;
        this.alpha = alpha;
    }

    public void setPosition(float x, float y, float scale) {
        this.x = x;
        this.y = y;
        this.scale = scale;
    }
}
