package com.android.launcher3.folder;

import android.graphics.Canvas;
import android.view.View;

import com.android.launcher3.BubbleTextView;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.LaunchIntentItem;
import com.android.launcher3.Launcher;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder on the home screen: its label under a circle that shows its first apps. A tap opens
 * the folder.
 */
public class FolderIcon extends BubbleTextView {

    public static final int MAX_PREVIEW_ITEMS = 3;

    /** Places the preview items inside the folder's circle. */
    public interface PreviewLayout {
        void setLayout(int width, float itemSize, boolean isRtl);

        PreviewItem computeItemPosition(int i, int count, PreviewItem item);

        float computeItemScale(int i, int count);

        float getItemSize();

        int getMaxItemCount();

        int getEnterIndex();

        int getExitIndex();

        boolean isOverlapping();

        boolean isFixedLayout();
    }

    final Launcher launcher;
    final FolderBackground background = new FolderBackground();
    final PreviewLayout previewLayout = new DefaultPreviewLayout();
    final FolderPreviewRenderer renderer = new FolderPreviewRenderer(this);
    final Folder folder;

    /** The folder of info with the items of items that it holds. */
    public static FolderIcon fromItems(Launcher launcher, ItemInfo info, List<ItemInfo> items) {
        List<LaunchIntentItem> contents = new ArrayList<>();
        for (ItemInfo item : items) {
            if (item.container == info.id && item instanceof LaunchIntentItem) {
                contents.add((LaunchIntentItem) item);
            }
        }
        return new FolderIcon(launcher, info, contents);
    }

    private FolderIcon(Launcher launcher, ItemInfo info, List<LaunchIntentItem> contents) {
        super(launcher);
        this.launcher = launcher;
        folder = new Folder(launcher, this, info, contents);
        setTag(info);
        setText(info.title);
        setContentDescription(info.title);
        setCompoundDrawables(null, FolderBackground.createShape(launcher,
                launcher.getDeviceProfile().iconSizePx), null, null);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                folder.open();
            }
        });
    }

    public Folder getFolder() {
        return folder;
    }

    public FolderBackground getFolderBackground() {
        return background;
    }

    /** The folder's apps shown at a preview stage: MAX_PREVIEW_ITEMS a page. */
    public List<BubbleTextView> getItemsOnPage(int page) {
        List<BubbleTextView> items = folder.getItems();
        int start = Math.min(page * MAX_PREVIEW_ITEMS, items.size());
        return items.subList(start, Math.min(start + MAX_PREVIEW_ITEMS, items.size()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        renderer.updatePreviewDrawable(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A single-line text view scrolls its canvas; the preview sits on the unscrolled circle.
        canvas.translate(getScrollX(), getScrollY());
        renderer.drawPreview(canvas);
        canvas.translate(-getScrollX(), -getScrollY());
    }
}
