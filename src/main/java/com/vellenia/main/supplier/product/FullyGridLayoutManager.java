package com.vellenia.main.supplier.product;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * The grid of the photo pickers. It sits inside the forms' scroll views; the support library's
 * GridLayoutManager already measures all its rows there (auto-measure), so it adds nothing.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
