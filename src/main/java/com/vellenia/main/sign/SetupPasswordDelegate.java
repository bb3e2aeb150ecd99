/*
 * Lets the user set a password. sure checks both entries, builds a signed "user.passwd" request
 * carrying the stored account and the new password, and posts it through RestClient. The signature
 * is the upper-cased MD5.crypt of the action name, a seconds timestamp, the data JSON and the
 * configured request key, so all four must match what is sent. A reply with code 1 records
 * haspasswd and pops the stack back; any other code, failure or error only shows a toast.
 */
package com.vellenia.main.sign;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.vellenia.R;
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

import org.apache.commons.lang.StringUtils;

public class SetupPasswordDelegate extends TianYuanDelegate {

    @BindView(R.id.edit_first_pwd)
    EditText firstEditText = null;

    @BindView(R.id.edit_again_pwd)
    EditText againEditText = null;

    @BindView(R.id.statusBarView)
    View statusBarView;


    String TAG = "SetupPasswordDelegate";

    @Override
    public Object setLayout() {
        return R.layout.delegate_signin_setup_password;
    }
    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // Runs after binding, so statusBarView is already assigned when its height is read.
        setStatusHeight();
    }
    /**
     * 设置状态栏高度
     */
    private void setStatusHeight(){
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        // Sizes the placeholder view to the system status bar height so the content starts below
        // the status bar.
        layoutParams.height = ScreenUtils.getStatusBarHeight();
    }
    @OnClick(R.id.back)
    void back(){
        getSupportDelegate().pop();
    }

    @OnClick(R.id.btn_sure)
    void sure(){
        String password = firstEditText.getText().toString();
        // isBlank rejects empty and whitespace-only input, but a password with leading or trailing
        // spaces is sent unchanged.
        if(StringUtils.isBlank(password)){
            ToastUtils.showShort( "请输入密码！");
            return ;
        }
        String again = againEditText.getText().toString();
        if(StringUtils.isBlank(again)){
            ToastUtils.showShort( "请重复密码！");
            return ;
        }
        // The comparison is exact and case-sensitive with no trimming, so "abc" and "abc " count
        // as different.
        if(!again.equals(password)){
            ToastUtils.showShort( "两次密码不一致，请重新输入密码！");
            return ;
        }
        // Seconds since the epoch as text; for example, 1234567890 ms gives "1234567".
        String timestamp = (System.currentTimeMillis()/1000) + "";
        JSONObject param = new JSONObject();
        param.put("account",TianYuanPreference.getCustomAppProfile("account"));
        param.put("newpasswd",password);
        String key = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        // The same toJSONString output is hashed here and sent as data, so the server can
        // recompute the signature from what it receives.
        String sign = MD5.crypt("user.passwd" + timestamp + param.toJSONString() + key).toUpperCase();
        RestClient.builder()
                .loader(getContext())
                .url("api")
                .params("action","user.passwd")
                .params("timestamp",timestamp)
                .params("data",param.toJSONString())
                .params("sign",sign)
                .success(new ISuccess(){
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "response:" + response);
                        // A null body is ignored without showing any message.
                        if(response == null){
                            return ;
                        }
                        JSONObject jsonObj = JSONObject.parseObject(response);
                        // Only code 1 counts as success; any other code shows the server's msg
                        // text.
                        if(jsonObj.getIntValue("code") == 1){
                            TianYuanPreference.addCustomAppProfile("haspasswd","1");
                            // First pops back to SignChooseDelegate with the flag true, then to
                            // MainBottomDelegate with the flag false.
                            getSupportDelegate().popTo(SignChooseDelegate.class,true);
                            getSupportDelegate().popTo(MainBottomDelegate.class,false);
                        }else{
                            ToastUtils.showShort( "设置密码失败,原因:" + jsonObj.getString("msg"));
                        }
                    }
                })
                .failure(new IFailure(){

                    @Override
                    public void onFailure(Throwable t) {
                        Log.e(TAG, "response:" + t.getMessage(),t);
                        // Network failures and error codes share one generic message; the details
                        // go only to the log.
                        ToastUtils.showShort( "设置密码失败，请稍后重试！");
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        Log.e(TAG, "code:" + code + ",msg:" + msg);
                        ToastUtils.showShort( "设置密码失败，请稍后重试！");
                    }
                })
                .build()
                .post();
    }



    @Override
    public void post(Runnable runnable) {

    }
}
