/*
 * Binds supplier refund orders into list rows. Each row shows the totals summed from the order's
 * goods, a nested product list, the buyer's nickname and avatar, a status text, and an agree
 * button. The order's type (1 or 2) and process number decide the labels, the status text, whether
 * the button shows, and where clicks lead. Type 1 rows confirm directly through a dialog, which
 * posts a signed "shop.refund.submit" request. Type 2 rows and detail clicks open a detail screen
 * through the host delegate.
 */
package com.vellenia.main.supplier.order.refund;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.vellenia.R;
import com.vellenia.core.app.ConfigKeys;
import com.vellenia.core.app.TianYuan;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.net.RestClient;
import com.vellenia.core.net.callback.ISuccess;
import com.vellenia.core.util.EmailUtil;
import com.vellenia.core.util.HighPreciseComputor;
import com.vellenia.core.util.MD5;
import com.vellenia.core.util.storage.TianYuanPreference;
import com.vellenia.main.profile.OrderProduct;
import com.vellenia.main.supplier.order.SupplierOrderItemProductAdapter;

import java.util.List;

public class RefundOrderAdapter extends BaseQuickAdapter<SupplierRefundOrder,BaseViewHolder> {
    /**
     * Static, so every adapter instance shares it. dontAnimate stops Glide's fade when a recycled
     * row gets a new avatar.
     */
    private static final RequestOptions RECYCLER_OPTIONS = new RequestOptions()
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontAnimate();
    TianYuanDelegate DELEGATE;
    public RefundOrderAdapter(List<SupplierRefundOrder> data,TianYuanDelegate delegate) {
        super(R.layout.item_supplier_order_refund, data);
        Log.i(TAG,"RefundOrderAdapter");
        this.DELEGATE = delegate;
    }
    @Override
    protected void convert(BaseViewHolder helper, SupplierRefundOrder item) {
        List<OrderProduct> productDetails = item.getGoods();
        int totalCount = 0;
        double totalPrice = 0.00;
        // Each product's total is parsed with Integer.parseInt, so a non-numeric or null total
        // throws and aborts binding the row. For example, totals "2" and "3" give a count of 5.
        // The price adds each product's price and total, combined through the HighPreciseComputor
        // mul and add calls.
        for(OrderProduct productDetail : productDetails){
            totalCount +=Integer.parseInt(productDetail.getTotal());
            totalPrice =
                    HighPreciseComputor.add(totalPrice,HighPreciseComputor.mul(productDetail.getPrice(),productDetail.getTotal()));
        }
        helper.setText(R.id.total_count,""+totalCount);
        helper.setText(R.id.logistics_fee,"包邮");
        // String concatenation of a double, so a sum of 8 shows as "8.0".
        helper.setText(R.id.total_price,""+totalPrice);

        RecyclerView recyclerView = (RecyclerView) helper.itemView.findViewById(R.id.item_product);
        // A new layout manager and product adapter are created on every bind, so a recycled row
        // never keeps the previous order's products.
        recyclerView.setLayoutManager(new LinearLayoutManager(TianYuan.getApplicationContext()));
        SupplierOrderItemProductAdapter itemProductAdapter = new SupplierOrderItemProductAdapter(productDetails,DELEGATE);
        recyclerView.setAdapter(itemProductAdapter);
        // Parsed once here so the click listeners below can capture them as effectively final
        // locals. A non-numeric type, id or process throws during binding.
        int type = Integer.parseInt(item.getType());
        int orderid = Integer.parseInt(item.getId());
        int process = Integer.parseInt(item.getProcess());
        itemProductAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a product opens the refund detail screen for type 1 and the return
                // detail screen for type 2. Any other type does nothing.
                if(type == 1){
                    SupplierOrderRefundDetailDelegate refundDetailDelegate =
                            SupplierOrderRefundDetailDelegate.create(Integer.parseInt(item.getId()));
                    DELEGATE.getSupportDelegate().start(refundDetailDelegate);
                }else if(type == 2){
                    SupplierOrderRefundObjectDetailDelegate refundObjectDetailDelegate =
                            SupplierOrderRefundObjectDetailDelegate.create(orderid);
                    DELEGATE.getSupportDelegate().start(refundObjectDetailDelegate);
                }
            }
        });
        helper.setText(R.id.nickname,""+item.getMem().getNickname());
        ImageView avatar = (ImageView) helper.itemView.findViewById(R.id.avatar);
        // The avatar load is skipped when the URL is null or empty.
        if(!TextUtils.isEmpty(item.getMem().getAvatar())){
            Glide.with(mContext).load(item.getMem().getAvatar()).apply(RECYCLER_OPTIONS).into(avatar);
        }
        TextView detail = (TextView) helper.itemView.findViewById(R.id.detail);
        detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type == 1){
                    SupplierOrderRefundDetailDelegate refundDetailDelegate =
                            SupplierOrderRefundDetailDelegate.create(orderid);
                    DELEGATE.getSupportDelegate().start(refundDetailDelegate);
                }else if(type ==2){
                    SupplierOrderRefundObjectDetailDelegate refundObjectDetailDelegate =
                            SupplierOrderRefundObjectDetailDelegate.create(orderid);
                    DELEGATE.getSupportDelegate().start(refundObjectDetailDelegate);
                }
            }
        });
        // Visibility and text are set again in the status block below. That block runs last, so
        // its settings decide what the row finally shows.
        TextView agree = (TextView) helper.itemView.findViewById(R.id.agree);
        if(process>2){
            agree.setVisibility(View.GONE);
        }
        if(type == 1){
            agree.setText("同意退款");
        }else if(type == 2){
            agree.setText("同意退货");
        }
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only type 1 confirms from the list. Type 2 sends the supplier to the return
                // detail screen instead of acting here.
                if(type == 1){
                    confirm(orderid);
                }
                else if(type == 2){
                    SupplierOrderRefundObjectDetailDelegate refundObjectDetailDelegate =
                            SupplierOrderRefundObjectDetailDelegate.create(orderid);
                    DELEGATE.getSupportDelegate().start(refundObjectDetailDelegate);
                }
            }
        });
        TextView status = (TextView) helper.itemView.findViewById(R.id.status);
        // Rows are recycled, so the button is made visible and the status cleared before each
        // bind. The branches below then hide the button again for finished or waiting states. A
        // type and process pair with no matching branch leaves the status empty and the button
        // visible.
        agree.setVisibility(View.VISIBLE);
        status.setText("");
        if(type == 1){
            if(process ==1){
                status.setText("买家申请退款");
            }else if(process == 2){
                status.setText("买家申请退款");
            }else if(process == 5){
                status.setText("退款成功");
                agree.setVisibility(View.GONE);
            }
        }else if(type == 2){
            if(process == 1){
                status.setText("买家申请退货");
            }else if(process == 2){
                status.setText("买家申请退货");
            }else if(process == 3){
                status.setText("退货中,等待买家寄回商品");
                agree.setVisibility(View.GONE);
            }else if(process == 4){
                agree.setVisibility(View.GONE);
            }else if(process == 5){
                status.setText("退货成功");
                agree.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Shows a two-button confirmation. Cancel only dismisses. Confirm dismisses, then submits the
     * order id with status 1 and the stored token, and "提交成功" becomes the toast text on success.
     */
    private void confirm(int id){
        NormalDialog dialog = new NormalDialog(mContext);
        dialog.content("确认退款给买家？")
                .style(NormalDialog.STYLE_TWO)
                .titleTextSize(23)
                .btnText("取消", "确认退款")
                .btnTextColor(mContext.getResources().getColor(R.color.dialog_font_cancel,null)
                        , mContext.getResources().getColor(R.color.red,null))
        ;
        dialog.show();
        // Listeners are attached after show(). This works because the buttons can only be tapped
        // once the dialog is already on screen.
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
                        JSONObject params = new JSONObject();
                        params.put("token", TianYuanPreference.getCustomAppProfile("token"));
                        params.put("orderid",id);
                        params.put("status",1);
                        submitParam(params,"shop.refund.submit","提交成功");
                    }
                });
    }
    /**
     * Posts one signed API call to the host's "/api" path. The timestamp is in whole seconds. The
     * sign is the upper-cased MD5 of the action, the timestamp, the JSON data and the configured
     * request key, joined in that order. The same JSON string is sent as "data", so both must come
     * from the same toJSONString output. Changing the order or the serialisation would break the
     * signature.
     */
    private void submitParam(JSONObject params,String method,String message){
        String timestamp = System.currentTimeMillis()/1000+"";
        String requestKey = (String) TianYuan.getConfiguration(ConfigKeys.REQUEST_KEY);
        String sign =  MD5.crypt(method+timestamp+params.toJSONString()+requestKey).toUpperCase();
        RestClient.builder().url(TianYuan.getConfiguration(ConfigKeys.API_HOST)+"/api")
                .params("action",method)
                .params("timestamp",timestamp)
                .params("data",params.toJSONString())
                .params("sign",sign)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG,"返回数据:"+response);
                        // A null response is ignored silently. A code of 1 shows the caller's
                        // success message. Any other code shows the server's "msg", but only when
                        // it is non-empty.
                        if(response!=null){
                            try{
                                JSONObject jsonObject = (JSONObject) JSONObject.parse(response);
                                if(jsonObject.getInteger("code") == 1){
                                    ToastUtils.showShort(message);
                                }else{
                                    String msg = jsonObject.getString("msg");
                                    if(!TextUtils.isEmpty(msg)){
                                        ToastUtils.showShort("操作失败:"+msg);
                                    }
                                }
                            }catch (Exception e){
                                EmailUtil.sendEmail(e);
                            }
                        }
                    }
                })
                .build()
                .post();
    }
}
