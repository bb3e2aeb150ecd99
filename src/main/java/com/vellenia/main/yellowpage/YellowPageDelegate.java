/*
 * Screen built from delegate_yellowpage whose only behaviour is sizing its status bar spacer when
 * bound and popping itself when back is clicked; YellowPageDelegate_ViewBinding fills its field.
 */
package com.vellenia.main.yellowpage;

import android.os.Bundle;
import android.view.View;

import com.vellenia.R;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.util.ScreenUtils;

public class YellowPageDelegate extends TianYuanDelegate {

    View statusBarView;

    @Override
    public Object setLayout() {
        return R.layout.delegate_yellowpage;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        setStatusHeight();
    }

    void back(){
        YellowPageDelegate.this.getSupportDelegate().pop();
    }

    private void setStatusHeight() {
        //获取当前手机的状态栏高度
        statusBarView.getLayoutParams().height = ScreenUtils.getStatusBarHeight();
    }

    @Override
    public void post(Runnable runnable) {

    }
}
