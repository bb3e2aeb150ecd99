package com.vellenia.core.ui.refresh;

/**
 * Paging state of a list: the page to ask for next, its size, the server's total and how many
 * rows are shown.
 */
public final class PagingBean {

    private int mPageIndex = 0;
    private int mTotal = 0;
    private int mPageSize = 0;
    private int mCurrentCount = 0;

    public int getPageIndex() {
        return mPageIndex;
    }

    public PagingBean setPageIndex(int pageIndex) {
        mPageIndex = pageIndex;
        return this;
    }

    public int getTotal() {
        return mTotal;
    }

    public PagingBean setTotal(int total) {
        mTotal = total;
        return this;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public PagingBean setPageSize(int pageSize) {
        mPageSize = pageSize;
        return this;
    }

    public int getCurrentCount() {
        return mCurrentCount;
    }

    public PagingBean setCurrentCount(int currentCount) {
        mCurrentCount = currentCount;
        return this;
    }

    public PagingBean addIndex() {
        mPageIndex++;
        return this;
    }
}
