/*
 * Renders an order's detail as one row per shop. Each row has a shop title that opens the shop's
 * page, an item count and amount totalled over that shop's products, a fixed free-shipping label,
 * and a nested product list drawn by OrderDetail2ItemProductAdapter. The whole order object and
 * the host delegate are handed to the nested adapter, and the delegate also performs the
 * navigation.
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
import com.vellenia.main.profile.OrderDetail2;
import com.vellenia.main.profile.OrderProduct;
import com.vellenia.main.profile.OrderShopDetail;
import com.vellenia.main.shop.product.VillageDelegate;

import java.util.List;

public class OrderDetail2Adapter extends BaseQuickAdapter<OrderShopDetail, BaseViewHolder> {

    private OrderDetailDelegate DELEGATE = null;
    private OrderDetail2 orderDetail=null;

    public OrderDetail2Adapter(OrderDetail2 orderDetail2,List<OrderShopDetail> orderShopDetails, OrderDetailDelegate delegate) {
        super(R.layout.item_order_detail, orderShopDetails);
        Log.i(TAG, "OrderDetailAdapter");
        DELEGATE = delegate;

        this.orderDetail = orderDetail2;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderShopDetail item) {

        RecyclerView productRecyclerView = helper.itemView.findViewById(R.id.item_product);
        // A null title is shown as empty text.
        helper.setText(R.id.shop_title, item.getTitle()==null?"":item.getTitle());

        TextView shopTitle = helper.itemView.findViewById(R.id.shop_title);
        shopTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shop id is held as a string and parsed here, so a non-numeric id throws on
                // click. The value false is passed to VillageDelegate.create as is.
                VillageDelegate villageDelegate = VillageDelegate.create(Integer.parseInt(item.getId()),false);
                DELEGATE.getSupportDelegate().start(villageDelegate);
            }
        });

        double total = 0;
        int total_count = 0;
        List<OrderProduct> goods = item.getGoods();

        // For each product the count adds its total and the amount adds price × total. For
        // example, 2 at 3.5 and 1 at 4 give a count of 3 and an amount of 11.0. When a shop has no
        // goods, none of these three views are set.
        if (goods != null && goods.size() > 0) {
            for (OrderProduct product : goods) {

                total_count += Integer.parseInt(product.getTotal());

                double productTotal = HighPreciseComputor.mul(product.getPrice(), product.getTotal());

                total = HighPreciseComputor.add(total, productTotal);

            }

            helper.setText(R.id.total_count,total_count+"");
            helper.setText(R.id.logistics_fee, "包邮");
            helper.setText(R.id.total_price,total+"");

        }

        // A fresh layout manager and nested adapter are built on every bind, so a recycled row
        // always lists the current shop's products.
        LinearLayoutManager layoutManager = new LinearLayoutManager(TianYuan.getApplicationContext());
        productRecyclerView.setLayoutManager(layoutManager);
        productRecyclerView.setAdapter(new OrderDetail2ItemProductAdapter(orderDetail,item.getGoods(), DELEGATE));

    }
}
