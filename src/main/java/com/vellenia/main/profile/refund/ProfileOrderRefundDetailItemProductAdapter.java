/*
 * Binds each OrderProduct of a refund detail to one product row: the logo goes into the rounded
 * thumbnail through Glide, and the title, price and quantity are written as text. BaseQuickAdapter
 * calls convert for each row as it is bound or recycled, and every call uses the same static
 * request options.
 */
package com.vellenia.main.profile.refund;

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

public class ProfileOrderRefundDetailItemProductAdapter extends BaseQuickAdapter<OrderProduct, BaseViewHolder> {

    private TianYuanDelegate DELEGATE;

    ProfileOrderRefundDetail orderDetail;

    /**
     * Shared by every instance: the image is cropped to fill the thumbnail, original and resized
     * images are kept in the disk cache, and transition animations are turned off.
     */
    private static final RequestOptions RECYCLER_OPTIONS =
            new RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate();

    public ProfileOrderRefundDetailItemProductAdapter(List<OrderProduct> data, TianYuanDelegate delegate) {
        super(R.layout.item_profile_order_refund_detail_product, data);
        Log.i(TAG, "OrderConfirmItemProductAdapter");
        DELEGATE = delegate;
        orderDetail=orderDetail;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderProduct item) {
        final RoundedImageView imgUrl = helper.itemView.findViewById(R.id.product_thumb);

        Glide.with(mContext)
                .load(item.getLogo())
                .apply(RECYCLER_OPTIONS)
                .into(imgUrl);
        // Concatenating with an empty string always passes a String, so a getter that returns an
        // int is shown as text rather than read as a string resource id, and a null value shows as
        // "null".
        helper.setText(R.id.product_title, "" + item.getTitle());
        helper.setText(R.id.buyprice, "" + item.getPrice());
        helper.setText(R.id.buy_num, "" + item.getTotal());


    }
}
