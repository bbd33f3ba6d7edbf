package com.android.launcher3.widget;

import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;

import com.android.launcher3.ItemInfo;
import com.android.launcher3.v1.Interpolators;
import com.android.launcher3.views.AbstractSlideInView;

/**
 * A sheet about one item (the app's edit sheet, its fingerprint gate) that slides up over the
 * launcher. The subclasses bind the item's views; onClose runs when the sheet starts to close.
 */
public class WidgetsBottomSheet extends AbstractSlideInView {

    private static final long DEFAULT_CLOSE_DURATION = 200;

    public WidgetsBottomSheet(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WidgetsBottomSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        mContent = this;
    }

    /** Adds the sheet to the drag layer and opens it. */
    public void bindItem(ItemInfo itemInfo) {
        mLauncher.getDragLayer().addView(this);
        mIsOpen = true;
        mOpenCloseAnimator.setValues(
                PropertyValuesHolder.ofFloat(TRANSLATION_SHIFT, TRANSLATION_SHIFT_OPENED));
        mOpenCloseAnimator.setInterpolator(Interpolators.FAST_OUT_SLOW_IN);
        mOpenCloseAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onAttachHook();
    }

    protected void onAttachHook() {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        setTranslationShift(mTranslationShift);
    }

    @Override
    protected void handleClose(boolean animate) {
        if (mIsOpen) onClose(animate);
        handleClose(animate, DEFAULT_CLOSE_DURATION);
    }

    /** Called as the sheet starts to close. */
    protected void onClose(boolean animate) {
    }

    @Override
    protected boolean isOfType(int type) {
        return (type & TYPE_WIDGETS_BOTTOM_SHEET) != 0;
    }
}
