/*
 * Shows the shipment tracking for one order. create stores the order id and type as arguments,
 * onCreate reads them back, and onBindView sizes the status bar spacer, attaches an empty
 * WuliuAdapter and calls initData. initData picks the logistics action from the type, signs and
 * posts the request, and a success reply fills the carrier and number labels and the list.
 */
package com.vellenia.main.wuliu;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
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

public class WuliuDelegate extends TianYuanDelegate {

    private String TAG = "WuliuDelegate";

    /**
     * The four order-type values choose which logistics action initData requests.
     */
    private static String ORDER_TYPE_TAG = "ORDER_TYPE_TAG";
    public static int ORDER_TYPE_PROFILE = 1;
    public static int ORDER_TYPE_SUPPLIER = 2;
    public static int ORDER_TYPE_PROFILE_REFUND = 3;
    public static int ORDER_TYPE_SUPPLIER_REFUND = 4;

    private static String ORDER_ID_TAG = "ORDER_ID_TAG";
    RecyclerView recyclerView;
    View statusBarView;
    TextView expresscomTextView;
    TextView expressnoTextView;
    WuliuAdapter wuliuAdapter;

    int orderId;
    int orderType;

    /**
     * Use this factory, because onCreate takes the order id and type only from these arguments.
     */
    public static WuliuDelegate create(int orderId, int orderType) {
        final Bundle args = new Bundle();
        args.putInt(ORDER_ID_TAG, orderId);
        args.putInt(ORDER_TYPE_TAG,orderType);
        final WuliuDelegate delegate = new WuliuDelegate();
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG,"onCreate");
        final Bundle args = getArguments();
        // Without arguments there is no order to look up, so the screen pops itself; orderId and
        // orderType keep their default of 0.
        if (args != null) {
            orderId = args.getInt(ORDER_ID_TAG);
            orderType = args.getInt(ORDER_TYPE_TAG);
            Log.i(TAG,"orderId:" + orderId);
        } else {
            getSupportDelegate().pop();
        }
    }

    @Override
    public Object setLayout() {
        return R.layout.delegate_wuliu;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // The layout manager and empty adapter are attached before initData runs, so the success
        // callback has an adapter to fill.
        setStatusHeight();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        List<WuliuItem> data = new ArrayList<>();
        wuliuAdapter = new WuliuAdapter(data,this);
        recyclerView.setAdapter(wuliuAdapter);

        initData();
    }

    private void setStatusHeight() {
        //获取当前手机的状态栏高度
        statusBarView.getLayoutParams().height = ScreenUtils.getStatusBarHeight();
    }

    void back(){
        WuliuDelegate.this.getSupportDelegate().pop();
    }

    private void initData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", TianYuanPreference.getCustomAppProfile("token"));
        jsonObject.put("orderid",orderId);
        String action = "";
        if(orderType==ORDER_TYPE_PROFILE){
            action = "order.logistics";
        }else if(orderType==ORDER_TYPE_PROFILE_REFUND){
            action = "refund.logistics";
        }else if(orderType==ORDER_TYPE_SUPPLIER_REFUND){
            action = "shop.refund.logistics";
        }else if(orderType==ORDER_TYPE_SUPPLIER){
            action = "shop.order.logistics";
        }

        // Seconds as text, by integer division of the millisecond clock: 1234567890123 becomes
        // "1234567890".
        String timestamp = System.currentTimeMillis()/1000 + "";
        String requestKey = TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        // Upper-case MD5 of action, timestamp, data JSON and the configured request key joined in
        // that order; data is serialized again from the same object, so the signed text matches
        // the data parameter sent.
        String sign = MD5.crypt(action+timestamp+jsonObject.toJSONString()+requestKey).toUpperCase();
        RestClient
                .builder()
                .url(TianYuan.getConfiguration(ConfigKeys.API_HOST)+"/api")
                .params("action", action)
                .params("timestamp", timestamp)
                .params("data", jsonObject.toJSONString())
                .params("sign", sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG,response);
                        try{
                            JSONObject jsonObject = JSONObject.parseObject(response);
                            // getInteger yields null when code is absent, and unboxing it then
                            // throws into the catch below.
                            int code = jsonObject.getInteger("code");
                            // Only code 1 updates the screen; any other code leaves labels and
                            // list as they were.
                            if(code==1){
                                WuliuBean wuliuBean = JSONObject.parseObject(jsonObject.getString("data"),WuliuBean.class);
                                expresscomTextView.setText("" + wuliuBean.getExpresscom());
                                expressnoTextView.setText("" + wuliuBean.getExpressno());
                                // The list is replaced, not appended to, so the rows shown are
                                // this reply's logistics only.
                                wuliuAdapter.replaceData(wuliuBean.getLogistics());
                            }
                        }catch (Exception e){
                            // Parse and display errors go to EmailUtil instead of propagating.
                            EmailUtil.sendEmail(e);
                        }
                    }
                })
                .build()
                .post();
    }

    @Override
    public void post(Runnable runnable) {

    }

}
