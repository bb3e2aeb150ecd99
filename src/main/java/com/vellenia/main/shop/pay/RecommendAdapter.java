/*
 * Shows recommended products in a grid using the item_recommend_product layout. For each item,
 * convert sets margins, shows the title, loads an image with Glide, and on click starts a
 * ProductDelegate for that product through the owning PaySuccessDelegate.
 */
package com.vellenia.main.shop.pay;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellenia.R;
import com.vellenia.core.ui.recycler.DensityUtil;
import com.vellenia.main.shop.product.Product;
import com.vellenia.main.shop.product.ProductDelegate;

import java.util.ArrayList;

public class RecommendAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {

    private PaySuccessDelegate DELEGATE;

    int position = 0;

    public RecommendAdapter(ArrayList<Product> entities,
                                  PaySuccessDelegate delegate) {
        super(R.layout.item_recommend_product, entities);
        Log.i(TAG, "FavoriteCourseAdapter");
        DELEGATE = delegate;
    }
    @Override
    protected void convert(BaseViewHolder holder, Product entity) {
        // The adapter never changes position, so with its initial 0 every item takes the even
        // branch and gets the first margin set.
        if((position%2)==0) {
            DensityUtil.setViewMargin(holder.itemView, true, 6, 3, 6, 0);
        } else {
            DensityUtil.setViewMargin(holder.itemView, true, 3, 6, 6, 0);
        }
        String title = entity.getTitle();
        TextView productTitle = holder.getView(R.id.product_title);
        // A null title shows as an empty string instead of the literal text "null".
        productTitle.setText(title == null ? "" : title );

        ImageView productImage = holder.getView(R.id.product_thumb);
        // Every item loads this same fixed address; the entity's own thumbs are not read here.
        String thumb = "http://f.shop.example/asset/uploads/202101052125069572.jpg";
        Glide.with(mContext)
                .load(thumb)
                .into(productImage);

        // Holders are reused, so the listener is replaced on every bind and always opens the
        // entity currently shown in that row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ProductDelegate newInstance = ProductDelegate.create(entity);
                DELEGATE.getSupportDelegate().start(newInstance);
            }
        });
    }
}
