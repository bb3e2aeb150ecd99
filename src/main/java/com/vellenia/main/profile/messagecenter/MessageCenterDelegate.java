/*
 * Message center screen: when its view is bound it sets the status bar placeholder to the device
 * status bar height, and back() pops this delegate off the support delegate stack.
 */
package com.vellenia.main.profile.messagecenter;

import android.os.Bundle;
import android.view.View;

import com.vellenia.R;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.util.ScreenUtils;

public class MessageCenterDelegate extends TianYuanDelegate {

    @Override
    public void post(Runnable runnable) {

    }

    @Override
    public Object setLayout() {
        return R.layout.delegate_message_center;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        setStatusHeight();
    }

    private void setStatusHeight() {
        statusBarView.getLayoutParams().height = ScreenUtils.getStatusBarHeight();
    }
    View statusBarView;

    void back(){
        getSupportDelegate().pop();
    }
}
