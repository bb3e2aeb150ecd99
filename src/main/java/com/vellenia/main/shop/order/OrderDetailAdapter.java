/*
 * Renders one card per shop section of an order: the shop title, the summed quantity and price of
 * its goods, and a nested list of those goods. Tapping the title opens that shop's page through
 * the hosting delegate. The adapter also hands that delegate to the nested product adapter, so the
 * product rows can start screens too.
 */
package com.vellenia.main.shop.order;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenia.R;
import com.vellenia.core.app.TianYuan;
import com.vellenia.core.util.HighPreciseComputor;
import com.vellenia.main.profile.OrderDetail;
import com.vellenia.main.profile.OrderProduct;
import com.vellenia.main.shop.product.VillageDelegate;

import java.util.List;

public class OrderDetailAdapter extends BaseQuickAdapter<OrderDetail, BaseViewHolder> {
    /**
     * Host screen, used to start new screens and passed on to the nested product adapter.
     */
    private OrderDetailDelegate DELEGATE;


    public OrderDetailAdapter(List<OrderDetail> orders,OrderDetailDelegate delegate) {
        super(R.layout.item_order_detail, orders);
        Log.i(TAG, "OrderDetailAdapter");
        DELEGATE =delegate;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetail orderDetail)
    {
        RecyclerView recyclerView = helper.itemView.findViewById(R.id.item_product);

        // A card without a shop gets an empty title instead of throwing.
        helper.setText(R.id.shop_title, orderDetail.getShop()==null?"":orderDetail.getShop().getTitle());

        //进入到单独店铺购买界面
        TextView shopTitle =  helper.itemView.findViewById(R.id.shop_title);
        shopTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shop is checked again when tapped, so a card without a shop ignores clicks.
                if (orderDetail.getShop() == null) {
                    return;
                }
                VillageDelegate villageDelegate = VillageDelegate.create(orderDetail.getShop().getId(),false);
                DELEGATE.getSupportDelegate().start(villageDelegate);
            }
        });

        int totalCount=0;
        double totalPrice=0d;
        List<OrderProduct> products = orderDetail.getGoods();
        // Totals are summed only when the order has goods; otherwise zero totals are written. Each
        // line adds price × quantity through HighPreciseComputor instead of plain double
        // arithmetic. Example: 2 items at 3.5 plus 1 at 10 gives count 3 and price 17.0.
        if(products!=null && products.size()>0){
            for(OrderProduct product:products){
                // Quantities arrive as strings and are parsed here; a non-numeric total throws
                // before any total is written.
                totalCount=Integer.parseInt(product.getTotal())+totalCount;
                double a = HighPreciseComputor.mul(product.getPrice(), product.getTotal());
                totalPrice = HighPreciseComputor.add(totalPrice,  a);
            }
            helper.setText(R.id.total_count,""+totalCount);
            // The free-shipping label (包邮) is only written when the order has goods.
            helper.setText(R.id.logistics_fee,"包邮");
            helper.setText(R.id.total_price,""+totalPrice);
        } else {
            // Missing or empty goods give count 0 and price 0.0.
            helper.setText(R.id.total_count,""+totalCount);
            helper.setText(R.id.total_price,""+totalPrice);
        }

        // A new layout manager and product adapter are created on each bind. The nested adapter
        // receives the whole order rather than its goods list.
        recyclerView.setLayoutManager(new LinearLayoutManager(TianYuan.getApplicationContext()));
        OrderDetailItemProductAdapter orderDetailItemProductAdapter =
                new OrderDetailItemProductAdapter(orderDetail,DELEGATE);
        recyclerView.setAdapter(orderDetailItemProductAdapter);

    }

}
