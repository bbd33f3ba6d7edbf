/*
 * Draws the small icon previews inside a folder icon and moves them between positions. It keeps
 * one PreviewItem per icon on the current page, uses each icon's top compound drawable, and gets
 * positions from the folder icon's preview layout. updateLayout, reached through
 * updatePreviewDrawable or refreshLayout, redoes background and layout setup only when sizes
 * change. Item changes either snap into place or queue PreviewAnimations, and a second item list
 * with a horizontal offset slides one set of previews out while another slides in.
 */
package com.android.launcher3.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.android.launcher3.BubbleTextView;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.LauncherPreferences;
import com.android.launcher3.flags.DefaultFlags;

import java.util.ArrayList;
import java.util.List;

public class FolderPreviewRenderer {

    private FolderIcon folderIcon;
    /**
     * The -1 starting values make the first updateLayout call with real sizes count as a change.
     */
    private float itemSize = -1;
    private int contentWidth = -1;
    private int contentPadding = -1;
    private Drawable previewDrawable = null;

    /**
     * previewItems holds the current page's items; transitionItems holds the items sliding out
     * during a page change and is emptied when that slide ends.
     */
    private ArrayList<PreviewItem> previewItems = new ArrayList<PreviewItem>();
    private ArrayList<PreviewItem> transitionItems = new ArrayList<PreviewItem>();
    private float transitionOffset = 0f;
    private boolean isAnimating;

    public FolderPreviewRenderer(FolderIcon icon) {
        folderIcon = icon;
    }

    /**
     * Needs at least one preview item. Opening moves item 0 from slot 0 of 2 to stage -1, which
     * computeItemPosition turns into a centred single item; closing runs the reverse with 350
     * instead of 200.
     */
    public PreviewAnimation createOpenCloseAnimation(boolean open, Runnable endRunnable) {
        return open ? new PreviewAnimation(this, previewItems.get(0), 0, 2, -1, -1, 200, endRunnable)
                : new PreviewAnimation(this, previewItems.get(0), -1, -1, 0, 2, 350, endRunnable);
    }

    float getItemSize() {
        return itemSize;
    }

    /**
     * Background setup must come before setLayout, because setLayout reads background.previewSize.
     * refreshItems then re-places the items without animation.
     */
    private void updateLayout(int drawableSize, int measuredWidth) {
        if (itemSize != drawableSize || contentWidth != measuredWidth
                || contentPadding != folderIcon.getPaddingTop()) {
            itemSize = drawableSize;
            contentWidth = measuredWidth;
            contentPadding = folderIcon.getPaddingTop();
            folderIcon.background.setup(folderIcon.launcher, folderIcon, contentWidth, folderIcon.getPaddingTop());
            folderIcon.previewLayout.setLayout(folderIcon.background.previewSize, itemSize,
                    LauncherPreferences.isRtl(folderIcon.getResources()));
            refreshItems(false);
        }
    }

    /**
     * drawableCount is taken before the list is resized, so animations start from the old count.
     * For example, a page going from 2 to 3 icons grows the list to 3 and animates each item from
     * (i, 2) to (i, 3).
     */
    void updateItems(int transitionStage, ArrayList<PreviewItem> previewItems, boolean animate) {
        List<BubbleTextView> items = folderIcon.getItemsOnPage(transitionStage);
        int drawableCount = previewItems.size();
        // Match the number of preview items to the number of icons
        while (items.size() < previewItems.size()) {
            previewItems.remove(previewItems.size() - 1);
        }
        while (items.size() > previewItems.size()) {
            previewItems.add(new PreviewItem(0, 0, 0, 0));
        }
        // Update the list of drawables if necessary
        int endCount = transitionStage == 0
                ? items.size() : FolderIcon.MAX_PREVIEW_ITEMS;
        // endCount is the live item count on stage 0 and MAX_PREVIEW_ITEMS on any other stage.
        for (int i = 0; i < previewItems.size(); i++) {
            PreviewItem item = previewItems.get(i);
            // Index 1 of getCompoundDrawables is the top drawable. The callback is set only while
            // the folder is closed, so the drawable's invalidations then reach the folder icon.
            item.drawable = items.get(i).getCompoundDrawables()[1];
            if (item.drawable != null && !folderIcon.folder.isOpen()) {
                item.drawable.setCallback(folderIcon);
            }

            // Start an animation or set the final position on drawables
            if (animate && !DefaultFlags.DISABLE_PREVIEW_ANIMATION) {
                PreviewAnimation anim = new PreviewAnimation(this,
                        item, i, drawableCount, i, endCount,
                        400, null);
                // A running animator that accepts the new target keeps running and the fresh one
                // is dropped; otherwise the old one is cancelled and replaced.
                if (item.animator != null) {
                    if (!item.animator.retarget(anim)) {
                        item.animator.cancel();
                    } else {
                        continue;
                    }
                }
                item.animator = anim;
                item.animator.start();
            } else {
                computeItemPosition(i, endCount, item);
                // The first drawable placed becomes previewDrawable when none is set, and
                // centerSingleItem depends on it.
                if (previewDrawable == null) {
                    previewDrawable = item.drawable;
                }
            }
        }
    }

    PreviewItem computeItemPosition(int stage, int drawableCount, PreviewItem item) {
        if (stage == -1) {
            return centerSingleItem(item);
        } else {
            return folderIcon.previewLayout.computeItemPosition(stage, drawableCount, item);
        }
    }

    /**
     * Requires previewDrawable. For example, preview size 120, icon size 96 and intrinsic width
     * 192 give scale 0.5 and offset 12 on both axes.
     */
    private PreviewItem centerSingleItem(PreviewItem item) {
        float containerSize = folderIcon.launcher.getDeviceProfile().iconSizePx;
        float scale = containerSize / previewDrawable.getIntrinsicWidth();
        float offset = (folderIcon.background.previewSize - containerSize) / 2.0f;
        item.setPosition(offset, offset, scale);
        return item;
    }

    /**
     * Stage 0 only clears isAnimating. Any other stage fills transitionItems for that stage
     * without animating, then runs the offset from 0 to 200 after a delay of 100 over a duration
     * of 300.
     */
    void startAnimation(int transitionState) {
        isAnimating = transitionState != 0;
        if (isAnimating) {
            transitionOffset = 0;
            updateItems(transitionState, transitionItems, false);
            invalidateFolder();

            // Slide the previous page's items out while the current ones slide in
            float slideDistance = 200;
            // slideDistance must match the 200 used in drawPreview. At the end transitionOffset is
            // 200, so the current items sit at offset 0.
            ValueAnimator anim = ValueAnimator.ofFloat(0, slideDistance);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    transitionOffset = (Float) animation.getAnimatedValue();
                    invalidateFolder();
                }
            });
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // isAnimating stays true after this until a call with stage 0, but the emptied
                    // list draws nothing and the offset stays at 200.
                    transitionItems.clear();
                }
            });
            anim.setStartDelay(100);
            anim.setDuration(300);
            anim.start();
        }
    }

    /**
     * The background offset is undone with an inverse translate rather than save and restore, so
     * every drawing step in between must leave the canvas translation balanced.
     */
    public void drawPreview(Canvas canvas) {
        FolderBackground fb = folderIcon.getFolderBackground();
        canvas.translate(fb.offsetX, fb.offsetY);
        float transX = 0;
        // Draw the transition preview if there is one
        if (isAnimating) {
            drawItems(canvas, transitionItems, transitionOffset);
            // While sliding, the current items trail the outgoing ones by 200; an offset of 50
            // puts them at -150.
            transX += (transitionOffset - 200);
        }
        // Draw the current preview items
        drawItems(canvas, previewItems, transX);
        canvas.translate(-fb.offsetX, -fb.offsetY);
    }

    /**
     * Index 0 is painted last, so it ends up on top of the higher indices.
     */
    public void drawItems(Canvas canvas, ArrayList<PreviewItem> items, float offset) {
        canvas.translate(offset, 0);
        // Draw in reverse order so items are removed from the bottom
        for (int i = items.size() - 1; i >= 0; i--) {
            PreviewItem previewItem = items.get(i);
            if (!previewItem.hidden) {
                drawPreviewItem(canvas, previewItem);
            }
        }
        canvas.translate(-offset, 0);
    }

    /**
     * Bounds are first mapped onto a square of itemSize units, then the item's own scale applies.
     * Bounds 0,0,192,192 with itemSize 96 draw at half size before the item scale.
     */
    private void drawPreviewItem(Canvas canvas, PreviewItem previewItem) {
        canvas.save();
        canvas.translate(previewItem.x, previewItem.y);
        canvas.scale(previewItem.scale, previewItem.scale);
        Drawable draw = previewItem.drawable;
        if (draw != null) {
            Rect bounds = draw.getBounds();
            canvas.save();
            canvas.translate(-bounds.left, -bounds.top);
            canvas.scale(itemSize / bounds.width(), itemSize / bounds.height());
            draw.draw(canvas);
            canvas.restore();
        }
        canvas.restore();
    }

    /**
     * Indices at or past the list size are ignored.
     */
    public void setItemHidden(int index, boolean hidden) {
        PreviewItem previewItem = null;
        if (index < previewItems.size()) {
            previewItem = previewItems.get(index);
        }
        if (previewItem != null) {
            previewItem.hidden = hidden;
        }
    }

    /**
     * Casts the view to TextView. updateLayout runs before previewDrawable is assigned, so any
     * value picked during that refresh is replaced by d.
     */
    Drawable updatePreviewDrawable(View icon) {
        Drawable d = ((TextView) icon).getCompoundDrawables()[1];
        updateLayout(d.getIntrinsicWidth(), icon.getMeasuredWidth());
        previewDrawable = d;
        return d;
    }

    public void refreshLayout() {
        // Does nothing until a preview drawable is known.
        if (previewDrawable != null) {
            updateLayout(previewDrawable.getIntrinsicWidth(), folderIcon.getMeasuredWidth());
        }
    }

    void refreshItems(boolean animate) {
        updateItems(0, previewItems, animate);
    }

    /**
     * Compares drawables by identity, not by equals.
     */
    boolean containsDrawable(Drawable drawable) {
        for (int i = 0; i < previewItems.size(); i++) {
            if (previewItems.get(i).drawable == drawable) {
                return true;
            }
        }
        return false;
    }

    public void invalidateFolder() {
        folderIcon.invalidate();
    }

    /**
     * First snaps previewItems to the new page state. It then queues animations for added, moved
     * and removed icons and starts them all together at the end, so every animator is in place
     * before any of them runs.
     */
    public void updateFolderItems(List<BubbleTextView> oldItems,
                                  List<BubbleTextView> newItems, ItemInfo icon) {
        // Get new size and set new items without animating
        int drawableCount = newItems.size();
        updateItems(0, previewItems, false);

        // Add new items
        List<BubbleTextView> addedItems = new ArrayList<BubbleTextView>();
        for (BubbleTextView btv : newItems) {
            // Skips icons that were already shown and the icon whose tag equals the given item.
            if (!oldItems.contains(btv) && !btv.getTag().equals(icon)) {
                addedItems.add(btv);
            }
        }
        for (int i = 0; i < addedItems.size(); i++) {
            int addIndex = newItems.indexOf(addedItems.get(i));
            PreviewItem item = previewItems.get(addIndex);
            // The added item takes its final slot from drawableCount, then animates from the
            // layout's enter index; animateItemTo uses MAX_PREVIEW_ITEMS as the count at both
            // ends.
            computeItemPosition(addIndex, drawableCount, item);
            animateItemTo(item, addedItems.get(i), folderIcon.previewLayout.getEnterIndex(),
                    newItems.indexOf(addedItems.get(i)));
        }

        // Animate moved items
        for (int i = 0; i < newItems.size(); i++) {
            int oldIndex = oldItems.indexOf(newItems.get(i));
            if (oldIndex >= 0 && i != oldIndex) {
                PreviewItem item = previewItems.get(i);
                animateItemTo(item, newItems.get(i), oldIndex, i);
            }
        }

        // Remove deleted items
        List<BubbleTextView> removedItems = new ArrayList<BubbleTextView>(oldItems);
        removedItems.removeAll(newItems);
        for (int i = 0; i < removedItems.size(); i++) {
            BubbleTextView btv = removedItems.get(i);
            int removeIndex = oldItems.indexOf(btv);
            // Each removed icon gets a new PreviewItem at its old slot. It is inserted at index 0,
            // so it draws on top while it animates to the exit index.
            PreviewItem item = computeItemPosition(removeIndex, drawableCount, null);
            animateItemTo(item, btv, removeIndex, folderIcon.previewLayout.getExitIndex());
            previewItems.add(0, item);
        }

        // Start deferred animations
        for (int i = 0; i < previewItems.size(); i++) {
            if (previewItems.get(i).animator != null) {
                previewItems.get(i).animator.start();
            }
        }
    }

    /**
     * Only queues the animation; the caller starts it. An old animator is cancelled only when it
     * cannot be retargeted, and it is replaced either way.
     */
    private void animateItemTo(PreviewItem item, BubbleTextView icon,
                               int startPos, int endPos) {
        // Set this item's icon and queue an animation to its new position
        item.drawable = icon.getCompoundDrawables()[1];
        if (!folderIcon.folder.isOpen()) {
            item.drawable.setCallback(folderIcon);
        }
        int drawableCount = FolderIcon.MAX_PREVIEW_ITEMS;
        PreviewAnimation anim = new PreviewAnimation(this,
                item, startPos, drawableCount, endPos, drawableCount,
                400, null);
        if (item.animator != null && !item.animator.retarget(anim)) {
            item.animator.cancel();
        }
        item.animator = anim;
    }

}
