// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), written from the app's callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

/**
 * A pie or donut chart. Slices start at the rotation angle (degrees clockwise from three o'clock)
 * and go clockwise. Each slice may carry its x value and its value (as a percentage of the whole
 * when percent values are on), written halfway across the ring. A hole with centre text and a
 * translucent ring around it are drawn on top. A tap, when touch is on, pulls a slice out by the
 * data set's selection shift; a second tap on it puts it back.
 */
public class PieChart extends View {

    private final Legend mLegend = new Legend();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBox = new RectF();

    private PieData mData;
    private boolean mTouchEnabled = true;
    private boolean mUsePercentValues;
    private String mDescription = "Description";
    private float mDescriptionX = Float.NaN;
    private float mDescriptionY = Float.NaN;
    private float mDescriptionTextSize = 9f;
    private float mExtraLeft, mExtraTop, mExtraRight, mExtraBottom;
    private boolean mDrawCenterText = true;
    private CharSequence mCenterText = "";
    private int mHoleColor = Color.WHITE;
    private float mHoleRadius = 50f;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mTransparentCircleRadius = 55f;
    private float mRotationAngle = 270f;
    private boolean mDrawSliceText = true;
    private int[] mHighlighted;

    private float mCenterX, mCenterY, mRadius;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    /**
     * Writes each value as its percentage of the sum of all values.
     */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    /**
     * Text written at the bottom right; empty writes none.
     */
    public void setDescription(String description) {
        mDescription = description;
    }

    /**
     * Where the description ends (its right edge and baseline), in pixels.
     */
    public void setDescriptionPosition(float x, float y) {
        mDescriptionX = x;
        mDescriptionY = y;
    }

    /**
     * In dp, kept between 6 and 16.
     */
    public void setDescriptionTextSize(float size) {
        mDescriptionTextSize = Math.max(6f, Math.min(16f, size));
    }

    /**
     * Space kept free around the pie, in dp; negative values let it grow past that side.
     */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeft = left;
        mExtraTop = top;
        mExtraRight = right;
        mExtraBottom = bottom;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    /**
     * In percent of the pie's radius; 0 draws a full pie.
     */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    /**
     * In percent of the pie's radius.
     */
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    /**
     * The stand-in never turns the pie by touch; its only caller turns rotation off.
     */
    public void setRotationEnabled(boolean enabled) {
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public void setData(PieData data) {
        mData = data;
        mHighlighted = null;
        invalidate();
    }

    public PieData getData() {
        return mData;
    }

    /**
     * Whether each slice's x value is written on it.
     */
    public void setDrawSliceText(boolean enabled) {
        mDrawSliceText = enabled;
    }

    public boolean isDrawSliceTextEnabled() {
        return mDrawSliceText;
    }

    /**
     * Pulls out the slices at these x indices; null puts every slice back.
     */
    public void highlightValues(int[] xIndices) {
        mHighlighted = xIndices;
        invalidate();
    }

    public Legend getLegend() {
        return mLegend;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        if (mData == null) {
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            mTextPaint.setTextSize(12 * density);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        PieDataSet set = mData.getDataSet();
        List<Entry> entries = set.getYVals();
        float shift = set.getSelectionShift() * density;
        float left = getPaddingLeft() + mExtraLeft * density;
        float top = getPaddingTop() + mExtraTop * density;
        float right = getWidth() - getPaddingRight() - mExtraRight * density;
        float bottom = getHeight() - getPaddingBottom() - mExtraBottom * density;
        mCenterX = (left + right) / 2;
        mCenterY = (top + bottom) / 2;
        mRadius = Math.min(right - left, bottom - top) / 2 - shift;
        if (mRadius <= 0) {
            return;
        }
        float sum = sum(entries);

        // Slices.
        mPaint.setStyle(Paint.Style.FILL);
        float angle = mRotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            float sweep = sum == 0 ? 0 : entry.getVal() / sum * 360f;
            float r = isHighlighted(entry.getXIndex()) ? mRadius + shift : mRadius;
            float gap = (float) Math.toDegrees(set.getSliceSpace() * density / r);
            mBox.set(mCenterX - r, mCenterY - r, mCenterX + r, mCenterY + r);
            mPaint.setColor(set.getColor(i));
            if (sweep > gap) {
                canvas.drawArc(mBox, angle + gap / 2, sweep - gap, true, mPaint);
            }
            angle += sweep;
        }

        // Translucent ring and hole.
        float holeRadius = mRadius * mHoleRadius / 100f;
        if (mHoleRadius > 0) {
            mPaint.setColor(mTransparentCircleColor);
            mPaint.setAlpha(mTransparentCircleAlpha);
            canvas.drawCircle(mCenterX, mCenterY, mRadius * mTransparentCircleRadius / 100f, mPaint);
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(mCenterX, mCenterY, holeRadius, mPaint);
        }

        // Centre text.
        if (mDrawCenterText && mHoleRadius > 0 && mCenterText.length() > 0) {
            mTextPaint.setColor(Color.BLACK);
            mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            mTextPaint.setTypeface(null);
            int width = Math.max(1, (int) (holeRadius * 2 * 0.9f));
            StaticLayout layout = new StaticLayout(mCenterText, mTextPaint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            canvas.save();
            canvas.translate(mCenterX - width / 2f, mCenterY - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }

        // Slice texts.
        boolean drawValues = set.isDrawValuesEnabled();
        if (mDrawSliceText || drawValues) {
            mTextPaint.setColor(mData.getValueTextColor());
            mTextPaint.setTextSize(mData.getValueTextSize() * density);
            mTextPaint.setTypeface(mData.getValueTypeface());
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            float lineHeight = mTextPaint.getFontSpacing();
            float labelRadius = mHoleRadius > 0 ? (mRadius + holeRadius) / 2 : mRadius * 0.64f;
            angle = mRotationAngle;
            for (int i = 0; i < entries.size(); i++) {
                Entry entry = entries.get(i);
                float sweep = sum == 0 ? 0 : entry.getVal() / sum * 360f;
                double middle = Math.toRadians(angle + sweep / 2);
                float r = isHighlighted(entry.getXIndex()) ? labelRadius + shift : labelRadius;
                float x = mCenterX + (float) (r * Math.cos(middle));
                float y = mCenterY + (float) (r * Math.sin(middle));
                float value = mUsePercentValues && sum != 0 ? entry.getVal() / sum * 100f : entry.getVal();
                String valueText = mData.getValueFormatter().getFormattedValue(value);
                String xText = entry.getXIndex() < mData.getXVals().size() ? mData.getXVals().get(entry.getXIndex()) : "";
                if (mDrawSliceText && drawValues) {
                    canvas.drawText(valueText, x, y, mTextPaint);
                    canvas.drawText(xText, x, y + lineHeight, mTextPaint);
                } else if (mDrawSliceText) {
                    canvas.drawText(xText, x, y + lineHeight / 2, mTextPaint);
                } else {
                    canvas.drawText(valueText, x, y + lineHeight / 2, mTextPaint);
                }
                angle += sweep;
            }
        }

        // Description.
        if (mDescription != null && mDescription.length() > 0) {
            mTextPaint.setColor(Color.BLACK);
            mTextPaint.setTextSize(mDescriptionTextSize * density);
            mTextPaint.setTypeface(null);
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            float x = Float.isNaN(mDescriptionX) ? getWidth() - getPaddingRight() - 10 : mDescriptionX;
            float y = Float.isNaN(mDescriptionY) ? getHeight() - getPaddingBottom() - 10 : mDescriptionY;
            canvas.drawText(mDescription, x, y, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int xIndex = sliceAt(event.getX(), event.getY());
            if (xIndex < 0 || isHighlighted(xIndex)) {
                highlightValues(null);
            } else {
                highlightValues(new int[]{xIndex});
            }
            performClick();
        }
        return true;
    }

    /**
     * The x index of the slice under a point, or -1 off the ring.
     */
    private int sliceAt(float x, float y) {
        float dx = x - mCenterX;
        float dy = y - mCenterY;
        double distance = Math.sqrt(dx * dx + dy * dy);
        if (distance > mRadius || distance < mRadius * mHoleRadius / 100f) {
            return -1;
        }
        float touchAngle = (float) Math.toDegrees(Math.atan2(dy, dx));
        float fromStart = ((touchAngle - mRotationAngle) % 360f + 360f) % 360f;
        List<Entry> entries = mData.getDataSet().getYVals();
        float sum = sum(entries);
        float angle = 0;
        for (Entry entry : entries) {
            angle += sum == 0 ? 0 : entry.getVal() / sum * 360f;
            if (fromStart < angle) {
                return entry.getXIndex();
            }
        }
        return -1;
    }

    private boolean isHighlighted(int xIndex) {
        if (mHighlighted == null) {
            return false;
        }
        for (int highlighted : mHighlighted) {
            if (highlighted == xIndex) {
                return true;
            }
        }
        return false;
    }

    private static float sum(List<Entry> entries) {
        float sum = 0;
        for (Entry entry : entries) {
            sum += entry.getVal();
        }
        return sum;
    }
}
