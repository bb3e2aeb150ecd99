/*
 * Second step of SMS sign-in: shows the mobile number received through create's arguments and lets
 * the user submit the code or request another. checkSmsCodeOrSetupPassword posts a signed
 * user.login with type 1 and, on code 1, stores the token and number. getUserInfo then fetches and
 * stores the profile and routes to SetupPasswordDelegate when haspasswd is 0, otherwise back to
 * MainBottomDelegate. getSmsCodeAgain resends through sms.send without leaving the screen. Every
 * request signs action + seconds timestamp + data JSON + configured request key with uppercased
 * MD5.
 */
package com.vellenia.main.sign;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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

import org.apache.commons.lang.StringUtils;

/**
 * 使用短信验证码登录页面
 */
public class SignInSmsInputDelegate extends TianYuanDelegate {

    EditText smsEditText;
    View statusBarView;
    TextView mobileTextView;

    /**
     * Bundle key shared by create and onCreate for passing the mobile number.
     */
    static final String SMS_TAG = "SMS_TAG";

    /**
     * Set in onCreate from the arguments, then read by onBindView, the login request and
     * getSmsCodeAgain.
     */
    String mobile;

    String TAG = "SignInSmsInputDelegate";

    @Override
    public Object setLayout() {
        return R.layout.delegate_signin_for_sms_input;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        setStatusHeight();

        // Depends on onCreate having set mobile before the view is bound.
        mobileTextView.setText("" + mobile);
    }

    /**
     * 设置状态栏高度
     */
    private void setStatusHeight() {
        ViewGroup.LayoutParams statusBarLayoutParams = statusBarView.getLayoutParams();
        statusBarLayoutParams.height = ScreenUtils.getStatusBarHeight();
    }

    void back() {

        getSupportDelegate().pop();

    }

    /**
     * Factory used by SignInSmsDelegate; the number travels in the arguments Bundle so onCreate
     * can read it back.
     */
    public static SignInSmsInputDelegate create(String mobile) {

        Bundle args = new Bundle();
        args.putString(SMS_TAG, mobile);
        SignInSmsInputDelegate delegate = new SignInSmsInputDelegate();
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
        final Bundle args = getArguments();

        // Without arguments there is no number to verify, so the screen closes itself.
        if (args != null) {
            mobile = args.getString(SMS_TAG);
            Log.i(TAG, "mobile:" + mobile);

        } else {
            getSupportDelegate().pop();
        }
    }

    void checkSmsCodeOrSetupPassword() {
        final String code = smsEditText.getText().toString();
        // Whitespace-only codes are rejected, but the code is sent untrimmed.
        if (StringUtils.isBlank(code)) {
            ToastUtils.showShort("请输入验证码！");
            return;
        }

        final String timestamp = System.currentTimeMillis() / 1000 + "";
        JSONObject requestData = new JSONObject();
        // Type 1 marks a code login, as against type 0 for password login; account is the number
        // from the previous screen.
        requestData.put("account", mobile);
        requestData.put("type", 1);
        requestData.put("code", code);
        String requestKey = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        // Signs the same JSON text that is sent as data, e.g. "user.login" + "1234" + JSON + key,
        // so requestData must stay unchanged after this line.
        final String sign = MD5.crypt("user.login" + timestamp + requestData.toJSONString() + requestKey).toUpperCase();
        RestClient.builder()
                .loader(this.getContext())
                .url("api")
                .params("action","user.login")
                .params("timestamp",timestamp)
                .params("data",requestData.toJSONString())
                .params("sign",sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // the login response carries the session token, so its body is not logged
                        Log.i(TAG, "response received");
                        if (response == null){
                            return;
                        }
                        JSONObject result = JSONObject.parseObject(response);
                        // getIntValue yields 0 for a missing code, which lands in the code == 0
                        // branch; any other code besides 1 shows nothing.
                        int code = result.getIntValue("code");
                        if (code == 1) {
                            // Token and account are saved before getUserInfo, which reads the
                            // token back from TianYuanPreference.
                            AccountManager.setSignState(true);
                            TianYuanPreference.addCustomAppProfile("token",result.getJSONObject("data").getString("token"));
                            TianYuanPreference.addCustomAppProfile("account",mobile);
                            getUserInfo();
                        } else if (code == 0){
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

    /**
     * Runs only after a successful code login; its profile handling matches the password screen's
     * getUserInfo.
     */
    private void getUserInfo() {
        final String timestamp = System.currentTimeMillis() / 1000 + "";
        JSONObject requestData = new JSONObject();
        // The token comes from storage, written just before in the login callback.
        requestData.put("token", TianYuanPreference.getCustomAppProfile("token"));
        String requestKey = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        final String sign = MD5.crypt("user.info" + timestamp + requestData.toJSONString() + requestKey).toUpperCase();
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
                                // Avatar and nickname are written only when present, so values
                                // stored earlier survive a response without them.
                                if (data.getString("avatar") != null) {
                                    TianYuanPreference.addCustomAppProfile("avatar", data.getString("avatar"));
                                }
                                if (data.getString("nickname") != null) {
                                    TianYuanPreference.addCustomAppProfile("nickname", data.getString("nickname"));
                                }
                                // A missing haspasswd reads as 0 and sends the user to password
                                // setup; it is stored as its decimal string, e.g. "1".
                                int haspasswd = data.getIntValue("haspasswd");
                                TianYuanPreference.addCustomAppProfile("haspasswd", haspasswd+"");
                                if (haspasswd == 0) {

                                    SetupPasswordDelegate setupPasswordDelegate = new SetupPasswordDelegate();
                                    getSupportDelegate().start(setupPasswordDelegate);
                                } else {
                                    // Only the code field is passed to hideSoftKeyboard before
                                    // returning to the main screen.
                                    List<View> mHideView = new ArrayList<>();
                                    mHideView.add(smsEditText);
                                    hideSoftKeyboard(getContext(),mHideView);
                                    // Returns to the MainBottomDelegate screen already on the
                                    // stack, dropping the sign-in screens above it.
                                    getSupportDelegate().popTo(MainBottomDelegate.class, false);
                                }
                            }
                        } else {
                            // Any code other than 1, including a missing one, shows the retry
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

    /**
     * Reuses the stored mobile, so no input check is needed, and the user stays on this screen
     * whatever the result.
     */
    void getSmsCodeAgain() {
        final String timestamp = System.currentTimeMillis() / 1000 + "";
        JSONObject requestData = new JSONObject();
        requestData.put("mobile", mobile);
        String requestKey = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        // Same signing as SignInSmsDelegate.getSms; apart from the timestamp, the request matches
        // the first send.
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
                        if (code == 1) {
                            ToastUtils.showShort("验证码发送成功");
                        } else {
                            // On failure the user stays here to retry, and the server's msg
                            // follows the failure text.
                            ToastUtils.showShort("验证码发送失败，原因:"+result.getString("msg"));
                        }
                    }
                }).failure(new IFailure() {
            // Failure and error callbacks only log, so the user gets no toast for them.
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
