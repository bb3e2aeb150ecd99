package com.vellenia.core.ui.animation;

import android.graphics.PointF;

/**
 * The quadratic Bezier curve the fly-to-cart animation follows.
 */
public final class BezierUtil {

    public interface AnimationListener {
        /**
         * The flying image has reached the cart and is removed.
         */
        void onAnimationEnd();
    }

    /**
     * The point at t (0..1) of the curve from start to end bent towards control.
     */
    static PointF calculateBezierPoint(float t, PointF start, PointF control, PointF end) {
        final float u = 1 - t;
        final float x = u * u * start.x + 2 * t * u * control.x + t * t * end.x;
        final float y = u * u * start.y + 2 * t * u * control.y + t * t * end.y;
        return new PointF(x, y);
    }
}
