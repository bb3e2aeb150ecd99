/*
 * Shows the science detail screen from the delegate_science_detail layout: on bind it sizes the
 * status-bar spacer to the status bar height, and the back button pops it.
 */
package com.vellenia.main.science;

import android.os.Bundle;
import android.view.View;

import com.vellenia.R;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.util.ScreenUtils;

import butterknife.BindView;
import butterknife.OnClick;

public class ScienceDetailDelegate extends TianYuanDelegate {
    @BindView(R.id.statusBarView)
    View statusBarView;

    @Override
    public Object setLayout() {
        return R.layout.delegate_science_detail;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        setStatusHeight();
    }

    @Override
    public void post(Runnable runnable) {

    }

    @OnClick(R.id.back)
    void back() {
        getSupportDelegate().pop();
    }

    private void setStatusHeight() {
        statusBarView.getLayoutParams().height = ScreenUtils.getStatusBarHeight();
    }

}
