/*
 * Moves a PreviewItem's x, y and scale in a straight line between two positions. The renderer's
 * computeItemPosition computes both positions once, in the constructor. On each frame the new
 * values are written into the item and the folder is invalidated. At the end, item.animator is
 * cleared only if it still points to this animation, and then the optional completion callback
 * runs. retarget lets a caller keep a running animation instead of replacing it with one headed to
 * the same place.
 */
package com.android.launcher3.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * Moves a preview item from its place at one stage (index of count, or -1 for the centered
 * full-size slot) to its place at another.
 */
public class PreviewAnimation {

    private final PreviewItem item;
    private final ValueAnimator animator;
    private final float startX, startY, startScale;
    private final float endX, endY, endScale;

    public PreviewAnimation(final FolderPreviewRenderer renderer, final PreviewItem item,
                            int startIndex, int startCount, int endIndex, int endCount,
                            int duration, final Runnable onCompleteRunnable) {
        this.item = item;
        // The end is computed first into a fresh PreviewItem, which is then reused for the start,
        // so the end values must be copied out before the second call overwrites tmp.
        PreviewItem tmp = renderer.computeItemPosition(endIndex, endCount, new PreviewItem(0, 0, 0, 0));
        endX = tmp.x;
        endY = tmp.y;
        endScale = tmp.scale;
        renderer.computeItemPosition(startIndex, startCount, tmp);
        startX = tmp.x;
        startY = tmp.y;
        startScale = tmp.scale;

        // Positions are linear in this fraction: startX 10 and endX 30 at fraction 0.25 give x 15.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // getAnimatedFraction already carries the animator's default easing, so the motion
                // eases even though the sums below are linear.
                float progress = animation.getAnimatedFraction();
                item.setPosition(startX + progress * (endX - startX),
                        startY + progress * (endY - startY),
                        startScale + progress * (endScale - startScale));
                renderer.invalidateFolder();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A newer animation may have replaced this one on the item; clearing only when the
                // item still points here keeps that newer link.
                if (item.animator == PreviewAnimation.this) {
                    item.animator = null;
                }
                if (onCompleteRunnable != null) {
                    onCompleteRunnable.run();
                }
            }
        });
        animator.setDuration(duration);
    }

    public void start() {
        animator.start();
    }

    /**
     * For a started animation, cancel still fires onAnimationEnd, so the item's link is cleared
     * and onCompleteRunnable runs.
     */
    public void cancel() {
        animator.cancel();
    }

    /** A running animation already heading where the other one would go keeps running. */
    public boolean retarget(PreviewAnimation other) {
        // End values are compared as exact floats, and an animation that has finished or never
        // started returns false whatever its target.
        return animator.isRunning() && endX == other.endX && endY == other.endY
                && endScale == other.endScale;
    }
}
