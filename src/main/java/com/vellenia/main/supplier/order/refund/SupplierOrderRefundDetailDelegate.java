/*
 * Shows a refund request for one of the supplier's orders and lets the supplier accept or reject
 * it. create puts the order id into the arguments, onCreate reads it into orderid, and onBindView
 * sets up the product list and then calls initData. initData posts a signed shop.refund.detail
 * request and fills the text views, progress markers and product adapter from the reply. The agree
 * and disagree buttons each open a confirmation dialog whose confirm button builds a payload
 * (status 1 to accept, status 2 plus a reason to reject) and passes it to submitParam, which signs
 * and posts it the same way and reports the result in a toast.
 */
package com.vellenia.main.supplier.order.refund;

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
import com.vellenia.main.supplier.order.SupplierOrderDetailItemProductAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import butterknife.BindView;
import butterknife.OnClick;

public class SupplierOrderRefundDetailDelegate extends TianYuanDelegate {
    private static String TAG = SupplierOrderRefundDetailDelegate.class.getSimpleName();
    /**
     * Argument key that both create and onCreate use, so the id written by one is the id read by
     * the other.
     */
    static String DATA_ORDER_ID = "DATA_ORDER_ID";
    @BindView(R.id.statusBarView)
    View statusBarView;

    @BindView(R.id.rv_product)
    RecyclerView recyclerView;
    @BindView(R.id.refund_reason)
    TextView rejectReasonTextView;
    @BindView(R.id.refund_total)
    TextView refund_totalTextView;
    @BindView(R.id.create_time)
    TextView create_timeTextView;
    @BindView(R.id.orderno)
    TextView ordernoTextView;
    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar;
    @BindView(R.id.order_status)
    TextView orderStatus;
    @BindView(R.id.option_status)
    TextView optionStatus;
    @BindView(R.id.process_1)
    TextView process1;
    @BindView(R.id.process_1_text)
    TextView process1Text;
    @BindView(R.id.process_2)
    TextView process2;
    @BindView(R.id.process_2_text)
    TextView process2Text;
    @BindView(R.id.process_3)
    TextView process3;
    @BindView(R.id.process_3_text)
    TextView process3Text;

    @BindView(R.id.time_line)
    LinearLayout timeLine;


    /**
     * Created with an empty list in onBindView; initData's reply callback later swaps in the
     * refund's goods, so it must exist before that reply arrives.
     */
    SupplierOrderDetailItemProductAdapter orderDetailAdapter;
    /**
     * Order id read from the arguments in onCreate and put into every request payload; it stays 0
     * if no arguments were set, in which case the page is popped instead.
     */
    int orderid;

    @Override
    public Object setLayout() {
        return R.layout.delegate_supplier_order_refund_detail;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        setStatusHeight();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(TianYuan.getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        orderDetailAdapter = new SupplierOrderDetailItemProductAdapter(new ArrayList<>(), this);
        recyclerView.setAdapter(orderDetailAdapter);
        initData();
    }

    /**
     * Factory that stores the id in the arguments bundle rather than a field, because onCreate
     * reads orderid back from those arguments.
     */
    public static SupplierOrderRefundDetailDelegate create(int id) {
        Bundle args = new Bundle();
        args.putInt(DATA_ORDER_ID, id);
        SupplierOrderRefundDetailDelegate fragment = new SupplierOrderRefundDetailDelegate();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            orderid = args.getInt(DATA_ORDER_ID);
        } else {
            getSupportDelegate().pop();
        }
    }

    /**
     * Changes the height in the placeholder's existing layout params to the status bar height, so
     * the content below starts under the status bar.
     */
    private void setStatusHeight() {
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        layoutParams.height = ScreenUtils.getStatusBarHeight();
    }

    @OnClick({R.id.back})
    void back() {
        getSupportDelegate().pop();
    }

    /**
     * Builds the payload {token, orderid}, signs it and posts it; the success callback parses the
     * reply and updates the views, and errors inside the callback are caught and sent through
     * EmailUtil.
     */
    private void initData() {
        JSONObject js = new JSONObject();
        js.put("token", TianYuanPreference.getCustomAppProfile("token"));
        js.put("orderid", orderid);

        // The timestamp is in whole seconds as text, e.g. 5999 ms gives "5"; the same string is
        // both signed and sent as the timestamp parameter.
        String time = System.currentTimeMillis() / 1000 + "";
        String requestKey = TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        // The signature is the upper-cased MD5 of action + timestamp + data JSON + request key, in
        // that order; the data parameter below is the same toJSONString output, so both sides hash
        // identical text.
        String md = "shop.refund.detail" + time + js.toJSONString() + requestKey;
        String sign = MD5.crypt(md).toUpperCase();

        RestClient.builder().url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api")
                .params("action", "shop.refund.detail")
                .params("timestamp", time)
                .params("data", js.toJSONString())
                .params("sign", sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "返回数据:" + response);
                        if (response != null) {
                            try {
                                JSONObject jsonObject = (JSONObject) JSONObject.parse(response);
                                // A reply code of 1 means success; any other code shows the
                                // reply's msg in a toast, but only when msg is non-empty.
                                if (jsonObject.getInteger("code") == 1) {
                                    RefundOrderDetail refundOrderDetail = JSONObject.parseObject(jsonObject.getString("data"), RefundOrderDetail.class);
                                    if (refundOrderDetail != null) {
                                        rejectReasonTextView.setText(refundOrderDetail.getReason() + "");
                                        refund_totalTextView.setText(refundOrderDetail.getPrice() + "");
                                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                        // createtime is in seconds, so appending "000" turns it
                                        // into milliseconds for Date, e.g. "1500" becomes 1500000
                                        // ms.
                                        create_timeTextView.setText(simpleDateFormat.format(new Date(Long.parseLong(refundOrderDetail.getCreatetime() + "000"))));
                                        ordernoTextView.setText(refundOrderDetail.getOrderno() + "");
                                        // process picks the header text, whether the accept/reject
                                        // bar is visible, and which step marker is highlighted; a
                                        // value outside 1 to 5 leaves those views as the layout
                                        // defines them.
                                        int process = Integer.parseInt(refundOrderDetail.getProcess());
                                        if (process == 1) {
                                            orderStatus.setText("买家申请退款");
                                            bottomBar.setVisibility(View.VISIBLE);
                                            optionStatus.setText("请处理退款申请");
                                            process1Text.setTextColor(getResources().getColor(R.color.refund_font_color_highlight, null));
                                        } else if (process == 2) {
                                            orderStatus.setText("买家申请退款");
                                            bottomBar.setVisibility(View.VISIBLE);
                                            optionStatus.setText("请处理退款申请");
                                            process2.setBackground(getResources().getDrawable(R.drawable.icon_round_full, null));
                                            process2Text.setTextColor(getResources().getColor(R.color.refund_font_color_highlight, null));
                                        } else if (process > 2 && process < 5) {
                                            orderStatus.setText("买家申请退款");
                                            bottomBar.setVisibility(View.GONE);
                                            optionStatus.setText("请处理退款申请");
                                            process2.setBackground(getResources().getDrawable(R.drawable.icon_round_full, null));
                                            process2Text.setTextColor(getResources().getColor(R.color.refund_font_color_highlight, null));
                                        } else if (process == 5) {
                                            bottomBar.setVisibility(View.GONE);
                                            orderStatus.setText("退款成功");
                                            optionStatus.setText("已完成退款");
                                            timeLine.setVisibility(View.GONE);
                                            process2.setBackground(getResources().getDrawable(R.drawable.icon_round_empty, null));
                                            process3.setBackground(getResources().getDrawable(R.drawable.icon_round_full, null));
                                            process3Text.setTextColor(getResources().getColor(R.color.refund_font_color_highlight, null));
                                        }
                                        // Runs after the process branch and overrides it: a
                                        // rejected refund always hides the bar and timeline and
                                        // shows the rejection text, whatever process was.
                                        if (Integer.parseInt(refundOrderDetail.getIsreject()) == 1) {
                                            bottomBar.setVisibility(View.GONE);
                                            optionStatus.setText("您已拒绝退款");
                                            timeLine.setVisibility(View.GONE);
                                            process2.setBackground(getResources().getDrawable(R.drawable.icon_round_full, null));
                                            process2Text.setTextColor(getResources().getColor(R.color.refund_font_color_highlight, null));
                                        }
                                    }
                                    //初始化订单数据
                                    if (refundOrderDetail != null) {
                                        orderDetailAdapter.replaceData(refundOrderDetail.getGoods());
                                    }
                                } else {
                                    String msg = jsonObject.getString("msg");
                                    if (!TextUtils.isEmpty(msg)) {
                                        ToastUtils.showShort("查询失败:" + msg);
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
     * Opens the accept confirmation for the current order id.
     */
    @OnClick({R.id.agree_refund})
    void agree() {
        confirmAgree(orderid);
    }

    /**
     * This no-argument method handles the click and calls the private overload that takes the
     * order id.
     */
    @OnClick({R.id.disagree_refund})
    void confirmDisagree() {
        confirmDisagree(orderid);
    }

    /**
     * Shows a two-button dialog; only the second (confirm) button sends shop.refund.submit with
     * status 1.
     */
    private void confirmAgree(int orderId) {
        final NormalDialog dialog = new NormalDialog(getActivity());
        dialog.content("确认退款给买家？")
                .style(NormalDialog.STYLE_TWO)
                .titleTextSize(23)
                .btnText("取消", "确认退款")
                .btnTextColor(getResources().getColor(R.color.dialog_font_cancel, null), getResources().getColor(R.color.red, null))
                .show();
        // Listeners are matched to buttons in the same order as btnText: the first only dismisses,
        // the second dismisses and submits.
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
                        JSONObject js = new JSONObject();
                        js.put("token", TianYuanPreference.getCustomAppProfile("token"));
                        js.put("orderid", orderId);
                        js.put("status", 1);
                        submitParam(js, "shop.refund.submit", "提交成功");
                    }
                });
    }

    /**
     * Same dialog as confirmAgree, but confirming opens RefundRejectReasonDialog, and the request
     * is sent only when that dialog calls submit with the entered reason.
     */
    private void confirmDisagree(int orderId) {
        final NormalDialog dialog = new NormalDialog(getActivity());
        dialog.content("确认拒绝退款？")
                .style(NormalDialog.STYLE_TWO)
                .titleTextSize(23)
                .btnText("取消", "拒绝退款")
                .btnTextColor(getResources().getColor(R.color.dialog_font_cancel, null), getResources().getColor(R.color.red, null))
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
                        new RefundRejectReasonDialog(getContext(), new RefundRejectReasonDialog.ReasonCallBack() {
                            @Override
                            public void submit(String content) {
                                JSONObject js = new JSONObject();
                                js.put("token", TianYuanPreference.getCustomAppProfile("token"));
                                js.put("orderid", orderId);
                                js.put("status", 2);
                                // The reason text goes in as reject next to status 2, so a
                                // rejection always carries the supplier's text.
                                js.put("reject", content);
                                submitParam(js, "shop.refund.submit", "提交成功");
                            }
                        }).show();
                    }
                });
    }

    /**
     * Signs and posts any action the same way initData does; tips is shown only on code 1, and
     * otherwise the server's msg is shown when present.
     */
    private void submitParam(JSONObject jsonObject, String action, String tips) {
        String time = System.currentTimeMillis() / 1000 + "";
        String requestKey = TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        String md = action + time + jsonObject.toJSONString() + requestKey;
        String sign = MD5.crypt(md).toUpperCase();

        RestClient.builder().url(TianYuan.getConfiguration(ConfigKeys.API_HOST) + "/api")
                .params("action", action)
                .params("timestamp", time)
                .params("data", jsonObject.toJSONString())
                .params("sign", sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "返回数据:" + response);
                        if (response != null) {
                            try {
                                JSONObject jsonObject = (JSONObject) JSONObject.parse(response);
                                // Only a toast follows success; the views on this page stay as
                                // initData last set them.
                                if (jsonObject.getInteger("code") == 1) {
                                    ToastUtils.showShort(tips);
                                } else {
                                    String msg = jsonObject.getString("msg");
                                    if (!TextUtils.isEmpty(msg)) {
                                        ToastUtils.showShort("操作失败:" + msg);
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

    @Override
    public void post(Runnable runnable) {
    }
}
