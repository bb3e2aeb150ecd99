/*
 * Renders one confirm-order row per ShopCart (one shop). Each row shows a fixed shipping label and
 * free-shipping text, the shop title, and a subtotal of that shop's checked products. It also
 * holds a nested vertical list of all the shop's goods, drawn by OrderConfirmItemProductAdapter.
 * The delegate passed in is only handed on to that nested adapter.
 */
package com.vellenia.main.shop.order;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenia.R;
import com.vellenia.core.app.TianYuan;
import com.vellenia.core.util.HighPreciseComputor;
import com.vellenia.main.cart.ShopCart;
import com.vellenia.main.cart.ShopProduct;

import java.util.List;

public class OrderConfirmAdapter extends BaseQuickAdapter<ShopCart, BaseViewHolder> {

    private OrderConfirmDelegate DELEGATE = null;

    public OrderConfirmAdapter(List<ShopCart> data, OrderConfirmDelegate delegate) {
        super(R.layout.item_order_confirm, data);
        Log.i(TAG, "FavoriteCourseAdapter");
        DELEGATE = delegate;

    }

    @Override
    protected void convert(BaseViewHolder helper, ShopCart item) {
        helper.setText(R.id.express, "普通快递");
        helper.setText(R.id.express_price, "包邮");

        List<ShopProduct> goods = item.getGoods();
        double price = 0;
        // The subtotal starts at 0 and each checked product adds buyprice × num, both parsed from
        // strings, so a malformed value throws out of convert. For example "12.5" × "3" gives
        // 37.5, shown as "37.5", and a shop with no checked goods shows "0.0".
        if (goods != null && item.getGoods().size() > 0) {
            for (ShopProduct shopProduct : goods) {
                if (shopProduct.isChecked()) {
                    double buyprice = Double.parseDouble(shopProduct.getBuyprice());
                    int count = Integer.parseInt(shopProduct.getNum());
                    double productPrice = HighPreciseComputor.mul(buyprice, count);
                    Log.i(TAG, "price:" + buyprice + ",count:" + count);
                    price = HighPreciseComputor.add(price, productPrice);
                }
            }


        }

        helper.setText(R.id.item_price, price + "");
        helper.setText(R.id.shop_title, item.getShop().getTitle() + "");
        RecyclerView package_items = helper.itemView.findViewById(R.id.item_product);
        // A new layout manager and nested adapter are built on every bind, so a recycled row is
        // reset to the current shop's goods. The nested list receives every product, checked or
        // not.
        LinearLayoutManager layoutManager = new LinearLayoutManager(TianYuan.getApplicationContext());
        package_items.setLayoutManager(layoutManager);
        package_items.setAdapter(new OrderConfirmItemProductAdapter(item.getGoods(), DELEGATE));
    }
}
