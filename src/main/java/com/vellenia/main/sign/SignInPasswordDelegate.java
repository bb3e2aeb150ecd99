/*
 * Password sign-in screen. signIn checks the account and password fields, posts a signed
 * user.login request, and on code 1 stores the token and account, then chains into getUserInfo.
 * getUserInfo posts a signed user.info request with the stored token and saves avatar, nickname
 * and the haspasswd flag. It then opens SetupPasswordDelegate or hides the keyboard and returns to
 * MainBottomDelegate. Both requests sign action + seconds timestamp + data JSON + configured
 * request key with uppercased MD5. The two calls share state only through TianYuanPreference, so
 * getUserInfo must run after the token is written.
 */
package com.vellenia.main.sign;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.vellenia.R;
import com.vellenia.core.app.AccountManager;
import com.vellenia.core.app.ConfigKeys;
import com.vellenia.core.app.TianYuan;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.delegate.bottom.MainBottomDelegate;
import com.vellenia.core.net.RestClient;
import com.vellenia.core.net.callback.IError;
import com.vellenia.core.net.callback.IFailure;
import com.vellenia.core.net.callback.ISuccess;
import com.vellenia.core.util.MD5;
import com.vellenia.core.util.ScreenUtils;
import com.vellenia.core.util.storage.TianYuanPreference;

import java.util.ArrayList;
import java.util.List;

/**
 * 密码登录页面
 */
public class SignInPasswordDelegate extends TianYuanDelegate {
    /**
     * Bound by SignInPasswordDelegate_ViewBinding, read in signIn, and passed to hideSoftKeyboard
     * after a successful login.
     */
    EditText accountEit;
    EditText passwordEdit;
    /**
     * Spacer view that setStatusHeight sizes to the status bar height so the content sits below
     * it.
     */
    View statusBarView;

    String TAG = "SignInPasswordDelegate";

    @Override
    public Object setLayout() {
        return R.layout.delegate_signin_for_password;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // Relies on statusBarView already being bound; if the field were still null,
        // setStatusHeight would throw NullPointerException.
        setStatusHeight();

    }

    /**
     * 设置状态栏高度
     */
    private void setStatusHeight() {
        // Changes the existing LayoutParams object in place rather than assigning a new one.
        ViewGroup.LayoutParams statusBarLayoutParams = statusBarView.getLayoutParams();
        statusBarLayoutParams.height = ScreenUtils.getStatusBarHeight();
    }

    void back() {

        // Closes this screen and returns to whatever delegate sits below it on the stack.
        getSupportDelegate().pop();
    }

    void forSms() {
        // Pushes the SMS sign-in screen on top; this screen stays on the stack beneath it.
        getSupportDelegate().start(new SignInSmsDelegate());
    }

    void signIn() {
        final String account = accountEit.getText().toString();
        // Only empty input is rejected; whitespace-only text passes this check and becomes empty
        // after trim() below.
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        final String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("请输入密码");
            return;
        }

        JSONObject requestData = new JSONObject();
        // Type 0 marks a password login, as against type 1 in the SMS code login; account and
        // password are both trimmed before sending.
        requestData.put("account", account.trim());
        requestData.put("type", 0);
        requestData.put("passwd", password.trim());
        // Whole seconds since the epoch as a string, e.g. 1234567 ms becomes "1234".
        final String timestamp = System.currentTimeMillis() / 1000 + "";
        String requestKey = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        // The signature covers the exact JSON text later sent as data, so requestData must not
        // change after this line. Example input: "user.login" + "1234" + that JSON + request key,
        // hashed and uppercased.
        final String sign = MD5.crypt("user.login" + timestamp + requestData.toJSONString() + requestKey).toUpperCase();
        // Unlike getUserInfo, this request targets the configured API host plus "/api" and
        // registers only a success callback.
        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api")
                .params("action","user.login")
                .params("timestamp",timestamp)
                .params("data",requestData.toJSONString())
                .params("sign",sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // the login response carries the session token, so its body is not logged
                        Log.i(TAG, "response received");
                        JSONObject result = JSONObject.parseObject(response);
                        // getIntValue gives 0 when code is absent, so a missing code takes the
                        // else branch.
                        int code = result.getIntValue("code");
                        if (code == 1) {
                            // Sign state, token and trimmed account are stored before getUserInfo,
                            // which reads the token back from TianYuanPreference.
                            AccountManager.setSignState(true);
                            TianYuanPreference.addCustomAppProfile("token",result.getJSONObject("data").getString("token"));
                            TianYuanPreference.addCustomAppProfile("account",account.trim());
                            getUserInfo();

                        } else {
                            // The server message is shown only when non-empty; otherwise the
                            // rejected login gives no feedback.
                            String msg = result.getString("msg");
                            if (!TextUtils.isEmpty(msg))
                                ToastUtils.showShort(msg);
                        }
                    }
                })
                .build().post();

    }

    /**
     * Second step of login, called only from signIn after the token has been saved.
     */
    private void getUserInfo() {
        final String timestamp = System.currentTimeMillis() / 1000 + "";
        JSONObject requestData = new JSONObject();
        // Reads the token that signIn just wrote instead of taking it as a parameter.
        requestData.put("token", TianYuanPreference.getCustomAppProfile("token"));
        String requestKey = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        final String sign = MD5.crypt("user.info" + timestamp + requestData.toJSONString() + requestKey).toUpperCase();
        // The failure and error callbacks below only log, so the user sees no message in those
        // cases.
        RestClient.builder()
                .url("api")
                .params("action","user.info")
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
                        if (code == 1) {
                            JSONObject data = result.getJSONObject("data");
                            if (data != null) {
                                // Avatar and nickname are stored only when present, so earlier
                                // stored values survive a response that lacks them.
                                if (data.getString("avatar") != null) {
                                    TianYuanPreference.addCustomAppProfile("avatar", data.getString("avatar"));
                                }
                                if (data.getString("nickname") != null) {
                                    TianYuanPreference.addCustomAppProfile("nickname", data.getString("nickname"));
                                }
                                // A missing haspasswd reads as 0 and routes to password setup; the
                                // value is stored as its decimal string, e.g. "1".
                                int haspasswd = data.getIntValue("haspasswd");
                                TianYuanPreference.addCustomAppProfile("haspasswd", haspasswd+"");
                                // 0 means no password is set yet, so the user goes to
                                // SetupPasswordDelegate instead of the main screen.
                                if (haspasswd == 0) {

                                    SetupPasswordDelegate setupPasswordDelegate = new SetupPasswordDelegate();
                                    getSupportDelegate().start(setupPasswordDelegate);
                                } else {
                                    // Collects both input fields for hideSoftKeyboard before
                                    // leaving the sign-in flow.
                                    List<View> mHideView = new ArrayList<>();
                                    mHideView.add(accountEit);
                                    mHideView.add(passwordEdit);
                                    hideSoftKeyboard(getContext(),mHideView);
                                    // Returns to the MainBottomDelegate screen already on the
                                    // stack, dropping the sign-in screens above it.
                                    getSupportDelegate().popTo(MainBottomDelegate.class, false);
                            }
                        }
                        } else {
                            // Any code other than 1, including a missing one, shows the same retry
                            // message.
                            ToastUtils.showShort("验证失败,请重新输入");
                        }
                    }
                }).failure(new IFailure() {
            @Override
            public void onFailure(Throwable throwable) {
                Log.e(TAG, "response:" + throwable.getMessage(), throwable);
            }
        }).error(new IError() {
            @Override
            public void onError(int i, String s) {
                Log.e(TAG, "code:" + i + ",msg:" + s );
            }
        }).build().post();
    }

    @Override
    public void post(Runnable runnable) {}

}
