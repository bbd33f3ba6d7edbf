package com.google.android.apps.nexuslauncher.graphics;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text drawn with two shadows, a soft wide one and a sharp near one, so that it reads on any
 * wallpaper.
 */
public class DoubleShadowTextView extends TextView {

    private static final float AMBIENT_SHADOW_RADIUS = 2.5f;
    private static final int AMBIENT_SHADOW_COLOR = 0x33000000;
    private static final float KEY_SHADOW_RADIUS = 1f;
    private static final float KEY_SHADOW_OFFSET = 0.5f;
    private static final int KEY_SHADOW_COLOR = 0x66000000;

    public DoubleShadowTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setShadowLayer(AMBIENT_SHADOW_RADIUS, 0, 0, AMBIENT_SHADOW_COLOR);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ambient shadow is the view's own; the key shadow is drawn in a second pass.
        super.onDraw(canvas);
        getPaint().setShadowLayer(KEY_SHADOW_RADIUS, 0, KEY_SHADOW_OFFSET, KEY_SHADOW_COLOR);
        super.onDraw(canvas);
        getPaint().setShadowLayer(AMBIENT_SHADOW_RADIUS, 0, 0, AMBIENT_SHADOW_COLOR);
    }
}
