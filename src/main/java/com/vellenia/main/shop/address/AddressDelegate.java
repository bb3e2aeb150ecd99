/*
 * Lists the user's saved addresses and lets one be picked or edited. The list starts empty and is
 * reloaded with a signed user.addrlist request each time the page becomes visible, so returning
 * from the add or edit page shows the change. Tapping a row passes its Address to the callback
 * registered under SELECT_ADDRESS and closes the page; with no such callback, the tap does
 * nothing. The add button opens AddAddressDelegate in add mode.
 */
package com.vellenia.main.shop.address;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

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
import com.vellenia.core.util.callback.CallbackManager;
import com.vellenia.core.util.callback.CallbackType;
import com.vellenia.core.util.callback.IGlobalCallback;
import com.vellenia.core.util.storage.TianYuanPreference;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AddressDelegate extends TianYuanDelegate {

    final String TAG = "AddressDelegate";

    RecyclerView recyclerView;

    View statusBarView;

    AddressAdapter addressAdapter;

    @Override
    public Object setLayout() {
        return R.layout.delegate_address;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        setStatusHeight();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        List<Address> addressList = new ArrayList<>();

        // The adapter gets a weak reference to this page so its edit buttons can start the edit
        // page through it.
        addressAdapter = new AddressAdapter(addressList,new WeakReference<TianYuanDelegate>(this));
        addressAdapter.setAddressSelectItemListener(new AddressSelectItemListener() {
            @Override
            public void onclick(Address address) {// 当前获取到地址信息（点击某个地址）
                // Looked up at click time; the page pops only after a callback has received the
                // address.
                IGlobalCallback callback = CallbackManager.getInstance().getCallback(CallbackType.SELECT_ADDRESS);
                if (callback!=null){
                    callback.executeCallback(address);
                    getSupportDelegate().pop();//该页面退出
                }
            }
        });

        recyclerView.setAdapter(addressAdapter);
    }

    private void setStatusHeight() {
        ViewGroup.LayoutParams l=statusBarView.getLayoutParams();
        int statusBarHeight = ScreenUtils.getStatusBarHeight();
        l.height = statusBarHeight;
    }

    void back() {
        getSupportDelegate().pop();
    }

    void toAddAddress() {
        // Created with no arguments, so entity stays null and isDefault is 0: the form adds a new
        // address whose default state comes from the switch.
        AddAddressDelegate addAddressDelegate = new AddAddressDelegate();
        getSupportDelegate().start(addAddressDelegate);
    }

    @Override
    public void onSupportVisible() {
        // Reloading on each visibility change, not only in onBindView, refreshes the list after
        // returning from AddAddressDelegate.
        super.onSupportVisible();
        initData();
    }


    private void initData(){
        JSONObject params = new JSONObject();
        // Only the token is sent; the signature is built as on the add page, as the upper-case MD5
        // of action, timestamp in seconds, JSON data and request key.
        params.put("token", TianYuanPreference.getCustomAppProfile("token"));
        String action = "user.addrlist";
        String timestamp = System.currentTimeMillis()/1000 + "";
        String request_key = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        String dataStr = params.toJSONString();
        String sign = MD5.crypt(action + timestamp + dataStr + request_key).toUpperCase();//签名
        Object url_base = TianYuan.getConfiguration(ConfigKeys.API_HOST);
        RestClient.builder()
                .url(url_base+"/api")
                .params("action", action)
                .params("timestamp", timestamp)
                .params("data", params.toJSONString())
                .params("sign", sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG,"返回数据:"+response);

                        if (response != null) {
                            try {
                                JSONObject res = (JSONObject) JSONObject.parse(response);
                                int code = res.getInteger("code");
                                if (code == 1) {//成功

                                    // On code 1 the data field is parsed as an Address array and
                                    // replaces the whole list; other codes show msg when present,
                                    // and parse errors go to EmailUtil.sendEmail.
                                    List<Address> addressList  = JSONObject.parseArray( res.getString("data"), Address.class);
                                    addressAdapter.replaceData(addressList);

                                } else {
                                    String msg = res.getString("msg");
                                    if (!TextUtils.isEmpty(msg)) {
                                        ToastUtils.showShort("添加失败:" + msg);
                                    }
                                }
                            } catch (Exception e) {
                                EmailUtil.sendEmail(e);
                            }
                        }
                    }
                })
                .build()
                .post();
    }

    /**
     * Empty override; runnables passed here are not run.
     */
    @Override
    public void post(Runnable runnable) {
    }

}
