/*
 * Lets a RecyclerView's top and bottom overscroll move registered child views instead of drawing a
 * glow. createEdgeEffectFactory gives the list SpringEdgeEffects. Their pull events shift each
 * registered view's translationY through pullBy, and their release and absorb events call
 * springBack to animate the views back to zero. The ids in springViews are the only shared state.
 * Views are looked up by id on each event, so an id can be added before or after its view is
 * inflated.
 */
package com.android.launcher3.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EdgeEffect;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

/**
 * A RelativeLayout whose spring views stretch past the ends of a list instead of showing the glow,
 * and spring back on release.
 */
public class SpringRelativeLayout extends RelativeLayout {

    /** The share of a pull the views follow. */
    private static final float DAMPING = 0.3f;
    /**
     * Scales the fling velocity passed to onAbsorb before it starts the spring. For example, a
     * 2000 px/s fling at the top edge starts the views at 600 px/s downward.
     */
    private static final float VELOCITY_MULTIPLIER = 0.3f;

    /**
     * Holds ids, not views. Because it is a set, adding an id twice still moves its view only once
     * per event.
     */
    private final Set<Integer> springViews = new HashSet<>();

    public SpringRelativeLayout(Context context) {
        this(context, null);
    }

    public SpringRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSpringView(int id) {
        springViews.add(id);
    }

    public RecyclerView.EdgeEffectFactory createEdgeEffectFactory() {
        return new RecyclerView.EdgeEffectFactory() {
            @NonNull
            @Override
            protected EdgeEffect createEdgeEffect(@NonNull RecyclerView view, int direction) {
                if (direction == DIRECTION_TOP) return new SpringEdgeEffect(1);
                if (direction == DIRECTION_BOTTOM) return new SpringEdgeEffect(-1);
                // Left and right edges fall through to the default edge effect.
                return super.createEdgeEffect(view, direction);
            }
        };
    }

    private void pullBy(float dy) {
        // Adds dy to each view's current translation, so successive pulls add up. An id with no
        // matching child is skipped.
        for (int id : springViews) {
            View v = findViewById(id);
            if (v != null) v.setTranslationY(v.getTranslationY() + dy);
        }
    }

    private void springBack(float velocity) {
        for (int id : springViews) {
            View v = findViewById(id);
            if (v == null) continue;
            // Each call makes a new spring per view, aimed at translationY 0 from wherever pullBy
            // left it. A velocity of 0, as passed by onRelease, lets the spring alone bring the
            // view home.
            SpringAnimation spring = new SpringAnimation(v, DynamicAnimation.TRANSLATION_Y, 0);
            spring.getSpring().setStiffness(SpringForce.STIFFNESS_LOW)
                    .setDampingRatio(SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY);
            spring.setStartVelocity(velocity).start();
        }
    }

    /** sign is 1 for the top edge (the views move down), -1 for the bottom edge. */
    private class SpringEdgeEffect extends EdgeEffect {
        private final int sign;

        SpringEdgeEffect(int sign) {
            super(getContext());
            this.sign = sign;
        }

        @Override
        public boolean draw(android.graphics.Canvas canvas) {
            // Nothing is painted and false reports nothing left to animate, so no glow appears.
            return false;
        }

        @Override
        public void onPull(float deltaDistance) {
            onPull(deltaDistance, 0.5f);
        }

        @Override
        public void onPull(float deltaDistance, float displacement) {
            // displacement is ignored, and deltaDistance is scaled by this layout's height. For
            // example, a pull of 0.1 at the bottom edge of a 1000 px layout moves the views by -1
            // * 0.1 * 1000 * 0.3 = -30 px.
            pullBy(sign * deltaDistance * getHeight() * DAMPING);
        }

        @Override
        public void onAbsorb(int velocity) {
            springBack(sign * velocity * VELOCITY_MULTIPLIER);
        }

        @Override
        public void onRelease() {
            springBack(0);
        }
    }
}
