/*
 * Binds each refund order to one item_profile_order_refund row. For each row it sums the goods'
 * counts and line prices into totals, shows the shop title and refund status, and fills a nested
 * product list with ProfileOrderRefundDetailItemProductAdapter. A click on any product in that
 * nested list, or on the order_detail view, opens a detail page. The order's type decides which
 * page opens, and the page is started through the delegate given to the constructor.
 */
package com.vellenia.main.profile.refund;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenia.R;
import com.vellenia.core.app.TianYuan;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.util.HighPreciseComputor;
import com.vellenia.main.profile.OrderProduct;
import com.vellenia.main.profile.refundobject.OrderRefundObjectDetailDelegate;

import java.util.List;

/**
 * 退货/退款
 */
public class ProfileOrderRefundAdapter extends BaseQuickAdapter<ProfileOrderRefund, BaseViewHolder> {
    private static final RequestOptions RECYCLER_OPTIONS = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate();
    /**
     * Host page used to start the detail pages, and handed on to every nested product adapter. It
     * must be set before any row is clicked, because the listeners call it directly.
     */
    TianYuanDelegate DELEGATE = null;

    public ProfileOrderRefundAdapter(@Nullable List<ProfileOrderRefund> data,TianYuanDelegate DELEGATE) {
        super(R.layout.item_profile_order_refund, data);
        Log.i(TAG,"ProfileOrderRefundAdapter");
        this.DELEGATE = DELEGATE;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ProfileOrderRefund item) {
        // Totals are rebuilt on every bind from item.getGoods(), which must not be null. An empty
        // list shows a count of 0 and a price of 0.0. Each getTotal() must be an integer string or
        // parseInt throws; totals "2" and "1" show "3".
        int total = 0;
        double totalPrice = 0;
        for (OrderProduct orderProduct : item.getGoods()) {
            total+= Integer.parseInt(orderProduct.getTotal());
            // Each line price is the price times the count through HighPreciseComputor.mul, and it
            // is accumulated with HighPreciseComputor.add rather than plain double arithmetic.
            double price = HighPreciseComputor.mul(orderProduct.getPrice(),orderProduct.getTotal());
            totalPrice = HighPreciseComputor.add(totalPrice, price);
        }
        helper.setText(R.id.total_count,""+total);
        helper.setText(R.id.logistics_fee,"包邮");
        // The concatenation prints the double as is, so a whole sum still shows a decimal part,
        // such as "28.0".
        helper.setText(R.id.total_price,""+totalPrice);
        // Both values are final so the two click listeners below can capture them. Both must be
        // integer strings. A type of 1 opens ProfileOrderRefundDetailDelegate; any other value
        // opens OrderRefundObjectDetailDelegate with the same order id.
        final int orderid = Integer.parseInt(item.getId());
        final int type = Integer.parseInt(item.getType());


        RecyclerView recyclerView = helper.itemView.findViewById(R.id.item_product);
        // A new layout manager and a new adapter are set on each bind, so a recycled row never
        // keeps the previous order's goods or its click listener.
        recyclerView.setLayoutManager(new LinearLayoutManager(TianYuan.getApplicationContext()));
        ProfileOrderRefundDetailItemProductAdapter orderDetailItemProductAdapter = new ProfileOrderRefundDetailItemProductAdapter(item.getGoods(),DELEGATE);
        recyclerView.setAdapter(orderDetailItemProductAdapter);
        orderDetailItemProductAdapter.setOnItemClickListener(new OnItemClickListener(){
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if(type == 1){
                    ProfileOrderRefundDetailDelegate delegate = ProfileOrderRefundDetailDelegate.create(orderid);
                    DELEGATE.getSupportDelegate().start(delegate);
                }else{
                    OrderRefundObjectDetailDelegate delegate = OrderRefundObjectDetailDelegate.create(orderid);
                    DELEGATE.getSupportDelegate().start(delegate);
                }

            }
        });

        helper.setText(R.id.shop_title,""+item.getShop().getTitle());
        //1退款退货中，其余为退款成功
        helper.setText(R.id.status,"1".equals(item.getStatus())?"退款/退货中":"退款成功");

        // Uses the same type-based navigation as a product click, so the detail link and every
        // product lead to the same page for this order.
        TextView detail = helper.itemView.findViewById(R.id.order_detail);
        detail.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(type == 1){
                    ProfileOrderRefundDetailDelegate delegate = ProfileOrderRefundDetailDelegate.create(orderid);
                    DELEGATE.getSupportDelegate().start(delegate);
                }else{
                    OrderRefundObjectDetailDelegate delegate = OrderRefundObjectDetailDelegate.create(orderid);
                    DELEGATE.getSupportDelegate().start(delegate);
                }

            }
        });



    }


}
