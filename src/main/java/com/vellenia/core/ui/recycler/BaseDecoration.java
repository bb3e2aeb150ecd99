/*
 * getItemOffsets reserves SIZE px under each item and onDraw fills that same strip with PAINT's
 * color, so both read the one SIZE field and the drawn divider always matches the gap.
 */
package com.vellenia.core.ui.recycler;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A divider of a color and a size in px below every item of a list.
 */
public class BaseDecoration extends RecyclerView.ItemDecoration {

    private final Paint PAINT = new Paint();
    private final int SIZE;

    private BaseDecoration(@ColorInt int color, int size) {
        PAINT.setColor(color);
        SIZE = size;
    }

    public static BaseDecoration create(@ColorInt int color, int size) {
        return new BaseDecoration(color, size);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Only the bottom inset is set, so the last item also gets a gap below it and left, top
        // and right stay at 0.
        outRect.set(0, 0, 0, SIZE);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only children currently attached to the RecyclerView are visited, so dividers are drawn
        // just for laid-out rows.
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            // The strip starts at the child's bottom edge, the top of the reserved gap: a child
            // ending at y=120 with SIZE 2 gets a rectangle from 120 to 122.
            final int top = child.getBottom();
            c.drawRect(child.getLeft(), top, child.getRight(), top + SIZE, PAINT);
        }
    }
}
