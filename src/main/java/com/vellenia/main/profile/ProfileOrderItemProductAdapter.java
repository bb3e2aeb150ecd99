/*
 * Shows each OrderProduct of one OrderDetail as a row. Each row has a thumbnail loaded by Glide
 * with centre crop and full disk caching, the title, price and quantity as text, and a demo label
 * when isDemo is set. The row list is orderDetail.getGoods(), handed to BaseQuickAdapter at
 * construction.
 */
package com.vellenia.main.profile;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.vellenia.R;
import com.vellenia.core.delegate.TianYuanDelegate;

public class ProfileOrderItemProductAdapter extends BaseQuickAdapter<OrderProduct, BaseViewHolder> {
    /**
     * One shared options object for every row: images are cropped to fill, all variants are
     * disk-cached, and the fade-in is skipped.
     */
    private static final RequestOptions RECYCLER_OPTIONS =
            new RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate();
    private TianYuanDelegate DELEGATE;
    boolean isDemo;
    public ProfileOrderItemProductAdapter(OrderDetail orderDetail, TianYuanDelegate delegate, boolean isShowDemo) {
        // The adapter holds whatever list getGoods returns, so later changes to that list show up
        // only after a notify.
        super(R.layout.item_order_detail_product, orderDetail.getGoods());
        Log.i(TAG,"ProfileOrderItemProductAdapter");
        this.DELEGATE = delegate;
        this.isDemo = isShowDemo;
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderProduct item) {
        final RoundedImageView avatarImageView = (RoundedImageView) helper.itemView.findViewById(R.id.product_thumb);
        Glide.with(mContext).load(item.getLogo()).apply(RECYCLER_OPTIONS).into(avatarImageView);
        // Adding each value to an empty string turns numbers into the text setText takes; a null
        // value shows as the word null.
        helper.setText(R.id.product_title, "" + item.getTitle());
        helper.setText(R.id.buyprice, "" + item.getPrice());
        helper.setText(R.id.buy_num, "" + item.getTotal());
        // When isDemo is true every row's product_demo label is made visible; when it is false the
        // label keeps whatever visibility it has.
        if(isDemo)
        ((TextView) helper.itemView.findViewById(R.id.product_demo)).setVisibility(View.VISIBLE);

    }
}
