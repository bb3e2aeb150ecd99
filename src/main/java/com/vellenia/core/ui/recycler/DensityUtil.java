package com.vellenia.core.ui.recycler;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sets list item margins.
 */
public final class DensityUtil {

    /**
     * Sets the view's margins, in dp when isDp, else in px. The view must already have margin
     * layout params (a RecyclerView item has).
     */
    public static void setViewMargin(View view, boolean isDp, int left, int right, int top, int bottom) {
        final float scale = isDp ? view.getResources().getDisplayMetrics().density : 1f;
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins((int) (left * scale + 0.5f), (int) (top * scale + 0.5f),
                (int) (right * scale + 0.5f), (int) (bottom * scale + 0.5f));
        view.setLayoutParams(params);
    }
}
