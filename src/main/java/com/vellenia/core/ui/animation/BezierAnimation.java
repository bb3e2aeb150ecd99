package com.vellenia.core.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vellenia.core.delegate.TianYuanDelegate;

/**
 * Flies an image in an arc from one view to another over the page (add to cart).
 */
public final class BezierAnimation {

    private static final long DURATION = 800;

    /**
     * Adds animImg over the window at the centre of startView, moves it along an arc to the
     * centre of endView, removes it and then calls listener.onAnimationEnd().
     */
    public static void addCart(TianYuanDelegate delegate, View startView, View endView, final ImageView animImg,
                               final BezierUtil.AnimationListener listener) {
        final ViewGroup root = (ViewGroup) delegate.getActivity().getWindow().getDecorView();
        final int size = Math.max(endView.getWidth(), endView.getHeight());
        root.addView(animImg, new FrameLayout.LayoutParams(size, size));

        final PointF start = centerIn(root, startView);
        final PointF end = centerIn(root, endView);
        // The control point lies above both ends, so the image rises before it falls.
        final PointF control = new PointF((start.x + end.x) / 2,
                Math.min(start.y, end.y) - Math.abs(end.x - start.x) / 2);

        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final PointF point = BezierUtil.calculateBezierPoint(
                        (float) animation.getAnimatedValue(), start, control, end);
                animImg.setTranslationX(point.x - size / 2f);
                animImg.setTranslationY(point.y - size / 2f);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                root.removeView(animImg);
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        animator.start();
    }

    /**
     * The centre of view in root's coordinates.
     */
    private static PointF centerIn(View root, View view) {
        final int[] rootLocation = new int[2];
        final int[] location = new int[2];
        root.getLocationInWindow(rootLocation);
        view.getLocationInWindow(location);
        return new PointF(location[0] - rootLocation[0] + view.getWidth() / 2f,
                location[1] - rootLocation[1] + view.getHeight() / 2f);
    }
}
