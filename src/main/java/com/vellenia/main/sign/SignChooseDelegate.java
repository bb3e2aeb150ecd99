/*
 * Entry screen for signing in. Phone login starts SignInSmsDelegate only when the agreement box is
 * ticked; otherwise it shows a toast. The terms link opens PrivateWebDelegate on a fixed page.
 */
package com.vellenia.main.sign;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.refactor.library.SmoothCheckBox;

import com.blankj.utilcode.util.ToastUtils;
import com.vellenia.R;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.main.profile.setting.PrivateWebDelegate;

public class SignChooseDelegate extends TianYuanDelegate {

    @BindView(R.id.agree_login)
    SmoothCheckBox agreeCheckBox;

    @Override
    public Object setLayout() {
        return R.layout.delegate_login;
    }

    @OnClick(R.id.login_for_phone)
    void phoneLogin() {
        // The box state is read at tap time and never stored, so each tap checks it again.
        if (agreeCheckBox.isChecked()) {
            SignInSmsDelegate delegate = new SignInSmsDelegate();
            getSupportDelegate().start(delegate);
        } else {
            ToastUtils.showShort("请先勾选同意隐私政策和服务条款");
        }
    }

    @OnClick(R.id.service_and_law)
    void toServiceWatch() {
        // Each tap builds a new web delegate and pushes it on top of this screen.
        PrivateWebDelegate delegate = PrivateWebDelegate.create("http://farm.example/pv");
        getSupportDelegate().start(delegate);
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
    }

    @Override
    public void post(Runnable runnable) {

    }
}
