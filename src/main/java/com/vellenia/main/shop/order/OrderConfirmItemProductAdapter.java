/*
 * Lists the products of one shop on the confirm-order screen, one row each with title, unit price,
 * quantity, and a rounded thumbnail loaded by Glide. Values are shown as the strings the product
 * holds; concatenating "" turns a null field into the text "null" rather than failing.
 */
package com.vellenia.main.shop.order;

import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.vellenia.R;
import com.vellenia.main.cart.ShopProduct;

import java.util.List;

public class OrderConfirmItemProductAdapter extends BaseQuickAdapter<ShopProduct, BaseViewHolder> {
    /**
     * One options object is shared by all rows. It center-crops, caches both the source and the
     * transformed images on disk, and disables the load animation.
     */
    private static final RequestOptions RECYCLER_OPTIONS =
            new RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate();
    private OrderConfirmDelegate DELEGATE = null;

    public OrderConfirmItemProductAdapter(List<ShopProduct> data, OrderConfirmDelegate delegate) {
        super(R.layout.item_order_confirm_product, data);
        Log.i(TAG,"OrderConfirmItemProductAdapter");
        DELEGATE = delegate;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopProduct item) {
        helper.setText(R.id.product_title, item.getTitle()+"");
        helper.setText(R.id.buyprice,item.getBuyprice()+"");
        helper.setText(R.id.buy_num,item.getNum()+"");
        RoundedImageView thumb = helper.itemView.findViewById(R.id.product_thumb);
        // Glide is bound to the adapter's context, and into(thumb) replaces any load still pending
        // on a recycled view.
        Glide.with(mContext).load(item.getLogo()).apply(RECYCLER_OPTIONS).into(thumb);

    }
}
