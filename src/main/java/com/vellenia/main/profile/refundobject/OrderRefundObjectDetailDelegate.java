/*
 * Shows one refund request in detail and offers the actions that its state allows. create stores
 * the order id in the arguments and onCreate reads it back. onBindView sizes the status bar
 * spacer, attaches the adapter and calls initData, which posts a signed refund.detail request. On
 * success it fills the text fields, uses the process value to choose the status texts, visible
 * panels and highlighted timeline step, and passes the detail to the adapter as a one-item list.
 * cancelRefund and pingTaiIn each ask for confirmation in a dialog, then send refund.repeal or
 * refund.platformin through the shared submitParam, and writeExpressNo opens ProductSendDelegate
 * for the same order.
 */
package com.vellenia.main.profile.refundobject;

import android.os.Bundle;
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
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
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
import com.vellenia.main.profile.refund.ProfileOrderRefundDetail;
import com.vellenia.main.profile.refund.ProfileOrderRefundDetailAdapter;
import com.vellenia.main.supplier.order.ProductSendDelegate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderRefundObjectDetailDelegate extends TianYuanDelegate {
    private static String TAG = "ProfileOrderRefundDetailDelegate";
    RecyclerView recyclerView;
    /**
     * Argument key written by create and read by onCreate.
     */
    static String DATA_ORDER_ID = "DATA_ORDER_ID";
    ProfileOrderRefundDetailAdapter orderDetailAdapter;
    /**
     * Read from the arguments; it stays 0 when the arguments or the key are absent, and that value
     * is sent in every request.
     */
    int orderid;

    View statusBarView;

    TextView orderStatus;
    TextView optionStatus;
    TextView ordernoTextView;
    TextView rejectReasonTextView;
    TextView refund_totalTextView;
    TextView create_timeTextView;
    LinearLayout defaultAddress;
    LinearLayout bottomBar;
    LinearLayout timeLine;
    TextView cancelRefund;
    TextView pingtaiIn;
    LinearLayout writeExpress;

    /**
     * One circle and one label for each of the five refund steps; initData highlights only the
     * pair that matches the current process value.
     */
    TextView process1;
    TextView process1Text;
    TextView process2;
    TextView process2Text;
    TextView process3;
    TextView process3Text;
    TextView process4;
    TextView process4Text;
    TextView process5;
    TextView process5Text;


    @Override
    public Object setLayout() {
        return R.layout.delegate_profile_order_refund_object_detail;
    }


    public static OrderRefundObjectDetailDelegate create(int orderid) {
        final Bundle args = new Bundle();
        args.putInt(DATA_ORDER_ID, orderid);

        final OrderRefundObjectDetailDelegate delegate = new OrderRefundObjectDetailDelegate();
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        // Without arguments the delegate pops itself, and orderid stays 0.
        if (args != null) {
            orderid = args.getInt(DATA_ORDER_ID);
        } else {
            getSupportDelegate().pop();
        }
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // Sizes the spacer to the status bar height so the content starts below it.
        setStatusHeight();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(TianYuan.getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter begins empty and is filled only by initData's response.
        orderDetailAdapter = new ProfileOrderRefundDetailAdapter(new ArrayList<ProfileOrderRefundDetail>(), this);
        recyclerView.setAdapter(orderDetailAdapter);
        initData();
    }

    private void setStatusHeight() {
        final ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        params.height = ScreenUtils.getStatusBarHeight();
    }

    void back() {
        getSupportDelegate().pop();
    }

    /**
     * Builds and posts the signed refund.detail request; the order of timestamp, JSON and key in
     * the signed string must match what the server recomputes.
     */
    private void initData() {
        JSONObject object = new JSONObject();
        object.put("token", TianYuanPreference.getCustomAppProfile("token"));
        object.put("orderid", orderid);
        final String timestamp = System.currentTimeMillis() / 1000 + "";
        final String key = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);

        String signStr = "refund.detail" + timestamp + object.toJSONString() + key;

        String sign = MD5.crypt(signStr).toUpperCase();

        String url = TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api";
        RestClient.builder()
                .url(url)
                .params("action", "refund.detail")
                .params("timestamp", timestamp)
                .params("data", object.toJSONString())
                .params("sign", sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "返回数据:" + response);
                        if (response == null) {
                            return;
                        }
                        try {
                            JSONObject json = (JSONObject) JSONObject.parse(response);
                            if (json.getInteger("code") == 1) {
                                String data = json.getString("data");
                                ProfileOrderRefundDetail detail = JSONObject.parseObject(data,ProfileOrderRefundDetail.class);
                                final List<ProfileOrderRefundDetail> list = new ArrayList<>();
                                if (detail != null) {
                                    rejectReasonTextView.setText("" + detail.getReason());
                                    refund_totalTextView.setText("" + detail.getPrice());
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                    // createtime is in seconds, so appending "000" to the text
                                    // turns it into milliseconds: "1600000000" becomes
                                    // 1600000000000. A null value gives "null000", and parseLong
                                    // then throws into the catch below.
                                    create_timeTextView.setText(sdf.format(new Date(Long.parseLong(detail.getCreatetime() + "000"))));
                                    ordernoTextView.setText("" + detail.getOrderno());

                                    // A non-numeric process throws into the catch, after the four
                                    // text fields above have already been set but before the
                                    // adapter is filled.
                                    int process = Integer.parseInt(detail.getProcess());
                                    // Step 4 hides the action bar and tells the user to wait for
                                    // the merchant to confirm receipt.
                                    if (process == 4) {
                                        bottomBar.setVisibility(View.GONE);
                                        orderStatus.setText("退货中");
                                        optionStatus.setText("请等待商家确认收货");

                                        process4.setBackground(getResources().getDrawable(R.drawable.icon_round_full,null));
                                        process4Text.setTextColor(getResources().getColor(R.color.refund_font_color_highlight,null));
                                    } else if (process == 5) {
                                        bottomBar.setVisibility(View.GONE);
                                        optionStatus.setText("退款总金额:¥" + detail.getPrice());
                                        orderStatus.setText("退款成功");

                                        timeLine.setVisibility(View.GONE);

                                        process5.setBackground(getResources().getDrawable(R.drawable.icon_round_full,null));
                                        process5Text.setTextColor(getResources().getColor(R.color.refund_font_color_highlight,null));
                                    } else if (process == 3) {
                                        orderStatus.setText("退货中");
                                        optionStatus.setText("商家同意退款,请退货并填写物流信息");

                                        defaultAddress.setVisibility(View.VISIBLE);
                                        writeExpress.setVisibility(View.VISIBLE);

                                        process3.setBackground(getResources().getDrawable(R.drawable.icon_round_full,null));
                                        process3Text.setTextColor(getResources().getColor(R.color.refund_font_color_highlight,null));
                                    } else if (process == 2) {
                                        orderStatus.setText("申请退货中");
                                        optionStatus.setText("请等待商家处理退货申请");

                                        timeLine.setVisibility(View.VISIBLE);

                                        process2.setBackground(getResources().getDrawable(R.drawable.icon_round_full,null));
                                        process2Text.setTextColor(getResources().getColor(R.color.refund_font_color_highlight,null));


                                        // A non-numeric isreject throws into the catch, as process
                                        // does.
                                        if (Integer.parseInt(detail.getIsreject()) == 1) {
                                            bottomBar.setVisibility(View.VISIBLE);
                                            cancelRefund.setVisibility(View.VISIBLE);
                                            pingtaiIn.setVisibility(View.VISIBLE);
                                            optionStatus.setText("商家拒绝退货申请");
                                            timeLine.setVisibility(View.GONE);
                                        }
                                    } else if (process == 1) {
                                        orderStatus.setText("申请退货中");
                                        optionStatus.setText("请等待商家处理退货申请");

                                        process1.setBackground(getResources().getDrawable(R.drawable.icon_round_full,null));
                                        process1Text.setTextColor(getResources().getColor(R.color.refund_font_color_highlight,null));

                                        timeLine.setVisibility(View.VISIBLE);

                                    }

                                    list.add(detail);
                                }



                                // Replaces all rows; when detail is null the list is empty, so the
                                // adapter is cleared.
                                orderDetailAdapter.replaceData(list);

                            } else {

                                // A code other than 1 shows the server's msg in a toast only when
                                // msg is non-empty; otherwise nothing is shown.
                                String msg = json.getString("msg");
                                if (!TextUtils.isEmpty(msg)) {
                                    ToastUtils.showShort("查询失败:" + msg);
                                }
                            }

                        } catch (Exception ex) {
                            // Any exception is emailed and the user sees no message, so fields set
                            // before the failure stay on screen.
                            EmailUtil.sendEmail(ex);
                        }
                    }


                }).build().post();
    }

    /**
     * The first listener belongs to the left "cancel" button and only closes the dialog; the
     * second, confirming, closes it and sends the request.
     */
    void cancelRefund() {
        final NormalDialog dialog = new NormalDialog(getActivity());
        dialog.content("确认撤销申请？")//
                .style(NormalDialog.STYLE_TWO)//
                .titleTextSize(23)//
                .btnText("取消", "确认")//
                .btnTextColor(getResources().getColor(R.color.dialog_font_cancel, null), getResources().getColor(R.color.red, null))//
                .show();
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        JSONObject object = new JSONObject();
                        object.put("token", TianYuanPreference.getCustomAppProfile("token"));
                        object.put("orderid", orderid);
                        // Success only shows the toast; the detail screen is not reloaded, so the
                        // shown state stays as it was before the request.
                        submitParam(object, "refund.repeal","提交成功");
                    }
                });
    }

    /**
     * Same dialog flow as cancelRefund, but it sends refund.platformin to ask the platform to
     * intervene.
     */
    void pingTaiIn() {
        final NormalDialog dialog = new NormalDialog(getActivity());
        dialog.content("确认申请平台介入？")//
                .style(NormalDialog.STYLE_TWO)//
                .titleTextSize(23)//
                .btnText("取消", "确认")//
                .btnTextColor(getResources().getColor(R.color.dialog_font_cancel, null), getResources().getColor(R.color.red, null))//
                .show();
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        JSONObject object = new JSONObject();
                        object.put("token", TianYuanPreference.getCustomAppProfile("token"));
                        object.put("orderid", orderid);
                        submitParam(object, "refund.platformin","提交成功");
                    }
                });
    }


    /**
     * Shared poster for the single-order actions. It signs like initData, with the action name
     * first, then shows the given alert when code is 1, or the server's msg otherwise.
     */
    private void submitParam(JSONObject data,String action,String alert) {
        final String timestamp =  System.currentTimeMillis() / 1000 + "";
        final String key = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);

        // The signed text and the sent data both come from the same unmodified object, so the
        // server receives exactly the JSON that was signed.
        String signStr = action + timestamp + data.toJSONString() + key;
        String sign = MD5.crypt(signStr).toUpperCase();

        String url = TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api";
        RestClient.builder()
                .url(url)
                .params("action", action)
                .params("timestamp", timestamp)
                .params("data", data.toJSONString())
                .params("sign", sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "返回数据:" + response);
                        if (response == null) {
                            return;
                        }
                        try {
                            JSONObject json = (JSONObject) JSONObject.parse(response);
                            if (json.getInteger("code") == 1) {
                                ToastUtils.showShort(alert);
                            } else {
                                String msg = json.getString("msg");
                                if (!TextUtils.isEmpty(msg)) {
                                    ToastUtils.showShort("操作失败:" + msg);
                                }
                            }

                        } catch (Exception ex) {
                            EmailUtil.sendEmail(ex);
                        }
                    }


                }).build().post();
    }

    /**
     * Opens ProductSendDelegate for this order on top of this delegate's stack.
     */
    void writeExpressNo() {
        ProductSendDelegate delegate = ProductSendDelegate.create(orderid,true);
        getSupportDelegate().start(delegate);
    }


    /**
     * Empty body, so runnables passed here are never run.
     */
    @Override
    public void post(Runnable runnable) {

    }


}
