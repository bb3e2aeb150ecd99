/*
 * Shows a static about screen whose layout supplies the text; on bind it sizes the status bar
 * spacer, and its back button pops this screen off the delegate stack.
 */
package com.vellenia.main.profile.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellenia.R;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.util.ScreenUtils;

public class AboutDelegate extends TianYuanDelegate {
    @BindView(R.id.tv_info)
    AppCompatTextView mTextView = null;
    @BindView(R.id.statusBarView)
    View statusBarView;

    @Override
    public Object setLayout() {
        return R.layout.delegate_about;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        setStatusHeight();
    }

    /**
     * Left empty: this screen posts nothing.
     */
    @Override
    public void post(Runnable runnable) {
    }

    @OnClick(R.id.back)
    void back(){
        getSupportDelegate().pop();
    }

    /**
     * Writes the system status bar height into the spacer's existing layout params so the header
     * sits below the status bar.
     */
    private void setStatusHeight(){
        ViewGroup.LayoutParams param = statusBarView.getLayoutParams();
        param.height = ScreenUtils.getStatusBarHeight();
    }
}
