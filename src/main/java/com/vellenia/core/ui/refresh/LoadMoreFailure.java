package com.vellenia.core.ui.refresh;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vellenia.core.net.callback.IError;
import com.vellenia.core.net.callback.IFailure;

/**
 * A page request that fails on the network or the server marks the list's load-more as failed,
 * so the next page can be asked for again.
 */
public final class LoadMoreFailure implements IFailure, IError {

    private final BaseQuickAdapter ADAPTER;

    public LoadMoreFailure(BaseQuickAdapter adapter) {
        this.ADAPTER = adapter;
    }

    @Override
    public void onFailure(Throwable t) {
        ADAPTER.loadMoreFail();
    }

    @Override
    public void onError(int code, String msg) {
        ADAPTER.loadMoreFail();
    }
}
