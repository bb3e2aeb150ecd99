/*
 * Screen that shows the public-service layout under a status-bar spacer, with a back button that
 * pops it off the delegate stack. View binding runs before onBindView, so statusBarView is already
 * set when its height is adjusted.
 */
package com.vellenia.main.publicservice;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellenia.R;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.util.ScreenUtils;

public class PublicServiceDelegate extends TianYuanDelegate {

    @BindView(R.id.statusBarView)
    View statusBarView;

    @Override
    public Object setLayout() {
        return R.layout.delegate_publicservice;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {

        setStatusHeight();
    }

    /**
     * Edits the spacer's existing layout params in place, making it exactly as tall as the system
     * status bar.
     */
    private void setStatusHeight(){
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        layoutParams.height = ScreenUtils.getStatusBarHeight();
    }

    @OnClick(R.id.back)
    void back(){
        getSupportDelegate().pop();
    }

    @Override
    public void post(Runnable runnable) {

    }
}
