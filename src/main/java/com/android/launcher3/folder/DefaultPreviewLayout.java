/*
 * Places up to three folder preview icons, stacked front to back and centred horizontally. Each
 * higher index is smaller, sits higher and gets a larger alpha value. setLayout must run first,
 * because it fixes the container size, scale and spacing that computeItemPosition and
 * computeItemScale read.
 */
package com.android.launcher3.folder;

public class DefaultPreviewLayout implements FolderIcon.PreviewLayout {

    private int containerSize;
    private int itemSize;
    private float scale;
    private float spacing;

    @Override
    public void setLayout(int width, float itemSize, boolean isRtl) {
        containerSize = width;
        // Both sides are truncated to int. For example, width 100 and itemSize 50 give (int)90 /
        // (int)59, a scale of about 1.525, so the stored itemSize becomes 76 and spacing becomes
        // 13.68.
        scale = ((int)(width/2 * 1.8f)* 1.0f/(int)(1.1800001f * itemSize));
        this.itemSize = (int)(itemSize*scale);
        spacing = this.itemSize * 0.18f;
    }

    /**
     * The count argument is not used. With the numbers above, index 0 lands at x 12, y 24 with
     * scale 1.525; index 2 shrinks to 0.65 of that and rises to y of about 10.3.
     */
    @Override
    public PreviewItem computeItemPosition(int i, int count, PreviewItem item) {
        float curItemScale = computeItemScale(i, count);
        float offsetPercent = 1.0f - ((3 - i - 1) * 1.0f / 2.0f);
        float hoverSpace = spacing * offsetPercent;
        float scaledSize = itemSize * curItemScale;
        float nudgeDown = (1.0f - curItemScale) * itemSize;
        float transY = containerSize - (hoverSpace + scaledSize + nudgeDown);
        float scaledTransX = (containerSize - scaledSize)/2;
        float itemScale = scale*curItemScale;
        float alpha = offsetPercent * 80 / 255.0f;
        if (item == null) return new PreviewItem(scaledTransX, transY, itemScale, alpha);

        item.setPosition(scaledTransX, transY, itemScale);
        item.alpha = alpha;
        return item;
    }

    /**
     * Index 0 gives 1, index 1 gives 0.825 and index 2 gives 0.65.
     */
    @Override
    public float computeItemScale(int i, int count) {
        float offset = 1.0f - ((3 - i - 1) * 1.0f / 2.0f);
        return 1.0f - offset * 0.35f;
    }

    @Override
    public float getItemSize() {
        return itemSize;
    }

    @Override
    public int getMaxItemCount() {
        return 3;
    }

    /**
     * Both index getters throw on every call.
     */
    @Override
    public int getEnterIndex() {
        throw new RuntimeException("hasEnterExitIndices not supported");
    }

    @Override
    public int getExitIndex() {
        throw new RuntimeException("hasEnterExitIndices not supported");
    }

    @Override
    public boolean isOverlapping() {
        return false;
    }

    @Override
    public boolean isFixedLayout() {
        return false;
    }
}
