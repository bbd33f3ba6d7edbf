/*
 * Base class for floating views that slide their content vertically by a shift fraction times the
 * content's height. TRANSLATION_SHIFT exposes the shift as a property that mOpenCloseAnimator can
 * animate. handleClose runs the shift to the closed value, and onCloseComplete then removes the
 * view from the drag layer. mContent must be set before any shift is applied.
 */
package com.android.launcher3.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

import com.android.launcher3.AbstractFloatingView;
import com.android.launcher3.Launcher;
import com.android.launcher3.v1.Interpolators;

/**
 * A floating view whose content slides in from the bottom of the launcher. The translation shift
 * runs from 1 (the content below the screen) to 0 (fully shown).
 */
public abstract class AbstractSlideInView extends AbstractFloatingView {

    /**
     * Lets ObjectAnimator read and write the shift; set goes through setTranslationShift, so the
     * content moves as well as the field.
     */
    public static final Property<AbstractSlideInView, Float> TRANSLATION_SHIFT =
            new Property<AbstractSlideInView, Float>(Float.class, "translationShift") {
                @Override
                public Float get(AbstractSlideInView view) {
                    return view.mTranslationShift;
                }

                @Override
                public void set(AbstractSlideInView view, Float value) {
                    view.setTranslationShift(value);
                }
            };
    protected static final float TRANSLATION_SHIFT_CLOSED = 1f;
    protected static final float TRANSLATION_SHIFT_OPENED = 0f;

    protected final Launcher mLauncher;
    /**
     * Created with no values; handleClose sets its target value before each close.
     */
    protected final ObjectAnimator mOpenCloseAnimator;
    protected View mContent;
    /**
     * Starts closed, so the first shift applied puts the content a full height below its resting
     * place.
     */
    protected float mTranslationShift = TRANSLATION_SHIFT_CLOSED;

    public AbstractSlideInView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLauncher = Launcher.getLauncher(context);
        mOpenCloseAnimator = ObjectAnimator.ofPropertyValuesHolder(this);
    }

    protected void setTranslationShift(float translationShift) {
        mTranslationShift = translationShift;
        // The offset is shift times height: shift 0.5 with 400 px of content moves it down 200 px.
        // Before layout the height is 0, so the content does not move.
        mContent.setTranslationY(mTranslationShift * mContent.getHeight());
    }

    /**
     * Slides the content out, then removes the view (at once when not animated). The view counts
     * as closed from the start of its close: a second close does nothing.
     */
    protected void handleClose(boolean animate, long defaultDuration) {
        if (!mIsOpen) {
            return;
        }
        mIsOpen = false;
        if (!animate) {
            // Cancelling first stops a running animation, so it cannot write the shift after the
            // jump to closed.
            mOpenCloseAnimator.cancel();
            setTranslationShift(TRANSLATION_SHIFT_CLOSED);
            onCloseComplete();
            return;
        }
        // With only an end value, the animator starts from the current shift: a sheet halfway open
        // at 0.5 animates from 0.5 to 1.
        mOpenCloseAnimator.setValues(
                PropertyValuesHolder.ofFloat(TRANSLATION_SHIFT, TRANSLATION_SHIFT_CLOSED));
        mOpenCloseAnimator.setInterpolator(Interpolators.FAST_OUT_SLOW_IN);
        mOpenCloseAnimator.setDuration(defaultDuration);
        mOpenCloseAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener removes itself, so listeners do not pile up on the shared animator
                // across closes.
                mOpenCloseAnimator.removeListener(this);
                onCloseComplete();
            }
        });
        mOpenCloseAnimator.start();
    }

    protected void onCloseComplete() {
        mIsOpen = false;
        mLauncher.getDragLayer().removeView(this);
    }
}
