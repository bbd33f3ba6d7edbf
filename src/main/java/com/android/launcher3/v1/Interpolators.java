/*
 * Holds a shared cubic-bezier curve with control points (0.4, 0) and (0.2, 1), which starts fast
 * and settles slowly.
 */
package com.android.launcher3.v1;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/**
 * The launcher's shared animation curves.
 */
public class Interpolators {

    public static final Interpolator FAST_OUT_SLOW_IN = new PathInterpolator(0.4f, 0f, 0.2f, 1f);
}
