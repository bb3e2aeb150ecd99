/*
 * Shows the outcome of the shop registration review and routes the user onward from it. On bind it
 * sizes the status-bar spacer, then initData posts a signed shop.check request. The success
 * callback stores the response's checked value in status and, for -1 or 1, rewrites the tips,
 * sub-tip and button text. finish later reads status to pick the next screen, so its choice
 * depends on that response. Until the response arrives, status keeps its default of 0.
 */
package com.vellenia.main.supplier.register;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.vellenia.R;
import com.vellenia.core.app.ConfigKeys;
import com.vellenia.core.app.TianYuan;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.delegate.bottom.MainBottomDelegate;
import com.vellenia.core.net.RestClient;
import com.vellenia.core.net.callback.ISuccess;
import com.vellenia.core.util.MD5;
import com.vellenia.core.util.ScreenUtils;
import com.vellenia.core.util.storage.TianYuanPreference;
import com.vellenia.main.supplier.village.VillageEditDelegate;

public class RegisterStatusWaitingDelegate extends TianYuanDelegate {

    TextView tips;
    TextView subTips;
    TextView finishBtn;
    ImageView movinImg;
    View statusBarView;

    /**
     * Review state taken from data.checked. 1 is shown as a successful move-in, -1 as a failed
     * review, and 0 is treated by finish as still pending. It stays 0 if code is not 1.
     */
    int status;

    private String TAG = "RegisterStatusWaitingDelegate";

    @Override
    public Object setLayout() {
        return R.layout.delegate_supplier_register_status_waiting;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        setStatusHeight();
        initData();
    }

    /**
     * Makes the placeholder view as tall as the system status bar by changing its existing layout
     * params in place; statusBarView must already be bound when onBindView calls this.
     */
    private void setStatusHeight(){
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        layoutParams.height = ScreenUtils.getStatusBarHeight();
    }

    void back(){
        getSupportDelegate().popTo(MainBottomDelegate.class,false);
    }

    /**
     * Dispatch on status: 1 opens VillageEditDelegate and -1 opens RegisterShopDelegate to upload
     * the documents again. 0 pops back to MainBottomDelegate, and any other value does nothing.
     */
    void finish(){
        if(status == 1){
            getSupportDelegate().start(new VillageEditDelegate());
        }else if(status == -1){
            getSupportDelegate().start(new RegisterShopDelegate());
        }else if(status == 0){
            getSupportDelegate().popTo(MainBottomDelegate.class,false);
        }
    }

    @Override
    public void post(Runnable runnable) {

    }

    public void initData(){

        // 请求体
        JSONObject dataJson = new JSONObject();
        dataJson.put("token", TianYuanPreference.getCustomAppProfile("token"));


        // 系列化请求体
        String json = dataJson.toJSONString();
        // Seconds since the epoch as a string, for example 12345678 ms becomes "12345" after
        // integer division.
        String timeStamp = System.currentTimeMillis()/1000 + "";
        String key = TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        // The signature is the MD5 of the action, timestamp, JSON body and configured key, joined
        // in that order and then upper-cased. The params below send the same action, timestamp and
        // data strings that went into it.
        String sign = MD5.crypt("shop.check" +timeStamp+json+ key);
        sign = sign.toUpperCase();
        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api")
                .loader(this.getActivity())
                .params("action","shop.check")
                .params("timestamp", timeStamp)
                .params("data", json)
                .params("sign", sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "response:" + response);
                       JSONObject jsonObject = JSONObject.parseObject(response);
                       // fastjson's getIntValue yields 0 when code is absent, so a response
                       // without it takes the else branch and shows the query-failed toast.
                       int code = jsonObject.getIntValue("code");
                       //成功
                       if(code == 1){
                           JSONObject data = jsonObject.getJSONObject("data");
                           // A checked value other than -1 or 1, such as 0, leaves the layout's
                           // own text and image untouched but is still saved in status for finish.
                           status = data.getIntValue("checked");
                           //审核失败
                            if(status == -1){
                                tips.setText("很抱歉，审核不通过");
                                subTips.setText(data.getString("reason"));
                                finishBtn.setText("重新上传资料");
                           }
                            //成功
                            else if(status == 1){
                                tips.setText("进驻成功");
                                subTips.setText("快来装饰你的小店吧");
                                movinImg.setImageDrawable(getResources().getDrawable(R.drawable.movein_icon_success,null));
                                finishBtn.setText("补全基地资料");
                            }

                       }else{
                           ToastUtils.showShort("查询失败");
                       }


                    }
                })
                .build()
                .post();

    }
}
