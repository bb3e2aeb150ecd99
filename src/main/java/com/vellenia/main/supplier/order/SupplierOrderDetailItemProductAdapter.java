/*
 * Fills each row of the item_supplier_order_detail_product layout from an OrderProduct: Glide
 * loads the logo into the rounded thumbnail using shared options, and the title, price and
 * quantity are written as text. The adapter library calls convert for each row as it is bound.
 */
package com.vellenia.main.supplier.order;

import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.vellenia.R;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.main.profile.OrderProduct;

import java.util.List;

public class SupplierOrderDetailItemProductAdapter extends BaseQuickAdapter<OrderProduct, BaseViewHolder> {
    /**
     * Built once and shared by every instance: center-crop, cache both the source and the resized
     * image on disk, no fade-in.
     */
    private static final RequestOptions RECYCLER_OPTIONS =
            new RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate();
    private TianYuanDelegate DELEGATE;
    public SupplierOrderDetailItemProductAdapter(List<OrderProduct> data, TianYuanDelegate delegate) {
        super(R.layout.item_supplier_order_detail_product, data);
        Log.i(TAG, "OrderConfirmItemProductAdapter");
        DELEGATE = delegate;
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderProduct product) {
        RoundedImageView roundedImageView = (RoundedImageView) holder.itemView.findViewById(R.id.product_thumb);
        Glide.with(mContext)
                .load(product.getLogo())
                .apply(RECYCLER_OPTIONS)
                .into(roundedImageView);
        // Concatenating with an empty string turns numbers into text and a null value into the
        // word null.
        holder.setText(R.id.product_title, "" + product.getTitle());
        holder.setText(R.id.buyprice, "" + product.getPrice());
        holder.setText(R.id.buy_num, "" + product.getTotal());
    }
}
