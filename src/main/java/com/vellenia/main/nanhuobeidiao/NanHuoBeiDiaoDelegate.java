/*
 * Shows a screen whose behavior is sizing a status bar spacer and returning to the previous page.
 * The layout is bound first, then onBindView sizes the spacer, and a click on the back button pops
 * this delegate off the stack.
 */
package com.vellenia.main.nanhuobeidiao;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellenia.R;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.util.ScreenUtils;

public class NanHuoBeiDiaoDelegate extends TianYuanDelegate {

    @BindView(R.id.statusBarView)
    View statusBarView;

    @Override
    public void post(Runnable runnable) {

    }

    @Override
    public Object setLayout() {
        return R.layout.delegate_nanhuobeidiao;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {

        setStatusHeight();
    }

    @OnClick(R.id.back)
    void back() {
        getSupportDelegate().pop();
    }

    private void setStatusHeight(){
        ViewGroup.LayoutParams params=statusBarView.getLayoutParams();
        // Gives the spacer the status bar's height so the page content starts below it.
        params.height= ScreenUtils.getStatusBarHeight();
    }


}
