/*
 * Screen that collects a bank card number, branch and real name, checks that none is empty, and
 * submits them with a signed shop.bank.submit request. Validation runs in field order and stops at
 * the first empty field with a toast. When the server replies with code 1 the keyboard is hidden
 * and the screen is popped, which makes the card list visible again and so reloads it; any other
 * reply leaves the form as it is.
 */
package com.vellenia.main.shop.bankcard;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.vellenia.core.net.callback.ISuccess;
import com.vellenia.core.util.EmailUtil;
import com.vellenia.core.util.MD5;
import com.vellenia.core.util.ScreenUtils;
import com.vellenia.core.util.storage.TianYuanPreference;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class BankCardAddDelegate extends TianYuanDelegate {
    String TAG="BankCardAddDelegate";
    @BindView(R.id.bankcard_edit)
    EditText bankcardEdit;
    @BindView(R.id.bankcard_address)
    EditText bankcardAddressEdit;
    @BindView(R.id.bankcard_realname)
    EditText bankcardRealnameEdit;

    @BindView(R.id.statusBarView)
    View statusBarView;


    @Override
    public Object setLayout() {
        return R.layout.delegate_add_card;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View view) {
        // Runs after the views are bound, so statusBarView is available here.
        setStatusHeight();
    }

    /**
     * Sizes the statusBarView placeholder to the system status bar height so the form starts below
     * it.
     */
    private void setStatusHeight() {
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        params.height = ScreenUtils.getStatusBarHeight();

    }

    @OnClick(R.id.back)
    void back() {
        // The keyboard is hidden before popping, while the edit fields are still attached.
        hideKeyboard();
        getSupportDelegate().pop();
    }

    @OnClick(R.id.btn_add)
    void add() {

        String bankno = bankcardEdit.getText().toString();
        // Only emptiness is checked: a number of any length or format, or whitespace-only text, is
        // sent as typed.
        if (TextUtils.isEmpty(bankno)){
            ToastUtils.showShort("请输入正确的银行卡号");
            return;
        }
        String address = bankcardAddressEdit.getText().toString();
        if (TextUtils.isEmpty(address)){
            ToastUtils.showShort("请输入银行开户网点");
            return;
        }
        String realname = bankcardRealnameEdit.getText().toString();
        if (TextUtils.isEmpty(realname)){
            ToastUtils.showShort("请输入真实姓名");
            return;
        }

        // Keys are what the server reads: the branch text goes under branch, and the stored token
        // identifies the user.
        JSONObject requestData = new JSONObject();
        requestData.put("token", TianYuanPreference.getCustomAppProfile("token"));
        requestData.put("bankno",""+bankno);
        requestData.put("realname",""+realname);
        requestData.put("branch",""+address);

        String action="shop.bank.submit";
        String timestamp = (System.currentTimeMillis() / 1000)+"";
        String apiKey = (String)TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        // The signature text is action, seconds timestamp, data JSON and request key joined
        // without separators, then MD5 upper-cased; the data param is serialized from the same
        // unchanged object so it matches.
        String content = action+timestamp+requestData.toJSONString()+apiKey;
        String signString = MD5.crypt(content).toUpperCase();
        RestClient.builder()
                .url( TianYuan.getConfiguration( ConfigKeys.API_HOST)+"/api")
                .params("action", action)
                .params("timestamp", timestamp)
                .params("data", requestData.toJSONString())
                .params("sign", signString)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try{
                            Log.i(TAG, "response:"+response);
                            if(response==null){
                                return;
                            }
                            JSONObject resultObject = (JSONObject) JSONObject.parse(response);
                            // Success is code 1 only; otherwise nothing is shown and the user can
                            // submit again.
                            if(resultObject.getInteger("code")==1){
                                hideKeyboard();
                                getSupportDelegate().pop();
                            }

                        }catch (Exception e){
                            // Parse errors are only reported by email; the form stays open with
                            // its input.
                            EmailUtil.sendEmail(e);

                        }

                    }
                })
                .build()
                .post();

    }

    private void hideKeyboard() {
        List<View> editList = new ArrayList<>();
        editList.add(bankcardAddressEdit);
        editList.add(bankcardRealnameEdit);
        editList.add(bankcardEdit);
        hideSoftKeyboard(getContext(),editList);
    }

    @Override
    public void post(Runnable runnable) {

    }

}
