/*
 * Runs one WeChat payment for an order. create stores the order id and amount in the arguments,
 * onCreate reads them back, and onBindView shows the amount, wires back and pay, and registers a
 * PAY_SUCCESS callback. pay posts the signed order.pay request and turns the answer into a PayReq
 * sent to WeChat. The later success callback opens PaySuccessDelegate, and onDestroy removes that
 * callback.
 */
package com.vellenia.main.shop.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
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
import com.vellenia.wxapi.TianYuanWeChat;

/**
 * Pays one order with WeChat Pay. It shows the amount; the pay button asks the server (order.pay)
 * for the order's WeChat pay parameters and hands them to WeChat as a PayReq. WeChat reports the
 * result to WXPayEntryActivity, whose success fires PAY_SUCCESS; this screen then opens
 * PaySuccessDelegate.
 */
public class PayDelegate extends TianYuanDelegate {
    private static final String TAG = "PayDelegate";
    /**
     * Argument keys shared by create and onCreate; changing the key on one side alone loses the
     * value.
     */
    static String DATA_ORDER_ID = "DATA_ORDER_ID";
    static String DATA_TOTAL_PRICE = "DATA_TOTAL_PRICE";

    /**
     * Read from the arguments in onCreate; both stay 0 when there were no arguments.
     */
    int orderid;
    double totalPrice;

    @Override
    public Object setLayout() {
        return R.layout.delegate_pay;
    }

    /**
     * 传入订单id和应付总价
     */
    public static PayDelegate create(int orderId, double total) {
        // The values go into the arguments rather than straight into fields, so they come back in
        // onCreate, also after the system recreates the fragment.
        Bundle bundle = new Bundle();
        bundle.putInt(DATA_ORDER_ID, orderId);
        bundle.putDouble(DATA_TOTAL_PRICE, total);
        PayDelegate delegate = new PayDelegate();
        delegate.setArguments(bundle);
        return delegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderid = bundle.getInt(DATA_ORDER_ID);
            totalPrice = bundle.getDouble(DATA_TOTAL_PRICE);
        } else {
            // Without arguments there is no order to pay, so the screen closes itself.
            getSupportDelegate().pop();
        }
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        rootView.findViewById(R.id.statusBarView).getLayoutParams().height = ScreenUtils.getStatusBarHeight();
        // Shown the way PaySuccessDelegate shows it: 12.5 as "12.5", 10 as "10.0".
        ((TextView) rootView.findViewById(R.id.pay_total_price)).setText("" + totalPrice);
        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportDelegate().pop();
            }
        });
        rootView.findViewById(R.id.pay_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });

        // WXPayEntryActivity calls this only for a successful payment.
        CallbackManager.getInstance().addCallback(CallbackType.PAY_SUCCESS, new IGlobalCallback<Boolean>() {
            @Override
            public void executeCallback(Boolean args) {
                // The Boolean argument is ignored; the order id and amount come from this screen's
                // fields.
                getSupportDelegate().start(PaySuccessDelegate.create(orderid, totalPrice));
            }
        });
    }

    /**
     * Signed like every request: sign is the uppercase MD5 of action + timestamp (seconds) + data
     * JSON + REQUEST_KEY. On code 1, data holds WeChat's app pay parameters (appid, partnerid,
     * prepayid, package, noncestr, timestamp, sign); other codes show the server's msg.
     */
    private void pay() {
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("token", TianYuanPreference.getCustomAppProfile("token"));
        jsonParam.put("orderid", orderid);

        // Seconds since the epoch; the same string is used in the sign and sent as timestamp.
        String timestamp = "" + System.currentTimeMillis() / 1000;
        String request_key = TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        // jsonParam does not change between signing and sending, so the signed data string matches
        // the one that is posted.
        String sign = MD5.crypt("order.pay" + timestamp + jsonParam.toJSONString() + request_key).toUpperCase();
        RestClient.builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api")
                .params("action", "order.pay")
                .params("timestamp", timestamp)
                .params("data", jsonParam.toJSONString())
                .params("sign", sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "返回数据:" + response);
                        // A null reply is ignored without a message.
                        if (response != null) {
                            try {
                                JSONObject json = JSONObject.parseObject(response);
                                if (json.getIntValue("code") == 1) {
                                    JSONObject data = json.getJSONObject("data");
                                    // Each PayReq field is copied from data as a string; a missing
                                    // key gives null.
                                    PayReq req = new PayReq();
                                    req.appId = data.getString("appid");
                                    req.partnerId = data.getString("partnerid");
                                    req.prepayId = data.getString("prepayid");
                                    req.packageValue = data.getString("package");
                                    req.nonceStr = data.getString("noncestr");
                                    // This is WeChat's own timestamp from data, not the one this
                                    // request was signed with.
                                    req.timeStamp = data.getString("timestamp");
                                    req.sign = data.getString("sign");
                                    // Returns false when WeChat is not installed; the order then
                                    // stays unpaid.
                                    boolean sent = TianYuanWeChat.getInstance().getWXAPI().sendReq(req);
                                    // Logs whether the request to open WeChat was accepted; the
                                    // payment outcome arrives later through PAY_SUCCESS.
                                    Log.i(TAG, "PayReq sent:" + sent);
                                } else {
                                    String msg = json.getString("msg");
                                    if (!TextUtils.isEmpty(msg)) {
                                        ToastUtils.showShort("支付失败:" + msg);
                                    }
                                }
                            } catch (Exception e) {
                                // Malformed replies are only reported through EmailUtil; the user
                                // sees no message.
                                EmailUtil.sendEmail(e);
                            }
                        }
                    }
                })
                .build()
                .post();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removed here so that a later PAY_SUCCESS cannot start PaySuccessDelegate from this
        // destroyed screen.
        CallbackManager.getInstance().removeCallback(CallbackType.PAY_SUCCESS);
    }

    /**
     * Empty, so a runnable passed here never runs.
     */
    @Override
    public void post(Runnable runnable) {
    }
}
