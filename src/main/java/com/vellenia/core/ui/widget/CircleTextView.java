/*
 * onMeasure makes the view square from its larger measured side, and onDraw fills that square with
 * a circle of PAINT's color before the text is drawn; setCircleBackground recolors the circle and
 * asks for a redraw.
 */
package com.vellenia.core.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView drawn on a filled circle (the cart-count badge). It measures itself square.
 */
public class CircleTextView extends AppCompatTextView {

    private final Paint PAINT = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleTextView(Context context) {
        this(context, null);
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The circle stays white until setCircleBackground is called.
        PAINT.setColor(Color.WHITE);
    }

    public final void setCircleBackground(@ColorInt int color) {
        PAINT.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A text measured 40×24 becomes 40×40, so the circle has room for the full width.
        final int max = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(max, max);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the larger side, and the circle is drawn before super.onDraw so the
        // text lies over it.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.max(getWidth(), getHeight()) / 2f, PAINT);
        super.onDraw(canvas);
    }
}
