/*
 * SMS sign-in entry screen. getSms checks the mobile field and posts a signed sms.send request.
 * When the server returns code 1, it opens SignInSmsInputDelegate with the number so the user can
 * enter the code. The signature is uppercased MD5 over action, seconds timestamp, data JSON and
 * the configured request key. back closes this screen, and toSignInPassword pushes the password
 * screen on top of it.
 */
package com.vellenia.main.sign;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.vellenia.R;
import com.vellenia.core.app.ConfigKeys;
import com.vellenia.core.app.TianYuan;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.net.RestClient;
import com.vellenia.core.net.callback.IError;
import com.vellenia.core.net.callback.IFailure;
import com.vellenia.core.net.callback.ISuccess;
import com.vellenia.core.util.MD5;
import com.vellenia.core.util.ScreenUtils;

import org.apache.commons.lang.StringUtils;

/**
 * 输入手机号获取短信验证码页面
 */
public class SignInSmsDelegate extends TianYuanDelegate {

    /**
     * Bound by SignInSmsDelegate_ViewBinding; its text is the number sent to the server and handed
     * to the next screen.
     */
    EditText mobile;
    View statusBarView;

    String TAG = "SignInSmsDelegate";

    @Override
    public Object setLayout() {
        return R.layout.delegate_signin_for_sms;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        setStatusHeight();

    }

    /**
     * 设置状态栏高度
     */
    private void setStatusHeight() {
        // Sizes the spacer view to the status bar height by editing its existing LayoutParams.
        ViewGroup.LayoutParams statusBarLayoutParams = statusBarView.getLayoutParams();
        statusBarLayoutParams.height = ScreenUtils.getStatusBarHeight();
    }

    void back() {
        getSupportDelegate().pop();
    }


    void getSms() {
        final String mobileStr = mobile.getText().toString();
        // isBlank also rejects whitespace-only input, unlike the isEmpty check on the password
        // screen; the number is still sent untrimmed.
        if (StringUtils.isBlank(mobileStr)) {
            ToastUtils.showShort("请输入手机号！");
            return;
        }

        final String timestamp = System.currentTimeMillis() / 1000 + "";
        JSONObject requestData = new JSONObject();
        requestData.put("mobile", mobileStr+"");
        String requestKey = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        // Same signing scheme as login but with action "sms.send"; the data JSON is serialized
        // again below and must match the signed text.
        final String sign = MD5.crypt("sms.send" + timestamp + requestData.toJSONString() + requestKey).toUpperCase();
        RestClient.builder()
                .loader(this.getContext())
                .url("api")
                .params("action","sms.send")
                .params("timestamp",timestamp)
                .params("data",requestData.toJSONString())
                .params("sign",sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "response:" + response );
                        if (response == null){
                            return;
                        }
                        JSONObject result = JSONObject.parseObject(response);
                        int code = result.getIntValue("code");
                        // Only code 1 moves forward, and create stores the number in the new
                        // delegate's arguments.
                        if (code == 1) {
                            ToastUtils.showShort("验证码发送成功");

                            SignInSmsInputDelegate smsInputDelegate = SignInSmsInputDelegate.create(mobileStr);
                            getSupportDelegate().start(smsInputDelegate);
                        } else {
                            // Any other code, including a missing one, shows the server's msg
                            // after the failure text and keeps the user here.
                            ToastUtils.showShort("验证码发送失败，原因:"+result.getString("msg"));
                        }
                    }
                }).failure(new IFailure() {
            @Override
            public void onFailure(Throwable throwable) {
                // Network failures and error callbacks only log, so the user gets no toast for
                // them.
                Log.e(TAG, "response:" + throwable.getMessage(), throwable);
            }
        }).error(new IError() {
            @Override
            public void onError(int i, String s) {
                Log.e(TAG, "code:" + i + ",msg:" + s );
            }
        }).build().post();

    }

    void toSignInPassword() {

        // Pushes a new password screen on top of this one instead of popping back to an existing
        // one.
        SignInPasswordDelegate signInPasswordDelegate = new SignInPasswordDelegate();
        getSupportDelegate().start(signInPasswordDelegate);

    }

    @Override
    public void post(Runnable runnable) {}

}
