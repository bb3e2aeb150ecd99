// Stand-in for FlycoDialog (com.flyco.dialog), written from the app's callers.
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.base.BaseDialog;

/**
 * An alert with a title, a message and a row of buttons (left to right). A button whose listener
 * is set calls it and leaves closing to it; a button without one closes the dialog.
 */
public class NormalDialog extends BaseDialog<NormalDialog> {

    /** Title and message centred; the default style puts them at the start. */
    public static final int STYLE_TWO = 1;

    private static final int TEXT_COLOR = 0xFF383838;
    private static final int LINE_COLOR = 0xFFDCDCDC;

    private String mTitle = "温馨提示";
    private String mContent = "";
    private int mStyle;
    private float mTitleTextSize = 22;
    private String[] mBtnTexts = {"取消", "确定"};
    private int[] mBtnTextColors = {0xFF8A8A8A, 0xFF8A8A8A};
    private OnBtnClickL[] mBtnClickLs = new OnBtnClickL[0];

    private TextView mTitleView;
    private TextView mContentView;
    private LinearLayout mButtonRow;

    public NormalDialog(Context context) {
        super(context);
        widthScale(0.88f);
    }

    public NormalDialog content(String content) {
        mContent = content;
        return this;
    }

    public NormalDialog style(int style) {
        mStyle = style;
        return this;
    }

    /** In sp. */
    public NormalDialog titleTextSize(float titleTextSize) {
        mTitleTextSize = titleTextSize;
        return this;
    }

    /**
     * Buttons follow these texts in the given order, one per text, with no length check.
     * FlycoDialog instead takes one to three texts and throws for other lengths. It gives a single
     * text to the middle button and a third text to the middle as well, and it sets the button
     * count with btnNum.
     */
    public NormalDialog btnText(String... btnTexts) {
        mBtnTexts = btnTexts;
        return this;
    }

    public NormalDialog btnTextColor(int... btnTextColors) {
        mBtnTextColors = btnTextColors;
        return this;
    }

    /**
     * One listener per button, left to right; may be called after show().
     */
    public void setOnBtnClickL(OnBtnClickL... onBtnClickLs) {
        // Here listeners match buttons by index. FlycoDialog maps one listener to the middle
        // button and a third listener to the middle as well, and it throws for lengths outside one
        // to three.
        mBtnClickLs = onBtnClickLs;
    }

    @Override
    public View onCreateView() {
        Context context = getContext();
        int padding = dp(15);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(3));
        root.setBackground(background);

        mTitleView = new TextView(context);
        mTitleView.setTextColor(TEXT_COLOR);
        mTitleView.setPadding(padding, padding, padding, 0);
        root.addView(mTitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mContentView = new TextView(context);
        mContentView.setTextColor(TEXT_COLOR);
        mContentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mContentView.setPadding(padding, padding, padding, padding);
        mContentView.setMinHeight(dp(68));
        root.addView(mContentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(LINE_COLOR);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        mButtonRow = new LinearLayout(context);
        mButtonRow.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(mButtonRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(45)));
        return root;
    }

    @Override
    public void setUiBeforShow() {
        int gravity = mStyle == STYLE_TWO ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL;
        mTitleView.setText(mTitle);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTitleTextSize);
        mTitleView.setGravity(gravity);
        mContentView.setText(mContent);
        mContentView.setGravity(gravity);

        mButtonRow.removeAllViews();
        for (int i = 0; i < mBtnTexts.length; i++) {
            if (i > 0) {
                View line = new View(getContext());
                line.setBackgroundColor(LINE_COLOR);
                mButtonRow.addView(line, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            final int index = i;
            TextView button = new TextView(getContext());
            button.setText(mBtnTexts[i]);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            button.setTextColor(i < mBtnTextColors.length ? mBtnTextColors[i] : mBtnTextColors[mBtnTextColors.length - 1]);
            button.setGravity(Gravity.CENTER);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index < mBtnClickLs.length && mBtnClickLs[index] != null) {
                        mBtnClickLs[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            mButtonRow.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
    }

    private int dp(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density);
    }
}
