/*
 * Binds each SupplierOrderDetail to a card showing the item count, a fixed shipping label and the
 * total price. It also fills a nested list with the order's goods through
 * SupplierOrderDetailItemProductAdapter, which receives the same delegate.
 */
package com.vellenia.main.supplier.order;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenia.R;
import com.vellenia.core.app.TianYuan;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.util.HighPreciseComputor;
import com.vellenia.main.profile.OrderProduct;

import java.util.List;

public class SupplierOrderDetailAdapter extends BaseQuickAdapter<SupplierOrderDetail, BaseViewHolder>{
    private TianYuanDelegate DELEGATE;

    public SupplierOrderDetailAdapter(List<SupplierOrderDetail> data ,TianYuanDelegate delegate){
        super(R.layout.item_supplier_order_detail, data);
        Log.i(TAG, "SupplierOrderDetailAdapter");
        DELEGATE = delegate;
    }

    @Override
    protected void convert(BaseViewHolder helper, SupplierOrderDetail item) {
        // Sums quantities, and price times quantity, over all goods. For example, price 2.5 with
        // quantity 2 plus price 1.0 with quantity 3 gives total 5 and totalPrice 8.0, shown as
        // "8.0".
        int total = 0;
        double totalPrice = 0;

        for(OrderProduct product: item.getGoods()){
            total += Integer.parseInt(product.getTotal());
            totalPrice = HighPreciseComputor.add(totalPrice,  HighPreciseComputor.mul(product.getPrice(), product.getTotal()));
        }

        helper.setText(R.id.total_count, ""+total);
        helper.setText(R.id.logistics_fee, "包邮");
        helper.setText(R.id.total_price, ""+totalPrice);


        RecyclerView recyclerViewProduct = (RecyclerView)helper.itemView.findViewById(R.id.item_product);

        // A fresh layout manager and adapter are created on every bind, since the row view may be
        // recycled from a different order.
        recyclerViewProduct.setLayoutManager(new LinearLayoutManager(TianYuan.getApplicationContext()));
        recyclerViewProduct.setAdapter(new SupplierOrderDetailItemProductAdapter(item.getGoods(), DELEGATE));
    }
}
