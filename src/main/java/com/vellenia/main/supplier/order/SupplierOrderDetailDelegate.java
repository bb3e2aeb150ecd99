/*
 * Shows one supplier order's details. The factory stores the order id in the arguments and
 * onCreate reads it back. onBindView sets up an empty product list. Each time the screen becomes
 * visible, initData posts a signed shop.order.detail request and fills the text views and the
 * adapter from the reply. The order's status code decides which panels appear; for shipped,
 * completed and refund-requested orders, updateWuliu sends a second signed request and writes the
 * first tracking entry into the logistics row. Buttons push the tracking screen or the
 * shipping-number screen.
 */
package com.vellenia.main.supplier.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.vellenia.main.wuliu.WuliuBean;
import com.vellenia.main.wuliu.WuliuDelegate;
import com.vellenia.main.wuliu.WuliuItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class SupplierOrderDetailDelegate extends TianYuanDelegate {
    /**
     * Bundle key written by create and read by onCreate; the id only arrives if both use the same
     * key.
     */
    static String DATA_ORDER_ID = "DATA_ORDER_ID";
    @BindView(R.id.rv_product)
    RecyclerView productRecyclerView;
    @BindView(R.id.order_no)
    TextView orderNoTextView;
    @BindView(R.id.create_time)
    TextView creatTimeTextView;
    @BindView(R.id.paytype)
    TextView paytypeTextView;
    @BindView(R.id.address_username)
    TextView addressUsernameTextView;
    @BindView(R.id.address_mobile)
    TextView addressMobileTextView;
    @BindView(R.id.address_detail)
    TextView addressDetailTextView;
    @BindView(R.id.order_status)
    TextView orderStatusTextView;
    @BindView(R.id.write_expressno)
    LinearLayout writeExpressNo;
    @BindView(R.id.express_status)
    LinearLayout expressStatus;
    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar;
    @BindView(R.id.wuliu_status)
    TextView wuliuStatus;
    @BindView(R.id.now_time)
    TextView nowTime;
    @BindView(R.id.statusBarView)
    View statusBarView;

    /**
     * Order id read from the arguments; it stays 0 when the arguments are missing, and in that
     * case the screen pops itself.
     */
    int orderid;

    /**
     * Created in onBindView; initData's reply handler replaces its contents with a list of at most
     * one order.
     */
    SupplierOrderDetailAdapter orderDetailAdapter;

    @Override
    public Object setLayout() {
        return R.layout.delegate_supplier_order_detail;
    }

    /**
     * Packs the id into the arguments Bundle rather than a constructor parameter, because fragment
     * arguments are restored when the framework recreates the delegate.
     */
    public static SupplierOrderDetailDelegate create(int orderid) {
        Bundle orderBundle = new Bundle();
        orderBundle.putInt(DATA_ORDER_ID, orderid);
        SupplierOrderDetailDelegate orderDetailDelegate = new SupplierOrderDetailDelegate();
        orderDetailDelegate.setArguments(orderBundle);
        return orderDetailDelegate;
    }

    private static String TAG = SupplierOrderDetailDelegate.class.getSimpleName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            orderid = args.getInt(DATA_ORDER_ID);
        } else {
            // Without arguments there is no order to show, so the delegate removes itself from the
            // stack.
            getSupportDelegate().pop();
        }
    }


    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        setStatusHeight();
        // The list starts empty and is filled only by the detail reply.
        orderDetailAdapter = new SupplierOrderDetailAdapter(new ArrayList<SupplierOrderDetail>(), this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(TianYuan.getApplicationContext());
        productRecyclerView.setLayoutManager(linearLayoutManager);
        productRecyclerView.setAdapter(orderDetailAdapter);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Re-reads the order every time the delegate becomes visible, so returning from a pushed
        // screen shows the order's current state.
        initData();
    }

    /**
     * Gives the spacer view the system status bar's height so the content below starts beneath the
     * bar.
     */
    private void setStatusHeight() {
        // 状态栏高度
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        layoutParams.height = ScreenUtils.getStatusBarHeight();
    }

    @OnClick(R.id.back)
    void back() {
        getSupportDelegate().pop();
    }

    /**
     * The signature is MD5 over the action name, the seconds timestamp, the data JSON and the
     * configured request key, upper-cased; the exact JSON string that is hashed is also the one
     * sent as data.
     */
    private void initData() {
        JSONObject object = new JSONObject();
        object.put("token", TianYuanPreference.getCustomAppProfile("token"));
        object.put("orderid", orderid);
        // Seconds as text by integer division; for example, 1234567 ms becomes "1234".
        String timestamp = System.currentTimeMillis() / 1000 + "";
        String requestKey = TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        String sign = MD5.crypt("shop.order.detail" + timestamp + object.toJSONString() + requestKey);
        sign = sign.toUpperCase();
        RestClient.builder().url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api").params("action", "shop.order.detail").params("timestamp", timestamp).params("data", object.toJSONString()).params("sign", sign).success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                Log.i(TAG, "返回数据:" + response);
                // A null reply ends processing and leaves the screen unchanged.
                if (response == null) {
                    return;
                }
                try {
                    JSONObject result = JSONObject.parseObject(response);
                    // getInteger returns an Integer; a reply without a code fails when unboxed and
                    // falls into the catch below, like any other parse or view error.
                    if (result.getInteger("code") == 1) {
                        List<SupplierOrderDetail> listData = new ArrayList<>();
                        // data holds the whole order, which is added as the single list element,
                        // so the adapter draws it as one entry.
                        SupplierOrderDetail detailData = JSONObject.parseObject(result.getString("data"), SupplierOrderDetail.class);
                        if (detailData != null) {
                            // One formatter serves both the creation time and the current time
                            // shown in the logistics row.
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            orderNoTextView.setText("" + detailData.getOrderno());
                            String paytype = detailData.getPaytype();
                            // Payment codes 0 to 3 are mapped to labels; any other code is shown
                            // exactly as received.
                            if ("0".equals(paytype)) {
                                paytype = "未付款";
                            } else if ("1".equals(paytype)) {
                                paytype = "微信支付";
                            } else if ("2".equals(paytype)) {
                                paytype = "建行支付";
                            } else if ("3".equals(paytype)) {
                                paytype = "支付宝支付";
                            }
                            // A missing or non-numeric createtime (null becomes "null000") throws,
                            // is ignored, and leaves the time field's previous text.
                            try {
                                // creation time arrives in seconds, appending "000" gives milliseconds
                                Date d = new Date(Long.parseLong(detailData.getCreatetime() + "000"));
                                creatTimeTextView.setText("" + df.format(d));
                            } catch (Exception e) {
                            }
                            // An unknown status code leaves the label empty and changes no panel's
                            // visibility.
                            String status = "";
                            if ("1".equals(detailData.getStatus())) {
                                status = "订单未支付";
                            } else if ("2".equals(detailData.getStatus())) {
                                status = "买家已付款";
                                showWriteExpressNo();
                            } else if ("3".equals(detailData.getStatus())) {
                                status = "待买家确认收货";
                                showExpressBtn();
                                hiddenWriteExpressNo();
                                nowTime.setText(df.format(new Date()));
                                updateWuliu();
                            } else if ("4".equals(detailData.getStatus())) {
                                status = "交易成功";
                                expressStatus.setVisibility(View.VISIBLE);
                                wuliuStatus.setText("快件已被签收");
                                nowTime.setText(df.format(new Date()));
                                hiddenWriteExpressNo();
                                showExpressBtn();
                                updateWuliu();
                            } else if ("5".equals(detailData.getStatus())) {
                                status = "买家申请退款";
                                updateWuliu();
                            }
                            orderStatusTextView.setText(status);
                            paytypeTextView.setText(paytype);
                            // If getAddress() returns null, this line throws after the status and
                            // pay type are already set; the catch then reports the error, and the
                            // list is not replaced.
                            addressUsernameTextView.setText("" + detailData.getAddress().getName());
                            addressMobileTextView.setText("" + detailData.getAddress().getMobile());
                            addressDetailTextView.setText(detailData.getAddress().getProvince() + detailData.getAddress().getCity() + detailData.getAddress().getDistrict() + detailData.getAddress().getAddress());
                            listData.add(detailData);
                        }
                        // A successful reply with no data replaces the list with an empty one,
                        // which clears any earlier entry.
                        orderDetailAdapter.replaceData(listData);
                    } else {
                        // 提示查询失败
                        String string = result.getString("msg");
                        if (!TextUtils.isEmpty(string)) {
                            ToastUtils.showShort("查询失败:" + string);
                        }
                    }
                } catch (Exception e) {
                    // Any exception during handling is passed to EmailUtil instead of being shown
                    // to the user.
                    EmailUtil.sendEmail(e);
                }
            }
        }).build().post();
    }

    /**
     * Fetches tracking for this order with the same signing scheme as initData. type is fixed to
     * the supplier constant, so the action sent is shop.order.logistics; the other branches map
     * the other order types to their actions.
     */
    private void updateWuliu() {
        JSONObject object = new JSONObject();
        object.put("token", TianYuanPreference.getCustomAppProfile("token"));
        object.put("orderid", orderid);
        int type = WuliuDelegate.ORDER_TYPE_SUPPLIER;
        String action = "";
        if (type == WuliuDelegate.ORDER_TYPE_PROFILE) {
            action = "order.logistics";
        } else if (type == WuliuDelegate.ORDER_TYPE_PROFILE_REFUND) {
            action = "refund.logistics";
        } else if (type == WuliuDelegate.ORDER_TYPE_SUPPLIER_REFUND) {
            action = "shop.refund.logistics";
        } else if (type == WuliuDelegate.ORDER_TYPE_SUPPLIER) {
            action = "shop.order.logistics";
        }
        String timestamp = System.currentTimeMillis() / 1000 + "";
        String requestKey = TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        String sign = MD5.crypt(action + timestamp + object.toJSONString() + requestKey);
        sign = sign.toUpperCase();
        RestClient.builder().url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api").params("action", action).params("timestamp", timestamp).params("data", object.toJSONString()).params("sign", sign).success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                Log.i(TAG, response);
                JSONObject result;
                try {
                    result = JSONObject.parseObject(response);
                    if (result.getInteger("code") == 1) {
                        WuliuBean wuliuBean = JSONObject.parseObject(result.getString("data"), WuliuBean.class);
                        if (wuliuBean != null) {
                            List<WuliuItem> wuliuItems = wuliuBean.getLogistics();
                            // Only the first entry is shown; an empty or missing list leaves the
                            // text that the caller set.
                            if (wuliuItems != null && wuliuItems.size() > 0) {
                                WuliuItem itemNow = wuliuItems.get(0);
                                wuliuStatus.setText("" + itemNow.getContext());
                                nowTime.setText("" + itemNow.getFtime());
                            }
                        }
                    }
                } catch (Exception e) {
                    EmailUtil.sendEmail(e);
                }
            }
        }).build().post();
    }

    private void showWriteExpressNo() {
        writeExpressNo.setVisibility(View.VISIBLE);
    }

    private void hiddenWriteExpressNo() {
        writeExpressNo.setVisibility(View.GONE);
    }

    /**
     * Shows the tracking panel and the bottom bar and wires the look_express button inside the
     * bar; a repeated call just replaces the listener.
     */
    private void showExpressBtn() {
        expressStatus.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        TextView refund_btn = (TextView) bottomBar.findViewById(R.id.look_express);
        refund_btn.setVisibility(View.VISIBLE);
        refund_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tracking screen gets the supplier order type, which matches the action that
                // updateWuliu sends.
                WuliuDelegate delegate = WuliuDelegate.create(orderid, WuliuDelegate.ORDER_TYPE_SUPPLIER);
                getSupportDelegate().start(delegate);
            }
        });
    }

    @OnClick(R.id.expressno)
    void writeExpressNo() {
        // Pushes the shipping screen for this order, passing false as its second argument.
        ProductSendDelegate delegate = ProductSendDelegate.create(orderid, false);
        getSupportDelegate().start(delegate);
    }

    @Override
    public void post(Runnable runnable) {

    }
}
