package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.android.launcher3.notification.NotificationListener;
import com.welvetia.qlauncher.R;

/**
 * An app icon with its label under it, and a dot while the app has a notification.
 */
public class BubbleTextView extends TextView {

    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mHasDot;

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setSingleLine();
        mDotPaint.setColor(context.getColor(R.color.notification_dot));
    }

    public void applyFromItem(LaunchIntentItem info) {
        setTag(info);
        setText(info.title);
        setContentDescription(info.title);
        int size = Launcher.getLauncher(getContext()).getDeviceProfile().iconSizePx;
        Drawable icon = new BitmapDrawable(getResources(), info.iconBitmap);
        icon.setBounds(0, 0, size, size);
        setCompoundDrawables(null, icon, null, null);
        updateDot();
    }

    /** Shows the dot while the app has a notification and notification dots are on. */
    public void updateDot() {
        ComponentName cn = ((ItemInfo) getTag()).getTargetComponent();
        mHasDot = cn != null && NotificationListener.hasNotification(cn.getPackageName())
                && Settings.Secure.getInt(getContext().getContentResolver(), "notification_badging", 1) != 0;
        invalidate();
    }

    public boolean hasDot() {
        return mHasDot;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mHasDot) {
            // At the top right corner of the icon, on the canvas a single-line text view scrolls.
            float size = getCompoundDrawables()[1].getBounds().width();
            canvas.drawCircle(getScrollX() + (getWidth() + size) / 2 - size / 8,
                    getScrollY() + getPaddingTop() + size / 8, size / 8, mDotPaint);
        }
    }
}
