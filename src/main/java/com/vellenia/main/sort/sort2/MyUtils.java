/*
 * Scrolls a RecyclerView toward item n, measured against the middle of the visible range.
 */
package com.vellenia.main.sort.sort2;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class MyUtils {
    /**
     * RecyclerView移动到当前位置，
     */
    public static void moveToMiddle(RecyclerView recyclerView, int n) {
        // Throws ClassCastException unless the list uses a LinearLayoutManager.
        LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        // Example: visible 10..20 gives middle 15; n = 18 gives a distance of 3, and n = 30 gives
        // 15.
        int middle = (firstItem + lastItem) / 2;
        int movePosition = n - middle;
        if (movePosition < 0) {
            movePosition = -movePosition;
        }
        // The distance doubles as a child index, e.g. 3 scrolls by child 3's top, while 15 against
        // 11 children falls back to scrollToPosition(30).
        if (movePosition >= recyclerView.getChildCount()) {
            recyclerView.scrollToPosition(n);
        } else {
            if (n < middle) {
                recyclerView.scrollBy(0, -recyclerView.getChildAt(movePosition).getTop());
            } else {
                recyclerView.scrollBy(0, recyclerView.getChildAt(movePosition).getTop());
            }
        }
    }
}
