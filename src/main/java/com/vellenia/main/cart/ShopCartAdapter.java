/*
 * Binds each shop group of the cart into a row that holds a nested list of that shop's products.
 * Each bind sets the shop title, which opens the shop page on tap, and creates a fresh
 * ShopCartProductAdapter for the goods, passing on the shared total-price listener. The shop
 * checkbox and the goods' checked flags are kept in step both ways: checking the shop checks all
 * goods, and a product change re-syncs the shop box. After syncing, the adapter-wide select-all
 * flag has the final say on the shop box for every row.
 */
package com.vellenia.main.cart;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.refactor.library.SmoothCheckBox;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenia.R;
import com.vellenia.core.app.TianYuan;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.main.shop.product.VillageDelegate;

import java.util.List;

/**
 * 功能：购物车订单适配器
 */
public final class ShopCartAdapter extends BaseQuickAdapter<ShopCart, BaseViewHolder> {

    /**
     * Image options are defined once and shared by all rows: full disk caching and centre
     * cropping.
     */
    private static final RequestOptions OPTIONS = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerCrop()
            .dontAnimate();//禁用加载图片时的动画,避免图片的重复绘制，优化性能
    /**
     * Select-all state applied to every shop checkbox at the end of each bind; it takes effect
     * only on the next rebind.
     */
    private boolean mIsSelectedAll = false;
    private ICartItemListener mCartItemListener = null;
    private IProductCheckChangeListener checkChangeListener = null;
    private double mTotalPrice = 0.00;

    TianYuanDelegate DELEGATE;

    public void setIsSelectedAll(boolean isSelected) {
        this.mIsSelectedAll = isSelected;
    }

    public void setCartItemListener(ICartItemListener cartItemListener) {
        this.mCartItemListener = cartItemListener;
    }


    public double getTotalPrice() {
        return mTotalPrice;
    }

    /**
     * The delegate is used to navigate to the shop page and is passed to each nested product
     * adapter.
     */
    ShopCartAdapter( List<ShopCart> data, TianYuanDelegate delegate) {
        super(R.layout.item_shop_cart, data);
        this.DELEGATE= delegate;

    }

    @Override
    protected void convert(BaseViewHolder helper, final ShopCart item) {
        helper.getAdapterPosition();
        // The nested list is given a new layout manager and adapter on every bind, so the product
        // rows always reflect the current goods list.
        final RecyclerView rvGoods = (RecyclerView) helper.itemView.findViewById(R.id.rv_shop_cart_product);
        final Shop shop = item.getShop();

        final TextView shop_title = helper.itemView.findViewById(R.id.shop_title);
        shop_title.setText(""+shop.getTitle());
        shop_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the shop title opens that shop's page, passing false as the second
                // argument of VillageDelegate.create.
                VillageDelegate village= VillageDelegate.create(shop.getId(),false);
                DELEGATE.getSupportDelegate().start(village);
            }
        });

        final SmoothCheckBox shopCheckBox = (SmoothCheckBox) helper.itemView.findViewById(R.id.checkbox_select_shop);
        final LinearLayoutManager manager = new LinearLayoutManager(TianYuan.getApplicationContext());
        rvGoods.setLayoutManager(manager);

        final ShopCartProductAdapter shopCartProductAdapter = new ShopCartProductAdapter(item.getGoods(),DELEGATE);
        rvGoods.setAdapter(shopCartProductAdapter);

        // The total-price listener must be set before this row is bound, or the nested adapter
        // receives null.
        shopCartProductAdapter.setCartItemListener(mCartItemListener);
        // When any product's check changes, the shop box is checked only if every product is
        // checked, and unchecked otherwise; setChecked is called only when the state really
        // differs.
        shopCartProductAdapter.setCheckChangeListener(new IProductCheckChangeListener() {
            @Override
            public void onChecked() {
                Log.i(TAG, "IProductCheckChangeListener onChecked");
                List<ShopProduct> goods = item.getGoods();
                if (goods != null && goods.size() > 0) {

                    boolean allSelected = true;
                    for (ShopProduct goodsData : goods) {
                        if(!goodsData.isChecked()){
                            allSelected = false;
                            break;
                        }
                    }
                    if(allSelected){
                        if (!shopCheckBox.isChecked()) {
                            shopCheckBox.setChecked(true);
                        }
                    }else{
                        if (shopCheckBox.isChecked()) {
                            shopCheckBox.setChecked(false);
                        }
                    }


                }
            }
        });
        shopCheckBox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                Log.i(TAG, "onCheckedChanged");
                // Checking the shop box marks every product in the shop as checked.
                if(isChecked){
                    Log.i(TAG, "shopcheckbox 选中");

                    List<ShopProduct> goods = item.getGoods();
                    if (goods != null && goods.size() > 0) {

                        for (ShopProduct goodsData : goods) {
                            if(!goodsData.isChecked()){
                                Log.i(TAG, "设置check 为true");
                                goodsData.setChecked(true);
                            }
                        }
                    }
                }else{
                    // Unchecking clears the products only if all of them were checked. If the user
                    // unchecks a shop with 3 of 3 products checked, all 3 are cleared. If the box
                    // is unchecked because one product was cleared, leaving 2 of 3 checked, those
                    // 2 stay checked.
                    Log.i(TAG, "shopcheckbox 取消选中");
                    List<ShopProduct> goods = item.getGoods();
                    if (goods != null && goods.size() > 0) {

                        //判断是 取消 全部还是 有选中状态
                        boolean allChecked = true;
                        for (ShopProduct goodsData : goods) {
                            if(!goodsData.isChecked()){
                                allChecked = false;
                            }
                        }
                        //全部取消的话

                        if(allChecked){

                            for (ShopProduct goodsData : goods) {
                                if(goodsData.isChecked()){
                                    goodsData.setChecked(false);
                                }
                            }
                        }

                    }
                }
                // The whole nested list is redrawn so the product checkboxes show the flags
                // changed above.
                shopCartProductAdapter.notifyItemRangeChanged(0, shopCartProductAdapter.getItemCount());
            }
        });
        // On bind, the shop box first follows the goods: checked only when every product is
        // checked. An empty or null goods list leaves the box as it is.
        List<ShopProduct> goods = item.getGoods();
        if (goods != null && goods.size() > 0) {

            boolean allSelected = true;
            for (ShopProduct goodsData : goods) {
                if(!goodsData.isChecked()){
                    allSelected = false;
                    break;
                }
            }
            if(allSelected){
                if (!shopCheckBox.isChecked()) {
                    shopCheckBox.setChecked(true);
                }
            }else{
                if (shopCheckBox.isChecked()) {
                    shopCheckBox.setChecked(false);
                }
            }


        }

        // The select-all flag then overrides the goods-based state, so with the flag off every
        // shop box is shown unchecked even if all of its products are checked.
        if (mIsSelectedAll){
            if (!shopCheckBox.isChecked()) {
                shopCheckBox.setChecked(true);
            }
        }else {
            if (shopCheckBox.isChecked()) {
                shopCheckBox.setChecked(false);
            }
        }
    }
}
