/*
 * Shows a page from the delegate_chengxianghubu layout whose top spacer view is set to the
 * status-bar height on bind; back() pops the page, and post() drops any runnable it is given.
 */
package com.vellenia.main.chengxianghubu;

import android.os.Bundle;
import android.view.View;

import com.vellenia.R;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.util.ScreenUtils;

public class ChengXiangHuBuDelegate extends TianYuanDelegate {

    View statusBarView;

    @Override
    public Object setLayout() {
        return R.layout.delegate_chengxianghubu;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        setStatusHeight();
    }

    void back() {
        getSupportDelegate().pop();
    }

    /**
     * statusBarView must already be set by ChengXiangHuBuDelegate_ViewBinding before onBindView,
     * or this throws NullPointerException.
     */
    private void setStatusHeight() {
        statusBarView.getLayoutParams().height = ScreenUtils.getStatusBarHeight();
    }

    @Override
    public void post(Runnable runnable) {

    }
}
