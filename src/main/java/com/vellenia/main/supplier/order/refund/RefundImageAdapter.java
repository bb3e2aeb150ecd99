/*
 * Shows a list of refund image paths as image cells, one string per row in the item_refund_image
 * layout. For each cell, convert turns the path into a full URL and hands it to Glide. Glide
 * applies the shared options: centre crop, a colour placeholder while loading, and full disk
 * caching.
 */
package com.vellenia.main.supplier.order.refund;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenia.R;
import com.vellenia.core.app.ConfigKeys;
import com.vellenia.core.app.TianYuan;
import com.vellenia.core.delegate.TianYuanDelegate;

import java.util.List;

public class RefundImageAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    TianYuanDelegate DELEGATE;
    /**
     * Built once per adapter and reused for every cell, so all images share the same crop,
     * placeholder and caching settings.
     */
    RequestOptions options = new RequestOptions()
            .centerCrop()
            .placeholder(R.color.color_f6)
            .diskCacheStrategy(DiskCacheStrategy.ALL);
    public RefundImageAdapter(List<String> list, TianYuanDelegate DELEGATE) {
        super(R.layout.item_refund_image,list);
        this.DELEGATE = DELEGATE;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.itemView.findViewById(R.id.fiv);
        // Any string starting with "http" (which includes "https") is used unchanged. Anything
        // else is joined straight onto the configured API host with no separator added. For
        // example, "/upload/a.jpg" becomes the host followed by "/upload/a.jpg".
        String imgUrl = item.startsWith("http") ? item :
                TianYuan.getConfiguration(ConfigKeys.API_HOST) + item;
        Glide.with(mContext)
                .load(imgUrl)
                .apply(options)
                .into(imageView);
    }
}
